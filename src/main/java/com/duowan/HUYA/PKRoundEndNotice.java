/*
 * Holds a notice that carries a PK session id and an integer reason, and converts it to and from
 * the JCE tagged binary format. writeTo emits the session id under tag 0 and the reason under tag
 * 1, and readFrom reads the same tags back, so the two methods must keep matching tag numbers for
 * a peer to decode the message. display renders both fields as text, and equals compares them by
 * value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKRoundEndNotice extends JceStruct implements Cloneable {
    public long lPKSessionId;
    public int iReason;

    public String className() {
        return "HUYA.PKRoundEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKRoundEndNotice";
    }

    public PKRoundEndNotice() {
        this.lPKSessionId = 0;
        this.iReason = 0;
    }

    public PKRoundEndNotice(long lPKSessionId, int iReason) {
        this.lPKSessionId = 0;
        this.iReason = 0;
        this.lPKSessionId = lPKSessionId;
        this.iReason = iReason;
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
        PKRoundEndNotice t = (PKRoundEndNotice) o;
        // Equal only when both the session id and the reason match, so session 7 with reason 1
        // differs from session 7 with reason 2.
        if (JceUtil.equals(this.lPKSessionId, t.lPKSessionId) && JceUtil.equals(this.iReason, t.iReason)) {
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
            // Both fields are primitives, so the shallow copy from Object.clone shares no state
            // with the original; the catch branch cannot run because the class implements
            // Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPKSessionId, 0);
        _os.write(this.iReason, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as the fallback and false as the required flag,
        // so a tag missing from the stream leaves that field as it was, which is 0 on a freshly
        // built notice.
        setLPKSessionId(_is.read(this.lPKSessionId, 0, false));
        setIReason(_is.read(this.iReason, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPKSessionId, "lPKSessionId");
        _ds.display(this.iReason, "iReason");
    }
}
