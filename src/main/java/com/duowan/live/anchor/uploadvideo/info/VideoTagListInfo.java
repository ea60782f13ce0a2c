/*
 * Wraps the tag string the user entered so it can travel between components as a Parcelable with a
 * single String field.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTagListInfo implements Parcelable {

    public String tags; // 用户输入的标签

    public VideoTagListInfo() {

    }

    @Override
    public String toString() {
        return "VideoTagListInfo{" +
                "tags='" + tags + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back only this one string, so a null tags round-trips as
        // null.
        dest.writeString(this.tags);
    }

    public VideoTagListInfo(Parcel in) {
        this.tags = in.readString();
    }

    public static final Creator<VideoTagListInfo> CREATOR = new Creator<VideoTagListInfo>() {
        @Override
        public VideoTagListInfo createFromParcel(Parcel source) {
            return new VideoTagListInfo(source);
        }

        @Override
        public VideoTagListInfo[] newArray(int size) {
            return new VideoTagListInfo[size];
        }
    };
}
