/*
 * Describes a fan badge as a Jce struct of eight fields: the badge id, its level, several integer
 * flags and an optional CustomBadgeDynamicExternal. writeTo emits them under tags 0 to 7 in field
 * order and readFrom reads the same tags back, so the two must stay aligned. equals, hashCode and
 * display cover all eight fields. The integer fields are written even when they are 0, while
 * tExternal under tag 7 is written only when it is non-null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A fan's badge: the badge (presenter) id, its level, and the V and super-fan flags (1 = shown).
 */
public class FansInfo extends JceStruct implements Cloneable {

    public long lBadgeId = 0;
    public int iBadgeLevel = 0;
    public int iVFlag = 0;
    public int iSFFlag = 0;
    public int iSFVariety = 0;
    public int iCustomBadgeFlag = 0;
    public int iExtinguished = 0;
    /**
     * This is the only field that can be null, and a null value means tag 7 is omitted on write.
     */
    public CustomBadgeDynamicExternal tExternal = null;

    public FansInfo() {
    }

    public String className() {
        return "HUYA.FansInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FansInfo that = (FansInfo) o;
        // Compares every field, including the nested tExternal struct, through JceUtil.
        return JceUtil.equals(this.lBadgeId, that.lBadgeId) && JceUtil.equals(this.iBadgeLevel, that.iBadgeLevel)
                && JceUtil.equals(this.iVFlag, that.iVFlag) && JceUtil.equals(this.iSFFlag, that.iSFFlag)
                && JceUtil.equals(this.iSFVariety, that.iSFVariety) && JceUtil.equals(this.iCustomBadgeFlag, that.iCustomBadgeFlag)
                && JceUtil.equals(this.iExtinguished, that.iExtinguished) && JceUtil.equals(this.tExternal, that.tExternal);
    }

    @Override
    public int hashCode() {
        // Hashes the eight fields in the same order that equals compares them, so equal badges
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lBadgeId), JceUtil.hashCode(this.iBadgeLevel),
                JceUtil.hashCode(this.iVFlag), JceUtil.hashCode(this.iSFFlag), JceUtil.hashCode(this.iSFVariety),
                JceUtil.hashCode(this.iCustomBadgeFlag), JceUtil.hashCode(this.iExtinguished), JceUtil.hashCode(this.tExternal)});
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
        os.write(this.lBadgeId, 0);
        os.write(this.iBadgeLevel, 1);
        os.write(this.iVFlag, 2);
        os.write(this.iSFFlag, 3);
        os.write(this.iSFVariety, 4);
        os.write(this.iCustomBadgeFlag, 5);
        os.write(this.iExtinguished, 6);
        // Skipping a null tExternal keeps the nested struct out of the output entirely.
        if (this.tExternal != null) {
            os.write(this.tExternal, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lBadgeId = is.read(this.lBadgeId, 0, false);
        this.iBadgeLevel = is.read(this.iBadgeLevel, 1, false);
        this.iVFlag = is.read(this.iVFlag, 2, false);
        this.iSFFlag = is.read(this.iSFFlag, 3, false);
        this.iSFVariety = is.read(this.iSFVariety, 4, false);
        this.iCustomBadgeFlag = is.read(this.iCustomBadgeFlag, 5, false);
        this.iExtinguished = is.read(this.iExtinguished, 6, false);
        // Unlike the classes here that keep a static cache, this line allocates a new
        // CustomBadgeDynamicExternal as the decode prototype on every read, so no prototype is
        // shared between instances.
        this.tExternal = (CustomBadgeDynamicExternal) is.read(new CustomBadgeDynamicExternal(), 7, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lBadgeId, "lBadgeId");
        displayer.display(this.iBadgeLevel, "iBadgeLevel");
        displayer.display(this.iVFlag, "iVFlag");
        displayer.display(this.iSFFlag, "iSFFlag");
        displayer.display(this.iSFVariety, "iSFVariety");
        displayer.display(this.iCustomBadgeFlag, "iCustomBadgeFlag");
        displayer.display(this.iExtinguished, "iExtinguished");
        displayer.display(this.tExternal, "tExternal");
    }
}
