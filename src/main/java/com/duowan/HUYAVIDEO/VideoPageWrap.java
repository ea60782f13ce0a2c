/*
 * Carries one page of video results: a long total under tag 0 and a list of VideoData under tag 1,
 * encoded and decoded as a JCE struct. readFrom relies on a static one-element list whose
 * VideoData entry tells the stream the element type. The Parcel methods pass the encoded bytes
 * through a byte array.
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
 * 点播分页返回信息
 */
public class VideoPageWrap extends JceStruct implements Cloneable, Parcelable {
    public long total;
    public ArrayList<VideoData> videos;

    /**
     * total starts at 0 and videos at null, so a default instance writes only tag 0.
     */
    public VideoPageWrap() {

        this.total = 0L;
        this.videos = null;
    }

    public VideoPageWrap(long total, ArrayList<VideoData> videos) {
        this.total = total;
        this.videos = videos;
    }

    public String className() {
        return "HUYAVIDEO.VideoPageWrap";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoPageWrap";
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.total, "total");
        _os.display(this.videos, "videos");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoPageWrap t = (VideoPageWrap)o;
            return !JceUtil.equals(this.total, t.total) || !JceUtil.equals(this.videos, t.videos) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For total hash a and list hash b, the result is 961+31a+b.
        int[] hashes = new int[]{JceUtil.hashCode(this.total), JceUtil.hashCode(this.videos)};
        return Arrays.hashCode(hashes);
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
    public void writeTo(JceOutputStream _os) {
        // total is written on every call, even when 0; the list is written only when non-null.
        _os.write(this.total, 0);
        if (this.videos != null) {
            _os.write(this.videos, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current total is passed as the fallback for a missing tag 0, so a fresh instance
        // keeps 0.
        this.total = _is.read(this.total, 0, false);
        // The first readFrom builds the shared prototype list; later calls from any instance reuse
        // it.
        if (cache_videos == null) {
            cache_videos = new ArrayList();
            VideoData data = new VideoData();
            cache_videos.add(data);
        }

        this.videos = (ArrayList)_is.read(cache_videos, 1, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream userOs = new JceOutputStream();
        writeTo(userOs);
        byte[] bytes = userOs.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Element-type prototype for the videos list, shared across all instances.
     */
    static ArrayList<VideoData> cache_videos;

    public static final Parcelable.Creator<VideoPageWrap> CREATOR = new Parcelable.Creator<VideoPageWrap>() {
        @Override
        public VideoPageWrap createFromParcel(Parcel source) {
            // Decodes the bytes written by writeToParcel into a new default instance through
            // readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoPageWrap ret = new VideoPageWrap();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public VideoPageWrap[] newArray(int size) {
            return new VideoPageWrap[size];
        }
    };
}
