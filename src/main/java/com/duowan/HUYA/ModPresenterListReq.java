/*
 * Carries a request made of a UserId, an invitee uid, an int iModType and a presenter uid, and
 * moves it through a tagged JCE stream. writeTo puts the fields under tags 0 to 3 and leaves out
 * tag 0 while tId is null. readFrom reads them back as optional tags and uses a class-wide UserId
 * instance to tell the stream which struct tag 0 holds. equals compares all four fields, display
 * prints them in tag order, and clone delegates to the superclass.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 主播列表
 */

public final class ModPresenterListReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.ModPresenterListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModPresenterListReq";
    }    public UserId tId = null;

    public long lInviteeUid = 0L;

    public int iModType = 0;

    public long lPresenterUid = 0L;

    /**
     * A default instance has tId null, so until setTId is called writeTo emits only tags 1 to 3.
     */
    public ModPresenterListReq() {
        setTId( this.tId );
        setLInviteeUid( this.lInviteeUid );
        setIModType( this.iModType );
        setLPresenterUid( this.lPresenterUid );
    }

    public ModPresenterListReq(UserId tId, long lInviteeUid, int iModType, long lPresenterUid) {
        setTId( tId );
        setLInviteeUid( lInviteeUid );
        setIModType( iModType );
        setLPresenterUid( lPresenterUid );
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId( UserId tId ) {
        this.tId = tId;
    }

    public long getLInviteeUid() {
        return this.lInviteeUid;
    }

    public void setLInviteeUid( long lInviteeUid ) {
        this.lInviteeUid = lInviteeUid;
    }

    public int getIModType() {
        return this.iModType;
    }

    public void setIModType( int iModType ) {
        this.iModType = iModType;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid( long lPresenterUid ) {
        this.lPresenterUid = lPresenterUid;
    }

    @Override
    public boolean equals(Object __o) {
        boolean ret = false;
        if (this == __o) {
            ret = true;
        } else if (__o != null && this.getClass() == __o.getClass()) {
            ModPresenterListReq t = (ModPresenterListReq) __o;
            // Equality requires all four fields to match under JceUtil.equals, with tId compared
            // as an object.
            ret = (
                    JceUtil.equals(this.tId, t.tId)
                            && JceUtil.equals(this.lInviteeUid, t.lInviteeUid)
                            && JceUtil.equals(this.iModType, t.iModType)
                            && JceUtil.equals(this.lPresenterUid, t.lPresenterUid)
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
        // tId is the only field that can be absent on the wire, and the three numeric fields
        // follow it unconditionally.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lInviteeUid, 1);
        _os.write(this.iModType, 2);
        _os.write(this.lPresenterUid, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is static, so it is built on the first readFrom of any instance and reused by
        // every later read.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The result is cast back to UserId, and the numeric reads below pass the current field
        // value as the fallback for an absent tag.
        this.setTId(	(UserId) _is.read(cache_tId, 0, false));
        this.setLInviteeUid(	_is.read(this.lInviteeUid, 1, false));
        this.setIModType(	_is.read(this.iModType, 2, false));
        this.setLPresenterUid(	_is.read(this.lPresenterUid, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lInviteeUid, "lInviteeUid");
        _ds.display(this.iModType, "iModType");
        _ds.display(this.lPresenterUid, "lPresenterUid");
    }    static UserId cache_tId;
}
