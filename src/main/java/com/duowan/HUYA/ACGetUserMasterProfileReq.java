/*
 * Carries a request made of a UserId, an int flag field and a long uid, and converts it to and
 * from JCE tagged binary and Android Parcels. writeTo emits tags 0, 1 and 2 in field order and
 * readFrom reads the same tags back, so the two must change together. The Parcel path stores the
 * JCE bytes as one byte array, and CREATOR decodes them into a fresh instance.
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

public class ACGetUserMasterProfileReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared prototype that tells the JCE reader which struct type to decode for tag 0. It is
     * created lazily on the first readFrom.
     */
    static UserId cache_tId;

    public UserId tId;
    public int iIfGetEvStar;
    public long lUid;

    public ACGetUserMasterProfileReq() {
        this.tId = null;
        this.iIfGetEvStar = 0;
        this.lUid = 0L;
    }

    /**
     * The UserId reference is stored as given, with no copy made here.
     */
    public ACGetUserMasterProfileReq(UserId userId, int i, long j) {
        this.tId = null;
        this.iIfGetEvStar = 0;
        this.lUid = 0L;
        this.tId = userId;
        this.iIfGetEvStar = i;
        this.lUid = j;
    }

    @Override
    public Object clone() {
        try {
            return (ACGetUserMasterProfileReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ACGetUserMasterProfileReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iIfGetEvStar, "iIfGetEvStar");
        jceDisplayer.display(this.lUid, "lUid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ACGetUserMasterProfileReq req = (ACGetUserMasterProfileReq) obj;
        // All three fields must match, and they are the same three fields that hashCode combines.
        return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.iIfGetEvStar, req.iIfGetEvStar) && JceUtil.equals(this.lUid, req.lUid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ACGetUserMasterProfileReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iIfGetEvStar), JceUtil.hashCode(this.lUid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // tId is optional on the wire, so a missing tag 0 does not throw.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // For the int and the long, the current field value is passed in as the value the reader
        // falls back to when the tag is absent. After the no-arg constructor, that value is 0.
        this.iIfGetEvStar = jceInputStream.read(this.iIfGetEvStar, 1, false);
        this.lUid = jceInputStream.read(this.lUid, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Only tId may be skipped. The int and the long are always written, even when zero.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iIfGetEvStar, 1);
        jceOutputStream.write(this.lUid, 2);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<ACGetUserMasterProfileReq> CREATOR = new Parcelable.Creator<ACGetUserMasterProfileReq>() {
        public ACGetUserMasterProfileReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The parcel bytes are wrapped first, so readFrom has input to decode.
            jceInputStream.warp(createByteArray);
            ACGetUserMasterProfileReq req = new ACGetUserMasterProfileReq();
            req.readFrom(jceInputStream);
            return req;
        }

        public ACGetUserMasterProfileReq[] newArray(int i) {
            return new ACGetUserMasterProfileReq[i];
        }
    };
}
