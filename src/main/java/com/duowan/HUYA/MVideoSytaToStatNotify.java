/*
 * Wraps one MVideoSytaToStat, a list of MVideoMicSeatStat and an int version, and converts them to
 * and from JCE bytes. writeTo omits the nested struct and the list when they are null but always
 * writes iVersion. readFrom decodes them using static template objects that it creates on first
 * use. writeToParcel and CREATOR carry these same JCE bytes as a single parcel byte array, so
 * Android hand-off and network use share one format.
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
 * Message holding an MVideoSytaToStat at tag 0, a seat list at tag 1 and iVersion at tag 2. Its
 * layout matches MVideoSytaToStatRsp.
 */
public class MVideoSytaToStatNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static template shared by all instances, created on the first readFrom and passed to the
     * stream for tag 0.
     */
    static MVideoSytaToStat cache_tStat;
    /**
     * Static one-element template list; its single MVideoMicSeatStat tells the stream which
     * element type tag 1 holds.
     */
    static ArrayList<MVideoMicSeatStat> cache_vSeats;
    public static final Parcelable.Creator<MVideoSytaToStatNotify> CREATOR = new Parcelable.Creator<MVideoSytaToStatNotify>() {
        @Override // android.os.Parcelable.Creator
        public MVideoSytaToStatNotify createFromParcel(Parcel source) {
            // Reads back the one byte array from writeToParcel and decodes it into a fresh default
            // instance.
            byte[] b = source.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(b);
            MVideoSytaToStatNotify object = new MVideoSytaToStatNotify();
            object.readFrom(inputStream);
            return object;
        }

        @Override // android.os.Parcelable.Creator
        public MVideoSytaToStatNotify[] newArray(int size) {
            return new MVideoSytaToStatNotify[size];
        }
    };
    public int iVersion;
    public MVideoSytaToStat tStat;
    public ArrayList<MVideoMicSeatStat> vSeats;

    /**
     * tStat and vSeats start null, so a default instance that is written out carries only tag 2.
     */
    public MVideoSytaToStatNotify() {
        this.tStat = null;
        this.vSeats = null;
        this.iVersion = 0;
    }

    /**
     * References are stored as given, not copied, so later changes to the passed list or struct
     * are seen through this object.
     */
    public MVideoSytaToStatNotify(MVideoSytaToStat tStat, ArrayList<MVideoMicSeatStat> vSeats, int iVersion) {
        this.tStat = null;
        this.vSeats = null;
        this.iVersion = 0;
        this.tStat = tStat;
        this.vSeats = vSeats;
        this.iVersion = iVersion;
    }

    public String className() {
        return "HUYA.MVideoSytaToStatNotify";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, so callers must check the
     * result before using it.
     */
    @Override
    public Object clone() {
        try {
            return (MVideoSytaToStatNotify) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tStat, "tStat");
        jd.display(this.vSeats, "vSeats");
        jd.display(this.iVersion, "iVersion");
    }

    /**
     * Needs the exact same runtime class, and compares the nested struct and the list through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MVideoSytaToStatNotify other = (MVideoSytaToStatNotify) obj;
        return JceUtil.equals(this.tStat, other.tStat) && JceUtil.equals(this.vSeats, other.vSeats) && JceUtil.equals(this.iVersion, other.iVersion);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MVideoSytaToStatNotify";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tStat), JceUtil.hashCode(this.vSeats), JceUtil.hashCode(this.iVersion)});
    }

    /**
     * All three reads are optional; iVersion falls back to its current value, for example 0 on a
     * fresh object from CREATOR when tag 2 is absent.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tStat == null) {
            cache_tStat = new MVideoSytaToStat();
        }
        this.tStat = (MVideoSytaToStat) _is.read(cache_tStat, 0, false);
        if (cache_vSeats == null) {
            ArrayList<MVideoMicSeatStat> arrayList = new ArrayList<>();
            cache_vSeats = arrayList;
            arrayList.add(new MVideoMicSeatStat());
        }
        this.vSeats = (ArrayList) _is.read(cache_vSeats, 1, false);
        this.iVersion = _is.read(this.iVersion, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        MVideoSytaToStat tStat = this.tStat;
        if (tStat != null) {
            _os.write(tStat, 0);
        }
        ArrayList<MVideoMicSeatStat> vSeats = this.vSeats;
        if (vSeats != null) {
            _os.write(vSeats, 1);
        }
        // Written unconditionally, so tag 2 is present even when both other fields are null.
        _os.write(this.iVersion, 2);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public int getIVersion() {
        return iVersion;
    }

    public MVideoSytaToStat getTStat() {
        return tStat;
    }

    public ArrayList<MVideoMicSeatStat> getVSeats() {
        return vSeats;
    }
}
