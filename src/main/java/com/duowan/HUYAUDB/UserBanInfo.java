/*
 * Describes one user's ban record, mapping its ids, status and type codes, two date strings and a
 * reason to JCE tags 0 to 7 in field order. writeTo always writes the numeric fields and skips any
 * of the three strings that is null. readFrom reads each tag as optional, in the same order. The
 * record is sent on its own through a Parcel and also nested at tag 1 of QueryBanInfoRsp, so
 * changing a tag or field type here changes both encodings.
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
 * 用户被封信息
 */
public class UserBanInfo extends JceStruct implements Cloneable, Parcelable
{
    /** 用户id*/
    public long uid = 0L;

    /** 被封状态*/
    public int status = 0;

    /** 被封起始时间*/
    public String banDate = "";

    /** 被封解除时间*/
    public String unbanDate = "";

    /** 用户被封原因*/
    public String note = "";

    /** 封号类型*/
    public int banType = 0;

    /** 封号记录id*/
    public long bid = 0L;

    /** 解封类型*/
    public int unbanType = 0;

    public UserBanInfo()
    {
    }

    /**
     * Assigns all eight fields as given; null strings are allowed, and writeTo leaves them out.
     */
    public UserBanInfo(long uid, int status, String banDate, String unbanDate, String note, int banType, long bid, int unbanType)
    {
        this.uid = uid;
        this.status = status;
        this.banDate = banDate;
        this.unbanDate = unbanDate;
        this.note = note;
        this.banType = banType;
        this.bid = bid;
        this.unbanType = unbanType;
    }

    public String className()
    {
        return "HUYAUDB.UserBanInfo";
    }
    public String fullClassName()
    {
        return "com.duowan.HUYAUDB.UserBanInfo";
    }
    /**
     * Returns null only when super.clone throws CloneNotSupportedException.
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
        _ds.display(this.uid, "uid");
        _ds.display(this.status, "status");
        _ds.display(this.banDate, "banDate");
        _ds.display(this.unbanDate, "unbanDate");
        _ds.display(this.note, "note");
        _ds.display(this.banType, "banType");
        _ds.display(this.bid, "bid");
        _ds.display(this.unbanType, "unbanType");
    }
    /**
     * Checks all eight fields after the identity and getClass tests, so a record equals only
     * another UserBanInfo with the same values.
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
        UserBanInfo t = (UserBanInfo) _o;
        return (
                JceUtil.equals(this.uid, t.uid) && JceUtil.equals(this.status, t.status) && JceUtil.equals(this.banDate, t.banDate) && JceUtil.equals(this.unbanDate, t.unbanDate) && JceUtil.equals(this.note, t.note) && JceUtil.equals(this.banType, t.banType) && JceUtil.equals(this.bid, t.bid) && JceUtil.equals(this.unbanType, t.unbanType));
    }
    @Override
    public int hashCode()
    {
        // Folds the eight per-field hashes with Arrays.hashCode, covering the same fields as
        // equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.uid),
                JceUtil.hashCode(this.status),
                JceUtil.hashCode(this.banDate),
                JceUtil.hashCode(this.unbanDate),
                JceUtil.hashCode(this.note),
                JceUtil.hashCode(this.banType),
                JceUtil.hashCode(this.bid),
                JceUtil.hashCode(this.unbanType)});
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tags must stay unique and match readFrom; uid at tag 0 and status at tag 1 are passed to
        // the stream even when they are 0.
        _os.write(this.uid, 0);
        _os.write(this.status, 1);
        // The dates and the reason stay plain strings here and are never parsed, so their format
        // is whatever the sender wrote.
        if(null != this.banDate)
        {
            _os.write(this.banDate, 2);
        }
        if(null != this.unbanDate)
        {
            _os.write(this.unbanDate, 3);
        }
        if(null != this.note)
        {
            _os.write(this.note, 4);
        }
        // banType, bid and unbanType follow the strings at tags 5 to 7 and, as primitives, are
        // always written.
        _os.write(this.banType, 5);
        _os.write(this.bid, 6);
        _os.write(this.unbanType, 7);
        
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        // Numeric reads pass the field's current value with the tag and a false required flag,
        // while string reads take only the tag and the flag.
        this.uid = _is.read(this.uid, 0, false);
        this.status = _is.read(this.status, 1, false);
        this.banDate = _is.readString(2, false);
        this.unbanDate = _is.readString(3, false);
        this.note = _is.readString(4, false);
        this.banType = _is.read(this.banType, 5, false);
        this.bid = _is.read(this.bid, 6, false);
        this.unbanType = _is.read(this.unbanType, 7, false);
        
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Runs writeTo first, so the parcel holds exactly the JCE bytes that CREATOR later wraps and
     * reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _ba = _os.toByteArray();
        parcel.writeByteArray(_ba);
    }

    public static final Parcelable.Creator<UserBanInfo> CREATOR = new Parcelable.Creator<UserBanInfo>()
    {
        @Override
        public UserBanInfo createFromParcel(Parcel parcel)
        {
            byte[] _ba = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ba);
            UserBanInfo _tmp = new UserBanInfo();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public UserBanInfo[] newArray(int i)
        {
            return new UserBanInfo[i];
        }
    };

}
