/*
 * Holds a banner entry made of two ints and an optional byte payload, and converts it to and from
 * the JCE tag encoding. writeTo and readFrom both use tags 0, 1 and 2 in field order, so a tag
 * changed in one method must be changed in the other. writeToParcel encodes through writeTo and
 * stores the result as one byte array. CREATOR reverses this by wrapping those bytes and running
 * readFrom on a fresh default instance. readFrom depends on the static cache_vData array, which it
 * creates the first time any instance is decoded.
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

// 通用的入口信息
public class CommEnterBanner extends JceStruct implements Cloneable, Parcelable {
    public int iBannerUri;                          // 入场URI
    public int iViewType;                           // 行为类型
    public byte[] vData;                                // 行为相关数据

    public CommEnterBanner() {
        iBannerUri = 0;
        iViewType = 0;
        vData = null;
    }


    public String className() {
        return "HUYA.CommEnterBanner";
    }


    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and the method
     * returns null instead of a copy.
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iBannerUri, "iBannerUri");
        displayer.display(this.iViewType, "iViewType");
        displayer.display(this.vData, "vData");
    }


    /**
     * The exact getClass check means an instance of a subclass never equals a CommEnterBanner,
     * even with the same three field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CommEnterBanner other = (CommEnterBanner) o;
            return JceUtil.equals(this.iBannerUri, other.iBannerUri) && JceUtil.equals(this.iViewType, other.iViewType) && JceUtil.equals(this.vData, other.vData);
        } else {
            return false;
        }
    }


    public String fullClassName() {
        return "com.duowan.HUYA.CommEnterBanner";
    }


    /**
     * Hashes the same three fields that equals compares, and Arrays.hashCode mixes them in a fixed
     * order, so reordering the array changes every hash value.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iBannerUri), JceUtil.hashCode(this.iViewType), JceUtil.hashCode(this.vData)});
    }


    @Override
    public void readFrom(JceInputStream stream) {
        this.iBannerUri = stream.read(this.iBannerUri, 0, false);
        this.iViewType = stream.read(this.iViewType, 1, false);
        // The one-byte array only tells the stream that tag 2 holds bytes. It is built once and
        // then shared by every CommEnterBanner that is decoded.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = (byte) 0;
        }

        // The false flag makes tag 2 optional, so input written without a payload still decodes.
        this.vData = stream.read(cache_vData, 2, false);
    }


    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iBannerUri, 0);
        stream.write(this.iViewType, 1);
        // A null vData writes nothing under tag 2, so the encoded struct simply lacks that field
        // when read back.
        if (this.vData != null) {
            stream.write(this.vData, 2);
        }
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * The parcel must hold exactly the byte array that writeToParcel wrote, because it is decoded
     * as raw JCE data.
     */
    public static final Creator<CommEnterBanner> CREATOR = new Creator() {

        public CommEnterBanner createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CommEnterBanner banner = new CommEnterBanner();
            banner.readFrom(stream);
            return banner;
        }


        public CommEnterBanner[] newArray(int size) {
            return new CommEnterBanner[size];
        }
    };

    public CommEnterBanner(int iBannerUri, int iViewType, byte[] vData) {
        this.iBannerUri = iBannerUri;
        this.iViewType = iViewType;
        this.vData = vData;
    }

    static byte[] cache_vData;

}
