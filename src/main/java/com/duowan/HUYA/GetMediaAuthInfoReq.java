/*
 * Wraps a single UserId in a JCE struct that can also travel in an Android Parcel. writeTo puts
 * tId under tag 0 only when it is non-null, and readFrom reads tag 0 back. writeToParcel and
 * CREATOR carry that JCE encoding as one byte array. With a null tId the encoding is empty, since
 * tag 0 is the only field.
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

public class GetMediaAuthInfoReq extends JceStruct implements Cloneable, Parcelable{

    public UserId tId = null;

    public GetMediaAuthInfoReq() {
    }

    public GetMediaAuthInfoReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetMediaAuthInfoReq";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        // Equality rests on tId alone, compared with JceUtil.equals, and hashCode below uses the
        // same single field.
        GetMediaAuthInfoReq t = (GetMediaAuthInfoReq)o;
        return (JceUtil.equals(this.tId, t.tId));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        // The static template is created on the first decode and shared by all instances; it only
        // names the struct type the stream should read for tag 0.
        if(null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Skipping a null tId means nothing at all is written for such a request.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    static UserId cache_tId;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte [] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }


    public static final Creator<GetMediaAuthInfoReq> CREATOR = new Creator<GetMediaAuthInfoReq>() {

        @Override
        public GetMediaAuthInfoReq createFromParcel(Parcel parcel) {

            // Mirrors writeToParcel: one byte array holding the JCE encoding, decoded into a fresh
            // request through readFrom.
            byte [] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMediaAuthInfoReq _t =  new GetMediaAuthInfoReq();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMediaAuthInfoReq[] newArray(int size) {
            return new GetMediaAuthInfoReq[size];
        }
    };

}
