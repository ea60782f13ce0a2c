/*
 * A JCE struct carrying one list of SubscribeCount under tag 0. readFrom reads it using a static
 * template list, and writeTo writes it only when it is non-null. equals compares the lists through
 * JceUtil. hashCode always returns 0 after printing a stack trace.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 批量获取订阅量回应
 */
public final class BatGetSubscribeCountResp extends JceStruct implements Cloneable {

    public ArrayList<SubscribeCount> vTos = null;

    /**
     * vTos is still null here, so a default instance has no list.
     */
    public BatGetSubscribeCountResp() {
        setVTos(vTos);
    }

    public BatGetSubscribeCountResp(ArrayList<SubscribeCount> vTos) {
        setVTos(vTos);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The shared template is created on the first read and holds one empty SubscribeCount.
        // Later reads reuse it instead of building a new one.
        if (null == cache_vTos) {
            cache_vTos = new ArrayList<SubscribeCount>();
            SubscribeCount __var_60 = new SubscribeCount();
            cache_vTos.add(__var_60);
        }
        setVTos((ArrayList<SubscribeCount>) _is.read(cache_vTos, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, so a reader finds tag 0 absent.
        if (vTos != null) {
            _os.write(vTos, 0);
        }
    }

    public String className() {

        return "HUYA.BatGetSubscribeCountResp";
    }

    public String fullClassName() {

        return "com.duowan.HUYA.BatGetSubscribeCountResp";
    }

    public ArrayList<SubscribeCount> getVTos() {
        return vTos;
    }

    public void setVTos(ArrayList<SubscribeCount> vTos) {
        this.vTos = vTos;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // There is no type check before the cast, so comparing with another type throws
        // ClassCastException.
        BatGetSubscribeCountResp t = (BatGetSubscribeCountResp) o;
        return (JceUtil.equals(vTos, t.vTos));
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns the same hash, 0.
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
            // Without assertions enabled, a failed clone returns null.
            assert false;
        }
        return o;
    }

    static ArrayList<SubscribeCount> cache_vTos;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vTos, "vTos");
    }
}
