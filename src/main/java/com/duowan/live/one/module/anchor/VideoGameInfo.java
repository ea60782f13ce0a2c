/*
 * Holds one game's name, channel id, intro and an isChecked flag, and can be flattened into an
 * Android Parcel. Only gameName and channelId go through the Parcel, in that order, so an instance
 * rebuilt by CREATOR has intro null and isChecked false.
 */
package com.duowan.live.one.module.anchor;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoGameInfo implements Parcelable {
    public String gameName;
    public String channelId;
    public String intro;
    /**
     * Not parcelled and not set by any constructor, so it starts false.
     */
    public boolean isChecked = false;

    public VideoGameInfo() {
    }

    /**
     * Reads gameName then channelId, matching writeToParcel; intro is not read.
     */
    protected VideoGameInfo(Parcel in) {
        this.gameName = in.readString();
        this.channelId = in.readString();
    }

    public VideoGameInfo(String gameName, String channelId, String intro) {
        this.gameName = gameName;
        this.channelId = channelId;
        this.intro = intro;
    }

    public static final Creator<VideoGameInfo> CREATOR = new Creator<VideoGameInfo>() {
        @Override
        public VideoGameInfo createFromParcel(Parcel source) {
            return new VideoGameInfo(source);
        }

        @Override
        public VideoGameInfo[] newArray(int size) {
            return new VideoGameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameName);
        dest.writeString(this.channelId);
    }

    @Override
    public String toString() {
        // Prints only gameName and channelId, so two instances that differ in intro or isChecked
        // look the same in logs.
        return "VideoGameInfo{" +
                "gameName='" + gameName + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
