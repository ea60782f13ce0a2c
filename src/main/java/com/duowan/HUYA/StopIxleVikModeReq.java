/*
 * Request struct holding a UserId and an IxleVikUserContext, written as JCE tags 0 and 1 and read
 * back from the same tags. Both fields start null and are only serialized when set. Decoding
 * relies on static per-class template objects rather than on the instance's own fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class StopIxleVikModeReq extends JceStruct implements Cloneable {

    /**
     * Static template for decoding tag 0, created lazily on the first readFrom and shared by every
     * instance of this class.
     */
    static UserId cache_tId;

    static IxleVikUserContext cache_tContext;

    public String className() {
        return "HUYA.StopIxleVikModeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopIxleVikModeReq";
    }

    /**
     * 用户身份
     */
    public UserId tId = null;

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * 用户上下文
     */
    public IxleVikUserContext tContext = null;

    public IxleVikUserContext getTContext() {
        return this.tContext;
    }

    public void setTContext(IxleVikUserContext tContext) {
        this.tContext = tContext;
    }

    /**
     * Leaves both fields null, so a request built this way writes no tags at all.
     */
    public StopIxleVikModeReq() {
        setTId(this.tId);
        setTContext(this.tContext);
    }

    public StopIxleVikModeReq(UserId tId, IxleVikUserContext tContext) {
        setTId(tId);
        setTContext(tContext);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopIxleVikModeReq t = (StopIxleVikModeReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.tContext, t.tContext));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.tId);
        result = 31 * result + JceUtil.hashCode(this.tContext);
        return result;
    }

    /**
     * Object.clone copies only the references, so the clone shares its UserId and context objects
     * with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null members are omitted rather than written, so the receiver sees the tag as absent.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tContext != null) {
            _os.write(this.tContext, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The template only tells the read call which struct type to decode for tag 0; the null
        // check builds it once.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));

        if (cache_tContext == null) {
            cache_tContext = new IxleVikUserContext();
        }
        setTContext((IxleVikUserContext) _is.read(cache_tContext, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");

        _ds.display(this.tContext, "tContext");
    }
}
