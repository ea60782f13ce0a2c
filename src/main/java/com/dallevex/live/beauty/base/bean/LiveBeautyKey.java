/*
 * Holds a beauty key's value with an optional effect path, parent value, child flag and type
 * string, and can pass through an Android Parcel. Four value constructors each set a different
 * subset of these fields. Only value, effectPath and fatherValue go into the Parcel, so a key read
 * back from a Parcel has hasChild false and type null, whatever it held before.
 */
package com.dallevex.live.beauty.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBeautyKey implements Parcelable {
    private String value;
    private String effectPath;
    private String fatherValue;
    private boolean hasChild;
    private String type;

    /**
     * Sets only value; the other strings stay null and hasChild stays false.
     */
    public LiveBeautyKey(String value) {
        this.value = value;
    }

    /**
     * Leaves effectPath, fatherValue and type null.
     */
    public LiveBeautyKey(String value, boolean hasChild) {
        this.value = value;
        this.hasChild = hasChild;
    }

    public LiveBeautyKey(String value, String effectPath, String fatherValue, String type) {
        this.value = value;
        this.effectPath = effectPath;
        this.fatherValue = fatherValue;
        this.type = type;
    }

    /**
     * Leaves type null and hasChild false.
     */
    public LiveBeautyKey(String value, String effectPath, String fatherValue) {
        this.value = value;
        this.effectPath = effectPath;
        this.fatherValue = fatherValue;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }


    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    public LiveBeautyKey(Parcel in) {
        value = in.readString();
        effectPath = in.readString();
        fatherValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFatherValue() {
        return fatherValue;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean hasChild() {
        return hasChild;
    }

    /**
     * value(), getValue() and getRawValue() all return the same field unchanged.
     */
    public String value() {
        return value;
    }

    public String getRawValue() {
        return value;
    }

    @Override
    public String toString() {
        return "LiveBeautyKey{" +
                "value='" + value + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(effectPath);
        dest.writeString(fatherValue);
    }

    public static final Creator<LiveBeautyKey> CREATOR = new Creator<LiveBeautyKey>() {
        @Override
        public LiveBeautyKey createFromParcel(Parcel in) {
            return new LiveBeautyKey(in);
        }

        @Override
        public LiveBeautyKey[] newArray(int size) {
            return new LiveBeautyKey[size];
        }
    };
}
