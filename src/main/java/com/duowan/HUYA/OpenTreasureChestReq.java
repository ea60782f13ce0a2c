/*
 * Carries a request to open a treasure chest as a JCE record: a UserId struct at tag 0 and a
 * numeric id at tag 1. Its layout and code mirror the box request. writeTo and readFrom must keep
 * the same tag numbers so that peers can decode the record.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 打开宝箱请求
 */
public final class OpenTreasureChestReq extends JceStruct implements Cloneable {

    public UserId tUserId = null;
    public long lPid = 0L;

    /**
     * Runs the setters on the initial values, leaving tUserId null and lPid 0.
     */
    public OpenTreasureChestReq() {
        setTUserId(this.tUserId);
        setLPid(this.lPid);
    }

    public OpenTreasureChestReq(UserId tUserId, long lPid) {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public String className() {
        return "HUYA.OpenTreasureChestReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenTreasureChestReq";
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

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OpenTreasureChestReq t = (OpenTreasureChestReq) o;

        return JceUtil.equals(this.tUserId, t.tUserId) && JceUtil.equals(this.lPid, t.lPid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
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
        // Skips tag 0 when no user id is set, so the encoded record may hold only tag 1.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPid, 1);
    }

    /**
     * One prototype for the whole class, created on the first readFrom and passed to the stream to
     * name the struct type expected under tag 0.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));

        // The numeric id at tag 1 is read after the struct, keeping the ascending tag order used
        // by writeTo.
        setLPid(_is.read(this.lPid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lPid, "lPid");
    }
}
