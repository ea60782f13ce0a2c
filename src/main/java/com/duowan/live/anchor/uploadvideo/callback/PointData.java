/*
 * Holds one clipped segment of a live stream (cover, title, screenshot, server and client
 * start/end times, source ids) and passes it between Android components as a Parcel. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must list the fields in the
 * same order with the same types.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class PointData implements Parcelable {
    public String clipCover;
    public String clipDuration;
    public long clipEndTime;
    public long clipId;
    public String clipTitle;
    public long clipStartTime;
    public String clipScreenshot;
    public int markTime;
    public int clipCategory;
    public long clientStartTime;
    /**
     * Starts as an empty string only when built with the no-arg constructor; if null is written to
     * a Parcel, it comes back null.
     */
    public String liveId = "";
    public long clientEndTime;
    public String videoUrl;
    public String channelId = "";

    public PointData() {
    }

    /**
     * Reads the fields in writeToParcel's order. End times come before start times for both the
     * clip pair and the client pair, so swapping either pair in only one method would silently
     * exchange the values.
     */
    public PointData(Parcel in) {
        this.clipCategory = in.readInt();
        this.clipCover = in.readString();
        this.clipDuration = in.readString();
        this.clipEndTime = in.readLong();
        this.clipStartTime = in.readLong();
        this.clipId = in.readLong();
        this.clipTitle = in.readString();
        this.clipScreenshot = in.readString();
        this.markTime = in.readInt();
        this.liveId = in.readString();
        this.clientEndTime = in.readLong();
        this.clientStartTime = in.readLong();
        this.videoUrl = in.readString();
        this.channelId = in.readString();
    }

    /**
     * The Parcelable contract needs this so the framework, and VideoData's readParcelable, can
     * rebuild instances.
     */
    public static final Creator<PointData> CREATOR = new Creator<PointData>() {
        @Override
        public PointData createFromParcel(Parcel source) {
            return new PointData(source);
        }

        @Override
        public PointData[] newArray(int size) {
            return new PointData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clipCategory);
        dest.writeString(this.clipCover);
        dest.writeString(this.clipDuration);
        dest.writeLong(this.clipEndTime);
        dest.writeLong(this.clipStartTime);
        dest.writeLong(this.clipId);
        dest.writeString(this.clipTitle);
        dest.writeString(this.clipScreenshot);
        dest.writeInt(this.markTime);
        dest.writeString(this.liveId);
        dest.writeLong(this.clientEndTime);
        dest.writeLong(this.clientStartTime);
        dest.writeString(this.videoUrl);
        dest.writeString(this.channelId);
    }
}
