/*
 * Response message holding a single prop name as a JCE struct. writeTo emits sPropsName under tag
 * 1 only when it is non-null, and readFrom reads tag 1 back as an optional string. The two must
 * agree on that tag for a round trip to restore the name. equals compares the name through
 * JceUtil, and display prints it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 道具Name
 */
public final class PropsNameRsp extends JceStruct implements Cloneable {
    /**
     * 道具Name
     */
    public String sPropsName = "";

    public String className() {
        return "HUYA.PropsNameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PropsNameRsp";
    }

    public PropsNameRsp() {
        setSPropsName(sPropsName);
    }

    public PropsNameRsp(String sPropsName) {
        setSPropsName(sPropsName);
    }

    public String getSPropsName() {
        return sPropsName;
    }

    public void setSPropsName(String sPropsName) {
        this.sPropsName = sPropsName;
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
        PropsNameRsp t = (PropsNameRsp) o;
        return (JceUtil.equals(sPropsName, t.sPropsName));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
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

    public void writeTo(JceOutputStream _os) {
        // A null name is skipped entirely rather than written, so the encoded form has no tag 1
        // and the receiver sees the field as absent.
        if (null != sPropsName) {
            _os.write(sPropsName, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // No current value is passed as a fallback here; the result of readString goes straight
        // into the setter and replaces the field.
        setSPropsName(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sPropsName, "sPropsName");
    }
}
