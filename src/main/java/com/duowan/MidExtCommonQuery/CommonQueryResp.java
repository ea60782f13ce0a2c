/*
 * Carries a three-field query response and encodes it to, or decodes it from, the JCE binary form,
 * using the same tags 0 to 2 as CommonOperateResp. writeTo and readFrom must agree on those tags,
 * and the Parcelable methods pass the encoded struct as one byte array.
 */
package com.duowan.MidExtCommonQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CommonQueryResp extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Null by default, so tag 0 is absent from the output until it is set.
     */
    public com.duowan.MidExtComm.ExtCommonResponse response = null;
    /**
     * Empty defaults, so tags 1 and 2 are written even for a new instance.
     */
    public String functionType = "";
    public String responseJson = "";

    public CommonQueryResp() {
    }

    public CommonQueryResp(com.duowan.MidExtComm.ExtCommonResponse response, String functionType, String responseJson) {
        this.response = response;
        this.functionType = functionType;
        this.responseJson = responseJson;
    }

    /**
     * Delegates to super.clone(); if CloneNotSupportedException is thrown, it is dropped and null
     * comes back.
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
        return "MidExtCommonQuery.CommonQueryResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCommonQuery.CommonQueryResp";
    }

    /**
     * Reads are optional, so missing tags raise no error. The nested read reuses one static
     * ExtCommonResponse built on the first call.
     */
    public void readFrom(JceInputStream _is) {
        if (CommonQueryResp.cache_response == null) {
            CommonQueryResp.cache_response = new com.duowan.MidExtComm.ExtCommonResponse();
        }
        this.response = (com.duowan.MidExtComm.ExtCommonResponse) _is.read(CommonQueryResp.cache_response, 0, false);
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
        CommonQueryResp t = (CommonQueryResp) o;
        // True only when all three fields match; a differing functionType trips the second check
        // and yields false.
        return !JceUtil.equals(this.response, t.response)
                || !JceUtil.equals(this.functionType, t.functionType)
                || !JceUtil.equals(this.responseJson, t.responseJson) ? false : true;
    }

    public int hashCode() {
        // Covers the same three fields as equals, so equal responses hash alike.
        int[] rev = new int[3];
        rev[0] = JceUtil.hashCode(this.response);
        rev[1] = JceUtil.hashCode(this.functionType);
        rev[2] = JceUtil.hashCode(this.responseJson);
        return Arrays.hashCode(rev);
    }

    /**
     * Skips null fields and writes tags in ascending order.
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
     * Static and shared by every instance; null until readFrom first needs it.
     */
    static com.duowan.MidExtComm.ExtCommonResponse cache_response;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by wrapping the parcel's byte array in a JCE input stream and calling
     * readFrom.
     */
    public static final Parcelable.Creator<CommonQueryResp> CREATOR = new Parcelable.Creator<CommonQueryResp>() {

        @Override
        public CommonQueryResp createFromParcel(Parcel source) {
            byte[] arr = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(arr);
            CommonQueryResp result = new CommonQueryResp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CommonQueryResp[] newArray(int size) {
            return new CommonQueryResp[size];
        }

    };

    /**
     * Encodes with writeTo into one byte array; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
