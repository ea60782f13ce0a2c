/*
 * Request struct with a UserId, a long lUid and an int iFromType on JCE tags 0, 1 and 2. readFrom
 * and writeTo walk the tags in the same order. The parcel path stores the bytes from writeTo as
 * one byte array, and CREATOR decodes them with readFrom into a fresh instance, so a change to the
 * tag layout affects both wire and parcel forms.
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

public class GetUserPetMountsListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetUserPetMountsListReq> CREATOR = new Creator<GetUserPetMountsListReq>() {
        public GetUserPetMountsListReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserPetMountsListReq getUserPetMountsListReq = new GetUserPetMountsListReq();
            getUserPetMountsListReq.readFrom(jceInputStream);
            return getUserPetMountsListReq;
        }

        public GetUserPetMountsListReq[] newArray(int size) {
            return new GetUserPetMountsListReq[size];
        }
    };
    /**
     * Shared template UserId, created on the first readFrom by any instance and used only as the
     * type sample for tag 0.
     */
    static UserId cache_tId;
    public int iFromType;
    public long lUid;
    public UserId tId;

    public GetUserPetMountsListReq() {
        this.tId = null;
        this.lUid = 0;
        this.iFromType = 0;
    }

    public String className() {
        return "HUYA.GetUserPetMountsListReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iFromType, "iFromType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserPetMountsListReq getUserPetMountsListReq = (GetUserPetMountsListReq) o;
        return JceUtil.equals(this.tId, getUserPetMountsListReq.tId) && JceUtil.equals(this.lUid, getUserPetMountsListReq.lUid) && JceUtil.equals(this.iFromType, getUserPetMountsListReq.iFromType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserPetMountsListReq";
    }

    public int hashCode() {
        // lUid is a long, so JceUtil folds it to an int before Arrays.hashCode combines the three
        // values in field order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iFromType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cached template, not the current tId, is passed to the stream, and the result is
        // cast from the Object it returns.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lUid = jceInputStream.read(this.lUid, 1, false);
        // iFromType is read last, after lUid, mirroring the write order; the current field value
        // is passed along with the tag.
        this.iFromType = jceInputStream.read(this.iFromType, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only tId may be left out. The two primitive fields are written every time, so a default
        // instance still encodes lUid = 0 and iFromType = 0 under tags 1 and 2.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        jceOutputStream.write(this.iFromType, 2);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Defaults are assigned and then overwritten by the arguments, and tId is kept by reference
     * rather than copied.
     */
    public GetUserPetMountsListReq(UserId tId, long lUid, int iFromType) {
        this.tId = null;
        this.lUid = 0;
        this.iFromType = 0;
        this.tId = tId;
        this.lUid = lUid;
        this.iFromType = iFromType;
    }
}
