/*
 * Request struct carrying a user id, a list of CartoonReq entries, two ints and a business-type
 * string, encoded in the Jce tagged format under tags 0 to 4. readFrom decodes the nested values
 * through two static prototype fields. These are filled lazily on the first call and shared by
 * every instance. The Parcelable methods wrap the same writeTo and readFrom, so a Parcel carries
 * one byte array with the Jce encoding.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class CartoonListReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;

    /**
     * 动画请求
     */
    public ArrayList<CartoonReq> vReq;

    public int iType;

    public int iRandomSize;

    public String sBusinessType;

    /**
     * tId and vReq start null, so a default instance writes only tags 2, 3 and 4.
     */
    public CartoonListReq() {
        this.tId = null;
        this.vReq = null;
        this.iType = 0;
        this.iRandomSize = 0;
        this.sBusinessType = "";
    }

    /**
     * References are stored as passed; a null tId, vReq or sBusinessType drops that tag from
     * writeTo.
     */
    public CartoonListReq(UserId tId, ArrayList<CartoonReq> vReq, int iType, int iRandomSize, String sBusinessType) {
        this.tId = tId;
        this.vReq = vReq;
        this.iType = iType;
        this.iRandomSize = iRandomSize;
        this.sBusinessType = sBusinessType;
    }

    public String className() {
        return "HUYA.CartoonListReq";
    }

    /**
     * Returns null only if super.clone throws CloneNotSupportedException, which is caught and
     * ignored.
     */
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
        _os.display(this.tId, "tId");
        _os.display(this.vReq, "vReq");
        _os.display(this.iType, "iType");
        _os.display(this.iRandomSize, "iRandomSize");
        _os.display(this.sBusinessType, "sBusinessType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison rejects subclasses as well as other types.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CartoonListReq t = (CartoonListReq) obj;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vReq, t.vReq)
                && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iRandomSize, t.iRandomSize)
                && JceUtil.equals(this.sBusinessType, t.sBusinessType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CartoonListReq";
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as the other structs: with five fields the result is 923521 +
        // 28629151*h(tId) + 923521*... (each earlier field is weighted by one more power of 31),
        // wrapping on int overflow.
        int _hash = 1;
        _hash = 31 * _hash + JceUtil.hashCode(this.tId);
        _hash = 31 * _hash + JceUtil.hashCode(this.vReq);
        _hash = 31 * _hash + JceUtil.hashCode(this.iType);
        _hash = 31 * _hash + JceUtil.hashCode(this.iRandomSize);
        _hash = 31 * _hash + JceUtil.hashCode(this.sBusinessType);
        return _hash;
    }

    /**
     * Static prototypes handed to the stream's read calls; they are created on the first readFrom
     * and then reused by every later call on any instance.
     */
    static UserId cache_tId;

    static ArrayList<CartoonReq> cache_vReq;

    @Override
    public void readFrom(JceInputStream _is) {
        // The UserId prototype is passed to the stream as the struct type for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // A one-element list is used because its CartoonReq element, not the empty list, carries
        // the element type for each item under tag 1.
        if (null == cache_vReq) {
            cache_vReq = new ArrayList<CartoonReq>();
            CartoonReq _elem = new CartoonReq();
            cache_vReq.add(_elem);
        }
        this.vReq = (ArrayList<CartoonReq>) _is.read(cache_vReq, 1, false);
        // The current field value is passed along with the tag; on a fresh instance from CREATOR
        // that value is 0 from the constructor.
        this.iType = _is.read(this.iType, 2, false);
        this.iRandomSize = _is.read(this.iRandomSize, 3, false);
        this.sBusinessType = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.vReq) {
            _os.write(this.vReq, 1);
        }
        _os.write(this.iType, 2);
        _os.write(this.iRandomSize, 3);
        if (null != this.sBusinessType) {
            _os.write(this.sBusinessType, 4);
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

    public static final Creator<CartoonListReq> CREATOR = new Creator<CartoonListReq>() {
        @Override
        public CartoonListReq createFromParcel(Parcel in) {
            // The byte array is read back in the same form that writeToParcel wrote it, then
            // decoded by readFrom into a default instance.
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            CartoonListReq result = new CartoonListReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public CartoonListReq[] newArray(int size) {
            return new CartoonListReq[size];
        }
    };
}
