/*
 * Holds one broadcast notice about items sent in a game room (item type and count, sender and
 * presenter ids and nicknames, channel ids, a room id and a template type) and converts it to and
 * from the JCE tagged binary format. readFrom and writeTo use the same tag for each field: 0 and
 * 1, then 3 through 10, with tag 2 never written or read. An Android Parcel carries the packet as
 * one JCE byte array produced by writeTo and decoded by readFrom. equals, hashCode and display
 * cover the same ten fields.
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

public class SendItemNoticeGameBroadcastPacket extends JceStruct implements Cloneable, Parcelable {
    public int iItemType = 0;
    public int iItemCount = 0;
    public long lSenderUid = 0;
    /**
     * Nickname strings default to empty rather than null, so a default packet writes all ten tags.
     */
    public String sSenderNick = "";
    public long lPresenterUid = 0;
    public String sPresenterNick = "";
    public long lSid = 0;
    public long lSubSid = 0;
    public long lRoomId = 0;
    public int iTemplateType = 0;

    public SendItemNoticeGameBroadcastPacket() {
    }

    /**
     * Assigns each argument directly with no validation; null nicknames are accepted and later
     * skipped when written.
     */
    public SendItemNoticeGameBroadcastPacket(int iItemType, int iItemCount, long lSenderUid, String sSenderNick, long lPresenterUid, String sPresenterNick, long lSid, long lSubSid, long lRoomId, int iTemplateType) {
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.lSenderUid = lSenderUid;
        this.sSenderNick = sSenderNick;
        this.lPresenterUid = lPresenterUid;
        this.sPresenterNick = sPresenterNick;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.lRoomId = lRoomId;
        this.iTemplateType = iTemplateType;
    }

    /**
     * True only for the same runtime class with all ten fields equal under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendItemNoticeGameBroadcastPacket sendItemNoticeGameBroadcastPacket = (SendItemNoticeGameBroadcastPacket) obj;
        return JceUtil.equals(this.iItemType, sendItemNoticeGameBroadcastPacket.iItemType) && JceUtil.equals(this.iItemCount, sendItemNoticeGameBroadcastPacket.iItemCount) && JceUtil.equals(this.lSenderUid, sendItemNoticeGameBroadcastPacket.lSenderUid) && JceUtil.equals(this.sSenderNick, sendItemNoticeGameBroadcastPacket.sSenderNick) && JceUtil.equals(this.lPresenterUid, sendItemNoticeGameBroadcastPacket.lPresenterUid) && JceUtil.equals(this.sPresenterNick, sendItemNoticeGameBroadcastPacket.sPresenterNick) && JceUtil.equals(this.lSid, sendItemNoticeGameBroadcastPacket.lSid) && JceUtil.equals(this.lSubSid, sendItemNoticeGameBroadcastPacket.lSubSid) && JceUtil.equals(this.lRoomId, sendItemNoticeGameBroadcastPacket.lRoomId) && JceUtil.equals(this.iTemplateType, sendItemNoticeGameBroadcastPacket.iTemplateType);
    }

    public String className() {
        return "HUYA.SendItemNoticeGameBroadcastPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendItemNoticeGameBroadcastPacket";
    }

    /**
     * Combines the same ten fields that equals compares, keeping hashCode consistent with equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iItemType), JceUtil.hashCode(this.iItemCount), JceUtil.hashCode(this.lSenderUid), JceUtil.hashCode(this.sSenderNick), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sPresenterNick), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lSubSid), JceUtil.hashCode(this.lRoomId), JceUtil.hashCode(this.iTemplateType)});
    }

    /**
     * Tags are optional and each read falls back to the field's current value, so a stream without
     * tag 9 leaves lRoomId unchanged (0 on a new packet); tag 2 is not consulted, so the tags jump
     * from 1 to 3.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iItemType = jceInputStream.read(this.iItemType, 0, false);
        this.iItemCount = jceInputStream.read(this.iItemCount, 1, false);
        this.lSenderUid = jceInputStream.read(this.lSenderUid, 3, false);
        this.sSenderNick = jceInputStream.readString(4, false);
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 5, false);
        this.sPresenterNick = jceInputStream.readString(6, false);
        this.lSid = jceInputStream.read(this.lSid, 7, false);
        this.lSubSid = jceInputStream.read(this.lSubSid, 8, false);
        this.lRoomId = jceInputStream.read(this.lRoomId, 9, false);
        this.iTemplateType = jceInputStream.read(this.iTemplateType, 10, false);
    }

    /**
     * Fields go out in tag order 0, 1, 3 to 10, matching readFrom; changing a tag on one side only
     * would make decoded fields land in the wrong place or keep their defaults.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iItemType, 0);
        jceOutputStream.write(this.iItemCount, 1);
        jceOutputStream.write(this.lSenderUid, 3);
        // A null nickname is not written, so its tag is absent and a reader falls back to its own
        // default.
        String senderNick = this.sSenderNick;
        if (senderNick != null) {
            jceOutputStream.write(senderNick, 4);
        }
        jceOutputStream.write(this.lPresenterUid, 5);
        String presenterNick = this.sPresenterNick;
        if (presenterNick != null) {
            jceOutputStream.write(presenterNick, 6);
        }
        jceOutputStream.write(this.lSid, 7);
        jceOutputStream.write(this.lSubSid, 8);
        jceOutputStream.write(this.lRoomId, 9);
        jceOutputStream.write(this.iTemplateType, 10);
    }

    /**
     * Writes each field with its name into sb at indent level i through JceDisplayer.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iItemType, "iItemType");
        jceDisplayer.display(this.iItemCount, "iItemCount");
        jceDisplayer.display(this.lSenderUid, "lSenderUid");
        jceDisplayer.display(this.sSenderNick, "sSenderNick");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sPresenterNick, "sPresenterNick");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.lRoomId, "lRoomId");
        jceDisplayer.display(this.iTemplateType, "iTemplateType");
    }

    /**
     * A shallow field-by-field copy through Object.clone; nickname strings are shared, and the
     * catch yields null instead of an exception.
     */
    public Object clone() {
        try {
            return (SendItemNoticeGameBroadcastPacket) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo into a byte array and writes it as one Parcel entry; the flags
     * argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SendItemNoticeGameBroadcastPacket> CREATOR = new Creator<SendItemNoticeGameBroadcastPacket>() {
        // Reads the single byte array written by writeToParcel, wraps it and decodes it with
        // readFrom into a new packet.
        public SendItemNoticeGameBroadcastPacket createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            SendItemNoticeGameBroadcastPacket sendItemNoticeGameBroadcastPacket = new SendItemNoticeGameBroadcastPacket();
            sendItemNoticeGameBroadcastPacket.readFrom(jceInputStream);
            return sendItemNoticeGameBroadcastPacket;
        }

        // Returns an array of i null slots as the Parcelable.Creator contract expects.
        public SendItemNoticeGameBroadcastPacket[] newArray(int i) {
            return new SendItemNoticeGameBroadcastPacket[i];
        }
    };
}
