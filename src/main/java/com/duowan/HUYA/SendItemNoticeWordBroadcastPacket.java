/*
 * Carries one packet of 25 fields (ids, nicknames, counts, levels, an extension string, a flag and
 * a nested noble level struct) in the Jce tag-value format, each field under a fixed tag from 0 to
 * 24. readFrom and writeTo map fields to the same tags. writeToParcel and CREATOR move the packet
 * through an Android parcel by storing the encoded bytes as one byte array and decoding them
 * again. display, equals and hashCode walk the same fields in tag order. The only state shared
 * between instances is the static prototype used to decode the nested struct at tag 21.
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

public class SendItemNoticeWordBroadcastPacket extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static decode prototype for tag 21, created lazily by the first readFrom and then shared by
     * every instance. It only tells the stream which struct type to build, so it should not be
     * filled or modified by callers.
     */
    static NobleLevelInfo cache_tNobleLevel;
    /**
     * Rebuilds a packet from a parcel by reading back the single byte array that writeToParcel
     * stored and decoding it with readFrom. The parcel holds nothing else for this object, so the
     * two sides must stay paired.
     */
    public static final Creator<SendItemNoticeWordBroadcastPacket> CREATOR = new Creator<SendItemNoticeWordBroadcastPacket>() {
        public SendItemNoticeWordBroadcastPacket createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // The bytes have to be loaded into the stream before readFrom runs, otherwise there is
            // nothing to decode.
            jceInputStream.warp(parcel.createByteArray());
            SendItemNoticeWordBroadcastPacket sendItemNoticeWordBroadcastPacket = new SendItemNoticeWordBroadcastPacket();
            sendItemNoticeWordBroadcastPacket.readFrom(jceInputStream);
            return sendItemNoticeWordBroadcastPacket;
        }

        public SendItemNoticeWordBroadcastPacket[] newArray(int i) {
            return new SendItemNoticeWordBroadcastPacket[i];
        }
    };
    /**
     * Every field starts with a non-null default. readFrom passes each primitive's current value
     * as the fallback for its tag, so on a fresh instance a missing tag leaves these zeros and
     * false in place.
     */
    public long lNoticeChannelCount = 0;
    public long lPresenterUid = 0;
    public String sPresenterNick = "";
    public long lPresenterYY = 0;
    public long lRoomId = 0;
    public long lSenderSid = 0;
    public long lSenderUid = 0;
    public String sSenderNick = "";
    public int iItemType = 0;
    public int iItemCount = 0;
    public int iItemCountByGroup = 0;
    public int iItemGroup = 0;
    public int iShowTime = 0;
    public int iSuperPupleLevel = 0;
    public int iDisplayInfo = 0;
    public int iTemplateType = 0;
    public String sExpand = "";
    public long lSid = 0;
    public long lSubSid = 0;
    public boolean bBusi = false;
    public int iNobleLevel = 0;
    public NobleLevelInfo tNobleLevel = null;
    public int iGameId = 0;
    public int iUpgradeLevel = 0;
    public int iJumpType = 0;

    /**
     * Arguments follow tag order (0 to 24), not the field declaration order above. For example,
     * lNoticeChannelCount is the eighth argument because it is tag 7, and iJumpType is last as tag
     * 24. Strings and tNobleLevel are stored as given, with no null check.
     */
    public SendItemNoticeWordBroadcastPacket(int iItemType, int iItemCount, long lSenderSid, long lSenderUid, String sSenderNick, long lPresenterUid, String sPresenterNick, long lNoticeChannelCount, int iItemCountByGroup, int iItemGroup, int iDisplayInfo, int iSuperPupleLevel, int iTemplateType, String sExpand, boolean bBusi, int iShowTime, long lPresenterYY, long lSid, long lSubSid, long lRoomId, int iNobleLevel, NobleLevelInfo tNobleLevel, int iGameId, int iUpgradeLevel, int iJumpType) {
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.lSenderSid = lSenderSid;
        this.lSenderUid = lSenderUid;
        this.sSenderNick = sSenderNick;
        this.lPresenterUid = lPresenterUid;
        this.sPresenterNick = sPresenterNick;
        this.lNoticeChannelCount = lNoticeChannelCount;
        this.iItemCountByGroup = iItemCountByGroup;
        this.iItemGroup = iItemGroup;
        this.iDisplayInfo = iDisplayInfo;
        this.iSuperPupleLevel = iSuperPupleLevel;
        this.iTemplateType = iTemplateType;
        this.sExpand = sExpand;
        this.bBusi = bBusi;
        this.iShowTime = iShowTime;
        this.lPresenterYY = lPresenterYY;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.lRoomId = lRoomId;
        this.iNobleLevel = iNobleLevel;
        this.tNobleLevel = tNobleLevel;
        this.iGameId = iGameId;
        this.iUpgradeLevel = iUpgradeLevel;
        this.iJumpType = iJumpType;
    }

    /**
     * Used by CREATOR to get a blank instance before readFrom fills it; all fields keep their
     * declared defaults until then.
     */
    public SendItemNoticeWordBroadcastPacket() {
    }

    /**
     * Returns the superclass clone, or null if that call throws CloneNotSupportedException, which
     * is caught and dropped. This method does not clone the nested tNobleLevel itself.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Reads each field under its tag, passing false so that no tag is required. The tags must
     * match writeTo exactly: iItemType is tag 0 in both, iJumpType tag 24 in both. Reading a field
     * under the wrong tag would give it another field's value, or leave it at its fallback.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iItemType = jceInputStream.read(this.iItemType, 0, false);
        this.iItemCount = jceInputStream.read(this.iItemCount, 1, false);
        this.lSenderSid = jceInputStream.read(this.lSenderSid, 2, false);
        this.lSenderUid = jceInputStream.read(this.lSenderUid, 3, false);
        this.sSenderNick = jceInputStream.readString(4, false);
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 5, false);
        this.sPresenterNick = jceInputStream.readString(6, false);
        this.lNoticeChannelCount = jceInputStream.read(this.lNoticeChannelCount, 7, false);
        this.iItemCountByGroup = jceInputStream.read(this.iItemCountByGroup, 8, false);
        this.iItemGroup = jceInputStream.read(this.iItemGroup, 9, false);
        this.iDisplayInfo = jceInputStream.read(this.iDisplayInfo, 10, false);
        this.iSuperPupleLevel = jceInputStream.read(this.iSuperPupleLevel, 11, false);
        this.iTemplateType = jceInputStream.read(this.iTemplateType, 12, false);
        this.sExpand = jceInputStream.readString(13, false);
        this.bBusi = jceInputStream.read(this.bBusi, 14, false);
        this.iShowTime = jceInputStream.read(this.iShowTime, 15, false);
        this.lPresenterYY = jceInputStream.read(this.lPresenterYY, 16, false);
        this.lSid = jceInputStream.read(this.lSid, 17, false);
        this.lSubSid = jceInputStream.read(this.lSubSid, 18, false);
        this.lRoomId = jceInputStream.read(this.lRoomId, 19, false);
        this.iNobleLevel = jceInputStream.read(this.iNobleLevel, 20, false);
        // The prototype is built once on first use and reused on every later read, giving the
        // stream the struct type for tag 21.
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        this.tNobleLevel = (NobleLevelInfo) jceInputStream.read(cache_tNobleLevel, 21, false);
        this.iGameId = jceInputStream.read(this.iGameId, 22, false);
        this.iUpgradeLevel = jceInputStream.read(this.iUpgradeLevel, 23, false);
        this.iJumpType = jceInputStream.read(this.iJumpType, 24, false);
    }

    /**
     * Writes every primitive field unconditionally, but skips sSenderNick, sPresenterNick, sExpand
     * and tNobleLevel when they are null, so a null reference is simply absent from the bytes.
     * readFrom treats every tag as optional, so such output still decodes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iItemType, 0);
        jceOutputStream.write(this.iItemCount, 1);
        jceOutputStream.write(this.lSenderSid, 2);
        jceOutputStream.write(this.lSenderUid, 3);
        if (this.sSenderNick != null) {
            jceOutputStream.write(this.sSenderNick, 4);
        }
        jceOutputStream.write(this.lPresenterUid, 5);
        if (this.sPresenterNick != null) {
            jceOutputStream.write(this.sPresenterNick, 6);
        }
        jceOutputStream.write(this.lNoticeChannelCount, 7);
        jceOutputStream.write(this.iItemCountByGroup, 8);
        jceOutputStream.write(this.iItemGroup, 9);
        jceOutputStream.write(this.iDisplayInfo, 10);
        jceOutputStream.write(this.iSuperPupleLevel, 11);
        jceOutputStream.write(this.iTemplateType, 12);
        if (this.sExpand != null) {
            jceOutputStream.write(this.sExpand, 13);
        }
        jceOutputStream.write(this.bBusi, 14);
        jceOutputStream.write(this.iShowTime, 15);
        jceOutputStream.write(this.lPresenterYY, 16);
        jceOutputStream.write(this.lSid, 17);
        jceOutputStream.write(this.lSubSid, 18);
        jceOutputStream.write(this.lRoomId, 19);
        jceOutputStream.write(this.iNobleLevel, 20);
        if (this.tNobleLevel != null) {
            jceOutputStream.write(this.tNobleLevel, 21);
        }
        jceOutputStream.write(this.iGameId, 22);
        jceOutputStream.write(this.iUpgradeLevel, 23);
        jceOutputStream.write(this.iJumpType, 24);
    }

    /**
     * Appends each field with its name to the builder through JceDisplayer at indent level i, in
     * tag order. This is for readable dumps and has no effect on encoding.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iItemType, "iItemType");
        jceDisplayer.display(this.iItemCount, "iItemCount");
        jceDisplayer.display(this.lSenderSid, "lSenderSid");
        jceDisplayer.display(this.lSenderUid, "lSenderUid");
        jceDisplayer.display(this.sSenderNick, "sSenderNick");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sPresenterNick, "sPresenterNick");
        jceDisplayer.display(this.lNoticeChannelCount, "lNoticeChannelCount");
        jceDisplayer.display(this.iItemCountByGroup, "iItemCountByGroup");
        jceDisplayer.display(this.iItemGroup, "iItemGroup");
        jceDisplayer.display(this.iDisplayInfo, "iDisplayInfo");
        jceDisplayer.display(this.iSuperPupleLevel, "iSuperPupleLevel");
        jceDisplayer.display(this.iTemplateType, "iTemplateType");
        jceDisplayer.display(this.sExpand, "sExpand");
        jceDisplayer.display(this.bBusi, "bBusi");
        jceDisplayer.display(this.iShowTime, "iShowTime");
        jceDisplayer.display(this.lPresenterYY, "lPresenterYY");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.lRoomId, "lRoomId");
        jceDisplayer.display(this.iNobleLevel, "iNobleLevel");
        jceDisplayer.display(this.tNobleLevel, "tNobleLevel");
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.iUpgradeLevel, "iUpgradeLevel");
        jceDisplayer.display(this.iJumpType, "iJumpType");
    }

    /**
     * True only for another instance of exactly this class whose 25 fields all match under
     * JceUtil.equals. The getClass check means a subclass instance is never equal to a plain one.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendItemNoticeWordBroadcastPacket sendItemNoticeWordBroadcastPacket = (SendItemNoticeWordBroadcastPacket) obj;
        if (JceUtil.equals(this.iItemType, sendItemNoticeWordBroadcastPacket.iItemType) && JceUtil.equals(this.iItemCount, sendItemNoticeWordBroadcastPacket.iItemCount) && JceUtil.equals(this.lSenderSid, sendItemNoticeWordBroadcastPacket.lSenderSid) && JceUtil.equals(this.lSenderUid, sendItemNoticeWordBroadcastPacket.lSenderUid) && JceUtil.equals(this.sSenderNick, sendItemNoticeWordBroadcastPacket.sSenderNick) && JceUtil.equals(this.lPresenterUid, sendItemNoticeWordBroadcastPacket.lPresenterUid) && JceUtil.equals(this.sPresenterNick, sendItemNoticeWordBroadcastPacket.sPresenterNick) && JceUtil.equals(this.lNoticeChannelCount, sendItemNoticeWordBroadcastPacket.lNoticeChannelCount) && JceUtil.equals(this.iItemCountByGroup, sendItemNoticeWordBroadcastPacket.iItemCountByGroup) && JceUtil.equals(this.iItemGroup, sendItemNoticeWordBroadcastPacket.iItemGroup) && JceUtil.equals(this.iDisplayInfo, sendItemNoticeWordBroadcastPacket.iDisplayInfo) && JceUtil.equals(this.iSuperPupleLevel, sendItemNoticeWordBroadcastPacket.iSuperPupleLevel) && JceUtil.equals(this.iTemplateType, sendItemNoticeWordBroadcastPacket.iTemplateType) && JceUtil.equals(this.sExpand, sendItemNoticeWordBroadcastPacket.sExpand) && JceUtil.equals(this.bBusi, sendItemNoticeWordBroadcastPacket.bBusi) && JceUtil.equals(this.iShowTime, sendItemNoticeWordBroadcastPacket.iShowTime) && JceUtil.equals(this.lPresenterYY, sendItemNoticeWordBroadcastPacket.lPresenterYY) && JceUtil.equals(this.lSid, sendItemNoticeWordBroadcastPacket.lSid) && JceUtil.equals(this.lSubSid, sendItemNoticeWordBroadcastPacket.lSubSid) && JceUtil.equals(this.lRoomId, sendItemNoticeWordBroadcastPacket.lRoomId) && JceUtil.equals(this.iNobleLevel, sendItemNoticeWordBroadcastPacket.iNobleLevel) && JceUtil.equals(this.tNobleLevel, sendItemNoticeWordBroadcastPacket.tNobleLevel) && JceUtil.equals(this.iGameId, sendItemNoticeWordBroadcastPacket.iGameId) && JceUtil.equals(this.iUpgradeLevel, sendItemNoticeWordBroadcastPacket.iUpgradeLevel) && JceUtil.equals(this.iJumpType, sendItemNoticeWordBroadcastPacket.iJumpType)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same 25 fields, in the same order as equals, by collecting each JceUtil hash into
     * an int array and passing it to Arrays.hashCode. Packets that are equal therefore hash alike;
     * a field added to equals needs adding here too.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iItemType), JceUtil.hashCode(this.iItemCount), JceUtil.hashCode(this.lSenderSid), JceUtil.hashCode(this.lSenderUid), JceUtil.hashCode(this.sSenderNick), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sPresenterNick), JceUtil.hashCode(this.lNoticeChannelCount), JceUtil.hashCode(this.iItemCountByGroup), JceUtil.hashCode(this.iItemGroup), JceUtil.hashCode(this.iDisplayInfo), JceUtil.hashCode(this.iSuperPupleLevel), JceUtil.hashCode(this.iTemplateType), JceUtil.hashCode(this.sExpand), JceUtil.hashCode(this.bBusi), JceUtil.hashCode(this.iShowTime), JceUtil.hashCode(this.lPresenterYY), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lSubSid), JceUtil.hashCode(this.lRoomId), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.tNobleLevel), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.iUpgradeLevel), JceUtil.hashCode(this.iJumpType)});
    }

    /**
     * Hard-coded names returned for the Jce framework; renaming or moving the class does not
     * update these strings.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.SendItemNoticeWordBroadcastPacket";
    }

    public String className() {
        return "HUYA.SendItemNoticeWordBroadcastPacket";
    }

    /**
     * 0 declares that the parcel contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array for createFromParcel to
     * decode. The flags argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Getters exist for only some fields; the remaining fields are read directly as public
     * members.
     */
    public int getIDisplayInfo() {
        return iDisplayInfo;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public int getIItemCountByGroup() {
        return iItemCountByGroup;
    }

    public int getIItemGroup() {
        return iItemGroup;
    }

    public int getIItemType() {
        return iItemType;
    }

    public int getISuperPupleLevel() {
        return iSuperPupleLevel;
    }

    public long getLNoticeChannelCount() {
        return lNoticeChannelCount;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public long getLSenderSid() {
        return lSenderSid;
    }

    public long getLSenderUid() {
        return lSenderUid;
    }

    public String getSExpand() {
        return sExpand;
    }

    public String getSPresenterNick() {
        return sPresenterNick;
    }

    public String getSSenderNick() {
        return sSenderNick;
    }
}
