/*
 * Response message holding a common response header, an int expire value and a boolean hadBuy,
 * encoded as JCE tags 0, 1 and 2. Parcel transport wraps the JCE bytes: writeToParcel calls
 * writeTo into one byte array, and CREATOR decodes that array with readFrom into a new instance.
 * cache_response is a static template shared by all instances for decoding the nested header.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckStreamerGoodsExpireResp extends JceStruct implements Cloneable, Parcelable {
    static ExtCommonResponse cache_response;
    public ExtCommonResponse response;
    public boolean hadBuy;
    public int expire;
    public static final Parcelable.Creator<CheckStreamerGoodsExpireResp> CREATOR = new Parcelable.Creator<CheckStreamerGoodsExpireResp>() {
        @Override
        public CheckStreamerGoodsExpireResp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            CheckStreamerGoodsExpireResp checkStreamerGoodsExpireResp = new CheckStreamerGoodsExpireResp();
            checkStreamerGoodsExpireResp.readFrom(jceInputStream);
            return checkStreamerGoodsExpireResp;
        }

        @Override
        public CheckStreamerGoodsExpireResp[] newArray(int i) {
            return new CheckStreamerGoodsExpireResp[i];
        }
    };

    /**
     * A fresh instance starts with expire 0 and hadBuy true, which is also the state CREATOR
     * decodes into.
     */
    public CheckStreamerGoodsExpireResp() {
        this.response = null;
        this.expire = 0;
        this.hadBuy = true;
    }

    /**
     * Each argument overwrites its default; a null response is kept and later left out of the
     * encoding.
     */
    public CheckStreamerGoodsExpireResp(ExtCommonResponse response, int expire, boolean hadBuy) {
        this.response = null;
        this.expire = 0;
        this.hadBuy = true;
        this.response = response;
        this.expire = expire;
        this.hadBuy = hadBuy;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Only the header can be missing. expire and hadBuy are primitives and are always written,
        // so a decoded copy reproduces them even when they equal the defaults.
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        jceOutputStream.write(this.expire, 1);
        jceOutputStream.write(this.hadBuy, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) jceInputStream.read(cache_response, 0, false);
        // The current field value is passed as the fallback for a missing optional tag. Decoding
        // into a fresh object therefore yields expire 0 and hadBuy true when the stream lacks tags
        // 1 and 2.
        this.expire = jceInputStream.read(this.expire, 1, false);
        this.hadBuy = jceInputStream.read(this.hadBuy, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.expire, "expire");
        jceDisplayer.display(this.hadBuy, "hadBuy");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CheckStreamerGoodsExpireResp checkStreamerGoodsExpireResp = (CheckStreamerGoodsExpireResp) obj;
        // JceUtil.equals is applied to the int and the boolean as well as the header, so two
        // responses match only when all three fields match.
        return JceUtil.equals(this.response, checkStreamerGoodsExpireResp.response) && JceUtil.equals(this.expire, checkStreamerGoodsExpireResp.expire) && JceUtil.equals(this.hadBuy, checkStreamerGoodsExpireResp.hadBuy);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.expire), JceUtil.hashCode(this.hadBuy)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.CheckStreamerGoodsExpireResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckStreamerGoodsExpireResp";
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
