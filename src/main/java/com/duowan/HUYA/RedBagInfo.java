/*
 * Holds one red-bag record as seventeen tagged JCE fields and moves it between the wire format,
 * Android parcels and debug text. writeTo and readFrom are the two halves of the codec and must
 * use the same tag for each field, numbered 0 to 16 in declaration order. writeToParcel and
 * CREATOR reuse that codec by packing the encoded bytes into a single parcel byte array. Nested
 * users, award lists and award details are decoded through static prototype objects that every
 * instance shares and that are built on the first readFrom call.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.CfgRedBag.AwardItem;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class RedBagInfo extends JceStruct implements Cloneable, Parcelable {
    public long lRedBagId;
    public RedBagUsr tPlayer;
    public RedBagUsr tSender;
    public long lStartTime;
    public long lEndTime;
    public long lAwardShowTime;
    public int iState;
    public int iPartic;
    public int iJoinMode;
    public String sTerm;
    public int iHuyaBNum;
    public int iAwardUsrNum;
    public ArrayList<AwardItem> vAwards;
    public long lNumBanner;
    public long lNumView;
    public long lNumJoin;
    public ArrayList<RedBagAward> vAwardInfo;
    /**
     * Every reference field starts at null except sTerm, which starts as an empty string. So a
     * default instance written by writeTo emits no tags 1, 2, 12 or 16, but does emit tag 9.
     */
    public RedBagInfo() {
        lRedBagId = 0L;
        tPlayer = null;
        tSender = null;
        lStartTime = 0;
        lEndTime = 0;
        lAwardShowTime = 0;
        iState = 0;
        iPartic = 0;
        iJoinMode = 0;
        sTerm = "";
        iHuyaBNum = 0;
        iAwardUsrNum = 0;
        vAwards = null;
        lNumBanner = 0;
        lNumView = 0;
        lNumJoin = 0;
        vAwardInfo = null;
    }
    /**
     * Stores each argument as given, the two users and both lists included, so later changes made
     * through the caller's references show up in this object.
     */
    public RedBagInfo(long lRedBagId, RedBagUsr tPlayer, RedBagUsr tSender, long lStartTime, long lEndTime, long lAwardShowTime, int iState, int iPartic, int iJoinMode, String sTerm, int iHuyaBNum, int iAwardUsrNum, ArrayList<AwardItem> vAwards, long lNumBanner, long lNumView, long lNumJoin, ArrayList<RedBagAward> vAwardInfo) {
        this.lRedBagId = lRedBagId;
        this.tPlayer = tPlayer;
        this.tSender = tSender;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.lAwardShowTime = lAwardShowTime;
        this.iState = iState;
        this.iPartic = iPartic;
        this.iJoinMode = iJoinMode;
        this.sTerm = sTerm;
        this.iHuyaBNum = iHuyaBNum;
        this.iAwardUsrNum = iAwardUsrNum;
        this.vAwards = vAwards;
        this.lNumBanner = lNumBanner;
        this.lNumView = lNumView;
        this.lNumJoin = lNumJoin;
        this.vAwardInfo = vAwardInfo;
    }
    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a RedBagInfo,
     * then compares field by field through JceUtil and stops at the first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedBagInfo RedBagInfo = (RedBagInfo) o;
        if(!JceUtil.equals(this.lRedBagId, RedBagInfo.lRedBagId)) return false;
        if(!JceUtil.equals(this.tPlayer, RedBagInfo.tPlayer)) return false;
        if(!JceUtil.equals(this.tSender, RedBagInfo.tSender)) return false;
        if(!JceUtil.equals(this.lStartTime, RedBagInfo.lStartTime)) return false;
        if(!JceUtil.equals(this.lEndTime, RedBagInfo.lEndTime)) return false;
        if(!JceUtil.equals(this.lAwardShowTime, RedBagInfo.lAwardShowTime)) return false;
        if(!JceUtil.equals(this.iState, RedBagInfo.iState)) return false;
        if(!JceUtil.equals(this.iPartic, RedBagInfo.iPartic)) return false;
        if(!JceUtil.equals(this.iJoinMode, RedBagInfo.iJoinMode)) return false;
        if(!JceUtil.equals(this.sTerm, RedBagInfo.sTerm)) return false;
        if(!JceUtil.equals(this.iHuyaBNum, RedBagInfo.iHuyaBNum)) return false;
        if(!JceUtil.equals(this.iAwardUsrNum, RedBagInfo.iAwardUsrNum)) return false;
        if(!JceUtil.equals(this.vAwards, RedBagInfo.vAwards)) return false;
        if(!JceUtil.equals(this.lNumBanner, RedBagInfo.lNumBanner)) return false;
        if(!JceUtil.equals(this.lNumView, RedBagInfo.lNumView)) return false;
        if(!JceUtil.equals(this.lNumJoin, RedBagInfo.lNumJoin)) return false;
        if(!JceUtil.equals(this.vAwardInfo, RedBagInfo.vAwardInfo)) return false;
        return true;
    }

    /**
     * Hashes the same seventeen fields that equals checks, in the same order, and combines them
     * with Arrays.hashCode, so objects that are equal also hash alike.
     */
    public int hashCode() {
        int[] arr = new int[]{JceUtil.hashCode(this.lRedBagId),JceUtil.hashCode(this.tPlayer),JceUtil.hashCode(this.tSender),JceUtil.hashCode(this.lStartTime),JceUtil.hashCode(this.lEndTime),JceUtil.hashCode(this.lAwardShowTime),JceUtil.hashCode(this.iState),JceUtil.hashCode(this.iPartic),JceUtil.hashCode(this.iJoinMode),JceUtil.hashCode(this.sTerm),JceUtil.hashCode(this.iHuyaBNum),JceUtil.hashCode(this.iAwardUsrNum),JceUtil.hashCode(this.vAwards),JceUtil.hashCode(this.lNumBanner),JceUtil.hashCode(this.lNumView),JceUtil.hashCode(this.lNumJoin),JceUtil.hashCode(this.vAwardInfo),};
        return Arrays.hashCode(arr);
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned, so callers cannot count on a non-null result.
     */
    public Object clone() {
        Object o = null;
        try {o = super.clone();} catch (CloneNotSupportedException e) {}
        return o;
    }

    public int describeContents() {return 0;}

    /**
     * Encodes through writeTo and writes the result as one length-prefixed byte array; the flags
     * argument is ignored. CREATOR reads it back with createByteArray, so the two sides must stay
     * in step.
     */
    public void writeToParcel(Parcel os, int arg1) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        os.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.RedBagInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RedBagInfo";
    }

    /**
     * Writes each field under its fixed tag. Primitive fields are always written, even when zero.
     * Object fields are written only when non-null, so a null field is absent from the output and
     * a reader finds its tag missing.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lRedBagId, 0);
        if (null != this.tPlayer) {
            _os.write(this.tPlayer, 1);
        }
        if (null != this.tSender) {
            _os.write(this.tSender, 2);
        }
        _os.write(this.lStartTime, 3);
        _os.write(this.lEndTime, 4);
        _os.write(this.lAwardShowTime, 5);
        _os.write(this.iState, 6);
        _os.write(this.iPartic, 7);
        _os.write(this.iJoinMode, 8);
        if (null != this.sTerm) {
            _os.write(this.sTerm, 9);
        }
        _os.write(this.iHuyaBNum, 10);
        _os.write(this.iAwardUsrNum, 11);
        if (null != this.vAwards) {
            _os.write(this.vAwards, 12);
        }
        _os.write(this.lNumBanner, 13);
        _os.write(this.lNumView, 14);
        _os.write(this.lNumJoin, 15);
        if (null != this.vAwardInfo) {
            _os.write(this.vAwardInfo, 16);
        }
    }

    /**
     * Reads every tag as optional and in ascending order, matching writeTo. For numbers the
     * current field value is passed in as the fallback, so on a fresh instance a missing tag
     * leaves zero.
     */
    public void readFrom(JceInputStream _is) {
        this.lRedBagId = _is.read(this.lRedBagId, 0, false);
        // The prototype only tells the stream which struct type to decode at tag 1. It is created
        // once and kept in a static field for reuse across calls.
        if (null == cache_tPlayer) {
            cache_tPlayer = new RedBagUsr();
        }
        this.tPlayer = (RedBagUsr) _is.read(cache_tPlayer, 1, false);
        if (null == cache_tSender) {
            cache_tSender = new RedBagUsr();
        }
        this.tSender = (RedBagUsr) _is.read(cache_tSender, 2, false);
        this.lStartTime = _is.read(this.lStartTime, 3, false);
        this.lEndTime = _is.read(this.lEndTime, 4, false);
        this.lAwardShowTime = _is.read(this.lAwardShowTime, 5, false);
        this.iState = _is.read(this.iState, 6, false);
        this.iPartic = _is.read(this.iPartic, 7, false);
        this.iJoinMode = _is.read(this.iJoinMode, 8, false);
        this.sTerm = _is.readString(9, false);
        this.iHuyaBNum = _is.read(this.iHuyaBNum, 10, false);
        this.iAwardUsrNum = _is.read(this.iAwardUsrNum, 11, false);
        // The list holds one sample AwardItem so the decoder knows the element type, which an
        // erased generic ArrayList cannot supply at runtime.
        if (null == cache_vAwards) {
            cache_vAwards = new ArrayList<AwardItem>();
            AwardItem item = new AwardItem();
            cache_vAwards.add(item);
        }
        this.vAwards = (ArrayList<AwardItem>) _is.read(cache_vAwards, 12, false);
        this.lNumBanner = _is.read(this.lNumBanner, 13, false);
        this.lNumView = _is.read(this.lNumView, 14, false);
        this.lNumJoin = _is.read(this.lNumJoin, 15, false);
        // Same one-element prototype pattern as cache_vAwards, with RedBagAward as the element
        // type for tag 16.
        if (null == cache_vAwardInfo) {
            cache_vAwardInfo = new ArrayList<RedBagAward>();
            RedBagAward award = new RedBagAward();
            cache_vAwardInfo.add(award);
        }
        this.vAwardInfo = (ArrayList<RedBagAward>) _is.read(cache_vAwardInfo, 16, false);
    }

    /**
     * Appends each field with its name to the builder at indent level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRedBagId, "lRedBagId");
        _ds.display(this.tPlayer, "tPlayer");
        _ds.display(this.tSender, "tSender");
        _ds.display(this.lStartTime, "lStartTime");
        _ds.display(this.lEndTime, "lEndTime");
        _ds.display(this.lAwardShowTime, "lAwardShowTime");
        _ds.display(this.iState, "iState");
        _ds.display(this.iPartic, "iPartic");
        _ds.display(this.iJoinMode, "iJoinMode");
        _ds.display(this.sTerm, "sTerm");
        _ds.display(this.iHuyaBNum, "iHuyaBNum");
        _ds.display(this.iAwardUsrNum, "iAwardUsrNum");
        _ds.display(this.vAwards, "vAwards");
        _ds.display(this.lNumBanner, "lNumBanner");
        _ds.display(this.lNumView, "lNumView");
        _ds.display(this.lNumJoin, "lNumJoin");
        _ds.display(this.vAwardInfo, "vAwardInfo");
    }

    /**
     * Rebuilds an instance from the byte array written by writeToParcel. It wraps the bytes in a
     * JceInputStream, then fills a default instance through readFrom, so numeric tags absent from
     * the bytes stay at zero.
     */
    public static final Parcelable.Creator<RedBagInfo> CREATOR = new Parcelable.Creator<RedBagInfo>() {
        public RedBagInfo createFromParcel(Parcel _is) {
            byte[] bytes = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(bytes);
            RedBagInfo result = new RedBagInfo();
            result.readFrom(_jis);
            return result;
        }
        public RedBagInfo[] newArray(int size) {
            return new RedBagInfo[size];
        }
    };

	/**
	 * Decoding prototypes for readFrom, shared by all RedBagInfo instances, created lazily and
	 * never reassigned after that.
	 */
	static RedBagUsr cache_tPlayer;

	static RedBagUsr cache_tSender;

	static ArrayList<AwardItem> cache_vAwards;

	static ArrayList<RedBagAward> cache_vAwardInfo;

}
