/*
 * Carries a nickname, a score change, three int values and the long lPid, and converts them to and
 * from tagged JCE bytes. writeTo puts sNick at tag 0 and the five numbers at tags 1 to 5, and
 * readFrom reads the same tags in the same order. The constructor's parameters follow that tag
 * order too. The Parcelable methods move the whole struct as one byte array built by writeTo and
 * parsed by readFrom.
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

public class YanZhiHourRankPubScreenTipsEffect extends JceStruct implements Cloneable, Parcelable {
    public long lPid = 0;
    public long lScoreChange = 0;
    public String sNick = "";
    public int iIsInTopRank = 0;
    public int iRank = 0;
    public int iRankSize = 0;

    public YanZhiHourRankPubScreenTipsEffect() {
    }

    /**
     * Parameters follow tag order, sNick at 0 through lPid at 5, which differs from the field
     * declaration order, so positional calls must follow this list.
     */
    public YanZhiHourRankPubScreenTipsEffect(String sNick, long lScoreChange, int iIsInTopRank, int iRank, int iRankSize, long lPid) {
        this.sNick = sNick;
        this.lScoreChange = lScoreChange;
        this.iIsInTopRank = iIsInTopRank;
        this.iRank = iRank;
        this.iRankSize = iRankSize;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.YanZhiHourRankPubScreenTipsEffect";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankPubScreenTipsEffect";
    }

    /**
     * Only sNick can be skipped; the numbers are always written, so zero values still appear in
     * the output, for example iRank 0 is sent as tag 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sNick = this.sNick;
        if (sNick != null) {
            jceOutputStream.write(sNick, 0);
        }
        jceOutputStream.write(this.lScoreChange, 1);
        jceOutputStream.write(this.iIsInTopRank, 2);
        jceOutputStream.write(this.iRank, 3);
        jceOutputStream.write(this.iRankSize, 4);
        jceOutputStream.write(this.lPid, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The returned string replaces the "" initializer regardless of what it held before.
        this.sNick = jceInputStream.readString(0, false);
        // Each numeric read passes the field's current value, which the JCE stream returns when
        // the tag is absent, so on a new object a missing tag leaves the zero default.
        this.lScoreChange = jceInputStream.read(this.lScoreChange, 1, false);
        this.iIsInTopRank = jceInputStream.read(this.iIsInTopRank, 2, false);
        this.iRank = jceInputStream.read(this.iRank, 3, false);
        this.iRankSize = jceInputStream.read(this.iRankSize, 4, false);
        this.lPid = jceInputStream.read(this.lPid, 5, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.lScoreChange, "lScoreChange");
        jceDisplayer.display(this.iIsInTopRank, "iIsInTopRank");
        jceDisplayer.display(this.iRank, "iRank");
        jceDisplayer.display(this.iRankSize, "iRankSize");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        YanZhiHourRankPubScreenTipsEffect yanZhiHourRankPubScreenTipsEffect = (YanZhiHourRankPubScreenTipsEffect) obj;
        // Compares all six fields through JceUtil.equals, with the numbers compared by value.
        if (JceUtil.equals(this.sNick, yanZhiHourRankPubScreenTipsEffect.sNick) && JceUtil.equals(this.lScoreChange, yanZhiHourRankPubScreenTipsEffect.lScoreChange) && JceUtil.equals(this.iIsInTopRank, yanZhiHourRankPubScreenTipsEffect.iIsInTopRank) && JceUtil.equals(this.iRank, yanZhiHourRankPubScreenTipsEffect.iRank) && JceUtil.equals(this.iRankSize, yanZhiHourRankPubScreenTipsEffect.iRankSize) && JceUtil.equals(this.lPid, yanZhiHourRankPubScreenTipsEffect.lPid)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Each field is first reduced to one int by JceUtil.hashCode, so the array holds six ints
        // matching the fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.lScoreChange), JceUtil.hashCode(this.iIsInTopRank), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.iRankSize), JceUtil.hashCode(this.lPid)});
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

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<YanZhiHourRankPubScreenTipsEffect> CREATOR = new Creator<YanZhiHourRankPubScreenTipsEffect>() {
        // Rebuilds from the single byte array written by writeToParcel; using a new object means
        // the numeric fallbacks in readFrom start from zero.
        public YanZhiHourRankPubScreenTipsEffect createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            YanZhiHourRankPubScreenTipsEffect yanZhiHourRankPubScreenTipsEffect = new YanZhiHourRankPubScreenTipsEffect();
            yanZhiHourRankPubScreenTipsEffect.readFrom(jceInputStream);
            return yanZhiHourRankPubScreenTipsEffect;
        }

        public YanZhiHourRankPubScreenTipsEffect[] newArray(int i) {
            return new YanZhiHourRankPubScreenTipsEffect[i];
        }
    };
}
