/*
 * Holds a ban query reply: a BanResponseHeader at JCE tag 0 and a UserBanInfo at tag 1, each
 * written as a nested struct only when not null. readFrom decodes both with static template
 * instances, one per field type, which are created on the first read and reused afterwards.
 * equals, hashCode and display all pass through to the two nested objects, so those classes' own
 * rules decide the result. Parcel transport stores the JCE encoding as one byte array, and CREATOR
 * decodes it into a new instance.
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
 * 查询用户信息返回
 */
public class QueryBanInfoRsp extends JceStruct implements Cloneable, Parcelable
{
    /** 返回头部*/
    public BanResponseHeader header = null;

    /** 被封信息*/
    public UserBanInfo userBanInfo = null;

    public QueryBanInfoRsp()
    {
    }

    /**
     * Stores both references directly; either may be null, and writeTo then skips it.
     */
    public QueryBanInfoRsp(BanResponseHeader header, UserBanInfo userBanInfo)
    {
        this.header = header;
        this.userBanInfo = userBanInfo;
    }

    public String className()
    {
        return "HUYAUDB.QueryBanInfoRsp";
    }
    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.QueryBanInfoRsp";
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
        _ds.display(this.userBanInfo, "userBanInfo");
    }
    /**
     * Returns early for the same reference; otherwise the class and both nested structs must match
     * through JceUtil.equals.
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
        QueryBanInfoRsp t = (QueryBanInfoRsp) _o;
        return (
                JceUtil.equals(this.header, t.header) && JceUtil.equals(this.userBanInfo, t.userBanInfo));
    }
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.userBanInfo)});
    }
    /**
     * Either field may be null, in which case its tag is missing from the output.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != this.header)
        {
            _os.write(this.header, 0);
        }
        if(null != this.userBanInfo)
        {
            _os.write(this.userBanInfo, 1);
        }
        
    }
    /**
     * Static templates shared across all instances, created lazily in readFrom and passed to the
     * stream to decode tags 0 and 1.
     */
    static BanResponseHeader cache_header;
    static UserBanInfo cache_userBanInfo;
    @Override
    public void readFrom(JceInputStream _is)
    {
        
        if(null == cache_header)
        {
            cache_header = new BanResponseHeader();
        }
        this.header = (BanResponseHeader) _is.read(cache_header, 0, false);
        if(null == cache_userBanInfo)
        {
            cache_userBanInfo = new UserBanInfo();
        }
        // The cast back to UserBanInfo is needed because the stream's read returns a general
        // struct type.
        this.userBanInfo = (UserBanInfo) _is.read(cache_userBanInfo, 1, false);
        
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

    public static final Parcelable.Creator<QueryBanInfoRsp> CREATOR = new Parcelable.Creator<QueryBanInfoRsp>()
    {
        @Override
        public QueryBanInfoRsp createFromParcel(Parcel parcel)
        {
            byte[] _ba = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ba);
            QueryBanInfoRsp _tmp = new QueryBanInfoRsp();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public QueryBanInfoRsp[] newArray(int i)
        {
            return new QueryBanInfoRsp[i];
        }
    };

}
