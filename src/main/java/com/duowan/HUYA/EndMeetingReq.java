/*
 * Pairs a nested UserId struct with a long session value and converts them through the Jce binary
 * encoding, through an Android Parcel holding that encoding as one byte array, and into a text
 * dump. Decoding the nested struct uses the static cache_tId prototype, which readFrom creates the
 * first time it runs.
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
 * 结束会议请求
 */
public class EndMeetingReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared by every instance as the template handed to the stream when tag 0 is read; it is only
     * created here and never changed.
     */
    static UserId cache_tId;

    // 用户标识
    public UserId tId = null;

    // 会话id 用于甄别会议
    public long lSessionId = 0L;

    public EndMeetingReq() {
    }

    public EndMeetingReq(UserId tId, long lSessionId) {
        this.tId = tId;
        this.lSessionId = lSessionId;
    }

    public String className() {
        return "HUYA.EndMeetingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndMeetingReq";
    }

    /**
     * A null tId is left out of the encoding, while lSessionId at tag 1 is always written, so a
     * request from the no-arg constructor encodes only the session value 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lSessionId, 1);
    }

    /**
     * The prototype is created lazily on the first decode, so encoding alone never allocates it.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lSessionId = _is.read(lSessionId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lSessionId, "lSessionId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        EndMeetingReq t = (EndMeetingReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lSessionId, t.lSessionId));
    }

    public int hashCode() {
        int[] _hc = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSessionId)};
        return Arrays.hashCode(_hc);
    }

    /**
     * The copy's tId refers to the same UserId object as the original, because Object.clone copies
     * references, not the objects they point to.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bs = _os.toByteArray();
        parcel.writeByteArray(bs);
    }


    public static final Parcelable.Creator<EndMeetingReq> CREATOR = new Parcelable.Creator<EndMeetingReq>() {

        public EndMeetingReq createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            EndMeetingReq _t = new EndMeetingReq();
            _t.readFrom(_is);
            return _t;
        }

        public EndMeetingReq[] newArray(int size) {
            return new EndMeetingReq[size];
        }
    };


}
