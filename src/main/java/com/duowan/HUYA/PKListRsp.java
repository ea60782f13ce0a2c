/*
 * Holds the list of PK side entries returned for a PK list request and serializes it as a JCE list
 * under tag 0. readFrom relies on a static one-element list whose single PKSidesItem tells the
 * decoder the element type. equals and display both work on the whole list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PKListRsp extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKListRsp";
    }

    /**
     * vPKSides starts as null rather than as an empty list, so a default response writes no tag 0.
     */
    public PKListRsp() {
          setVPKSides(vPKSides);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are visible here.
     */
    public PKListRsp(ArrayList<PKSidesItem> vPKSides) {
          setVPKSides(vPKSides);
    }

    public ArrayList<PKSidesItem> getVPKSides() {
        return vPKSides;
    }
    public void setVPKSides(ArrayList<PKSidesItem> vPKSides) {
        this.vPKSides = vPKSides;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKListRsp t = (PKListRsp) o;
        return (JceUtil.equals(vPKSides, t.vPKSides)
        );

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
            o =  super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * A null list is omitted, while an empty but non-null list is still written under tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != vPKSides) {
           _os.write(vPKSides, 0);
        }
    }

     /**
      * Shared across all instances and built once, on the first decode.
      */
     static ArrayList<PKSidesItem> cache_vPKSides = null;
    public void readFrom(JceInputStream _is) {
        if (null == cache_vPKSides) {
            // The sample element is needed because generic list types are erased at runtime, so
            // the decoder takes the element type from this item.
            cache_vPKSides = new ArrayList<PKSidesItem>();
            PKSidesItem _item = new PKSidesItem();
            cache_vPKSides.add(_item);
        }
           // The unchecked cast restores the element type, which the generic read cannot express.
           setVPKSides((ArrayList<PKSidesItem>) _is.read(cache_vPKSides, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(vPKSides, "vPKSides");
    }

    public ArrayList<PKSidesItem> vPKSides = null;
}
