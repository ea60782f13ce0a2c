/*
 * Holds the state of one virtual PK session as a JCE struct: a message, a version number, one room
 * record and two team records. writeTo encodes the five fields under tags 0 to 4 and skips any
 * null reference. readFrom decodes the same tags with every one optional, so tags that writeTo
 * left out are not demanded. The Parcelable side reuses that encoding: writeToParcel stores the
 * encoded bytes as one byte array and CREATOR decodes them, so both paths depend on the same tag
 * layout.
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
 * 虚拟pk模式 信息结构
 */
public class MFVirtualPKInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototype objects passed to the stream in readFrom for the nested struct tags 2, 3
     * and 4; each is created on first read and kept for all later reads by any instance.
     */
    static MFVirtualPKRoomInfo cache_tRoom;
    static MFVirtualPKTeamInfo cache_tTeamLeft;
    static MFVirtualPKTeamInfo cache_tTeamRight;
    /**
     * Rebuilds an instance by reading the single byte array that writeToParcel stored and decoding
     * it with readFrom.
     */
    public static final Parcelable.Creator<MFVirtualPKInfo> CREATOR = new Parcelable.Creator<MFVirtualPKInfo>() {
        public MFVirtualPKInfo createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            MFVirtualPKInfo mFVirtualPKInfo = new MFVirtualPKInfo();
            mFVirtualPKInfo.readFrom(jceInputStream);
            return mFVirtualPKInfo;
        }

        public MFVirtualPKInfo[] newArray(int i) {
            return new MFVirtualPKInfo[i];
        }
    };
    public long lVersion;
    public MFVirtualPKRoomInfo tRoom;
    public MFVirtualPKTeamInfo tTeamLeft;
    public MFVirtualPKTeamInfo tTeamRight;
    public String sMessage = "";

    /**
     * The message starts empty, the version starts at 0 and the three members start null; the
     * setter calls reapply those values, so a fresh instance encodes only tags 0 and 1.
     */
    public MFVirtualPKInfo() {
        this.lVersion = 0L;
        this.tRoom = null;
        this.tTeamLeft = null;
        this.tTeamRight = null;
        setSMessage(this.sMessage);
        setLVersion(this.lVersion);
        setTRoom(this.tRoom);
        setTTeamLeft(this.tTeamLeft);
        setTTeamRight(this.tTeamRight);
    }

    /**
     * Arguments follow tag order 0 to 4 and are stored as given, so a null member is kept and
     * later omitted by writeTo.
     */
    public MFVirtualPKInfo(String str, long j, MFVirtualPKRoomInfo mFVirtualPKRoomInfo, MFVirtualPKTeamInfo mFVirtualPKTeamInfo, MFVirtualPKTeamInfo mFVirtualPKTeamInfo2) {
        this.lVersion = 0L;
        this.tRoom = null;
        this.tTeamLeft = null;
        this.tTeamRight = null;
        setSMessage(str);
        setLVersion(j);
        setTRoom(mFVirtualPKRoomInfo);
        setTTeamLeft(mFVirtualPKTeamInfo);
        setTTeamRight(mFVirtualPKTeamInfo2);
    }

    public String className() {
        return "HUYA.MFVirtualPKInfo";
    }

    /**
     * Returns null instead of throwing when cloning is refused, so callers get no exception to
     * catch.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (MFVirtualPKInfo) super.clone();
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
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.lVersion, "lVersion");
        jceDisplayer.display((JceStruct) this.tRoom, "tRoom");
        jceDisplayer.display((JceStruct) this.tTeamLeft, "tTeamLeft");
        jceDisplayer.display((JceStruct) this.tTeamRight, "tTeamRight");
    }

    /**
     * The class check makes a subclass instance unequal to this one; the fields are then compared
     * in tag order through JceUtil.equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MFVirtualPKInfo mFVirtualPKInfo = (MFVirtualPKInfo) obj;
        return JceUtil.equals(this.sMessage, mFVirtualPKInfo.sMessage) && JceUtil.equals(this.lVersion, mFVirtualPKInfo.lVersion) && JceUtil.equals(this.tRoom, mFVirtualPKInfo.tRoom) && JceUtil.equals(this.tTeamLeft, mFVirtualPKInfo.tTeamLeft) && JceUtil.equals(this.tTeamRight, mFVirtualPKInfo.tTeamRight);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MFVirtualPKInfo";
    }

    public long getLVersion() {
        return this.lVersion;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public MFVirtualPKRoomInfo getTRoom() {
        return this.tRoom;
    }

    public MFVirtualPKTeamInfo getTTeamLeft() {
        return this.tTeamLeft;
    }

    public MFVirtualPKTeamInfo getTTeamRight() {
        return this.tTeamRight;
    }

    /**
     * Hashes the same five fields that equals compares, so equal structs get equal hashes.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.lVersion), JceUtil.hashCode(this.tRoom), JceUtil.hashCode(this.tTeamLeft), JceUtil.hashCode(this.tTeamRight)});
    }

    /**
     * The version read passes the current lVersion as the fallback for an absent tag 1, while the
     * string read takes no fallback and its result replaces sMessage outright.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        setLVersion(jceInputStream.read(this.lVersion, 1, false));
        if (cache_tRoom == null) {
            cache_tRoom = new MFVirtualPKRoomInfo();
        }
        // The cached room object tells the stream which struct type to decode at tag 2; the
        // returned object, cast back, becomes tRoom.
        setTRoom((MFVirtualPKRoomInfo) jceInputStream.read((JceStruct) cache_tRoom, 2, false));
        if (cache_tTeamLeft == null) {
            cache_tTeamLeft = new MFVirtualPKTeamInfo();
        }
        setTTeamLeft((MFVirtualPKTeamInfo) jceInputStream.read((JceStruct) cache_tTeamLeft, 3, false));
        if (cache_tTeamRight == null) {
            cache_tTeamRight = new MFVirtualPKTeamInfo();
        }
        setTTeamRight((MFVirtualPKTeamInfo) jceInputStream.read((JceStruct) cache_tTeamRight, 4, false));
    }

    public void setLVersion(long j) {
        this.lVersion = j;
    }

    public void setSMessage(String str) {
        this.sMessage = str;
    }

    public void setTRoom(MFVirtualPKRoomInfo mFVirtualPKRoomInfo) {
        this.tRoom = mFVirtualPKRoomInfo;
    }

    public void setTTeamLeft(MFVirtualPKTeamInfo mFVirtualPKTeamInfo) {
        this.tTeamLeft = mFVirtualPKTeamInfo;
    }

    public void setTTeamRight(MFVirtualPKTeamInfo mFVirtualPKTeamInfo) {
        this.tTeamRight = mFVirtualPKTeamInfo;
    }

    /**
     * lVersion is always written, but each null reference is skipped, leaving its tag 0, 2, 3 or 4
     * absent; these tag numbers must match readFrom.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMessage;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        jceOutputStream.write(this.lVersion, 1);
        MFVirtualPKRoomInfo mFVirtualPKRoomInfo = this.tRoom;
        if (mFVirtualPKRoomInfo != null) {
            jceOutputStream.write((JceStruct) mFVirtualPKRoomInfo, 2);
        }
        MFVirtualPKTeamInfo mFVirtualPKTeamInfo = this.tTeamLeft;
        if (mFVirtualPKTeamInfo != null) {
            jceOutputStream.write((JceStruct) mFVirtualPKTeamInfo, 3);
        }
        MFVirtualPKTeamInfo mFVirtualPKTeamInfo2 = this.tTeamRight;
        if (mFVirtualPKTeamInfo2 != null) {
            jceOutputStream.write((JceStruct) mFVirtualPKTeamInfo2, 4);
        }
    }

    /**
     * Encodes through writeTo into a fresh stream and stores the bytes as one array, the format
     * CREATOR reads back; the flags argument is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
