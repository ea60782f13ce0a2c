/*
 * Request carrying a header, a list of Long ids and four option values, encoded as a JCE struct
 * with tags 0 to 5. The defaults set in the no-argument constructor also act as fallbacks when
 * readFrom meets a stream without tags 2 to 5, because each primitive read is given the current
 * value. Static prototypes supply the header type and the Long element type for decoding. The
 * Parcel methods carry the encoded bytes in one byte array.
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
 * 根据点播ID查询
 */
public class VideoQueryByIdReq extends JceStruct implements Cloneable, Parcelable {
    public VideoReqHeader reqHeader;
    public ArrayList<Long> ids;
    public boolean isNeedStreamUrl;
    public boolean isNeedDanmuNum;
    public boolean isNeedCommentNum;
    public int videoIsModerated;

    /**
     * The three flags default to true and videoIsModerated to 1; reqHeader and ids start null and
     * are not written until set.
     */
    public VideoQueryByIdReq() {
        this.reqHeader = null;
        this.ids = null;
        this.isNeedStreamUrl = true;
        this.isNeedDanmuNum = true;
        this.isNeedCommentNum = true;
        this.videoIsModerated = 1;
    }

    public VideoQueryByIdReq(VideoReqHeader reqHeader, ArrayList<Long> ids, boolean isNeedStreamUrl, boolean isNeedDanmuNum, boolean isNeedCommentNum, int videoIsModerated) {
        this.reqHeader = reqHeader;
        this.ids = ids;
        this.isNeedStreamUrl = isNeedStreamUrl;
        this.isNeedDanmuNum = isNeedDanmuNum;
        this.isNeedCommentNum = isNeedCommentNum;
        this.videoIsModerated = videoIsModerated;
    }

    public String className() {
        return "HUYAVIDEO.VideoQueryByIdReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoQueryByIdReq";
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.reqHeader, "reqHeader");
        _os.display(this.ids, "ids");
        _os.display(this.isNeedStreamUrl, "isNeedStreamUrl");
        _os.display(this.isNeedDanmuNum, "isNeedDanmuNum");
        _os.display(this.isNeedCommentNum, "isNeedCommentNum");
        _os.display(this.videoIsModerated, "videoIsModerated");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoQueryByIdReq t = (VideoQueryByIdReq)o;
            // True only when all six fields match under JceUtil.equals.
            return !JceUtil.equals(this.reqHeader, t.reqHeader) || !JceUtil.equals(this.ids, t.ids) || !JceUtil.equals(this.isNeedStreamUrl, t.isNeedStreamUrl) || !JceUtil.equals(this.isNeedDanmuNum, t.isNeedDanmuNum) || !JceUtil.equals(this.isNeedCommentNum, t.isNeedCommentNum) || !JceUtil.equals(this.videoIsModerated, t.videoIsModerated) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, folded by Arrays.hashCode in this order, so
        // reordering them changes the hash.
        int[] hashes = new int[]{JceUtil.hashCode(this.reqHeader), JceUtil.hashCode(this.ids), JceUtil.hashCode(this.isNeedStreamUrl), JceUtil.hashCode(this.isNeedDanmuNum), JceUtil.hashCode(this.isNeedCommentNum), JceUtil.hashCode(this.videoIsModerated)};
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
        // Only the two object fields can be absent from the stream; tags 2 to 5 are written on
        // every call.
        if (this.reqHeader != null) {
            _os.write(this.reqHeader, 0);
        }

        if (this.ids != null) {
            _os.write(this.ids, 1);
        }

        _os.write(this.isNeedStreamUrl, 2);
        _os.write(this.isNeedDanmuNum, 3);
        _os.write(this.isNeedCommentNum, 4);
        _os.write(this.videoIsModerated, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_reqHeader == null) {
            cache_reqHeader = new VideoReqHeader();
        }

        this.reqHeader = (VideoReqHeader)_is.read(cache_reqHeader, 0, false);
        // The prototype list holds one Long so that each element of ids decodes as a Long; it is
        // built on the first readFrom and shared by all instances.
        if (cache_ids == null) {
            cache_ids = new ArrayList();
            Long id = 0L;
            cache_ids.add(id);
        }

        this.ids = (ArrayList)_is.read(cache_ids, 1, false);
        // Each read passes the current value as its fallback: on a fresh instance, a stream
        // lacking tag 5 leaves videoIsModerated at 1, and one lacking tag 2 leaves isNeedStreamUrl
        // true.
        this.isNeedStreamUrl = _is.read(this.isNeedStreamUrl, 2, false);
        this.isNeedDanmuNum = _is.read(this.isNeedDanmuNum, 3, false);
        this.isNeedCommentNum = _is.read(this.isNeedCommentNum, 4, false);
        this.videoIsModerated = _is.read(this.videoIsModerated, 5, false);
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
     * Shared decode prototypes for tags 0 and 1.
     */
    static VideoReqHeader cache_reqHeader;
    static ArrayList<Long> cache_ids;

    public static final Parcelable.Creator<VideoQueryByIdReq> CREATOR = new Parcelable.Creator<VideoQueryByIdReq>() {
        @Override
        public VideoQueryByIdReq createFromParcel(Parcel source) {
            // Rebuilds the request from the byte array written by writeToParcel, starting from a
            // default instance so its defaults fill any absent primitive tags.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoQueryByIdReq ret = new VideoQueryByIdReq();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public VideoQueryByIdReq[] newArray(int size) {
            return new VideoQueryByIdReq[size];
        }
    };
}
