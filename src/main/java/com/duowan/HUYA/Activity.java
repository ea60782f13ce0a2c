/*
 * Two-field Jce struct: iType goes out as tag 0 on every write, and sKey as tag 1 only when
 * non-null. readFrom reads the same tags as optional. equals and hashCode cover both fields, clone
 * delegates to the superclass and returns null if it throws, and display labels each field by
 * name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The target of a subscription: its type (e.g. 2 for a presenter) and its key (the uid as text).
 */
public class Activity extends JceStruct implements Cloneable {

    public int iType = 0;
    public String sKey = "";

    public Activity() {
    }

    /**
     * Stores both values as given; a null sKey leaves tag 1 out of writeTo.
     */
    public Activity(int iType, String sKey) {
        this.iType = iType;
        this.sKey = sKey;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    public String className() {
        return "HUYA.Activity";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Activity";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Activity t = (Activity) o;
        return JceUtil.equals(iType, t.iType)
                && JceUtil.equals(sKey, t.sKey);
    }

    /**
     * Hashes the two JceUtil field hashes as an int array, covering the same fields equals
     * compares.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iType), JceUtil.hashCode(sKey)});
    }

    public int getIType() {
        return iType;
    }

    public String getSKey() {
        return sKey;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iType, 0);
        if (sKey != null) {
            os.write(sKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag numbers must match writeTo's 0 and 1; sKey is replaced by whatever readString
        // returns.
        iType = is.read(iType, 0, false);
        sKey = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iType, "iType");
        ds.display(sKey, "sKey");
    }
}
