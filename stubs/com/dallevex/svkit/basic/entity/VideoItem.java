package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the video-edit engine's video reference (SvKit, no registry serves it): the video
 * file and its range (ms), parcelled in that order.
 */
public class VideoItem implements Parcelable {
    public String path;
    public long startTime;
    public long endTime;

    public VideoItem(String path, long startTime, long endTime) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getFilePath() {
        return path;
    }

    protected VideoItem(Parcel in) {
        path = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
