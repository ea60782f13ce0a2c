/*
 * Wraps a single tags string so it can be passed between Android components as a Parcelable, and
 * rebuilt through CREATOR.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTagListInfo implements Parcelable {

    public String tags;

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
        // The only field, so the parcel holds one string, which may be null.
        dest.writeString(this.tags);
    }

    public VideoTagListInfo() {
    }

    public VideoTagListInfo(Parcel in) {
        this.tags = in.readString();
    }

    public static final Parcelable.Creator<VideoTagListInfo> CREATOR = new Parcelable.Creator<VideoTagListInfo>() {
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
