/*
 * Holds the reply that carries a custom badge description, a common badge description and a
 * maximum badge level, and converts it between JCE bytes and Android parcels. writeTo emits the
 * fields under tags 0, 1 and 2, and readFrom decodes the same tags, so the two methods must change
 * together. The parcel path is built on them: writeToParcel encodes with writeTo and stores the
 * bytes, and CREATOR unwraps those bytes and calls readFrom on a fresh instance. equals, hashCode
 * and display all cover the same three fields.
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
 * 个性徽章基础信息返回值
 */
public class GetCustomBadgeBaseInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel by reading the single byte array that writeToParcel
     * stored and decoding it as JCE, so it depends on the tag layout shared by writeTo and
     * readFrom.
     */
    public static final Creator<GetCustomBadgeBaseInfoRsp> CREATOR
            = new Creator<GetCustomBadgeBaseInfoRsp>() {
        @Override
        public GetCustomBadgeBaseInfoRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jisData = new JceInputStream();
            jisData.warp(data);
            GetCustomBadgeBaseInfoRsp result = new GetCustomBadgeBaseInfoRsp();
            result.readFrom(jisData);
            return result;
        }

        @Override
        public GetCustomBadgeBaseInfoRsp[] newArray(int size) {
            return new GetCustomBadgeBaseInfoRsp[size];
        }
    };
    /**
     * 个性徽章基础信息
     */
    public CustomBadgeBaseInfo tCustomBadge = null;
    /**
     * 通用徽章基础信息
     */
    public CommonBadgeBaseInfo tCommonBadge = null;
    /**
     * 最高徽章等级
     */
    public int iMaxBadgeLevel = 0;
    /**
     * Prototype objects shared by every instance. readFrom creates them on first use and passes
     * them to the stream so it knows which struct type to decode at tags 0 and 1.
     */
    static CustomBadgeBaseInfo cache_tCustomBadge;
    static CommonBadgeBaseInfo cache_tCommonBadge;

    public GetCustomBadgeBaseInfoRsp() {
    }

    public GetCustomBadgeBaseInfoRsp(CustomBadgeBaseInfo tCustomBadge, CommonBadgeBaseInfo tCommonBadge,
                                     int iMaxBadgeLevel) {
        this.tCustomBadge = tCustomBadge;
        this.tCommonBadge = tCommonBadge;
        this.iMaxBadgeLevel = iMaxBadgeLevel;
    }

    public String className() {
        return "HUYA.GetCustomBadgeBaseInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCustomBadgeBaseInfoRsp";
    }

    /**
     * Returns a shallow copy, so the nested badge structs are shared with the original. Because
     * the class implements Cloneable, the catch is not expected to run.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tCustomBadge, "tCustomBadge");
        jceDisplayer.display(this.tCommonBadge, "tCommonBadge");
        jceDisplayer.display(this.iMaxBadgeLevel, "iMaxBadgeLevel");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to
        // this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetCustomBadgeBaseInfoRsp that = (GetCustomBadgeBaseInfoRsp) o;

        // Compares the same three fields that hashCode combines, so equal objects hash alike.
        return (JceUtil.equals(this.tCustomBadge, that.tCustomBadge))
                && (JceUtil.equals(this.tCommonBadge, that.tCommonBadge))
                && (JceUtil.equals(this.iMaxBadgeLevel, that.iMaxBadgeLevel));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tCustomBadge), JceUtil.hashCode(this.tCommonBadge),
                JceUtil.hashCode(this.iMaxBadgeLevel)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tCustomBadge) {
            cache_tCustomBadge = new CustomBadgeBaseInfo();
        }
        this.tCustomBadge = (CustomBadgeBaseInfo) _is.read(cache_tCustomBadge, 0, false);
        if (null == cache_tCommonBadge) {
            cache_tCommonBadge = new CommonBadgeBaseInfo();
        }
        this.tCommonBadge = (CommonBadgeBaseInfo) _is.read(cache_tCommonBadge, 1, false);
        // The current level is passed as the fallback, so a missing optional tag 2 keeps the
        // default of 0 on a fresh object.
        this.iMaxBadgeLevel = _is.read(this.iMaxBadgeLevel, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null structs are skipped rather than written, so their tag is absent from the output.
        // The level is always written because it is a primitive.
        if (null != this.tCustomBadge) {
            _os.write(this.tCustomBadge, 0);
        }
        if (null != this.tCommonBadge) {
            _os.write(this.tCommonBadge, 1);
        }
        _os.write(this.iMaxBadgeLevel, 2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
