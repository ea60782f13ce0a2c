/*
 * Holds a user identifier and a long lPresenterUid and encodes them as JCE tags 0 and 1. writeTo
 * leaves out the user when it is null. readFrom treats both tags as optional and uses a shared
 * static template to decode the user. Parcel support goes through the same methods: it stores the
 * encoded bytes as a single array and rebuilds the request through readFrom in CREATOR.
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

public class MasterProfileInRoomReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static template shared across instances and built on the first readFrom; it only tells the
     * stream which type sits at tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lPresenterUid = 0;

    public MasterProfileInRoomReq() {
    }

    public MasterProfileInRoomReq(UserId tId, long lPresenterUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
    }

    public String className() {
        return "HUYA.MasterProfileInRoomReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            // Returns null instead of throwing when cloning is refused, so callers must check the
            // result.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MasterProfileInRoomReq masterProfileInRoomReq = (MasterProfileInRoomReq) obj;
        // Equality needs the same exact class and matching tId and lPresenterUid.
        return JceUtil.equals(this.tId, masterProfileInRoomReq.tId) && JceUtil.equals(this.lPresenterUid, masterProfileInRoomReq.lPresenterUid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MasterProfileInRoomReq";
    }

    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterUid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional, so a stream lacking it does not throw.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Without tag 1 the current lPresenterUid stays, which is 0 for a new instance.
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is skipped, so the output may hold only tag 1.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lPresenterUid, 1);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<MasterProfileInRoomReq> CREATOR = new Parcelable.Creator<MasterProfileInRoomReq>() {

        @Override // android.os.Parcelable.Creator
        public MasterProfileInRoomReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by decoding the single byte array with readFrom into a new
            // request.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MasterProfileInRoomReq masterProfileInRoomReq = new MasterProfileInRoomReq();
            masterProfileInRoomReq.readFrom(jceInputStream);
            return masterProfileInRoomReq;
        }

        @Override // android.os.Parcelable.Creator
        public MasterProfileInRoomReq[] newArray(int i) {
            return new MasterProfileInRoomReq[i];
        }
    };
}
