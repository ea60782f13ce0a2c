/*
 * Request entry naming one animation by id, together with the icon and image MD5 values, encoded
 * in the Jce format under tags 0 to 2. writeTo and readFrom share that tag order, and the
 * Parcelable methods pass the encoding through a Parcel as a single byte array. A list of these
 * travels inside CartoonListReq, whose readFrom uses a default CartoonReq as the element
 * prototype.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 动画请求
 */
public class CartoonReq extends JceStruct implements Cloneable, Parcelable {
    public String sNameId;

    /**
     * 图标MD5
     */
    public String sIconMd5;

    /**
     * 图片MD5
     */
    public String sImageMd5;

    /**
     * Defaults are empty strings, so the no-argument instance used as CartoonListReq's list
     * prototype has no null fields.
     */
    public CartoonReq() {
        this.sNameId = "";
        this.sIconMd5 = "";
        this.sImageMd5 = "";
    }

    /**
     * Values are stored as given; passing null for any of them omits that tag when encoding.
     */
    public CartoonReq(String sNameId, String sIconMd5, String sImageMd5) {
        this.sNameId = sNameId;
        this.sIconMd5 = sIconMd5;
        this.sImageMd5 = sImageMd5;
    }

    public String className() {
        return "HUYA.CartoonReq";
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

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.sNameId, "sNameId");
        _os.display(this.sIconMd5, "sIconMd5");
        _os.display(this.sImageMd5, "sImageMd5");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so instances of subclasses never compare equal to this
        // type.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CartoonReq t = (CartoonReq) obj;
        return JceUtil.equals(this.sNameId, t.sNameId) && JceUtil.equals(this.sIconMd5, t.sIconMd5)
                && JceUtil.equals(this.sImageMd5, t.sImageMd5);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CartoonReq";
    }

    @Override
    public int hashCode() {
        int _hash = 1;
        _hash = 31 * _hash + JceUtil.hashCode(this.sNameId);
        _hash = 31 * _hash + JceUtil.hashCode(this.sIconMd5);
        _hash = 31 * _hash + JceUtil.hashCode(this.sImageMd5);
        return _hash;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sNameId = _is.readString(0, false);
        this.sIconMd5 = _is.readString(1, false);
        this.sImageMd5 = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sNameId) {
            _os.write(this.sNameId, 0);
        }
        if (null != this.sIconMd5) {
            _os.write(this.sIconMd5, 1);
        }
        if (null != this.sImageMd5) {
            _os.write(this.sImageMd5, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _data = _os.toByteArray();
        out.writeByteArray(_data);
    }

    public static final Creator<CartoonReq> CREATOR = new Creator<CartoonReq>() {
        @Override
        public CartoonReq createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            CartoonReq result = new CartoonReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public CartoonReq[] newArray(int size) {
            return new CartoonReq[size];
        }
    };
}
