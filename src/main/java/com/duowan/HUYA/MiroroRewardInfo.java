/*
 * Holds an int status code and an icon string, serialized in the Jce tagged format as tag 0 and
 * tag 1. writeTo and readFrom define the layout, and writeToParcel and CREATOR carry the same
 * bytes through a Parcel. equals, hashCode and display all use both fields.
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

public class MiroroRewardInfo extends JceStruct implements Cloneable, Parcelable
{
    //状态码
    public int          iStatus;
    //提示图标
    public String       sRewardIcon;

    /**
     * The icon starts as an empty string, so a default instance writes both tags.
     */
    public MiroroRewardInfo()
    {
        iStatus = 0;
        sRewardIcon = "";
    }

    public MiroroRewardInfo( int iStatus, String sRewardIcon )
    {
        this.iStatus = iStatus;
        this.sRewardIcon = sRewardIcon;
    }

    public String className()
    {
        return "HUYA.MiroroRewardInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroRewardInfo";
    }

    /**
     * The int is always written and the string only when non-null; iStatus 3 with sRewardIcon null
     * encodes tag 0 alone.
     */
    public void writeTo( JceOutputStream jos )
    {
        jos.write( iStatus, 0 );
        if ( null != sRewardIcon )
        {
            jos.write( sRewardIcon, 1 );
        }
    }

    /**
     * Tags must match writeTo; iStatus falls back to its current value if tag 0 is absent, and the
     * string read takes no fallback, so its result always replaces the field.
     */
    public void readFrom( JceInputStream jis )
    {
        iStatus = jis.read( iStatus, 0, false );
        sRewardIcon = jis.readString( 1, false );
    }

    public void display( StringBuilder sb, int level )
    {
        JceDisplayer _out = new JceDisplayer( sb, level );
        _out.display( iStatus, "iStatus" );
        _out.display( sRewardIcon, "sRewardIcon" );
    }

    /**
     * Two instances are equal only when they have the exact same class and matching iStatus and
     * sRewardIcon.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( null == obj )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        MiroroRewardInfo other = ( MiroroRewardInfo ) obj;
        return
                ( JceUtil.equals( iStatus, other.iStatus ) )
                        && ( JceUtil.equals( sRewardIcon, other.sRewardIcon ) );
    }

    /**
     * Hashes the same two fields equals compares.
     */
    public int hashCode()
    {
        return Arrays.hashCode( new int[]{ JceUtil.hashCode( iStatus ), JceUtil.hashCode( sRewardIcon ) } );
    }

    /**
     * If super.clone throws CloneNotSupportedException, null is returned.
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
     * Wraps the Jce encoding from writeTo in a single byte array, which CREATOR reads back with
     * createByteArray.
     */
    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo( jceOutputStream );
        parcel.writeByteArray( jceOutputStream.toByteArray() );
    }

    public static final Parcelable.Creator<MiroroRewardInfo> CREATOR = new Parcelable.Creator<MiroroRewardInfo>()
    {
        @Override
        public MiroroRewardInfo createFromParcel( Parcel parcel )
        {
            // Reads into a new default instance, so a missing tag 0 leaves iStatus at 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp( bytes );
            MiroroRewardInfo jceStruct = new MiroroRewardInfo();
            jceStruct.readFrom( jceInputStream );
            return jceStruct;
        }

        @Override
        public MiroroRewardInfo[] newArray( int size )
        {
            return new MiroroRewardInfo[size];
        }
    };
}
