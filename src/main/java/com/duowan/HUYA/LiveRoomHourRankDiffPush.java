/*
 * Carries a push about a change in an hourly rank (an id, a rank name, an icon, an action string
 * and a rank type) through two encodings: JCE tagged binary via readFrom and writeTo, and an
 * Android Parcel via writeToParcel and CREATOR. The Parcel path does not copy fields one by one;
 * it stores the whole JCE encoding as a single byte array, so both paths rest on the same tag
 * numbers 0 to 4. equals, hashCode and display cover the same five fields.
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
 * 小时榜变化推送消息
 */
public class LiveRoomHourRankDiffPush extends JceStruct implements Cloneable, Parcelable {

    public long lPid;
    public String sRankName;
    public String sRankIcon;
    public String sAction;
    public int iRankType;

    /**
     * The strings default to empty rather than null, so a freshly built push writes all five tags.
     */
    public LiveRoomHourRankDiffPush() {
        this.lPid = 0L;
        this.sRankName = "";
        this.sRankIcon = "";
        this.sAction = "";
        this.iRankType = 0;
    }

    public String className() {
        return "HUYA.LiveRoomHourRankDiffPush";
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    /**
     * Returning 0 tells Android that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPid, "lPid");
        displayer.display(this.sRankName, "sRankName");
        displayer.display(this.sRankIcon, "sRankIcon");
        displayer.display(this.sAction, "sAction");
        displayer.display(this.iRankType, "iRankType");
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            LiveRoomHourRankDiffPush push = (LiveRoomHourRankDiffPush)other;
            // Returns false at the first differing field, in declaration order; both objects must
            // have the identical runtime class.
            return !JceUtil.equals(this.lPid, push.lPid)?false:(!JceUtil.equals(this.sRankName, push.sRankName)?false:(!JceUtil.equals(this.sRankIcon, push.sRankIcon)?false:(!JceUtil.equals(this.sAction, push.sAction)?false:JceUtil.equals(this.iRankType, push.iRankType))));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveRoomHourRankDiffPush";
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sRankName), JceUtil.hashCode(this.sRankIcon), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.iRankType)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The tags must match writeTo: 0 id, 1 rank name, 2 icon, 3 action, 4 rank type. The
        // numeric reads fall back to the current values when their optional tag is missing.
        this.lPid = stream.read(this.lPid, 0, false);
        this.sRankName = stream.readString(1, false);
        this.sRankIcon = stream.readString(2, false);
        this.sAction = stream.readString(3, false);
        this.iRankType = stream.read(this.iRankType, 4, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lPid, 0);
        // Null strings are left out rather than written, so tags 1 to 3 may be absent when the
        // bytes are read back.
        if(this.sRankName != null) {
            stream.write(this.sRankName, 1);
        }

        if(this.sRankIcon != null) {
            stream.write(this.sRankIcon, 2);
        }

        if(this.sAction != null) {
            stream.write(this.sAction, 3);
        }

        stream.write(this.iRankType, 4);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // flags is ignored; the parcel receives one byte array holding the complete JCE encoding
        // produced by writeTo.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public LiveRoomHourRankDiffPush(long lPid, String sRankName, String sRankIcon, String sAction, int iRankType) {
        this.lPid = lPid;
        this.sRankName = sRankName;
        this.sRankIcon = sRankIcon;
        this.sAction = sAction;
        this.iRankType = iRankType;
    }

    /**
     * Reverses writeToParcel: it takes the byte array back out, wraps it in a JceInputStream and
     * fills a default-constructed push through readFrom. The parcel must therefore have been
     * written by writeToParcel for the bytes and tags to line up.
     */
    public static final Creator<LiveRoomHourRankDiffPush> CREATOR = new Creator() {
        public LiveRoomHourRankDiffPush[] newArray(int size) {
            return new LiveRoomHourRankDiffPush[size];
        }

        public LiveRoomHourRankDiffPush createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LiveRoomHourRankDiffPush push = new LiveRoomHourRankDiffPush();
            push.readFrom(stream);
            return push;
        }
    };
}
