/*
 * Carries an int, a string and a raw byte payload as a JCE record with tags 0 to 2, and sends it
 * across Parcels as the bytes writeTo produces. readFrom decodes the payload by passing a static
 * one-byte array as the type template for tag 2. That template is created on the first decode and
 * then shared by every instance. writeTo leaves out the string or the payload when either is null.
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

public class YanZhiHourRankEffectNotice extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<YanZhiHourRankEffectNotice> CREATOR = new Parcelable.Creator<YanZhiHourRankEffectNotice>() {
        // Turns the Parcel's byte array back into a notice by running readFrom on a fresh
        // instance.
        public YanZhiHourRankEffectNotice createFromParcel(Parcel source) {
            byte[] bs = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            YanZhiHourRankEffectNotice result = new YanZhiHourRankEffectNotice();
            result.readFrom(is);
            return result;
        }

        public YanZhiHourRankEffectNotice[] newArray(int size) {
            return new YanZhiHourRankEffectNotice[size];
        }
    };
    /**
     * Shared template for the byte-array read in readFrom. It is static, so it is built at most
     * once per loaded class.
     */
    static byte[] cache_vData;
    public int iEffectType = 0;
    public String sMessage = "";
    /**
     * vData starts as null, unlike the string fields, so a default instance encodes only tags 0
     * and 1.
     */
    public byte[] vData = null;

    public YanZhiHourRankEffectNotice() {
    }

    public YanZhiHourRankEffectNotice(int iEffectType, String sMessage, byte[] vData) {
        this.iEffectType = iEffectType;
        this.sMessage = sMessage;
        this.vData = vData;
    }

    public String className() {
        return "HUYA.YanZhiHourRankEffectNotice";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // iEffectType is always written. sMessage and vData are written only when non-null, so the
        // encoding stays valid with either one missing.
        os.write(this.iEffectType, 0);
        if (this.sMessage != null) {
            os.write(this.sMessage, 1);
        }
        if (this.vData != null) {
            os.write(this.vData, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iEffectType, "iEffectType");
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vData, "vData");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YanZhiHourRankEffectNotice t = (YanZhiHourRankEffectNotice) o;
        // vData is compared through JceUtil.equals along with the other two fields.
        if (!JceUtil.equals(this.iEffectType, t.iEffectType) || !JceUtil.equals(this.sMessage, t.sMessage) || !JceUtil.equals(this.vData, t.vData)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iEffectType), JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vData)});
    }

    /**
     * Reads tags 0 and 1, then makes sure the static template exists before reading the payload at
     * tag 2, so the byte-array read always gets a non-null template.
     */
    public void readFrom(JceInputStream is) {
        this.iEffectType = is.read(this.iEffectType, 0, false);
        this.sMessage = is.readString(1, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = is.read(cache_vData, 2, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankEffectNotice";
    }

    /**
     * Object.clone copies the vData reference, not the array, so changing bytes through the clone
     * also changes the original's payload.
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
