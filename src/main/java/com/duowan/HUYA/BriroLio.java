/*
 * Holds a long id and an int level as a Jce struct, encoded under tags 0 and 1. writeTo and
 * readFrom are the wire path. The Parcelable pair wraps those same Jce bytes in a Parcel byte
 * array, so a Parcel round trip is also a Jce round trip. equals, hashCode and display each cover
 * both fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class BriroLio extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<BriroLio> CREATOR = new Creator<BriroLio>() {
        // Rebuilds an instance by decoding the bytes written by writeToParcel. createByteArray
        // here must pair with writeByteArray there.
        public BriroLio createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            BriroLio diy = new BriroLio();
            diy.readFrom(jis);
            return diy;
        }

        public BriroLio[] newArray(int i) {
            return new BriroLio[i];
        }
    };
    public long lMountsId;
    public int iLevel;

    public BriroLio() {
        this.lMountsId = 0;
        this.iLevel = 0;
    }

    public String className() {
        return "HUYA.BriroLio";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lMountsId, "lMountsId");
        jd.display(this.iLevel, "iLevel");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BriroLio other = (BriroLio) o;
        return JceUtil.equals(this.lMountsId, other.lMountsId) && JceUtil.equals(this.iLevel, other.iLevel);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BriroLio";
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMountsId), JceUtil.hashCode(this.iLevel)});
    }

    public void readFrom(JceInputStream _os) {
        // Each current value is passed as the default, so with required set to false an absent tag
        // keeps the value from the constructor. Tags 0 and 1 must match writeTo.
        this.lMountsId = _os.read(this.lMountsId, 0, false);
        this.iLevel = _os.read(this.iLevel, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields are primitives and are always written, so every encoding carries tags 0 and
        // 1.
        _os.write(this.lMountsId, 0);
        _os.write(this.iLevel, 1);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public BriroLio(long lMountsId, int iLevel) {
        this.lMountsId = lMountsId;
        this.iLevel = iLevel;
    }
}
