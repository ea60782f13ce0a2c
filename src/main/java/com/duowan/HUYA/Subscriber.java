/*
 * JCE struct pairing an int type at tag 0 with a string key at tag 1. equals and hashCode compare
 * both fields through JceUtil, so two instances with the same type and key match in sets and as
 * map keys.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The subscribing side of a subscription: its type and key (the uid as text).
 */
public class Subscriber extends JceStruct implements Cloneable {

    public int iType = 0;
    public String sKey = "";

    public Subscriber() {
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    public String className() {
        return "HUYA.Subscriber";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Subscriber";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Subscriber t = (Subscriber) o;
        return JceUtil.equals(iType, t.iType)
                && JceUtil.equals(sKey, t.sKey);
    }

    @Override
    public int hashCode() {
        // Hashes the two per-field hashes as an int array. This stays consistent with equals
        // because both use the same two fields.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iType), JceUtil.hashCode(sKey)});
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
        // A null key is left out rather than written, so the reader sees tag 1 as absent.
        if (sKey != null) {
            os.write(sKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iType = is.read(iType, 0, false);
        // Unlike iType, the key is read with no default, so sKey takes the stream's result for tag
        // 1 even when that tag is missing.
        sKey = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iType, "iType");
        ds.display(sKey, "sKey");
    }
}
