/*
 * Pairs a noble level with an attribute type and carries them in the JCE tagged format, with the
 * level at tag 0 and the type at tag 1. Its wire layout is the same as NobleLevelInfo's, two ints
 * at tags 0 and 1, so bytes written by one read field for field into the other.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A noble level and its attribute type.
 */
public class NobleLevelAttr extends JceStruct implements Cloneable {

    public int iNobleLevel = 0;
    public int iAttrType = 0;

    public NobleLevelAttr() {
    }

    /**
     * Values are stored as given, and no range is checked.
     */
    public NobleLevelAttr(int iNobleLevel, int iAttrType) {
        this.iNobleLevel = iNobleLevel;
        this.iAttrType = iAttrType;
    }

    public String className() {
        return "HUYA.NobleLevelAttr";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleLevelAttr";
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public void setINobleLevel(int iNobleLevel) {
        this.iNobleLevel = iNobleLevel;
    }

    public int getIAttrType() {
        return iAttrType;
    }

    public void setIAttrType(int iAttrType) {
        this.iAttrType = iAttrType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NobleLevelAttr t = (NobleLevelAttr) o;
        // Two instances are equal only when both ints match and the classes are identical, so a
        // NobleLevelInfo holding the same numbers never equals one.
        return JceUtil.equals(iNobleLevel, t.iNobleLevel)
                && JceUtil.equals(iAttrType, t.iAttrType);
    }

    @Override
    public int hashCode() {
        // Hashes the two fields in order via Arrays.hashCode, so equal objects always produce
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(iAttrType)});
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
        // Both ints are always written, even at 0.
        os.write(iNobleLevel, 0);
        os.write(iAttrType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iNobleLevel = is.read(iNobleLevel, 0, false);
        iAttrType = is.read(iAttrType, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iNobleLevel, "iNobleLevel");
        ds.display(iAttrType, "iAttrType");
    }
}
