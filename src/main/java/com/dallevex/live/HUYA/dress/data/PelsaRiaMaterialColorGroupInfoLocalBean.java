/*
 * Carries one colour as three int components that travel as Jce tags 0, 1 and 2 through writeTo
 * and readFrom, with value equality and hashing over the same fields.
 */
package com.dallevex.live.HUYA.dress.data;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A colour (hue, saturation, value) of a material colour group.
 */
public class PelsaRiaMaterialColorGroupInfoLocalBean extends JceStruct implements Cloneable {

    /**
     * All three default to 0, which readFrom keeps when a tag is absent.
     */
    public int iHue = 0;
    public int iSaturation = 0;
    public int iValue = 0;

    public PelsaRiaMaterialColorGroupInfoLocalBean() {
    }

    public PelsaRiaMaterialColorGroupInfoLocalBean(int iHue, int iSaturation, int iValue) {
        this.iHue = iHue;
        this.iSaturation = iSaturation;
        this.iValue = iValue;
    }

    /**
     * Short type name for Jce; fullClassName gives the package-qualified form.
     */
    public String className() {
        return "data.PelsaRiaMaterialColorGroupInfoLocalBean";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.data.PelsaRiaMaterialColorGroupInfoLocalBean";
    }

    public int getIHue() {
        return iHue;
    }

    public void setIHue(int iHue) {
        this.iHue = iHue;
    }

    public int getISaturation() {
        return iSaturation;
    }

    public void setISaturation(int iSaturation) {
        this.iSaturation = iSaturation;
    }

    public int getIValue() {
        return iValue;
    }

    public void setIValue(int iValue) {
        this.iValue = iValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaMaterialColorGroupInfoLocalBean t = (PelsaRiaMaterialColorGroupInfoLocalBean) o;
        // Two colours are equal only when hue, saturation and value all match; hashCode combines
        // the same fields, so equal beans hash alike.
        return JceUtil.equals(iHue, t.iHue)
                && JceUtil.equals(iSaturation, t.iSaturation)
                && JceUtil.equals(iValue, t.iValue);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iHue), JceUtil.hashCode(iSaturation), JceUtil.hashCode(iValue)});
    }

    @Override
    public Object clone() {
        try {
            // A field-by-field copy is enough since every field is an int; null comes back only if
            // cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // These tags must match readFrom's: hue 0, saturation 1, value 2.
        os.write(iHue, 0);
        os.write(iSaturation, 1);
        os.write(iValue, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is optional: a missing one keeps the current value instead of failing.
        iHue = is.read(iHue, 0, false);
        iSaturation = is.read(iSaturation, 1, false);
        iValue = is.read(iValue, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iHue, "iHue");
        ds.display(iSaturation, "iSaturation");
        ds.display(iValue, "iValue");
    }
}
