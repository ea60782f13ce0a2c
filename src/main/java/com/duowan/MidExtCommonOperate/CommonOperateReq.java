/*
 * Holds a seven-field request and converts it to and from the JCE binary form. writeTo emits the
 * fields under tags 0 to 6, and readFrom reads the same tags, so the two must change together. The
 * Parcelable path reuses them: writeToParcel stores the encoded bytes as one array, and CREATOR
 * decodes that array into a new instance.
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

public class CommonOperateReq extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Nested structs for tags 0 and 1; while either is null, writeTo leaves its tag out.
     */
    public com.duowan.MidExtComm.UserId tId = null;
    public com.duowan.MidExtComm.ExtCommonRequest request = null;
    /**
     * Strings start empty, not null, so a default instance still writes tags 2, 3, 5 and 6.
     */
    public String appId = "";
    public String extUuid = "";
    public long pid = 0;
    public String functionType = "";
    public String paramJson = "";

    public CommonOperateReq() {
    }

    public CommonOperateReq(com.duowan.MidExtComm.UserId tId, com.duowan.MidExtComm.ExtCommonRequest request, String appId, String extUuid,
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
     * Returns super.clone(), or null if that call throws CloneNotSupportedException, which is
     * caught and dropped.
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
        return "MidExtCommonOperate.CommonOperateReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCommonOperate.CommonOperateReq";
    }

    /**
     * Each read passes false, so a tag absent from the input raises no error.
     */
    public void readFrom(JceInputStream _is) {
        // The nested read needs an instance of the type; one static instance is built on first use
        // and then reused.
        if (CommonOperateReq.cache_tId == null) {
            CommonOperateReq.cache_tId = new com.duowan.MidExtComm.UserId();
        }
        this.tId = (com.duowan.MidExtComm.UserId) _is.read(CommonOperateReq.cache_tId, 0, false);
        if (CommonOperateReq.cache_request == null) {
            CommonOperateReq.cache_request = new com.duowan.MidExtComm.ExtCommonRequest();
        }
        this.request = (com.duowan.MidExtComm.ExtCommonRequest) _is.read(CommonOperateReq.cache_request, 1, false);
        this.appId = _is.readString(2, false);
        this.extUuid = _is.readString(3, false);
        // Passing the current pid as the fallback keeps 0 on a fresh instance when tag 4 is
        // absent.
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
        CommonOperateReq t = (CommonOperateReq) o;
        // True only when all seven fields match: if pid alone differs, say 5 against 6, the fifth
        // check is true and the result is false.
        return !JceUtil.equals(this.tId, t.tId)
                || !JceUtil.equals(this.request, t.request)
                || !JceUtil.equals(this.appId, t.appId)
                || !JceUtil.equals(this.extUuid, t.extUuid)
                || !JceUtil.equals(this.pid, t.pid)
                || !JceUtil.equals(this.functionType, t.functionType)
                || !JceUtil.equals(this.paramJson, t.paramJson) ? false : true;
    }

    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal requests give equal hashes.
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
     * Tags go out in ascending order, as readFrom reads them; pid is a primitive, so it is always
     * written, even when 0.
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
     * Shared by all instances and null until the first readFrom.
     */
    static com.duowan.MidExtComm.UserId cache_tId;
    static com.duowan.MidExtComm.ExtCommonRequest cache_request;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the array from writeToParcel in a JCE input stream and runs readFrom on a new object.
     */
    public static final Parcelable.Creator<CommonOperateReq> CREATOR = new Parcelable.Creator<CommonOperateReq>() {

        @Override
        public CommonOperateReq createFromParcel(Parcel source) {
            byte[] arr = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(arr);
            CommonOperateReq result = new CommonOperateReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CommonOperateReq[] newArray(int size) {
            return new CommonOperateReq[size];
        }

    };

    /**
     * Flags is unused; the whole struct travels as one byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
