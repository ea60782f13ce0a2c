/*
 * Request message pairing a user identity with an lPid for a panel query, encoded as a JCE struct.
 * The user goes under tag 0 and is written only when non-null; lPid always goes under tag 1.
 * readFrom mirrors that layout with both tags optional and decodes the user through a lazily built
 * static UserId. equals checks both fields with JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询面板的请求
 */
public final class QueryShowPanelReq extends JceStruct implements Cloneable {
    /**
     * 用户信息
     */
    public UserId tUserId = null;
    public long lPid = 0L;

    public String className() {
        return "HUYA.QueryShowPanelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryShowPanelReq";
    }

    /**
     * Both fields start at their defaults, null and 0, so writeTo on a fresh instance emits only
     * tag 1.
     */
    public QueryShowPanelReq() {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public QueryShowPanelReq(UserId tUserId, long lPid) {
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
        QueryShowPanelReq t = (QueryShowPanelReq) o;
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
        // Guarding the nested struct keeps a null tUserId off the wire instead of passing null to
        // the stream.
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }
        _os.write(lPid, 1);
    }

    /**
     * Static, so one UserId is built the first time any instance reads and is reused by later
     * readFrom calls.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // Tags 0 and 1 here must stay aligned with writeTo, or the fields would decode into the
        // wrong slots.
        setLPid(_is.read(lPid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
    }
}
