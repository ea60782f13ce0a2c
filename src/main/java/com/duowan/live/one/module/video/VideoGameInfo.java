/*
 * Describes one video category: a display name and a channel ID, plus an intro text and a
 * selection flag used by lists. Only the name and the channel ID go through Parcel, so an
 * unparceled copy has isChecked false and intro null.
 */
package com.duowan.live.one.module.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoGameInfo implements Parcelable {
    public String gameName; // 分类名称
    public String channelId; // 视频分类ID
    /**
     * Local selection state; it is not parceled, so it resets to false on the receiving side.
     */
    public boolean isChecked  = false;
    public String intro;

    public VideoGameInfo() {
    }

    /**
     * Reads only the two strings that writeToParcel writes, in the same order.
     */
    protected VideoGameInfo(Parcel in) {
        gameName = in.readString();
        channelId = in.readString();
    }

    /**
     * Sets the three descriptive fields; isChecked keeps its default of false.
     */
    public VideoGameInfo(String gameName, String channelId, String intro) {
        this.gameName = gameName;
        this.channelId = channelId;
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameName);
        dest.writeString(channelId);
    }

    public static final Creator<VideoGameInfo> CREATOR = new Creator<VideoGameInfo>() {
        @Override
        public VideoGameInfo createFromParcel(Parcel in) {
            return new VideoGameInfo(in);
        }

        @Override
        public VideoGameInfo[] newArray(int size) {
            return new VideoGameInfo[size];
        }
    };

    /**
     * Shows only the name and the channel ID, not intro or isChecked.
     */
    @Override
    public String toString() {
        return "VideoGameInfo{" +
               "gameName='" + gameName + '\'' +
               ", channelId='" + channelId + '\'' +
               '}';
    }
}
