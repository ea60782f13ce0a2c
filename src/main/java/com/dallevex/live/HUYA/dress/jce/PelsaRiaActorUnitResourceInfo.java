/*
 * Holds one actor unit entry from a resource list and converts it to and from the JCE tagged form.
 * All seven fields are strings at tags 0 to 6 in declaration order. writeTo writes each one unless
 * it is null, and readFrom reads each back with readString. equals, hashCode and display cover the
 * same seven fields in the same order.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.Arrays;

/**
 * One actor unit (e.g. a 2D or 3D background) resource as the server lists it.
 */
public class PelsaRiaActorUnitResourceInfo extends JceStruct implements Cloneable {
    /**
     * Every field starts as an empty string, so a new instance writes all seven tags.
     */
    public String sUnitName = "";
    public String sEngUnitName = "";
    public String sViewName = "";
    public String sIcon = "";
    public String sUnitType = "";
    public String sActorType = "";
    public String sModelFile = "";

    public PelsaRiaActorUnitResourceInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaActorUnitResourceInfo";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.PelsaRiaActorUnitResourceInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaActorUnitResourceInfo t = (PelsaRiaActorUnitResourceInfo) o;
        // Two units are equal only when all seven strings match, each compared through
        // JceUtil.equals.
        return JceUtil.equals(sUnitName, t.sUnitName)
                && JceUtil.equals(sEngUnitName, t.sEngUnitName)
                && JceUtil.equals(sViewName, t.sViewName)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(sUnitType, t.sUnitType)
                && JceUtil.equals(sActorType, t.sActorType)
                && JceUtil.equals(sModelFile, t.sModelFile);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUnitName), JceUtil.hashCode(sEngUnitName), JceUtil.hashCode(sViewName), JceUtil.hashCode(sIcon), JceUtil.hashCode(sUnitType), JceUtil.hashCode(sActorType), JceUtil.hashCode(sModelFile)});
    }

    @Override
    public Object clone() {
        // A shallow copy is enough here, because every field is an immutable string.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each null check drops only its own tag; the other fields keep their numbers, so a reader
        // still finds tag 6 even if tag 5 was skipped.
        if (sUnitName != null) {
            os.write(sUnitName, 0);
        }
        if (sEngUnitName != null) {
            os.write(sEngUnitName, 1);
        }
        if (sViewName != null) {
            os.write(sViewName, 2);
        }
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        if (sUnitType != null) {
            os.write(sUnitType, 4);
        }
        if (sActorType != null) {
            os.write(sActorType, 5);
        }
        if (sModelFile != null) {
            os.write(sModelFile, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // No field here has a fallback value, so after readFrom any string whose tag was absent
        // holds whatever readString returns, not the empty-string default.
        sUnitName = is.readString(0, false);
        sEngUnitName = is.readString(1, false);
        sViewName = is.readString(2, false);
        sIcon = is.readString(3, false);
        sUnitType = is.readString(4, false);
        sActorType = is.readString(5, false);
        sModelFile = is.readString(6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sUnitName, "sUnitName");
        ds.display(sEngUnitName, "sEngUnitName");
        ds.display(sViewName, "sViewName");
        ds.display(sIcon, "sIcon");
        ds.display(sUnitType, "sUnitType");
        ds.display(sActorType, "sActorType");
        ds.display(sModelFile, "sModelFile");
    }
}
