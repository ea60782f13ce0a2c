/*
 * Carries three long values, a list of Long and a fourth long, encoded in the Jce tagged format
 * under tags 0 to 4 in that order. writeTo and readFrom fix the layout. The list is decoded with
 * help from a shared static prototype. Parcel support wraps the same Jce bytes, and equals,
 * hashCode and display all cover the same five fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MiroroRaiseFlagNotice extends JceStruct implements Cloneable, Parcelable
{
    public long         lMiroroId;
    public long         lGatherId;
    public long         lPid;
    /**
     * Prototype list used only to tell the reader the element type at tag 3; readFrom builds it
     * once and every instance then shares it.
     */
    static ArrayList<Long> cache_vAdminUid;
    public ArrayList<Long> vAdminUid;
    public long         lMomentumScore;

    /**
     * vAdminUid starts null, so a default instance writes tags 0, 1, 2 and 4 but not 3.
     */
    public MiroroRaiseFlagNotice()
    {
        lMiroroId = 0L;
        lGatherId = 0L;
        lPid = 0L;
        vAdminUid = null;
        lMomentumScore = 0L;
    }

    /**
     * Keeps the list reference passed in, so later changes to that list show up in this object.
     */
    public MiroroRaiseFlagNotice( long lMiroroId, long lGatherId, long lPid, ArrayList<Long> vAdminUid, long lMomentumScore )
    {
        this.lMiroroId = lMiroroId;
        this.lGatherId = lGatherId;
        this.lPid = lPid;
        this.vAdminUid = vAdminUid;
        this.lMomentumScore = lMomentumScore;
    }

    public String className()
    {
        return "HUYA.MiroroRaiseFlagNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroRaiseFlagNotice";
    }

    /**
     * Tag numbers must stay the same as in readFrom; the list is written only when non-null, and
     * the longs always are.
     */
    public void writeTo( JceOutputStream jos )
    {
        jos.write( lMiroroId, 0 );
        jos.write( lGatherId, 1 );
        jos.write( lPid, 2 );
        if ( null != vAdminUid )
        {
            jos.write( vAdminUid, 3 );
        }
        jos.write( lMomentumScore, 4 );
    }

    public void readFrom( JceInputStream jis )
    {
        // The false flag makes each tag optional; each long passes its current value as the
        // fallback, so a missing tag keeps it unchanged.
        lMiroroId = jis.read( lMiroroId, 0, false );
        lGatherId = jis.read( lGatherId, 1, false );
        lPid = jis.read( lPid, 2, false );
        // The single 0L element gives the reader a sample to take the element type from; an empty
        // prototype would carry no such type.
        if ( null == cache_vAdminUid )
        {
            cache_vAdminUid = new ArrayList<Long>();
            long element = 0;
            cache_vAdminUid.add( element );
        }
        // The cast is unchecked; the element type comes from the prototype's Long entry.
        vAdminUid = (ArrayList<Long>) jis.read( cache_vAdminUid, 3, false );
        lMomentumScore = jis.read( lMomentumScore, 4, false );
    }

    public void display( StringBuilder sb, int level )
    {
        JceDisplayer _out = new JceDisplayer( sb, level );
        _out.display( lMiroroId, "lMiroroId" );
        _out.display( lGatherId, "lGatherId" );
        _out.display( lPid, "lPid" );
        _out.display( vAdminUid, "vAdminUid" );
        _out.display( lMomentumScore, "lMomentumScore" );
    }

    /**
     * Requires the exact same class, then compares every field, including the list, with
     * JceUtil.equals.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( null == obj )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        MiroroRaiseFlagNotice other = ( MiroroRaiseFlagNotice ) obj;
        return
                ( JceUtil.equals( lMiroroId, other.lMiroroId ) )
                        && ( JceUtil.equals( lGatherId, other.lGatherId ) )
                        && ( JceUtil.equals( lPid, other.lPid ) )
                        && ( JceUtil.equals( vAdminUid, other.vAdminUid ) )
                        && ( JceUtil.equals( lMomentumScore, other.lMomentumScore ) );
    }

    /**
     * Combines the same five fields equals uses, so equal notices hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode( new int[]{ JceUtil.hashCode( lMiroroId ), JceUtil.hashCode( lGatherId ),
                JceUtil.hashCode( lPid ), JceUtil.hashCode( vAdminUid ), JceUtil.hashCode( lMomentumScore ) } );
    }

    /**
     * A CloneNotSupportedException is swallowed, and null is returned in that case.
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
     * Serialises through writeTo into one byte array; CREATOR must read it back with
     * createByteArray in the same order.
     */
    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo( jceOutputStream );
        parcel.writeByteArray( jceOutputStream.toByteArray() );
    }

    public static final Parcelable.Creator<MiroroRaiseFlagNotice> CREATOR = new Parcelable.Creator<MiroroRaiseFlagNotice>()
    {
        @Override
        public MiroroRaiseFlagNotice createFromParcel( Parcel parcel )
        {
            // Decodes into a fresh default instance, so missing long tags leave zeros; the list
            // field is set from the reader's result for tag 3.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp( bytes );
            MiroroRaiseFlagNotice jceStruct = new MiroroRaiseFlagNotice();
            jceStruct.readFrom( jceInputStream );
            return jceStruct;
        }

        @Override
        public MiroroRaiseFlagNotice[] newArray( int size )
        {
            return new MiroroRaiseFlagNotice[size];
        }
    };
}
