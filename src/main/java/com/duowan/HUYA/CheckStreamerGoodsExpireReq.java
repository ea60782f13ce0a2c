/*
 * Request message that carries a user id, a common request header and two uuid strings, encoded in
 * the JCE tagged format under tags 0 to 3. writeTo and readFrom use the same tag for each field,
 * and the Parcelable path reuses them. writeToParcel encodes the whole struct into one byte array,
 * and CREATOR wraps that array in a JceInputStream and calls readFrom on a fresh instance. The
 * static cache fields are shared by all instances and are only handed to the stream as templates
 * when decoding the nested structs.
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

public class CheckStreamerGoodsExpireReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily on the first readFrom and reused by every later decode in any instance.
     */
    static ExtCommonRequest cache_request;
    static UserId cache_tId;
    public ExtCommonRequest request;
    public String extUuid;
    public String goodsUuid;
    public UserId tId;
    public static final Parcelable.Creator<CheckStreamerGoodsExpireReq> CREATOR = new Parcelable.Creator<CheckStreamerGoodsExpireReq>() {
        @Override
        public CheckStreamerGoodsExpireReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the single byte array is the full JCE encoding of the
            // struct.
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            CheckStreamerGoodsExpireReq checkStreamerGoodsExpireReq = new CheckStreamerGoodsExpireReq();
            checkStreamerGoodsExpireReq.readFrom(jceInputStream);
            return checkStreamerGoodsExpireReq;
        }

        @Override
        public CheckStreamerGoodsExpireReq[] newArray(int i) {
            return new CheckStreamerGoodsExpireReq[i];
        }
    };

    public CheckStreamerGoodsExpireReq() {
        this.tId = null;
        this.request = null;
        this.extUuid = "";
        this.goodsUuid = "";
    }

    /**
     * Defaults are assigned first and then replaced by the arguments, so a null argument stays
     * null and writeTo later omits that tag.
     */
    public CheckStreamerGoodsExpireReq(UserId tId, ExtCommonRequest request, String extUuid, String goodsUuid) {
        this.tId = null;
        this.request = null;
        this.extUuid = "";
        this.goodsUuid = "";
        this.tId = tId;
        this.request = request;
        this.extUuid = extUuid;
        this.goodsUuid = goodsUuid;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped rather than written, so the encoded form simply lacks their tag.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.request != null) {
            jceOutputStream.write(this.request, 1);
        }
        if (this.extUuid != null) {
            jceOutputStream.write(this.extUuid, 2);
        }
        if (this.goodsUuid != null) {
            jceOutputStream.write(this.goodsUuid, 3);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Passing false marks each tag as optional, so an encoding made while a field was null
        // still decodes. The tag numbers must stay equal to those in writeTo, or a round trip puts
        // values in the wrong fields.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jceInputStream.read(cache_request, 1, false);
        this.extUuid = jceInputStream.readString(2, false);
        this.goodsUuid = jceInputStream.readString(3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.request, "request");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.goodsUuid, "goodsUuid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CheckStreamerGoodsExpireReq checkStreamerGoodsExpireReq = (CheckStreamerGoodsExpireReq) obj;
        return JceUtil.equals(this.tId, checkStreamerGoodsExpireReq.tId) && JceUtil.equals(this.request, checkStreamerGoodsExpireReq.request) && JceUtil.equals(this.extUuid, checkStreamerGoodsExpireReq.extUuid) && JceUtil.equals(this.goodsUuid, checkStreamerGoodsExpireReq.goodsUuid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.request), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.goodsUuid)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.CheckStreamerGoodsExpireReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckStreamerGoodsExpireReq";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
