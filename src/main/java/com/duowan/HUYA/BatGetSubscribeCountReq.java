/*
 * A JCE struct holding a UserId under tag 0 and a list of Activity under tag 1. readFrom fills
 * both fields from a JceInputStream, using static cache objects as read templates. writeTo emits
 * only the fields that are non-null. equals compares field by field through JceUtil. hashCode
 * returns 0 for every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 批量获取订阅量请求
 */
public final class BatGetSubscribeCountReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    public ArrayList<Activity> vTos = null;

    /**
     * The fields are still null when the setters run, so both stay null.
     */
    public BatGetSubscribeCountReq() {
        setTId(tId);
        setVTos(vTos);
    }

    public BatGetSubscribeCountReq(UserId tId, ArrayList<Activity> vTos) {
        setTId(tId);
        setVTos(vTos);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once on the first readFrom and shared by every instance. The read result, not the
        // cache, is what gets stored.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));

        // The template list holds one sample Activity element, so the reader has an element
        // instance to go by for tag 1.
        if (null == cache_vTos) {
            cache_vTos = new ArrayList<Activity>();
            Activity __var_59 = new Activity();
            cache_vTos.add(__var_59);
        }
        setVTos((ArrayList<Activity>) _is.read(cache_vTos, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream entirely, rather than written as an empty value.
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (vTos != null) {
            _os.write(vTos, 1);
        }
    }

    public String className() {

        return "HUYA.BatGetSubscribeCountReq";
    }

    public String fullClassName() {

        return "com.duowan.HUYA.BatGetSubscribeCountReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Activity> getVTos() {
        return vTos;
    }

    public void setVTos(ArrayList<Activity> vTos) {
        this.vTos = vTos;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Any non-null object of another type makes this cast throw ClassCastException. There is
        // no same-reference shortcut.
        BatGetSubscribeCountReq t = (BatGetSubscribeCountReq) o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(vTos, t.vTos));
    }

    public int hashCode() {
        try {
            // Prints a stack trace on every call and then returns 0, so all instances share one
            // hash value.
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
        } catch (CloneNotSupportedException ex) {
            // The assertion fires only when assertions are enabled. Otherwise a
            // CloneNotSupportedException leaves the result null.
            assert false;
        }
        return o;
    }

    /**
     * Static and lazily set, so concurrent first calls to readFrom may each build a cache.
     */
    static UserId cache_tId;

    static ArrayList<Activity> cache_vTos;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vTos, "vTos");
    }
}
