/*
 * Carries a material's color setup (body type, part type and a list of color groups) as a Jce
 * struct with tags 0, 1 and 2. writeTo and readFrom define the encoding, and the Parcelable path
 * packs that whole encoding into one byte array, so Parcel and Jce round trips follow the same
 * layout. equals and hashCode cover all three fields. A static sample list, built on the first
 * read, is handed to the Jce reader as the template for tag 2.
 */
package com.dallevex.live.HUYA.dress.data;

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
 * material color info
 */
public class PelsaRiaMaterialColorInfoLocalBean extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<PelsaRiaMaterialColorInfoLocalBean> CREATOR = new Creator<PelsaRiaMaterialColorInfoLocalBean>() {


        @Override
        public PelsaRiaMaterialColorInfoLocalBean[] newArray(int size) {
            return new PelsaRiaMaterialColorInfoLocalBean[size];
        }

        @Override
        public PelsaRiaMaterialColorInfoLocalBean createFromParcel(Parcel source) {
            // createByteArray pairs with writeByteArray in writeToParcel, and the bytes are then
            // decoded through readFrom, so a change to the tag layout also changes what a Parcel
            // carries.
            byte[] data = source.createByteArray();
            JceInputStream jceis = new JceInputStream();
            jceis.warp(data);
            PelsaRiaMaterialColorInfoLocalBean result = new PelsaRiaMaterialColorInfoLocalBean();
            result.readFrom(jceis);

            return result;
        }
    };
    // 身体位置
    public int iBodyType = 0;
    // 换色材质id
    public int iPartType = 0;
    // 组信息
    public ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean> vGroup = null;

    /**
     * Setters run with the field defaults, so a new instance has body type 0, part type 0 and a
     * null group list.
     */
    public PelsaRiaMaterialColorInfoLocalBean() {
        setIBodyType(iBodyType);
        setIPartType(iPartType);
        setVGroup(vGroup);
    }

    public PelsaRiaMaterialColorInfoLocalBean(int iBodyType, int iPartType, ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean> vGroup) {
        setIBodyType(iBodyType);
        setIPartType(iPartType);
        setVGroup(vGroup);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, it is swallowed and the method
            // returns null instead.
            o = super.clone();
        } catch (CloneNotSupportedException e1) {
        }
        return o;
    }

    public String className() {
        return "HUYA.PelsaRiaMaterialColorInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaMaterialColorInfo";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(iBodyType, "iBodyType");
        jd.display(iPartType, "iPartType");
        jd.display(vGroup, "vGroup");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PelsaRiaMaterialColorInfoLocalBean t = (PelsaRiaMaterialColorInfoLocalBean) o;
        // Beans are equal only when body type, part type and group list all match; hashCode hashes
        // the same three fields, so equal beans hash alike.
        return (JceUtil.equals(this.iBodyType, t.iBodyType)) && (JceUtil.equals(this.iPartType, t.iPartType)) && (JceUtil.equals(this.vGroup, t.vGroup));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(iBodyType), JceUtil.hashCode(iPartType), JceUtil.hashCode(vGroup)});
    }

    public int getIBodyType() {
        return iBodyType;
    }

    public void setIBodyType(int iBodyType) {
        this.iBodyType = iBodyType;
    }

    public int getIPartType() {
        return iPartType;
    }

    public void setIPartType(int iPartType) {
        this.iPartType = iPartType;
    }

    public ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean> getVGroup() {
        return vGroup;
    }

    public void setVGroup(ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean> vGroup) {
        this.vGroup = vGroup;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the fallback for an optional tag, so a missing tag
        // leaves the field as it was (0 on a fresh instance).
        this.setIBodyType(_is.read(this.iBodyType, 0, false));
        this.setIPartType(_is.read(this.iPartType, 1, false));
        // Built lazily with one empty group bean and kept in the static field, so every instance
        // reuses the same template.
        if (cache_vGroup == null) {
            cache_vGroup = new ArrayList<>();
            cache_vGroup.add(new PelsaRiaMaterialColorGroupInfoLocalBean());
        }
        this.setVGroup((ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean>) _is.read(cache_vGroup, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iBodyType, 0);
        _os.write(iPartType, 1);
        // The two int tags are always written; tag 2 is written only for a non-null list, so a
        // null list leaves that tag out of the encoding.
        if (vGroup != null) {
            _os.write(vGroup, 2);
        }
    }

    /**
     * Template list for decoding tag 2; assigned only by readFrom, and only while still null.
     */
    static ArrayList<PelsaRiaMaterialColorGroupInfoLocalBean> cache_vGroup;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a fresh stream and stores the result as a single byte
        // array, the form createFromParcel reads back.
        JceOutputStream jceos = new JceOutputStream();
        writeTo(jceos);
        dest.writeByteArray(jceos.toByteArray());
    }
}
