/*
 * Describes one area of the extension store, with three strings, an integer weight and a list of
 * ExtDetailInfo entries, and encodes it in the Jce tagged format under tags 0 to 4. writeTo and
 * readFrom define the wire layout, and writeToParcel and CREATOR wrap that same encoding in a
 * single Parcel byte array, so a tag change affects both paths. readFrom relies on the static
 * cache_areaExtList, created on the first decode and reused afterwards, to tell the stream what
 * element type the list holds.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AppStoreAreaInfo extends JceStruct implements Cloneable, Parcelable {
    public String areaName = "";
    public String areaInnerName = "";
    public String extTypeUa = "";
    public int weights = 0;
    /**
     * Null until set or decoded, and writeTo omits tag 4 while it is null.
     */
    public ArrayList<ExtDetailInfo> areaExtList = null;

    public AppStoreAreaInfo() {
    }

    public AppStoreAreaInfo(String areaName, String areaInnerName, String extTypeUa, int weights, ArrayList<ExtDetailInfo> areaExtList) {
        this.areaName = areaName;
        this.areaInnerName = areaInnerName;
        this.extTypeUa = extTypeUa;
        this.weights = weights;
        this.areaExtList = areaExtList;
    }

    public String fullClassName() {
        return "com.duowan.MidExtAppStore.AppStoreAreaInfo";
    }

    @Override
    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.areaName, "areaName");
        jceDisplayer.display(this.areaInnerName, "areaInnerName");
        jceDisplayer.display(this.extTypeUa, "extTypeUa");
        jceDisplayer.display(this.weights, "weights");
        jceDisplayer.display(this.areaExtList, "areaExtList");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppStoreAreaInfo other = (AppStoreAreaInfo) obj;
        return JceUtil.equals(this.areaName, other.areaName)
                && JceUtil.equals(this.areaInnerName, other.areaInnerName)
                && JceUtil.equals(this.extTypeUa, other.extTypeUa)
                && JceUtil.equals(this.weights, other.weights)
                && JceUtil.equals(this.areaExtList, other.areaExtList);
    }

    @Override
    public int hashCode() {
        // Mixes the five field hashes in the same order that equals compares the fields, so equal
        // objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.areaName), JceUtil.hashCode(this.areaInnerName),
                JceUtil.hashCode(this.extTypeUa), JceUtil.hashCode(this.weights), JceUtil.hashCode(this.areaExtList)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.areaName = inputStream.readString(0, false);
        this.areaInnerName = inputStream.readString(1, false);
        this.extTypeUa = inputStream.readString(2, false);
        // weights passes its current value as the fallback for an absent tag 3, while the string
        // reads take no such fallback.
        this.weights = inputStream.read(this.weights, 3, false);
        // Prototype list whose element tells the stream which type to decode
        if (cache_areaExtList == null) {
            cache_areaExtList = new ArrayList<>();
            ExtDetailInfo info = new ExtDetailInfo();
            cache_areaExtList.add(info);
        }
        // Elements decode as ExtDetailInfo because the prototype holds one, and the cast to the
        // generic list type is unchecked.
        this.areaExtList = (ArrayList<ExtDetailInfo>) inputStream.read(cache_areaExtList, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Null strings and a null list are skipped rather than written, so their tags are simply
        // absent on the wire; weights, a primitive, is always written.
        if (this.areaName != null) {
            outputStream.write(this.areaName, 0);
        }
        if (this.areaInnerName != null) {
            outputStream.write(this.areaInnerName, 1);
        }
        if (this.extTypeUa != null) {
            outputStream.write(this.extTypeUa, 2);
        }
        outputStream.write(this.weights, 3);
        if (this.areaExtList != null) {
            outputStream.write(this.areaExtList, 4);
        }
    }

    @Override
    public Object clone() {
        try {
            // Returns null on failure instead of throwing, so callers must check the result.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "MidExtAppStore.AppStoreAreaInfo";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        // One byte array carries the full encoding, matching the single createByteArray read in
        // CREATOR.
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<AppStoreAreaInfo> CREATOR = new Creator<AppStoreAreaInfo>() {
        @Override
        public AppStoreAreaInfo createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            // A fresh instance is filled, so for example a missing tag 3 leaves weights at its
            // default of 0.
            jis.warp(data);
            AppStoreAreaInfo o = new AppStoreAreaInfo();
            o.readFrom(jis);
            return o;
        }

        @Override
        public AppStoreAreaInfo[] newArray(int size) {
            return new AppStoreAreaInfo[size];
        }
    };

    /**
     * Shared by every instance and visible within the package; its single ExtDetailInfo element
     * serves only as a type hint for decoding.
     */
    static ArrayList<ExtDetailInfo> cache_areaExtList;
}
