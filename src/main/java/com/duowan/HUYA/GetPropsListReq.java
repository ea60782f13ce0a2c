/*
 * Holds a request of nine fields: a UserId, two strings and six numbers. It converts them to and
 * from the Jce tagged binary form using tags 1 through 9 in declaration order of writeTo. readFrom
 * reads the same tags in the same sequence, so adding or moving a field means editing both methods
 * and the constructor together. writeToParcel packs the writeTo output into a Parcel. CREATOR
 * reverses this by calling readFrom on a default instance. equals and hashCode each cover all nine
 * fields, so those two methods must also be updated when a field changes.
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

public class GetPropsListReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance the reader decodes into
    static UserId cache_tUserId;
    public int iAppId;
    public int iGameId;
    public int iTemplateType;
    public long lPresenterUid;
    public long lSid;
    public long lSubSid;
    public String sMd5;
    public String sVersion;
    public UserId tUserId;

    /**
     * iTemplateType defaults to 64, the only non-zero default, so a request built with this
     * constructor and written out carries 64 at tag 3; both strings start as empty rather than
     * null, which means tags 2 and 4 are written too.
     */
    public GetPropsListReq() {
        this.tUserId = null;
        this.sMd5 = "";
        this.iTemplateType = 64;
        this.sVersion = "";
        this.iAppId = 0;
        this.lPresenterUid = 0L;
        this.lSid = 0L;
        this.lSubSid = 0L;
        this.iGameId = 0;
    }

    public GetPropsListReq(UserId tUserId, String sMd5, int iTemplateType, String sVersion, int iAppId, long lPresenterUid, long lSid, long lSubSid, int iGameId) {
        this.tUserId = tUserId;
        this.sMd5 = sMd5;
        this.iTemplateType = iTemplateType;
        this.sVersion = sVersion;
        this.iAppId = iAppId;
        this.lPresenterUid = lPresenterUid;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.iGameId = iGameId;
    }

    public String className() {
        return "HUYA.GetPropsListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsListReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Only the three reference fields can be skipped when null; the six numeric fields are
        // written unconditionally, giving tags 3 and 5 through 9 in every encoding.
        if (this.tUserId != null) {
            jceOutputStream.write((JceStruct) this.tUserId, 1);
        }
        if (this.sMd5 != null) {
            jceOutputStream.write(this.sMd5, 2);
        }
        jceOutputStream.write(this.iTemplateType, 3);
        if (this.sVersion != null) {
            jceOutputStream.write(this.sVersion, 4);
        }
        jceOutputStream.write(this.iAppId, 5);
        jceOutputStream.write(this.lPresenterUid, 6);
        jceOutputStream.write(this.lSid, 7);
        jceOutputStream.write(this.lSubSid, 8);
        jceOutputStream.write(this.iGameId, 9);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Built once on the first read and kept in a static field shared by all instances, so the
        // stream knows tag 1 holds a UserId.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) jceInputStream.read((JceStruct) cache_tUserId, 1, false);
        this.sMd5 = jceInputStream.readString(2, false);
        // Each numeric read passes the field's current value as the default argument; in an
        // instance from createFromParcel that is the constructor default, for example 64 for
        // iTemplateType.
        this.iTemplateType = jceInputStream.read(this.iTemplateType, 3, false);
        this.sVersion = jceInputStream.readString(4, false);
        this.iAppId = jceInputStream.read(this.iAppId, 5, false);
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 6, false);
        this.lSid = jceInputStream.read(this.lSid, 7, false);
        this.lSubSid = jceInputStream.read(this.lSubSid, 8, false);
        this.iGameId = jceInputStream.read(this.iGameId, 9, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tUserId, "tUserId");
        jceDisplayer.display(this.sMd5, "sMd5");
        jceDisplayer.display(this.iTemplateType, "iTemplateType");
        jceDisplayer.display(this.sVersion, "sVersion");
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.iGameId, "iGameId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPropsListReq getPropsListReq = (GetPropsListReq) obj;
        // All nine fields are compared in the same order that hashCode hashes them, so two
        // requests that are equal here also produce the same hash.
        return JceUtil.equals(this.tUserId, getPropsListReq.tUserId) && JceUtil.equals(this.sMd5, getPropsListReq.sMd5) && JceUtil.equals(this.iTemplateType, getPropsListReq.iTemplateType) && JceUtil.equals(this.sVersion, getPropsListReq.sVersion) && JceUtil.equals(this.iAppId, getPropsListReq.iAppId) && JceUtil.equals(this.lPresenterUid, getPropsListReq.lPresenterUid) && JceUtil.equals(this.lSid, getPropsListReq.lSid) && JceUtil.equals(this.lSubSid, getPropsListReq.lSubSid) && JceUtil.equals(this.iGameId, getPropsListReq.iGameId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode weighs each position differently, so swapping the values of lSid and
        // lSubSid between two requests generally changes the hash even though the same numbers
        // appear.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((JceStruct) this.tUserId), JceUtil.hashCode(this.sMd5), JceUtil.hashCode(this.iTemplateType), JceUtil.hashCode(this.sVersion), JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lSubSid), JceUtil.hashCode(this.iGameId)});
    }

    @Override
    public Object clone() {
        try {
            return (GetPropsListReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPropsListReq> CREATOR = new Parcelable.Creator<GetPropsListReq>() {
        @Override
        public GetPropsListReq createFromParcel(Parcel parcel) {
            // createByteArray reads back the single array that writeToParcel stored with
            // writeByteArray, so the two methods must keep writing and reading exactly one array.
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            GetPropsListReq getPropsListReq = new GetPropsListReq();
            getPropsListReq.readFrom(jceInputStream);
            return getPropsListReq;
        }

        @Override
        public GetPropsListReq[] newArray(int i) {
            return new GetPropsListReq[i];
        }
    };
}
