/*
 * Carries a routed request as a JCE struct that can also cross Android process boundaries as a
 * Parcelable. writeTo encodes each field under its fixed tag, 0 to 7, and skips null references.
 * readFrom decodes the same tags in the same order. writeToParcel and CREATOR reuse these two
 * methods by shipping the encoded bytes as one byte array. equals, hashCode and display walk the
 * same eight fields, so a new field must be added to all of them and given a fresh tag in both
 * encode and decode.
 */
package com.duowan.MidExtProxyRoute;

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

/**
 * route EBSv2
 */
public class RouteEBSV2Req extends JceStruct implements Cloneable, Parcelable
{
    /**
     * This cache is static, so every instance shares it. readFrom creates it on first use and
     * hands it to the stream as the type template for decoding tag 0. The other cache_ fields
     * follow the same pattern.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public String appId = "";

    public String extUuid = "";

    public String extVersion = "";

    /**
     * This is a primitive, so writeTo always encodes it under tag 4, even when it is 0.
     */
    public long uid = 0l;

    public String jwt = "";

    static EbsRequestV2 cache_ebsRequest;
    public EbsRequestV2 ebsRequest = null;

    static ExtCommonRequest cache_request;
    public ExtCommonRequest request = null;

    public String className()
    {
        return "MidExtProxyRoute.RouteEBSV2Req";
    }

    /**
     * Returns a shallow copy through Object.clone, so the copy shares the nested UserId,
     * EbsRequestV2 and ExtCommonRequest objects with the original. The method returns null only if
     * super.clone throws.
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
        jd.display(tId, "tId");
        jd.display(appId, "appId");
        jd.display(extUuid, "extUuid");
        jd.display(extVersion, "extVersion");
        jd.display(uid, "uid");
        jd.display(jwt, "jwt");
        jd.display(ebsRequest, "ebsRequest");
        jd.display(request, "request");
    }

    /**
     * Compares field by field through JceUtil, over the same fields that hashCode uses, so equal
     * objects hash alike. The trailing true only closes the chain.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteEBSV2Req that = (RouteEBSV2Req) o;

        return JceUtil.equals(this.tId, that.tId) &&
                JceUtil.equals(this.appId, that.appId) &&
                JceUtil.equals(this.extUuid, that.extUuid) &&
                JceUtil.equals(this.extVersion, that.extVersion) &&
                JceUtil.equals(this.uid, that.uid) &&
                JceUtil.equals(this.jwt, that.jwt) &&
                JceUtil.equals(this.ebsRequest, that.ebsRequest) &&
                JceUtil.equals(this.request, that.request) &&
                true;
    }

    /**
     * Unlike className, this keeps the Java package prefix.
     */
    public String fullClassName()
    {
        return "com.duowan.MidExtProxyRoute.RouteEBSV2Req";
    }

    @Override
    public int hashCode()
    {
        // Takes one hash per field and combines them with Arrays.hashCode. Element order matters,
        // so swapping the appId and extUuid values changes the result.
        final int[] _hash = new int[] {JceUtil.hashCode(tId),
                JceUtil.hashCode(appId),
                JceUtil.hashCode(extUuid),
                JceUtil.hashCode(extVersion),
                JceUtil.hashCode(uid),
                JceUtil.hashCode(jwt),
                JceUtil.hashCode(ebsRequest),
                JceUtil.hashCode(request),
        };

        return Arrays.hashCode(_hash);
    }

    /**
     * Every read passes false, so each tag is optional. For the primitive uid, the current value
     * is passed in and returned when the tag is absent, so a stream without tag 4 leaves uid
     * unchanged.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        appId = _is.readString(1, false);
        extUuid = _is.readString(2, false);
        extVersion = _is.readString(3, false);
        uid = _is.read(uid, 4, false);
        jwt = _is.readString(5, false);
        if (cache_ebsRequest == null)
        {
            cache_ebsRequest = new EbsRequestV2();
        }
        ebsRequest = (EbsRequestV2) _is.read(cache_ebsRequest, 6, false);
        if (cache_request == null)
        {
            cache_request = new ExtCommonRequest();
        }
        request = (ExtCommonRequest) _is.read(cache_request, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null reference is skipped, which leaves its tag out of the stream entirely; uid below
        // has no such check.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        if (null != appId)
        {
            _os.write(appId, 1);
        }
        if (null != extUuid)
        {
            _os.write(extUuid, 2);
        }
        if (null != extVersion)
        {
            _os.write(extVersion, 3);
        }
        _os.write(uid, 4);
        if (null != jwt)
        {
            _os.write(jwt, 5);
        }
        if (null != ebsRequest)
        {
            _os.write(ebsRequest, 6);
        }
        if (null != request)
        {
            _os.write(request, 7);
        }
    }

    /**
     * The flags argument is ignored. The whole struct travels as one JCE-encoded byte array, which
     * createFromParcel reads back with createByteArray.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public RouteEBSV2Req()
    {
    }

    /**
     * Stores the arguments as given. Null references are allowed, and writeTo then omits them.
     */
    public RouteEBSV2Req(UserId tId, String appId, String extUuid, String extVersion, long uid, String jwt, EbsRequestV2 ebsRequest, ExtCommonRequest request)
    {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.extVersion = extVersion;
        this.uid = uid;
        this.jwt = jwt;
        this.ebsRequest = ebsRequest;
        this.request = request;
    }

    public static final Creator<RouteEBSV2Req> CREATOR = new Creator<RouteEBSV2Req>() {
        @Override
        public RouteEBSV2Req createFromParcel(Parcel source)
        {
            // Reads the byte array written by writeToParcel, wraps it in a new stream and decodes
            // it into a default-constructed instance.
            byte[] bin = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bin);
            RouteEBSV2Req o = new RouteEBSV2Req();
            o.readFrom(jis);
            return o;
        }

        @Override
        public RouteEBSV2Req[] newArray(int size)
        {
            return new RouteEBSV2Req[size];
        }
    };
}
