/*
 * Holds a result code and a message string for JCE encoding, with res at tag 0 and msg at tag 1.
 * That encoding passes through an Android Parcel as a single byte array. equals, hashCode and
 * display use both fields.
 */
package com.duowan.ExtComm;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtCommonResponse extends JceStruct implements
        Cloneable, Parcelable {

    public int res = 0;

    public String msg = "";

    public ExtCommonResponse() {
    }

    /**
     * msg is stored as given, and writeTo skips it if it is null.
     */
    public ExtCommonResponse(int res, String msg) {
        this.res = res;
        this.msg = msg;
    }

    public String className() {
        return "ExtComm.ExtCommonResponse";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, because that exception is
     * caught and dropped.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream bo = new JceOutputStream();
        this.writeTo(bo);
        parcel.writeByteArray(bo.toByteArray());
    }

    /**
     * Builds a new response and fills it by running readFrom over the parcel's byte array,
     * mirroring writeToParcel.
     */
    public static final Creator<ExtCommonResponse> CREATOR = new Creator<ExtCommonResponse>() {
        @Override
        public ExtCommonResponse createFromParcel(Parcel parcel) {
            byte[] buf = parcel.createByteArray();

            JceInputStream bis = new JceInputStream();
            bis.warp(buf);

            ExtCommonResponse result = new ExtCommonResponse();
            result.readFrom(bis);
            return result;
        }

        @Override
        public ExtCommonResponse[] newArray(int i) {
            return new ExtCommonResponse[i];
        }
    };

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.res, "res");
        _ds.display(this.msg, "msg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ExtCommonResponse other = (ExtCommonResponse) o;
        return (
                JceUtil.equals(this.res, other.res) &&
                        JceUtil.equals(this.msg, other.msg));
    }

    public String fullClassName() {
        return "com.duowan.ExtComm.ExtCommonResponse";
    }

    /**
     * With a res hash h0 and a msg hash h1 the result is 31*(31+h0)+h1; when both are 0 that is
     * 961.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.res),
                JceUtil.hashCode(this.msg)

        });
    }

    /**
     * The existing res is passed as the first argument of read, which selects the int overload;
     * tags 0 and 1 must match writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.res = _is.read(this.res, 0, false);
        this.msg = _is.readString(1, false);
    }

    /**
     * res is a primitive, so it is always written, even when it is 0, while msg is written only
     * when it is non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.res, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
    }

}
