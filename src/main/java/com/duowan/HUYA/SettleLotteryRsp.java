/*
 * Holds a three-field response (an int code, a LotteryPanel and a message string) and converts it
 * to and from the JCE tagged binary format and Android Parcels. writeTo and readFrom pair each
 * field with a fixed tag, 0 to 2, so both sides must use the same numbers. Parcel transport reuses
 * that encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR rebuilds the
 * object by wrapping those bytes and calling readFrom.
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

public class SettleLotteryRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * 结果
     */
    public int iRet = 0;
    public LotteryPanel tInfo = null;
    public String sErrMsg = "";

    public SettleLotteryRsp() {}

    public SettleLotteryRsp(int iRet, LotteryPanel tInfo, String sErrMsg) {
        this.iRet = iRet;
        this.tInfo = tInfo;
        this.sErrMsg = sErrMsg;
    }

    public String className() {
        return "HUYA.SettleLotteryRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.iRet, "iRet");
        ds.display(this.tInfo, "tInfo");
        ds.display(this.sErrMsg, "sErrMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        SettleLotteryRsp t = (SettleLotteryRsp) o;
        return (JceUtil.equals(this.iRet, t.iRet) &&
                JceUtil.equals(this.tInfo, t.tInfo) &&
                JceUtil.equals(this.sErrMsg, t.sErrMsg));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SettleLotteryRsp";
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so objects that are equal also get
        // equal hash codes.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.tInfo), JceUtil.hashCode(this.sErrMsg)});
    }

    /**
     * Shared by all instances as the template object passed to the stream when reading tag 1; it
     * is created on the first read.
     */
    static LotteryPanel cache_tInfo;

    public void readFrom(JceInputStream _is) {
        // Each field is read as optional, so if tag 0 is absent iRet keeps the value it already
        // had, which is 0 on a fresh object.
        this.iRet = _is.read(this.iRet, 0, false);
        if (null == cache_tInfo) {
            cache_tInfo = new LotteryPanel();
        }
        this.tInfo = (LotteryPanel) _is.read(cache_tInfo, 1, false);
        this.sErrMsg = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        // A null tInfo or sErrMsg is skipped rather than written, so a reader finds that tag
        // missing; iRet is always written.
        if (null != this.tInfo) {
            _os.write(this.tInfo, 1);
        }
        if (null != this.sErrMsg) {
            _os.write(this.sErrMsg, 2);
        }
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SettleLotteryRsp> CREATOR = new Parcelable.Creator<SettleLotteryRsp>() {
        public SettleLotteryRsp createFromParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Loads the bytes from writeToParcel into the stream so readFrom can decode them on a
            // fresh object.
            _is.warp(vData);
            SettleLotteryRsp result = new SettleLotteryRsp();
            result.readFrom(_is);
            return result;
        }

        public SettleLotteryRsp[] newArray(int size) {
            return new SettleLotteryRsp[size];
        }
    };
}
