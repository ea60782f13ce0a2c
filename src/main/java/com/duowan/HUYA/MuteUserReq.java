/*
 * Holds a mute request, made of a UserId, an int iScope and four long ids, and serializes it to a
 * tagged JCE stream under tags 0 to 5. writeTo skips tag 0 while tId is null and always writes the
 * five numeric fields. readFrom reads all six as optional tags and uses a static UserId, created
 * on first use, as the template for tag 0. equals compares every field and display prints them in
 * tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 禁言请求
 */

public final class MuteUserReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.MuteUserReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MuteUserReq";
    }    public UserId tId = null;

    public int iScope = 0;

    public long lUid = 0L;

    public long lTopCid = 0L;

    public long lSubCid = 0L;

    public long lPresenterUid = 0L;

    /**
     * The setters only reassign the initializers, so the default instance has tId null and all
     * numbers at 0.
     */
    public MuteUserReq() {
        setTId( this.tId );
        setIScope( this.iScope );
        setLUid( this.lUid );
        setLTopCid( this.lTopCid );
        setLSubCid( this.lSubCid );
        setLPresenterUid( this.lPresenterUid );
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId( UserId tId ) {
        this.tId = tId;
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
        // There is no identity shortcut here, so even comparing an instance with itself walks
        // through all six field comparisons.
        if (__o != null && this.getClass() == __o.getClass()) {
            MuteUserReq t = (MuteUserReq) __o;
            ret = (
            JceUtil.equals(this.tId, t.tId)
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
        // With tId null the encoding starts at tag 1, and readFrom copes with the absent tag by
        // reading it as optional.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iScope, 1);
        _os.write(this.lUid, 2);
        _os.write(this.lTopCid, 3);
        _os.write(this.lSubCid, 4);
        _os.write(this.lPresenterUid, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is static, so the first readFrom on any MuteUserReq creates it and all later
        // reads reuse the same template object.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId(	(UserId) _is.read(cache_tId, 0, false));
        // Numeric tags pass the current value as the fallback, so a field absent from the stream
        // keeps whatever the instance already held.
        this.setIScope(	_is.read(this.iScope, 1, false));
        this.setLUid(	_is.read(this.lUid, 2, false));
        this.setLTopCid(	_is.read(this.lTopCid, 3, false));
        this.setLSubCid(	_is.read(this.lSubCid, 4, false));
        this.setLPresenterUid(	_is.read(this.lPresenterUid, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are printed in tag order at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iScope, "iScope");
        _ds.display(this.lUid, "uid");
        _ds.display(this.lTopCid, "lTopCid");
        _ds.display(this.lSubCid, "lSubCid");
        _ds.display(this.lPresenterUid, "lPresenterUid");
    }    static UserId cache_tId;

    /**
     * This constructor sets every field, and its argument order matches tag order, from tId first
     * to lPresenterUid last.
     */
    public MuteUserReq(UserId tId, int iScope, long lUid, long lTopCid, long lSubCid, long lPresenterUid) {
        setTId( tId );
        setIScope( iScope );
        setLUid( lUid );
        setLTopCid( lTopCid );
        setLSubCid( lSubCid );
        setLPresenterUid( lPresenterUid );
    }
}
