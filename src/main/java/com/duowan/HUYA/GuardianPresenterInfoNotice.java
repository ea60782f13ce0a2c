/*
 * Holds one guardian notice record as public fields and converts it between three forms: the Jce
 * tagged binary stream, an Android Parcel and readable text. writeTo gives each of the eighteen
 * fields a fixed tag from 0 to 17, and readFrom reads the same tags back, so the two methods must
 * keep the same numbering. writeToParcel and CREATOR wrap that byte form inside a Parcel. equals
 * and hashCode use the same eighteen fields, which keeps the two consistent.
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
 * 主播守护通知
 */
public class GuardianPresenterInfoNotice extends JceStruct implements Cloneable, Parcelable {

    static int cache_eNoticeType;

    /**
     * Sets every string to "" and every number to 0, so a fresh instance writes all eighteen tags.
     * During readFrom, each numeric read is handed the current value as its default, and these
     * zeros are that value.
     */
    public GuardianPresenterInfoNotice() {
        lUid = 0L;
        sNick = "";
        iLevel = 0;
        lGuardianUid = 0L;
        sGuardianNick = "";
        eNoticeType = 0;
        iOpenDays = 0;
        iLastLevel = 0;
        iNobleLevel = 0;
        sGuardianLogo = "";
        iGameId = 0;
        iGuardType = 0;
        sAnchorLogo = "";
        lCommemorateDay = 0L;
        lEndTime = 0L;
        iAccompanyDay = 0;
        sGuardName = "";
        iOpType = 0;
    }

    /**
     * 主播UID
     */
    public long lUid;

    /**
     * 主播昵称
     */
    public String sNick;

    /**
     * 等级
     */
    public int iLevel;

    /**
     * 守护UID
     */
    public long lGuardianUid;

    /**
     * 守护昵称
     */
    public String sGuardianNick;

    /**
     * 通知类型
     */
    public int eNoticeType;

    /**
     * 守护日数
     */
    public int iOpenDays;

    /**
     * 上一次守护等级，默认0
     */
    public int iLastLevel;

    /**
     * 守护人贵族等级
     */
    public int iNobleLevel;

    /**
     * 守护人头像URL
     */
    public String sGuardianLogo;

    /**
     * 游戏ID。
     */
    public int iGameId;

    /**
     * 守护类型
     */
    public int iGuardType;

    /**
     * 主播头像URL
     */
    public String sAnchorLogo;

    /**
     * 粉丝纪念日
     */
    public long lCommemorateDay;

    /**
     * 守护到期时间
     */
    public long lEndTime;

    /**
     * 陪伴日数
     */
    public int iAccompanyDay;

    /**
     * 守护等级名称
     */
    public String sGuardName;

    /**
     * 操作类型
     */
    public int iOpType;

    /**
     * Copies the arguments as given, with no checks. A null string argument stays null, and
     * writeTo then leaves that tag out of the stream.
     */
    public GuardianPresenterInfoNotice(long lUid, String sNick, int iLevel, long lGuardianUid, String sGuardianNick, int eNoticeType, int iOpenDays, int iLastLevel, int iNobleLevel, String sGuardianLogo, int iGameId, int iGuardType, String sAnchorLogo, long lCommemorateDay, long lEndTime, int iAccompanyDay, String sGuardName, int iOpType) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.iLevel = iLevel;
        this.lGuardianUid = lGuardianUid;
        this.sGuardianNick = sGuardianNick;
        this.eNoticeType = eNoticeType;
        this.iOpenDays = iOpenDays;
        this.iLastLevel = iLastLevel;
        this.iNobleLevel = iNobleLevel;
        this.sGuardianLogo = sGuardianLogo;
        this.iGameId = iGameId;
        this.iGuardType = iGuardType;
        this.sAnchorLogo = sAnchorLogo;
        this.lCommemorateDay = lCommemorateDay;
        this.lEndTime = lEndTime;
        this.iAccompanyDay = iAccompanyDay;
        this.sGuardName = sGuardName;
        this.iOpType = iOpType;
    }

    /**
     * Returns the result of super.clone(). If that call throws CloneNotSupportedException, the
     * exception is swallowed and null is returned.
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
     * Stores the object in the Parcel as one Jce-encoded byte array, not field by field, and
     * ignores flags. CREATOR.createFromParcel expects exactly this one array, so the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The byte array is read back,
     * wrapped in a JceInputStream and decoded by readFrom into a default-constructed object.
     */
    public static final Creator<GuardianPresenterInfoNotice> CREATOR = new Creator<GuardianPresenterInfoNotice>() {
        @Override
        public GuardianPresenterInfoNotice createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            GuardianPresenterInfoNotice res = new GuardianPresenterInfoNotice();
            // readFrom runs on a freshly constructed object, so the constructor defaults are
            // already in place as fallbacks before decoding starts.
            res.readFrom(jis);
            return res;
        }

        @Override
        public GuardianPresenterInfoNotice[] newArray(int size) {
            return new GuardianPresenterInfoNotice[size];
        }
    };

    /**
     * Returns 0 because the Parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a constant string that is not derived from the runtime class, so renaming or moving
     * the class leaves it unchanged; fullClassName below works the same way.
     */
    public String className() {
        return "HUYA.GuardianPresenterInfoNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuardianPresenterInfoNotice";
    }

    /**
     * Appends each field and its name to _os through JceDisplayer, indented by _level, in tag
     * order 0 to 17.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNick, "sNick");
        _ds.display(iLevel, "iLevel");
        _ds.display(lGuardianUid, "lGuardianUid");
        _ds.display(sGuardianNick, "sGuardianNick");
        _ds.display(eNoticeType, "eNoticeType");
        _ds.display(iOpenDays, "iOpenDays");
        _ds.display(iLastLevel, "iLastLevel");
        _ds.display(iNobleLevel, "iNobleLevel");
        _ds.display(sGuardianLogo, "sGuardianLogo");
        _ds.display(iGameId, "iGameId");
        _ds.display(iGuardType, "iGuardType");
        _ds.display(sAnchorLogo, "sAnchorLogo");
        _ds.display(lCommemorateDay, "lCommemorateDay");
        _ds.display(lEndTime, "lEndTime");
        _ds.display(iAccompanyDay, "iAccompanyDay");
        _ds.display(sGuardName, "sGuardName");
        _ds.display(iOpType, "iOpType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        // Uses getClass() rather than instanceof, so an instance of a subclass is never equal to
        // an instance of this class, even when every field matches.
        if (_o == null || getClass() != _o.getClass())
            return false;

        GuardianPresenterInfoNotice t = (GuardianPresenterInfoNotice) _o;
        // Compares all eighteen fields with JceUtil.equals, and the && chain stops at the first
        // mismatch.
        return (JceUtil.equals(this.lUid, t.lUid) &&
                JceUtil.equals(this.sNick, t.sNick) &&
                JceUtil.equals(this.iLevel, t.iLevel) &&
                JceUtil.equals(this.lGuardianUid, t.lGuardianUid) &&
                JceUtil.equals(this.sGuardianNick, t.sGuardianNick) &&
                JceUtil.equals(this.eNoticeType, t.eNoticeType) &&
                JceUtil.equals(this.iOpenDays, t.iOpenDays) &&
                JceUtil.equals(this.iLastLevel, t.iLastLevel) &&
                JceUtil.equals(this.iNobleLevel, t.iNobleLevel) &&
                JceUtil.equals(this.sGuardianLogo, t.sGuardianLogo) &&
                JceUtil.equals(this.iGameId, t.iGameId) &&
                JceUtil.equals(this.iGuardType, t.iGuardType) &&
                JceUtil.equals(this.sAnchorLogo, t.sAnchorLogo) &&
                JceUtil.equals(this.lCommemorateDay, t.lCommemorateDay) &&
                JceUtil.equals(this.lEndTime, t.lEndTime) &&
                JceUtil.equals(this.iAccompanyDay, t.iAccompanyDay) &&
                JceUtil.equals(this.sGuardName, t.sGuardName) &&
                JceUtil.equals(this.iOpType, t.iOpType));

    }

    /**
     * Hashes the same eighteen fields that equals compares, so equal objects give equal hashes.
     * Arrays.hashCode starts at 1 and folds each element as 31*h + element; for two values a and b
     * the result would be 31*(31+a)+b.
     */
    @Override
    public int hashCode() {
        int hashCode = Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.sNick),
                JceUtil.hashCode(this.iLevel),
                JceUtil.hashCode(this.lGuardianUid),
                JceUtil.hashCode(this.sGuardianNick),
                JceUtil.hashCode(this.eNoticeType),
                JceUtil.hashCode(this.iOpenDays),
                JceUtil.hashCode(this.iLastLevel),
                JceUtil.hashCode(this.iNobleLevel),
                JceUtil.hashCode(this.sGuardianLogo),
                JceUtil.hashCode(this.iGameId),
                JceUtil.hashCode(this.iGuardType),
                JceUtil.hashCode(this.sAnchorLogo),
                JceUtil.hashCode(this.lCommemorateDay),
                JceUtil.hashCode(this.lEndTime),
                JceUtil.hashCode(this.iAccompanyDay),
                JceUtil.hashCode(this.sGuardName),
                JceUtil.hashCode(this.iOpType)});
        return hashCode;
    }

    /**
     * Decodes tags 0 to 17 with require set to false, so any tag may be absent without error.
     * Numeric reads receive the current field value as their default, while string reads take only
     * the tag number.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        sNick = _is.readString(1, false);
        iLevel = _is.read(iLevel, 2, false);
        lGuardianUid = _is.read(lGuardianUid, 3, false);
        sGuardianNick = _is.readString(4, false);
        eNoticeType = _is.read(eNoticeType, 5, false);
        iOpenDays = _is.read(iOpenDays, 6, false);
        iLastLevel = _is.read(iLastLevel, 7, false);
        iNobleLevel = _is.read(iNobleLevel, 8, false);
        sGuardianLogo = _is.readString(9, false);
        iGameId = _is.read(iGameId, 10, false);
        iGuardType = _is.read(iGuardType, 11, false);
        sAnchorLogo = _is.readString(12, false);
        lCommemorateDay = _is.read(lCommemorateDay, 13, false);
        lEndTime = _is.read(lEndTime, 14, false);
        iAccompanyDay = _is.read(iAccompanyDay, 15, false);
        sGuardName = _is.readString(16, false);
        iOpType = _is.read(iOpType, 17, false);
    }

    /**
     * Writes every numeric field unconditionally, but a string only when it is non-null, so a null
     * string produces no tag at all. These tag numbers must match readFrom and whatever peer
     * decodes this struct; renumbering a tag breaks existing encoded data.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (null != sNick) {
            _os.write(sNick, 1);
        }
        _os.write(iLevel, 2);
        _os.write(lGuardianUid, 3);
        if (null != sGuardianNick) {
            _os.write(sGuardianNick, 4);
        }
        _os.write(eNoticeType, 5);
        _os.write(iOpenDays, 6);
        _os.write(iLastLevel, 7);
        _os.write(iNobleLevel, 8);
        if (null != sGuardianLogo) {
            _os.write(sGuardianLogo, 9);
        }
        _os.write(iGameId, 10);
        _os.write(iGuardType, 11);
        if (null != sAnchorLogo) {
            _os.write(sAnchorLogo, 12);
        }
        _os.write(lCommemorateDay, 13);
        _os.write(lEndTime, 14);
        _os.write(iAccompanyDay, 15);
        if (null != sGuardName) {
            _os.write(sGuardName, 16);
        }
        _os.write(iOpType, 17);
    }

    public long getLUid() {
        return lUid;
    }
}
