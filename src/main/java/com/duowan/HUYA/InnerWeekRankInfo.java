/*
 * Pairs a user id with a long score and converts them to and from JCE bytes at tags 0 and 1. Both
 * fields are primitives, so writeTo always emits both tags, and readFrom stores the decoded values
 * through the setters. Parcel transfer wraps the JCE bytes in a single byte array, and CREATOR
 * decodes them into a new instance.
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

public class InnerWeekRankInfo extends JceStruct implements Cloneable, Parcelable {


    public InnerWeekRankInfo() {

    }

    /**
     * These are declared below the no-argument constructor, but their initializers still run
     * before its body, so new InnerWeekRankInfo() holds 0 and 0.
     */
    public long lUid = 0L;
    public long lScore = 0L;

    public InnerWeekRankInfo(long lUid, long lScore) {
        this.lUid = lUid;
        this.lScore = lScore;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }

        if ( null == o ) {
            return false;
        }

        if ( getClass() != o.getClass() ) {
            return false;
        }

        InnerWeekRankInfo other = (InnerWeekRankInfo) o;
        // Both longs must match and the classes must be identical, which agrees with the two
        // fields hashed in hashCode.
        return JceUtil.equals( lUid, other.lUid ) && JceUtil.equals( lScore, other.lScore );
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and multiplies by 31 for each element, so the result is 961
        // + 31 * h(lUid) + h(lScore). For example, with hashes 2 and 3 it is 961 + 62 + 3 = 1026.
        return Arrays.hashCode( new int[] {
                JceUtil.hashCode( lUid ),
                JceUtil.hashCode( lScore )
        } );
    }

    @Override
    public void readFrom( JceInputStream jceInputStream ) {
        // The current values are passed as read defaults, and the setters store the results, so
        // any logic added to a setter also applies during decoding.
        setLUid( jceInputStream.read( lUid, 0, false ) );
        setLScore( jceInputStream.read( lScore, 1, false ) );
    }

    @Override
    public void writeTo( JceOutputStream jceOutputStream ) {
        // Both values are written even when they are zero, so every encoded instance carries tags
        // 0 and 1.
        jceOutputStream.write( lUid, 0 );
        jceOutputStream.write( lScore, 1 );
    }

    @Override
    public void display( StringBuilder sb, int level ) {
        JceDisplayer jceDisplayer = new JceDisplayer( sb, level );
        jceDisplayer.display( lUid, "lUid" ).display( lScore, "lScore" );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.InnerWeekRankInfo";
    }

    public String className() {
        return "HUYA.InnerWeekRankInfo";
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch ( CloneNotSupportedException ignored ) {
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; writeTo's bytes travel as one Parcel byte array.
     */
    @Override
    public void writeToParcel( Parcel scr, int _cf ) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo( _os );
        byte _bb[] = _os.toByteArray();
        scr.writeByteArray( _bb );
    }

    public long getLScore() {
        return lScore;
    }

    public long getLUid() {
        return lUid;
    }
    public void setLScore( long lScore ) {
        this.lScore = lScore;
    }
    public void setLUid( long lUid ) {
        this.lUid = lUid;
    }
    /**
     * Rebuilds an instance from the byte array written by writeToParcel, decoding it through
     * readFrom into a freshly constructed object.
     */
    public static final Creator<InnerWeekRankInfo> CREATOR = new Creator<InnerWeekRankInfo>() {

        public InnerWeekRankInfo createFromParcel( Parcel scr ) {
            byte _bb[] = scr.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( _bb );
            InnerWeekRankInfo _o = new InnerWeekRankInfo();
            _o.readFrom( _is );
            return _o;
        }

        public InnerWeekRankInfo[] newArray( int size ) {
            return new InnerWeekRankInfo[ size ];
        }
    };

}
