/*
 * Holds a status reply made of an int code, a String des and an MGGUStatusNotice at Jce tags 0, 1
 * and 2. writeTo emits code always and the two references only when non-null; readFrom reads the
 * same tags in order as optional fields, decoding tag 2 through a shared static template.
 * Parcelable support stores the whole Jce encoding as one byte array, and equals and hashCode
 * cover all three fields.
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
 *  获取频道内连麦状态返回值
 */
public class MGGUGetStatusRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * 状态码
     */
    public int code = 0;
    /**
     * 描述
     */
    public String des = "";
    /**
     * 通知数据
     */
    public MGGUStatusNotice tStatus = null;

    /**
     * Shared across instances and created on the first readFrom as the decoding template for tag
     * 2.
     */
    static MGGUStatusNotice cache_tStatus;

    public MGGUGetStatusRsp() {
    }

    public MGGUGetStatusRsp(
            int code,
            String des,
            MGGUStatusNotice tStatus
    ) {
        this.code = code;
        this.des = des;
        this.tStatus = tStatus;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; des and tStatus are shared with the original.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUGetStatusRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetStatusRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // code is written unconditionally, even at 0, while des and tStatus are left out when
        // null.
        _os.write(code, 0);
        if (null != des) {
            _os.write(des, 1);
        }
        if (null != tStatus) {
            _os.write(tStatus, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, false);
        // Unlike code, des is read with no default argument, so its prior value plays no part in
        // the result.
        this.des = _is.readString(1, false);
        // The template is created before tag 2 is read, so the first decode on any instance sets
        // it up for all later ones.
        if (null == cache_tStatus) {
            cache_tStatus = new MGGUStatusNotice();
        }
        tStatus = (MGGUStatusNotice) _is.read(cache_tStatus, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(des, "des");
        _ds.display(tStatus, "tStatus");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MGGUGetStatusRsp p = (MGGUGetStatusRsp) o;
        // Fields are compared in tag order, and the first mismatch returns false.
        if (!JceUtil.equals(code, p.code)) {
            return false;
        }
        if (!JceUtil.equals(des, p.des)) {
            return false;
        }
        if (!JceUtil.equals(tStatus, p.tStatus)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[3];
        _it[0] = JceUtil.hashCode(code);
        _it[1] = JceUtil.hashCode(des);
        _it[2] = JceUtil.hashCode(tStatus);

        // Three hashes combine as ((31+h0)*31+h1)*31+h2; field hashes 1, 0 and 0 give 32*31*31 =
        // 30752.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUGetStatusRsp> CREATOR = new Creator<MGGUGetStatusRsp>() {
        @Override
        public MGGUGetStatusRsp createFromParcel(Parcel parcel) {
            byte[] _bos = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bos);
            // A fresh instance is filled from the bytes, so a missing tag 0 leaves code at its
            // initial 0.
            MGGUGetStatusRsp p = new MGGUGetStatusRsp();
            p.readFrom(_is);
            return p;
        }

        @Override
        public MGGUGetStatusRsp[] newArray(int size) {
            return new MGGUGetStatusRsp[size];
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
        out.writeByteArray(_os.toByteArray());
    }

}
