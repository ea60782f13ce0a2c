/*
 * Holds the reply to a mute request: an int iResult, then an int iScope and four long ids that use
 * the same names and tags 1 to 5 as in MuteUserReq. writeTo emits every field under tags 0 to 5
 * with no null checks, since all fields are primitive, and readFrom reads them back as optional
 * tags. equals compares all six fields, display prints them in tag order, and clone delegates to
 * the superclass.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MuteUserRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.MuteUserRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MuteUserRsp";
    }    public int iResult = 0;

    public int iScope = 0;

    public long lUid = 0L;

    public long lTopCid = 0L;

    public long lSubCid = 0L;

    public long lPresenterUid = 0L;

    /**
     * A default instance has every field at 0, and because all fields are primitive it always
     * encodes all six tags.
     */
    public MuteUserRsp() {
        setIResult( this.iResult );
        setIScope( this.iScope );
        setLUid( this.lUid );
        setLTopCid( this.lTopCid );
        setLSubCid( this.lSubCid );
        setLPresenterUid( this.lPresenterUid );
    }
    /**
     * Arguments follow tag order, from iResult at tag 0 to lPresenterUid at tag 5.
     */
    public MuteUserRsp(int iResult, int iScope, long lUid, long lTopCid, long lSubCid, long lPresenterUid) {
        setIResult( iResult );
        setIScope( iScope );
        setLUid( lUid );
        setLTopCid( lTopCid );
        setLSubCid( lSubCid );
        setLPresenterUid( lPresenterUid );
    }

    public int getIResult() {
        return this.iResult;
    }

    /**
     * Stores any int, and no range of result values is checked here.
     */
    public void setIResult( int iResult ) {
        this.iResult = iResult;
    }

    public int getIScope() {
        return this.iScope;
    }

    public void setIScope( int iScope ) {
        this.iScope = iScope;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid( long lUid ) {
        this.lUid = lUid;
    }

    public long getLTopCid() {
        return this.lTopCid;
    }

    public void setLTopCid( long lTopCid ) {
        this.lTopCid = lTopCid;
    }

    public long getLSubCid() {
        return this.lSubCid;
    }

    public void setLSubCid( long lSubCid ) {
        this.lSubCid = lSubCid;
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
        // As in MuteUserReq, equality has no identity shortcut, and every field is compared,
        // starting with iResult.
        if (__o != null && this.getClass() == __o.getClass()) {
            MuteUserRsp t = (MuteUserRsp) __o;
            ret = (
            JceUtil.equals(this.iResult, t.iResult)
                    && JceUtil.equals(this.iScope, t.iScope)
                    && JceUtil.equals(this.lUid, t.lUid)
                    && JceUtil.equals(this.lTopCid, t.lTopCid)
                    && JceUtil.equals(this.lSubCid, t.lSubCid)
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
        // No field can be null, so each write is unconditional and a zero value still produces its
        // tag.
        _os.write(this.iResult, 0);
        _os.write(this.iScope, 1);
        _os.write(this.lUid, 2);
        _os.write(this.lTopCid, 3);
        _os.write(this.lSubCid, 4);
        _os.write(this.lPresenterUid, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the fallback for an absent optional tag, so on a
        // fresh instance a missing iResult reads as 0.
        this.setIResult(	_is.read(this.iResult, 0, false));
        this.setIScope(	_is.read(this.iScope, 1, false));
        this.setLUid(	_is.read(this.lUid, 2, false));
        this.setLTopCid(	_is.read(this.lTopCid, 3, false));
        this.setLSubCid(	_is.read(this.lSubCid, 4, false));
        this.setLPresenterUid(	_is.read(this.lPresenterUid, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The output lists the six fields in tag order at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.iScope, "iScope");
        _ds.display(this.lUid, "uid");
        _ds.display(this.lTopCid, "lTopCid");
        _ds.display(this.lSubCid, "lSubCid");
        _ds.display(this.lPresenterUid, "lPresenterUid");
    }
}
