/*
 * Holds the reply to a purchase-URL request, made of a common response block, the URL string and a
 * popup width and height, and converts it to and from the JCE binary format. writeTo and readFrom
 * share tags 0 to 3 and must stay in step. For Android parcels the JCE bytes are written as one
 * byte array and decoded again by CREATOR through readFrom.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 商品购买返回
 * * 商品购买返回
 */
public class GoodsBuyUrlResp extends JceStruct implements Cloneable, android.os.Parcelable {
    /**
     * Prototype passed to the stream in readFrom so it knows to decode tag 0 as an
     * ExtCommonResponse; created on first read and shared by all instances.
     */
    static ExtCommonResponse cache_response;

    public ExtCommonResponse response = null;

    public String goodsBuyUrl = "";

    /**
     * The popup sizes are plain ints that default to 0.
     */
    public int popupWidth = 0;

    public int popupHeight = 0;

    public GoodsBuyUrlResp() {
    }

    public GoodsBuyUrlResp(ExtCommonResponse response, String goodsBuyUrl, int popupWidth, int popupHeight) {
        this.response = response;
        this.goodsBuyUrl = goodsBuyUrl;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
    }

    /**
     * Uses an exact class match and compares all four fields, the two ints included, through
     * JceUtil; hashCode covers the same fields.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true && JceUtil.equals(response, ((GoodsBuyUrlResp) o).response) && JceUtil.equals(goodsBuyUrl, ((GoodsBuyUrlResp) o).goodsBuyUrl) && JceUtil.equals(popupWidth, ((GoodsBuyUrlResp) o).popupWidth) && JceUtil.equals(popupHeight, ((GoodsBuyUrlResp) o).popupHeight);
    }

    public String className() {
        return "HUYA.GoodsBuyUrlResp";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(response), JceUtil.hashCode(goodsBuyUrl),
                JceUtil.hashCode(popupWidth), JceUtil.hashCode(popupHeight)});
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GoodsBuyUrlResp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        } // end of try-catch
        return o;
    }

    /**
     * The response and the URL are skipped when null, but the two ints are always written because
     * primitives cannot be null; a reply with width 0 and height 0 still encodes tags 2 and 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != response) {
            _os.write(response, 0);
        }
        if (null != goodsBuyUrl) {
            _os.write(goodsBuyUrl, 1);
        }
        _os.write(popupWidth, 2);
        _os.write(popupHeight, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(response, "response");
        _ds.display(goodsBuyUrl, "goodsBuyUrl");
        _ds.display(popupWidth, "popupWidth");
        _ds.display(popupHeight, "popupHeight");
    }

    /**
     * All reads are optional; for the ints, the current field value is passed to the stream as the
     * fallback, which is 0 on a freshly constructed instance.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_response) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);

        this.goodsBuyUrl = _is.readString(1, false);

        this.popupWidth = _is.read(this.popupWidth, 2, false);

        this.popupHeight = _is.read(this.popupHeight, 3, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds only the JCE bytes and flags play no part, so the parcel layout changes
     * whenever writeTo does.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

    /**
     * Decodes the parcel's byte array into a new default instance through readFrom, mirroring
     * writeToParcel.
     */
    public static final android.os.Parcelable.Creator<GoodsBuyUrlResp> CREATOR = new android.os.Parcelable.Creator<GoodsBuyUrlResp>() {
        @Override
        public GoodsBuyUrlResp createFromParcel(android.os.Parcel parcel) {
            byte[] _data = null;
            _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GoodsBuyUrlResp _result = new GoodsBuyUrlResp();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GoodsBuyUrlResp[] newArray(int size) {
            return new GoodsBuyUrlResp[size];
        }
    };
}
