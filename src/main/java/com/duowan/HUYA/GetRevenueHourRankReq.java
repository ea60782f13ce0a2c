/*
 * Holds a request with a UserId, a long lPid and an int iGameId that round-trips through JCE tags
 * 0, 1 and 2 and through Android parcels. writeToParcel encodes the object with writeTo and stores
 * the bytes as one array. CREATOR wraps that array and calls readFrom on a new instance, so both
 * paths depend on the tag numbers in readFrom and writeTo matching. display, equals and hashCode
 * each walk the same three fields.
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

public class GetRevenueHourRankReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * One shared UserId, created on the first readFrom, that the stream uses as the prototype for
     * tag 0.
     */
    static UserId cache_tId;

    public UserId tId;

    public long lPid;

    public int iGameId;

    /**
     * With tId null, a default instance encodes just lPid and iGameId.
     */
    public GetRevenueHourRankReq() {
        this.tId = null;
        this.lPid = 0L;
        this.iGameId = 0;
    }
    public GetRevenueHourRankReq(UserId tId, long lPid, int iGameId) {
        this.tId = tId;
        this.lPid = lPid;
        this.iGameId = iGameId;
    }
    public String className() {
        return "HUYA.GetRevenueHourRankReq";
    }
    /**
     * Returns a shallow copy, so tId is the same object in both instances.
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
        GetRevenueHourRankReq t = (GetRevenueHourRankReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.iGameId, t.iGameId));
    }
    public String fullClassName() {
        return "com.duowan.HUYA.GetRevenueHourRankReq";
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
        // These reads are optional. lPid and iGameId fall back to their current values when their
        // tags are missing.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iGameId = _is.read(this.iGameId, 2, false);
    }
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is written only when a user is set. The two numeric tags follow unconditionally.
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
    public static final Parcelable.Creator<GetRevenueHourRankReq> CREATOR = new Parcelable.Creator<GetRevenueHourRankReq>() {
        @Override
        public GetRevenueHourRankReq createFromParcel(Parcel parcel) {
            // Expects exactly the byte array that writeToParcel wrote.
            byte[] tmpBuf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(tmpBuf);
            GetRevenueHourRankReq rsp = new GetRevenueHourRankReq();
            rsp.readFrom(jis);
            return rsp;
        }
        @Override
        public GetRevenueHourRankReq[] newArray(int size) {
            return new GetRevenueHourRankReq[size];
        }
    };
}
