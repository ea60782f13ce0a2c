/*
 * A request struct holding a nested user identity, a long host uid and an int game id, encoded
 * under JCE tags 0, 1 and 2. The same writeTo and readFrom pair serves both plain JCE encoding and
 * Android parceling, since writeToParcel and CREATOR only wrap those bytes. A static UserId
 * template, created on the first decode, is given to the stream for reading the nested struct.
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
 * 获取主播直播分享排名
 */
public class HostLiveShareRankReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lHostUid = 0L;
    public int iGameId = 0;

    public HostLiveShareRankReq() {
    }

    public HostLiveShareRankReq(UserId tId, long lHostUid, int iGameId) {
        this.tId = tId;
        this.lHostUid = lHostUid;
        this.iGameId = iGameId;
    }

    public String className() {
        return "HUYA.HostLiveShareRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HostLiveShareRankReq";
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        HostLiveShareRankReq t = (HostLiveShareRankReq) o;
        // All three fields must match, in tag order, for two requests to be equal.
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lHostUid, t.lHostUid) && JceUtil.equals(this.iGameId, t.iGameId));
    }

    public int hashCode() {
        // With three slots Arrays.hashCode gives 29791 + 961*h0 + 31*h1 + h2, where h0 to h2 are
        // the field hashes in tag order.
        int[] val = new int[3];
        val[0] = JceUtil.hashCode(this.tId);
        val[1] = JceUtil.hashCode(this.lHostUid);
        val[2] = JceUtil.hashCode(this.iGameId);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        // Only tId is guarded against null; the two primitives are always written, so every
        // encoding contains tags 1 and 2.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lHostUid, 1);
        os.write(this.iGameId, 2);
    }

    /**
     * A class-wide template for tag 0, created by the first readFrom and reused by every later
     * decode.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lHostUid = is.read(this.lHostUid, 1, false);
        // Tag 2 is read last to mirror the order used in writeTo.
        this.iGameId = is.read(this.iGameId, 2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lHostUid, "lHostUid");
        _ds.display(this.iGameId, "iGameId");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HostLiveShareRankReq> CREATOR = new Creator<HostLiveShareRankReq>() {
        public HostLiveShareRankReq createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HostLiveShareRankReq result = new HostLiveShareRankReq();
            result.readFrom(jis);
            return result;
        }

        public HostLiveShareRankReq[] newArray(int size) {
            return new HostLiveShareRankReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }


}
