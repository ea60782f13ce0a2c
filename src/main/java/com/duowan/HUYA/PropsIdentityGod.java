/*
 * Holds the display resources of one identity prop (a numeric type, mobile and PC resource
 * strings, web and PC big-gift effects, a view style and web frame rates) and moves them between
 * the Jce binary format and Android parcels. writeTo and readFrom agree on tags 1 to 10 in
 * declaration order, so the two must change together. writeToParcel and CREATOR both route through
 * them, so a parcel carries exactly the Jce bytes. display, equals and hashCode walk the same ten
 * fields, and a new field has to be added to each of them to keep comparisons and debug output
 * complete.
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
 * 道具身份神
 */
public class PropsIdentityGod extends JceStruct implements Cloneable, Parcelable {

    /** 道具ID */
    public int iPropsIdType;

    /** 移动端道具动画地址 */
    public String sPropH5Resource;

    /** PC端Banner地址 */
    public String sPcBannerResource;

    /** 大礼物特效(web版) */
    public String sPropBigGiftWeb;

    /** 大礼物特效(pc版) */
    public String sPropBigGiftPc;

    /** 对应大礼物风格 */
    public int iPropViewId;

    /** web版本帧率 */
    public int iWebBigGiftFrameRate;

    /**
     * Serialized as tag 8; the no-argument constructor sets it to the empty string, so a default
     * instance still writes this tag.
     */
    public String sPropH5ResourceAttr;

    /**
     * Tag 9; it sits beside sPropBigGiftWeb in the field list but is encoded separately, after the
     * frame rate at tag 7.
     */
    public String sPropBigGiftWebHigh;

    /**
     * Tag 10, the last one written and read; as an int it is written even when zero.
     */
    public int iWebBigGiftFrameRateHigh;

    /**
     * Every string starts as the empty string rather than null, so writeTo emits all ten tags for
     * a default instance; CREATOR builds through this constructor before readFrom overwrites the
     * fields.
     */
    public PropsIdentityGod() {
        this.iPropsIdType = 0;
        this.sPropH5Resource = "";
        this.sPcBannerResource = "";
        this.sPropBigGiftWeb = "";
        this.sPropBigGiftPc = "";
        this.iPropViewId = 0;
        this.iWebBigGiftFrameRate = 0;
        this.sPropH5ResourceAttr = "";
        this.sPropBigGiftWebHigh = "";
        this.iWebBigGiftFrameRateHigh = 0;
    }

    /**
     * Stores the arguments as given, with no null checks; a null string passed here is later left
     * out by writeTo and so is missing from the encoded bytes.
     */
    public PropsIdentityGod(int iPropsIdType, String sPropH5Resource, String sPcBannerResource, String sPropBigGiftWeb, String sPropBigGiftPc, int iPropViewId, int iWebBigGiftFrameRate, String sPropH5ResourceAttr, String sPropBigGiftWebHigh, int iWebBigGiftFrameRateHigh) {
        this.iPropsIdType = iPropsIdType;
        this.sPropH5Resource = sPropH5Resource;
        this.sPcBannerResource = sPcBannerResource;
        this.sPropBigGiftWeb = sPropBigGiftWeb;
        this.sPropBigGiftPc = sPropBigGiftPc;
        this.iPropViewId = iPropViewId;
        this.iWebBigGiftFrameRate = iWebBigGiftFrameRate;
        this.sPropH5ResourceAttr = sPropH5ResourceAttr;
        this.sPropBigGiftWebHigh = sPropBigGiftWebHigh;
        this.iWebBigGiftFrameRateHigh = iWebBigGiftFrameRateHigh;
    }

    /**
     * Object.clone makes a shallow copy, so the clone holds the same String references as the
     * original. Because the class implements Cloneable the catch branch is not expected to run; if
     * it did, null would be returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct through writeTo and stores it as one length-prefixed byte array;
     * flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        dest.writeByteArray(buf);
    }

    /**
     * Reverses writeToParcel: reads the byte array back, wraps it in a JceInputStream via warp and
     * fills a fresh default instance through readFrom.
     */
    public static final Creator<PropsIdentityGod> CREATOR = new Creator<PropsIdentityGod>() {

        @Override
        public PropsIdentityGod createFromParcel(Parcel source) {
            byte[] readBuf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(readBuf);
            PropsIdentityGod result = new PropsIdentityGod();
            result.readFrom(jis);
            return result;
        }

        @Override
        public PropsIdentityGod[] newArray(int size) {
            return new PropsIdentityGod[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The first tag is 1; this struct has no tag 0, and readFrom uses the same numbering.
        _os.write(this.iPropsIdType, 1);
        // Null strings are skipped rather than written, so the reader sees that tag as absent; the
        // ints are written unconditionally.
        if (null != this.sPropH5Resource) {
            _os.write(this.sPropH5Resource, 2);
        }
        if (null != this.sPcBannerResource) {
            _os.write(this.sPcBannerResource, 3);
        }
        if (null != this.sPropBigGiftWeb) {
            _os.write(this.sPropBigGiftWeb, 4);
        }
        if (null != this.sPropBigGiftPc) {
            _os.write(this.sPropBigGiftPc, 5);
        }
        _os.write(this.iPropViewId, 6);
        _os.write(this.iWebBigGiftFrameRate, 7);
        if (null != this.sPropH5ResourceAttr) {
            _os.write(this.sPropH5ResourceAttr, 8);
        }
        if (null != this.sPropBigGiftWebHigh) {
            _os.write(this.sPropBigGiftWebHigh, 9);
        }
        _os.write(this.iWebBigGiftFrameRateHigh, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each int is read with its current value passed in, and each tag number mirrors writeTo;
        // renumbering or reordering one side alone would put values into the wrong fields.
        this.iPropsIdType = _is.read(this.iPropsIdType, 1, false);
        // Strings come from readString, which takes only the tag and the flag, so no prior string
        // value is passed along.
        this.sPropH5Resource = _is.readString(2, false);
        this.sPcBannerResource = _is.readString(3, false);
        this.sPropBigGiftWeb = _is.readString(4, false);
        this.sPropBigGiftPc = _is.readString(5, false);
        this.iPropViewId = _is.read(this.iPropViewId, 6, false);
        this.iWebBigGiftFrameRate = _is.read(this.iWebBigGiftFrameRate, 7, false);
        this.sPropH5ResourceAttr = _is.readString(8, false);
        this.sPropBigGiftWebHigh = _is.readString(9, false);
        this.iWebBigGiftFrameRateHigh = _is.read(this.iWebBigGiftFrameRateHigh, 10, false);
    }

    @Override
    public void display(StringBuilder _ds, int _level) {
        JceDisplayer _d = new JceDisplayer(_ds, _level);
        _d.display(this.iPropsIdType, "iPropsIdType");
        _d.display(this.sPropH5Resource, "sPropH5Resource");
        _d.display(this.sPcBannerResource, "sPcBannerResource");
        _d.display(this.sPropBigGiftWeb, "sPropBigGiftWeb");
        _d.display(this.sPropBigGiftPc, "sPropBigGiftPc");
        _d.display(this.iPropViewId, "iPropViewId");
        _d.display(this.iWebBigGiftFrameRate, "iWebBigGiftFrameRate");
        _d.display(this.sPropH5ResourceAttr, "sPropH5ResourceAttr");
        _d.display(this.sPropBigGiftWebHigh, "sPropBigGiftWebHigh");
        _d.display(this.iWebBigGiftFrameRateHigh, "iWebBigGiftFrameRateHigh");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        PropsIdentityGod other = (PropsIdentityGod) _o;
        // Compares all ten fields through JceUtil and stops at the first mismatch; it must list
        // the same fields as hashCode so equal objects hash alike.
        return JceUtil.equals(this.iPropsIdType, other.iPropsIdType) && JceUtil.equals(this.sPropH5Resource, other.sPropH5Resource) && JceUtil.equals(this.sPcBannerResource, other.sPcBannerResource) && JceUtil.equals(this.sPropBigGiftWeb, other.sPropBigGiftWeb) && JceUtil.equals(this.sPropBigGiftPc, other.sPropBigGiftPc) && JceUtil.equals(this.iPropViewId, other.iPropViewId) && JceUtil.equals(this.iWebBigGiftFrameRate, other.iWebBigGiftFrameRate) && JceUtil.equals(this.sPropH5ResourceAttr, other.sPropH5ResourceAttr) && JceUtil.equals(this.sPropBigGiftWebHigh, other.sPropBigGiftWebHigh) && JceUtil.equals(this.iWebBigGiftFrameRateHigh, other.iWebBigGiftFrameRateHigh);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts from 1 and folds each per-field hash as 31 * acc + h, so for two
        // hashes a and b it gives 961 + 31a + b; the array order therefore matters, and the int
        // result may wrap on overflow.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iPropsIdType), JceUtil.hashCode(this.sPropH5Resource), JceUtil.hashCode(this.sPcBannerResource), JceUtil.hashCode(this.sPropBigGiftWeb), JceUtil.hashCode(this.sPropBigGiftPc), JceUtil.hashCode(this.iPropViewId), JceUtil.hashCode(this.iWebBigGiftFrameRate), JceUtil.hashCode(this.sPropH5ResourceAttr), JceUtil.hashCode(this.sPropBigGiftWebHigh), JceUtil.hashCode(this.iWebBigGiftFrameRateHigh) });
    }

    /**
     * Returns the Jce-style dotted name without the com.duowan prefix; fullClassName gives the
     * full Java package path.
     */
    public String className() {
        return "HUYA.PropsIdentityGod";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PropsIdentityGod";
    }
}
