/*
 * Carries a UserId and an IxleVikUserContext and serializes them as JCE tags 0 and 1. Each write
 * step skips a null field, and readFrom fills the fields back from those tags using two lazily
 * built static prototypes that all instances share. Because the reader looks fields up by tag,
 * changing a tag number on only one side loses that field. equals, hashCode and display all work
 * over the same pair of fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartIxleVikReadyReq extends JceStruct implements Cloneable {

    /**
     * Shared across all instances; only built when the first readFrom finds it null.
     */
    static UserId cache_tId;

    static IxleVikUserContext cache_tContext;

    public String className() {
        return "HUYA.StartIxleVikReadyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartIxleVikReadyReq";
    }

    public UserId tId = null;
    public IxleVikUserContext tContext = null;

    public StartIxleVikReadyReq() {
        setTId(tId);
        setTContext(tContext);
    }

    public StartIxleVikReadyReq(UserId tId, IxleVikUserContext tContext) {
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
        // Requires the exact same runtime class, which keeps equals symmetric when subclasses
        // exist.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartIxleVikReadyReq that = (StartIxleVikReadyReq) obj;
        return JceUtil.equals(tId, that.tId)
                && JceUtil.equals(tContext, that.tContext);
    }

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

    /**
     * A null field is left out of the stream entirely rather than written as an empty value.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tContext) {
            _os.write(tContext, 1);
        }
    }

    /**
     * Both fields are read with the optional flag false, so a stream that lacks a tag does not
     * make the decode fail at this point.
     */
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
