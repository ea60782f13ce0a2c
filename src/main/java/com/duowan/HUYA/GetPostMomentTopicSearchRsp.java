/*
 * Holds a response of a list of result structs at tag 0 and an int flag at tag 1. readFrom uses a
 * one-element static list as the sample for the list entry type. writeTo leaves out a null list
 * but always writes the int. Parcel support wraps that encoding in a byte array, and CREATOR
 * decodes it into a fresh instance.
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
 * 话题搜索响应
 * */
public class GetPostMomentTopicSearchRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static sample list holding one SearchTopicData, built once on the first readFrom and shared
     * by all instances; its single element gives the stream the type to decode each list entry as.
     */
    static ArrayList<SearchTopicData> cache_vData;
    public ArrayList<SearchTopicData> vData;
    public int iHasMore;

    /**
     * vData starts null, so a default response writes only tag 1 with the value 0.
     */
    public GetPostMomentTopicSearchRsp() {
        this.vData = null;
        this.iHasMore = 0;
    }

    public GetPostMomentTopicSearchRsp(ArrayList<SearchTopicData> vData, int iHasMore) {
        this.vData = vData;
        this.iHasMore = iHasMore;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetPostMomentTopicSearchRsp";
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.iHasMore, "iHasMore");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPostMomentTopicSearchRsp getPostMomentTopicSearchRsp = (GetPostMomentTopicSearchRsp) obj;
        // Equal only when both the list and the int flag match through JceUtil; hashCode covers
        // the same two fields.
        return JceUtil.equals(this.vData, getPostMomentTopicSearchRsp.vData) && JceUtil.equals(this.iHasMore, getPostMomentTopicSearchRsp.iHasMore);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPostMomentTopicSearchRsp";
    }

    @Override
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode gives (31 + a) * 31 + b, that is 961 + 31a +
        // b.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vData), JceUtil.hashCode(this.iHasMore)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The sample list gets its element before the first read, because the element, not the
        // list, carries the entry type; it is built only once.
        if (cache_vData == null) {
            cache_vData = new ArrayList<>();
            SearchTopicData searchTopicData = new SearchTopicData();
            cache_vData.add(searchTopicData);
        }
        // The stream returns the list untyped, so it is cast back to the list of SearchTopicData.
        this.vData = (ArrayList) jceInputStream.read(cache_vData, 0, false);
        // The current iHasMore is the default, so a stream without tag 1 leaves the flag
        // unchanged.
        this.iHasMore = jceInputStream.read(this.iHasMore, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<SearchTopicData> arrayList = this.vData;
        // A null list is skipped, so the reader sees tag 0 as absent rather than as an empty list.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        jceOutputStream.write(this.iHasMore, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds just the JCE bytes from writeTo; the flags argument plays no part.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPostMomentTopicSearchRsp> CREATOR = new Parcelable.Creator<GetPostMomentTopicSearchRsp>() {
        @Override
        public GetPostMomentTopicSearchRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The byte array is wrapped before readFrom so the new instance decodes exactly what
            // writeToParcel stored.
            jceInputStream.warp(byteArray);
            GetPostMomentTopicSearchRsp getPostMomentTopicSearchRsp = new GetPostMomentTopicSearchRsp();
            getPostMomentTopicSearchRsp.readFrom(jceInputStream);
            return getPostMomentTopicSearchRsp;
        }

        @Override
        public GetPostMomentTopicSearchRsp[] newArray(int i) {
            return new GetPostMomentTopicSearchRsp[i];
        }
    };
}
