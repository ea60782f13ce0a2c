/*
 * Holds a phone push setting made of a user id, an integer type and an integer switch, and
 * transfers it through the JCE tagged format. writeTo stores lUid, iType and iSwitch under tags 0,
 * 1 and 2, and readFrom restores them from the same tags, leaving a field unchanged when its tag
 * is absent. equals compares all three values, and display prints them as text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PhonePushConf extends JceStruct implements Cloneable {
    public int iSwitch;
    public int iType;
    public long lUid;

    public String className() {
        return "HUYA.PhonePushConf";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PhonePushConf";
    }

    public PhonePushConf() {
        this.lUid = 0;
        this.iType = 0;
        this.iSwitch = 0;
    }

    public PhonePushConf(long lUid, int iType, int iSwitch) {
        this.lUid = 0;
        this.iType = 0;
        this.iSwitch = 0;
        this.lUid = lUid;
        this.iType = iType;
        this.iSwitch = iSwitch;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getISwitch() {
        return this.iSwitch;
    }

    public void setISwitch(int iSwitch) {
        this.iSwitch = iSwitch;
    }

    public boolean equals(Object o) {
        // Null and objects of any other class compare unequal; an instance compared with itself
        // passes through the field checks and returns true.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhonePushConf t = (PhonePushConf) o;
        if (JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iSwitch, t.iSwitch)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // With only primitive fields, the shallow copy is independent; the catch branch cannot
            // run because the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        _os.write(this.iType, 1);
        _os.write(this.iSwitch, 2);
    }

    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(this.lUid, 0, false));
        setIType(_is.read(this.iType, 1, false));
        setISwitch(_is.read(this.iSwitch, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The first field is printed under the label uid, not lUid, so the text output and the
        // field name differ here.
        _ds.display(this.lUid, "uid");
        _ds.display(this.iType, "iType");
        _ds.display(this.iSwitch, "iSwitch");
    }
}
