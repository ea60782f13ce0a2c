/*
 * Wraps a single user id as a serializable struct. writeTo stores it under tag 0, readFrom reads
 * it back from the same tag, and equals compares the id through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TopSubUserValue extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.TopSubUserValue";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TopSubUserValue";
    }

    /**
     * The field initializer has already set lUid to 0 before this runs, so the call keeps that
     * default.
     */
    public TopSubUserValue() {
        setLUid(lUid);
    }

    public TopSubUserValue(long lUid) {
        setLUid(lUid);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;

        TopSubUserValue t = (TopSubUserValue) o;
        return (JceUtil.equals(lUid, t.lUid));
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
     * Tag 0 is the only tag this struct uses. readFrom must read the value from that same tag.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
    }

    public long lUid = 0;

    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(lUid, 0, false));
    }

    /**
     * The output lists the value under the label uid, not under the field name lUid.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "uid");
    }

}
