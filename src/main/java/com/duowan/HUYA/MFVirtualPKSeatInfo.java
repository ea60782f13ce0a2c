/*
 * Holds one seat's record in a virtual PK as a JCE struct of nine fields under tags 0 to 8: a user
 * id, a nickname, a position, health, status, damage and death figures, and a URL string. writeTo
 * and readFrom use the same tags in the same order, and readFrom treats every tag as optional.
 * writeTo can leave out only the two string fields, and only when they are null. Parcel transport
 * stores the same encoding as one byte array, so the Parcelable and JCE forms stay in step through
 * the tag layout.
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

/**
 * 位置信息
 */
public class MFVirtualPKSeatInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a seat by reading the single byte array that writeToParcel stored and decoding it
     * with readFrom.
     */
    public static final Parcelable.Creator<MFVirtualPKSeatInfo> CREATOR = new Parcelable.Creator<MFVirtualPKSeatInfo>() {
        public MFVirtualPKSeatInfo createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            MFVirtualPKSeatInfo mFVirtualPKSeatInfo = new MFVirtualPKSeatInfo();
            mFVirtualPKSeatInfo.readFrom(jceInputStream);
            return mFVirtualPKSeatInfo;
        }

        public MFVirtualPKSeatInfo[] newArray(int i) {
            return new MFVirtualPKSeatInfo[i];
        }
    };
    public int iDeathCount;
    public int iPos;
    public int iStatus;
    public long lCurDemage;
    public long lCurHealth;
    public long lTotalHealth;
    public long lUid;
    public String sNick;
    public String sDeathUrl;
    /**
     * Both strings start as empty strings rather than null, so a fresh seat writes all nine tags,
     * with zeros for the numeric ones.
     */
    public MFVirtualPKSeatInfo() {
        this.lUid = 0L;
        this.sNick = "";
        this.iPos = 0;
        this.lTotalHealth = 0L;
        this.lCurHealth = 0L;
        this.iStatus = 0;
        this.lCurDemage = 0L;
        this.iDeathCount = 0;
        this.sDeathUrl = "";
        setLUid(this.lUid);
        setSNick(this.sNick);
        setIPos(this.iPos);
        setLTotalHealth(this.lTotalHealth);
        setLCurHealth(this.lCurHealth);
        setIStatus(this.iStatus);
        setLCurDemage(this.lCurDemage);
        setIDeathCount(this.iDeathCount);
        setSDeathUrl(this.sDeathUrl);
    }

    /**
     * Arguments run in tag order 0 to 8. Passing null for the nickname or the URL is accepted and
     * makes writeTo omit tag 1 or tag 8.
     */
    public MFVirtualPKSeatInfo(long j, String str, int i, long j2, long j3, int i2, long j4, int i3, String str2) {
        this.lUid = 0L;
        this.sNick = "";
        this.iPos = 0;
        this.lTotalHealth = 0L;
        this.lCurHealth = 0L;
        this.iStatus = 0;
        this.lCurDemage = 0L;
        this.iDeathCount = 0;
        this.sDeathUrl = "";
        setLUid(j);
        setSNick(str);
        setIPos(i);
        setLTotalHealth(j2);
        setLCurHealth(j3);
        setIStatus(i2);
        setLCurDemage(j4);
        setIDeathCount(i3);
        setSDeathUrl(str2);
    }

    public String className() {
        return "HUYA.MFVirtualPKSeatInfo";
    }

    /**
     * Returns null instead of throwing when cloning is refused, so callers get no exception to
     * catch.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (MFVirtualPKSeatInfo) super.clone();
        } catch (CloneNotSupportedException e) {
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
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.iPos, "iPos");
        jceDisplayer.display(this.lTotalHealth, "lTotalHealth");
        jceDisplayer.display(this.lCurHealth, "lCurHealth");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.lCurDemage, "lCurDemage");
        jceDisplayer.display(this.iDeathCount, "iDeathCount");
        jceDisplayer.display(this.sDeathUrl, "sDeathUrl");
    }

    /**
     * Rejects null and objects of any other class, then compares the nine fields in tag order
     * through JceUtil.equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MFVirtualPKSeatInfo mFVirtualPKSeatInfo = (MFVirtualPKSeatInfo) obj;
        return JceUtil.equals(this.lUid, mFVirtualPKSeatInfo.lUid) && JceUtil.equals(this.sNick, mFVirtualPKSeatInfo.sNick) && JceUtil.equals(this.iPos, mFVirtualPKSeatInfo.iPos) && JceUtil.equals(this.lTotalHealth, mFVirtualPKSeatInfo.lTotalHealth) && JceUtil.equals(this.lCurHealth, mFVirtualPKSeatInfo.lCurHealth) && JceUtil.equals(this.iStatus, mFVirtualPKSeatInfo.iStatus) && JceUtil.equals(this.lCurDemage, mFVirtualPKSeatInfo.lCurDemage) && JceUtil.equals(this.iDeathCount, mFVirtualPKSeatInfo.iDeathCount) && JceUtil.equals(this.sDeathUrl, mFVirtualPKSeatInfo.sDeathUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MFVirtualPKSeatInfo";
    }

    public int getIDeathCount() {
        return this.iDeathCount;
    }

    public int getIPos() {
        return this.iPos;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public long getLCurDemage() {
        return this.lCurDemage;
    }

    public long getLCurHealth() {
        return this.lCurHealth;
    }

    public long getLTotalHealth() {
        return this.lTotalHealth;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSDeathUrl() {
        return this.sDeathUrl;
    }

    public String getSNick() {
        return this.sNick;
    }

    /**
     * Hashes the same nine fields that equals compares, so seats that are equal always produce
     * equal hashes.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.lTotalHealth), JceUtil.hashCode(this.lCurHealth), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.lCurDemage), JceUtil.hashCode(this.iDeathCount), JceUtil.hashCode(this.sDeathUrl)});
    }

    /**
     * Numeric reads pass the current field value as the fallback for an absent tag. The two string
     * reads take no fallback, so their result replaces sNick and sDeathUrl outright, even when the
     * stream has no such tag.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setSNick(jceInputStream.readString(1, false));
        setIPos(jceInputStream.read(this.iPos, 2, false));
        setLTotalHealth(jceInputStream.read(this.lTotalHealth, 3, false));
        setLCurHealth(jceInputStream.read(this.lCurHealth, 4, false));
        setIStatus(jceInputStream.read(this.iStatus, 5, false));
        setLCurDemage(jceInputStream.read(this.lCurDemage, 6, false));
        setIDeathCount(jceInputStream.read(this.iDeathCount, 7, false));
        setSDeathUrl(jceInputStream.readString(8, false));
    }

    public void setIDeathCount(int i) {
        this.iDeathCount = i;
    }

    public void setIPos(int i) {
        this.iPos = i;
    }

    public void setIStatus(int i) {
        this.iStatus = i;
    }

    public void setLCurDemage(long j) {
        this.lCurDemage = j;
    }

    public void setLCurHealth(long j) {
        this.lCurHealth = j;
    }

    public void setLTotalHealth(long j) {
        this.lTotalHealth = j;
    }

    public void setLUid(long j) {
        this.lUid = j;
    }

    public void setSDeathUrl(String str) {
        this.sDeathUrl = str;
    }

    public void setSNick(String str) {
        this.sNick = str;
    }

    /**
     * The seven numeric tags are always written, zeros included. Tags 1 and 8 are skipped for null
     * strings but written for empty ones, so on the wire an empty nickname differs from a null
     * one.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        String str = this.sNick;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        jceOutputStream.write(this.iPos, 2);
        jceOutputStream.write(this.lTotalHealth, 3);
        jceOutputStream.write(this.lCurHealth, 4);
        jceOutputStream.write(this.iStatus, 5);
        jceOutputStream.write(this.lCurDemage, 6);
        jceOutputStream.write(this.iDeathCount, 7);
        String str2 = this.sDeathUrl;
        if (str2 != null) {
            jceOutputStream.write(str2, 8);
        }
    }

    /**
     * Encodes through writeTo into a fresh stream and stores the bytes as one array for CREATOR to
     * read back; the flags argument is ignored.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
