/*
 * Holds a request made of a UserId and a long lPid and converts it to and from the Jce tagged
 * binary format, with tId at tag 0 and lPid at tag 1. writeTo and readFrom must use the same tag
 * numbers, and the Parcelable methods reuse them, so an instance crosses an Android Parcel as one
 * Jce byte array. equals, hashCode and display go through the same two fields in the same order.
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
 *  获取申请连麦用户列表请求参数
 */
public class MGGUGetRequestJoinListReq extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 请求参数
     */
    public UserId tId = null;
    public long lPid = 0L;

    /**
     * Shared by all instances: a UserId created lazily on the first readFrom and handed to the
     * stream as the template for decoding tag 0.
     */
    static UserId cache_tId;

    public MGGUGetRequestJoinListReq() {
    }

    public MGGUGetRequestJoinListReq(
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
            // The class implements Cloneable, so Object.clone does not throw here; the copy is
            // shallow and shares the same tId object.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUGetRequestJoinListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetRequestJoinListReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is left out of the output entirely, so tag 0 can be absent; lPid at tag 1 is
        // always written, even when 0.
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
        // Passing the current lPid as the default means a missing tag 1 leaves the field
        // unchanged, which is 0 on a fresh instance.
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
        if (o == null || getClass() != o.getClass()) return false;

        MGGUGetRequestJoinListReq p = (MGGUGetRequestJoinListReq) o;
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

        // Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1; with h0=2 and h1=5 that
        // gives 31*33+5 = 1028.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUGetRequestJoinListReq> CREATOR =
            new Creator<MGGUGetRequestJoinListReq>() {
                @Override
                public MGGUGetRequestJoinListReq createFromParcel(Parcel parcel) {
                    // The parcel carries only the Jce bytes written by writeToParcel, so readFrom
                    // decodes them with the same tags.
                    byte[] _bos = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(_bos);
                    MGGUGetRequestJoinListReq p = new MGGUGetRequestJoinListReq();
                    p.readFrom(_is);
                    return p;
                }

                @Override
                public MGGUGetRequestJoinListReq[] newArray(int size) {
                    return new MGGUGetRequestJoinListReq[size];
                }
            };

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();

        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
