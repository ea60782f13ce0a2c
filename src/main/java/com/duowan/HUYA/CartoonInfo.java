/*
 * Holds one animation entry as seven strings: a name id plus a link and MD5 pair for an icon, an
 * image and a vap animation. The entry converts to and from the Jce tagged binary format. writeTo
 * and readFrom use tags 0 to 6 in field order, and the Parcelable methods reuse them:
 * writeToParcel encodes the whole struct into one byte array, and CREATOR decodes that array into
 * a fresh instance. equals, hashCode and display each walk the same seven fields in the same
 * order.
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
 * 动画信息
 */
public class CartoonInfo extends JceStruct implements Cloneable, Parcelable {
    public String sNameId;

    /**
     * 图标链接
     */
    public String sIconUrl;

    /**
     * 图标MD5
     */
    public String sIconMd5;

    /**
     * 图片链接
     */
    public String sImageUrl;

    /**
     * 图片MD5
     */
    public String sImageMd5;

    /**
     * vap动画链接
     */
    public String sVap;

    /**
     * vap动画MD5
     */
    public String sVapMd5;

    /**
     * Every field starts as an empty string, not null, so a default instance writes all seven
     * tags.
     */
    public CartoonInfo() {
        this.sNameId = "";
        this.sIconUrl = "";
        this.sIconMd5 = "";
        this.sImageUrl = "";
        this.sImageMd5 = "";
        this.sVap = "";
        this.sVapMd5 = "";
    }

    /**
     * Arguments are stored as given; a null argument makes writeTo leave out that field's tag.
     */
    public CartoonInfo(String sNameId, String sIconUrl, String sIconMd5, String sImageUrl, String sImageMd5,
            String sVap, String sVapMd5) {
        this.sNameId = sNameId;
        this.sIconUrl = sIconUrl;
        this.sIconMd5 = sIconMd5;
        this.sImageUrl = sImageUrl;
        this.sImageMd5 = sImageMd5;
        this.sVap = sVap;
        this.sVapMd5 = sVapMd5;
    }

    /**
     * Short struct name without the Java package prefix that fullClassName adds.
     */
    public String className() {
        return "HUYA.CartoonInfo";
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
        _os.display(this.sIconUrl, "sIconUrl");
        _os.display(this.sIconMd5, "sIconMd5");
        _os.display(this.sImageUrl, "sImageUrl");
        _os.display(this.sImageMd5, "sImageMd5");
        _os.display(this.sVap, "sVap");
        _os.display(this.sVapMd5, "sVapMd5");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means a subclass instance is never equal to a CartoonInfo, which
        // keeps equals symmetric.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CartoonInfo t = (CartoonInfo) obj;
        return JceUtil.equals(this.sNameId, t.sNameId) && JceUtil.equals(this.sIconUrl, t.sIconUrl)
                && JceUtil.equals(this.sIconMd5, t.sIconMd5) && JceUtil.equals(this.sImageUrl, t.sImageUrl)
                && JceUtil.equals(this.sImageMd5, t.sImageMd5) && JceUtil.equals(this.sVap, t.sVap)
                && JceUtil.equals(this.sVapMd5, t.sVapMd5);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CartoonInfo";
    }

    @Override
    public int hashCode() {
        int _hash = 1;
        _hash = 31 * _hash + JceUtil.hashCode(this.sNameId);
        _hash = 31 * _hash + JceUtil.hashCode(this.sIconUrl);
        _hash = 31 * _hash + JceUtil.hashCode(this.sIconMd5);
        _hash = 31 * _hash + JceUtil.hashCode(this.sImageUrl);
        _hash = 31 * _hash + JceUtil.hashCode(this.sImageMd5);
        _hash = 31 * _hash + JceUtil.hashCode(this.sVap);
        _hash = 31 * _hash + JceUtil.hashCode(this.sVapMd5);
        return _hash;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sNameId = _is.readString(0, false);
        this.sIconUrl = _is.readString(1, false);
        this.sIconMd5 = _is.readString(2, false);
        this.sImageUrl = _is.readString(3, false);
        this.sImageMd5 = _is.readString(4, false);
        this.sVap = _is.readString(5, false);
        this.sVapMd5 = _is.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped, so their tag is absent from the output rather than written as
        // an empty string.
        if (null != this.sNameId) {
            _os.write(this.sNameId, 0);
        }
        if (null != this.sIconUrl) {
            _os.write(this.sIconUrl, 1);
        }
        if (null != this.sIconMd5) {
            _os.write(this.sIconMd5, 2);
        }
        if (null != this.sImageUrl) {
            _os.write(this.sImageUrl, 3);
        }
        if (null != this.sImageMd5) {
            _os.write(this.sImageMd5, 4);
        }
        if (null != this.sVap) {
            _os.write(this.sVap, 5);
        }
        if (null != this.sVapMd5) {
            _os.write(this.sVapMd5, 6);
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

    /**
     * Decodes in the reverse order of writeToParcel: it reads the byte array, hands it to the
     * stream with warp, then fills a default instance through readFrom.
     */
    public static final Creator<CartoonInfo> CREATOR = new Creator<CartoonInfo>() {
        @Override
        public CartoonInfo createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            CartoonInfo result = new CartoonInfo();
            result.readFrom(is);
            return result;
        }

        @Override
        public CartoonInfo[] newArray(int size) {
            return new CartoonInfo[size];
        }
    };
}
