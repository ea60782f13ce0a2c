/*
 * Holds the configuration of one dress part type and converts it to and from the JCE tagged form.
 * Tags 0 to 5 follow the field order: part type, body type, name, icon, selection type and a list
 * of integer slots. writeTo always writes the three ints and writes the two strings and the slot
 * list only when they are not null. readFrom reads them back in the same order, decoding the list
 * through a shared one-element prototype.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One dress part type: its part and body type, name, icon, selection type and slots.
 */
public class PelsaRiaSwitchableMaterialPartTypeConfig extends JceStruct implements Cloneable {
    /**
     * Prototype holding a single 0 so the stream decodes tag 5 as a list of Integer; it is built
     * on first use and shared by all instances.
     */
    static ArrayList<Integer> cache_vSlot;

    public int iPartType = 0;
    public int iBodyType = 0;
    public String sPartTypeName = "";
    public String sIcon = "";
    public int iSelectType = 0;
    /**
     * Starts as null, unlike the strings, so a new instance writes no tag 5 until a list is set.
     */
    public ArrayList<Integer> vSlot = null;

    public PelsaRiaSwitchableMaterialPartTypeConfig() {
    }

    public String className() {
        return "HUYA.PelsaRiaSwitchableMaterialPartTypeConfig";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialPartTypeConfig";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaSwitchableMaterialPartTypeConfig t = (PelsaRiaSwitchableMaterialPartTypeConfig) o;
        // The slots are compared as whole lists through JceUtil.equals, together with the five
        // other fields.
        return JceUtil.equals(iPartType, t.iPartType)
                && JceUtil.equals(iBodyType, t.iBodyType)
                && JceUtil.equals(sPartTypeName, t.sPartTypeName)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(iSelectType, t.iSelectType)
                && JceUtil.equals(vSlot, t.vSlot);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iPartType), JceUtil.hashCode(iBodyType), JceUtil.hashCode(sPartTypeName), JceUtil.hashCode(sIcon), JceUtil.hashCode(iSelectType), JceUtil.hashCode(vSlot)});
    }

    @Override
    public Object clone() {
        try {
            // The clone shares the slot list with the original, so editing the list through either
            // object changes it for both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iPartType, 0);
        os.write(iBodyType, 1);
        if (sPartTypeName != null) {
            os.write(sPartTypeName, 2);
        }
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        os.write(iSelectType, 4);
        if (vSlot != null) {
            os.write(vSlot, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iPartType = is.read(iPartType, 0, false);
        iBodyType = is.read(iBodyType, 1, false);
        sPartTypeName = is.readString(2, false);
        sIcon = is.readString(3, false);
        iSelectType = is.read(iSelectType, 4, false);
        // The prototype is set up just before the tag 5 read that needs it, after the scalar tags
        // 0 to 4 have been read.
        if (cache_vSlot == null) {
            cache_vSlot = new ArrayList<>();
            cache_vSlot.add(0);
        }
        // The cast is unchecked; it holds because the prototype's element is an Integer.
        vSlot = (ArrayList<Integer>) is.read(cache_vSlot, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iPartType, "iPartType");
        ds.display(iBodyType, "iBodyType");
        ds.display(sPartTypeName, "sPartTypeName");
        ds.display(sIcon, "sIcon");
        ds.display(iSelectType, "iSelectType");
        ds.display(vSlot, "vSlot");
    }
}
