/*
 * Carries the banner list and an opaque context byte array of a banner response, encoded in Jce
 * format with vBanner at tag 0 and vContext at tag 1. Parceling wraps that same encoding:
 * writeToParcel serializes through writeTo into one byte array, and CREATOR decodes it through
 * readFrom into a fresh instance. Static templates, built once on the first read, tell the reader
 * the list element type and the byte array type.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取banner响应体
 * 
 */
public class GetMobileBannerRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Either field may be null; writeTo then leaves out its tag.
     */
    public ArrayList<BannerItem> vBanner = null;
    public byte[] vContext = null;

    static ArrayList<BannerItem> cache_vBanner;
    static byte[] cache_vContext = null;
    public static final Parcelable.Creator<GetMobileBannerRsp> CREATOR = new Parcelable.Creator<GetMobileBannerRsp>() {
        @Override
        public GetMobileBannerRsp createFromParcel(Parcel parcel) {
            // Must consume exactly the byte array that writeToParcel wrote.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMobileBannerRsp jceStruct = new GetMobileBannerRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMobileBannerRsp[] newArray(int i) {
            return new GetMobileBannerRsp[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetMobileBannerRsp() {
    }

    public GetMobileBannerRsp(ArrayList<BannerItem> vBanner, byte[] vContext) {
        this.vBanner = vBanner;
        this.vContext = vContext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclass instances never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileBannerRsp that = (GetMobileBannerRsp) o;
        return JceUtil.equals(this.vBanner, that.vBanner) &&
                JceUtil.equals(this.vContext, that.vContext);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the hash consistent with
        // equality.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.vBanner),
                JceUtil.hashCode(this.vContext)
        });
    }

    public java.lang.String className() {
        return "HUYA.GetMobileBannerRsp";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.GetMobileBannerRsp";
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vBanner, "vBanner");
        jceDisplayer.display(this.vContext, "vContext");
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // The exception is swallowed, leaving null as the result.
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The list template holds one BannerItem so the reader knows the element type; it is built
        // once and shared by all instances.
        if (cache_vBanner == null) {
            cache_vBanner = new ArrayList<>();
            cache_vBanner.add(new BannerItem());
        }
        // Both reads pass false, so either field may be absent from the input.
        this.vBanner = (ArrayList) jceInputStream.read(cache_vBanner, 0, false);
        if (cache_vContext == null) {
            byte[] bytes = new byte[1];
            cache_vContext = bytes;
            bytes[0] = 0;
        }
        this.vContext = (byte[]) jceInputStream.read(cache_vContext, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 1 here must stay matched with those in readFrom.
        ArrayList<BannerItem> arrayList = this.vBanner;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        byte[] bytes = this.vContext;
        if (bytes != null) {
            jceOutputStream.write(bytes, 1);
        }
    }
}
