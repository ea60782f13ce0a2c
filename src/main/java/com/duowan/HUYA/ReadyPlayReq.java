/*
 * Holds a request with three fields, a UserId, a long id and an int type, and encodes it as a
 * tagged JCE struct. writeTo emits the fields under tags 0, 1 and 2, readFrom reads the same tags
 * back through the setters, and display renders them as labelled text. Every field is read as
 * optional, so input with some tags missing still decodes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReadyPlayReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and created once, on the first readFrom. It is only handed to the
     * stream as the template that tells it which struct type tag 0 holds.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lPid = 0L;
    public int iPlayType = 0;

    public String className() {
        return "HUYA.ReadyPlayReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ReadyPlayReq";
    }

    /**
     * Routes each field's own default (null, 0, 0) through its setter, so a new instance starts
     * empty.
     */
    public ReadyPlayReq() {
        setTUserId(this.tUserId);
        setLPid(this.lPid);
        setIPlayType(this.iPlayType);
    }

    public ReadyPlayReq(UserId tUserId, long lPid, int iPlayType) {
        setTUserId(tUserId);
        setLPid(lPid);
        setIPlayType(iPlayType);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIPlayType() {
        return this.iPlayType;
    }

    public void setIPlayType(int iPlayType) {
        this.iPlayType = iPlayType;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReadyPlayReq t = (ReadyPlayReq) o;
        // Two requests are equal only when all three fields match under JceUtil.equals.
        if (!JceUtil.equals(this.tUserId, t.tUserId) || !JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.iPlayType, t.iPlayType)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null user is skipped, so tag 0 is simply absent from the output. readFrom accepts this
        // because it reads tag 0 as optional.
        if (this.tUserId != null) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iPlayType, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The false argument marks the tag as optional, so a missing tag does not make the read
        // fail. Tags are read in the same ascending order in which writeTo writes them.
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // The current value is passed in and comes back when tag 1 is missing, so an absent field
        // keeps what the object already held.
        setLPid(_is.read(this.lPid, 1, false));
        setIPlayType(_is.read(this.iPlayType, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iPlayType, "iPlayType");
    }
}
