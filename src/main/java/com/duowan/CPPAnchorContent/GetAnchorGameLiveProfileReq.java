/*
 * Wraps a single UserId as a request struct and converts it between the Jce tagged form, under tag
 * 0, and Android parcels. Parcelling reuses writeTo and readFrom through a byte array. Decoding
 * relies on a static UserId template shared by every instance.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetAnchorGameLiveProfileReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    /**
     * Template handed to the stream so it knows which struct type tag 0 holds. It is built lazily
     * in readFrom and shared across all instances of this class.
     */
    static UserId cache_tId = null;

    public GetAnchorGameLiveProfileReq() {
        // The id starts as null, so a default instance writes nothing at all.
        this.tId = null;
    }

    public GetAnchorGameLiveProfileReq(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public String className() {
        return "CPPAnchorContent.GetAnchorGameLiveProfileReq";
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileReq";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetAnchorGameLiveProfileReq other = (GetAnchorGameLiveProfileReq)o;
            return !JceUtil.equals(this.tId, other.tId) ? false : true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // For a one-element array, Arrays.hashCode gives 31 + h, where h is the UserId hash from
        // JceUtil.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * The template must exist before the read, since stream.read takes it as the type to decode.
     * The false flag makes tag 0 not required.
     */
    public void readFrom(JceInputStream stream) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)stream.read(cache_tId, 0, false);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<GetAnchorGameLiveProfileReq> CREATOR = new Creator<GetAnchorGameLiveProfileReq>() {
        // Reverses writeToParcel: the byte array is wrapped in a fresh stream and decoded into a
        // new default instance.
        public GetAnchorGameLiveProfileReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetAnchorGameLiveProfileReq req = new GetAnchorGameLiveProfileReq();
            req.readFrom(stream);
            return req;
        }

        public GetAnchorGameLiveProfileReq[] newArray(int size) {
            return new GetAnchorGameLiveProfileReq[size];
        }
    };
}
