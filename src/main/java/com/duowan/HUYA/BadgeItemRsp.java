/*
 * Holds one badge record (type, count, pid, badge name, badge id, plus an optional FaithBadgeItem
 * and SuperFansConfig) and converts it to and from the JCE tagged binary format. writeTo and
 * readFrom are the two halves of that format and share tags 0 to 7. The Parcelable methods reuse
 * them, so an Android Parcel carries the same JCE bytes. equals, hashCode and display all walk the
 * same eight fields in tag order.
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

public class BadgeItemRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype objects passed to the nested struct reads for tags 6 and 7 in readFrom. Being
     * static, they are shared by every BadgeItemRsp and are built only on the first readFrom.
     */
    static FaithBadgeItem cache_tFaithItem;
    static SuperFansConfig cache_tSuperFansConfig;
    public int iBadgeType = 0;
    public int iItemCount = 0;
    public int iItemType = 0;
    public long lBadgeId = 0;
    public long lPid = 0;
    public String sBadgeName = "";
    public FaithBadgeItem tFaithItem;
    public SuperFansConfig tSuperFansConfig;

    public BadgeItemRsp() {
        this.tFaithItem = null;
        this.tSuperFansConfig = null;
    }

    public BadgeItemRsp(int iItemType, int iItemCount, long lPid, String sBadgeName, int iBadgeType, long lBadgeId, FaithBadgeItem tFaithItem, SuperFansConfig tSuperFansConfig) {
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.lPid = lPid;
        this.sBadgeName = sBadgeName;
        this.iBadgeType = iBadgeType;
        this.lBadgeId = lBadgeId;
        this.tFaithItem = tFaithItem;
        this.tSuperFansConfig = tSuperFansConfig;
    }

    /**
     * The whole struct goes into the Parcel as a single JCE byte array, so createFromParcel must
     * read back exactly one byte array. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<BadgeItemRsp> CREATOR = new Creator<BadgeItemRsp>() {
        // Reverses writeToParcel: the byte array is wrapped in a JceInputStream and decoded by
        // readFrom into a freshly constructed instance.
        public BadgeItemRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            BadgeItemRsp badgeItemRsp = new BadgeItemRsp();
            badgeItemRsp.readFrom(jceInputStream);
            return badgeItemRsp;
        }

        public BadgeItemRsp[] newArray(int i) {
            return new BadgeItemRsp[i];
        }
    };

    public String className() {
        return "HUYA.BadgeItemRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BadgeItemRsp";
    }

    /**
     * Tag numbers 0 to 7 are the contract shared with readFrom and with any peer decoding these
     * bytes. Renumbering or reusing a tag breaks decoding of data written with the old numbering.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iItemType, 0);
        jceOutputStream.write(this.iItemCount, 1);
        jceOutputStream.write(this.lPid, 2);
        // A null name or a null nested struct is skipped, so its tag is absent from the output
        // rather than written as an empty value.
        String str = this.sBadgeName;
        if (str != null) {
            jceOutputStream.write(str, 3);
        }
        jceOutputStream.write(this.iBadgeType, 4);
        jceOutputStream.write(this.lBadgeId, 5);
        FaithBadgeItem faithBadgeItem = this.tFaithItem;
        if (faithBadgeItem != null) {
            jceOutputStream.write((JceStruct) faithBadgeItem, 6);
        }
        SuperFansConfig superFansConfig = this.tSuperFansConfig;
        if (superFansConfig != null) {
            jceOutputStream.write((JceStruct) superFansConfig, 7);
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iItemType, "iItemType");
        jceDisplayer.display(this.iItemCount, "iItemCount");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sBadgeName, "sBadgeName");
        jceDisplayer.display(this.iBadgeType, "iBadgeType");
        jceDisplayer.display(this.lBadgeId, "lBadgeId");
        jceDisplayer.display((JceStruct) this.tFaithItem, "tFaithItem");
        jceDisplayer.display((JceStruct) this.tSuperFansConfig, "tSuperFansConfig");
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same
     * FaithBadgeItem and SuperFansConfig instances.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BadgeItemRsp badgeItemRsp = (BadgeItemRsp) obj;
        // Compares the same eight fields that hashCode combines, so two equal objects also produce
        // equal hashes.
        return JceUtil.equals(this.iItemType, badgeItemRsp.iItemType) && JceUtil.equals(this.iItemCount, badgeItemRsp.iItemCount) && JceUtil.equals(this.lPid, badgeItemRsp.lPid) && JceUtil.equals(this.sBadgeName, badgeItemRsp.sBadgeName) && JceUtil.equals(this.iBadgeType, badgeItemRsp.iBadgeType) && JceUtil.equals(this.lBadgeId, badgeItemRsp.lBadgeId) && JceUtil.equals(this.tFaithItem, badgeItemRsp.tFaithItem) && JceUtil.equals(this.tSuperFansConfig, badgeItemRsp.tSuperFansConfig);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iItemType), JceUtil.hashCode(this.iItemCount), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sBadgeName), JceUtil.hashCode(this.iBadgeType), JceUtil.hashCode(this.lBadgeId), JceUtil.hashCode((JceStruct) this.tFaithItem), JceUtil.hashCode((JceStruct) this.tSuperFansConfig)});
    }

    /**
     * Each numeric read passes the field's current value as its fallback and false to mark the tag
     * as not required. The reads run in the same tag order that writeTo uses.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iItemType = jceInputStream.read(this.iItemType, 0, false);
        this.iItemCount = jceInputStream.read(this.iItemCount, 1, false);
        this.lPid = jceInputStream.read(this.lPid, 2, false);
        // Unlike the numeric reads, readString is given no fallback value, only the tag and the
        // not-required flag.
        this.sBadgeName = jceInputStream.readString(3, false);
        this.iBadgeType = jceInputStream.read(this.iBadgeType, 4, false);
        this.lBadgeId = jceInputStream.read(this.lBadgeId, 5, false);
        if (cache_tFaithItem == null) {
            cache_tFaithItem = new FaithBadgeItem();
        }
        // The shared prototype tells the stream which struct type to decode at tag 6. The result
        // is then cast back to FaithBadgeItem.
        this.tFaithItem = (FaithBadgeItem) jceInputStream.read((JceStruct) cache_tFaithItem, 6, false);
        if (cache_tSuperFansConfig == null) {
            cache_tSuperFansConfig = new SuperFansConfig();
        }
        this.tSuperFansConfig = (SuperFansConfig) jceInputStream.read((JceStruct) cache_tSuperFansConfig, 7, false);
    }
}
