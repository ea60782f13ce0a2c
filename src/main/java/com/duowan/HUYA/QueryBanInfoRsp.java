/*
 * Holds a ban-query reply made of a response header and a user ban info record, and moves it
 * between JCE tagged binary form and Android parcels. writeTo emits the header under tag 0 and the
 * ban info under tag 1, skipping whichever is null, and readFrom reads the same tags back.
 * writeToParcel wraps that JCE encoding in one byte array, and CREATOR.fromParcel unwraps the
 * array and runs readFrom on a fresh instance, so the two paths must stay in step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYAUDB.BanResponseHeader;
import com.duowan.HUYAUDB.UserBanInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryBanInfoRsp extends JceStruct implements Parcelable, Cloneable
{
    public String className()
    {
        return "HUYAUDB.QueryBanInfoRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.QueryBanInfoRsp";
    }

    /**
     * Field initializers have already run, so these calls just reassign null; a new instance
     * starts with both parts absent.
     */
    public QueryBanInfoRsp()
    {
        setHeader(header);
        setUserBanInfo(userBanInfo);
    }

    public QueryBanInfoRsp(BanResponseHeader header, UserBanInfo userBanInfo)
    {
        setHeader(header);
        setUserBanInfo(userBanInfo);
    }

    /**
     * Shared by every instance and created lazily in readFrom; it only tells the reader which
     * struct type tag 0 holds.
     */
    static BanResponseHeader cache_header;

    public BanResponseHeader getHeader()
    {
        return header;
    }

    public void setHeader(BanResponseHeader header)
    {
        this.header = header;
    }

    static UserBanInfo cache_userBanInfo;

    public UserBanInfo getUserBanInfo()
    {
        return userBanInfo;
    }

    public void setUserBanInfo(UserBanInfo userBanInfo)
    {
        this.userBanInfo = userBanInfo;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        QueryBanInfoRsp other = (QueryBanInfoRsp) obj;
        return JceUtil.equals(this.header, other.header) && JceUtil.equals(this.userBanInfo, other.userBanInfo);
    }

    public int hashCode()
    {
        int[] value = { JceUtil.hashCode(header), JceUtil.hashCode(userBanInfo) };
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone()
    {
        // Object.clone gives a shallow copy: the clone shares the same header and userBanInfo
        // objects with this one.
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != header)
        {
            _os.write(header, 0);
        }
        if (null != userBanInfo)
        {
            _os.write(userBanInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_header)
        {
            cache_header = new BanResponseHeader();
        }
        // Neither tag is required, so a missing part is not treated as an error.
        setHeader((BanResponseHeader) _is.read(cache_header, 0, false));
        if (null == cache_userBanInfo)
        {
            cache_userBanInfo = new UserBanInfo();
        }
        setUserBanInfo((UserBanInfo) _is.read(cache_userBanInfo, 1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(userBanInfo, "userBanInfo");
    }

    public BanResponseHeader header = null;
    public UserBanInfo userBanInfo = null;


    public int describeContents()
    {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<QueryBanInfoRsp> CREATOR = new Parcelable.Creator()
    {
        public Object createFromParcel(Parcel _in)
        {
            return fromParcel(_in);
        }

        public Object[] newArray(int size)
        {
            return createArray(size);
        }

        // Reads back the single byte array written by writeToParcel; the stream and the result
        // instance are new on each call.
        public QueryBanInfoRsp fromParcel(Parcel in)
        {
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            QueryBanInfoRsp _return = new QueryBanInfoRsp();
            _return.readFrom(is);
            return _return;
        }

        public QueryBanInfoRsp[] createArray(int size)
        {
            return new QueryBanInfoRsp[size];
        }
    };

    /**
     * Encodes with writeTo into a fresh stream, so null parts are simply absent from the parcel
     * bytes.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream mos = new JceOutputStream();
        writeTo(mos);
        out.writeByteArray(mos.toByteArray());
    }

}
