/*
 * Holds one user's record of an id, nickname, logo, score, badge, noble and user levels, a nested
 * NobleLevelInfo and a custom badge flag, and converts it to and from the JCE tagged binary form.
 * writeTo puts each field under a fixed tag from 0 to 8, and readFrom reads the same tags back, so
 * the two methods must keep the same tag numbers. Android parceling reuses both methods by
 * carrying the JCE bytes as a single Parcel byte array. equals and hashCode both cover all nine
 * fields, and display prints them by name in tag order.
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

public class FansScoreUpItem extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0L;

    /**
     * Starts as an empty string; if it is set to null, writeTo leaves tag 1 out of the output.
     */
    public String sNickName = "";

    public String sLogo = "";

    public int iScore = 0;

    public int iBadgeLevel = 0;

    public int iNobleLevel = 0;

    public int iUserLevel = 0;

    /**
     * Null by default, so a fresh instance writes no tag 7 at all.
     */
    public NobleLevelInfo tNobleLevel = null;

    public int iCustomBadgeFlag = 0;

    public FansScoreUpItem() {

    }

    public FansScoreUpItem(long lUid, String sNickName, String sLogo, int iScore, int iBadgeLevel, int iNobleLevel
            , int iUserLevel, NobleLevelInfo tNobleLevel, int iCustomBadgeFlag) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sLogo = sLogo;
        this.iScore = iScore;
        this.iBadgeLevel = iBadgeLevel;
        this.iNobleLevel = iNobleLevel;
        this.iUserLevel = iUserLevel;
        this.tNobleLevel = tNobleLevel;
        this.iCustomBadgeFlag = iCustomBadgeFlag;
    }

    /**
     * Compares field by field and returns false at the first mismatch; object fields go through
     * JceUtil.equals, and a subclass instance never equals a base instance because the classes
     * must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FansScoreUpItem that = (FansScoreUpItem) o;

        if (lUid != that.lUid)
            return false;
        if (!JceUtil.equals(sNickName, that.sNickName))
            return false;
        if (!JceUtil.equals(sLogo, that.sLogo))
            return false;
        if (iScore != that.iScore)
            return false;

        if (iBadgeLevel != that.iBadgeLevel)
            return false;

        if (iNobleLevel != that.iNobleLevel)
            return false;

        if (iUserLevel != that.iUserLevel)
            return false;

        if (!JceUtil.equals(tNobleLevel, that.tNobleLevel))
            return false;

        if (iCustomBadgeFlag != that.iCustomBadgeFlag)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each field is reduced to an int by JceUtil.hashCode and the nine ints are combined by
        // Arrays.hashCode, so equal objects by the rule in equals get equal hashes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid),
                JceUtil.hashCode(sNickName),
                JceUtil.hashCode(sLogo),
                JceUtil.hashCode(iScore),
                JceUtil.hashCode(iBadgeLevel),
                JceUtil.hashCode(iNobleLevel),
                JceUtil.hashCode(iUserLevel),
                JceUtil.hashCode(tNobleLevel),
                JceUtil.hashCode(iCustomBadgeFlag)
        });
    }

    @Override
    public Object clone() {
        try {
            // A CloneNotSupportedException is swallowed and null is returned, so callers must be
            // ready for a null copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Primitive fields are always written, but the two strings and tNobleLevel are skipped when
     * null, so their tags (1, 2 and 7) may be missing from the output.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        if (null != this.sNickName) {
            _os.write(this.sNickName, 1);
        }
        if (null != this.sLogo) {
            _os.write(this.sLogo, 2);
        }
        _os.write(this.iScore, 3);
        _os.write(this.iBadgeLevel, 4);
        _os.write(this.iNobleLevel, 5);
        _os.write(this.iUserLevel, 6);
        if (null != this.tNobleLevel) {
            _os.write(this.tNobleLevel, 7);
        }
        _os.write(this.iCustomBadgeFlag, 8);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds just the JCE encoding as one byte array, and CREATOR must read it back
        // with createByteArray in the same form.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<FansScoreUpItem> CREATOR = new Parcelable.Creator<FansScoreUpItem>() {
        @Override
        public FansScoreUpItem createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the byte array is wrapped in a JceInputStream and decoded
            // into a new instance by readFrom.
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            FansScoreUpItem object = new FansScoreUpItem();
            object.readFrom(_is);
            return object;
        }

        @Override
        public FansScoreUpItem[] newArray(int size) {
            return new FansScoreUpItem[size];
        }
    };

    /**
     * Reads tags 0 to 8 in the same order writeTo writes them; for primitive fields the current
     * value is passed to read along with the tag.
     */
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(this.lUid, 0, false);
        this.sNickName = _is.readString(1, false);
        this.sLogo = _is.readString(2, false);
        this.iScore = _is.read(this.iScore, 3, false);
        this.iBadgeLevel = _is.read(this.iBadgeLevel, 4, false);
        this.iNobleLevel = _is.read(this.iNobleLevel, 5, false);
        this.iUserLevel = _is.read(this.iUserLevel, 6, false);
        // The static template is created on the first read only and then reused by every instance;
        // it is passed to read for tag 7 and the result is cast back to NobleLevelInfo.
        if (null == cache_tNobleLevel) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 7, false);
        this.iCustomBadgeFlag = _is.read(this.iCustomBadgeFlag, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sLogo, "sLogo");
        _ds.display(this.iScore, "iScore");
        _ds.display(this.iBadgeLevel, "iBadgeLevel");
        _ds.display(this.iNobleLevel, "iNobleLevel");
        _ds.display(this.iUserLevel, "iUserLevel");
        _ds.display(this.tNobleLevel, "tNobleLevel");
        _ds.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansScoreUpItem";
    }

    public String className() {
        return "HUYA.FansScoreUpItem";
    }

    /**
     * Shared across all instances and used only by readFrom as the template object for tag 7.
     */
    static NobleLevelInfo cache_tNobleLevel;

    public int getIBadgeLevel() {
        return iBadgeLevel;
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getIScore() {
        return iScore;
    }

    public int getIUserLevel() {
        return iUserLevel;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSLogo() {
        return sLogo;
    }

    public String getSNickName() {
        return sNickName;
    }
}
