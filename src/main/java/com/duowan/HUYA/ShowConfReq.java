/*
 * Holds a request made of a UserId and an lPid value and encodes it in the JCE tagged format.
 * writeTo puts tUserId under tag 0 and lPid under tag 1, and readFrom reads the same two tags
 * back. equals compares both fields, clone makes a shallow copy, and display prints each field
 * under its name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowConfReq extends JceStruct implements Cloneable {

    /**
     * Every instance shares this field. It is created on the first readFrom and passed to the
     * stream as the prototype for decoding tag 0.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lPid = 0;

    public String className() {
        return "HUYA.ShowConfReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ShowConfReq";
    }

    public ShowConfReq() {
        setTUserId(this.tUserId);
        setLPid(this.lPid);
    }

    public ShowConfReq(UserId tUserId2, long lPid2) {
        setTUserId(tUserId2);
        setLPid(lPid2);
    }

    /**
     * 用户id
     */
    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId2) {
        this.tUserId = tUserId2;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid2) {
        this.lPid = lPid2;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShowConfReq t = (ShowConfReq) o;
        if (!JceUtil.equals(this.tUserId, t.tUserId) || !JceUtil.equals(this.lPid, t.lPid)) {
            z = false;
        }
        return z;
    }

    /**
     * Each call prints a stack trace and returns 0, so equal requests always get equal hashes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null tUserId is left out of the output, so tag 0 is absent. lPid is always written,
        // even when it is 0.
        if (this.tUserId != null) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPid, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Both reads are optional. For lPid, the current value is given as the result to use when
        // tag 1 is absent.
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        setLPid(_is.read(this.lPid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lPid, "lPid");
    }
}
