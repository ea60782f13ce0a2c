/*
 * Holds one push-token record as ten plain fields and converts it to and from a tagged JCE stream.
 * writeTo emits the fields under tags 0 to 9 in declaration order and skips any string field that
 * is null, while readFrom reads the same tags back as optional values through the setters. equals
 * compares every field, display writes each field with its name into a StringBuilder, and clone
 * delegates to the superclass. The tag numbers are the contract with any peer that reads or writes
 * this structure, so writeTo and readFrom must change together.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Each public field can also be reached through a getter and a setter, and the setters store the
 * value unchanged with no null or range check.
 */
public final class MobilePushTokenInfo extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.MobilePushTokenInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MobilePushTokenInfo";
    }    public long lUid = 0L;

    /**
     * Strings start as empty rather than null, so a freshly built instance writes tags 1, 2, 4, 5,
     * 8 and 9; setting one of them to null drops its tag from the writeTo output.
     */
    public String sToken = "";

    public String sIMei = "";

    public int iType = 0;

    public String sWayType = "";

    public String sVersion = "";

    public double dLon = 0;

    public double dLat = 0;

    public String sLocation = "";

    public String sSysVersion = "";

    /**
     * The setter calls hand each field its own initializer, so a new instance keeps lUid and iType
     * at 0, both doubles at 0 and every string empty.
     */
    public MobilePushTokenInfo() {
        setLUid( this.lUid );
        setSToken( this.sToken );
        setSIMei( this.sIMei );
        setIType( this.iType );
        setSWayType( this.sWayType );
        setSVersion( this.sVersion );
        setDLon( this.dLon );
        setDLat( this.dLat );
        setSLocation( this.sLocation );
        setSSysVersion( this.sSysVersion );
    }
    /**
     * Null strings are accepted here and stored as given, and writeTo then leaves them out.
     */
    public MobilePushTokenInfo(long lUid, String sToken, String sIMei, int iType, String sWayType, String sVersion, double dLon, double dLat, String sLocation, String sSysVersion) {
        setLUid( lUid );
        setSToken( sToken );
        setSIMei( sIMei );
        setIType( iType );
        setSWayType( sWayType );
        setSVersion( sVersion );
        setDLon( dLon );
        setDLat( dLat );
        setSLocation( sLocation );
        setSSysVersion( sSysVersion );
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid( long lUid ) {
        this.lUid = lUid;
    }

    public String getSToken() {
        return this.sToken;
    }

    public void setSToken( String sToken ) {
        this.sToken = sToken;
    }

    public String getSIMei() {
        return this.sIMei;
    }

    public void setSIMei( String sIMei ) {
        this.sIMei = sIMei;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType( int iType ) {
        this.iType = iType;
    }

    public String getSWayType() {
        return this.sWayType;
    }

    public void setSWayType( String sWayType ) {
        this.sWayType = sWayType;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    public void setSVersion( String sVersion ) {
        this.sVersion = sVersion;
    }

    public double getDLon() {
        return this.dLon;
    }

    public void setDLon( double dLon ) {
        this.dLon = dLon;
    }

    public double getDLat() {
        return this.dLat;
    }

    public void setDLat( double dLat ) {
        this.dLat = dLat;
    }

    public String getSLocation() {
        return this.sLocation;
    }

    public void setSLocation( String sLocation ) {
        this.sLocation = sLocation;
    }

    public String getSSysVersion() {
        return this.sSysVersion;
    }

    public void setSSysVersion( String sSysVersion ) {
        this.sSysVersion = sSysVersion;
    }

    @Override
    public boolean equals(Object __o) {
        // Two instances are equal only when all ten fields match under JceUtil.equals, and a
        // reference to the same object returns true at once; an object of any other class is never
        // equal.
        boolean ret = false;
        if (this == __o) {
            ret = true;
        } else if (__o != null && this.getClass() == __o.getClass()) {
            MobilePushTokenInfo t = (MobilePushTokenInfo) __o;
            ret = (
            JceUtil.equals(this.lUid, t.lUid)
                    && JceUtil.equals(this.sToken, t.sToken)
                    && JceUtil.equals(this.sIMei, t.sIMei)
                    && JceUtil.equals(this.iType, t.iType)
                    && JceUtil.equals(this.sWayType, t.sWayType)
                    && JceUtil.equals(this.sVersion, t.sVersion)
                    && JceUtil.equals(this.dLon, t.dLon)
                    && JceUtil.equals(this.dLat, t.dLat)
                    && JceUtil.equals(this.sLocation, t.sLocation)
                    && JceUtil.equals(this.sSysVersion, t.sSysVersion)
            );
        }
        return ret;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        // Relies on super.clone(), and callers cast the returned Object back to
        // MobilePushTokenInfo.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are always written, even when zero, so tags 0, 3, 6 and 7 appear in every
        // encoding.
        _os.write(this.lUid, 0);
        // The null check keeps null away from the stream write, and the reader treats the missing
        // tag as optional.
        if (null != this.sToken) {
            _os.write(this.sToken, 1);
        }
        if (null != this.sIMei) {
            _os.write(this.sIMei, 2);
        }
        _os.write(this.iType, 3);
        if (null != this.sWayType) {
            _os.write(this.sWayType, 4);
        }
        if (null != this.sVersion) {
            _os.write(this.sVersion, 5);
        }
        _os.write(this.dLon, 6);
        _os.write(this.dLat, 7);
        if (null != this.sLocation) {
            _os.write(this.sLocation, 8);
        }
        if (null != this.sSysVersion) {
            _os.write(this.sSysVersion, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read with required set to false, and each numeric read passes the current
        // value as the fallback for an absent tag, so reading into a fresh instance leaves a
        // missing lUid at 0.
        this.setLUid(	_is.read(this.lUid, 0, false));
        // String reads take no fallback value, so the stream alone decides what lands in sToken
        // when the tag is absent.
        this.setSToken(	_is.readString(1, false));
        this.setSIMei(	_is.readString(2, false));
        this.setIType(	_is.read(this.iType, 3, false));
        this.setSWayType(	_is.readString(4, false));
        this.setSVersion(	_is.readString(5, false));
        this.setDLon(	_is.read(this.dLon, 6, false));
        this.setDLat(	_is.read(this.dLat, 7, false));
        this.setSLocation(	_is.readString(8, false));
        this.setSSysVersion(	_is.readString(9, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are shown in tag order at the given indent level, each labelled with its field
        // name.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sToken, "sToken");
        _ds.display(this.sIMei, "sIMei");
        _ds.display(this.iType, "iType");
        _ds.display(this.sWayType, "sWayType");
        _ds.display(this.sVersion, "sVersion");
        _ds.display(this.dLon, "dLon");
        _ds.display(this.dLat, "dLat");
        _ds.display(this.sLocation, "sLocation");
        _ds.display(this.sSysVersion, "sSysVersion");
    }
}
