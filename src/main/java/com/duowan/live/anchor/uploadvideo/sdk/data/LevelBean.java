/*
 * Wraps a single int level, reachable both directly and through a getter and setter, and sends it
 * through a Parcel as one int.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelBean implements Parcelable {

    /**
     * Defaults to 0. It is public, so callers can change it without setLevel.
     */
    public int m_level = 0;

    public int getLevel() {
        return m_level;
    }

    public void setLevel(int level) {
        this.m_level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LevelBean() {

    }

    public static final Parcelable.Creator<LevelBean> CREATOR = new Parcelable.Creator<LevelBean>() {

        @Override
        public LevelBean createFromParcel(Parcel in) {
            return new LevelBean(in);
        }

        @Override
        public LevelBean[] newArray(int size) {
            return new LevelBean[size];
        }
    };

    /**
     * Reads the single int writeToParcel writes; the two must stay in step.
     */
    public LevelBean(Parcel in) {
        m_level = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m_level);
    }
}
