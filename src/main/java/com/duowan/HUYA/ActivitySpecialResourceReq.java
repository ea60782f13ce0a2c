/*
 * Request struct holding a UserId and a string named sMd5, encoded to and decoded from the tagged
 * JCE form at tags 0 and 1, with Parcel transport carried as the encoded bytes.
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

public class ActivitySpecialResourceReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Type sample for decoding tag 0, created on the first readFrom and then shared by every
     * instance; the decoder uses it to know which struct type to build.
     */
    static UserId cache_tId;

    /**
     * Starts null, and writeTo skips tag 0 while it stays null.
     */
    public UserId tId = null;
    public String sMd5 = "";

    public ActivitySpecialResourceReq() {
    }

    /**
     * Keeps the given UserId reference, so the caller and this request share one object.
     */
    public ActivitySpecialResourceReq(UserId tId, String sMd5) {
        this.tId = tId;
        this.sMd5 = sMd5;
    }

    public String className() {
        return "HUYA.ActivitySpecialResourceReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivitySpecialResourceReq";
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<ActivitySpecialResourceReq> CREATOR = new Parcelable.Creator<ActivitySpecialResourceReq>() {
        public ActivitySpecialResourceReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ActivitySpecialResourceReq req = new ActivitySpecialResourceReq();
            req.readFrom(jceInputStream);
            return req;
        }

        public ActivitySpecialResourceReq[] newArray(int i) {
            return new ActivitySpecialResourceReq[i];
        }
    };

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sMd5, "sMd5");
    }

    /**
     * Equal only for the same class with matching tId and sMd5, the same two fields that hashCode
     * combines.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivitySpecialResourceReq req = (ActivitySpecialResourceReq) obj;
        return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sMd5, req.sMd5);
    }

    public int hashCode() {
        return (Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMd5)}));
    }

    /**
     * Shallow copy: the clone and the original point at the same UserId; null is returned only if
     * the clone call throws.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Both tags are read as optional, so a missing tId or sMd5 does not make the decode fail.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sMd5 = jceInputStream.readString(1, false);
    }

    /**
     * Leaves out each null field; a request built with the no-argument constructor has a null tId
     * and an empty sMd5, so it encodes tag 1 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sMd5 != null) {
            jceOutputStream.write(this.sMd5, 1);
        }
    }
}
