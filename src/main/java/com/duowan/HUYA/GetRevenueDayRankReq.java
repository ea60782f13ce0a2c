/*
 * Holds a request with a UserId, a long lPid and an int iGameId, encoded to and from JCE tags 0 to
 * 2 and passed through Android parcels as those encoded bytes. readFrom and writeTo must use
 * matching tags. CREATOR rebuilds an instance by running readFrom over the bytes that
 * writeToParcel stored. equals, hashCode and display all cover the same three fields.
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
 * 日榜用户信息
 */
public class GetRevenueDayRankReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created once on the first readFrom and shared by every instance. It is handed to the stream
     * as the prototype for decoding tag 0.
     */
    static UserId cache_tId;

    public UserId tId;

    public long lPid;

    public int iGameId;

    /**
     * tId starts null, so a default instance writes only tags 1 and 2.
     */
    public GetRevenueDayRankReq() {
        this.tId = null;
        this.lPid = 0L;
        this.iGameId = 0;
    }
    public GetRevenueDayRankReq(UserId tId, long lPid, int iGameId) {
        this.tId = tId;
        this.lPid = lPid;
        this.iGameId = iGameId;
    }
    public String className() {
        return "HUYA.GetRevenueDayRankReq";
    }
    /**
     * Makes a shallow copy, so the clone shares the same UserId object as the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.tId, "tId");
        _os.display(this.lPid, "lPid");
        _os.display(this.iGameId, "iGameId");
    }
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        GetRevenueDayRankReq t = (GetRevenueDayRankReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.iGameId, t.iGameId));
    }
    public String fullClassName() {
        return "com.duowan.HUYA.GetRevenueDayRankReq";
    }
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.iGameId)
        });
    }
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // All reads are optional. lPid and iGameId fall back to their current values when their
        // tags are absent, which is 0L and 0 after the default constructor.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iGameId = _is.read(this.iGameId, 2, false);
    }
    public void writeTo(JceOutputStream _os) {
        // The null check means tag 0 is simply absent from the stream when no user is set.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iGameId, 2);
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
    public static final Parcelable.Creator<GetRevenueDayRankReq> CREATOR = new Parcelable.Creator<GetRevenueDayRankReq>() {
        @Override
        public GetRevenueDayRankReq createFromParcel(Parcel parcel) {
            // Reads back the single byte array that writeToParcel wrote, then decodes it into a
            // new default instance.
            byte[] tmpBuf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(tmpBuf);
            GetRevenueDayRankReq rsp = new GetRevenueDayRankReq();
            rsp.readFrom(jis);
            return rsp;
        }
        @Override
        public GetRevenueDayRankReq[] newArray(int size) {
            return new GetRevenueDayRankReq[size];
        }
    };
}
