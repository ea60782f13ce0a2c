/*
 * Response struct holding three lists of PelsaRiaResource, carried in JCE tags 0, 1 and 2. writeTo
 * emits each list only when it is non-null. readFrom decodes each optional tag into its list,
 * using one static one-element prototype list per field so the stream knows to build
 * PelsaRiaResource elements. The prototypes are created lazily on the first readFrom and shared by
 * every instance, and equals and hashCode compare the three lists in tag order.
 */
package com.dallevex.live.HUYA.virtualbean;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response of getPelsaRiaResource: every idol resource (models and backgrounds), the
 * material icons and their configs.
 */
public class GetPelsaRiaResourceRsp extends JceStruct implements Cloneable {
    /**
     * Each cache holds one empty PelsaRiaResource that serves only as the element-type template
     * for decoding its tag.
     */
    static ArrayList<PelsaRiaResource> cache_vAllResource;
    static ArrayList<PelsaRiaResource> cache_vMaterial;
    static ArrayList<PelsaRiaResource> cache_vMaterialConfig;

    public ArrayList<PelsaRiaResource> vAllResource = null;
    /** Material icons and their configs (tags 1 and 2). */
    public ArrayList<PelsaRiaResource> vMaterial = null;
    public ArrayList<PelsaRiaResource> vMaterialConfig = null;

    public GetPelsaRiaResourceRsp() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaResourceRsp";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaResourceRsp t = (GetPelsaRiaResourceRsp) o;
        return JceUtil.equals(vAllResource, t.vAllResource) && JceUtil.equals(vMaterial, t.vMaterial)
                && JceUtil.equals(vMaterialConfig, t.vMaterialConfig);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vAllResource), JceUtil.hashCode(vMaterial),
                JceUtil.hashCode(vMaterialConfig)});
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
        // Lists are written in ascending tag order, which is the order readFrom reads them back
        // in.
        if (vAllResource != null) {
            os.write(vAllResource, 0);
        }
        if (vMaterial != null) {
            os.write(vMaterial, 1);
        }
        if (vMaterialConfig != null) {
            os.write(vMaterialConfig, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Built only on the first readFrom; later calls reuse the same prototype list.
        if (cache_vAllResource == null) {
            cache_vAllResource = new ArrayList<>();
            cache_vAllResource.add(new PelsaRiaResource());
        }
        // An absent tag yields null rather than an empty list, so vAllResource, vMaterial and
        // vMaterialConfig each need a null check after decoding.
        vAllResource = (ArrayList<PelsaRiaResource>) is.read(cache_vAllResource, 0, false);
        if (cache_vMaterial == null) {
            cache_vMaterial = new ArrayList<>();
            cache_vMaterial.add(new PelsaRiaResource());
        }
        vMaterial = (ArrayList<PelsaRiaResource>) is.read(cache_vMaterial, 1, false);
        if (cache_vMaterialConfig == null) {
            cache_vMaterialConfig = new ArrayList<>();
            cache_vMaterialConfig.add(new PelsaRiaResource());
        }
        vMaterialConfig = (ArrayList<PelsaRiaResource>) is.read(cache_vMaterialConfig, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vAllResource, "vAllResource");
        ds.display(vMaterial, "vMaterial");
        ds.display(vMaterialConfig, "vMaterialConfig");
    }
}
