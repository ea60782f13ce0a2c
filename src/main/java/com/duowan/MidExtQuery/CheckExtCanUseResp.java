/*
 * Answers a usability check for an extension with four fields: a common response at tag 0, the int
 * isCanUse at tag 1, the extension UUID at tag 2 and the disable details at tag 3. readFrom and
 * writeTo keep that tag order. writeTo drops only null reference fields, so isCanUse is always
 * present in the encoded form. equals, hashCode and display cover the same four fields, and
 * parcels carry the same JCE bytes.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 检测插件是否可以进入频道使用返回
 */
public class CheckExtCanUseResp extends JceStruct implements Cloneable, Parcelable
{
    static ExtCommonResponse cache_response;
    // 响应结果
    public ExtCommonResponse response = null;

    /**
     * A primitive int under tag 1, encoded even when it is 0. The code shown here gives no meaning
     * to particular values.
     */
    public int isCanUse = 0;

    // 返回插件UUID
    public String extUuid = "";

    /**
     * A shared decoding template for extDisableInfo. It is built the first time any instance calls
     * readFrom.
     */
    static ExtDisableInfo cache_extDisableInfo;
    public ExtDisableInfo extDisableInfo = null;

    public String className()
    {
        return "MidExtQuery.CheckExtCanUseResp";
    }

    /**
     * Returns a shallow copy, so response and extDisableInfo remain the same objects in the copy.
     * It returns null only if super.clone throws.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(response, "response");
        jd.display(isCanUse, "isCanUse");
        jd.display(extUuid, "extUuid");
        jd.display(extDisableInfo, "extDisableInfo");
    }

    /**
     * Equality and hashCode both use all four fields through JceUtil, so two replies that differ
     * only in extUuid are not equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckExtCanUseResp that = (CheckExtCanUseResp) o;

        return JceUtil.equals(this.response, that.response) &&
                JceUtil.equals(this.isCanUse, that.isCanUse) &&
                JceUtil.equals(this.extUuid, that.extUuid) &&
                JceUtil.equals(this.extDisableInfo, that.extDisableInfo) &&
                true;
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtQuery.CheckExtCanUseResp";
    }

    @Override
    public int hashCode()
    {
        final int[] _hash = new int[] {JceUtil.hashCode(response),
                JceUtil.hashCode(isCanUse),
                JceUtil.hashCode(extUuid),
                JceUtil.hashCode(extDisableInfo),
        };

        return Arrays.hashCode(_hash);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_response == null)
        {
            cache_response = new ExtCommonResponse();
        }
        response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        // Passes the current isCanUse as the default, so a stream without tag 1 keeps the previous
        // value instead of resetting it.
        isCanUse = _is.read(isCanUse, 1, false);
        extUuid = _is.readString(2, false);
        if (cache_extDisableInfo == null)
        {
            cache_extDisableInfo = new ExtDisableInfo();
        }
        extDisableInfo = (ExtDisableInfo) _is.read(cache_extDisableInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != response)
        {
            _os.write(response, 0);
        }
        // isCanUse is written unconditionally, unlike the reference fields around it.
        _os.write(isCanUse, 1);
        if (null != extUuid)
        {
            _os.write(extUuid, 2);
        }
        // A null extDisableInfo omits tag 3, so a reader sees the field as absent.
        if (null != extDisableInfo)
        {
            _os.write(extDisableInfo, 3);
        }
    }

    /**
     * The flags are unused. The struct is carried as one JCE-encoded byte array built by writeTo.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public CheckExtCanUseResp()
    {
    }

    /**
     * Stores the arguments as given, without copying. Null references are accepted, and writeTo
     * then omits them.
     */
    public CheckExtCanUseResp(ExtCommonResponse response, int isCanUse, String extUuid, ExtDisableInfo extDisableInfo)
    {
        this.response = response;
        this.isCanUse = isCanUse;
        this.extUuid = extUuid;
        this.extDisableInfo = extDisableInfo;
    }

    public static final Creator<CheckExtCanUseResp> CREATOR = new Creator<CheckExtCanUseResp>() {
        @Override
        public CheckExtCanUseResp createFromParcel(Parcel source)
        {
            // Decodes the byte array from writeToParcel into a new default instance through
            // readFrom.
            byte[] bin = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bin);
            CheckExtCanUseResp o = new CheckExtCanUseResp();
            o.readFrom(jis);
            return o;
        }

        @Override
        public CheckExtCanUseResp[] newArray(int size)
        {
            return new CheckExtCanUseResp[size];
        }
    };
}
