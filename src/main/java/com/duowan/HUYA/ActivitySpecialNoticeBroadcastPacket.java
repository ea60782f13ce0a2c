/*
 * Holds one broadcast notice record and converts it to and from the tagged JCE binary form, which
 * also carries it across Android Parcels. writeTo and readFrom are the two halves of that format
 * and must agree on each field's tag: 0 to 4 and 6 to 10, with 5 used on neither side. The Parcel
 * path wraps writeTo's bytes in one byte array, and the CREATOR decodes them into a fresh instance
 * through readFrom. equals, hashCode and display all walk the same ten fields in the same order.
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
import java.util.HashMap;
import java.util.Map;

public class ActivitySpecialNoticeBroadcastPacket extends JceStruct implements Cloneable, Parcelable {

    /**
     * Type sample for decoding tag 8, built on the first readFrom and then shared by all
     * instances; its single entry tells the decoder that a map of String to String is expected.
     */
    static Map<String, String> cache_mAvatarUrl;

    /**
     * Same role for tag 9: its one entry holds an ActivitySpecialContentItem, so map values are
     * decoded as that struct.
     */
    static Map<String, ActivitySpecialContentItem> cache_mDiyTips;

    /**
     * Same role for tag 10: one ActivitySpecialContentItem element sets the list's element type.
     */
    static ArrayList<ActivitySpecialContentItem> cache_vDiyContent;

    /**
     * readFrom passes each primitive's current value as the fallback, so these zero starting
     * values survive a stream that omits their tags.
     */
    public int iResourceId = 0;
    public long lSenderUid = 0;
    public long lPresenterUid = 0;
    public String sAvatarUrl = "";
    public int iSFold = 0;
    public int iComboScore = 0;
    public long lComboSeqId = 0;
    public Map<String, String> mAvatarUrl = null;
    public Map<String, ActivitySpecialContentItem> mDiyTips = null;
    public ArrayList<ActivitySpecialContentItem> vDiyContent = null;

    public ActivitySpecialNoticeBroadcastPacket() {
    }

    /**
     * Keeps the given map and list references as they are, so later changes the caller makes to
     * them show through this packet.
     */
    public ActivitySpecialNoticeBroadcastPacket(int iResourceId, long lSenderUid, long lPresenterUid, String sAvatarUrl, int iSFold, int iComboScore, long lComboSeqId, Map<String, String> mAvatarUrl, Map<String, ActivitySpecialContentItem> mDiyTips, ArrayList<ActivitySpecialContentItem> vDiyContent) {
        this.iResourceId = iResourceId;
        this.lSenderUid = lSenderUid;
        this.lPresenterUid = lPresenterUid;
        this.sAvatarUrl = sAvatarUrl;
        this.iSFold = iSFold;
        this.iComboScore = iComboScore;
        this.lComboSeqId = lComboSeqId;
        this.mAvatarUrl = mAvatarUrl;
        this.mDiyTips = mDiyTips;
        this.vDiyContent = vDiyContent;
    }

    public String className() {
        return "HUYA.ActivitySpecialNoticeBroadcastPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivitySpecialNoticeBroadcastPacket";
    }

    /**
     * Encodes the whole struct with writeTo and stores the result as one length-prefixed byte
     * array; the flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reads back the byte array that writeToParcel wrote and decodes it into a new packet, so both
     * sides go through the JCE form rather than through separate Parcel calls per field.
     */
    public static final Parcelable.Creator<ActivitySpecialNoticeBroadcastPacket> CREATOR = new Parcelable.Creator<ActivitySpecialNoticeBroadcastPacket>() {
        public ActivitySpecialNoticeBroadcastPacket createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ActivitySpecialNoticeBroadcastPacket packet = new ActivitySpecialNoticeBroadcastPacket();
            packet.readFrom(jceInputStream);
            return packet;
        }

        public ActivitySpecialNoticeBroadcastPacket[] newArray(int i) {
            return new ActivitySpecialNoticeBroadcastPacket[i];
        }
    };

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iResourceId, "iResourceId");
        jceDisplayer.display(this.lSenderUid, "lSenderUid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.iSFold, "iSFold");
        jceDisplayer.display(this.iComboScore, "iComboScore");
        jceDisplayer.display(this.lComboSeqId, "lComboSeqId");
        jceDisplayer.display(this.mAvatarUrl, "mAvatarUrl");
        jceDisplayer.display(this.mDiyTips, "mDiyTips");
        jceDisplayer.display(this.vDiyContent, "vDiyContent");
    }

    /**
     * Two packets are equal only when they are the same class and all ten fields match through
     * JceUtil.equals; hashCode mixes the same ten fields, which keeps the two consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivitySpecialNoticeBroadcastPacket packet = (ActivitySpecialNoticeBroadcastPacket) obj;
        return JceUtil.equals(this.iResourceId, packet.iResourceId) && JceUtil.equals(this.lSenderUid, packet.lSenderUid) && JceUtil.equals(this.lPresenterUid, packet.lPresenterUid) && JceUtil.equals(this.sAvatarUrl, packet.sAvatarUrl) && JceUtil.equals(this.iSFold, packet.iSFold) && JceUtil.equals(this.iComboScore, packet.iComboScore) && JceUtil.equals(this.lComboSeqId, packet.lComboSeqId) && JceUtil.equals(this.mAvatarUrl, packet.mAvatarUrl) && JceUtil.equals(this.mDiyTips, packet.mDiyTips) && JceUtil.equals(this.vDiyContent, packet.vDiyContent);
    }

    public int hashCode() {
        return (Arrays.hashCode(new int[]{JceUtil.hashCode(this.iResourceId), JceUtil.hashCode(this.lSenderUid), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.iSFold), JceUtil.hashCode(this.iComboScore), JceUtil.hashCode(this.lComboSeqId), JceUtil.hashCode(this.mAvatarUrl), JceUtil.hashCode(this.mDiyTips), JceUtil.hashCode(this.vDiyContent)}));
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the two maps and the list with this
     * packet; null is returned only if the clone call throws.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each field is read as optional in ascending tag order, so a missing tag leaves a fallback
     * value instead of failing the read.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iResourceId = jceInputStream.read(this.iResourceId, 0, false);
        this.lSenderUid = jceInputStream.read(this.lSenderUid, 1, false);
        this.lPresenterUid = jceInputStream.read(this.lPresenterUid, 2, false);
        this.sAvatarUrl = jceInputStream.readString(3, false);
        this.iSFold = jceInputStream.read(this.iSFold, 4, false);
        // Tag 5 has no field on either side, so iComboScore uses tag 6 in both readFrom and
        // writeTo.
        this.iComboScore = jceInputStream.read(this.iComboScore, 6, false);
        this.lComboSeqId = jceInputStream.read(this.lComboSeqId, 7, false);
        if (cache_mAvatarUrl == null) {
            cache_mAvatarUrl = new HashMap();
            cache_mAvatarUrl.put("", "");
        }
        // The cast is unchecked; the key and value types come from the sample map, not from the
        // generic declaration.
        this.mAvatarUrl = (Map) jceInputStream.read(cache_mAvatarUrl, 8, false);
        if (cache_mDiyTips == null) {
            cache_mDiyTips = new HashMap();
            cache_mDiyTips.put("", new ActivitySpecialContentItem());
        }
        this.mDiyTips = (Map) jceInputStream.read(cache_mDiyTips, 9, false);
        if (cache_vDiyContent == null) {
            cache_vDiyContent = new ArrayList();
            cache_vDiyContent.add(new ActivitySpecialContentItem());
        }
        this.vDiyContent = (ArrayList) jceInputStream.read(cache_vDiyContent, 10, false);
    }

    /**
     * Writes fields in the tag order readFrom expects; the primitives are always written, even
     * when zero, while the string and the three collections are written only when non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iResourceId, 0);
        jceOutputStream.write(this.lSenderUid, 1);
        jceOutputStream.write(this.lPresenterUid, 2);
        if (this.sAvatarUrl != null) {
            jceOutputStream.write(this.sAvatarUrl, 3);
        }
        jceOutputStream.write(this.iSFold, 4);
        jceOutputStream.write(this.iComboScore, 6);
        jceOutputStream.write(this.lComboSeqId, 7);
        // For example, a packet with sAvatarUrl and mAvatarUrl set but mDiyTips and vDiyContent
        // null produces tags 0 to 4 and 6 to 8 only, and a reader then finds tags 9 and 10 absent.
        if (this.mAvatarUrl != null) {
            jceOutputStream.write(this.mAvatarUrl, 8);
        }
        if (this.mDiyTips != null) {
            jceOutputStream.write(this.mDiyTips, 9);
        }
        if (this.vDiyContent != null) {
            jceOutputStream.write(this.vDiyContent, 10);
        }
    }
}
