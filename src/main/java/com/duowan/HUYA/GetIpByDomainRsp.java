/*
 * Holds the result code and the list of IP/domain strings returned for a domain lookup. Both are
 * encoded in the JCE tagged format under tags 0 and 1. Parcel transport wraps those same bytes as
 * a single array. Two getters expose the fields directly.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 根据域名获取ip返回
 */
public class GetIpByDomainRsp extends JceStruct implements Cloneable, Parcelable
{
    // 返回结果
    public int iResult = 0;
    // ip域名列表
    public java.util.ArrayList<String> vIpDomain = null;

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone refers to the same vIpDomain list as the original.
            o = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }

        return o;
    }

    public GetIpByDomainRsp()
    {
    }

    public GetIpByDomainRsp( int iResult, java.util.ArrayList<String> vIpDomain )
    {
        this.iResult = iResult;
        this.vIpDomain = vIpDomain;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        // Both fields must match, and the getClass check rules out subclasses.
        GetIpByDomainRsp that = (GetIpByDomainRsp)o;
        return ( JceUtil.equals( this.iResult, that.iResult ) && JceUtil.equals( this.vIpDomain, that.vIpDomain ) );
    }

    @Override
    public int hashCode()
    {
        // Two slots, in the same order that equals compares the fields.
        int[] i = new int[2];
        i[0] = JceUtil.hashCode( this.iResult );
        i[1] = JceUtil.hashCode( this.vIpDomain );

        return Arrays.hashCode( i );
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // iResult is always written. A null list is omitted entirely, while an empty list is still
        // written under tag 1.
        _os.write( this.iResult, 0 );
        if ( null != this.vIpDomain )
        {
            _os.write( this.vIpDomain, 1 );
        }
    }

    /**
     * Static template shared by all instances and filled on the first readFrom.
     */
    static java.util.ArrayList<String> cache_vIpDomain;

    @Override
    public void readFrom( JceInputStream _is )
    {
        this.iResult = _is.read( this.iResult, 0, false );
        if ( null == cache_vIpDomain )
        {
            cache_vIpDomain = new java.util.ArrayList<String>();
            // The single empty string marks the element type as String. An empty list would give
            // the decoder no element type to work from.
            cache_vIpDomain.add( "" );
        }
        // The tag is marked optional, so the list may be absent from the data.
        this.vIpDomain = (java.util.ArrayList<String>)_is.read( cache_vIpDomain, 1, false );
    }

    @Override
    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display( this.iResult, "iResult" );
        _ds.display( this.vIpDomain, "vIpDomain" );
    }

    public static final android.os.Parcelable.Creator<GetIpByDomainRsp> CREATOR =  new android.os.Parcelable.Creator<GetIpByDomainRsp>()
    {
        @Override
         public GetIpByDomainRsp createFromParcel(android.os.Parcel _is)
        {
            // Reads back the byte array written by writeToParcel and decodes it with readFrom into
            // a new response.
            byte[] rawData = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(rawData);
            GetIpByDomainRsp _obj = new GetIpByDomainRsp();
            _obj.readFrom(_jis);
            return _obj;
        }

        @Override
         public GetIpByDomainRsp[] newArray(int size)
        {
            return new GetIpByDomainRsp[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel os, int flags)
    {
        // Encodes through writeTo and stores the bytes as one array.
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] byteArray = _jos.toByteArray();
        os.writeByteArray(byteArray);
    }

    public String className()
    {
        return "HUYA.GetIpByDomainRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetIpByDomainRsp";
    }

    /**
     * Returns the stored result code unchanged.
     */
    public int getIResult() {
        return iResult;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * response.
     */
    public java.util.ArrayList<String> getVIpDomain() {
        return vIpDomain;
    }
}
