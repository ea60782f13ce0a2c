/*
 * Holds the reply to a routed request: an ExtCommonResponse under tag 0 and an EbsResponse under
 * tag 1. Both are optional on the wire, and writeTo drops whichever is null. The Parcelable path
 * wraps the same JCE encoding in a byte array, so the parcel and network forms share one layout.
 */
package com.duowan.MidExtProxyRoute;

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
 * RouteEBSv2 resp
 */
public class RouteEBSV2Resp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * This cache is static and created lazily by readFrom. Every instance then reuses it as the
     * decoding template for tag 0, and cache_ebsResponse does the same for tag 1.
     */
    static ExtCommonResponse cache_response;
    public ExtCommonResponse response = null;

    static EbsResponse cache_ebsResponse;
    public EbsResponse ebsResponse = null;

    public String className()
    {
        return "MidExtProxyRoute.RouteEBSV2Resp";
    }

    /**
     * Returns a shallow copy, so both nested responses are shared with the original. It returns
     * null only if super.clone throws.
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
        jd.display(ebsResponse, "ebsResponse");
    }

    /**
     * Two instances are equal when both nested structs compare equal through JceUtil. hashCode
     * combines the same pair.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteEBSV2Resp that = (RouteEBSV2Resp) o;

        return JceUtil.equals(this.response, that.response) &&
                JceUtil.equals(this.ebsResponse, that.ebsResponse) &&
                true;
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtProxyRoute.RouteEBSV2Resp";
    }

    @Override
    public int hashCode()
    {
        final int[] _hash = new int[] {JceUtil.hashCode(response),
                JceUtil.hashCode(ebsResponse),
        };

        return Arrays.hashCode(_hash);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The response at tag 0 is decoded before ebsResponse at tag 1, in the same order that
        // writeTo emits them. Both reads are optional.
        if (cache_response == null)
        {
            cache_response = new ExtCommonResponse();
        }
        response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        if (cache_ebsResponse == null)
        {
            cache_ebsResponse = new EbsResponse();
        }
        ebsResponse = (EbsResponse) _is.read(cache_ebsResponse, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // When both fields are null, nothing is written and the encoded struct is empty.
        if (null != response)
        {
            _os.write(response, 0);
        }
        if (null != ebsResponse)
        {
            _os.write(ebsResponse, 1);
        }
    }

    /**
     * Encodes through writeTo and writes the bytes as a single array. The flags value is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public RouteEBSV2Resp()
    {
    }

    /**
     * Keeps the given references, either of which may be null.
     */
    public RouteEBSV2Resp(ExtCommonResponse response, EbsResponse ebsResponse)
    {
        this.response = response;
        this.ebsResponse = ebsResponse;
    }

    public static final Creator<RouteEBSV2Resp> CREATOR = new Creator<RouteEBSV2Resp>() {
        @Override
        public RouteEBSV2Resp createFromParcel(Parcel source)
        {
            byte[] bin = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bin);
            RouteEBSV2Resp o = new RouteEBSV2Resp();
            o.readFrom(jis);
            return o;
        }

        @Override
        public RouteEBSV2Resp[] newArray(int size)
        {
            return new RouteEBSV2Resp[size];
        }
    };
}
