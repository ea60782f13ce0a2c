/*
 * Carries a long id, two strings and two ints, encoded in the Jce tagged format under tags 0 to 4
 * in declaration order. writeTo and readFrom must keep the same tag numbers for data to
 * round-trip. writeToParcel and CREATOR put those same bytes into one Parcel byte array. equals,
 * hashCode and display each walk all five fields, so a new field must be added to all of them.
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

public class MiroroUserInfo extends JceStruct implements Cloneable, Parcelable
{
    public long         lUid;
    public String       sNickName;
    public String       sAvatar;
    public int          iNobleLevel;
    public int          iAttrType;

    /**
     * Strings start empty rather than null, so a default instance writes all five tags.
     */
    public MiroroUserInfo()
    {
        lUid = 0L;
        sNickName = "";
        sAvatar = "";
        iNobleLevel = 0;
        iAttrType = 0;
    }

    /**
     * Stores the values as given; a null string makes writeTo leave out its tag.
     */
    public MiroroUserInfo( long lUid, String sNickName, String sAvatar, int iNobleLevel, int iAttrType )
    {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAvatar = sAvatar;
        this.iNobleLevel = iNobleLevel;
        this.iAttrType = iAttrType;
    }

    public String className()
    {
        return "HUYA.MiroroUserInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroUserInfo";
    }

    /**
     * Numeric fields are always written; a null sNickName or sAvatar is skipped, leaving tag 1 or
     * 2 absent.
     */
    public void writeTo( JceOutputStream jos )
    {
        jos.write( lUid, 0 );
        if ( null != sNickName )
        {
            jos.write( sNickName, 1 );
        }
        if ( null != sAvatar )
        {
            jos.write( sAvatar, 2 );
        }
        jos.write( iNobleLevel, 3 );
        jos.write( iAttrType, 4 );
    }

    /**
     * The false flag makes every tag optional; numeric reads fall back to the current value when
     * their tag is absent, while the string reads take no fallback and always overwrite.
     */
    public void readFrom( JceInputStream jis )
    {
        lUid = jis.read( lUid, 0, false );
        sNickName = jis.readString( 1, false );
        sAvatar = jis.readString( 2, false );
        iNobleLevel = jis.read( iNobleLevel, 3, false );
        iAttrType = jis.read( iAttrType, 4, false );
    }

    public void display( StringBuilder sb, int level )
    {
        JceDisplayer _out = new JceDisplayer( sb, level );
        _out.display( lUid, "lUid" );
        _out.display( sNickName, "sNickName" );
        _out.display( sAvatar, "sAvatar" );
        _out.display( iNobleLevel, "iNobleLevel" );
        _out.display( iAttrType, "iAttrType" );
    }

    /**
     * Requires the exact same class, so a subclass instance never equals this one, then compares
     * all five fields.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( null == obj )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        MiroroUserInfo other = ( MiroroUserInfo ) obj;
        return
                ( JceUtil.equals( lUid, other.lUid ) )
                        && ( JceUtil.equals( sNickName, other.sNickName ) )
                        && ( JceUtil.equals( sAvatar, other.sAvatar ) )
                        && ( JceUtil.equals( iNobleLevel, other.iNobleLevel ) )
                        && ( JceUtil.equals( iAttrType, other.iAttrType ) );
    }

    /**
     * Uses the same fields as equals, so equal objects produce equal hashes.
     */
    public int hashCode()
    {
        return Arrays.hashCode( new int[]{ JceUtil.hashCode( lUid ), JceUtil.hashCode( sNickName ),
                JceUtil.hashCode( sAvatar ), JceUtil.hashCode( iNobleLevel ), JceUtil.hashCode( iAttrType ) } );
    }

    /**
     * A CloneNotSupportedException is caught and swallowed, and null is returned.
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
     * Stores the writeTo output as one byte array; createFromParcel must take it back with
     * createByteArray.
     */
    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo( jceOutputStream );
        parcel.writeByteArray( jceOutputStream.toByteArray() );
    }

    public static final Parcelable.Creator<MiroroUserInfo> CREATOR = new Parcelable.Creator<MiroroUserInfo>()
    {
        @Override
        public MiroroUserInfo createFromParcel( Parcel parcel )
        {
            // Decodes into a fresh default instance, so a missing numeric tag leaves that field at
            // 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp( bytes );
            MiroroUserInfo jceStruct = new MiroroUserInfo();
            jceStruct.readFrom( jceInputStream );
            return jceStruct;
        }

        @Override
        public MiroroUserInfo[] newArray( int size )
        {
            return new MiroroUserInfo[size];
        }
    };
}
