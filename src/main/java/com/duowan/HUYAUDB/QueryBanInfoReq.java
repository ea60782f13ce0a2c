/*
 * Builds the query that looks up one user's ban state: a nested BanRequestHeader at JCE tag 0 and
 * the user id at tag 1. writeTo hands the header to the stream as a nested struct and leaves it
 * out when it is null; uid is always written. readFrom passes a static cache_header instance to
 * the stream as the template for decoding the nested header. That template is created on the first
 * read and kept for later ones. Parcel transport stores the JCE bytes as a single byte array.
 */
package com.duowan.HUYAUDB;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 查询用户信息
 */
public class QueryBanInfoReq extends JceStruct implements Cloneable, Parcelable
{
    /** 包头*/
    public BanRequestHeader header = null;

    /** 用户id*/
    public long uid = 0L;

    public QueryBanInfoReq()
    {
    }

    /**
     * Keeps the header reference as given, so later changes to that header object show up in this
     * request.
     */
    public QueryBanInfoReq(BanRequestHeader header, long uid)
    {
        this.header = header;
        this.uid = uid;
    }

    public String className()
    {
        return "HUYAUDB.QueryBanInfoReq";
    }
    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.QueryBanInfoReq";
    }
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.uid, "uid");
    }
    /**
     * Compares the nested header through JceUtil.equals, then uid, after identity and getClass
     * checks.
     */
    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
        {
            return true;
        }
        if(_o == null || getClass() != _o.getClass())
        {
            return false;
        }
        QueryBanInfoReq t = (QueryBanInfoReq) _o;
        return (
                JceUtil.equals(this.header, t.header) && JceUtil.equals(this.uid, t.uid));
    }
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.uid)});
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null header leaves tag 0 out of the output; uid cannot be null and is written every
        // time.
        if(null != this.header)
        {
            _os.write(this.header, 0);
        }
        _os.write(this.uid, 1);
        
    }
    /**
     * Shared by all instances of this class and created lazily in readFrom; it serves as the
     * template for decoding tag 0.
     */
    static BanRequestHeader cache_header;
    @Override
    public void readFrom(JceInputStream _is)
    {
        
        if(null == cache_header)
        {
            cache_header = new BanRequestHeader();
        }
        // The cast is needed because the stream's read returns a general struct type, not
        // BanRequestHeader.
        this.header = (BanRequestHeader) _is.read(cache_header, 0, false);
        this.uid = _is.read(this.uid, 1, false);
        
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _ba = _os.toByteArray();
        parcel.writeByteArray(_ba);
    }

    public static final Parcelable.Creator<QueryBanInfoReq> CREATOR = new Parcelable.Creator<QueryBanInfoReq>()
    {
        @Override
        public QueryBanInfoReq createFromParcel(Parcel parcel)
        {
            byte[] _ba = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ba);
            QueryBanInfoReq _tmp = new QueryBanInfoReq();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public QueryBanInfoReq[] newArray(int i)
        {
            return new QueryBanInfoReq[i];
        }
    };

}
