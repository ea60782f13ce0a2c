/*
 * Holds a noble level, a nested NobleLevelAttr and a validity time, and moves them through the JCE
 * tagged format at tags 0, 1 and 2. equals and hashCode use all three fields, and display prints
 * them for logs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A user's noble level and level attribute.
 */
public class NobleInfo extends JceStruct implements Cloneable {

    /**
     * Created once on the first readFrom and shared by all instances. It tells the stream to
     * decode tag 1 as a NobleLevelAttr.
     */
    static NobleLevelAttr cache_tLevelAttr;

    public int iNobleLevel = 0;
    public NobleLevelAttr tLevelAttr = null;
    /** When the noble standing ends (the VIP list's badge keeps it). */
    public long lValidDate = 0;

    public NobleInfo() {
    }

    /**
     * lValidDate is not a parameter, so it stays 0, and writeTo still sends that 0 at tag 2.
     */
    public NobleInfo(int iNobleLevel, NobleLevelAttr tLevelAttr) {
        this.iNobleLevel = iNobleLevel;
        this.tLevelAttr = tLevelAttr;
    }

    public String className() {
        return "HUYA.NobleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleInfo";
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public void setINobleLevel(int iNobleLevel) {
        this.iNobleLevel = iNobleLevel;
    }

    public NobleLevelAttr getTLevelAttr() {
        return tLevelAttr;
    }

    public void setTLevelAttr(NobleLevelAttr tLevelAttr) {
        this.tLevelAttr = tLevelAttr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NobleInfo t = (NobleInfo) o;
        // All three fields are compared, lValidDate included, which matches the set hashCode
        // hashes.
        return JceUtil.equals(iNobleLevel, t.iNobleLevel)
                && JceUtil.equals(tLevelAttr, t.tLevelAttr)
                && JceUtil.equals(lValidDate, t.lValidDate);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(tLevelAttr),
                JceUtil.hashCode(lValidDate)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws CloneNotSupportedException, the caller gets null instead of an
            // exception.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iNobleLevel, 0);
        // A null tLevelAttr leaves tag 1 out, while both numbers are always written.
        if (tLevelAttr != null) {
            os.write(tLevelAttr, 1);
        }
        os.write(lValidDate, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iNobleLevel = is.read(iNobleLevel, 0, false);
        if (cache_tLevelAttr == null) {
            cache_tLevelAttr = new NobleLevelAttr();
        }
        // The JceStruct cast selects the struct overload of read. Tag 1 is optional.
        tLevelAttr = (NobleLevelAttr) is.read((JceStruct) cache_tLevelAttr, 1, false);
        lValidDate = is.read(lValidDate, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iNobleLevel, "iNobleLevel");
        ds.display(tLevelAttr, "tLevelAttr");
        ds.display(lValidDate, "lValidDate");
    }
}
