/*
 * Bundles an MSytaToStat, a list of MicSeatStat entries and a version number into one JCE message
 * under tags 0, 1 and 2. writeTo omits the nested struct or the list when null but always writes
 * iVersion. readFrom decodes both objects through lazily built static templates shared by all
 * instances. The Parcel carries only the JCE byte array, produced by writeTo and decoded by
 * CREATOR through readFrom.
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

public class MSytaToStatNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype instance shared by all instances; it tells the stream which type tag 0 holds.
     */
    static MSytaToStat cache_tStat = null;
    /**
     * Single-element template list that gives the element type for tag 1.
     */
    static ArrayList<MicSeatStat> cache_vSeats = null;
    public int iVersion = 0;
    /**
     * Null until it is set or decoded; while null, tag 0 is not written.
     */
    public MSytaToStat tStat = null;
    public ArrayList<MicSeatStat> vSeats = null;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            // Shallow copy: tStat and vSeats are shared with the original, not duplicated.
            return (MSytaToStatNotify) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.MSytaToStatNotify";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tStat), JceUtil.hashCode(this.vSeats), JceUtil.hashCode(this.iVersion)});
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tStat, "tStat");
        jceDisplayer.display(this.vSeats, "vSeats");
        jceDisplayer.display(this.iVersion, "iVersion");
    }

    public MSytaToStatNotify() {
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        MSytaToStat tStat = this.tStat;
        if (tStat != null) {
            // The nested struct is written as a sub-structure under tag 0, using its own writeTo
            // layout with its switch at its own tag 0.
            jceOutputStream.write(tStat, 0);
        }
        ArrayList<MicSeatStat> vSeats = this.vSeats;
        if (vSeats != null) {
            jceOutputStream.write(vSeats, 1);
        }
        // iVersion comes last at tag 2 and is written even when it is 0.
        jceOutputStream.write(this.iVersion, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Created on the first decode; later readFrom calls on any instance reuse the same
        // template.
        if (cache_tStat == null) {
            cache_tStat = new MSytaToStat();
        }
        // The template's type drives the decode, which is why the result can be cast back to
        // MSytaToStat.
        this.tStat = (MSytaToStat) jceInputStream.read(cache_tStat, 0, false);
        if (cache_vSeats == null) {
            cache_vSeats = new ArrayList<>();
            cache_vSeats.add(new MicSeatStat());
        }
        // The list is decoded against the one-element template, and the result is cast to the raw
        // ArrayList type.
        this.vSeats = (ArrayList) jceInputStream.read(cache_vSeats, 1, false);
        this.iVersion = jceInputStream.read(this.iVersion, 2, false);
    }

    /**
     * Keeps the caller's references directly, so later changes to the passed list or struct are
     * visible here.
     */
    public MSytaToStatNotify(MSytaToStat tStat, ArrayList<MicSeatStat> vSeats, int iVersion) {
        this.tStat = tStat;
        this.vSeats = vSeats;
        this.iVersion = iVersion;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MSytaToStatNotify mSytaToStatNotify = (MSytaToStatNotify) obj;
        if (!(JceUtil.equals(this.tStat, mSytaToStatNotify.tStat) && JceUtil.equals(this.vSeats, mSytaToStatNotify.vSeats) && JceUtil.equals(this.iVersion, mSytaToStatNotify.iVersion))) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToStatNotify";
    }

    public static final Parcelable.Creator<MSytaToStatNotify> CREATOR = new Parcelable.Creator<MSytaToStatNotify>() {

        public MSytaToStatNotify createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = parcel.createByteArray();
            jceInputStream.warp(bytes);
            MSytaToStatNotify mSytaToStatNotify = new MSytaToStatNotify();
            mSytaToStatNotify.readFrom(jceInputStream);
            return mSytaToStatNotify;
        }

        public MSytaToStatNotify[] newArray(int size) {
            return new MSytaToStatNotify[size];
        }
    };

    public MSytaToStat getTStat() {
        return tStat;
    }

    /**
     * Returns the internal list itself rather than a copy, so changes made through it affect this
     * object and its encoding.
     */
    public ArrayList<MicSeatStat> getVSeats() {
        return vSeats;
    }
}
