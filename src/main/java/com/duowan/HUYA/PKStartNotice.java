/*
 * Announces the start of a PK session, carrying the session id and two Imid values labelled left
 * and right, and converts them to and from the JCE tagged format. The session id goes under tag 0,
 * the left Imid under tag 1 and the right under tag 2; readFrom uses the same tags, so the two
 * methods must change together. equals compares all three values, and display prints them in tag
 * order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKStartNotice extends JceStruct implements Cloneable {
    public long lLeftImid;
    public long lPKSessionId;
    public long lRightImid;

    public String className() {
        return "HUYA.PKStartNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKStartNotice";
    }

    public PKStartNotice() {
        this.lPKSessionId = 0;
        this.lLeftImid = 0;
        this.lRightImid = 0;
    }

    /**
     * Arguments come in tag order: session id, then left Imid, then right Imid.
     */
    public PKStartNotice(long lPKSessionId, long lLeftImid, long lRightImid) {
        this.lPKSessionId = 0;
        this.lLeftImid = 0;
        this.lRightImid = 0;
        this.lPKSessionId = lPKSessionId;
        this.lLeftImid = lLeftImid;
        this.lRightImid = lRightImid;
    }

    public long getLPKSessionId() {
        return this.lPKSessionId;
    }

    public void setLPKSessionId(long lPKSessionId) {
        this.lPKSessionId = lPKSessionId;
    }

    public long getLLeftImid() {
        return this.lLeftImid;
    }

    public void setLLeftImid(long lLeftImid) {
        this.lLeftImid = lLeftImid;
    }

    public long getLRightImid() {
        return this.lRightImid;
    }

    public void setLRightImid(long lRightImid) {
        this.lRightImid = lRightImid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKStartNotice t = (PKStartNotice) o;
        // Left and right are compared position by position, so a notice with left 1 and right 2 is
        // not equal to one with left 2 and right 1, even for the same session.
        if (JceUtil.equals(this.lPKSessionId, t.lPKSessionId) && JceUtil.equals(this.lLeftImid, t.lLeftImid) && JceUtil.equals(this.lRightImid, t.lRightImid)) {
            return true;
        }
        return false;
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
            // All three fields are longs, so the shallow copy shares nothing with the original;
            // the catch is unreachable while the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPKSessionId, 0);
        _os.write(this.lLeftImid, 1);
        _os.write(this.lRightImid, 2);
    }

    public void readFrom(JceInputStream _is) {
        // Reads are not required: a missing tag returns the value passed in, so the field keeps
        // what it held before the call.
        setLPKSessionId(_is.read(this.lPKSessionId, 0, false));
        setLLeftImid(_is.read(this.lLeftImid, 1, false));
        setLRightImid(_is.read(this.lRightImid, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        // One displayer writes all three fields at the given indentation level, appending to the
        // caller's builder.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPKSessionId, "lPKSessionId");
        _ds.display(this.lLeftImid, "lLeftImid");
        _ds.display(this.lRightImid, "lRightImid");
    }
}
