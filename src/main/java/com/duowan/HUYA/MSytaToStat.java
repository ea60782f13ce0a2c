/*
 * Wraps a single int switch value as a one-tag JCE struct at tag 0 and makes it parcelable by
 * carrying its JCE encoding as a byte array; equals and hashCode both depend only on that int.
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

public class MSytaToStat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to 0, which is also the value readFrom keeps when tag 0 is missing from the input.
     */
    public int iSwitch = 0;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // As in the other structs, the parcel carries the JCE encoding, so CREATOR must decode it
        // with readFrom.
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
            return (MSytaToStat) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.MSytaToStat";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iSwitch)});
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iSwitch, "iSwitch");
    }

    public MSytaToStat() {
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Always written, so the encoding is never empty, even for the default value.
        jceOutputStream.write(this.iSwitch, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iSwitch = jceInputStream.read(this.iSwitch, 0, false);
    }

    public MSytaToStat(int iSwitch) {
        this.iSwitch = iSwitch;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality reduces to comparing the one int; for example, two instances built with 1 are
        // equal, while 1 and 0 are not.
        return JceUtil.equals(this.iSwitch, ((MSytaToStat) obj).iSwitch);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToStat";
    }

    public static final Parcelable.Creator<MSytaToStat> CREATOR = new Parcelable.Creator<MSytaToStat>() {

        public MSytaToStat createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = parcel.createByteArray();
            jceInputStream.warp(bytes);
            MSytaToStat mSytaToStat = new MSytaToStat();
            mSytaToStat.readFrom(jceInputStream);
            return mSytaToStat;
        }

        public MSytaToStat[] newArray(int size) {
            return new MSytaToStat[size];
        }
    };

    /**
     * Plain accessor returning the same value as the public field.
     */
    public int getISwitch() {
        return iSwitch;
    }
}
