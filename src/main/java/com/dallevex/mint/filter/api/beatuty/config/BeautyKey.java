/*
 * Carries three strings (value, effectPath, type) and implements Parcelable so the object can
 * cross Android Parcel boundaries. writeToParcel, the Parcel constructor and readFromParcel must
 * all handle the fields in the same order.
 */
package com.dallevex.mint.filter.api.beatuty.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BeautyKey implements Parcelable {
    private String value;
    private String effectPath;
    private String type;

    public BeautyKey() {
    }

    public BeautyKey(String value) {
        this.value = value;
    }

    public BeautyKey(String value, String effectPath) {
        this.value = value;
        this.effectPath = effectPath;
    }

    public BeautyKey(String value, String effectPath, String type) {
        this.value = value;
        this.effectPath = effectPath;
        this.type = type;
    }

    /**
     * Reads value, effectPath, type in the exact order writeToParcel writes them; changing one
     * side alone would put each string into the wrong field.
     */
    public BeautyKey(Parcel in) {
        value = in.readString();
        effectPath = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this factory through the public static field named CREATOR when unparcelling,
     * so the name and modifiers must stay as they are.
     */
    public static final Creator<BeautyKey> CREATOR = new Creator<BeautyKey>() {
        @Override
        public BeautyKey createFromParcel(Parcel in) {
            return new BeautyKey(in);
        }

        @Override
        public BeautyKey[] newArray(int size) {
            return new BeautyKey[size];
        }
    };

    /**
     * Overwrites this instance's fields in place, in the same order as the Parcel constructor,
     * instead of building a new object.
     */
    public void readFromParcel(Parcel in) {
        value = in.readString();
        effectPath = in.readString();
        type = in.readString();
    }

    /**
     * Returns the same field as getValue().
     */
    public String value() {
        return value;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BeautyKey{" +
                "value='" + value + '\'' +
                ", effectPath='" + effectPath + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors, which holds since only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(effectPath);
        dest.writeString(type);
    }

}
