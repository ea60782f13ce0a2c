/*
 * Carries a request that starts a vote between two gift-backed shows: the user, two triples of
 * gift id, show type and show name, a pid and the vote duration. writeTo emits the fields under
 * tags 0 to 8 in declaration order, and readFrom reads them back by the same tags, so both methods
 * and the remote peer must agree on the numbering. Object fields that are null are omitted on
 * write, while numeric fields are always written. The static UserId template is shared by all
 * instances and built on the first decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StartVoteAndShowReq extends JceStruct implements Cloneable {

    /**
     * Null until set or decoded; written under tag 0 only when present.
     */
    public UserId tUserId = null;

    public int iFirstGiftId = 0;

    public int iFirstShowType = 0;

    /**
     * Written under tag 3 only when non-null; an empty string is still sent.
     */
    public String sFirstShowName = "";

    public int iSecondGiftId = 0;

    public int iSecondShowType = 0;

    public String sSecondShowName = "";

    /**
     * Sent as a 64-bit value under tag 7.
     */
    public long lPid = 0L;

    public int iVoteDuration = 0;

    public String className() {
        return "HUYA.StartVoteAndShowReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVoteAndShowReq";
    }

    /**
     * Runs each initializer value back through its setter, so a new request starts with a null
     * user, zero numbers and empty names.
     */
    public StartVoteAndShowReq() {
        setTUserId(this.tUserId);
        setIFirstGiftId(this.iFirstGiftId);
        setIFirstShowType(this.iFirstShowType);
        setSFirstShowName(this.sFirstShowName);
        setISecondGiftId(this.iSecondGiftId);
        setISecondShowType(this.iSecondShowType);
        setSSecondShowName(this.sSecondShowName);
        setLPid(this.lPid);
        setIVoteDuration(this.iVoteDuration);
    }

    /**
     * Takes every field in wire-tag order, 0 through 8; arguments are stored as given, with no
     * null or range check.
     */
    public StartVoteAndShowReq(UserId tUserId, int iFirstGiftId, int iFirstShowType, String sFirstShowName, int iSecondGiftId, int iSecondShowType, String sSecondShowName, long lPid, int iVoteDuration) {
        setTUserId(tUserId);
        setIFirstGiftId(iFirstGiftId);
        setIFirstShowType(iFirstShowType);
        setSFirstShowName(sFirstShowName);
        setISecondGiftId(iSecondGiftId);
        setISecondShowType(iSecondShowType);
        setSSecondShowName(sSecondShowName);
        setLPid(lPid);
        setIVoteDuration(iVoteDuration);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public int getIFirstGiftId() {
        return this.iFirstGiftId;
    }

    public void setIFirstGiftId(int iFirstGiftId) {
        this.iFirstGiftId = iFirstGiftId;
    }

    public int getIFirstShowType() {
        return this.iFirstShowType;
    }

    public void setIFirstShowType(int iFirstShowType) {
        this.iFirstShowType = iFirstShowType;
    }

    public String getSFirstShowName() {
        return this.sFirstShowName;
    }

    public void setSFirstShowName(String sFirstShowName) {
        this.sFirstShowName = sFirstShowName;
    }

    public int getISecondGiftId() {
        return this.iSecondGiftId;
    }

    public void setISecondGiftId(int iSecondGiftId) {
        this.iSecondGiftId = iSecondGiftId;
    }

    public int getISecondShowType() {
        return this.iSecondShowType;
    }

    public void setISecondShowType(int iSecondShowType) {
        this.iSecondShowType = iSecondShowType;
    }

    public String getSSecondShowName() {
        return this.sSecondShowName;
    }

    public void setSSecondShowName(String sSecondShowName) {
        this.sSecondShowName = sSecondShowName;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIVoteDuration() {
        return this.iVoteDuration;
    }

    public void setIVoteDuration(int iVoteDuration) {
        this.iVoteDuration = iVoteDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StartVoteAndShowReq t = (StartVoteAndShowReq) o;
        // Compares all nine fields through JceUtil.equals, including the nested UserId, so two
        // requests are equal only when every field matches.
        return (JceUtil.equals(tUserId, t.tUserId))
                && (JceUtil.equals(iFirstGiftId, t.iFirstGiftId))
                && (JceUtil.equals(iFirstShowType, t.iFirstShowType))
                && (JceUtil.equals(sFirstShowName, t.sFirstShowName))
                && (JceUtil.equals(iSecondGiftId, t.iSecondGiftId))
                && (JceUtil.equals(iSecondShowType, t.iSecondShowType))
                && (JceUtil.equals(sSecondShowName, t.sSecondShowName))
                && (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(iVoteDuration, t.iVoteDuration));
    }

    // No key fields are defined, so this only reports the problem and returns 0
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

        Object o = null;

        try {

            // Object.clone gives a shallow copy, so the clone shares the same UserId object with
            // this request.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            // Not expected because the class implements Cloneable; if it did happen the method
            // would return null.
            assert false;

        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }

        // Primitive fields have no null case, so they are written every time, even when zero.
        _os.write(iFirstGiftId, 1);

        _os.write(iFirstShowType, 2);

        if (null != sFirstShowName) {
            _os.write(sFirstShowName, 3);
        }

        _os.write(iSecondGiftId, 4);

        _os.write(iSecondShowType, 5);

        if (null != sSecondShowName) {
            _os.write(sSecondShowName, 6);
        }

        _os.write(lPid, 7);

        _os.write(iVoteDuration, 8);
    }

    /**
     * Static template for decoding tag 0, created lazily and shared by every instance.
     */
    static UserId cache_tUserId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));

        // The current value is passed as the fallback returned when tag 1 is absent, so a missing
        // field keeps its value.
        setIFirstGiftId(_is.read(iFirstGiftId, 1, false));

        setIFirstShowType(_is.read(iFirstShowType, 2, false));

        // Strings use readString, which takes no fallback, so unlike the numeric fields the old
        // name is not passed in.
        setSFirstShowName(_is.readString(3, false));

        setISecondGiftId(_is.read(iSecondGiftId, 4, false));

        setISecondShowType(_is.read(iSecondShowType, 5, false));

        setSSecondShowName(_is.readString(6, false));

        setLPid(_is.read(lPid, 7, false));

        setIVoteDuration(_is.read(iVoteDuration, 8, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // Prints fields in the same order as the wire tags, each labelled with its field name at
        // the given indent level.
        _ds.display(tUserId, "tUserId");

        _ds.display(iFirstGiftId, "iFirstGiftId");

        _ds.display(iFirstShowType, "iFirstShowType");

        _ds.display(sFirstShowName, "sFirstShowName");

        _ds.display(iSecondGiftId, "iSecondGiftId");

        _ds.display(iSecondShowType, "iSecondShowType");

        _ds.display(sSecondShowName, "sSecondShowName");

        _ds.display(lPid, "lPid");

        _ds.display(iVoteDuration, "iVoteDuration");
    }
}
