/*
 * Holds an int under tag 0 and a string under tag 1 as a JCE struct; writeTo writes them and
 * readFrom parses them in that order. Unlike the other structs here it has no getters or setters,
 * so callers use the public fields directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKPrivilege extends JceStruct implements Cloneable {
    public int iPrivilege = 0;
    public String sTips = "";

    public PKPrivilege() {
    }

    public PKPrivilege(int iPrivilege, String sTips) {
        this.iPrivilege = iPrivilege;
        this.sTips = sTips;
    }

    public String className() {
        return "HUYA.PKPrivilege";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PKPrivilege pKPrivilege = (PKPrivilege) other;
        if (JceUtil.equals(this.iPrivilege, pKPrivilege.iPrivilege) && JceUtil.equals(this.sTips, pKPrivilege.sTips)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKPrivilege";
    }

    /**
     * Always prints a stack trace and returns 0, so every instance hashes alike and hash-based
     * collections place them all in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iPrivilege is the fallback when tag 0 is absent; the string is read with
        // readString and no fallback value.
        this.iPrivilege = jceInputStream.read(this.iPrivilege, 0, false);
        this.sTips = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iPrivilege, 0);
        String tips = this.sTips;
        // A null sTips is left out entirely, so only tag 0 reaches the stream.
        if (tips != null) {
            jceOutputStream.write(tips, 1);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iPrivilege, "iPrivilege");
        jceDisplayer.display(this.sTips, "sTips");
    }
}
