/*
 * Holds one beauty-effect key so it can be passed between components as a Parcelable. A key has a
 * value, an optional effect file path, an optional parent value and a child flag.
 */
package com.dallevex.gallery.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraBeautyKey implements Parcelable {

    public static final Creator<CameraBeautyKey> CREATOR = new Creator<CameraBeautyKey>() {

        @Override
        public CameraBeautyKey createFromParcel(Parcel parcel) {
            return new CameraBeautyKey(parcel);
        }

        @Override
        public CameraBeautyKey[] newArray(int i) {
            return new CameraBeautyKey[i];
        }
    };
    /**
     * Which fields are filled depends on the constructor used; fields that are not passed stay
     * null or false.
     */
    private String value;
    private String effectPath;
    private String fatherValue;
    private boolean hasChild;

    public CameraBeautyKey(String value) {
        this.value = value;
    }

    public CameraBeautyKey(String value, boolean hasChild) {
        this.value = value;
        this.hasChild = hasChild;
    }

    public CameraBeautyKey(String value, String effectPath, String fatherValue) {
        this.value = value;
        this.effectPath = effectPath;
        this.fatherValue = fatherValue;
    }

    public String getEffectPath() {
        return effectPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFatherValue() {
        return fatherValue;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints only value, not the path or the parent value.
        return "CameraBeautyKey{" +
               "value='" + value + '\'' +
               '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The three strings are written in the same order the Parcel constructor reads them, so
        // changing one side without the other swaps fields.
        parcel.writeString(value);
        parcel.writeString(effectPath);
        parcel.writeString(fatherValue);
    }

    public CameraBeautyKey(Parcel parcel) {
        this.value = parcel.readString();
        this.effectPath = parcel.readString();
        this.fatherValue = parcel.readString();
    }
}
