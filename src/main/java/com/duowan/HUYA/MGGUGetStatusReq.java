/*
 * Carries a UserId at tag 0 and a long lPid at tag 1 for a status query, encoding them in the Jce
 * tagged format and passing them through Android Parcels as a Jce byte array. The tags and read
 * order in readFrom mirror writeTo, so changing a tag on one side alone breaks decoding of bytes
 * written by the other.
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
 *  获取频道内连麦状态请求参数
 */
public class MGGUGetStatusReq extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 请求参数
     */
    public UserId tId = null;
    public long lPid = 0L;

    /**
     * Static and shared: created by the first readFrom and used as the template the stream decodes
     * tag 0 into.
     */
    static UserId cache_tId;

    public MGGUGetStatusReq() {
    }

    public MGGUGetStatusReq(
            UserId tId,
            long lPid
    ) {
        this.tId = tId;
        this.lPid = lPid;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow: the clone points at the same UserId as the original.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUGetStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetStatusReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, so the encoded form may lack tag 0; lPid is always emitted.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // The current value serves as the default, so an absent tag 1 keeps lPid as it was.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so only MGGUGetStatusReq instances themselves can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        MGGUGetStatusReq p = (MGGUGetStatusReq) o;
        if (!JceUtil.equals(tId, p.tId)) {
            return false;
        }
        if (!JceUtil.equals(lPid, p.lPid)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[2];
        _it[0] = JceUtil.hashCode(tId);
        _it[1] = JceUtil.hashCode(lPid);

        // For field hashes h0=1 and h1=0 this is 31*(31+1)+0 = 992.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUGetStatusReq> CREATOR = new Creator<MGGUGetStatusReq>() {
        @Override
        public MGGUGetStatusReq createFromParcel(Parcel parcel) {
            byte[] _bos = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bos);
            MGGUGetStatusReq p = new MGGUGetStatusReq();
            p.readFrom(_is);
            return p;
        }

        @Override
        public MGGUGetStatusReq[] newArray(int size) {
            return new MGGUGetStatusReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();

        writeTo(_os);
        // Reuses writeTo, so the parcel form and the Jce stream form share one encoding.
        out.writeByteArray(_os.toByteArray());
    }

}
