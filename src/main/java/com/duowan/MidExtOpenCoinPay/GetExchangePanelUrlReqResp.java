/*
 * Response holding an ExtCommonResponse at JCE tag 0 and an H5Info at tag 1, both optional.
 * writeTo skips a field while it is null. readFrom decodes each nested struct using a static
 * prototype that is created on first use. The Parcelable methods carry the same JCE bytes, and
 * equals and hashCode compare the two nested objects through JceUtil.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetExchangePanelUrlReqResp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Decoding prototypes for tags 1 and 0. They are shared by all instances and touched only in
     * readFrom.
     */
    static H5Info cache_addressInfo;
    static ExtCommonResponse cache_response;

    /**
     * Both fields start null, so a default-constructed response writes no fields at all.
     */
    public ExtCommonResponse response = null;
    public H5Info addressInfo = null;

    public GetExchangePanelUrlReqResp()
    {
    }

    public GetExchangePanelUrlReqResp(ExtCommonResponse response, H5Info addressInfo)
    {
        this.response = response;
        this.addressInfo = addressInfo;
    }

    public String className()
    {
        return "MidExtOpenCoinPay.GetExchangePanelUrlReqResp";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtOpenCoinPay.GetExchangePanelUrlReqResp";
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.response)
        {
            _os.write(this.response, 0);
        }
        if (null != this.addressInfo)
        {
            _os.write(this.addressInfo, 1);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.addressInfo, "addressInfo");
    }

    /**
     * Matches only an object of exactly this class whose response and addressInfo are both equal
     * through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetExchangePanelUrlReqResp t
            = (GetExchangePanelUrlReqResp)o;
        return (JceUtil.equals(this.response, t.response)) 
            && (JceUtil.equals(this.addressInfo, t.addressInfo));
    }

    public int hashCode()
    {
        // With field hashes a and b, Arrays.hashCode gives (31 + a) * 31 + b, which is 961 + 31a +
        // b. Swapping the two fields therefore changes the result.
        int[] i = {JceUtil.hashCode(this.response), JceUtil.hashCode(this.addressInfo)};
        return Arrays.hashCode(i);
    }

    /**
     * Shallow copy: the clone points at the same ExtCommonResponse and H5Info objects as the
     * original.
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
     * Each prototype is created before its read so the stream has a non-null object to decode
     * into. Neither tag is required.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_response)
        {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse)_is.read(cache_response, 0, false);
        if (null == cache_addressInfo)
        {
            cache_addressInfo = new H5Info();
        }
        this.addressInfo = (H5Info)_is.read(cache_addressInfo, 1, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the JCE bytes as one byte array. The flags argument is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
    }

    public static final Parcelable.Creator<GetExchangePanelUrlReqResp> CREATOR = new Parcelable.Creator<GetExchangePanelUrlReqResp>()
    {
        // Reads the byte array written by writeToParcel, wraps it in a JCE stream and decodes it
        // into a fresh response through readFrom.
        public GetExchangePanelUrlReqResp createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            GetExchangePanelUrlReqResp tObj = new GetExchangePanelUrlReqResp();
            tObj.readFrom(is);
            return tObj;
        }

        public GetExchangePanelUrlReqResp[] newArray(int size)
        {
            return new GetExchangePanelUrlReqResp[size];
        }
    };
}
