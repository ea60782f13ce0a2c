/*
 * Request message carrying one prop ID as a JCE struct for the TAF wire format. writeTo puts
 * lPropId under tag 1. readFrom reads the same tag back as optional, passing the current value in
 * as the default. equals compares the ID alone, and display renders it for debugging.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询道具名称的请求
 */
public final class PropsNameReq extends JceStruct implements Cloneable {
    /**
     * 道具ID
     */
    public long lPropId = 0L;

    public String className() {
        return "HUYA.PropsNameReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PropsNameReq";
    }

    /**
     * The no-arg constructor routes the initializer's 0 through the setter, so a fresh request
     * carries ID 0.
     */
    public PropsNameReq() {
        setLPropId(lPropId);
    }

    public PropsNameReq(long lPropId) {
        setLPropId(lPropId);
    }

    public long getLPropId() {
        return lPropId;
    }

    public void setLPropId(long lPropId) {
        this.lPropId = lPropId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        PropsNameReq t = (PropsNameReq) o;
        return (JceUtil.equals(lPropId, t.lPropId));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone. The class implements Cloneable, so the catch
     * branch exists only to satisfy the checked exception.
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

    public void writeTo(JceOutputStream _os) {
        _os.write(lPropId, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 1 must match the tag used in writeTo; the false flag marks the field as optional.
        setLPropId(_is.read(lPropId, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPropId, "lPropId");
    }
}
