/*
 * Carries two long values and two strings, encoded in the Jce tagged format under tags 0 to 3 in
 * declaration order. readFrom and writeTo define the wire layout. writeToParcel and CREATOR wrap
 * that same encoding in one Parcel byte array. equals, hashCode and display each cover the same
 * four fields, so they must change together.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MiroroPresenterInfo extends JceStruct implements Cloneable, Parcelable
{
    public long         lPid;
    public String       sNickName;
    public String       sAvatar;
    public long         lRoomId;

    /**
     * Strings start empty rather than null, so a default instance still writes all four tags.
     */
    public MiroroPresenterInfo()
    {
        lPid = 0L;
        sNickName = "";
        sAvatar = "";
        lRoomId = 0L;
    }

    /**
     * Stores the arguments as given; a null string here makes writeTo omit its tag.
     */
    public MiroroPresenterInfo( long lPid, String sNickName, String sAvatar, long lRoomId )
    {
        this.lPid = lPid;
        this.sNickName = sNickName;
        this.sAvatar = sAvatar;
        this.lRoomId = lRoomId;
    }

    public String className()
    {
        return "HUYA.MiroroPresenterInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroPresenterInfo";
    }

    /**
     * Longs are always written, but a null sNickName or sAvatar is skipped and leaves tag 1 or 2
     * absent; the tag numbers must match readFrom.
     */
    public void writeTo( JceOutputStream jos )
    {
        jos.write( lPid, 0 );
        if ( null != sNickName )
        {
            jos.write( sNickName, 1 );
        }
        if ( null != sAvatar )
        {
            jos.write( sAvatar, 2 );
        }
        jos.write( lRoomId, 3 );
    }

    /**
     * The longs pass their current value as the fallback for a missing tag; the string reads take
     * no fallback, so their result always replaces the field.
     */
    public void readFrom( JceInputStream jis )
    {
        lPid = jis.read( lPid, 0, false );
        sNickName = jis.readString( 1, false );
        sAvatar = jis.readString( 2, false );
        lRoomId = jis.read( lRoomId, 3, false );
    }

    public void display( StringBuilder sb, int level )
    {
        JceDisplayer _out = new JceDisplayer( sb, level );
        _out.display( lPid, "lPid" );
        _out.display( sNickName, "sNickName" );
        _out.display( sAvatar, "sAvatar" );
        _out.display( lRoomId, "lRoomId" );
    }

    /**
     * Compares field by field with JceUtil.equals and requires the exact same class.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( null == obj )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        MiroroPresenterInfo other = ( MiroroPresenterInfo ) obj;
        return
                ( JceUtil.equals( lPid, other.lPid ) )
                        && ( JceUtil.equals( sNickName, other.sNickName ) )
                        && ( JceUtil.equals( sAvatar, other.sAvatar ) )
                        && ( JceUtil.equals( lRoomId, other.lRoomId ) );
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode( new int[]{ JceUtil.hashCode( lPid ), JceUtil.hashCode( sNickName ),
                JceUtil.hashCode( sAvatar ), JceUtil.hashCode( lRoomId ) } );
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException.
     */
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the Jce bytes as one array, which CREATOR reads back with createByteArray.
     */
    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo( jceOutputStream );
        parcel.writeByteArray( jceOutputStream.toByteArray() );
    }

    public static final Parcelable.Creator<MiroroPresenterInfo> CREATOR = new Parcelable.Creator<MiroroPresenterInfo>()
    {
        @Override
        public MiroroPresenterInfo createFromParcel( Parcel parcel )
        {
            // Fills a new default instance through readFrom, so a missing long tag leaves that
            // field at 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp( bytes );
            MiroroPresenterInfo jceStruct = new MiroroPresenterInfo();
            jceStruct.readFrom( jceInputStream );
            return jceStruct;
        }

        @Override
        public MiroroPresenterInfo[] newArray( int size )
        {
            return new MiroroPresenterInfo[size];
        }
    };
}
