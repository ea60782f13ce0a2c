/*
 * Request message carrying a user and an lPid, serialized as a JCE struct. writeTo sends tUserId
 * at tag 0 when present and lPid at tag 1. readFrom reads both tags back as optional fields, using
 * a static UserId created on first use to decode tag 0. equals compares both fields, and display
 * lists them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询pannel的请求
 */
public final class QueryShowPannelReq extends JceStruct implements Cloneable {
    /**
     * 用户信息
     */
    public UserId tUserId = null;
    public long lPid = 0L;

    public String className() {
        return "HUYA.QueryShowPannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryShowPannelReq";
    }

    /**
     * Passing the field defaults through the setters leaves tUserId null and lPid 0.
     */
    public QueryShowPannelReq() {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public QueryShowPannelReq(UserId tUserId, long lPid) {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public UserId getTUserId() {
        return tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        QueryShowPannelReq t = (QueryShowPannelReq) o;
        return (JceUtil.equals(tUserId, t.tUserId)) && (JceUtil.equals(lPid, t.lPid));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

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
        // Without this check a null user would reach the stream; skipping it makes tag 0 simply
        // absent on the wire.
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }
        _os.write(lPid, 1);
    }

    /**
     * Created lazily on the first read and shared by all instances; it supplies the stream with a
     * UserId for tag 0.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // The existing lPid value is handed over as the default, so a message lacking tag 1 leaves
        // it unchanged.
        setLPid(_is.read(lPid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
    }
}
