/*
 * Describes an unsubscribe request made of a user id, a subscriber and an activity, each a nested
 * struct. writeTo encodes each field only when it is non-null, under tags 0, 1 and 2. readFrom
 * decodes the same tags, using class-wide cached instances as templates for the nested reads.
 * equals compares the three fields through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UnsubscribeReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.UnsubscribeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UnsubscribeReq";
    }

    /**
     * All three fields start as null, so a default instance encodes no fields until its setters
     * are called.
     */
    public UnsubscribeReq() {
        setTId(tId);
        setTFrom(tFrom);
        setTTo(tTo);
    }

    public UnsubscribeReq(UserId tId, Subscriber tFrom, Activity tTo) {
        setTId(tId);
        setTFrom(tFrom);
        setTTo(tTo);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Subscriber getTFrom() {
        return tFrom;
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    public Activity getTTo() {
        return tTo;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UnsubscribeReq t = (UnsubscribeReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(tFrom, t.tFrom))
                && (JceUtil.equals(tTo, t.tTo));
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

    /**
     * A null field is left out of the output altogether, so its tag is absent from the encoded
     * data.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tFrom) {
            _os.write(tFrom, 1);
        }
        if (null != tTo) {
            _os.write(tTo, 2);
        }
    }

    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;

    /**
     * Each cache object is created once, on first use, and then reused by every later readFrom
     * call on any instance. It is handed to the read call together with the tag of its field.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        setTFrom((Subscriber) _is.read(cache_tFrom, 1, false));
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        setTTo((Activity) _is.read(cache_tTo, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
    }

    /**
     * Static, so the instances are shared across all UnsubscribeReq objects and threads, not held
     * per object.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;
    static Activity cache_tTo;
}
