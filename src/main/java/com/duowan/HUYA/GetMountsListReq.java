/*
 * Encodes a two-field request, a UserId at tag 0 and an int list type at tag 1, in the Jce tagged
 * format. The same writeTo/readFrom pair backs both network encoding and Android parceling, where
 * the encoded bytes travel as a single byte array. equals, hashCode and display cover the same two
 * fields.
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

public class GetMountsListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the one byte array that writeToParcel placed in the parcel, by way of readFrom.
     */
    public static final Creator<GetMountsListReq> CREATOR = new Creator<GetMountsListReq>() {
        public GetMountsListReq createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetMountsListReq getMountsListReq = new GetMountsListReq();
            getMountsListReq.readFrom(jceInputStream);
            return getMountsListReq;
        }

        public GetMountsListReq[] newArray(int size) {
            return new GetMountsListReq[size];
        }
    };
    /**
     * A static UserId template shared across instances and created on first use in readFrom. It
     * only tells the stream what type to decode at tag 0.
     */
    static UserId cache_tUserId;
    public int iMountsListType = 0;
    public UserId tUserId = null;

    public GetMountsListReq() {
    }

    /**
     * Arguments are in tag order, and tUserId is kept by reference.
     */
    public GetMountsListReq(UserId tUserId, int iMountsListType) {
        this.tUserId = tUserId;
        this.iMountsListType = iMountsListType;
    }

    public String className() {
        return "HUYA.GetMountsListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMountsListReq";
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        // A null tUserId is omitted, while iMountsListType is always written. For example, new
        // GetMountsListReq(null, 2) encodes only tag 1 = 2.
        if (this.tUserId != null) {
            _os.write((JceStruct) this.tUserId, 0);
        }
        _os.write(this.iMountsListType, 1);
    }

    /**
     * Both tags are read as optional. iMountsListType passes its current value as the default, so
     * when tag 1 is absent a fresh instance keeps 0.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read((JceStruct) cache_tUserId, 0, false);
        this.iMountsListType = _is.read(this.iMountsListType, 1, false);
    }

    /**
     * Appends both fields with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tUserId, "tUserId");
        _ds.display(this.iMountsListType, "iMountsListType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class before comparing fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMountsListReq that = (GetMountsListReq) o;
        // Uses the same two fields that hashCode combines, which keeps equals and hashCode
        // consistent.
        if (!JceUtil.equals(this.tUserId, that.tUserId) || !JceUtil.equals(this.iMountsListType, that.iMountsListType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iMountsListType)});
    }

    /**
     * Delegates to super.clone() and yields null if cloning is refused.
     */
    public Object clone() {
        try {
            return (GetMountsListReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
