/*
 * Bundles a UserId, an ExtCommonRequest and two string identifiers into a request struct encoded
 * with tags 0 to 3 in the Jce tagged format. Every field is optional: writeTo skips nulls, and
 * readFrom reads each tag with required set to false. Nested structs are decoded through static
 * prototypes created on first use. The Parcelable pair wraps the writeTo output in a byte array
 * and rebuilds a new instance from it through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonRequest;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckCanUseGoodsReq extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonRequest request = null;
    public UserId tId = null;
    public String extUuid = "";
    public String goodsUuid = "";

    public CheckCanUseGoodsReq() {
    }

    /**
     * tId comes first because it is tag 0, and request (tag 1) comes second, even though request
     * is declared first.
     */
    public CheckCanUseGoodsReq(UserId tId, ExtCommonRequest request, String extUuid, String goodsUuid) {
        this.tId = tId;
        this.request = request;
        this.extUuid = extUuid;
        this.goodsUuid = goodsUuid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CheckCanUseGoodsReq o = (CheckCanUseGoodsReq) other;
        // Compares all four fields, nested structs included, through JceUtil.equals.
        if (!JceUtil.equals(this.tId, o.tId) || !JceUtil.equals(this.request, o.request) || !JceUtil.equals(this.extUuid, o.extUuid) || !JceUtil.equals(this.goodsUuid, o.goodsUuid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so the two stay consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.request), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.goodsUuid)});
    }

    @Override
    public Object clone() {
        try {
            return (CheckCanUseGoodsReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When every field is null, nothing is written at all.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.request != null) {
            _os.write(this.request, 1);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 2);
        }
        if (this.goodsUuid != null) {
            _os.write(this.goodsUuid, 3);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.request, "request");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.goodsUuid, "goodsUuid");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is created once and then shared by every readFrom in this class; it only
        // tells the stream which struct type lies at tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 1, false);
        // The two strings need no prototype and are read directly by tag.
        this.extUuid = _is.readString(2, false);
        this.goodsUuid = _is.readString(3, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The parcel receives only the encoded bytes; flags plays no part.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CheckCanUseGoodsReq> CREATOR = new Parcelable.Creator<CheckCanUseGoodsReq>() {

        @Override
        public CheckCanUseGoodsReq createFromParcel(Parcel p) {
            byte[] _bs = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Bytes are wrapped before readFrom so that the new instance decodes exactly what
            // writeToParcel wrote.
            _is.warp(_bs);
            CheckCanUseGoodsReq _t = new CheckCanUseGoodsReq();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CheckCanUseGoodsReq[] newArray(int _s) {
            return new CheckCanUseGoodsReq[_s];
        }
    };
    static ExtCommonRequest cache_request;
    static UserId cache_tId;

    public String className() {
        return "HUYA.CheckCanUseGoodsReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckCanUseGoodsReq";
    }
}
