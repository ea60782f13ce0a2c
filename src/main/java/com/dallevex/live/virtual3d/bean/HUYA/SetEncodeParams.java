/*
 * Wraps one VideoCodecParams struct under JCE tag 0 so it can be encoded, decoded, compared and
 * carried through an Android Parcel. writeTo and readFrom handle that single tag, with readFrom
 * relying on a static, lazily created VideoCodecParams. The Parcelable methods pass the JCE bytes
 * as one array.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.VideoCodecParams;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetEncodeParams extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static, so it is created on the first readFrom of any instance and then reused by all later
     * calls for the tag 0 struct read.
     */
    static VideoCodecParams cache_params;
    public VideoCodecParams params = null;

    /**
     * Starts with no params, so writeTo encodes an empty struct until a value is set.
     */
    public SetEncodeParams() {
        this.setParams(null);
    }

    /**
     * The VideoCodecParams object is kept by reference, and later changes to it show up in what
     * writeTo encodes.
     */
    public SetEncodeParams(VideoCodecParams videoCodecParams) {

        this.params = null;

        this.setParams(videoCodecParams);
    }

    public String className() {
        return "HUYA.SetEncodeParams";
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            // The clone shares the same VideoCodecParams object with the original.
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cloneable is implemented, so this is not expected
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.params, "params");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (null == object || this.getClass() != object.getClass()) {
            return false;
        }
        SetEncodeParams setEncodeParams = (SetEncodeParams) object;
        // Equality rests on the single nested struct, compared through JceUtil once the runtime
        // classes match.
        return JceUtil.equals(this.params, setEncodeParams.params);
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.SetEncodeParams";
    }

    public VideoCodecParams getParams() {
        return this.params;
    }

    @Override
    public int hashCode() {
        // With one element, the hash is 31 plus the JceUtil hash of params. For example, a params
        // hash of 10 gives 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.params)});
    }


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_params == null) {
            cache_params = new VideoCodecParams();
        }
        // The cast turns the stream's general struct result back into VideoCodecParams, and the
        // false flag keeps tag 0 optional.
        this.setParams((VideoCodecParams) jceInputStream.read(cache_params, 0, false));
    }

    public void setParams(VideoCodecParams videoCodecParams) {
        this.params = videoCodecParams;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null params are left out of the stream, which the optional read in readFrom tolerates.
        if (null != this.params) {
            jceOutputStream.write(this.params, 0);
        }
    }

    public static final Parcelable.Creator<SetEncodeParams> CREATOR = new Parcelable.Creator<SetEncodeParams>() {
        @Override
        public SetEncodeParams[] newArray(int size) {
            return new SetEncodeParams[size];
        }

        @Override
        public SetEncodeParams createFromParcel(Parcel in) {
            // This decodes the array written by writeToParcel into a fresh, empty SetEncodeParams.
            byte[] bundle = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bundle);

            SetEncodeParams setEncodeParams = new SetEncodeParams();
            setEncodeParams.readFrom(jceInputStream);
            return setEncodeParams;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The struct goes into the Parcel as one JCE-encoded byte array.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }


}
