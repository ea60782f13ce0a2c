/*
 * Bundles an actor type with its list of switchable materials and four string fields, encoded in
 * JCE tags 0 to 5. readFrom decodes the nested PelsaRiaActorTypeResourceInfo at tag 1 and the
 * material list at tag 2. It does this through two static prototypes that are built on first use
 * and shared by all instances. writeTo skips every null field, so each tag is optional on both
 * sides, and equals, hashCode and display follow the same tag order.
 */
package com.dallevex.live.HUYA.virtualbean;

import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One random switchable actor: its actor type and the materials it wears.
 */
public class PelsaRiaRandomSwitchableActorInfo extends JceStruct implements Cloneable {

    /**
     * Prototype struct handed to the stream so that it knows which class to decode tag 1 into.
     */
    static PelsaRiaActorTypeResourceInfo cache_tActorTypeInfo;
    /**
     * One-element prototype list that gives the element type for tag 2.
     */
    static ArrayList<PelsaRiaSwitchableMaterialInfo> cache_vMaterialInfo;

    public String sUniqueId = "";
    public PelsaRiaActorTypeResourceInfo tActorTypeInfo = null;
    public ArrayList<PelsaRiaSwitchableMaterialInfo> vMaterialInfo = null;
    public String sIcon = "";
    public String sVersion = "";
    public String sCombinationId = "";

    public PelsaRiaRandomSwitchableActorInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaRandomSwitchableActorInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaRandomSwitchableActorInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaRandomSwitchableActorInfo t = (PelsaRiaRandomSwitchableActorInfo) o;
        return JceUtil.equals(sUniqueId, t.sUniqueId)
                && JceUtil.equals(tActorTypeInfo, t.tActorTypeInfo)
                && JceUtil.equals(vMaterialInfo, t.vMaterialInfo)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(sVersion, t.sVersion)
                && JceUtil.equals(sCombinationId, t.sCombinationId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUniqueId), JceUtil.hashCode(tActorTypeInfo),
                JceUtil.hashCode(vMaterialInfo), JceUtil.hashCode(sIcon), JceUtil.hashCode(sVersion),
                JceUtil.hashCode(sCombinationId)});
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
        // Every field here is an object, so each write is null-guarded, and a null field is simply
        // absent from the encoded struct.
        if (sUniqueId != null) {
            os.write(sUniqueId, 0);
        }
        if (tActorTypeInfo != null) {
            os.write(tActorTypeInfo, 1);
        }
        if (vMaterialInfo != null) {
            os.write(vMaterialInfo, 2);
        }
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        if (sVersion != null) {
            os.write(sVersion, 4);
        }
        if (sCombinationId != null) {
            os.write(sCombinationId, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Strings are read with readString, which gives null for a missing tag, so the
        // empty-string initialisers only hold until the first readFrom.
        sUniqueId = is.readString(0, false);
        if (cache_tActorTypeInfo == null) {
            cache_tActorTypeInfo = new PelsaRiaActorTypeResourceInfo();
        }
        // tActorTypeInfo is null after decoding when tag 1 is missing, so code that reads its
        // fields needs a null check.
        tActorTypeInfo = (PelsaRiaActorTypeResourceInfo) is.read((JceStruct) cache_tActorTypeInfo, 1, false);
        if (cache_vMaterialInfo == null) {
            cache_vMaterialInfo = new ArrayList<>();
            cache_vMaterialInfo.add(new PelsaRiaSwitchableMaterialInfo());
        }
        // Likewise a missing tag 2 leaves vMaterialInfo null rather than an empty list.
        vMaterialInfo = (ArrayList<PelsaRiaSwitchableMaterialInfo>) is.read(cache_vMaterialInfo, 2, false);
        sIcon = is.readString(3, false);
        sVersion = is.readString(4, false);
        sCombinationId = is.readString(5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sUniqueId, "sUniqueId");
        ds.display(tActorTypeInfo, "tActorTypeInfo");
        ds.display(vMaterialInfo, "vMaterialInfo");
        ds.display(sIcon, "sIcon");
        ds.display(sVersion, "sVersion");
        ds.display(sCombinationId, "sCombinationId");
    }
}
