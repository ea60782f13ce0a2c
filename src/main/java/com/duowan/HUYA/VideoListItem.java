/*
 * Wraps one VideoInfo together with a home page link, a subtitle, an update time and a list of
 * CornerMark entries as a Jce struct using tags 0 to 4. writeTo and readFrom handle those tags in
 * the same ascending order, and the nested VideoInfo is encoded through its own writeTo and
 * readFrom. The Parcel methods carry the encoded bytes as one byte array. Static templates shared
 * by all instances tell readFrom which type to decode at tags 0 and 4.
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

public class VideoListItem extends JceStruct implements Cloneable, Parcelable {
    public VideoInfo tVideo;
    public String sUserHomePageUrl;
    public String sVideoSubTitle;
    public long iUpdateTime;
    public ArrayList<CornerMark> vCornerMark;

    /**
     * tVideo and vCornerMark start null, so a fresh item writes only tags 1, 2 and 3.
     */
    public VideoListItem() {
        this.tVideo = null;
        this.sUserHomePageUrl = "";
        this.sVideoSubTitle = "";
        this.iUpdateTime = 0L;
        this.vCornerMark = null;
    }

    public VideoListItem(VideoInfo tVideo, String sUserHomePageUrl, String sVideoSubTitle, long iUpdateTime, ArrayList<CornerMark> vCornerMark) {
        this.tVideo = tVideo;
        this.sUserHomePageUrl = sUserHomePageUrl;
        this.sVideoSubTitle = sVideoSubTitle;
        this.iUpdateTime = iUpdateTime;
        this.vCornerMark = vCornerMark;
    }

    public String className() {
        return "HUYA.VideoListItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoListItem";
    }

    /**
     * Only iUpdateTime is written unconditionally; each null reference skips its tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tVideo) {
            _os.write(this.tVideo, 0);
        }
        if (null != this.sUserHomePageUrl) {
            _os.write(this.sUserHomePageUrl, 1);
        }
        if (null != this.sVideoSubTitle) {
            _os.write(this.sVideoSubTitle, 2);
        }
        _os.write(this.iUpdateTime, 3);
        if (null != this.vCornerMark) {
            _os.write(this.vCornerMark, 4);
        }
    }

    /**
     * A blank VideoInfo, created once and shared by all instances, is passed to read so it knows
     * tag 0 holds that struct type. The nested record is decoded into the value that read returns.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tVideo) {
            cache_tVideo = new VideoInfo();
        }
        this.tVideo = (VideoInfo) _is.read(cache_tVideo, 0, false);
        this.sUserHomePageUrl = _is.readString(1, false);
        this.sVideoSubTitle = _is.readString(2, false);
        this.iUpdateTime = _is.read(this.iUpdateTime, 3, false);
        // The single empty CornerMark marks tag 4 as a list of CornerMark structs.
        if (null == cache_vCornerMark) {
            cache_vCornerMark = new ArrayList<>();
            cache_vCornerMark.add(new CornerMark());
        }
        this.vCornerMark = (ArrayList) _is.read(cache_vCornerMark, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tVideo, "tVideo");
        _ds.display(this.sUserHomePageUrl, "sUserHomePageUrl");
        _ds.display(this.sVideoSubTitle, "sVideoSubTitle");
        _ds.display(this.iUpdateTime, "iUpdateTime");
        _ds.display(this.vCornerMark, "vCornerMark");
    }

    /**
     * When both items hold a video, tVideo is compared through JceUtil.equals, which reaches
     * VideoInfo.equals. Equality therefore covers the nested record field by field.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoListItem other = (VideoListItem) o;
        if (JceUtil.equals(this.tVideo, other.tVideo) && JceUtil.equals(this.sUserHomePageUrl, other.sUserHomePageUrl) && JceUtil.equals(this.sVideoSubTitle, other.sVideoSubTitle) && JceUtil.equals(this.iUpdateTime, other.iUpdateTime) && JceUtil.equals(this.vCornerMark, other.vCornerMark)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tVideo), JceUtil.hashCode(this.sUserHomePageUrl), JceUtil.hashCode(this.sVideoSubTitle), JceUtil.hashCode(this.iUpdateTime), JceUtil.hashCode(this.vCornerMark)});
    }

    /**
     * Shallow copy: the clone shares tVideo and vCornerMark with the original, so changes to
     * either show through both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    static VideoInfo cache_tVideo;

    static ArrayList<CornerMark> cache_vCornerMark;

    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same single-byte-array format as VideoInfo, with the nested video carried inside
     * the encoded bytes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Decodes the byte array written by writeToParcel into a fresh item, which also rebuilds the
     * nested VideoInfo through readFrom.
     */
    public static final Parcelable.Creator<VideoListItem> CREATOR = new Parcelable.Creator<VideoListItem>() {
        public VideoListItem createFromParcel(Parcel parcel) {
            VideoListItem result = new VideoListItem();
            JceInputStream _is = new JceInputStream();
            byte[] barray = parcel.createByteArray();
            _is.warp(barray);
            result.readFrom(_is);
            return result;
        }

        public VideoListItem[] newArray(int i) {
            return new VideoListItem[i];
        }
    };
}
