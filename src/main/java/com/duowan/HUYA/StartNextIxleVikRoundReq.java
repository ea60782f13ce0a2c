/*
 * Serializes a request made of a UserId and an IxleVikUserContext as JCE tags 0 and 1. writeTo
 * drops either field when it is null, while readFrom restores them through static prototype
 * objects that are created on first use and shared by all instances. equals, hashCode and display
 * each cover the same two fields, so adding a field means updating every one of these methods and
 * both serialization methods together.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartNextIxleVikRoundReq extends JceStruct implements Cloneable {

    /**
     * Created lazily in readFrom and then kept for the life of the class, shared by every decode.
     */
    static UserId cache_tId;

    static IxleVikUserContext cache_tContext;

    public String className() {
        return "HUYA.StartNextIxleVikRoundReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartNextIxleVikRoundReq";
    }

    public UserId tId = null;
    public IxleVikUserContext tContext = null;

    /**
     * Only re-applies the null initial values through the setters; no field is filled in.
     */
    public StartNextIxleVikRoundReq() {
        setTId(tId);
        setTContext(tContext);
    }

    public StartNextIxleVikRoundReq(UserId tId, IxleVikUserContext tContext) {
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartNextIxleVikRoundReq that = (StartNextIxleVikRoundReq) obj;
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

    /**
     * The copy shares its UserId and IxleVikUserContext objects with the original.
     */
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
     * Tag numbers here must match those in readFrom, since the stream identifies fields by tag and
     * not by position.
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
     * The prototype check must run before its read, because the read needs a non-null pattern
     * object of the nested type.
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

    /**
     * The level argument is handed to JceDisplayer, which uses it for nesting when this struct
     * appears inside another.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tContext, "tContext");
    }

}
