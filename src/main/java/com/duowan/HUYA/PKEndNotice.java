/*
 * Notifies that a PK session has ended, carrying the session id at tag 0 and an integer reason at
 * tag 1 in a JCE record. Both fields are primitives, so writeTo always emits both tags and
 * readFrom needs no prototype objects. The two methods must agree on the tag numbers.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * PK结束通知
 */
public final class PKEndNotice extends JceStruct implements Cloneable {

    public long lPKSessionId = 0L;
    public int iReason = 0;

    /**
     * Re-applies the zero defaults through the setters.
     */
    public PKEndNotice() {
        setLPKSessionId(this.lPKSessionId);
        setIReason(this.iReason);
    }

    public PKEndNotice(long lPKSessionId, int iReason) {
        setLPKSessionId(lPKSessionId);
        setIReason(iReason);
    }

    public String className() {
        return "HUYA.PKEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKEndNotice";
    }

    public long getLPKSessionId() {
        return this.lPKSessionId;
    }

    public void setLPKSessionId(long lPKSessionId) {
        this.lPKSessionId = lPKSessionId;
    }

    public int getIReason() {
        return this.iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PKEndNotice t = (PKEndNotice) o;

        // Equal only for the same class with the same session id and reason.
        return JceUtil.equals(this.lPKSessionId, t.lPKSessionId) && JceUtil.equals(this.iReason, t.iReason);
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
        // Written in ascending tag order, the same order readFrom uses.
        _os.write(this.lPKSessionId, 0);
        _os.write(this.iReason, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Each field's current value is passed as the stream's default for an absent optional tag,
        // so a default-constructed notice keeps 0 for a missing tag.
        setLPKSessionId(_is.read(this.lPKSessionId, 0, false));

        setIReason(_is.read(this.iReason, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPKSessionId, "lPKSessionId");
        _ds.display(this.iReason, "iReason");
    }
}
