/*
 * Wraps a single MGGURequestJoinListStatus at Jce tag 0 and moves it through Jce byte streams and
 * Android Parcels. writeTo omits the field when it is null, readFrom decodes it as optional using
 * a shared static template, and writeToParcel and CREATOR pack and unpack the same Jce bytes.
 * Equality and hashing depend on that one field alone.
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
 *  获取申请连麦用户列表返回值
 */
public class MGGUGetRequestJoinListRsp extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 申请连麦用户列表数据
     */
    public MGGURequestJoinListStatus tStatus = null;

    /**
     * Created on the first readFrom and then reused by every instance as the decoding template for
     * tag 0.
     */
    static MGGURequestJoinListStatus cache_tStatus;

    public MGGUGetRequestJoinListRsp() {
    }

    public MGGUGetRequestJoinListRsp(
            MGGURequestJoinListStatus tStatus
    ) {
        this.tStatus = tStatus;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy; both instances keep the same tStatus reference.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUGetRequestJoinListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetRequestJoinListRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tStatus produces an empty encoding with no tag 0.
        if (null != tStatus) {
            _os.write(tStatus, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tStatus) {
            cache_tStatus = new MGGURequestJoinListStatus();
        }
        // Read as not required, so a stream without tag 0 does not fail the decode.
        tStatus = (MGGURequestJoinListStatus) _is.read(cache_tStatus, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tStatus, "tStatus");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;

        MGGUGetRequestJoinListRsp p = (MGGUGetRequestJoinListRsp) o;
        if (!JceUtil.equals(tStatus, p.tStatus)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[1];
        _it[0] = JceUtil.hashCode(tStatus);

        // With one element Arrays.hashCode yields 31 + h0, for example 31 + 10 = 41 when tStatus
        // hashes to 10.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUGetRequestJoinListRsp> CREATOR =
            new Creator<MGGUGetRequestJoinListRsp>() {
                @Override
                public MGGUGetRequestJoinListRsp createFromParcel(Parcel parcel) {
                    // Reverses writeToParcel: the byte array read here is exactly what
                    // writeByteArray stored.
                    byte[] _bos = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(_bos);
                    MGGUGetRequestJoinListRsp p = new MGGUGetRequestJoinListRsp();
                    p.readFrom(_is);
                    return p;
                }

                @Override
                public MGGUGetRequestJoinListRsp[] newArray(int size) {
                    return new MGGUGetRequestJoinListRsp[size];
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
        // flags are ignored; the parcel gets one byte array and nothing else.
        out.writeByteArray(_os.toByteArray());
    }
}
