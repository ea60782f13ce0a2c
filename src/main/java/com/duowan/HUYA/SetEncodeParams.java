/*
 * Carries one VideoCodecParams value as a JCE struct that can also move through an Android Parcel.
 * writeTo puts params under tag 0, and readFrom reads tag 0 back through a static cache instance
 * shared by all objects. writeToParcel stores the writeTo bytes as a byte array, and CREATOR
 * rebuilds an instance from that array via readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetEncodeParams extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<SetEncodeParams> CREATOR = new Creator<SetEncodeParams>() {
        @Override
        public SetEncodeParams[] newArray(int size) {
            return new SetEncodeParams[size];
        }

        @Override
        public SetEncodeParams createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            SetEncodeParams encodeParams = new SetEncodeParams();
            encodeParams.readFrom(stream);
            return encodeParams;
        }
    };
    /**
     * Created on the first readFrom and reused by every later one, across all instances.
     */
    static VideoCodecParams cache_params;
    public VideoCodecParams params = null;

    /**
     * Passes params its own null initializer, so a new instance starts with no params.
     */
    public SetEncodeParams() {
        this.setParams(this.params);
    }

    public SetEncodeParams(VideoCodecParams params) {
        this.setParams(params);
    }

    public String className() {
        return "HUYA.SetEncodeParams";
    }

    public Object clone() {
        try {
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int i) {
        new JceDisplayer(builder, i).display(this.params, "params");
    }

    /**
     * The same runtime class is required, then params is compared through JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean result;
        if(this == o) {
            result = true;
        }
        else if(o != null) {
            result = this.getClass() == o.getClass() ? JceUtil.equals(this.params, ((SetEncodeParams) o).params) : false;
        }
        else {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetEncodeParams";
    }

    public VideoCodecParams getParams() {
        return this.params;
    }

    /**
     * Built from params alone, matching the single field that equals uses.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.params)});
    }

    public void readFrom(JceInputStream stream) {
        if(SetEncodeParams.cache_params == null) {
            SetEncodeParams.cache_params = new VideoCodecParams();
        }

        this.setParams((VideoCodecParams) stream.read(SetEncodeParams.cache_params, 0, false));
    }

    public void setParams(VideoCodecParams params) {
        this.params = params;
    }

    /**
     * When params is null nothing is written, so the encoding is empty.
     */
    public void writeTo(JceOutputStream stream) {
        if(this.params != null) {
            stream.write(this.params, 0);
        }
    }

    /**
     * Encodes through writeTo and keeps the bytes as one array; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
