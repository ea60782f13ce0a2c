/*
 * Holds an int iCode, a String sToast and a String sExt at Jce tags 0, 1 and 2, and moves them
 * through Jce byte streams and Android Parcels. It holds only an int and two Strings, so readFrom
 * needs no static template objects. writeTo and readFrom use matching tags in the same order, and
 * the Parcelable methods wrap that same encoding in one byte array.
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
 *  扩展信息
 */
public class MGGUNoticExtInfo extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 错误码
     */
    public int iCode = 0;
    /**
     * Toast
     */
    public String sToast = "";
    /**
     * 扩展信息
     */
    public String sExt = "";

    public MGGUNoticExtInfo() {
    }

    public MGGUNoticExtInfo(
            int iCode,
            String sToast,
            String sExt
    ) {
        this.iCode = iCode;
        this.sToast = sToast;
        this.sExt = sExt;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; the String fields are shared, and because String is immutable their
            // contents cannot change through either copy.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUNoticExtInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUNoticExtInfo";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is always written, even at 0, while a null sToast or sExt leaves its tag out.
        _os.write(iCode, 0);
        if (null != sToast) {
            _os.write(sToast, 1);
        }
        if (null != sExt) {
            _os.write(sExt, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing iCode supplies the default, so a missing tag 0 keeps the current value.
        this.iCode = _is.read(this.iCode, 0, false);
        // The String fields are replaced outright; their previous values are not used as defaults.
        this.sToast = _is.readString(1, false);
        this.sExt = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sToast, "sToast");
        _ds.display(sExt, "sExt");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MGGUNoticExtInfo p = (MGGUNoticExtInfo) o;
        if (!JceUtil.equals(iCode, p.iCode)) {
            return false;
        }
        if (!JceUtil.equals(sToast, p.sToast)) {
            return false;
        }
        if (!JceUtil.equals(sExt, p.sExt)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[3];
        _it[0] = JceUtil.hashCode(iCode);
        _it[1] = JceUtil.hashCode(sToast);
        _it[2] = JceUtil.hashCode(sExt);

        // With field hashes 2, 0 and 0 the result is ((31+2)*31+0)*31+0 = 33*31*31 = 31713.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUNoticExtInfo> CREATOR = new Creator<MGGUNoticExtInfo>() {
        @Override
        public MGGUNoticExtInfo createFromParcel(Parcel parcel) {
            byte[] _bos = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bos);
            MGGUNoticExtInfo p = new MGGUNoticExtInfo();
            // A new instance is filled from the parcel bytes, so its fields reflect only what
            // writeToParcel encoded.
            p.readFrom(_is);
            return p;
        }

        @Override
        public MGGUNoticExtInfo[] newArray(int size) {
            return new MGGUNoticExtInfo[size];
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
        // The parcel holds the Jce encoding, not the three fields one by one.
        out.writeByteArray(_os.toByteArray());
    }

}
