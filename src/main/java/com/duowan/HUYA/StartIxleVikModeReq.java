/*
 * Converts a request holding a UserId and an IxleVikUserContext to and from the JCE tagged binary
 * format. writeTo emits each non-null field under a fixed tag (tId as 0, tContext as 1), and
 * readFrom reads the same tags back, so the two methods must keep identical numbering. The static
 * cache fields are shared by every instance and are created only on the first decode. equals and
 * hashCode are built from the same two fields, and display prints both for debugging.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartIxleVikModeReq extends JceStruct implements Cloneable {

    /**
     * Static and lazily created, so one UserId instance is handed to every decode of this class as
     * the pattern for the nested struct at tag 0.
     */
    static UserId cache_tId;

    static IxleVikUserContext cache_tContext;

    public String className() {
        return "HUYA.StartIxleVikModeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartIxleVikModeReq";
    }

    public UserId tId = null;
    public IxleVikUserContext tContext = null;

    /**
     * The fields already start as null, so routing them through the setters leaves both unset.
     */
    public StartIxleVikModeReq() {
        setTId(tId);
        setTContext(tContext);
    }

    public StartIxleVikModeReq(UserId tId, IxleVikUserContext tContext) {
        setTId(tId);
        setTContext(tContext);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public IxleVikUserContext getTContext() {
        return tContext;
    }

    public void setTContext(IxleVikUserContext tContext) {
        this.tContext = tContext;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() rather than instanceof means an instance of a subclass is never equal to a
        // plain StartIxleVikModeReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartIxleVikModeReq that = (StartIxleVikModeReq) obj;
        return JceUtil.equals(tId, that.tId)
                && JceUtil.equals(tContext, that.tContext);
    }

    /**
     * Arrays.hashCode over the two field hashes a and b yields 961 + 31a + b, so equal objects
     * hash alike.
     */
    public int hashCode() {
        int[] hashCodes = new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(tContext)
        };
        return Arrays.hashCode(hashCodes);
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
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tContext) {
            _os.write(tContext, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_tContext) {
            cache_tContext = new IxleVikUserContext();
        }
        setTContext((IxleVikUserContext) _is.read(cache_tContext, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tContext, "tContext");
    }

}
