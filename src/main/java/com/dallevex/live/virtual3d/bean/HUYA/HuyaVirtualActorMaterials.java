/*
 * Groups one actor's materials, made of an actor id string, an int gender and a list of material
 * items, and moves them between objects and the JCE tagged binary format. writeTo emits tags 0, 1
 * and 2, and readFrom reads the same tags back into the setters, so both must change together.
 * Parcel support does not write fields one by one: writeToParcel stores the JCE bytes as a single
 * array and CREATOR decodes them with readFrom. The wrapper type in this package holds a list of
 * these records.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaVirtualActorMaterials extends JceStruct implements Cloneable, Parcelable, NoProguard {
    public String actorId;
    public int gender;
    public ArrayList<HuyaVirtualActorMaterialItem> vecMaterial;

    /**
     * Passes the defaults through the setters, leaving an empty id, gender 0 and a null list.
     */
    public HuyaVirtualActorMaterials() {
        this.actorId = "";
        this.gender = 0;
        this.vecMaterial = null;
        this.setActorId(this.actorId);
        this.setGender(this.gender);
        this.setVecMaterial(this.vecMaterial);
    }

    /**
     * Fields start at their defaults, then take the arguments; the list is stored as the same
     * object, not copied.
     */
    public HuyaVirtualActorMaterials(String actorId, int gender, ArrayList<HuyaVirtualActorMaterialItem> vecMaterial) {
        this.actorId = "";
        this.gender = 0;
        this.vecMaterial = null;
        this.setActorId(actorId);
        this.setGender(gender);
        this.setVecMaterial(vecMaterial);
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getActorId() {
        return this.actorId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return this.gender;
    }

    public void setVecMaterial(ArrayList<HuyaVirtualActorMaterialItem> vecMaterial) {
        this.vecMaterial = vecMaterial;
    }

    public ArrayList<HuyaVirtualActorMaterialItem> getVecMaterial() {
        return this.vecMaterial;
    }

    public String className() {
        return "HUYA.HuyaVirtualActorMaterials";
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterials";
    }

    /**
     * A null actorId or list is left out of the stream, while gender is always written at tag 1.
     * Example: id "a1", gender 2 and a null list produce tags 0 and 1 only.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.actorId != null) {
            _os.write(this.actorId, 0);
        }

        _os.write(this.gender, 1);
        if (this.vecMaterial != null) {
            _os.write(this.vecMaterial, 2);
        }

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.actorId, "actorId");
        _ds.display(this.gender, "gender");
        _ds.display(this.vecMaterial, "vecMaterial");
    }

    /**
     * Matching needs the same runtime class; actorId, gender and the list are compared in that
     * order, stopping at the first difference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HuyaVirtualActorMaterials t = (HuyaVirtualActorMaterials) o;
            return !JceUtil.equals(this.actorId, t.actorId)?false:(!JceUtil.equals(this.gender, t.gender)?false:JceUtil.equals(this.vecMaterial, t.vecMaterial));
        } else {
            return false;
        }
    }

    /**
     * Combines the hashes of the fields that equals uses, which keeps hashCode consistent with
     * equals.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.gender), JceUtil.hashCode(this.vecMaterial)};
        return Arrays.hashCode(__h);
    }

    /**
     * Tag order matches writeTo; false makes each tag optional, and the current gender is the
     * fallback value for tag 1.
     */
    public void readFrom(JceInputStream _is) {
        this.setActorId(_is.readString(0, false));
        this.setGender(_is.read(this.gender, 1, false));
        // Built once and shared by all instances: its single blank material item shows the JCE
        // reader which type to decode each list element as.
        if (cache_vecMaterial == null) {
            cache_vecMaterial = new ArrayList();
            HuyaVirtualActorMaterialItem vecMaterial = new HuyaVirtualActorMaterialItem();
            cache_vecMaterial.add(vecMaterial);
        }

        this.setVecMaterial((ArrayList) _is.read(cache_vecMaterial, 2, false));
    }

    /**
     * Object.clone copies the references only, so the clone and this record share one material
     * list.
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
     * Decodes a record from the byte array that writeToParcel wrote, using readFrom on a fresh
     * instance.
     */
    public static final Creator<HuyaVirtualActorMaterials> CREATOR = new Creator<HuyaVirtualActorMaterials>() {
        @Override
        public HuyaVirtualActorMaterials createFromParcel(Parcel in) {
            byte[] __buffer_val = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(__buffer_val);
            HuyaVirtualActorMaterials _res = new HuyaVirtualActorMaterials();
            _res.readFrom(_is);
            return _res;
        }

        @Override
        public HuyaVirtualActorMaterials[] newArray(int size) {
            return new HuyaVirtualActorMaterials[size];
        }
    };
    static ArrayList<HuyaVirtualActorMaterialItem> cache_vecMaterial;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the JCE encoding in one byte array, the only thing CREATOR expects to find in the
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] __buffer_val = _os.toByteArray();
        out.writeByteArray(__buffer_val);
    }
}
