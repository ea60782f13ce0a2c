/*
 * Pairs a response header with a page of video results as a two-field JCE struct: the header under
 * tag 0 and the page under tag 1. writeTo skips null fields, and readFrom decodes each one through
 * a static prototype instance. The Parcel methods carry the encoded bytes as a single byte array.
 * equals and hashCode both use the same two fields.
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
 * 点播请求返回
 */
public class VideoListRsp extends JceStruct implements Cloneable, Parcelable {
    public VideoRespHeader respHeader;
    public VideoPageWrap videoPageWrap;

    /**
     * Both parts start null, so a default instance writes no tags.
     */
    public VideoListRsp() {
        this.respHeader = null;
        this.videoPageWrap = null;
    }

    public VideoListRsp(VideoRespHeader respHeader, VideoPageWrap videoPageWrap) {
        this.respHeader = respHeader;
        this.videoPageWrap = videoPageWrap;
    }

    public String className() {
        return "HUYAVIDEO.VideoListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoListRsp";
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.respHeader, "respHeader");
        _os.display(this.videoPageWrap, "videoPageWrap");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoListRsp t = (VideoListRsp)o;
            // True only when both the header and the page compare equal through JceUtil.equals.
            return !JceUtil.equals(this.respHeader, t.respHeader) || !JceUtil.equals(this.videoPageWrap, t.videoPageWrap) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 31*(31+a)+b, that is 961+31a+b, for header hash a and page hash b.
        int[] hashes = new int[]{JceUtil.hashCode(this.respHeader), JceUtil.hashCode(this.videoPageWrap)};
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
        // Null parts are left out of the stream rather than written as empty structs.
        if (this.respHeader != null) {
            _os.write(this.respHeader, 0);
        }

        if (this.videoPageWrap != null) {
            _os.write(this.videoPageWrap, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each prototype is created once, on the first readFrom, and tells the stream which struct
        // type to decode for its tag; all instances share them.
        if (cache_respHeader == null) {
            cache_respHeader = new VideoRespHeader();
        }

        this.respHeader = (VideoRespHeader)_is.read(cache_respHeader, 0, false);
        if (cache_videoPageWrap == null) {
            cache_videoPageWrap = new VideoPageWrap();
        }

        this.videoPageWrap = (VideoPageWrap)_is.read(cache_videoPageWrap, 1, false);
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
     * Static decode prototypes for tags 0 and 1; only readFrom creates and uses them.
     */
    static VideoRespHeader cache_respHeader;
    static VideoPageWrap cache_videoPageWrap;

    public static final Parcelable.Creator<VideoListRsp> CREATOR = new Parcelable.Creator<VideoListRsp>() {
        @Override
        public VideoListRsp createFromParcel(Parcel source) {
            // Reverse of writeToParcel: unwraps the byte array and decodes it into a new default
            // instance.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            VideoListRsp ret = new VideoListRsp();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VideoListRsp[] newArray(int size) {
            return new VideoListRsp[size];
        }
    };
}
