/*
 * Carries one int, iType, at Jce tag 0 as a response struct that can be sent as Jce bytes or
 * inside an Android Parcel. It has no nested struct, so readFrom needs no cached template, and the
 * Parcel methods wrap the bytes from writeTo in one array. equals, hashCode and display all use
 * iType alone.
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

public class MGGUGetPresenterExtRsp extends JceStruct implements Cloneable, Parcelable {
    public int iType;

    /**
     * Stores iType directly; any int value is accepted.
     */
    public MGGUGetPresenterExtRsp(final int iType) {
        this.iType = 0;
        this.iType = iType;
    }

    public MGGUGetPresenterExtRsp() {
        this.iType = 0;
    }

    public String className() {
        return "HUYA.MGGUGetPresenterExtRsp";
    }

    @Override
    public Object clone() {
        // Returns null rather than throwing if cloning is refused.
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check rejects null and every class other than this exact one.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGetPresenterExtRsp that = (MGGUGetPresenterExtRsp)o;
        return JceUtil.equals(this.iType, that.iType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetPresenterExtRsp";
    }

    @Override
    public int hashCode() {
        // Evaluates to 31 + hash(iType), consistent with equals.
        final int[] hashes = { JceUtil.hashCode(this.iType) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Optional read: iType's current value, 0 after the default constructor, is passed in and
        // kept when tag 0 is absent.
        this.iType = _is.read(this.iType, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // iType is written every time, so tag 0 is always present in the output, even for 0.
        _os.write(this.iType, 0);
    }

    public static final Parcelable.Creator<MGGUGetPresenterExtRsp> CREATOR = new Parcelable.Creator<MGGUGetPresenterExtRsp>() {
        // Unwraps the byte array written by writeToParcel and decodes it into a fresh instance
        // through readFrom.
        public MGGUGetPresenterExtRsp createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGetPresenterExtRsp _r = new MGGUGetPresenterExtRsp();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGetPresenterExtRsp[] newArray(final int _n) {
            return new MGGUGetPresenterExtRsp[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Encodes with writeTo and stores the bytes as one array; _flags is unused.
        final JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        final byte[] _data = _jos.toByteArray();
        _os.writeByteArray(_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(final StringBuilder _os, final int _level) {
        // Appends iType with its label at the given indentation.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
    }
}
