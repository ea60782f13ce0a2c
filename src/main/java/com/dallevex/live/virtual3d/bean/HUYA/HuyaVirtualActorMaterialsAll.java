/*
 * Wraps a list of per-actor material records so that the whole collection can be encoded as one
 * JCE struct. The list is the only field, written and read at tag 0. Parcel transport goes through
 * the same encoding: the JCE bytes are stored as one array and decoded again with readFrom. equals
 * and hashCode depend only on the list.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaVirtualActorMaterialsAll extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<HuyaVirtualActorMaterials> vecMaterials;

    /**
     * Sets the list to null through the setter, so an empty wrapper has no list at all.
     */
    public HuyaVirtualActorMaterialsAll() {
        this.vecMaterials = null;
        this.setVecMaterials(null);
    }

    /**
     * Keeps the caller's list object as it is; later changes to that list show through this
     * wrapper.
     */
    public HuyaVirtualActorMaterialsAll(ArrayList<HuyaVirtualActorMaterials> vecMaterials) {
        this.vecMaterials = null;
        this.setVecMaterials(vecMaterials);
    }

    public void setVecMaterials(ArrayList<HuyaVirtualActorMaterials> vecMaterials) {
        this.vecMaterials = vecMaterials;
    }

    public ArrayList<HuyaVirtualActorMaterials> getVecMaterials() {
        return this.vecMaterials;
    }

    public String className() {
        return "HUYA.HuyaVirtualActorMaterialsAll";
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterialsAll";
    }

    /**
     * Writes nothing when the list is null, so the encoding of an empty wrapper contains no tags.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vecMaterials != null) {
            _os.write(this.vecMaterials, 0);
        }

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vecMaterials, "vecMaterials");
    }

    /**
     * Two wrappers of exactly the same class are equal when JceUtil finds their lists equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HuyaVirtualActorMaterialsAll t = (HuyaVirtualActorMaterialsAll) o;
            return JceUtil.equals(this.vecMaterials, t.vecMaterials);
        } else {
            return false;
        }
    }

    /**
     * Derives the hash from the list alone, matching the one field that equals checks.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.vecMaterials)};
        return Arrays.hashCode(__h);
    }

    /**
     * The static placeholder list is created on the first read and holds one blank material
     * record, which shows the JCE reader the element type for tag 0.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vecMaterials == null) {
            cache_vecMaterials = new ArrayList();
            HuyaVirtualActorMaterials vecMaterials = new HuyaVirtualActorMaterials();
            cache_vecMaterials.add(vecMaterials);
        }

        this.setVecMaterials((ArrayList) _is.read(cache_vecMaterials, 0, false));
    }

    /**
     * Shallow copy from Object.clone, so both wrappers point to the same list.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Reads back the byte array that writeToParcel stored and fills a new wrapper with readFrom.
     */
    public static final Creator<HuyaVirtualActorMaterialsAll> CREATOR = new Creator<HuyaVirtualActorMaterialsAll>() {
        @Override
        public HuyaVirtualActorMaterialsAll createFromParcel(Parcel in) {
            byte[] __buffer_val = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(__buffer_val);
            HuyaVirtualActorMaterialsAll _res = new HuyaVirtualActorMaterialsAll();
            _res.readFrom(_is);
            return _res;
        }

        @Override
        public HuyaVirtualActorMaterialsAll[] newArray(int size) {
            return new HuyaVirtualActorMaterialsAll[size];
        }
    };
    static ArrayList<HuyaVirtualActorMaterials> cache_vecMaterials;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the JCE bytes as a single array, the form that CREATOR decodes.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] __buffer_val = _os.toByteArray();
        out.writeByteArray(__buffer_val);
    }
}
