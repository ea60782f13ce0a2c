/*
 * Holds the four string fields a ban query sends ahead of its payload and maps them to JCE tags 0
 * to 3. writeTo and readFrom must give each field the same tag, because the tag, not the position,
 * pairs a written value with its field. Parcel transport reuses that encoding. writeToParcel
 * stores the JCE bytes as one byte array, and CREATOR wraps those bytes in a stream and calls
 * readFrom on a fresh instance.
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
 * 请求包头
 */
public class BanRequestHeader extends JceStruct implements Cloneable, Parcelable
{
    /** app签名*/
    public String appSign = "";

    /** app版本号*/
    public String appVer = "";

    /** app标识符*/
    public String appid = "";

    /** 返回数据语言标识符*/
    public String lcid = "";

    public BanRequestHeader()
    {
    }

    /**
     * Stores the given references unchanged, so a null argument leaves that field null and writeTo
     * then leaves its tag out.
     */
    public BanRequestHeader(String appSign, String appVer, String appid, String lcid)
    {
        this.appSign = appSign;
        this.appVer = appVer;
        this.appid = appid;
        this.lcid = lcid;
    }

    public String className()
    {
        return "HUYAUDB.BanRequestHeader";
    }
    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.BanRequestHeader";
    }
    /**
     * Returns null instead of throwing if super.clone reports CloneNotSupportedException; the
     * class declares Cloneable.
     */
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
        _ds.display(this.appSign, "appSign");
        _ds.display(this.appVer, "appVer");
        _ds.display(this.appid, "appid");
        _ds.display(this.lcid, "lcid");
    }
    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain header,
     * even with the same four strings.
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
        BanRequestHeader t = (BanRequestHeader) _o;
        return (
                JceUtil.equals(this.appSign, t.appSign) && JceUtil.equals(this.appVer, t.appVer) && JceUtil.equals(this.appid, t.appid) && JceUtil.equals(this.lcid, t.lcid));
    }
    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal headers get equal hash codes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.appSign),
                JceUtil.hashCode(this.appVer),
                JceUtil.hashCode(this.appid),
                JceUtil.hashCode(this.lcid)});
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null field writes nothing for its tag, so a reader sees that tag as absent.
        if(null != this.appSign)
        {
            _os.write(this.appSign, 0);
        }
        if(null != this.appVer)
        {
            _os.write(this.appVer, 1);
        }
        if(null != this.appid)
        {
            _os.write(this.appid, 2);
        }
        if(null != this.lcid)
        {
            _os.write(this.lcid, 3);
        }
        
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each tag is read with the required flag false, so an absent tag does not fail the read.
        this.appSign = _is.readString(0, false);
        this.appVer = _is.readString(1, false);
        this.appid = _is.readString(2, false);
        this.lcid = _is.readString(3, false);
        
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

    /**
     * Rebuilds a header from the byte array written by writeToParcel; it reads exactly one byte
     * array, matching the single writeByteArray call.
     */
    public static final Parcelable.Creator<BanRequestHeader> CREATOR = new Parcelable.Creator<BanRequestHeader>()
    {
        @Override
        public BanRequestHeader createFromParcel(Parcel parcel)
        {
            byte[] _ba = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ba);
            BanRequestHeader _tmp = new BanRequestHeader();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public BanRequestHeader[] newArray(int i)
        {
            return new BanRequestHeader[i];
        }
    };

}
