/*
 * Carries the status part of a ban query reply: three int result codes at JCE tags 0 to 2 and two
 * strings at tags 3 and 4. writeTo always emits the ints but skips a null string, and readFrom
 * reads every tag as optional. Each int read hands the stream the field's current value along with
 * its tag. Parcel transport wraps the same JCE bytes in one byte array, so writeToParcel and
 * CREATOR stay compatible only while writeTo and readFrom agree on tags and types.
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
 * 返回包头
 */
public class BanResponseHeader extends JceStruct implements Cloneable, Parcelable
{
    /** 签名状态*/
    public int signResult = 0;

    /** ip合法性*/
    public int ipResult = 0;

    /** 返回码*/
    public int returnCode = 0;

    /** 返回码描述*/
    public String message = "";

    /** 返回内容*/
    public String description = "";

    public BanResponseHeader()
    {
    }

    /**
     * Copies the arguments unchanged; a null message or description is kept and later left out by
     * writeTo.
     */
    public BanResponseHeader(int signResult, int ipResult, int returnCode, String message, String description)
    {
        this.signResult = signResult;
        this.ipResult = ipResult;
        this.returnCode = returnCode;
        this.message = message;
        this.description = description;
    }

    public String className()
    {
        return "HUYAUDB.BanResponseHeader";
    }
    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.BanResponseHeader";
    }
    /**
     * Returns null if super.clone throws CloneNotSupportedException.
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
        _ds.display(this.signResult, "signResult");
        _ds.display(this.ipResult, "ipResult");
        _ds.display(this.returnCode, "returnCode");
        _ds.display(this.message, "message");
        _ds.display(this.description, "description");
    }
    /**
     * Compares all five fields after a getClass check, so instances of different classes are never
     * equal.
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
        BanResponseHeader t = (BanResponseHeader) _o;
        return (
                JceUtil.equals(this.signResult, t.signResult) && JceUtil.equals(this.ipResult, t.ipResult) && JceUtil.equals(this.returnCode, t.returnCode) && JceUtil.equals(this.message, t.message) && JceUtil.equals(this.description, t.description));
    }
    @Override
    public int hashCode()
    {
        // Combines the same five fields that equals compares, in the same order, so equal headers
        // hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.signResult),
                JceUtil.hashCode(this.ipResult),
                JceUtil.hashCode(this.returnCode),
                JceUtil.hashCode(this.message),
                JceUtil.hashCode(this.description)});
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The int codes cannot be null, so they are written without a check; a zero code is still
        // passed to the stream with its tag.
        _os.write(this.signResult, 0);
        _os.write(this.ipResult, 1);
        _os.write(this.returnCode, 2);
        if(null != this.message)
        {
            _os.write(this.message, 3);
        }
        if(null != this.description)
        {
            _os.write(this.description, 4);
        }
        
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read passes a false required flag, so a reply that lacks one of these tags does not
        // fail the read.
        this.signResult = _is.read(this.signResult, 0, false);
        this.ipResult = _is.read(this.ipResult, 1, false);
        this.returnCode = _is.read(this.returnCode, 2, false);
        this.message = _is.readString(3, false);
        this.description = _is.readString(4, false);
        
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
     * Mirrors writeToParcel: one byte array comes in, and readFrom fills a new instance from it.
     */
    public static final Parcelable.Creator<BanResponseHeader> CREATOR = new Parcelable.Creator<BanResponseHeader>()
    {
        @Override
        public BanResponseHeader createFromParcel(Parcel parcel)
        {
            byte[] _ba = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ba);
            BanResponseHeader _tmp = new BanResponseHeader();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public BanResponseHeader[] newArray(int i)
        {
            return new BanResponseHeader[i];
        }
    };

}
