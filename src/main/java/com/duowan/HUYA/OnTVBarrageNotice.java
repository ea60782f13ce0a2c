/*
 * Describes one notice built around a barrage entry: a uid, nickname, avatar, badge and noble
 * fields, and three nested JCE structs, encoded as eighteen tagged fields numbered 0 to 17.
 * readFrom and writeTo fix each field's tag. That tag order, not the order of the field
 * declarations, is the wire layout, and display, equals, hashCode and the full constructor follow
 * it too. Nested OnTVBarrage, NobleLevelInfo and CustomBadgeDynamicExternal values are decoded
 * with the help of static cache instances shared by every object of this class. Parcelling wraps
 * the JCE bytes, so CREATOR and writeToParcel go through readFrom and writeTo.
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

public class OnTVBarrageNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel into a new default instance. Nested structs
     * are read through the static caches that readFrom sets up.
     */
    public static final Parcelable.Creator<OnTVBarrageNotice> CREATOR = new Parcelable.Creator<OnTVBarrageNotice>() {
        @Override
        public OnTVBarrageNotice createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            OnTVBarrageNotice onTVBarrageNotice = new OnTVBarrageNotice();
            onTVBarrageNotice.readFrom(jceInputStream);
            return onTVBarrageNotice;
        }

        @Override
        public OnTVBarrageNotice[] newArray(int i) {
            return new OnTVBarrageNotice[i];
        }
    };
    /**
     * These are static, created lazily in readFrom on first use, and shared by every instance.
     * Each one is handed to the stream as the argument for decoding its nested struct tag: 1, 13
     * or 16.
     */
    static OnTVBarrage cache_tBarrage;
    static CustomBadgeDynamicExternal cache_tCustomBadgeEx;
    static NobleLevelInfo cache_tNobleLv;
    /**
     * Fields are declared grouped by type. Their wire tags are set in readFrom and writeTo and
     * follow a different order; lUid, for example, is tag 0 even though it is declared third.
     */
    public long lBadgeId = 0;
    public long lPid = 0;
    public long lUid = 0;
    public String sAvatarUrl = "";
    public String sBadgeName = "";
    public String sDiyIcon = "";
    public String sNickName = "";
    public int iAwardMode = 0;
    public int iBadgeLevel = 0;
    public int iBadgeType = 0;
    public int iCustomBadgeFlag = 0;
    public int iExtinguished = 0;
    public int iNobleLevel = 0;
    public int iSFFlag = 0;
    /**
     * Declared int, so it travels through the int overloads of read and write at tag 7.
     */
    public int lNobleValidDate = 0;
    /**
     * Nested structs start as null. writeTo skips a null one, so its tag is then absent from the
     * encoding.
     */
    public OnTVBarrage tBarrage = null;
    public CustomBadgeDynamicExternal tCustomBadgeEx = null;
    public NobleLevelInfo tNobleLv = null;

    public OnTVBarrageNotice() {
    }

    public String className() {
        return "HUYA.OnTVBarrageNotice";
    }

    /**
     * Shallow copy through Object.clone. The clone shares the same tBarrage, tNobleLv and
     * tCustomBadgeEx objects with the original, so a change made to a nested struct through one is
     * visible through the other.
     */
    @Override
    public Object clone() {
        try {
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
     * Dumps all eighteen fields in tag order, nested structs included, at indentation level i.
     */
    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.tBarrage, "tBarrage");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.iNobleLevel, "iNobleLevel");
        jceDisplayer.display(this.lBadgeId, "lBadgeId");
        jceDisplayer.display(this.sBadgeName, "sBadgeName");
        jceDisplayer.display(this.iBadgeLevel, "iBadgeLevel");
        jceDisplayer.display(this.lNobleValidDate, "lNobleValidDate");
        jceDisplayer.display(this.iAwardMode, "iAwardMode");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sDiyIcon, "sDiyIcon");
        jceDisplayer.display(this.iBadgeType, "iBadgeType");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.tNobleLv, "tNobleLv");
        jceDisplayer.display(this.iSFFlag, "iSFFlag");
        jceDisplayer.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
        jceDisplayer.display(this.tCustomBadgeEx, "tCustomBadgeEx");
        jceDisplayer.display(this.iExtinguished, "iExtinguished");
    }

    /**
     * Compares all eighteen fields in tag order, with nested structs compared through
     * JceUtil.equals. hashCode folds the same eighteen values, so equal notices hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OnTVBarrageNotice onTVBarrageNotice = (OnTVBarrageNotice) obj;
        return JceUtil.equals(this.lUid, onTVBarrageNotice.lUid) && JceUtil.equals(this.tBarrage, onTVBarrageNotice.tBarrage) && JceUtil.equals(this.sNickName, onTVBarrageNotice.sNickName) && JceUtil.equals(this.iNobleLevel, onTVBarrageNotice.iNobleLevel) && JceUtil.equals(this.lBadgeId, onTVBarrageNotice.lBadgeId) && JceUtil.equals(this.sBadgeName, onTVBarrageNotice.sBadgeName) && JceUtil.equals(this.iBadgeLevel, onTVBarrageNotice.iBadgeLevel) && JceUtil.equals(this.lNobleValidDate, onTVBarrageNotice.lNobleValidDate) && JceUtil.equals(this.iAwardMode, onTVBarrageNotice.iAwardMode) && JceUtil.equals(this.lPid, onTVBarrageNotice.lPid) && JceUtil.equals(this.sDiyIcon, onTVBarrageNotice.sDiyIcon) && JceUtil.equals(this.iBadgeType, onTVBarrageNotice.iBadgeType) && JceUtil.equals(this.sAvatarUrl, onTVBarrageNotice.sAvatarUrl) && JceUtil.equals(this.tNobleLv, onTVBarrageNotice.tNobleLv) && JceUtil.equals(this.iSFFlag, onTVBarrageNotice.iSFFlag) && JceUtil.equals(this.iCustomBadgeFlag, onTVBarrageNotice.iCustomBadgeFlag) && JceUtil.equals(this.tCustomBadgeEx, onTVBarrageNotice.tCustomBadgeEx) && JceUtil.equals(this.iExtinguished, onTVBarrageNotice.iExtinguished);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVBarrageNotice";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.tBarrage), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.lBadgeId), JceUtil.hashCode(this.sBadgeName), JceUtil.hashCode(this.iBadgeLevel), JceUtil.hashCode(this.lNobleValidDate), JceUtil.hashCode(this.iAwardMode), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sDiyIcon), JceUtil.hashCode(this.iBadgeType), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.tNobleLv), JceUtil.hashCode(this.iSFFlag), JceUtil.hashCode(this.iCustomBadgeFlag), JceUtil.hashCode(this.tCustomBadgeEx), JceUtil.hashCode(this.iExtinguished)});
    }

    /**
     * Reads tags 0 to 17 in ascending order, the same order in which writeTo emits them. Numeric
     * reads pass the current field value as the fallback for an absent tag, so a reused object
     * keeps its earlier numbers wherever the stream has none.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        // Creates the shared template only once. Later calls, from this or any other instance,
        // reuse it.
        if (cache_tBarrage == null) {
            cache_tBarrage = new OnTVBarrage();
        }
        // The cast back to the concrete type is needed because the struct read returns the JCE
        // base type.
        this.tBarrage = (OnTVBarrage) jceInputStream.read(cache_tBarrage, 1, false);
        this.sNickName = jceInputStream.readString(2, false);
        this.iNobleLevel = jceInputStream.read(this.iNobleLevel, 3, false);
        this.lBadgeId = jceInputStream.read(this.lBadgeId, 4, false);
        this.sBadgeName = jceInputStream.readString(5, false);
        this.iBadgeLevel = jceInputStream.read(this.iBadgeLevel, 6, false);
        this.lNobleValidDate = jceInputStream.read(this.lNobleValidDate, 7, false);
        this.iAwardMode = jceInputStream.read(this.iAwardMode, 8, false);
        this.lPid = jceInputStream.read(this.lPid, 9, false);
        this.sDiyIcon = jceInputStream.readString(10, false);
        this.iBadgeType = jceInputStream.read(this.iBadgeType, 11, false);
        this.sAvatarUrl = jceInputStream.readString(12, false);
        // Uses the same lazy, shared template pattern for tag 13; tag 16 below does the same.
        if (cache_tNobleLv == null) {
            cache_tNobleLv = new NobleLevelInfo();
        }
        this.tNobleLv = (NobleLevelInfo) jceInputStream.read(cache_tNobleLv, 13, false);
        this.iSFFlag = jceInputStream.read(this.iSFFlag, 14, false);
        this.iCustomBadgeFlag = jceInputStream.read(this.iCustomBadgeFlag, 15, false);
        if (cache_tCustomBadgeEx == null) {
            cache_tCustomBadgeEx = new CustomBadgeDynamicExternal();
        }
        this.tCustomBadgeEx = (CustomBadgeDynamicExternal) jceInputStream.read(cache_tCustomBadgeEx, 16, false);
        this.iExtinguished = jceInputStream.read(this.iExtinguished, 17, false);
    }

    /**
     * Writes every numeric field unconditionally, and each string or nested struct only when it is
     * non-null, all in ascending tag order. A notice with tBarrage null therefore encodes tag 0
     * and then jumps straight to tag 2.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        OnTVBarrage onTVBarrage = this.tBarrage;
        if (onTVBarrage != null) {
            jceOutputStream.write(onTVBarrage, 1);
        }
        String sNickName = this.sNickName;
        if (sNickName != null) {
            jceOutputStream.write(sNickName, 2);
        }
        jceOutputStream.write(this.iNobleLevel, 3);
        jceOutputStream.write(this.lBadgeId, 4);
        String sBadgeName = this.sBadgeName;
        if (sBadgeName != null) {
            jceOutputStream.write(sBadgeName, 5);
        }
        jceOutputStream.write(this.iBadgeLevel, 6);
        jceOutputStream.write(this.lNobleValidDate, 7);
        jceOutputStream.write(this.iAwardMode, 8);
        jceOutputStream.write(this.lPid, 9);
        String sDiyIcon = this.sDiyIcon;
        if (sDiyIcon != null) {
            jceOutputStream.write(sDiyIcon, 10);
        }
        jceOutputStream.write(this.iBadgeType, 11);
        String sAvatarUrl = this.sAvatarUrl;
        if (sAvatarUrl != null) {
            jceOutputStream.write(sAvatarUrl, 12);
        }
        NobleLevelInfo nobleLevelInfo = this.tNobleLv;
        if (nobleLevelInfo != null) {
            jceOutputStream.write(nobleLevelInfo, 13);
        }
        jceOutputStream.write(this.iSFFlag, 14);
        jceOutputStream.write(this.iCustomBadgeFlag, 15);
        CustomBadgeDynamicExternal customBadgeDynamicExternal = this.tCustomBadgeEx;
        if (customBadgeDynamicExternal != null) {
            jceOutputStream.write(customBadgeDynamicExternal, 16);
        }
        jceOutputStream.write(this.iExtinguished, 17);
    }

    /**
     * Parameters follow tag order, not declaration order. References are stored as given, so the
     * nested structs are shared with the caller rather than copied.
     */
    public OnTVBarrageNotice(long lUid, OnTVBarrage tBarrage, String sNickName, int iNobleLevel, long lBadgeId, String sBadgeName, int iBadgeLevel, int lNobleValidDate, int iAwardMode, long lPid, String sDiyIcon, int iBadgeType, String sAvatarUrl, NobleLevelInfo tNobleLv, int iSFFlag, int iCustomBadgeFlag, CustomBadgeDynamicExternal tCustomBadgeEx, int iExtinguished) {
        this.lUid = lUid;
        this.tBarrage = tBarrage;
        this.sNickName = sNickName;
        this.iNobleLevel = iNobleLevel;
        this.lBadgeId = lBadgeId;
        this.sBadgeName = sBadgeName;
        this.iBadgeLevel = iBadgeLevel;
        this.lNobleValidDate = lNobleValidDate;
        this.iAwardMode = iAwardMode;
        this.lPid = lPid;
        this.sDiyIcon = sDiyIcon;
        this.iBadgeType = iBadgeType;
        this.sAvatarUrl = sAvatarUrl;
        this.tNobleLv = tNobleLv;
        this.iSFFlag = iSFFlag;
        this.iCustomBadgeFlag = iCustomBadgeFlag;
        this.tCustomBadgeEx = tCustomBadgeEx;
        this.iExtinguished = iExtinguished;
    }

    /**
     * Encodes the whole notice, nested structs included, into one JCE byte array stored in the
     * parcel; CREATOR reverses this. The flags argument is not read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
