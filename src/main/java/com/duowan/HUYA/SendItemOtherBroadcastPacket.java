/*
 * Carries a packet of two ids, a pay time and pay id, three strings, two lists of item structs and
 * two nested structs, encoded in the Jce tag-value format under tags 0, 1 and 3 to 11. readFrom
 * and writeTo use the same tags, and writeToParcel and CREATOR pass the encoded bytes through an
 * Android parcel as one byte array. Four static prototypes, shared by every instance, tell the
 * stream what to decode for the list and struct tags.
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

public class SendItemOtherBroadcastPacket extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel into a fresh instance through readFrom;
     * nothing else is read from the parcel.
     */
    public static final Creator<SendItemOtherBroadcastPacket> CREATOR = new Creator<SendItemOtherBroadcastPacket>() {
        public SendItemOtherBroadcastPacket createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            SendItemOtherBroadcastPacket sendItemOtherBroadcastPacket = new SendItemOtherBroadcastPacket();
            sendItemOtherBroadcastPacket.readFrom(jceInputStream);
            return sendItemOtherBroadcastPacket;
        }

        public SendItemOtherBroadcastPacket[] newArray(int i) {
            return new SendItemOtherBroadcastPacket[i];
        }
    };
    /**
     * Decode prototypes created lazily on the first readFrom and shared across all instances. Each
     * list prototype holds one element so that the stream knows the element type.
     */
    static ItemSize cache_tItemSize;
    static NobleLevelInfo cache_tNobleLevel;
    static ArrayList<ItemCount> cache_vItemInfo;
    static ArrayList<ItemRoute> cache_vItemRoute;
    public long lPayTime = 0;
    public long lRecvPid = 0;
    public long lSendUid = 0;
    public ItemSize tItemSize = null;
    public NobleLevelInfo tNobleLevel = null;
    public String sPayId = "";
    public String sRecvNick = "";
    public String sSendAvatar = "";
    public String sSendNick = "";
    /**
     * Unlike the strings, the lists and structs start as null, so writeTo leaves them out until
     * they are set.
     */
    public ArrayList<ItemCount> vItemInfo = null;
    public ArrayList<ItemRoute> vItemRoute = null;

    /**
     * Arguments are in tag order. Lists and structs are stored by reference, so later changes to a
     * passed list show up in this packet.
     */
    public SendItemOtherBroadcastPacket(long lSendUid, long lRecvPid, long lPayTime, String sPayId, String sSendNick, String sRecvNick, String sSendAvatar, ArrayList<ItemCount> vItemInfo, ArrayList<ItemRoute> vItemRoute, ItemSize tItemSize, NobleLevelInfo tNobleLevel) {
        this.lSendUid = lSendUid;
        this.lRecvPid = lRecvPid;
        this.lPayTime = lPayTime;
        this.sPayId = sPayId;
        this.sSendNick = sSendNick;
        this.sRecvNick = sRecvNick;
        this.sSendAvatar = sSendAvatar;
        this.vItemInfo = vItemInfo;
        this.vItemRoute = vItemRoute;
        this.tItemSize = tItemSize;
        this.tNobleLevel = tNobleLevel;
    }

    public SendItemOtherBroadcastPacket() {
    }

    /**
     * Returns the superclass clone, or null if that call throws CloneNotSupportedException, which
     * is swallowed. This method does not copy the lists or nested structs itself.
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
     * No field uses tag 2: lPayTime is read at tag 3, matching writeTo. Both methods need the same
     * numbering for bytes written by one to decode correctly in the other. Every tag is optional
     * here.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.lSendUid = jceInputStream.read(this.lSendUid, 0, false);
        this.lRecvPid = jceInputStream.read(this.lRecvPid, 1, false);
        this.lPayTime = jceInputStream.read(this.lPayTime, 3, false);
        this.sPayId = jceInputStream.readString(4, false);
        this.sSendNick = jceInputStream.readString(5, false);
        this.sRecvNick = jceInputStream.readString(6, false);
        this.sSendAvatar = jceInputStream.readString(7, false);
        // Built once; its single ItemCount entry gives the element type for tag 8. The ItemRoute
        // list below does the same for tag 9.
        if (cache_vItemInfo == null) {
            cache_vItemInfo = new ArrayList();
            cache_vItemInfo.add(new ItemCount());
        }
        this.vItemInfo = (ArrayList) jceInputStream.read(cache_vItemInfo, 8, false);
        if (cache_vItemRoute == null) {
            cache_vItemRoute = new ArrayList();
            cache_vItemRoute.add(new ItemRoute());
        }
        this.vItemRoute = (ArrayList) jceInputStream.read(cache_vItemRoute, 9, false);
        if (cache_tItemSize == null) {
            cache_tItemSize = new ItemSize();
        }
        this.tItemSize = (ItemSize) jceInputStream.read(cache_tItemSize, 10, false);
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        this.tNobleLevel = (NobleLevelInfo) jceInputStream.read(cache_tNobleLevel, 11, false);
    }

    /**
     * Always writes the three longs (tags 0, 1 and 3). Each string, list or struct is written only
     * when non-null, so a null vItemInfo, for example, leaves tag 8 absent from the bytes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lSendUid, 0);
        jceOutputStream.write(this.lRecvPid, 1);
        jceOutputStream.write(this.lPayTime, 3);
        if (this.sPayId != null) {
            jceOutputStream.write(this.sPayId, 4);
        }
        if (this.sSendNick != null) {
            jceOutputStream.write(this.sSendNick, 5);
        }
        if (this.sRecvNick != null) {
            jceOutputStream.write(this.sRecvNick, 6);
        }
        if (this.sSendAvatar != null) {
            jceOutputStream.write(this.sSendAvatar, 7);
        }
        if (this.vItemInfo != null) {
            jceOutputStream.write(this.vItemInfo, 8);
        }
        if (this.vItemRoute != null) {
            jceOutputStream.write(this.vItemRoute, 9);
        }
        if (this.tItemSize != null) {
            jceOutputStream.write(this.tItemSize, 10);
        }
        if (this.tNobleLevel != null) {
            jceOutputStream.write(this.tNobleLevel, 11);
        }
    }

    /**
     * Appends each field with its name to the builder at indent level i, in tag order, for
     * readable dumps.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.lSendUid, "lSendUid");
        jceDisplayer.display(this.lRecvPid, "lRecvPid");
        jceDisplayer.display(this.lPayTime, "lPayTime");
        jceDisplayer.display(this.sPayId, "sPayId");
        jceDisplayer.display(this.sSendNick, "sSendNick");
        jceDisplayer.display(this.sRecvNick, "sRecvNick");
        jceDisplayer.display(this.sSendAvatar, "sSendAvatar");
        jceDisplayer.display(this.vItemInfo, "vItemInfo");
        jceDisplayer.display(this.vItemRoute, "vItemRoute");
        jceDisplayer.display(this.tItemSize, "tItemSize");
        jceDisplayer.display(this.tNobleLevel, "tNobleLevel");
    }

    /**
     * True only for another instance of exactly this class whose eleven fields, including both
     * lists and both nested structs, all match under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendItemOtherBroadcastPacket sendItemOtherBroadcastPacket = (SendItemOtherBroadcastPacket) obj;
        if (JceUtil.equals(this.lSendUid, sendItemOtherBroadcastPacket.lSendUid) && JceUtil.equals(this.lRecvPid, sendItemOtherBroadcastPacket.lRecvPid) && JceUtil.equals(this.lPayTime, sendItemOtherBroadcastPacket.lPayTime) && JceUtil.equals(this.sPayId, sendItemOtherBroadcastPacket.sPayId) && JceUtil.equals(this.sSendNick, sendItemOtherBroadcastPacket.sSendNick) && JceUtil.equals(this.sRecvNick, sendItemOtherBroadcastPacket.sRecvNick) && JceUtil.equals(this.sSendAvatar, sendItemOtherBroadcastPacket.sSendAvatar) && JceUtil.equals(this.vItemInfo, sendItemOtherBroadcastPacket.vItemInfo) && JceUtil.equals(this.vItemRoute, sendItemOtherBroadcastPacket.vItemRoute) && JceUtil.equals(this.tItemSize, sendItemOtherBroadcastPacket.tItemSize) && JceUtil.equals(this.tNobleLevel, sendItemOtherBroadcastPacket.tNobleLevel)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the JceUtil hash of each field, in the same order as equals, through
     * Arrays.hashCode, so equal packets give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSendUid), JceUtil.hashCode(this.lRecvPid), JceUtil.hashCode(this.lPayTime), JceUtil.hashCode(this.sPayId), JceUtil.hashCode(this.sSendNick), JceUtil.hashCode(this.sRecvNick), JceUtil.hashCode(this.sSendAvatar), JceUtil.hashCode(this.vItemInfo), JceUtil.hashCode(this.vItemRoute), JceUtil.hashCode(this.tItemSize), JceUtil.hashCode(this.tNobleLevel)});
    }

    /**
     * Hard-coded names returned for the Jce framework; they do not follow a rename or package
     * move.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.SendItemOtherBroadcastPacket";
    }

    public String className() {
        return "HUYA.SendItemOtherBroadcastPacket";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array for createFromParcel to read back.
     * The flags argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
