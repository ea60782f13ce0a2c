/*
 * Request message carrying a UserId, an ExtCommonRequest, a long pid and two strings, encoded at
 * JCE tags 0, 1, 2, 5 and 6; tags 3 and 4 are unused. The Parcelable methods wrap the same JCE
 * bytes, so writeTo and readFrom define both the wire layout and the parcel layout. readFrom
 * decodes the two nested structs with static prototype objects that are created on first use and
 * shared by all instances.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetExchangePanelUrlReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Prototypes passed to the stream when decoding tags 1 and 0. They are created lazily and used
     * only in readFrom.
     */
    static ExtCommonRequest cache_request;
    static UserId cache_tId;

    /**
     * Both nested fields start null, and writeTo omits each one while it is null.
     */
    public UserId tId = null;
    public ExtCommonRequest request = null;

    /**
    * 用户Pid
    */
    public long pid = 0;

    /**
     * Written at tags 5 and 6, skipping 3 and 4. readFrom uses the same two numbers, so both
     * places must change together.
     */
    public String extUuid = "";
    public String appId = "";

    public GetExchangePanelUrlReq()
    {
    }

    public GetExchangePanelUrlReq(UserId tId, ExtCommonRequest request, long pid, String extUuid, String appId)
    {
        this.tId = tId;
        this.request = request;
        this.pid = pid;
        this.extUuid = extUuid;
        this.appId = appId;
    }

    public String className()
    {
        return "MidExtOpenCoinPay.GetExchangePanelUrlReq";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtOpenCoinPay.GetExchangePanelUrlReq";
    }

    /**
     * pid is written at tag 2 every time, as a long, even when it is 0. The nested structs and the
     * strings are written only when they are non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        if (null != this.request)
        {
            _os.write(this.request, 1);
        }
        _os.write(this.pid, 2);
        if (null != this.extUuid)
        {
            _os.write(this.extUuid, 5);
        }
        if (null != this.appId)
        {
            _os.write(this.appId, 6);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.request, "request");
        _ds.display(this.pid, "pid");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.appId, "appId");
    }

    /**
     * Matches only an object of exactly this class whose five fields are all equal through
     * JceUtil.equals, which checks the nested structs as well as the strings and pid.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetExchangePanelUrlReq t
            = (GetExchangePanelUrlReq)o;
        return (JceUtil.equals(this.tId, t.tId)) 
            && (JceUtil.equals(this.request, t.request)) 
            && (JceUtil.equals(this.pid, t.pid)) 
            && (JceUtil.equals(this.extUuid, t.extUuid)) 
            && (JceUtil.equals(this.appId, t.appId));
    }

    public int hashCode()
    {
        // Per-field hashes in the same order as equals, folded by Arrays.hashCode as 31 * result +
        // h, starting from 1.
        int[] i = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.request), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.appId)};
        return Arrays.hashCode(i);
    }

    /**
     * Shallow copy: the clone shares the same UserId and ExtCommonRequest objects as the original.
     * A change to either nested object through one copy is therefore visible through the other.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Each cache check runs before its read, so the stream always receives a non-null prototype
     * for the nested struct. pid falls back to its current value when tag 2 is absent.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        if (null == cache_request)
        {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest)_is.read(cache_request, 1, false);
        this.pid = _is.read(this.pid, 2, false);
        this.extUuid = _is.readString(5, false);
        this.appId = _is.readString(6, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the JCE bytes as one byte array. The flags argument is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
    }

    public static final Parcelable.Creator<GetExchangePanelUrlReq> CREATOR = new Parcelable.Creator<GetExchangePanelUrlReq>()
    {
        // Reverses writeToParcel: it reads the byte array, wraps it in a JCE stream and fills a
        // fresh request through readFrom.
        public GetExchangePanelUrlReq createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            GetExchangePanelUrlReq tObj = new GetExchangePanelUrlReq();
            tObj.readFrom(is);
            return tObj;
        }

        public GetExchangePanelUrlReq[] newArray(int size)
        {
            return new GetExchangePanelUrlReq[size];
        }
    };
}
