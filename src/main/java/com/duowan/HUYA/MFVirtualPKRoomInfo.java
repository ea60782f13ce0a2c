/*
 * Holds one virtual PK room's record as a JCE struct of ten fields under tags 0 to 9, and it is
 * the type nested at tag 2 of the session info. writeTo and readFrom walk the same tags in the
 * same order, with readFrom treating every tag as optional. The guide-tip list at tag 6 is the
 * only field writeTo can leave out, which happens when it is null. Parcel transport wraps the same
 * encoding in a single byte array, so a change to any tag affects both paths.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 房间信息
 */
public class MFVirtualPKRoomInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Sample list handed to the stream for tag 6; its single empty string gives the decoder a
     * String element to go by. It is built on the first read and shared by all instances through
     * this static field.
     */
    static ArrayList<String> cache_vGuideTips;
    /**
     * Rebuilds an instance from the single byte array that writeToParcel stored, decoding it with
     * readFrom.
     */
    public static final Parcelable.Creator<MFVirtualPKRoomInfo> CREATOR = new Parcelable.Creator<MFVirtualPKRoomInfo>() {
        public MFVirtualPKRoomInfo createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            MFVirtualPKRoomInfo mFVirtualPKRoomInfo = new MFVirtualPKRoomInfo();
            mFVirtualPKRoomInfo.readFrom(jceInputStream);
            return mFVirtualPKRoomInfo;
        }

        public MFVirtualPKRoomInfo[] newArray(int i) {
            return new MFVirtualPKRoomInfo[i];
        }
    };
    public int iRebirthGiftCount;
    public int iRebirthGiftId;
    public int iStatus;
    public int iWinTeamId;
    public long lEndTime;
    public long lPid;
    public long lRemainingSecond;
    public long lSessionId;
    public long lStartTime;
    public ArrayList<String> vGuideTips;

    /**
     * Every number starts at 0 and vGuideTips starts null; the setter calls reapply those values,
     * so a fresh instance writes every tag except 6.
     */
    public MFVirtualPKRoomInfo() {
        this.lPid = 0L;
        this.lSessionId = 0L;
        this.iStatus = 0;
        this.lStartTime = 0L;
        this.lEndTime = 0L;
        this.lRemainingSecond = 0L;
        this.vGuideTips = null;
        this.iRebirthGiftId = 0;
        this.iRebirthGiftCount = 0;
        this.iWinTeamId = 0;
        setLPid(this.lPid);
        setLSessionId(this.lSessionId);
        setIStatus(this.iStatus);
        setLStartTime(this.lStartTime);
        setLEndTime(this.lEndTime);
        setLRemainingSecond(this.lRemainingSecond);
        setVGuideTips(this.vGuideTips);
        setIRebirthGiftId(this.iRebirthGiftId);
        setIRebirthGiftCount(this.iRebirthGiftCount);
        setIWinTeamId(this.iWinTeamId);
    }

    /**
     * Arguments follow tag order 0 to 9. The list reference is stored directly by setVGuideTips,
     * so later changes to the caller's list show up in this struct.
     */
    public MFVirtualPKRoomInfo(long j, long j2, int i, long j3, long j4, long j5, ArrayList<String> arrayList, int i2, int i3, int i4) {
        this.lPid = 0L;
        this.lSessionId = 0L;
        this.iStatus = 0;
        this.lStartTime = 0L;
        this.lEndTime = 0L;
        this.lRemainingSecond = 0L;
        this.vGuideTips = null;
        this.iRebirthGiftId = 0;
        this.iRebirthGiftCount = 0;
        this.iWinTeamId = 0;
        setLPid(j);
        setLSessionId(j2);
        setIStatus(i);
        setLStartTime(j3);
        setLEndTime(j4);
        setLRemainingSecond(j5);
        setVGuideTips(arrayList);
        setIRebirthGiftId(i2);
        setIRebirthGiftCount(i3);
        setIWinTeamId(i4);
    }

    public String className() {
        return "HUYA.MFVirtualPKRoomInfo";
    }

    /**
     * Returns null instead of throwing when cloning is refused.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (MFVirtualPKRoomInfo) super.clone();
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
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.lStartTime, "lStartTime");
        jceDisplayer.display(this.lEndTime, "lEndTime");
        jceDisplayer.display(this.lRemainingSecond, "lRemainingSecond");
        jceDisplayer.display(this.vGuideTips, "vGuideTips");
        jceDisplayer.display(this.iRebirthGiftId, "iRebirthGiftId");
        jceDisplayer.display(this.iRebirthGiftCount, "iRebirthGiftCount");
        jceDisplayer.display(this.iWinTeamId, "iWinTeamId");
    }

    /**
     * Rejects objects of any other class, then compares all ten fields in tag order through
     * JceUtil.equals, the tip list included.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MFVirtualPKRoomInfo mFVirtualPKRoomInfo = (MFVirtualPKRoomInfo) obj;
        return JceUtil.equals(this.lPid, mFVirtualPKRoomInfo.lPid) && JceUtil.equals(this.lSessionId, mFVirtualPKRoomInfo.lSessionId) && JceUtil.equals(this.iStatus, mFVirtualPKRoomInfo.iStatus) && JceUtil.equals(this.lStartTime, mFVirtualPKRoomInfo.lStartTime) && JceUtil.equals(this.lEndTime, mFVirtualPKRoomInfo.lEndTime) && JceUtil.equals(this.lRemainingSecond, mFVirtualPKRoomInfo.lRemainingSecond) && JceUtil.equals(this.vGuideTips, mFVirtualPKRoomInfo.vGuideTips) && JceUtil.equals(this.iRebirthGiftId, mFVirtualPKRoomInfo.iRebirthGiftId) && JceUtil.equals(this.iRebirthGiftCount, mFVirtualPKRoomInfo.iRebirthGiftCount) && JceUtil.equals(this.iWinTeamId, mFVirtualPKRoomInfo.iWinTeamId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MFVirtualPKRoomInfo";
    }

    public int getIRebirthGiftCount() {
        return this.iRebirthGiftCount;
    }

    public int getIRebirthGiftId() {
        return this.iRebirthGiftId;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public int getIWinTeamId() {
        return this.iWinTeamId;
    }

    public long getLEndTime() {
        return this.lEndTime;
    }

    public long getLPid() {
        return this.lPid;
    }

    public long getLRemainingSecond() {
        return this.lRemainingSecond;
    }

    public long getLSessionId() {
        return this.lSessionId;
    }

    public long getLStartTime() {
        return this.lStartTime;
    }

    public ArrayList<String> getVGuideTips() {
        return this.vGuideTips;
    }

    /**
     * Hashes the same ten fields that equals compares, in the same order, so equal rooms hash
     * alike.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.lStartTime), JceUtil.hashCode(this.lEndTime), JceUtil.hashCode(this.lRemainingSecond), JceUtil.hashCode(this.vGuideTips), JceUtil.hashCode(this.iRebirthGiftId), JceUtil.hashCode(this.iRebirthGiftCount), JceUtil.hashCode(this.iWinTeamId)});
    }

    /**
     * Each numeric read passes the field's current value as its fallback. On an instance that is
     * read into a second time, an absent tag therefore keeps the old value rather than resetting
     * it to 0.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setLPid(jceInputStream.read(this.lPid, 0, false));
        setLSessionId(jceInputStream.read(this.lSessionId, 1, false));
        setIStatus(jceInputStream.read(this.iStatus, 2, false));
        setLStartTime(jceInputStream.read(this.lStartTime, 3, false));
        setLEndTime(jceInputStream.read(this.lEndTime, 4, false));
        setLRemainingSecond(jceInputStream.read(this.lRemainingSecond, 5, false));
        // The one-element sample is filled only when the static field is first created, so later
        // reads reuse the same list unchanged.
        if (cache_vGuideTips == null) {
            cache_vGuideTips = new ArrayList<>();
            cache_vGuideTips.add("");
        }
        // The list the stream returns for tag 6 is cast to a raw ArrayList and stored directly as
        // vGuideTips.
        setVGuideTips((ArrayList) jceInputStream.read(cache_vGuideTips, 6, false));
        setIRebirthGiftId(jceInputStream.read(this.iRebirthGiftId, 7, false));
        setIRebirthGiftCount(jceInputStream.read(this.iRebirthGiftCount, 8, false));
        setIWinTeamId(jceInputStream.read(this.iWinTeamId, 9, false));
    }

    public void setIRebirthGiftCount(int i) {
        this.iRebirthGiftCount = i;
    }

    public void setIRebirthGiftId(int i) {
        this.iRebirthGiftId = i;
    }

    public void setIStatus(int i) {
        this.iStatus = i;
    }

    public void setIWinTeamId(int i) {
        this.iWinTeamId = i;
    }

    public void setLEndTime(long j) {
        this.lEndTime = j;
    }

    public void setLPid(long j) {
        this.lPid = j;
    }

    public void setLRemainingSecond(long j) {
        this.lRemainingSecond = j;
    }

    public void setLSessionId(long j) {
        this.lSessionId = j;
    }

    public void setLStartTime(long j) {
        this.lStartTime = j;
    }

    public void setVGuideTips(ArrayList<String> arrayList) {
        this.vGuideTips = arrayList;
    }

    /**
     * Tags 0 to 5 and 7 to 9 are always written, zeros included. Tag 6 is omitted when vGuideTips
     * is null, which is its default, so for a room built with the no-argument constructor readFrom
     * finds nine tags.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        jceOutputStream.write(this.lSessionId, 1);
        jceOutputStream.write(this.iStatus, 2);
        jceOutputStream.write(this.lStartTime, 3);
        jceOutputStream.write(this.lEndTime, 4);
        jceOutputStream.write(this.lRemainingSecond, 5);
        ArrayList<String> arrayList = this.vGuideTips;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 6);
        }
        jceOutputStream.write(this.iRebirthGiftId, 7);
        jceOutputStream.write(this.iRebirthGiftCount, 8);
        jceOutputStream.write(this.iWinTeamId, 9);
    }

    /**
     * Encodes through writeTo into a fresh stream and stores the result as one byte array, the
     * only thing CREATOR reads back; the flags argument is ignored.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
