/*
 * Holds a source id string and a long pid and moves them through the JCE tagged format. writeTo
 * emits sSrcId at tag 0, only when it is non-null, and lPid at tag 1. readFrom reads the same tags
 * back through the setters, and equals, hashCode and clone cover both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 清缓存请求
 */
public class LTClearCacheReq extends JceStruct implements Cloneable {
    public String sSrcId = "";
    public long lPid = 0;

    public String className() {
        return "HUYA.LTClearCacheReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LTClearCacheReq";
    }

    /**
     * The field initializers ("" and 0) are the defaults; the setter calls keep them.
     */
    public LTClearCacheReq() {
        setSSrcId(this.sSrcId);
        setLPid(this.lPid);
    }

    public LTClearCacheReq(String sSrcId, long lPid) {
        setSSrcId(sSrcId);
        setLPid(lPid);
    }

    public String getSSrcId() {
        return this.sSrcId;
    }

    public void setSSrcId(String pay) {
        this.sSrcId = pay;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long pay) {
        this.lPid = pay;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never counts as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LTClearCacheReq t = (LTClearCacheReq) o;
        return JceUtil.equals(this.sSrcId, t.sSrcId)
                && JceUtil.equals(this.lPid, t.lPid);
    }

    /**
     * With field hashes a and b, Arrays.hashCode gives 31*(31*1+a)+b = 961+31a+b, so swapping the
     * two values generally changes the result.
     */
    @Override
    public int hashCode() {
        int[] value = new int[2];
        value[0] = JceUtil.hashCode(this.sSrcId);
        value[1] = JceUtil.hashCode(this.lPid);
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        // The copy is shallow; both fields are immutable values, so the copy and the original do
        // not affect each other.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // write 'sSrcId' type is 'string', value is 'sSrcId'
        if (null != sSrcId) {
            // A null sSrcId is skipped, so on read tag 0 is simply absent.
            _os.write(sSrcId, 0);
        }
        // write 'lPid' type is 'long', value is 'lPid'
        _os.write(lPid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in the order writeTo writes them, 0 then 1.
        setSSrcId(_is.readString(0, false));
        setLPid(_is.read(lPid, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSrcId, "sSrcId");
        _ds.display(lPid, "lPid");
    }

}
