/*
 * Groups two nested YanZhiHourRankItem records with a long and an int into a JCE record with tags
 * 0 to 3, and passes it through Parcels as writeTo's bytes. On decode, readFrom hands each nested
 * read a static YanZhiHourRankItem template. Each template is created on first use and shared by
 * all instances. The nested records are optional: writeTo skips them when null, and they start as
 * null. equals and hashCode go through JceUtil for all four fields.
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

public class YanZhiHourRankInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<YanZhiHourRankInfo> CREATOR = new Parcelable.Creator<YanZhiHourRankInfo>() {
        // Rebuilds the whole object graph, including both nested records, from the one byte array
        // that writeToParcel stored.
        public YanZhiHourRankInfo createFromParcel(Parcel source) {
            byte[] bs = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            YanZhiHourRankInfo result = new YanZhiHourRankInfo();
            result.readFrom(is);
            return result;
        }

        public YanZhiHourRankInfo[] newArray(int size) {
            return new YanZhiHourRankInfo[size];
        }
    };
    /**
     * Static templates that tell the struct reads in readFrom what type to decode. They are
     * declared in the opposite order to their use, which does not matter because each is
     * initialised separately.
     */
    static YanZhiHourRankItem cache_tLocationRank;
    static YanZhiHourRankItem cache_tTotalRank;
    /**
     * Both nested records default to null, so a new instance encodes only tags 2 and 3.
     */
    public YanZhiHourRankItem tTotalRank = null;
    public YanZhiHourRankItem tLocationRank = null;
    public long lRemainTime = 0;
    public int iShowScoreMode = 0;

    public YanZhiHourRankInfo() {
    }

    public YanZhiHourRankInfo(YanZhiHourRankItem tTotalRank, YanZhiHourRankItem tLocationRank, long lRemainTime, int iShowScoreMode) {
        this.tTotalRank = tTotalRank;
        this.tLocationRank = tLocationRank;
        this.lRemainTime = lRemainTime;
        this.iShowScoreMode = iShowScoreMode;
    }

    public String className() {
        return "HUYA.YanZhiHourRankInfo";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Writes each nested record at its tag only when it is present, then always writes
        // lRemainTime and iShowScoreMode, keeping the tag order ascending.
        if (this.tTotalRank != null) {
            os.write(this.tTotalRank, 0);
        }
        if (this.tLocationRank != null) {
            os.write(this.tLocationRank, 1);
        }
        os.write(this.lRemainTime, 2);
        os.write(this.iShowScoreMode, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tTotalRank, "tTotalRank");
        _ds.display(this.tLocationRank, "tLocationRank");
        _ds.display(this.lRemainTime, "lRemainTime");
        _ds.display(this.iShowScoreMode, "iShowScoreMode");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YanZhiHourRankInfo t = (YanZhiHourRankInfo) o;
        // The nested records are compared through JceUtil.equals, so the result also depends on
        // how YanZhiHourRankItem defines equality.
        if (!JceUtil.equals(this.tTotalRank, t.tTotalRank) || !JceUtil.equals(this.tLocationRank, t.tLocationRank) || !JceUtil.equals(this.lRemainTime, t.lRemainTime) || !JceUtil.equals(this.iShowScoreMode, t.iShowScoreMode)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The nested records are encoded inside writeTo's stream, so the Parcel carries them as part
     * of the same byte array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public int hashCode() {
        // Uses the same four fields as equals, in the same order, so an object's hash depends on
        // the nested records' own hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tTotalRank), JceUtil.hashCode(this.tLocationRank), JceUtil.hashCode(this.lRemainTime), JceUtil.hashCode(this.iShowScoreMode)});
    }

    /**
     * Creates each template once if it is missing, then reads tag 0 before tag 1 in the order
     * writeTo used. The cast to YanZhiHourRankItem matches the type of template passed in. The
     * long and int reads pass their current values as fallbacks for absent tags.
     */
    public void readFrom(JceInputStream is) {
        if (cache_tTotalRank == null) {
            cache_tTotalRank = new YanZhiHourRankItem();
        }
        this.tTotalRank = (YanZhiHourRankItem) is.read(cache_tTotalRank, 0, false);
        if (cache_tLocationRank == null) {
            cache_tLocationRank = new YanZhiHourRankItem();
        }
        this.tLocationRank = (YanZhiHourRankItem) is.read(cache_tLocationRank, 1, false);
        this.lRemainTime = is.read(this.lRemainTime, 2, false);
        this.iShowScoreMode = is.read(this.iShowScoreMode, 3, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankInfo";
    }

    /**
     * Object.clone gives a shallow copy, so the clone and the original share the same nested
     * YanZhiHourRankItem objects, and changes to one are seen through both.
     */
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }
}
