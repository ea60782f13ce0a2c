/*
 * Response struct with a return code, two lists of CartoonInfo (a default list and a main list)
 * and a business-type string, encoded in the Jce format under tags 0 to 3. readFrom shares two
 * lazily created static prototype lists among all instances and uses them to give the stream the
 * element type of each list. writeToParcel and CREATOR move the same encoding through a Parcel as
 * one byte array.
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

public class CartoonListRsp extends JceStruct implements Cloneable, Parcelable {
    public int iReturnCode;

    /**
     * 默认的动画列表
     */
    public ArrayList<CartoonInfo> vDefaultInfo;

    /**
     * 动画列表
     */
    public ArrayList<CartoonInfo> vInfo;

    public String sBusinessType;

    /**
     * Both lists start null, so an unfilled response writes only tags 0 and 3.
     */
    public CartoonListRsp() {
        this.iReturnCode = 0;
        this.vDefaultInfo = null;
        this.vInfo = null;
        this.sBusinessType = "";
    }

    /**
     * Lists are kept by reference as passed; a null list is later left out of the encoding.
     */
    public CartoonListRsp(int iReturnCode, ArrayList<CartoonInfo> vDefaultInfo, ArrayList<CartoonInfo> vInfo,
            String sBusinessType) {
        this.iReturnCode = iReturnCode;
        this.vDefaultInfo = vDefaultInfo;
        this.vInfo = vInfo;
        this.sBusinessType = sBusinessType;
    }

    public String className() {
        return "HUYA.CartoonListRsp";
    }

    /**
     * Returns null only when super.clone throws CloneNotSupportedException, since the catch block
     * is empty.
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
        _os.display(this.iReturnCode, "iReturnCode");
        _os.display(this.vDefaultInfo, "vDefaultInfo");
        _os.display(this.vInfo, "vInfo");
        _os.display(this.sBusinessType, "sBusinessType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact same class keeps equals symmetric between this type and any
        // subclass.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CartoonListRsp t = (CartoonListRsp) obj;
        return JceUtil.equals(this.iReturnCode, t.iReturnCode) && JceUtil.equals(this.vDefaultInfo, t.vDefaultInfo)
                && JceUtil.equals(this.vInfo, t.vInfo) && JceUtil.equals(this.sBusinessType, t.sBusinessType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CartoonListRsp";
    }

    @Override
    public int hashCode() {
        int _hash = 1;
        _hash = 31 * _hash + JceUtil.hashCode(this.iReturnCode);
        _hash = 31 * _hash + JceUtil.hashCode(this.vDefaultInfo);
        _hash = 31 * _hash + JceUtil.hashCode(this.vInfo);
        _hash = 31 * _hash + JceUtil.hashCode(this.sBusinessType);
        return _hash;
    }

    /**
     * Prototype lists shared by every instance; on its first call readFrom fills each one with a
     * single default CartoonInfo.
     */
    static ArrayList<CartoonInfo> cache_vDefaultInfo;

    static ArrayList<CartoonInfo> cache_vInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order 0 to 3, matching writeTo; the current iReturnCode is
        // passed along with tag 0.
        this.iReturnCode = _is.read(this.iReturnCode, 0, false);
        if (null == cache_vDefaultInfo) {
            cache_vDefaultInfo = new ArrayList<CartoonInfo>();
            CartoonInfo _elem = new CartoonInfo();
            cache_vDefaultInfo.add(_elem);
        }
        this.vDefaultInfo = (ArrayList<CartoonInfo>) _is.read(cache_vDefaultInfo, 1, false);
        // Each list has its own prototype, even though both hold the same kind of default
        // CartoonInfo element.
        if (null == cache_vInfo) {
            cache_vInfo = new ArrayList<CartoonInfo>();
            CartoonInfo _elem = new CartoonInfo();
            cache_vInfo.add(_elem);
        }
        this.vInfo = (ArrayList<CartoonInfo>) _is.read(cache_vInfo, 2, false);
        this.sBusinessType = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iReturnCode is written unconditionally; the other three fields are written only when
        // non-null.
        _os.write(this.iReturnCode, 0);
        if (null != this.vDefaultInfo) {
            _os.write(this.vDefaultInfo, 1);
        }
        if (null != this.vInfo) {
            _os.write(this.vInfo, 2);
        }
        if (null != this.sBusinessType) {
            _os.write(this.sBusinessType, 3);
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

    public static final Creator<CartoonListRsp> CREATOR = new Creator<CartoonListRsp>() {
        @Override
        public CartoonListRsp createFromParcel(Parcel in) {
            // Reverses writeToParcel: it takes the byte array, wraps it in a stream through warp
            // and decodes it into a new default instance.
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            CartoonListRsp result = new CartoonListRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public CartoonListRsp[] newArray(int size) {
            return new CartoonListRsp[size];
        }
    };
}
