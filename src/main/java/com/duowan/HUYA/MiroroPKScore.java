/*
 * Holds a nested MiroroBaseInfo and four long values, and converts them to and from the Jce tagged
 * binary format under tags 0 to 4 in field order. writeTo and readFrom define that layout.
 * writeToParcel and CREATOR reuse them, so an Android Parcel carries the object as one Jce-encoded
 * byte array. equals, hashCode and display all walk the same five fields, so a field added to one
 * needs adding to every one of them.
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

public class MiroroPKScore extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Prototype passed to the reader so it knows which struct type to decode at tag 0; readFrom
     * creates it on first use, and every instance then shares it.
     */
    static MiroroBaseInfo cache_tBaseInfo;
    public MiroroBaseInfo tBaseInfo;
    public long         lPKScore;
    public long         lGatherId;
    public long         lMomentumScore;
    public long         lPid;

    /**
     * tBaseInfo starts null, so writeTo leaves tag 0 out until a value is set.
     */
    public MiroroPKScore()
    {
        tBaseInfo = null;
        lPKScore = 0L;
        lGatherId = 0L;
        lMomentumScore = 0L;
        lPid = 0L;
    }

    public MiroroPKScore( MiroroBaseInfo tBaseInfo, long lPKScore, long lGatherId, long lMomentumScore, long lPid )
    {
        this.tBaseInfo = tBaseInfo;
        this.lPKScore = lPKScore;
        this.lGatherId = lGatherId;
        this.lMomentumScore = lMomentumScore;
        this.lPid = lPid;
    }

    public String className()
    {
        return "HUYA.MiroroPKScore";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroPKScore";
    }

    /**
     * Tags here must stay the same as those read in readFrom, or encoded data will not round-trip;
     * a null tBaseInfo is skipped, so a default instance encodes only tags 1 to 4.
     */
    public void writeTo( JceOutputStream jos )
    {
        if ( null != tBaseInfo )
        {
            jos.write( tBaseInfo, 0 );
        }
        jos.write( lPKScore, 1 );
        jos.write( lGatherId, 2 );
        jos.write( lMomentumScore, 3 );
        jos.write( lPid, 4 );
    }

    public void readFrom( JceInputStream jis )
    {
        // The prototype is only a type template for the read; the decoded value is what gets
        // stored in tBaseInfo.
        if ( null == cache_tBaseInfo )
        {
            cache_tBaseInfo = new MiroroBaseInfo();
        }
        tBaseInfo = (MiroroBaseInfo) jis.read( cache_tBaseInfo, 0, false );
        // The false flag marks each tag optional, so a stream without it does not fail; each long
        // passes its current value as the fallback, so an absent tag leaves that field unchanged.
        lPKScore = jis.read( lPKScore, 1, false );
        lGatherId = jis.read( lGatherId, 2, false );
        lMomentumScore = jis.read( lMomentumScore, 3, false );
        lPid = jis.read( lPid, 4, false );
    }

    public void display( StringBuilder sb, int level )
    {
        JceDisplayer _out = new JceDisplayer( sb, level );
        _out.display( tBaseInfo, "tBaseInfo" );
        _out.display( lPKScore, "lPKScore" );
        _out.display( lGatherId, "lGatherId" );
        _out.display( lMomentumScore, "lMomentumScore" );
        _out.display( lPid, "lPid" );
    }

    /**
     * The getClass test means a subclass instance never equals an instance of this class, even
     * when every field matches.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( null == obj )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        MiroroPKScore other = ( MiroroPKScore ) obj;
        return
                ( JceUtil.equals( tBaseInfo, other.tBaseInfo ) )
                        && ( JceUtil.equals( lPKScore, other.lPKScore ) )
                        && ( JceUtil.equals( lGatherId, other.lGatherId ) )
                        && ( JceUtil.equals( lMomentumScore, other.lMomentumScore ) )
                        && ( JceUtil.equals( lPid, other.lPid ) );
    }

    /**
     * Built from exactly the fields equals compares, so equal objects get equal hashes.
     */
    public int hashCode()
    {
        return Arrays.hashCode( new int[]{ JceUtil.hashCode( tBaseInfo ), JceUtil.hashCode( lPKScore ),
                JceUtil.hashCode( lGatherId ), JceUtil.hashCode( lMomentumScore ), JceUtil.hashCode( lPid ) } );
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned.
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
     * Encodes through writeTo into a single byte array; createFromParcel must read it back with
     * createByteArray, in the same order.
     */
    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo( jceOutputStream );
        parcel.writeByteArray( jceOutputStream.toByteArray() );
    }

    public static final Parcelable.Creator<MiroroPKScore> CREATOR = new Parcelable.Creator<MiroroPKScore>()
    {
        @Override
        public MiroroPKScore createFromParcel( Parcel parcel )
        {
            // Decodes into a fresh default instance, so long fields whose tags are missing keep
            // their constructor value of zero.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp( bytes );
            MiroroPKScore jceStruct = new MiroroPKScore();
            jceStruct.readFrom( jceInputStream );
            return jceStruct;
        }

        @Override
        public MiroroPKScore[] newArray( int size )
        {
            return new MiroroPKScore[size];
        }
    };
}
