/*
 * JCE heartbeat request: a UserId at tag 0 followed by three longs, lPid, lSid and lTid, at tags 1
 * to 3, filled through the setters before writeTo. readFrom mirrors the same tag order using a
 * static UserId prototype. display writes nothing, so printing this struct shows no fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The viewer/anchor heartbeat of the online service: who (tId, lPid) is in which channel (lTid)
 * and sub channel (lSid). Tags follow the order the callers fill the fields in.
 */
public class UserHeartBeatReq extends JceStruct implements Cloneable {
    static UserId cache_tId;

    public UserId tId = null;
    public long lPid = 0;
    public long lSid = 0;
    public long lTid = 0;

    public UserHeartBeatReq() {
    }

    public String className() {
        return "HUYA.UserHeartBeatReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserHeartBeatReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        // The three longs are always written, so any one the caller never set goes out as 0.
        _os.write(lPid, 1);
        _os.write(lSid, 2);
        _os.write(lTid, 3);
    }

    public void readFrom(JceInputStream _is) {
        // Lazily built type sample for tag 0, shared across instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lPid = _is.read(lPid, 1, false);
        lSid = _is.read(lSid, 2, false);
        lTid = _is.read(lTid, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
    }
}
