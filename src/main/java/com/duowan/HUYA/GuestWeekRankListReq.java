/*
 * Holds a three-field request and converts it between the Jce tagged binary form, an Android
 * Parcel and text. writeTo puts tUserId under tag 0, lPid under tag 1 and eType under tag 2, and
 * readFrom reads the same tags back into the fields. The setters let a caller fill in tUserId and
 * lPid before the request is encoded. The nested UserId is decoded through a static template that
 * all objects of the class share.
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

public class GuestWeekRankListReq extends JceStruct implements Cloneable, Parcelable {

    static int cache_eType;
    /**
     * Decoding template for tag 0. It is created on the first readFrom and then reused by every
     * instance.
     */
    static UserId cache_tUserId;

    /**
     * tUserId starts as null, so a default-constructed request sends only tags 1 and 2 until
     * setTUserId or the full constructor supplies a value.
     */
    public GuestWeekRankListReq() {
        tUserId = null;
        lPid = 0L;
        eType = 0;
    }

    /**
     * 用户ID
     */
    public UserId tUserId;

    public long lPid;

    /**
     * 榜单类型
     */
    public int eType;

    /**
     * Takes tUserId as given. A null value makes writeTo leave tag 0 out.
     */
    public GuestWeekRankListReq(UserId tUserId, long lPid, int eType) {
        this.tUserId = tUserId;
        this.lPid = lPid;
        this.eType = eType;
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

    /**
     * The Parcel holds just the Jce byte array, and CREATOR reverses it by decoding through
     * readFrom into a new default instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GuestWeekRankListReq> CREATOR = new Creator<GuestWeekRankListReq>() {
        @Override
        public GuestWeekRankListReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            GuestWeekRankListReq res = new GuestWeekRankListReq();
            res.readFrom(jis);
            return res;
        }

        @Override
        public GuestWeekRankListReq[] newArray(int size) {
            return new GuestWeekRankListReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GuestWeekRankListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestWeekRankListReq";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
        _ds.display(eType, "eType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null || getClass() != _o.getClass())
            return false;

        GuestWeekRankListReq t = (GuestWeekRankListReq) _o;
        // Compares tUserId through JceUtil.equals, then the two numbers. hashCode below hashes the
        // same three fields; Arrays.hashCode over {h0, h1, h2} gives (31*(31+h0)+h1)*31+h2.
        return (JceUtil.equals(this.tUserId, t.tUserId) &&
                JceUtil.equals(this.lPid, t.lPid) &&
                JceUtil.equals(this.eType, t.eType));

    }

    @Override
    public int hashCode() {
        int hashCode = Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tUserId),
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.eType)});
        return hashCode;
    }

    /**
     * All three tags are optional. lPid and eType fall back to their current values when absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        // tUserId is set to the value that read returns, cast to UserId, with the cached instance
        // passed in as the template.
        tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        lPid = _is.read(lPid, 1, false);
        eType = _is.read(eType, 2, false);
    }

    /**
     * Writes tUserId only when it is non-null; lPid and eType are always written, even when they
     * are 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }
        _os.write(lPid, 1);
        _os.write(eType, 2);
    }

    /**
     * A plain assignment. It changes the encoded form only when writeTo runs again.
     */
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }
}
