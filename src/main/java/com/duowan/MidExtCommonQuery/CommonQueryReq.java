/*
 * Carries a seven-field query request and encodes it to, or decodes it from, the JCE binary form.
 * Its fields and tags 0 to 6 match CommonOperateReq; only the names returned by className and
 * fullClassName differ. writeTo and readFrom must agree on tags, and the Parcelable methods wrap
 * that encoding as a single byte array.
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

public class CommonQueryReq extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Nested structs at tags 0 and 1; a null one is simply not written.
     */
    public com.duowan.MidExtComm.UserId tId = null;
    public com.duowan.MidExtComm.ExtCommonRequest request = null;
    /**
     * Defaults are empty strings and 0, so a new instance writes every tag from 2 to 6.
     */
    public String appId = "";
    public String extUuid = "";
    public long pid = 0;
    public String functionType = "";
    public String paramJson = "";

    public CommonQueryReq() {
    }

    /**
     * Takes each argument as is; a null argument becomes an omitted tag on write.
     */
    public CommonQueryReq(com.duowan.MidExtComm.UserId tId, com.duowan.MidExtComm.ExtCommonRequest request, String appId, String extUuid,
                          long pid, String functionType, String paramJson) {
        this.tId = tId;
        this.request = request;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.functionType = functionType;
        this.paramJson = paramJson;
    }

    /**
     * Delegates to super.clone(); a CloneNotSupportedException is caught and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Short name without the com.duowan prefix; fullClassName adds it.
     */
    public String className() {
        return "MidExtCommonQuery.CommonQueryReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCommonQuery.CommonQueryReq";
    }

    /**
     * Every read is optional (false), so missing tags raise no error.
     */
    public void readFrom(JceInputStream _is) {
        // A static instance of the nested type is created once and handed to each later nested
        // read.
        if (CommonQueryReq.cache_tId == null) {
            CommonQueryReq.cache_tId = new com.duowan.MidExtComm.UserId();
        }
        this.tId = (com.duowan.MidExtComm.UserId) _is.read(CommonQueryReq.cache_tId, 0, false);
        if (CommonQueryReq.cache_request == null) {
            CommonQueryReq.cache_request = new com.duowan.MidExtComm.ExtCommonRequest();
        }
        this.request = (com.duowan.MidExtComm.ExtCommonRequest) _is.read(CommonQueryReq.cache_request, 1, false);
        this.appId = _is.readString(2, false);
        this.extUuid = _is.readString(3, false);
        // The current pid is the fallback, so a fresh object keeps 0 when tag 4 is missing.
        this.pid = _is.read(this.pid, 4, false);
        this.functionType = _is.readString(5, false);
        this.paramJson = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.request, "request");
        _ds.display(this.appId, "appId");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.pid, "pid");
        _ds.display(this.functionType, "functionType");
        _ds.display(this.paramJson, "paramJson");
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
        CommonQueryReq t = (CommonQueryReq) o;
        // Negated field checks are joined by OR, so any mismatch selects false; two requests that
        // differ only in functionType fail at the sixth check.
        return !JceUtil.equals(this.tId, t.tId)
                || !JceUtil.equals(this.request, t.request)
                || !JceUtil.equals(this.appId, t.appId)
                || !JceUtil.equals(this.extUuid, t.extUuid)
                || !JceUtil.equals(this.pid, t.pid)
                || !JceUtil.equals(this.functionType, t.functionType)
                || !JceUtil.equals(this.paramJson, t.paramJson) ? false : true;
    }

    public int hashCode() {
        // One slot per field, combined by Arrays.hashCode, over the same fields as equals.
        int[] rev = new int[7];
        rev[0] = JceUtil.hashCode(this.tId);
        rev[1] = JceUtil.hashCode(this.request);
        rev[2] = JceUtil.hashCode(this.appId);
        rev[3] = JceUtil.hashCode(this.extUuid);
        rev[4] = JceUtil.hashCode(this.pid);
        rev[5] = JceUtil.hashCode(this.functionType);
        rev[6] = JceUtil.hashCode(this.paramJson);
        return Arrays.hashCode(rev);
    }

    /**
     * Writes ascending tags, as readFrom expects, and only non-null fields, except pid, which is
     * always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.request != null) {
            _os.write(this.request, 1);
        }
        if (this.appId != null) {
            _os.write(this.appId, 2);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 3);
        }
        _os.write(this.pid, 4);
        if (this.functionType != null) {
            _os.write(this.functionType, 5);
        }
        if (this.paramJson != null) {
            _os.write(this.paramJson, 6);
        }
    }

    /**
     * Shared across all instances; null until the first readFrom.
     */
    static com.duowan.MidExtComm.UserId cache_tId;
    static com.duowan.MidExtComm.ExtCommonRequest cache_request;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Decodes the byte array stored by writeToParcel into a new instance through readFrom.
     */
    public static final Parcelable.Creator<CommonQueryReq> CREATOR = new Parcelable.Creator<CommonQueryReq>() {

        @Override
        public CommonQueryReq createFromParcel(Parcel source) {
            byte[] arr = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(arr);
            CommonQueryReq result = new CommonQueryReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CommonQueryReq[] newArray(int size) {
            return new CommonQueryReq[size];
        }

    };

    /**
     * Flags is ignored; the encoded struct is written as one byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
