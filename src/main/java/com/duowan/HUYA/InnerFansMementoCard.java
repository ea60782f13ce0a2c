/*
 * Describes a card owned by a user: a long uid at tag 0 and three strings at tags 1 to 3,
 * converted to and from JCE bytes. readFrom assigns every decoded value through the setters, and
 * writeTo reads the fields directly. The getters and setters are plain field access next to the
 * public fields. Parcel transfer writes the JCE bytes as one byte array, and CREATOR rebuilds a
 * card by passing that array to readFrom.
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

public class InnerFansMementoCard extends JceStruct implements Cloneable, Parcelable {

    /**
     * 所属用户
     */
    public long lUid = 0L;

    /**
     * 卡片序号
     */
    public String sNo = "";

    /**
     * 底部图片
     */
    public String sBottomImage = "";

    /**
     * 卡片图片
     */
    public String sCardIamge = "";

    /**
     * Field initializers have already set lUid to 0 and the strings to empty, so the body has
     * nothing to do.
     */
    public InnerFansMementoCard() {

    }

    public InnerFansMementoCard(long lUid, String sNo, String sBottomImage, String sCardIamge) {
        this.lUid = lUid;
        this.sNo = sNo;
        this.sBottomImage = sBottomImage;
        this.sCardIamge = sCardIamge;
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

        InnerFansMementoCard other = (InnerFansMementoCard) o;
        // All four fields take part, matching hashCode, and the class must match exactly, so a
        // subclass instance is never equal.
        return JceUtil.equals( lUid, other.lUid ) && JceUtil.equals( sNo, other.sNo ) &&
                JceUtil.equals( sBottomImage, other.sBottomImage ) &&
                JceUtil.equals( sCardIamge, other.sCardIamge );
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four hashes in field order, so a field added to equals must
        // also be added here.
        return Arrays.hashCode( new int[]{
                JceUtil.hashCode( lUid ),
                JceUtil.hashCode( sNo ), JceUtil.hashCode( sBottomImage ),
                JceUtil.hashCode( sCardIamge )
        } );
    }

    @Override
    public void readFrom( JceInputStream jceInputStream ) {
        // Values go through the setters, so any logic added to a setter also runs during decoding;
        // the current lUid is passed as the read default.
        setLUid( jceInputStream.read( lUid, 0, false ) );
        setSNo( jceInputStream.readString( 1, false ) );
        setSBottomImage( jceInputStream.readString( 2, false ) );
        setSCardIamge( jceInputStream.readString( 3, false ) );
    }

    @Override
    public void writeTo( JceOutputStream jceOutputStream ) {
        // lUid is a primitive and is always written, while each string is written only when it is
        // not null, which leaves its tag absent.
        jceOutputStream.write( lUid, 0 );
        if ( sNo != null ) {
            jceOutputStream.write( sNo, 1 );
        }
        if ( sBottomImage != null ) {
            jceOutputStream.write( sBottomImage, 2 );
        }
        if ( sCardIamge != null ) {
            jceOutputStream.write( sCardIamge, 3 );
        }
    }

    @Override
    public void display( StringBuilder sb, int level ) {
        JceDisplayer jceDisplayer = new JceDisplayer( sb, level );
        // The calls can be chained because each display call returns the displayer, and the fields
        // are listed in tag order.
        jceDisplayer.display( lUid, "lUid" ).display( sNo, "sNo" ).display( sBottomImage, "sBottomImage" ).display( sCardIamge, "sCardIamge" );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.InnerFansMementoCard";
    }

    public String className() {
        return "HUYA.InnerFansMementoCard";
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown.
     */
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
     * The flags argument is unused; the card travels as one byte array built by writeTo.
     */
    @Override
    public void writeToParcel( Parcel scr, int _cf ) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo( _os );
        byte _bb[] = _os.toByteArray();
        scr.writeByteArray( _bb );
    }

    /**
     * The fields are public too, so a getter and direct access always see the same value.
     */
    public long getLUid() {
        return lUid;
    }

    public String getSNo() {
        return sNo;
    }

    public String getSBottomImage() {
        return sBottomImage;
    }

    public String getSCardIamge() {
        return sCardIamge;
    }

    public void setLUid( long lUid ) {
        this.lUid = lUid;
    }

    public void setSNo( String sNo ) {
        this.sNo = sNo;
    }

    public void setSBottomImage( String sBottomImage ) {
        this.sBottomImage = sBottomImage;
    }

    public void setSCardIamge( String sCardIamge ) {
        this.sCardIamge = sCardIamge;
    }

    /**
     * Unwraps the byte array written by writeToParcel and decodes it into a new card through
     * readFrom, which in turn calls the setters.
     */
    public static final Creator<InnerFansMementoCard> CREATOR = new Creator<InnerFansMementoCard>() {
        public InnerFansMementoCard createFromParcel( Parcel scr ) {
            byte _bb[] = scr.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( _bb );
            InnerFansMementoCard _o = new InnerFansMementoCard();
            _o.readFrom( _is );
            return _o;
        }

        public InnerFansMementoCard[] newArray( int size ) {
            return new InnerFansMementoCard[ size ];
        }
    };

}
