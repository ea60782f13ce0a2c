/*
 * Carries one message of eight fields and converts it between the Jce tagged binary form (tags 0
 * to 7), an Android Parcel and text. writeTo and readFrom must agree on every tag number, and
 * writeToParcel and CREATOR wrap that byte form in a Parcel. The nested tNobleLevel field is
 * itself a Jce struct. It is decoded through a static template instance that is created on first
 * use and shared by all objects of the class.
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
 * 周榜排名变化推送消息
 */
public class GuestWeekRankChangeBanner extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template used when decoding tag 7. readFrom creates it lazily and never clears it, so every
     * instance that calls readFrom shares the same object.
     */
    static NobleLevelInfo cache_tNobleLevel;

    public long getLPid() {
        return lPid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public int getIRank() {
        return iRank;
    }

    /**
     * Unlike the strings and numbers, tNobleLevel starts as null, so writeTo on a fresh instance
     * leaves tag 7 out entirely.
     */
    public GuestWeekRankChangeBanner() {
        lPid = 0L;
        lUid = 0L;
        iRank = 0;
        sNickName = "";
        sLogoURL = "";
        iNobleLevel = 0;
        iEnterTopN = 0;
        tNobleLevel = null;
    }

    public long lPid;

    public long lUid;

    /**
     * 排名
     */
    public int iRank;

    /**
     * 用户昵称
     */
    public String sNickName;

    /**
     * 用户头像地址
     */
    public String sLogoURL;

    /**
     * 贵族等级
     */
    public int iNobleLevel;

    public int iEnterTopN;

    /**
     * 贵族等级信息
     */
    public NobleLevelInfo tNobleLevel;

    /**
     * Stores the arguments without checks. A null string or a null tNobleLevel is later left out
     * of the stream by writeTo.
     */
    public GuestWeekRankChangeBanner(long lPid, long lUid, int iRank, String sNickName, String sLogoURL, int iNobleLevel, int iEnterTopN, NobleLevelInfo tNobleLevel) {
        this.lPid = lPid;
        this.lUid = lUid;
        this.iRank = iRank;
        this.sNickName = sNickName;
        this.sLogoURL = sLogoURL;
        this.iNobleLevel = iNobleLevel;
        this.iEnterTopN = iEnterTopN;
        this.tNobleLevel = tNobleLevel;
    }

    /**
     * Returns super.clone(), or null if that call throws CloneNotSupportedException. This method
     * itself makes no separate copy of tNobleLevel.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }


        return o;
    }

    /**
     * Writes the whole Jce encoding, including the nested NobleLevelInfo at tag 7, as one byte
     * array. CREATOR reads it back through readFrom in the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GuestWeekRankChangeBanner> CREATOR = new Creator<GuestWeekRankChangeBanner>() {
        @Override
        public GuestWeekRankChangeBanner createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            GuestWeekRankChangeBanner res = new GuestWeekRankChangeBanner();
            res.readFrom(jis);
            return res;
        }

        @Override
        public GuestWeekRankChangeBanner[] newArray(int size) {
            return new GuestWeekRankChangeBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GuestWeekRankChangeBanner";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestWeekRankChangeBanner";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPid, "lPid");
        _ds.display(lUid, "lUid");
        _ds.display(iRank, "iRank");
        _ds.display(sNickName, "sNickName");
        _ds.display(sLogoURL, "sLogoURL");
        _ds.display(iNobleLevel, "iNobleLevel");
        _ds.display(iEnterTopN, "iEnterTopN");
        _ds.display(tNobleLevel, "tNobleLevel");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        // The getClass() check keeps a subclass instance from ever being equal to this class, even
        // when every field matches.
        if (_o == null || getClass() != _o.getClass())
            return false;

        GuestWeekRankChangeBanner t = (GuestWeekRankChangeBanner) _o;
        return (JceUtil.equals(this.lPid, t.lPid) &&
                JceUtil.equals(this.lUid, t.lUid) &&
                JceUtil.equals(this.iRank, t.iRank) &&
                JceUtil.equals(this.sNickName, t.sNickName) &&
                JceUtil.equals(this.sLogoURL, t.sLogoURL) &&
                JceUtil.equals(this.iNobleLevel, t.iNobleLevel) &&
                JceUtil.equals(this.iEnterTopN, t.iEnterTopN) &&
                JceUtil.equals(this.tNobleLevel, t.tNobleLevel));

    }

    /**
     * Covers the same eight fields as equals, including tNobleLevel through JceUtil.hashCode, so
     * equal objects produce equal hashes.
     */
    @Override
    public int hashCode() {
        int hashCode = Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.iRank),
                JceUtil.hashCode(this.sNickName),
                JceUtil.hashCode(this.sLogoURL),
                JceUtil.hashCode(this.iNobleLevel),
                JceUtil.hashCode(this.iEnterTopN),
                JceUtil.hashCode(this.tNobleLevel)});
        return hashCode;
    }

    /**
     * Reads tags 0 to 7 with require false, so any of them may be missing. Numeric reads fall back
     * to the current field values.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        lPid = _is.read(lPid, 0, false);
        lUid = _is.read(lUid, 1, false);
        iRank = _is.read(iRank, 2, false);
        sNickName = _is.readString(3, false);
        sLogoURL = _is.readString(4, false);
        iNobleLevel = _is.read(iNobleLevel, 5, false);
        iEnterTopN = _is.read(iEnterTopN, 6, false);
        // Creates the shared template only on the first call; later calls on any instance reuse
        // it.
        if (null == cache_tNobleLevel) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        // tNobleLevel is set to whatever read returns, cast to NobleLevelInfo, with the cached
        // instance passed in as the template.
        tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 7, false);
    }

    /**
     * Always writes tags 0, 1, 2, 5 and 6, even when they are zero. Tags 3, 4 and 7 are written
     * only when their field is non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lPid, 0);
        _os.write(lUid, 1);
        _os.write(iRank, 2);
        if (null != sNickName) {
            _os.write(sNickName, 3);
        }
        if (null != sLogoURL) {
            _os.write(sLogoURL, 4);
        }
        _os.write(iNobleLevel, 5);
        _os.write(iEnterTopN, 6);
        if (null != tNobleLevel) {
            _os.write(tNobleLevel, 7);
        }
    }
}
