/*
 * Pairs a YanZhiHourRankInfo under tag 0 with a YanZhiActivityLevelItem under tag 1 and moves them
 * between objects and JCE bytes. writeTo and readFrom must agree on these two tags. The Parcelable
 * path wraps exactly the writeTo output in one byte array and rebuilds the object through
 * readFrom. Both nested reads take static prototypes that are created on the first read and shared
 * by every instance.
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

public class YanZhiHourRankNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype used only by readFrom to tell the stream what type tag 1 holds; created lazily
     * like cache_tRankInfo.
     */
    static YanZhiActivityLevelItem cache_tLevelItem;
    static YanZhiHourRankInfo cache_tRankInfo;
    public YanZhiActivityLevelItem tLevelItem = null;
    public YanZhiHourRankInfo tRankInfo = null;

    public YanZhiHourRankNotice() {
    }

    /**
     * Parameter order follows the tag order, with tRankInfo first, not the order the fields are
     * declared in.
     */
    public YanZhiHourRankNotice(YanZhiHourRankInfo tRankInfo, YanZhiActivityLevelItem tLevelItem) {
        this.tRankInfo = tRankInfo;
        this.tLevelItem = tLevelItem;
    }

    public String className() {
        return "HUYA.YanZhiHourRankNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankNotice";
    }

    /**
     * Each nested struct is written only when it is non-null, so a notice with both fields null
     * produces output with no tags at all.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        YanZhiHourRankInfo yanZhiHourRankInfo = this.tRankInfo;
        if (yanZhiHourRankInfo != null) {
            jceOutputStream.write((JceStruct) yanZhiHourRankInfo, 0);
        }
        YanZhiActivityLevelItem yanZhiActivityLevelItem = this.tLevelItem;
        if (yanZhiActivityLevelItem != null) {
            jceOutputStream.write((JceStruct) yanZhiActivityLevelItem, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRankInfo == null) {
            cache_tRankInfo = new YanZhiHourRankInfo();
        }
        // Not required, so a message without tag 0 still decodes; the result of the read replaces
        // the field either way.
        this.tRankInfo = (YanZhiHourRankInfo) jceInputStream.read((JceStruct) cache_tRankInfo, 0, false);
        if (cache_tLevelItem == null) {
            cache_tLevelItem = new YanZhiActivityLevelItem();
        }
        this.tLevelItem = (YanZhiActivityLevelItem) jceInputStream.read((JceStruct) cache_tLevelItem, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tRankInfo, "tRankInfo");
        jceDisplayer.display((JceStruct) this.tLevelItem, "tLevelItem");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        YanZhiHourRankNotice yanZhiHourRankNotice = (YanZhiHourRankNotice) obj;
        // Delegates to JceUtil.equals on both nested structs, so equality depends on how those
        // types compare.
        if (JceUtil.equals(this.tRankInfo, yanZhiHourRankNotice.tRankInfo) && JceUtil.equals(this.tLevelItem, yanZhiHourRankNotice.tLevelItem)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two methods consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tRankInfo), JceUtil.hashCode((Object) this.tLevelItem)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the JCE bytes rather than separate fields, so adding a field only needs
     * writeTo and readFrom changed to reach the parcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<YanZhiHourRankNotice> CREATOR = new Creator<YanZhiHourRankNotice>() {
        public YanZhiHourRankNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            YanZhiHourRankNotice yanZhiHourRankNotice = new YanZhiHourRankNotice();
            yanZhiHourRankNotice.readFrom(jceInputStream);
            return yanZhiHourRankNotice;
        }

        public YanZhiHourRankNotice[] newArray(int i) {
            return new YanZhiHourRankNotice[i];
        }
    };
}
