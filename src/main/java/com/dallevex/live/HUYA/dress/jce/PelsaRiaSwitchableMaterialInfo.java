/*
 * Holds one switchable material entry sent in a switchable-resource response and converts it to
 * and from the JCE tagged form. Three ints sit at tags 0 to 2 and four strings at tags 3 to 6.
 * writeTo always writes the ints and writes each string only when it is not null, and readFrom
 * reads the same tags in order. equals, hashCode and display cover all seven fields, and a getter
 * exposes the body type.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A switchable material (one dress part) as the server sends it.
 */
public class PelsaRiaSwitchableMaterialInfo extends JceStruct implements Cloneable {

    public int iMaterialId = 0;
    public int iBodyType = 0;
    public int iPartType = 0;
    public String sIcon = "";
    public String sVersion = "";
    public String sActorType = "";
    public String sModelFile = "";

    public PelsaRiaSwitchableMaterialInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaSwitchableMaterialInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaSwitchableMaterialInfo";
    }

    /**
     * Plain accessor for the int at tag 1.
     */
    public int getIBodyType() {
        return iBodyType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaSwitchableMaterialInfo t = (PelsaRiaSwitchableMaterialInfo) o;
        return JceUtil.equals(iMaterialId, t.iMaterialId)
                && JceUtil.equals(iBodyType, t.iBodyType)
                && JceUtil.equals(iPartType, t.iPartType)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(sVersion, t.sVersion)
                && JceUtil.equals(sActorType, t.sActorType)
                && JceUtil.equals(sModelFile, t.sModelFile);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iMaterialId), JceUtil.hashCode(iBodyType),
                JceUtil.hashCode(iPartType), JceUtil.hashCode(sIcon), JceUtil.hashCode(sVersion),
                JceUtil.hashCode(sActorType), JceUtil.hashCode(sModelFile)});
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
        // The ints at tags 0 to 2 are always written, zero included, so the receiver sees them
        // even when they were never set.
        os.write(iMaterialId, 0);
        os.write(iBodyType, 1);
        os.write(iPartType, 2);
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        if (sVersion != null) {
            os.write(sVersion, 4);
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
        // The int reads keep their current value when the tag is missing; the string reads that
        // follow have no such fallback.
        iMaterialId = is.read(iMaterialId, 0, false);
        iBodyType = is.read(iBodyType, 1, false);
        iPartType = is.read(iPartType, 2, false);
        sIcon = is.readString(3, false);
        sVersion = is.readString(4, false);
        sActorType = is.readString(5, false);
        sModelFile = is.readString(6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field by name, in tag order, at the given indent level.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iMaterialId, "iMaterialId");
        ds.display(iBodyType, "iBodyType");
        ds.display(iPartType, "iPartType");
        ds.display(sIcon, "sIcon");
        ds.display(sVersion, "sVersion");
        ds.display(sActorType, "sActorType");
        ds.display(sModelFile, "sModelFile");
    }
}
