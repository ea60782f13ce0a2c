/*
 * JCE value struct of two ints, a flag at tag 0 and a variety at tag 1, with getters, setters and
 * a two-argument constructor. equals, hashCode, writeTo and readFrom all cover the same two
 * fields, so an instance that is written and read back compares equal to the original.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A super fan's flag and variety.
 */
public class SuperFansInfo extends JceStruct implements Cloneable {

    public int iSFFlag = 0;
    public int iSFVariety = 0;

    public SuperFansInfo() {
    }

    /**
     * Sets both fields at once. Ints have no null case, so any values are encoded exactly as
     * given.
     */
    public SuperFansInfo(int iSFFlag, int iSFVariety) {
        this.iSFFlag = iSFFlag;
        this.iSFVariety = iSFVariety;
    }

    public String className() {
        return "HUYA.SuperFansInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansInfo";
    }

    public int getISFFlag() {
        return iSFFlag;
    }

    public void setISFFlag(int iSFFlag) {
        this.iSFFlag = iSFFlag;
    }

    public int getISFVariety() {
        return iSFVariety;
    }

    public void setISFVariety(int iSFVariety) {
        this.iSFVariety = iSFVariety;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SuperFansInfo t = (SuperFansInfo) o;
        return JceUtil.equals(iSFFlag, t.iSFFlag)
                && JceUtil.equals(iSFVariety, t.iSFVariety);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iSFFlag), JceUtil.hashCode(iSFVariety)});
    }

    @Override
    public Object clone() {
        // Defers to the superclass clone and returns null if that throws
        // CloneNotSupportedException, so callers must handle a null result.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iSFFlag, 0);
        os.write(iSFVariety, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current values serve as defaults, so an absent tag keeps 0 on a fresh object.
        iSFFlag = is.read(iSFFlag, 0, false);
        iSFVariety = is.read(iSFVariety, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iSFFlag, "iSFFlag");
        ds.display(iSFVariety, "iSFVariety");
    }
}
