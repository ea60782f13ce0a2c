/*
 * Carries the response to the common-resource request as two JCE lists, one of actor resources and
 * one of unit resources. writeTo emits tag 0 for the actor list and tag 1 for the unit list,
 * skipping either one when it is null. readFrom decodes the same tags, using shared one-element
 * prototype lists so the stream learns the element types. equals and hashCode compare and hash the
 * two lists together.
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
 * Response of getPelsaRiaCommResource: the actor resources and the unit resources.
 */
public class GetPelsaRiaCommResourceRsp extends JceStruct implements Cloneable {
    /**
     * Each cache list holds a single empty element only as a type sample for the stream; it is
     * filled on the first readFrom call and reused by every later one.
     */
    static ArrayList<PelsaRiaActorResourceInfo> cache_vResource;
    static ArrayList<PelsaRiaActorUnitResourceInfo> cache_vUnit;

    public ArrayList<PelsaRiaActorResourceInfo> vResource = null;
    public ArrayList<PelsaRiaActorUnitResourceInfo> vUnit = null;

    public GetPelsaRiaCommResourceRsp() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaCommResourceRsp";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp";
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list show up in
     * this response.
     */
    public ArrayList<PelsaRiaActorResourceInfo> getVResource() {
        return vResource;
    }

    public ArrayList<PelsaRiaActorUnitResourceInfo> getVUnit() {
        return vUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaCommResourceRsp t = (GetPelsaRiaCommResourceRsp) o;
        return JceUtil.equals(vResource, t.vResource)
                && JceUtil.equals(vUnit, t.vUnit);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vResource), JceUtil.hashCode(vUnit)});
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone refers to the same two lists as the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only a null list is left out; an empty list is still written, as a list with zero
        // elements.
        if (vResource != null) {
            os.write(vResource, 0);
        }
        if (vUnit != null) {
            os.write(vUnit, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_vResource == null) {
            cache_vResource = new ArrayList<>();
            cache_vResource.add(new PelsaRiaActorResourceInfo());
        }
        // The unchecked cast relies on the prototype's element type; the field takes whatever the
        // stream returns for tag 0, and the getters pass that on unchanged.
        vResource = (ArrayList<PelsaRiaActorResourceInfo>) is.read(cache_vResource, 0, false);
        if (cache_vUnit == null) {
            cache_vUnit = new ArrayList<>();
            cache_vUnit.add(new PelsaRiaActorUnitResourceInfo());
        }
        vUnit = (ArrayList<PelsaRiaActorUnitResourceInfo>) is.read(cache_vUnit, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vResource, "vResource");
        ds.display(vUnit, "vUnit");
    }
}
