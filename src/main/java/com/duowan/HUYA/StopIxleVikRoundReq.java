/*
 * Request struct with a UserId under JCE tag 0 and an IxleVikUserContext under tag 1, both null by
 * default. writeTo skips null members. readFrom decodes each tag through a static template object
 * of the matching type, then stores the result through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 关闭播多人连麦一轮
 */
public class StopIxleVikRoundReq extends JceStruct implements Cloneable {

    /**
     * Shared across all instances and built on first use; it only tells the stream which struct
     * type to decode, and the field receives whatever the read call returns.
     */
    static UserId cache_tId;

    static IxleVikUserContext cache_tContext;

    public String className() {
        return "HUYA.StopIxleVikRoundReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopIxleVikRoundReq";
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
     * Calls the setters with the null defaults, so nothing is set until a caller or readFrom does
     * it.
     */
    public StopIxleVikRoundReq() {
        setTId(this.tId);
        setTContext(this.tContext);
    }

    public StopIxleVikRoundReq(UserId tId, IxleVikUserContext tContext) {
        setTId(tId);
        setTContext(tContext);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopIxleVikRoundReq t = (StopIxleVikRoundReq) o;
        // Equality delegates to JceUtil.equals on both nested structs, matching the two fields
        // that hashCode combines.
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.tContext, t.tContext));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.tId);
        result = 31 * result + JceUtil.hashCode(this.tContext);
        return result;
    }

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
        // Absent members produce no tag, so a default-constructed request writes nothing to the
        // stream.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tContext != null) {
            _os.write(this.tContext, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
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
