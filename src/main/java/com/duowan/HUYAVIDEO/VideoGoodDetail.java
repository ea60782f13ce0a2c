/*
 * Holds one product entry (two id-like strings, a name, an image URL and three long prices) and
 * converts it to and from JCE bytes. writeTo and readFrom use the same tags 0 to 6, so the two
 * must stay in step. writeToParcel and CREATOR reuse those two methods to carry the struct through
 * an Android Parcel as a single byte array. equals and hashCode cover the same seven fields, so
 * equal instances hash alike.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 商品明细
 */
public class VideoGoodDetail extends JceStruct implements Cloneable, Parcelable {
    public String spuId;
    public String platform;
    public String name;
    public String imageUrl;
    public long minPrice;
    public long maxPrice;
    public long marketPrice;

    /**
     * Strings start empty rather than null, so a default instance writes all seven tags.
     */
    public VideoGoodDetail() {
        this.spuId = "";
        this.platform = "";
        this.name = "";
        this.imageUrl = "";
        this.minPrice = 0L;
        this.maxPrice = 0L;
        this.marketPrice = 0L;
    }

    /**
     * Arguments are stored as given; a null string passed here is later skipped by writeTo.
     */
    public VideoGoodDetail(String spuId, String platform, String name,
            String imageUrl, long minPrice, long maxPrice, long marketPrice) {
        this.spuId = spuId;
        this.platform = platform;
        this.name = name;
        this.imageUrl = imageUrl;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.marketPrice = marketPrice;
    }

    public String className() {
        return "HUYAVIDEO.VideoGoodDetail";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoGoodDetail";
    }

    /**
     * Delegates to super.clone(); if CloneNotSupportedException is thrown it is dropped and null
     * is returned.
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

    @Override
    public void writeTo(JceOutputStream jos) {
        // Each string is written only when non-null, so a null field leaves its tag out: with
        // spuId null and the rest set, tags 1 to 6 are written and tag 0 is absent.
        if (this.spuId != null) {
            jos.write(this.spuId, 0);
        }

        if (this.platform != null) {
            jos.write(this.platform, 1);
        }

        if (this.name != null) {
            jos.write(this.name, 2);
        }

        if (this.imageUrl != null) {
            jos.write(this.imageUrl, 3);
        }

        // The prices are primitives, so they are written on every call, zero included.
        jos.write(this.minPrice, 4);
        jos.write(this.maxPrice, 5);
        jos.write(this.marketPrice, 6);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.spuId, "spuId");
        jd.display(this.platform, "platform");
        jd.display(this.name, "name");
        jd.display(this.imageUrl, "imageUrl");
        jd.display(this.minPrice, "minPrice");
        jd.display(this.maxPrice, "maxPrice");
        jd.display(this.marketPrice, "marketPrice");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoGoodDetail t = (VideoGoodDetail)o;
            // True only when all seven JceUtil.equals checks pass; any single mismatch makes the
            // result false.
            return !JceUtil.equals(this.spuId, t.spuId) || !JceUtil.equals(this.platform, t.platform) || !JceUtil.equals(this.name, t.name) || !JceUtil.equals(this.imageUrl, t.imageUrl) || !JceUtil.equals(this.minPrice, t.minPrice) || !JceUtil.equals(this.maxPrice, t.maxPrice) || !JceUtil.equals(this.marketPrice, t.marketPrice) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds these as 31*result+h starting from 1, so the order of entries
        // affects the result.
        int[] hashes = new int[]{JceUtil.hashCode(this.spuId), JceUtil.hashCode(this.platform), JceUtil.hashCode(this.name), JceUtil.hashCode(this.imageUrl), JceUtil.hashCode(this.minPrice), JceUtil.hashCode(this.maxPrice), JceUtil.hashCode(this.marketPrice)};
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Same tags as writeTo; the false argument marks each tag as not required.
        this.spuId = jis.readString(0, false);
        this.platform = jis.readString(1, false);
        this.name = jis.readString(2, false);
        this.imageUrl = jis.readString(3, false);
        // The current field value is passed in as the fallback, so on a fresh instance a missing
        // price stays 0.
        this.minPrice = jis.read(this.minPrice, 4, false);
        this.maxPrice = jis.read(this.maxPrice, 5, false);
        this.marketPrice = jis.read(this.marketPrice, 6, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the bytes as one Parcel byte array, which CREATOR
        // reads back.
        JceOutputStream userOs = new JceOutputStream();
        writeTo(userOs);
        byte[] bytes = userOs.toByteArray();
        dest.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<VideoGoodDetail> CREATOR = new Parcelable.Creator<VideoGoodDetail>() {
        @Override
        public VideoGoodDetail createFromParcel(Parcel source) {
            // Reverses writeToParcel: the byte array is wrapped in a JceInputStream and decoded
            // into a fresh default instance.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoGoodDetail ret = new VideoGoodDetail();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public VideoGoodDetail[] newArray(int size) {
            return new VideoGoodDetail[size];
        }
    };
}
