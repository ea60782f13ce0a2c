/*
 * Carries one ranking entry of eight tagged fields and converts it between JCE binary (writeTo,
 * readFrom), a text dump (display) and an Android Parcel. The Parcel path does no field-by-field
 * work: writeToParcel encodes through writeTo and stores one byte array, and CREATOR decodes that
 * array back through readFrom. Tags 0 to 7 are fixed per field, and the two JCE methods must agree
 * on them for the round trip to hold. RevenueDayRankNotice decodes lists of this type using an
 * instance of it as the element template.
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

public class RevenueDayRankItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Numeric fields default to 0 and strings to "", so an untouched instance encodes all eight
     * tags.
     */
    public long lPid = 0;
    public long lScore = 0;
    public int iRanking = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public int iIsLive = 0;
    public String sAction = "";
    public int iScoreChange = 0;

    public String className() {
        return "HUYA.RevenueDayRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RevenueDayRankItem";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException from super.clone is swallowed, and the method then
            // returns null instead of a copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os){
        os.write(lPid, 0);
        os.write(lScore, 1);
        os.write(iRanking, 2);
        // Only the three string fields at tags 3, 4 and 6 are guarded. A null there omits the tag,
        // while the five numeric tags are written unconditionally.
        if (null != sNick) {
            os.write(sNick, 3);
        }
        if (null != sAvatarUrl) {
            os.write(sAvatarUrl, 4);
        }
        os.write(iIsLive, 5);
        if (null != sAction) {
            os.write(sAction, 6);
        }
        os.write(iScoreChange, 7);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Each field is appended to sb under its own name at the given indent level.
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(lPid, "lPid");
        _out.display(lScore, "lScore");
        _out.display(iRanking, "iRanking");
        _out.display(sNick, "sNick");
        _out.display(sAvatarUrl, "sAvatarUrl");
        _out.display(iIsLive, "iIsLive");
        _out.display(sAction, "sAction");
        _out.display(iScoreChange, "iScoreChange");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the class check uses getClass, a subclass instance never compares equal even if
        // every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        RevenueDayRankItem t = (RevenueDayRankItem) o;
        return (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(lScore, t.lScore))
                && (JceUtil.equals(iRanking, t.iRanking))
                && (JceUtil.equals(sNick, t.sNick))
                && (JceUtil.equals(sAvatarUrl, t.sAvatarUrl))
                && (JceUtil.equals(iIsLive, t.iIsLive))
                && (JceUtil.equals(sAction, t.sAction))
                && (JceUtil.equals(iScoreChange, t.iScoreChange));
    }

    @Override
    public int hashCode() {
        // The eight per-field hashes are combined in the same order equals checks them.
        // Arrays.hashCode computes 31*h + x from h = 1, so swapping two fields changes the result.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(lScore),
                JceUtil.hashCode(iRanking),
                JceUtil.hashCode(sNick),
                JceUtil.hashCode(sAvatarUrl),
                JceUtil.hashCode(iIsLive),
                JceUtil.hashCode(sAction),
                JceUtil.hashCode(iScoreChange)});
    }

    @Override
    public void readFrom(JceInputStream is) {
        // All eight tags are optional. Numeric reads use the field's current value when the tag is
        // missing, which keeps 0 for a new instance.
        this.lPid = is.read(this.lPid, 0, false);
        this.lScore = is.read(this.lScore, 1, false);
        this.iRanking = is.read(this.iRanking, 2, false);
        this.sNick = is.readString(3, false);
        this.sAvatarUrl = is.readString(4, false);
        this.iIsLive = is.read(this.iIsLive, 5, false);
        this.sAction = is.readString(6, false);
        this.iScoreChange = is.read(this.iScoreChange, 7, false);
    }

    public RevenueDayRankItem() {
    }

    /**
     * Values are assigned directly. Strings passed as null are kept as null, and writeTo will then
     * leave out their tags.
     */
    public RevenueDayRankItem(long lPid, long lScore, int iRanking, String sNick, String sAvatarUrl, int iIsLive, String sAction, int iScoreChange) {
        this.lPid = lPid;
        this.lScore = lScore;
        this.iRanking = iRanking;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.iIsLive = iIsLive;
        this.sAction = sAction;
        this.iScoreChange = iScoreChange;
    }

    public static final Parcelable.Creator<RevenueDayRankItem> CREATOR = new Parcelable.Creator<RevenueDayRankItem>() {
        @Override
        public RevenueDayRankItem createFromParcel(Parcel source) {
            // Expects a single byte array produced by writeToParcel. Any other parcel layout would
            // be decoded as JCE bytes and misread.
            byte[] _b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            RevenueDayRankItem item = new RevenueDayRankItem();
            item.readFrom(_is);
            return item;
        }

        @Override
        public RevenueDayRankItem[] newArray(int size) {
            return new RevenueDayRankItem[size];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 since only a byte array goes into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the struct is written as one JCE-encoded byte array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        dest.writeByteArray(_b);
    }
}
