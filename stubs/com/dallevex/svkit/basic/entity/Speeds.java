package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the video-edit engine's speed presets (SvKit, no registry serves it): each with its
 * play rate; parcelled by name.
 */
public enum Speeds implements Parcelable {
    SLOWEST(0.25f),
    SLOW(0.5f),
    NORMAL(1f),
    FAST(2f),
    FASTEST(4f);

    private final float rate;

    Speeds(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<Speeds> CREATOR = new Creator<Speeds>() {
        @Override
        public Speeds createFromParcel(Parcel in) {
            return Speeds.valueOf(in.readString());
        }

        @Override
        public Speeds[] newArray(int size) {
            return new Speeds[size];
        }
    };
}
