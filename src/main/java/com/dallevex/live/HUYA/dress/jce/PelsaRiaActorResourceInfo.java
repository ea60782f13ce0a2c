/*
 * Holds one actor resource entry from a resource list and converts it to and from the JCE tagged
 * form. The fifteen fields map to tags 0 to 14 in declaration order. writeTo writes each tag in
 * ascending order, skipping only string fields that are null, and readFrom reads the same tags in
 * the same order. equals, hashCode and display all walk the same fifteen fields, so any new field
 * must be added to each of them and given the next free tag.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.Arrays;

/**
 * One actor (virtual model) resource as the server lists it: names, icon, model file and
 * placement (scale and offsets in thousandths).
 */
public class PelsaRiaActorResourceInfo extends JceStruct implements Cloneable {
    /**
     * Tag 0; it is written every time, even when zero.
     */
    public int iActorId = 0;
    /**
     * String fields start as empty strings, so a freshly built instance writes all of them;
     * writeTo drops a string's tag only when a caller has set that string to null.
     */
    public String sActorName = "";
    public String sChineseActorName = "";
    public String sActorType = "";
    public String sIcon = "";
    public String sVersion = "";
    public String sModelFile = "";
    public int iSwitchableType = 0;
    public int iSuitId = 0;
    /**
     * Scale and the two offsets are plain ints at tags 9 to 11; no range is checked here, so any
     * int, negative included, is written and read back as is.
     */
    public int iScale = 0;
    public int iXOffset = 0;
    public int iYOffset = 0;
    public int iActorDetailType = 0;
    public int iSpaceType = 0;
    public String sExtraInfo = "";

    public PelsaRiaActorResourceInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaActorResourceInfo";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaActorResourceInfo t = (PelsaRiaActorResourceInfo) o;
        // Compares every field through JceUtil.equals, so two entries that differ in any one of
        // the fifteen fields, even only in sExtraInfo, are unequal.
        return JceUtil.equals(iActorId, t.iActorId)
                && JceUtil.equals(sActorName, t.sActorName)
                && JceUtil.equals(sChineseActorName, t.sChineseActorName)
                && JceUtil.equals(sActorType, t.sActorType)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(sVersion, t.sVersion)
                && JceUtil.equals(sModelFile, t.sModelFile)
                && JceUtil.equals(iSwitchableType, t.iSwitchableType)
                && JceUtil.equals(iSuitId, t.iSuitId)
                && JceUtil.equals(iScale, t.iScale)
                && JceUtil.equals(iXOffset, t.iXOffset)
                && JceUtil.equals(iYOffset, t.iYOffset)
                && JceUtil.equals(iActorDetailType, t.iActorDetailType)
                && JceUtil.equals(iSpaceType, t.iSpaceType)
                && JceUtil.equals(sExtraInfo, t.sExtraInfo);
    }

    @Override
    public int hashCode() {
        // Uses the same fifteen fields as equals, in the same order, so equal entries always get
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iActorId), JceUtil.hashCode(sActorName), JceUtil.hashCode(sChineseActorName), JceUtil.hashCode(sActorType), JceUtil.hashCode(sIcon), JceUtil.hashCode(sVersion), JceUtil.hashCode(sModelFile), JceUtil.hashCode(iSwitchableType), JceUtil.hashCode(iSuitId), JceUtil.hashCode(iScale), JceUtil.hashCode(iXOffset), JceUtil.hashCode(iYOffset), JceUtil.hashCode(iActorDetailType), JceUtil.hashCode(iSpaceType), JceUtil.hashCode(sExtraInfo)});
    }

    @Override
    public Object clone() {
        try {
            // A shallow field copy is enough here, because every field is an int or an immutable
            // string.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The tag order 0 to 14 must match readFrom, which reads the tags in the same ascending
        // order.
        os.write(iActorId, 0);
        if (sActorName != null) {
            os.write(sActorName, 1);
        }
        if (sChineseActorName != null) {
            os.write(sChineseActorName, 2);
        }
        if (sActorType != null) {
            os.write(sActorType, 3);
        }
        if (sIcon != null) {
            os.write(sIcon, 4);
        }
        if (sVersion != null) {
            os.write(sVersion, 5);
        }
        if (sModelFile != null) {
            os.write(sModelFile, 6);
        }
        // The seven int fields from here on are written unconditionally, so a receiver always
        // finds tags 7 to 13.
        os.write(iSwitchableType, 7);
        os.write(iSuitId, 8);
        os.write(iScale, 9);
        os.write(iXOffset, 10);
        os.write(iYOffset, 11);
        os.write(iActorDetailType, 12);
        os.write(iSpaceType, 13);
        if (sExtraInfo != null) {
            os.write(sExtraInfo, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each int read passes the current value as the fallback used when its tag is absent, so a
        // partly filled stream leaves those fields unchanged.
        iActorId = is.read(iActorId, 0, false);
        // String reads take no fallback argument, so a missing string tag replaces the field with
        // whatever readString returns for it.
        sActorName = is.readString(1, false);
        sChineseActorName = is.readString(2, false);
        sActorType = is.readString(3, false);
        sIcon = is.readString(4, false);
        sVersion = is.readString(5, false);
        sModelFile = is.readString(6, false);
        iSwitchableType = is.read(iSwitchableType, 7, false);
        iSuitId = is.read(iSuitId, 8, false);
        iScale = is.read(iScale, 9, false);
        iXOffset = is.read(iXOffset, 10, false);
        iYOffset = is.read(iYOffset, 11, false);
        iActorDetailType = is.read(iActorDetailType, 12, false);
        iSpaceType = is.read(iSpaceType, 13, false);
        sExtraInfo = is.readString(14, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints the fifteen fields in tag order, each labelled with its field name, at the given
        // indent level.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iActorId, "iActorId");
        ds.display(sActorName, "sActorName");
        ds.display(sChineseActorName, "sChineseActorName");
        ds.display(sActorType, "sActorType");
        ds.display(sIcon, "sIcon");
        ds.display(sVersion, "sVersion");
        ds.display(sModelFile, "sModelFile");
        ds.display(iSwitchableType, "iSwitchableType");
        ds.display(iSuitId, "iSuitId");
        ds.display(iScale, "iScale");
        ds.display(iXOffset, "iXOffset");
        ds.display(iYOffset, "iYOffset");
        ds.display(iActorDetailType, "iActorDetailType");
        ds.display(iSpaceType, "iSpaceType");
        ds.display(sExtraInfo, "sExtraInfo");
    }
}
