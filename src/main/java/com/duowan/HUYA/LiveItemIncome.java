/*
 * Holds an income total for one item type as a two-field JCE struct and makes it Parcelable by
 * carrying its JCE encoding as a single byte array. writeTo emits sItemType at tag 0 and
 * lTotalIncome at tag 1, and readFrom reads the same tags back in the same order. CREATOR rebuilds
 * an instance by wrapping the parcel's bytes in a JceInputStream and calling readFrom on a
 * default-constructed object.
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

public class LiveItemIncome extends JceStruct implements Cloneable, Parcelable {
    public long lTotalIncome;
    public String sItemType;

    /**
     * The zero total set here is the value readFrom later hands back to the reader as the starting
     * value for tag 1.
     */
    public LiveItemIncome() {
        this.sItemType = "";
        this.lTotalIncome = 0;
    }

    public LiveItemIncome(String sItemType, long lTotalIncome) {
        this.sItemType = sItemType;
        this.lTotalIncome = lTotalIncome;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes, rather than using instanceof, keeps a subclass instance from
        // ever equalling a LiveItemIncome, so equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveItemIncome liveItemIncome = (LiveItemIncome) obj;
        if (!JceUtil.equals(this.sItemType, liveItemIncome.sItemType) || !JceUtil.equals(this.lTotalIncome, liveItemIncome.lTotalIncome)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The two field hashes combine as 31 * (31 + h0) + h1. For h0 = 2 and h1 = 3 that is 31 *
        // 33 + 3 = 1026.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sItemType), JceUtil.hashCode(this.lTotalIncome)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sItemType = jceInputStream.readString(0, false);
        // The current total is passed to read together with tag 1, the same tag writeTo uses for
        // it.
        this.lTotalIncome = jceInputStream.read(this.lTotalIncome, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sItemType != null) {
            _os.write(this.sItemType, 0);
        }
        // The total is written on every call, even when it is zero, while a null type string is
        // left out.
        _os.write(this.lTotalIncome, 1);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sItemType, "sItemType");
        _ds.display(this.lTotalIncome, "lTotalIncome");
    }

    public String className() {
        return "HUYA.LiveItemIncome";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveItemIncome";
    }

    public static final Parcelable.Creator<LiveItemIncome> CREATOR = new Parcelable.Creator<LiveItemIncome>() {

        @Override // android.os.Parcelable.Creator
        public LiveItemIncome createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            LiveItemIncome _jce = new LiveItemIncome();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public LiveItemIncome[] newArray(int size) {
            return new LiveItemIncome[size];
        }
    };
}
