/*
 * Request struct with a UserId at tag 0 and a user id, lUid, at tag 1, with a constructor, getters
 * and setters for both. writeTo omits a null tId but always writes lUid, and readFrom reads both
 * as optional tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks the relation between tId (tag 0) and the user lUid (tag 1).
 */
public class GetRelationReq extends JceStruct implements Cloneable {

    /**
     * Static template that tells the reader which type to build for tag 0. It is created on the
     * first readFrom.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lUid = 0L;

    public GetRelationReq() {
    }

    public GetRelationReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String className() {
        return "HUYA.GetRelationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRelationReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // lUid is a primitive, so it is always written, 0 included.
        _os.write(this.lUid, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current lUid is the fallback, so an absent tag 1 leaves it as it was.
        this.lUid = _is.read(this.lUid, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }
}
