/*
 * Pairs a game name with its channel id, plus an intro and a selection flag. Only name and channel
 * id are written to a Parcel, so a copy read back has a null intro and isChecked false.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoGameInfo implements Parcelable {
    public String gameName;
    public String channelId;
    public String intro;
    /**
     * Every new instance starts unselected, including one rebuilt from a Parcel.
     */
    public boolean isChecked = false;

    public VideoGameInfo() {
    }

    public VideoGameInfo(Parcel in) {
        gameName = in.readString();
        channelId = in.readString();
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
    public String toString() {
        return "VideoGameInfo{" +
                "gameName='" + gameName + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameName);
        dest.writeString(this.channelId);
    }
}
