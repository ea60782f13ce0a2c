/*
 * Holds a request carried as a JCE struct: one UserId, three long ids and four int values. writeTo
 * encodes each field under a fixed numeric tag, and readFrom decodes the same tags in the same
 * ascending order, so the two methods must change together. Tag 7 is not used here, and iWebVer
 * travels under tag 8. The Parcelable methods do not flatten fields themselves; they wrap the JCE
 * bytes, so a parcel round trip runs writeTo and then readFrom on a fresh instance. equals and
 * hashCode cover every field.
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

public class H5ActivityInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created lazily on the first readFrom. It only tells the stream
     * which struct type to build at tag 0 and is never written out.
     */
    static UserId cache_tId;
    public int iGameId;
    public int iScreenType;
    public int iSourceType;
    public int iWebVer;
    public long lPid;
    public long lSid;
    public long lTid;
    public UserId tId;

    public String className() {
        return "HUYA.H5ActivityInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityInfoReq";
    }

    /**
     * The zeros set here are also the fallback values readFrom passes for the numeric tags, so
     * numeric fields absent from the input stay 0 on a new instance.
     */
    public H5ActivityInfoReq() {
        this.tId = null;
        this.lPid = 0;
        this.lTid = 0;
        this.lSid = 0;
        this.iSourceType = 0;
        this.iScreenType = 0;
        this.iGameId = 0;
        this.iWebVer = 0;
    }

    /**
     * Stores the given tId reference as is; a null tId is allowed and simply leaves tag 0 out of
     * the encoded bytes.
     */
    public H5ActivityInfoReq(UserId tId, long lPid, long lTid, long lSid, int iSourceType, int iScreenType, int iGameId, int iWebVer) {
        this.tId = tId;
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iSourceType = iSourceType;
        this.iScreenType = iScreenType;
        this.iGameId = iGameId;
        this.iWebVer = iWebVer;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is skipped rather than encoded, so a reader of these bytes finds no tag 0.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // The primitive fields are always written, zero included, under tags 1 to 6 and then 8.
        jceOutputStream.write(this.lPid, 1);
        jceOutputStream.write(this.lTid, 2);
        jceOutputStream.write(this.lSid, 3);
        jceOutputStream.write(this.iSourceType, 4);
        jceOutputStream.write(this.iScreenType, 5);
        jceOutputStream.write(this.iGameId, 6);
        jceOutputStream.write(this.iWebVer, 8);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.iSourceType, "iSourceType");
        jceDisplayer.display(this.iScreenType, "iScreenType");
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.iWebVer, "iWebVer");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityInfoReq h5ActivityInfoReq = (H5ActivityInfoReq) obj;
        // All eight fields must match for two requests to be equal, with tId compared through
        // JceUtil as a nested struct.
        if (!(JceUtil.equals(this.tId, h5ActivityInfoReq.tId) && JceUtil.equals(this.lPid, h5ActivityInfoReq.lPid) && JceUtil.equals(this.lTid, h5ActivityInfoReq.lTid) && JceUtil.equals(this.lSid, h5ActivityInfoReq.lSid) && JceUtil.equals(this.iSourceType, h5ActivityInfoReq.iSourceType) && JceUtil.equals(this.iScreenType, h5ActivityInfoReq.iScreenType) && JceUtil.equals(this.iGameId, h5ActivityInfoReq.iGameId) && JceUtil.equals(this.iWebVer, h5ActivityInfoReq.iWebVer))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each field's hash goes into an int array, and Arrays.hashCode folds it as 31 * acc + x
        // starting from 1. Changing the order of this array therefore changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.iSourceType), JceUtil.hashCode(this.iScreenType), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.iWebVer)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reading with required=false means a missing tag does not throw. The tags are read in
        // ascending order, matching the order writeTo emits them.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current field value is passed as the fallback for an absent tag 1, so on an instance
        // fresh from the constructor a missing lPid stays 0.
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        this.lTid = jceInputStream.read(this.lTid, 2, false);
        this.lSid = jceInputStream.read(this.lSid, 3, false);
        this.iSourceType = jceInputStream.read(this.iSourceType, 4, false);
        this.iScreenType = jceInputStream.read(this.iScreenType, 5, false);
        this.iGameId = jceInputStream.read(this.iGameId, 6, false);
        this.iWebVer = jceInputStream.read(this.iWebVer, 8, false);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same tId object as the
            // original. Because the class implements Cloneable, super.clone does not throw here.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct is JCE-encoded into one byte array and written as a single parcel
        // entry. createFromParcel reads it back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<H5ActivityInfoReq> CREATOR = new Parcelable.Creator<H5ActivityInfoReq>() {

        @Override // android.os.Parcelable.Creator
        public H5ActivityInfoReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the bytes are wrapped in a JceInputStream and decoded into a
            // new default instance through readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            H5ActivityInfoReq h5ActivityInfoReq = new H5ActivityInfoReq();
            h5ActivityInfoReq.readFrom(jceInputStream);
            return h5ActivityInfoReq;
        }

        @Override // android.os.Parcelable.Creator
        public H5ActivityInfoReq[] newArray(int i) {
            return new H5ActivityInfoReq[i];
        }
    };

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public void setIScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
