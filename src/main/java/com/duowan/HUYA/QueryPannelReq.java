/*
 * Request message naming a user and an lPid, serialized as a JCE struct. writeTo puts the nested
 * UserId at tag 0, skipping it when null, and lPid at tag 1. readFrom reads the same tags as
 * optional, using a class-wide cached UserId for tag 0. equals compares both fields, and display
 * prints them in tag order.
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
public final class QueryPannelReq extends JceStruct implements Cloneable {
    /**
     * 用户信息
     */
    public UserId tUserId = null;
    public long lPid = 0L;

    public String className() {
        return "HUYA.QueryPannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryPannelReq";
    }

    public QueryPannelReq() {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public QueryPannelReq(UserId tUserId, long lPid) {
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
        QueryPannelReq t = (QueryPannelReq) o;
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
        if (null != tUserId) {
            // A null user is left out of the output rather than encoded, so a reader sees tag 0 as
            // absent.
            _os.write(tUserId, 0);
        }
        _os.write(lPid, 1);
    }

    /**
     * Shared by every instance and created lazily on the first readFrom; it gives the stream a
     * UserId object for decoding tag 0.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // The current lPid is passed as the fallback for an absent tag 1, so an unset field stays
        // 0 after reading.
        setLPid(_is.read(lPid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
    }
}
