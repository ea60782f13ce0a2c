/*
 * Guard record with lPid and iGuardLevel at tags 0 and 1 and an icon string at tag 2. equals and
 * hashCode use only the first two fields, so two instances that differ only in sIcon compare equal
 * and hash alike. writeTo, readFrom and display still cover all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A guard of a presenter and the guard level.
 */
public class GuardInfo extends JceStruct implements Cloneable {

    public long lPid = 0;
    public int iGuardLevel = 0;
    /**
     * sIcon is left out of equality and hashing. Neither constructor nor any setter assigns it, so
     * it changes only through direct assignment or readFrom.
     */
    public String sIcon = "";

    public GuardInfo() {
    }

    /**
     * This constructor leaves sIcon at its empty-string default.
     */
    public GuardInfo(long lPid, int iGuardLevel) {
        this.lPid = lPid;
        this.iGuardLevel = iGuardLevel;
    }

    public String className() {
        return "HUYA.GuardInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuardInfo";
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIGuardLevel() {
        return iGuardLevel;
    }

    public void setIGuardLevel(int iGuardLevel) {
        this.iGuardLevel = iGuardLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only lPid and iGuardLevel are compared, so an icon difference never makes two guards
        // unequal.
        GuardInfo t = (GuardInfo) o;
        return JceUtil.equals(lPid, t.lPid)
                && JceUtil.equals(iGuardLevel, t.iGuardLevel);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, in a fixed order, so equal objects
        // always get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPid), JceUtil.hashCode(iGuardLevel)});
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
        os.write(lPid, 0);
        os.write(iGuardLevel, 1);
        // A null sIcon is skipped, while the two numbers are always written.
        if (sIcon != null) {
            os.write(sIcon, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        lPid = is.read(lPid, 0, false);
        iGuardLevel = is.read(iGuardLevel, 1, false);
        // Unlike the numeric reads, the string goes through readString, which takes no current
        // value to fall back on.
        sIcon = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lPid, "lPid");
        ds.display(iGuardLevel, "iGuardLevel");
        ds.display(sIcon, "sIcon");
    }
}
