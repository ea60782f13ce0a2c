/*
 * Holds a purchase-URL request made of a user id, a common request block and two uuid strings, and
 * converts it to and from the JCE binary format. writeTo and readFrom use the same field tags, 0
 * to 3, so they must change together. The Android Parcelable path reuses them: writeToParcel
 * stores the JCE bytes as one byte array, and CREATOR decodes that array back through readFrom.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonRequest;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 商品购买请求
 * * 商品购买请求
 */
public class GoodsBuyUrlReq extends JceStruct implements Cloneable, android.os.Parcelable {
    /**
     * Prototype objects passed to the stream in readFrom to show which struct type to decode at
     * tags 0 and 1; they are created lazily on first read and shared by every instance.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;

    public UserId tId = null;

    public ExtCommonRequest request = null;

    /**
     * Both uuid strings default to empty rather than null, so a fresh instance still writes tags 2
     * and 3; writeTo skips any field set to null.
     */
    public String extUuid = "";

    public String goodsUuid = "";

    public GoodsBuyUrlReq() {
    }

    public GoodsBuyUrlReq(UserId tId, ExtCommonRequest request, String extUuid, String goodsUuid) {
        this.tId = tId;
        this.request = request;
        this.extUuid = extUuid;
        this.goodsUuid = goodsUuid;
    }

    /**
     * Requires the exact same runtime class and compares all four fields through JceUtil; hashCode
     * hashes the same four fields, so equal objects give equal hashes.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true && JceUtil.equals(tId, ((GoodsBuyUrlReq) o).tId) && JceUtil.equals(request, ((GoodsBuyUrlReq) o).request) && JceUtil.equals(extUuid, ((GoodsBuyUrlReq) o).extUuid) && JceUtil.equals(goodsUuid, ((GoodsBuyUrlReq) o).goodsUuid);
    }

    public String className() {
        return "HUYA.GoodsBuyUrlReq";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(request), JceUtil.hashCode(extUuid),
                JceUtil.hashCode(goodsUuid)});
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GoodsBuyUrlReq";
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
     * Tag numbers are the wire contract shared with readFrom; each null field is left out of the
     * stream entirely.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != request) {
            _os.write(request, 1);
        }
        if (null != extUuid) {
            _os.write(extUuid, 2);
        }
        if (null != goodsUuid) {
            _os.write(goodsUuid, 3);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(request, "request");
        _ds.display(extUuid, "extUuid");
        _ds.display(goodsUuid, "goodsUuid");
    }

    /**
     * Every read passes false for the required flag, so a tag missing from the input does not
     * raise an error; the reads follow tag order 0 to 3.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        if (null == cache_request) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 1, false);

        this.extUuid = _is.readString(2, false);

        this.goodsUuid = _is.readString(3, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; the whole struct goes into the parcel as a single JCE-encoded byte array,
     * which createFromParcel must read back with createByteArray.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

    /**
     * Inverse of writeToParcel: the byte array is wrapped in a JceInputStream and decoded by
     * readFrom into a new default-constructed instance.
     */
    public static final android.os.Parcelable.Creator<GoodsBuyUrlReq> CREATOR = new android.os.Parcelable.Creator<GoodsBuyUrlReq>() {
        @Override
        public GoodsBuyUrlReq createFromParcel(android.os.Parcel parcel) {
            byte[] _data = null;
            _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GoodsBuyUrlReq _result = new GoodsBuyUrlReq();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GoodsBuyUrlReq[] newArray(int size) {
            return new GoodsBuyUrlReq[size];
        }
    };
}
