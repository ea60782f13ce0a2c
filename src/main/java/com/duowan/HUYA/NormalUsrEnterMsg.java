/*
 * Carries one user's entry into a room as a tagged JCE record: a numeric id, a nickname, a nearby
 * flag with a distance, a location string and a second numeric id. writeTo emits the six fields
 * under tags 0 to 5 in ascending order, and readFrom reads them back under the same tags. Both
 * methods, and any peer that decodes this record, must therefore keep the same tag numbers.
 * Instances are plain mutable holders, and each getter and setter reads or writes a public field
 * directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 普通用户进场消息
 */
public final class NormalUsrEnterMsg extends JceStruct implements Cloneable {

    public long lUid = 0L;

    public String sNickName = "";

    public boolean bFromNearby = false;

    public double dDistance = 0.0;

    public String sLocation = "";

    public long lPid = 0L;

    /**
     * Passes each field's initial value back through its setter, so a new instance starts at 0,
     * empty strings, false and 0.0.
     */
    public NormalUsrEnterMsg() {
        setLUid(this.lUid);
        setSNickName(this.sNickName);
        setBFromNearby(this.bFromNearby);
        setDDistance(this.dDistance);
        setSLocation(this.sLocation);
        setLPid(this.lPid);
    }

    /**
     * Stores the arguments as given; null strings are accepted and later leave their tags out of
     * writeTo.
     */
    public NormalUsrEnterMsg(long lUid, String sNickName, boolean bFromNearby, double dDistance, String sLocation, long lPid) {
        setLUid(lUid);
        setSNickName(sNickName);
        setBFromNearby(bFromNearby);
        setDDistance(dDistance);
        setSLocation(sLocation);
        setLPid(lPid);
    }

    public String className() {
        return "HUYA.NormalUsrEnterMsg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NormalUsrEnterMsg";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public boolean getBFromNearby() {
        return this.bFromNearby;
    }

    public void setBFromNearby(boolean bFromNearby) {
        this.bFromNearby = bFromNearby;
    }

    public double getDDistance() {
        return this.dDistance;
    }

    public void setDDistance(double dDistance) {
        this.dDistance = dDistance;
    }

    public String getSLocation() {
        return this.sLocation;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    /**
     * Two messages are equal only when their runtime classes match exactly and all six fields
     * compare equal through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NormalUsrEnterMsg t = (NormalUsrEnterMsg) o;

        return JceUtil.equals(this.lUid, t.lUid)
            && JceUtil.equals(this.sNickName, t.sNickName)
            && JceUtil.equals(this.bFromNearby, t.bFromNearby)
            && JceUtil.equals(this.dDistance, t.dDistance)
            && JceUtil.equals(this.sLocation, t.sLocation)
            && JceUtil.equals(this.lPid, t.lPid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException and assertions
     * are off, null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // A null nickname is skipped rather than written, so the encoded record then has no tag 1;
        // sLocation at tag 4 is handled the same way.
        if (null != this.sNickName) {
            _os.write(this.sNickName, 1);
        }
        _os.write(this.bFromNearby, 2);
        _os.write(this.dDistance, 3);
        if (null != this.sLocation) {
            _os.write(this.sLocation, 4);
        }
        _os.write(this.lPid, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the tag number and false for the required flag, and the field's current
        // value serves as the default the stream returns when that tag is absent.
        setLUid(_is.read(this.lUid, 0, false));

        setSNickName(_is.readString(1, false));

        setBFromNearby(_is.read(this.bFromNearby, 2, false));

        setDDistance(_is.read(this.dDistance, 3, false));

        setSLocation(_is.readString(4, false));

        setLPid(_is.read(this.lPid, 5, false));
    }

    /**
     * Appends each field with its name to the builder at the given nesting level, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.bFromNearby, "bFromNearby");
        _ds.display(this.dDistance, "dDistance");
        _ds.display(this.sLocation, "sLocation");
        _ds.display(this.lPid, "lPid");
    }
}
