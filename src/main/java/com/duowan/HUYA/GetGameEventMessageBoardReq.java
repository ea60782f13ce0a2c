/*
 * Holds the parameters of a request for one page of a game-event message board and converts them
 * to and from the JCE tagged binary format. writeTo emits the fields under tags 0 to 4 and
 * readFrom reads the same tags back in the same order. writeToParcel and CREATOR carry that same
 * encoding through an Android Parcel as a single byte array. equals and hashCode both cover all
 * five fields, so two requests with equal values behave as the same key in hash-based collections.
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
 * 获取赛事留言板请求
 */
public class GetGameEventMessageBoardReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Written under tag 0 on every writeTo call, even when it is still 0.
     */
    public long lPid = 0;
    // 留言起始游标
    public String sOffset = "";
    // 用户id
    public UserId tId = null;
    // 留言板范围
    public int iMessageBoardScope = 0;
    // 每页最大留言数
    public int iPageSize = 0;

    /**
     * Produces a shallow copy through Object.clone, so the copy shares the same tId instance with
     * the original.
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

    public GetGameEventMessageBoardReq()
    {
    }

    public GetGameEventMessageBoardReq( long lPid, String sOffset, UserId tId, int iMessageBoardScope, int iPageSize )
    {
        this.lPid = lPid;
        this.sOffset = sOffset;
        this.tId = tId;
        this.iMessageBoardScope = iMessageBoardScope;
        this.iPageSize = iPageSize;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to this class, even with identical field values.
        if ( o == null || getClass() != o.getClass() )
            return false;
        GetGameEventMessageBoardReq that = (GetGameEventMessageBoardReq)o;
        return ( JceUtil.equals( this.lPid, that.lPid ) && JceUtil.equals( this.sOffset, that.sOffset ) && JceUtil.equals( this.tId, that.tId ) && JceUtil.equals( this.iMessageBoardScope, that.iMessageBoardScope ) && JceUtil.equals( this.iPageSize, that.iPageSize ) );
    }

    @Override
    public int hashCode()
    {
        // One slot per field, in the same order that equals compares them, so objects that are
        // equal give equal arrays and therefore equal hashes.
        int[] i = new int[5];
        i[0] = JceUtil.hashCode( this.lPid );
        i[1] = JceUtil.hashCode( this.sOffset );
        i[2] = JceUtil.hashCode( this.tId );
        i[3] = JceUtil.hashCode( this.iMessageBoardScope );
        i[4] = JceUtil.hashCode( this.iPageSize );

        return Arrays.hashCode( i );
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Tag numbers here must match readFrom. Primitives are always written, while a null
        // sOffset or tId is skipped, so its tag is simply absent from the output.
        _os.write( this.lPid, 0 );
        if ( null != this.sOffset )
        {
            _os.write( this.sOffset, 1 );
        }
        if ( null != this.tId )
        {
            _os.write( this.tId, 2 );
        }
        _os.write( this.iMessageBoardScope, 3 );
        _os.write( this.iPageSize, 4 );
    }

    /**
     * Static and shared by all instances. It is created once, on the first readFrom, and then
     * handed to the stream as the template for decoding tag 2.
     */
    static UserId cache_tId;

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Every read passes false as the third argument, which marks the tag as optional. For
        // primitives, the current field value is passed as the fallback.
        this.lPid = _is.read( this.lPid, 0, false );
        this.sOffset = _is.readString( 1, false );
        if ( null == cache_tId )
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read( cache_tId, 2, false );
        this.iMessageBoardScope = _is.read( this.iMessageBoardScope, 3, false );
        this.iPageSize = _is.read( this.iPageSize, 4, false );
    }

    @Override
    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display( this.lPid, "lPid" );
        _ds.display( this.sOffset, "sOffset" );
        _ds.display( this.tId, "tId" );
        _ds.display( this.iMessageBoardScope, "iMessageBoardScope" );
        _ds.display( this.iPageSize, "iPageSize" );
    }

    public static final android.os.Parcelable.Creator<GetGameEventMessageBoardReq> CREATOR =  new android.os.Parcelable.Creator<GetGameEventMessageBoardReq>()
    {
        @Override
         public GetGameEventMessageBoardReq createFromParcel(android.os.Parcel _is)
        {
            // Reverses writeToParcel: the parcel holds one byte array of JCE data, which is
            // wrapped in a stream and decoded into a fresh instance.
            byte[] rawData = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(rawData);
            GetGameEventMessageBoardReq _obj = new GetGameEventMessageBoardReq();
            _obj.readFrom(_jis);
            return _obj;
        }

        @Override
         public GetGameEventMessageBoardReq[] newArray(int size)
        {
            return new GetGameEventMessageBoardReq[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Nothing written to the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel os, int flags)
    {
        // Encodes through writeTo and stores the result as a single byte array, which is exactly
        // the form createFromParcel reads back.
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] byteArray = _jos.toByteArray();
        os.writeByteArray(byteArray);
    }

    /**
     * Returns the short name without the Java package prefix, whereas fullClassName returns the
     * full Java name.
     */
    public String className()
    {
        return "HUYA.GetGameEventMessageBoardReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetGameEventMessageBoardReq";
    }
}
