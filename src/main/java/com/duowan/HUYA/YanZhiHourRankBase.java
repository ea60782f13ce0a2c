/*
 * Holds nine values for one ranking entry and encodes them as a JCE record with tags 0 to 8. The
 * same record goes into a Parcel as the byte array produced by writeTo and is rebuilt by CREATOR
 * through readFrom. Field order, tag numbers and types must stay the same in writeTo, readFrom,
 * equals, hashCode and display, or peers that decode the bytes will put values in the wrong
 * fields. Only the three string fields can be left out of the encoding.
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

public class YanZhiHourRankBase extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<YanZhiHourRankBase> CREATOR = new Parcelable.Creator<YanZhiHourRankBase>() {
        // Mirrors writeToParcel: it takes the single byte array off the Parcel, wraps it in a
        // JceInputStream and fills a new instance, whose numeric fields stay zero for any tag the
        // bytes lack.
        public YanZhiHourRankBase createFromParcel(Parcel source) {
            byte[] bs = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            YanZhiHourRankBase result = new YanZhiHourRankBase();
            result.readFrom(is);
            return result;
        }

        public YanZhiHourRankBase[] newArray(int size) {
            return new YanZhiHourRankBase[size];
        }
    };
    /**
     * lScore and lScoreChange are separate longs at tags 1 and 7; writing one never updates the
     * other.
     */
    public long lPid = 0;
    public long lScore = 0;
    public int iRank = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public int iIsLive = 0;
    public String sAction = "";
    public long lScoreChange = 0;
    public int iIsInTopRank = 0;

    public YanZhiHourRankBase() {
    }

    public YanZhiHourRankBase(long lPid, long lScore, int iRank, String sNick, String sAvatarUrl, int iIsLive, String sAction, long lScoreChange, int iIsInTopRank) {
        this.lPid = lPid;
        this.lScore = lScore;
        this.iRank = iRank;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.iIsLive = iIsLive;
        this.sAction = sAction;
        this.lScoreChange = lScoreChange;
        this.iIsInTopRank = iIsInTopRank;
    }

    /**
     * Returns a fixed literal, the short JCE name, so it has to be edited by hand if the class is
     * renamed.
     */
    public String className() {
        return "HUYA.YanZhiHourRankBase";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Writes tags in ascending order, which readFrom follows. The int and long fields are
        // always present, while sNick, sAvatarUrl and sAction are skipped when null.
        os.write(this.lPid, 0);
        os.write(this.lScore, 1);
        os.write(this.iRank, 2);
        if (this.sNick != null) {
            os.write(this.sNick, 3);
        }
        if (this.sAvatarUrl != null) {
            os.write(this.sAvatarUrl, 4);
        }
        os.write(this.iIsLive, 5);
        if (this.sAction != null) {
            os.write(this.sAction, 6);
        }
        os.write(this.lScoreChange, 7);
        os.write(this.iIsInTopRank, 8);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lScore, "lScore");
        _ds.display(this.iRank, "iRank");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iIsLive, "iIsLive");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.lScoreChange, "lScoreChange");
        _ds.display(this.iIsInTopRank, "iIsInTopRank");
    }

    /**
     * Returns true for the same reference, and false for null or any other runtime class,
     * including subclasses; otherwise all nine fields must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YanZhiHourRankBase t = (YanZhiHourRankBase) o;
        if (!JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.lScore, t.lScore) || !JceUtil.equals(this.iRank, t.iRank) || !JceUtil.equals(this.sNick, t.sNick) || !JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl) || !JceUtil.equals(this.iIsLive, t.iIsLive) || !JceUtil.equals(this.sAction, t.sAction) || !JceUtil.equals(this.lScoreChange, t.lScoreChange) || !JceUtil.equals(this.iIsInTopRank, t.iIsInTopRank)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes a fresh stream on every call, so later field changes show up in the next parcel but
     * not in one already written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Packs the nine JceUtil hashes into an int array and combines them with Arrays.hashCode.
     * Because it uses exactly the fields that equals uses, equal entries hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.iIsLive), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.lScoreChange), JceUtil.hashCode(this.iIsInTopRank)});
    }

    /**
     * Uses the same tags as writeTo, each optional. Passing the current value for a numeric read
     * makes an absent tag keep whatever the field already held.
     */
    public void readFrom(JceInputStream is) {
        this.lPid = is.read(this.lPid, 0, false);
        this.lScore = is.read(this.lScore, 1, false);
        this.iRank = is.read(this.iRank, 2, false);
        this.sNick = is.readString(3, false);
        this.sAvatarUrl = is.readString(4, false);
        this.iIsLive = is.read(this.iIsLive, 5, false);
        this.sAction = is.readString(6, false);
        this.lScoreChange = is.read(this.lScoreChange, 7, false);
        this.iIsInTopRank = is.read(this.iIsInTopRank, 8, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankBase";
    }

    /**
     * The shallow copy from Object.clone shares the string references. The null return in the
     * catch is unreachable while the class implements Cloneable.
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
