/*
 * Carries only a PK session id, writing it as a single JCE field under tag 0; readFrom decodes the
 * same tag, and equals compares the id alone, so peers exchanging this notice must agree on that
 * tag number.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKRoundStartNotice extends JceStruct implements Cloneable {
    public long lPKSessionId;

    public String className() {
        return "HUYA.PKRoundStartNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKRoundStartNotice";
    }

    public PKRoundStartNotice() {
        this.lPKSessionId = 0;
    }

    public PKRoundStartNotice(long lPKSessionId) {
        this.lPKSessionId = 0;
        this.lPKSessionId = lPKSessionId;
    }

    public long getLPKSessionId() {
        return this.lPKSessionId;
    }

    public void setLPKSessionId(long lPKSessionId) {
        this.lPKSessionId = lPKSessionId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.lPKSessionId, ((PKRoundStartNotice) o).lPKSessionId);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // The only field is a primitive long, so the shallow copy is fully independent; the
            // catch cannot run since the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPKSessionId, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The read is not required: when tag 0 is absent the current id is passed back and kept,
        // so a new notice stays at 0.
        setLPKSessionId(_is.read(this.lPKSessionId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.lPKSessionId, "lPKSessionId");
    }
}
