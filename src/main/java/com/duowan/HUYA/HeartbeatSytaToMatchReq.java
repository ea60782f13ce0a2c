/*
 * Carries a user identity struct and a long id, and converts them to and from the JCE tagged
 * encoding, with Android Parcelable support built on that same encoding. writeToParcel serialises
 * through writeTo into one byte array, and CREATOR unwraps that array and decodes it with
 * readFrom, so both paths share tags 0 and 1. Decoding the nested UserId relies on a class-wide
 * template object created on first use.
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

/**
 * 心跳请求
 */
public class HeartbeatSytaToMatchReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPid = 0L;

    public HeartbeatSytaToMatchReq() {
    }

    public HeartbeatSytaToMatchReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.HeartbeatSytaToMatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HeartbeatSytaToMatchReq";
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * The classes must match exactly, so an instance of a subclass never equals this one even when
     * its fields are the same.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        HeartbeatSytaToMatchReq t = (HeartbeatSytaToMatchReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid));
    }

    public int hashCode() {
        int[] val = new int[2];
        val[0] = JceUtil.hashCode(this.tId);
        val[1] = JceUtil.hashCode(this.lPid);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        // A null tId is left out of the stream, and lPid still uses tag 1, so tag numbers never
        // shift when a field is missing.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lPid, 1);
    }

    /**
     * Shared by every instance of this class as the prototype passed to the stream when reading
     * tag 0. It is created lazily and never replaced afterwards.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read first and tag 1 second, mirroring writeTo, and the stream's result is cast
        // to UserId before it is stored.
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lPid = is.read(this.lPid, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HeartbeatSytaToMatchReq> CREATOR = new Creator<HeartbeatSytaToMatchReq>() {
        public HeartbeatSytaToMatchReq createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HeartbeatSytaToMatchReq result = new HeartbeatSytaToMatchReq();
            result.readFrom(jis);
            return result;
        }

        public HeartbeatSytaToMatchReq[] newArray(int size) {
            return new HeartbeatSytaToMatchReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }


}
