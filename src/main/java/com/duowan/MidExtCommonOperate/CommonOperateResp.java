/*
 * Holds a three-field response and converts it to and from the JCE binary form. writeTo emits the
 * fields under tags 0 to 2, and readFrom reads the same tags, so both must change together. For
 * Android Parcelable, writeToParcel stores the encoded bytes as one array, and CREATOR decodes
 * them into a new instance.
 */
package com.duowan.MidExtCommonOperate;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CommonOperateResp extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Starts null; writeTo leaves tag 0 out while it is null.
     */
    public com.duowan.MidExtComm.ExtCommonResponse response = null;
    /**
     * Empty-string defaults mean a fresh instance still writes tags 1 and 2.
     */
    public String functionType = "";
    public String responseJson = "";

    public CommonOperateResp() {
    }

    public CommonOperateResp(com.duowan.MidExtComm.ExtCommonResponse response, String functionType, String responseJson) {
        this.response = response;
        this.functionType = functionType;
        this.responseJson = responseJson;
    }

    /**
     * Returns super.clone(), or null when CloneNotSupportedException is thrown and swallowed.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "MidExtCommonOperate.CommonOperateResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCommonOperate.CommonOperateResp";
    }

    /**
     * Reads pass false, so absent tags raise no error. The nested read uses one static instance of
     * the response type, built on the first call and reused afterwards.
     */
    public void readFrom(JceInputStream _is) {
        if (CommonOperateResp.cache_response == null) {
            CommonOperateResp.cache_response = new com.duowan.MidExtComm.ExtCommonResponse();
        }
        this.response = (com.duowan.MidExtComm.ExtCommonResponse) _is.read(CommonOperateResp.cache_response, 0, false);
        this.functionType = _is.readString(1, false);
        this.responseJson = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.functionType, "functionType");
        _ds.display(this.responseJson, "responseJson");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        CommonOperateResp t = (CommonOperateResp) o;
        // True only if all three fields match; for example, a differing responseJson makes the
        // last check true, giving false.
        return !JceUtil.equals(this.response, t.response)
                || !JceUtil.equals(this.functionType, t.functionType)
                || !JceUtil.equals(this.responseJson, t.responseJson) ? false : true;
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the two consistent.
        int[] rev = new int[3];
        rev[0] = JceUtil.hashCode(this.response);
        rev[1] = JceUtil.hashCode(this.functionType);
        rev[2] = JceUtil.hashCode(this.responseJson);
        return Arrays.hashCode(rev);
    }

    /**
     * Null fields are skipped, and tags go out in the ascending order readFrom expects.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.functionType != null) {
            _os.write(this.functionType, 1);
        }
        if (this.responseJson != null) {
            _os.write(this.responseJson, 2);
        }
    }

    /**
     * Shared by all instances; null until the first readFrom.
     */
    static com.duowan.MidExtComm.ExtCommonResponse cache_response;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the array from writeToParcel in a JCE input stream and fills a new instance with
     * readFrom.
     */
    public static final Parcelable.Creator<CommonOperateResp> CREATOR = new Parcelable.Creator<CommonOperateResp>() {

        @Override
        public CommonOperateResp createFromParcel(Parcel source) {
            byte[] arr = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(arr);
            CommonOperateResp result = new CommonOperateResp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CommonOperateResp[] newArray(int size) {
            return new CommonOperateResp[size];
        }

    };

    /**
     * Encodes via writeTo and stores one byte array; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
