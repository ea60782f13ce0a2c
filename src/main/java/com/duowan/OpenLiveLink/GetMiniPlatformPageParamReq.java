/*
 * Request struct that carries a UserId and a gameIdList string, encoded in the JCE tagged format
 * as tags 0 and 1. writeTo leaves out whichever of the two is null, and readFrom reads both tags
 * as optional. readFrom uses a lazily created static UserId template to decode tag 0. Parcel
 * transport wraps the same JCE bytes in one byte array.
 */
package com.duowan.OpenLiveLink;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYAWEB.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMiniPlatformPageParamReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Nested struct encoded under tag 0. It starts null, so a default instance sends no tag 0.
     */
    public UserId userId = null;
    /**
     * A single String under tag 1, not a collection; its contents are passed through as they are.
     */
    public String gameIdList = "";

    public GetMiniPlatformPageParamReq() {
    }

    public GetMiniPlatformPageParamReq(UserId userId, String gameIdList) {
        this.userId = userId;
        this.gameIdList = gameIdList;
    }

    public String className() {
        return "OpenLiveLink.GetMiniPlatformPageParamReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            GetMiniPlatformPageParamReq target = (GetMiniPlatformPageParamReq) obj;
            ret = (JceUtil.equals(userId, target.userId))
                    && (JceUtil.equals(gameIdList, target.gameIdList));
        }
        return ret;
    }

    public String fullClassName() {
        return "com.duowan.OpenLiveLink.GetMiniPlatformPageParamReq";
    }

    @Override
    public int hashCode() {
        int[] hash_ret = new int[2];
        hash_ret[0] = JceUtil.hashCode(userId);
        hash_ret[1] = JceUtil.hashCode(gameIdList);
        return Arrays.hashCode(hash_ret);
    }

    /**
     * Shared template passed to the tag 0 read so the stream decodes a UserId. It is created on
     * the first readFrom call.
     */
    static UserId cache_userId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_userId) {
            cache_userId = new UserId();
        }
        this.userId = (UserId) (_is.read(cache_userId, 0, false));
        this.gameIdList = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        if (null != this.gameIdList) {
            _os.write(this.gameIdList, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "userId");
        _ds.display(this.gameIdList, "gameIdList");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buffer = _os.toByteArray();
        parcel.writeByteArray(_buffer);
    }

    /**
     * Decodes a Parcel by wrapping its byte array in a JceInputStream and calling readFrom on a
     * new default request.
     */
    public static final Parcelable.Creator<GetMiniPlatformPageParamReq> CREATOR = new Parcelable.Creator<GetMiniPlatformPageParamReq>() {
        @Override
        public GetMiniPlatformPageParamReq createFromParcel(Parcel parcel) {
            JceInputStream _is = null;
            byte[] _buffer = parcel.createByteArray();
            _is = new JceInputStream();
            _is.warp(_buffer);
            GetMiniPlatformPageParamReq _jce = new GetMiniPlatformPageParamReq();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public GetMiniPlatformPageParamReq[] newArray(int size) {
            return new GetMiniPlatformPageParamReq[size];
        }
    };
}
