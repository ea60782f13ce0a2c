/*
 * writeTo emits each of the three resource lists in tag order, and only when it is non-null.
 * readFrom decodes them back in the same order, each with its own static sample list, built lazily
 * on the first decode and then shared by every instance. writeToParcel and CREATOR rely on this
 * pair: one encodes into a fresh JceOutputStream and writes its bytes, the other wraps the
 * parcel's bytes and calls readFrom on a new instance. equals, hashCode and display each walk
 * vResource, vMaterial and vMaterialConfig in that same order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response carrying three lists of PelsaRiaResource at tags 0, 1 and 2, parcelled as one Jce
 * byte array.
 */
public class GetPelsaRiaResourceRsp extends JceStruct implements Parcelable, Cloneable {

    /**
     * There are three separate templates, one per list, though all hold the same element type;
     * readFrom fills each one independently.
     */
    static ArrayList<PelsaRiaResource> cache_vResource;
    static ArrayList<PelsaRiaResource> cache_vMaterial;
    static ArrayList<PelsaRiaResource> cache_vMaterialConfig;
    public ArrayList<PelsaRiaResource> vResource = null;
    public ArrayList<PelsaRiaResource> vMaterial = null;
    public ArrayList<PelsaRiaResource> vMaterialConfig = null;

    public String className() {
        return "HUYA.GetPelsaRiaResourceRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaResourceRsp";
    }

    /**
     * All three lists start as null.
     */
    public GetPelsaRiaResourceRsp() { setVResource(this.vResource);setVMaterial(this.vMaterial);setVMaterialConfig(this.vMaterialConfig); }

    public GetPelsaRiaResourceRsp(ArrayList<PelsaRiaResource> vResource, ArrayList<PelsaRiaResource> vMaterial, ArrayList<PelsaRiaResource> vMaterialConfig) { setVResource(vResource);setVMaterial(vMaterial);setVMaterialConfig(vMaterialConfig); }

    public ArrayList<PelsaRiaResource> getVResource() {
        return this.vResource;
    }

    public void setVResource(ArrayList<PelsaRiaResource> vResource) {
        this.vResource = vResource;
    }

    public ArrayList<PelsaRiaResource> getVMaterial() {
        return this.vMaterial;
    }

    public void setVMaterial(ArrayList<PelsaRiaResource> vMaterial) {
        this.vMaterial = vMaterial;
    }

    public ArrayList<PelsaRiaResource> getVMaterialConfig() {
        return this.vMaterialConfig;
    }

    public void setVMaterialConfig(ArrayList<PelsaRiaResource> vMaterialConfig) {
        this.vMaterialConfig = vMaterialConfig;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GetPelsaRiaResourceRsp rhs = (GetPelsaRiaResourceRsp) obj;
        // Two responses are equal only when all three lists match through JceUtil.
        return (JceUtil.equals(this.vResource, rhs.vResource))
                && (JceUtil.equals(this.vMaterial, rhs.vMaterial))
                && (JceUtil.equals(this.vMaterialConfig, rhs.vMaterialConfig));
    }

    @Override
    public int hashCode() {
        // The three JceUtil hashes are combined in field order by Arrays.hashCode.
        int[] fields = new int[]{JceUtil.hashCode(this.vResource), JceUtil.hashCode(this.vMaterial), JceUtil.hashCode(this.vMaterialConfig)};

        return Arrays.hashCode(fields);
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone points at the same three lists as the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null list leaves a gap in the tag sequence; for example, with only vMaterial set, the
        // output holds tag 1 alone.
        if (this.vResource != null)
            os.write(this.vResource, 0);
        if (this.vMaterial != null)
            os.write(this.vMaterial, 1);
        if (this.vMaterialConfig != null)
            os.write(this.vMaterialConfig, 2);
    }

    public void readFrom(JceInputStream is) {
        if (cache_vResource == null) {
            cache_vResource = new ArrayList<PelsaRiaResource>();
            // The sample element shows the stream what type to build for each entry of tag 0.
            PelsaRiaResource vTmp0 = new PelsaRiaResource();
            cache_vResource.add(vTmp0);
        }
        // The false flag marks tag 0 as optional, and tags 1 and 2 below are read the same way.
        setVResource((ArrayList<PelsaRiaResource>) is.read(cache_vResource, 0, false));

        if (cache_vMaterial == null) {
            cache_vMaterial = new ArrayList<PelsaRiaResource>();
            PelsaRiaResource vTmp1 = new PelsaRiaResource();
            cache_vMaterial.add(vTmp1);
        }
        setVMaterial((ArrayList<PelsaRiaResource>) is.read(cache_vMaterial, 1, false));

        if (cache_vMaterialConfig == null) {
            cache_vMaterialConfig = new ArrayList<PelsaRiaResource>();
            PelsaRiaResource vTmp2 = new PelsaRiaResource();
            cache_vMaterialConfig.add(vTmp2);
        }
        setVMaterialConfig((ArrayList<PelsaRiaResource>) is.read(cache_vMaterialConfig, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.vResource, "vResource");
        _os.display(this.vMaterial, "vMaterial");
        _os.display(this.vMaterialConfig, "vMaterialConfig");
    }

    public static final Parcelable.Creator<GetPelsaRiaResourceRsp> CREATOR = new Parcelable.Creator<GetPelsaRiaResourceRsp>() {

        public GetPelsaRiaResourceRsp createFromParcel(Parcel parcel) {
            return this.parseFromParcel(parcel);
        }

        public GetPelsaRiaResourceRsp[] newArray(int size) {
            return this.createRspArray(size);
        }

        public GetPelsaRiaResourceRsp parseFromParcel(Parcel parcel) {
            // Expects exactly the byte array laid down by writeToParcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetPelsaRiaResourceRsp rsp = new GetPelsaRiaResourceRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetPelsaRiaResourceRsp[] createRspArray(int size) {
            return new GetPelsaRiaResourceRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        // The whole struct travels as one Jce-encoded byte array, so the flags value plays no
        // part.
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

}
