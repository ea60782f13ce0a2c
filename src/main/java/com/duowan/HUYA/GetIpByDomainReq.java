/*
 * Describes a request to look up IP addresses for a domain and encodes it in the JCE tagged
 * format. Besides the domain, it carries the user, an IP, a stream name and an app id. writeTo and
 * readFrom share tags 0 to 4 in field order. The Parcelable methods move that same encoding
 * through an Android Parcel as one byte array.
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
 * 根据域名获取ip请求
 */
public class GetIpByDomainReq extends JceStruct implements Cloneable, Parcelable
{
    // 用户id
    public UserId tId = null;
    // 域名
    public String sDomain = "";
    // ip
    public String sIp = "";
    // 流名
    public String sStreamName = "";
    // appid
    public int iAppid = 66;

    /**
     * Shallow copy; the clone shares the same tId object with the original.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }

        return o;
    }

    /**
     * A default-constructed request keeps iAppid at 66 rather than 0, and writeTo always sends
     * that value under tag 4.
     */
    public GetIpByDomainReq()
    {
    }

    public GetIpByDomainReq( UserId tId, String sDomain, String sIp, String sStreamName, int iAppid )
    {
        this.tId = tId;
        this.sDomain = sDomain;
        this.sIp = sIp;
        this.sStreamName = sStreamName;
        this.iAppid = iAppid;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        // Instances of a subclass never compare equal, because the check uses getClass.
        if ( o == null || getClass() != o.getClass() )
            return false;
        GetIpByDomainReq that = (GetIpByDomainReq)o;
        return ( JceUtil.equals( this.tId, that.tId ) && JceUtil.equals( this.sDomain, that.sDomain ) && JceUtil.equals( this.sIp, that.sIp ) && JceUtil.equals( this.sStreamName, that.sStreamName ) && JceUtil.equals( this.iAppid, that.iAppid ) );
    }

    @Override
    public int hashCode()
    {
        // Per-field hashes in equals order, combined by Arrays.hashCode, so equal requests give
        // equal hashes.
        int[] i = new int[5];
        i[0] = JceUtil.hashCode( this.tId );
        i[1] = JceUtil.hashCode( this.sDomain );
        i[2] = JceUtil.hashCode( this.sIp );
        i[3] = JceUtil.hashCode( this.sStreamName );
        i[4] = JceUtil.hashCode( this.iAppid );

        return Arrays.hashCode( i );
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Null references are omitted, so their tags do not appear in the output. iAppid is a
        // primitive and is always written.
        if ( null != this.tId )
        {
            _os.write( this.tId, 0 );
        }
        if ( null != this.sDomain )
        {
            _os.write( this.sDomain, 1 );
        }
        if ( null != this.sIp )
        {
            _os.write( this.sIp, 2 );
        }
        if ( null != this.sStreamName )
        {
            _os.write( this.sStreamName, 3 );
        }
        _os.write( this.iAppid, 4 );
    }

    /**
     * Static template shared by every instance and created on first use in readFrom. It tells the
     * stream which struct type to decode for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom( JceInputStream _is )
    {
        if ( null == cache_tId )
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read( cache_tId, 0, false );
        // Each string read marks its tag as optional.
        this.sDomain = _is.readString( 1, false );
        this.sIp = _is.readString( 2, false );
        this.sStreamName = _is.readString( 3, false );
        // If tag 4 is missing, iAppid keeps its current value. On a new instance, such as the one
        // createFromParcel builds, that value is 66.
        this.iAppid = _is.read( this.iAppid, 4, false );
    }

    @Override
    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display( this.tId, "tId" );
        _ds.display( this.sDomain, "sDomain" );
        _ds.display( this.sIp, "sIp" );
        _ds.display( this.sStreamName, "sStreamName" );
        _ds.display( this.iAppid, "iAppid" );
    }

    public static final android.os.Parcelable.Creator<GetIpByDomainReq> CREATOR =  new android.os.Parcelable.Creator<GetIpByDomainReq>()
    {
        @Override
         public GetIpByDomainReq createFromParcel(android.os.Parcel _is)
        {
            // Decodes the byte array written by writeToParcel into a fresh instance through
            // readFrom.
            byte[] rawData = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(rawData);
            GetIpByDomainReq _obj = new GetIpByDomainReq();
            _obj.readFrom(_jis);
            return _obj;
        }

        @Override
         public GetIpByDomainReq[] newArray(int size)
        {
            return new GetIpByDomainReq[size];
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
        // Encodes with writeTo and stores the result as one byte array, mirroring
        // createFromParcel.
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] byteArray = _jos.toByteArray();
        os.writeByteArray(byteArray);
    }

    public String className()
    {
        // Returns the short name without the Java package prefix.
        return "HUYA.GetIpByDomainReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetIpByDomainReq";
    }
}
