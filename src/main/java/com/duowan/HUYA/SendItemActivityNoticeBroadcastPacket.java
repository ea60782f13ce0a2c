/*
 * Holds one broadcast notice about an item activity effect (ids, nicknames, an effect URL and a
 * frame count) and converts it to and from the JCE tagged binary format. readFrom and writeTo
 * share one tag per field, numbered 0 to 8 in declaration order, and those tags must stay matched
 * between the two methods. Android Parcel support reuses the same encoding: the whole struct
 * travels as a single JCE byte array. equals, hashCode and display all cover the same nine fields.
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

public class SendItemActivityNoticeBroadcastPacket extends JceStruct implements Cloneable, Parcelable {
    public int iEffectId = 0;
    public long lSid = 0;
    public long lSubSid = 0;
    public long lSenderUid = 0;
    public long lPresenterUid = 0;
    /**
     * String fields start as empty rather than null, so a freshly built packet writes all nine
     * tags.
     */
    public String sSenderNick = "";
    public String sPresenterNick = "";
    public String sEffectUrl = "";
    public int iFrames = 0;

    public SendItemActivityNoticeBroadcastPacket() {
    }

    /**
     * Stores each argument as given with no checks; a null string passed here is simply left out
     * by writeTo.
     */
    public SendItemActivityNoticeBroadcastPacket(int iEffectId, long lSid, long lSubSid, long lSenderUid, long lPresenterUid, String sSenderNick, String sPresenterNick, String sEffectUrl, int iFrames) {
        this.iEffectId = iEffectId;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.lSenderUid = lSenderUid;
        this.lPresenterUid = lPresenterUid;
        this.sSenderNick = sSenderNick;
        this.sPresenterNick = sPresenterNick;
        this.sEffectUrl = sEffectUrl;
        this.iFrames = iFrames;
    }

    /**
     * Equal only when the runtime class matches exactly and all nine fields match by
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendItemActivityNoticeBroadcastPacket sendItemActivityNoticeBroadcastPacket = (SendItemActivityNoticeBroadcastPacket) obj;
        return JceUtil.equals(this.iEffectId, sendItemActivityNoticeBroadcastPacket.iEffectId) && JceUtil.equals(this.lSid, sendItemActivityNoticeBroadcastPacket.lSid) && JceUtil.equals(this.lSubSid, sendItemActivityNoticeBroadcastPacket.lSubSid) && JceUtil.equals(this.lSenderUid, sendItemActivityNoticeBroadcastPacket.lSenderUid) && JceUtil.equals(this.lPresenterUid, sendItemActivityNoticeBroadcastPacket.lPresenterUid) && JceUtil.equals(this.sSenderNick, sendItemActivityNoticeBroadcastPacket.sSenderNick) && JceUtil.equals(this.sPresenterNick, sendItemActivityNoticeBroadcastPacket.sPresenterNick) && JceUtil.equals(this.sEffectUrl, sendItemActivityNoticeBroadcastPacket.sEffectUrl) && JceUtil.equals(this.iFrames, sendItemActivityNoticeBroadcastPacket.iFrames);
    }

    public String className() {
        return "HUYA.SendItemActivityNoticeBroadcastPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendItemActivityNoticeBroadcastPacket";
    }

    /**
     * Hashes the same nine fields that equals compares, in the same order, so packets that compare
     * equal also hash equal.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iEffectId), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lSubSid), JceUtil.hashCode(this.lSenderUid), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sSenderNick), JceUtil.hashCode(this.sPresenterNick), JceUtil.hashCode(this.sEffectUrl), JceUtil.hashCode(this.iFrames)});
    }

    /**
     * Each read passes the field's current value as the fallback and marks the tag as optional, so
     * a tag missing from the stream leaves that field as it was, for example iFrames stays 0 on a
     * new packet.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iEffectId = jceInputStream.read(this.iEffectId, 0, false);
        this.lSid = jceInputStream.read(this.lSid, 1, false);
        this.lSubSid = jceInputStream.read(this.lSubSid, 2, false);
        this.lSenderUid = jceInputStream.read(this.lSenderUid, 3, false);
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 4, false);
        this.sSenderNick = jceInputStream.readString(5, false);
        this.sPresenterNick = jceInputStream.readString(6, false);
        this.sEffectUrl = jceInputStream.readString(7, false);
        this.iFrames = jceInputStream.read(this.iFrames, 8, false);
    }

    /**
     * The write order follows the tags 0 to 8; a tag renumbered here must be renumbered in
     * readFrom too.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iEffectId, 0);
        jceOutputStream.write(this.lSid, 1);
        jceOutputStream.write(this.lSubSid, 2);
        jceOutputStream.write(this.lSenderUid, 3);
        jceOutputStream.write(this.lPresenterUid, 4);
        // A null nickname or URL is skipped rather than written, so that tag is absent from the
        // output.
        String senderNick = this.sSenderNick;
        if (senderNick != null) {
            jceOutputStream.write(senderNick, 5);
        }
        String presenterNick = this.sPresenterNick;
        if (presenterNick != null) {
            jceOutputStream.write(presenterNick, 6);
        }
        String effectUrl = this.sEffectUrl;
        if (effectUrl != null) {
            jceOutputStream.write(effectUrl, 7);
        }
        jceOutputStream.write(this.iFrames, 8);
    }

    /**
     * Appends every field, labelled by name, to sb at indent level i through JceDisplayer.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iEffectId, "iEffectId");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.lSenderUid, "lSenderUid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sSenderNick, "sSenderNick");
        jceDisplayer.display(this.sPresenterNick, "sPresenterNick");
        jceDisplayer.display(this.sEffectUrl, "sEffectUrl");
        jceDisplayer.display(this.iFrames, "iFrames");
    }

    /**
     * Object.clone gives a field-by-field copy, so the clone shares its String instances with this
     * packet; the catch returns null instead of throwing.
     */
    public Object clone() {
        try {
            return (SendItemActivityNoticeBroadcastPacket) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the bytes as one array, so the flags argument i has no
     * effect on the output.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SendItemActivityNoticeBroadcastPacket> CREATOR = new Creator<SendItemActivityNoticeBroadcastPacket>() {
        // Reverses writeToParcel: reads the byte array back, wraps it in a JceInputStream and
        // fills a new packet through readFrom.
        public SendItemActivityNoticeBroadcastPacket createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            SendItemActivityNoticeBroadcastPacket sendItemActivityNoticeBroadcastPacket = new SendItemActivityNoticeBroadcastPacket();
            sendItemActivityNoticeBroadcastPacket.readFrom(jceInputStream);
            return sendItemActivityNoticeBroadcastPacket;
        }

        public SendItemActivityNoticeBroadcastPacket[] newArray(int i) {
            return new SendItemActivityNoticeBroadcastPacket[i];
        }
    };
}
