/*
 * Describes an actor type as eight JCE fields in tags 0 to 7: a string, two ints, a string, three
 * ints and a trailing string. writeTo and readFrom walk the tags in the same ascending order, and
 * display, equals and hashCode list the fields in that same order. The struct has no static state,
 * so it needs no prototype before reading. PelsaRiaRandomSwitchableActorInfo decodes it as a
 * nested struct at its tag 1.
 */
package com.dallevex.live.HUYA.virtualbean;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The actor type of a random switchable actor: its raw model, its placement (scale and offsets
 * in thousandths) and extra JSON settings.
 */
public class PelsaRiaActorTypeResourceInfo extends JceStruct implements Cloneable {

    public String sActorType = "";
    public int iActorDetailType = 0;
    public int iSwitchableType = 0;
    public String sModelFile = "";
    public int iScale = 0;
    public int iXOffset = 0;
    public int iYOffset = 0;
    public String sExtraInfo = "";

    public PelsaRiaActorTypeResourceInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaActorTypeResourceInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaActorTypeResourceInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaActorTypeResourceInfo t = (PelsaRiaActorTypeResourceInfo) o;
        return JceUtil.equals(sActorType, t.sActorType)
                && JceUtil.equals(iActorDetailType, t.iActorDetailType)
                && JceUtil.equals(iSwitchableType, t.iSwitchableType)
                && JceUtil.equals(sModelFile, t.sModelFile)
                && JceUtil.equals(iScale, t.iScale)
                && JceUtil.equals(iXOffset, t.iXOffset)
                && JceUtil.equals(iYOffset, t.iYOffset)
                && JceUtil.equals(sExtraInfo, t.sExtraInfo);
    }

    @Override
    public int hashCode() {
        // The hash is built from the per-field hashes in tag order, so two structs that are equal
        // under equals produce the same value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sActorType), JceUtil.hashCode(iActorDetailType),
                JceUtil.hashCode(iSwitchableType), JceUtil.hashCode(sModelFile), JceUtil.hashCode(iScale),
                JceUtil.hashCode(iXOffset), JceUtil.hashCode(iYOffset), JceUtil.hashCode(sExtraInfo)});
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
        // Only the three strings are null-guarded; the ints are always written, even when they are
        // 0.
        if (sActorType != null) {
            os.write(sActorType, 0);
        }
        os.write(iActorDetailType, 1);
        os.write(iSwitchableType, 2);
        if (sModelFile != null) {
            os.write(sModelFile, 3);
        }
        os.write(iScale, 4);
        os.write(iXOffset, 5);
        os.write(iYOffset, 6);
        if (sExtraInfo != null) {
            os.write(sExtraInfo, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // readString gives null for a missing tag, so a decoded sActorType, sModelFile or
        // sExtraInfo can be null even though the initialisers set them to empty strings.
        sActorType = is.readString(0, false);
        // Each int passes its current value as the default, so it keeps that value when its tag is
        // missing.
        iActorDetailType = is.read(iActorDetailType, 1, false);
        iSwitchableType = is.read(iSwitchableType, 2, false);
        sModelFile = is.readString(3, false);
        iScale = is.read(iScale, 4, false);
        iXOffset = is.read(iXOffset, 5, false);
        iYOffset = is.read(iYOffset, 6, false);
        sExtraInfo = is.readString(7, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sActorType, "sActorType");
        ds.display(iActorDetailType, "iActorDetailType");
        ds.display(iSwitchableType, "iSwitchableType");
        ds.display(sModelFile, "sModelFile");
        ds.display(iScale, "iScale");
        ds.display(iXOffset, "iXOffset");
        ds.display(iYOffset, "iYOffset");
        ds.display(sExtraInfo, "sExtraInfo");
    }
}
