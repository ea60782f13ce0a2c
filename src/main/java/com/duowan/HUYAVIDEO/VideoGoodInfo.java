/*
 * Wraps a list of VideoGoodDetail entries as a one-field JCE struct under tag 0. readFrom decodes
 * the list with the help of a static one-element prototype list. writeToParcel and CREATOR reuse
 * writeTo and readFrom to pass the encoded bytes through a Parcel byte array.
 */
package com.duowan.HUYAVIDEO;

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
 * 商品信息
 */
public class VideoGoodInfo extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<VideoGoodDetail> goodList;

    /**
     * goodList starts null, so a default instance writes no tags at all.
     */
    public VideoGoodInfo() {
        this.goodList = null;
    }

    public VideoGoodInfo(ArrayList<VideoGoodDetail> goodList) {
        this.goodList = goodList;
    }

    public String className() {
        return "HUYAVIDEO.VideoGoodInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoGoodInfo";
    }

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
        // Only a null list is left out; an empty list is still written under tag 0.
        if (this.goodList != null) {
            jos.write(this.goodList, 0);
        }

    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.goodList, "goodList");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoGoodInfo t = (VideoGoodInfo)o;
            return JceUtil.equals(this.goodList, t.goodList);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // With one field the result is 31 + h, where h is JceUtil.hashCode(goodList).
        int[] hashes = new int[]{JceUtil.hashCode(this.goodList)};
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The static prototype is built on the first readFrom and reused afterwards; its single
        // VideoGoodDetail tells the stream which element type to decode.
        if (cache_goodList == null) {
            cache_goodList = new ArrayList();
            VideoGoodDetail detail = new VideoGoodDetail();
            cache_goodList.add(detail);
        }

        // Tag 0 is read as optional, matching writeTo, which may omit it.
        this.goodList = (ArrayList)jis.read(cache_goodList, 0, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] bytes = os.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Element-type prototype for readFrom, shared by every instance of the class.
     */
    static ArrayList<VideoGoodDetail> cache_goodList;

    public static final Parcelable.Creator<VideoGoodInfo> CREATOR = new Parcelable.Creator<VideoGoodInfo>() {
        @Override
        public VideoGoodInfo createFromParcel(Parcel source) {
            // Decodes the Parcel byte array written by writeToParcel into a new default instance.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            VideoGoodInfo ret = new VideoGoodInfo();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VideoGoodInfo[] newArray(int size) {
            return new VideoGoodInfo[size];
        }
    };
}
