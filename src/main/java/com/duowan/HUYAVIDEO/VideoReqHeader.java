/*
 * Request header holding a UserId under tag 0 and a byPass string under tag 1. It is encoded and
 * decoded as a JCE struct and passed through Parcels as the encoded byte array. readFrom decodes
 * the UserId through a static prototype instance created on first use.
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
 * 点播请求头部
 */
public class VideoReqHeader extends JceStruct implements Cloneable, Parcelable {
    public UserId userId;
    public String byPass;

    /**
     * byPass starts as "default" while userId starts null, so a default instance writes only tag
     * 1.
     */
    public VideoReqHeader() {
        this.userId = null;
        this.byPass = "default";
    }

    public VideoReqHeader(UserId userId, String byPass) {
        this.userId = userId;
        this.byPass = byPass;
    }

    public String className() {
        return "HUYAVIDEO.VideoReqHeader";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoReqHeader";
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.userId, "userId");
        _os.display(this.byPass, "byPass");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VideoReqHeader t = (VideoReqHeader)o;
            // True only when both userId and byPass match under JceUtil.equals.
            return !JceUtil.equals(this.userId, t.userId) || !JceUtil.equals(this.byPass, t.byPass) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the two field hashes gives 961+31a+b, for userId hash a and byPass
        // hash b.
        int[] hashes = new int[]{JceUtil.hashCode(this.userId), JceUtil.hashCode(this.byPass)};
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
        // A null field is left out of the stream rather than written.
        if (this.userId != null) {
            _os.write(this.userId, 0);
        }

        if (this.byPass != null) {
            _os.write(this.byPass, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created once and shared; it only tells the stream which struct type to decode for tag 0.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }

        this.userId = (UserId)_is.read(cache_userId, 0, false);
        // Unlike the primitive reads elsewhere, readString takes no fallback argument, so the
        // "default" set by the constructor is not passed in here.
        this.byPass = _is.readString(1, false);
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
     * Decode prototype for userId, shared by every instance.
     */
    static UserId cache_userId;

    public static final Parcelable.Creator<VideoReqHeader> CREATOR = new Parcelable.Creator<VideoReqHeader>() {
        @Override
        public VideoReqHeader createFromParcel(Parcel source) {
            // Decodes the bytes from writeToParcel into a new instance through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoReqHeader ret = new VideoReqHeader();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public VideoReqHeader[] newArray(int size) {
            return new VideoReqHeader[size];
        }
    };
}
