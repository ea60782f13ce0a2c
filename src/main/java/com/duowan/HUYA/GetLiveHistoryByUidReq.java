/*
 * Asks for a presenter's live-broadcast history, carrying the requesting user, the presenter UID
 * and how many entries to fetch. In writeTo and readFrom the fields use JCE tags 0, 1 and 2.
 * writeToParcel and CREATOR carry that same byte encoding through an Android Parcel.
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
 * 根据主播UID查询直播历史请求
 */
public class GetLiveHistoryByUidReq extends JceStruct implements Cloneable, Parcelable
{
    // 用户ID
    public UserId tId = null;
    // 主播UID
    public long lPresenterUid = 0;
    // 拉取数量
    public int iCount = 0;

    /**
     * Shallow copy; the clone shares the tId object with the original.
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

    public GetLiveHistoryByUidReq()
    {
    }

    /**
     * Stores the arguments as given; tId is kept by reference, not copied.
     */
    public GetLiveHistoryByUidReq( UserId tId, long lPresenterUid, int iCount )
    {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
        this.iCount = iCount;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        // The getClass check means subclass instances never compare equal; all three fields are
        // compared after it.
        if ( o == null || getClass() != o.getClass() )
            return false;
        GetLiveHistoryByUidReq that = (GetLiveHistoryByUidReq)o;
        return ( JceUtil.equals( this.tId, that.tId ) && JceUtil.equals( this.lPresenterUid, that.lPresenterUid ) && JceUtil.equals( this.iCount, that.iCount ) );
    }

    @Override
    public int hashCode()
    {
        // One slot per field, in equals order, so equal requests hash alike.
        int[] i = new int[3];
        i[0] = JceUtil.hashCode( this.tId );
        i[1] = JceUtil.hashCode( this.lPresenterUid );
        i[2] = JceUtil.hashCode( this.iCount );

        return Arrays.hashCode( i );
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // A null tId is skipped, so tag 0 is absent from the output. The UID and the count are
        // always written, even when they are 0.
        if ( null != this.tId )
        {
            _os.write( this.tId, 0 );
        }
        _os.write( this.lPresenterUid, 1 );
        _os.write( this.iCount, 2 );
    }

    /**
     * Static template created on the first readFrom and reused by every instance to decode tag 0.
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
        // Optional tags: when tag 1 or tag 2 is missing, the current field value is passed as the
        // fallback, so a fresh instance keeps 0.
        this.lPresenterUid = _is.read( this.lPresenterUid, 1, false );
        this.iCount = _is.read( this.iCount, 2, false );
    }

    @Override
    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display( this.tId, "tId" );
        _ds.display( this.lPresenterUid, "lPresenterUid" );
        _ds.display( this.iCount, "iCount" );
    }

    public static final android.os.Parcelable.Creator<GetLiveHistoryByUidReq> CREATOR =  new android.os.Parcelable.Creator<GetLiveHistoryByUidReq>()
    {
        @Override
         public GetLiveHistoryByUidReq createFromParcel(android.os.Parcel _is)
        {
            // Decodes the byte array written by writeToParcel into a new request.
            byte[] rawData = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(rawData);
            GetLiveHistoryByUidReq _obj = new GetLiveHistoryByUidReq();
            _obj.readFrom(_jis);
            return _obj;
        }

        @Override
         public GetLiveHistoryByUidReq[] newArray(int size)
        {
            return new GetLiveHistoryByUidReq[size];
        }
    };

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel os, int flags)
    {
        // Serialises with writeTo and stores the bytes as a single array, which createFromParcel
        // reads back.
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] byteArray = _jos.toByteArray();
        os.writeByteArray(byteArray);
    }

    public String className()
    {
        // Short name without the Java package prefix; fullClassName returns the full Java name.
        return "HUYA.GetLiveHistoryByUidReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetLiveHistoryByUidReq";
    }
}
