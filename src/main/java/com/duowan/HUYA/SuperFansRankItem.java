/*
 * Holds one ranked entry (user id, nickname, logo, levels, rank, score, a nested NobleLevelInfo
 * and three int flags) and converts it to and from the JCE tagged binary format, using tags 0 to 9
 * in field order. writeTo and readFrom must agree on every tag number. The Parcelable path reuses
 * them by carrying the whole JCE encoding as one byte array, so changing a tag changes both the
 * wire form and the parcel form. Decoding the nested struct relies on a static prototype,
 * cache_tNobleLevel, which is created on the first read.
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

public class SuperFansRankItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * These defaults matter after decoding: each primitive read passes the current field value as
     * the fallback for an absent tag, so a missing tag leaves the default in place.
     */
    public long lUid = 0L;
    public String sNickName = "";
    public String sLogo = "";
    public int iUserLevel = 0;
    public int iRank = 0;
    public long lScore = 0L;
    public NobleLevelInfo tNobleLevel = null;
    public int iSFFlag = 0;
    public int iBadgeLevel = 0;
    public int iCustomBadgeFlag = 0;

    public SuperFansRankItem() {
    }

    /**
     * Stores each argument by reference; tNobleLevel is not copied. Null strings are accepted here
     * but are then left out by writeTo.
     */
    public SuperFansRankItem(long lUid, String sNickName, String sLogo, int iUserLevel, int iRank, long lScore,
                             NobleLevelInfo tNobleLevel, int iSFFlag, int iBadgeLevel, int iCustomBadgeFlag) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sLogo = sLogo;
        this.iUserLevel = iUserLevel;
        this.iRank = iRank;
        this.lScore = lScore;
        this.tNobleLevel = tNobleLevel;
        this.iSFFlag = iSFFlag;
        this.iBadgeLevel = iBadgeLevel;
        this.iCustomBadgeFlag = iCustomBadgeFlag;
    }

    public String className() {
        return "HUYA.SuperFansRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansRankItem";
    }

    /**
     * Reads tags 0 to 9 in ascending order, matching writeTo, with required=false so a stream that
     * lacks a tag is not an error.
     */
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(this.lUid, 0, false);
        this.sNickName = _is.readString(1, false);
        this.sLogo = _is.readString(2, false);
        this.iUserLevel = _is.read(this.iUserLevel, 3, false);
        this.iRank = _is.read(this.iRank, 4, false);
        this.lScore = _is.read(this.lScore, 5, false);
        // The prototype only tells the stream which struct type to build for tag 6; being static,
        // it is created once and shared by every instance.
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 6, false);
        this.iSFFlag = _is.read(this.iSFFlag, 7, false);
        this.iBadgeLevel = _is.read(this.iBadgeLevel, 8, false);
        this.iCustomBadgeFlag = _is.read(this.iCustomBadgeFlag, 9, false);
    }

    /**
     * Null strings and a null tNobleLevel are skipped, so their tags are absent from the output,
     * while the primitives at tags 0, 3, 4, 5, 7, 8 and 9 are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        String nickName = this.sNickName;
        if (nickName != null) {
            _os.write(nickName, 1);
        }
        String logo = this.sLogo;
        if (logo != null) {
            _os.write(logo, 2);
        }
        _os.write(this.iUserLevel, 3);
        _os.write(this.iRank, 4);
        _os.write(this.lScore, 5);
        NobleLevelInfo nobleLevelInfo = this.tNobleLevel;
        if (nobleLevelInfo != null) {
            _os.write(nobleLevelInfo, 6);
        }
        _os.write(this.iSFFlag, 7);
        _os.write(this.iBadgeLevel, 8);
        _os.write(this.iCustomBadgeFlag, 9);
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same NobleLevelInfo; the catch
     * branch is not expected to run because the class implements Cloneable.
     */
    public Object clone() {
        try {
            return (SuperFansRankItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Appends every field with its name to sb at indent level i, in tag order.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.iUserLevel, "iUserLevel");
        jceDisplayer.display(this.iRank, "iRank");
        jceDisplayer.display(this.lScore, "lScore");
        jceDisplayer.display(this.tNobleLevel, "tNobleLevel");
        jceDisplayer.display(this.iSFFlag, "iSFFlag");
        jceDisplayer.display(this.iBadgeLevel, "iBadgeLevel");
        jceDisplayer.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass is never equal to this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperFansRankItem superFansRankItem = (SuperFansRankItem) obj;
        return JceUtil.equals(this.lUid, superFansRankItem.lUid) && JceUtil.equals(this.sNickName, superFansRankItem.sNickName) && JceUtil.equals(this.sLogo, superFansRankItem.sLogo) && JceUtil.equals(this.iUserLevel, superFansRankItem.iUserLevel) && JceUtil.equals(this.iRank, superFansRankItem.iRank) && JceUtil.equals(this.lScore, superFansRankItem.lScore) && JceUtil.equals(this.tNobleLevel, superFansRankItem.tNobleLevel) && JceUtil.equals(this.iSFFlag, superFansRankItem.iSFFlag) && JceUtil.equals(this.iBadgeLevel, superFansRankItem.iBadgeLevel) && JceUtil.equals(this.iCustomBadgeFlag, superFansRankItem.iCustomBadgeFlag);
    }

    public int hashCode() {
        // Combines the ten per-field hashes with Arrays.hashCode, folding each as result =
        // 31*result + h starting from 1; it uses the same fields as equals, so equal objects hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.iUserLevel), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.tNobleLevel), JceUtil.hashCode(this.iSFFlag), JceUtil.hashCode(this.iBadgeLevel), JceUtil.hashCode(this.iCustomBadgeFlag)});
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as a single byte array; the flags argument i
     * is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SuperFansRankItem> CREATOR = new Creator<SuperFansRankItem>() {
        // Reverses writeToParcel: the bytes are wrapped in a JCE stream and decoded into a fresh
        // default instance, so any absent tag keeps the constructor default.
        public SuperFansRankItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SuperFansRankItem superFansRankItem = new SuperFansRankItem();
            superFansRankItem.readFrom(jceInputStream);
            return superFansRankItem;
        }

        public SuperFansRankItem[] newArray(int size) {
            return new SuperFansRankItem[size];
        }
    };
    /**
     * Shared decoding prototype for tag 6; it stays null until the first readFrom call.
     */
    static NobleLevelInfo cache_tNobleLevel;

}
