/*
 * Holds a subscription-change request and moves it to and from the JCE tagged format, with tId at
 * tag 0, lUid at tag 1 and iOp at tag 2. readFrom uses the same tag numbers as writeTo, and the
 * peer must use them too for the fields to line up.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Adds (iOp 1) or removes (iOp 2) the subscription of tId to lUid.
 */
public class ModRelationReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public long lUid = 0;
    public int iOp = 0;
    /**
     * Shared sample, created on the first readFrom, that only tells the stream to decode tag 0 as
     * a UserId.
     */
    static UserId cache_tId;

    public ModRelationReq() {
    }

    public ModRelationReq(UserId tId, long lUid, int iOp) {
        this.tId = tId;
        this.lUid = lUid;
        this.iOp = iOp;
    }

    public String className() {
        return "HUYA.ModRelationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationReq";
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId drops tag 0 entirely, while lUid and iOp are always written, zero included.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);
        _os.write(iOp, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lUid = _is.read(lUid, 1, false);
        iOp = _is.read(iOp, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iOp, "iOp");
    }
}
