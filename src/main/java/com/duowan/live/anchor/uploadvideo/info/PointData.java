/*
 * Describes one clip of a video: its category, cover, duration, server clip start and end times,
 * mark time, title and live id, plus the client's own final trim window, playback URL, channel,
 * size and vid. It is filled in one of two ways. fromJson reads the clip fields from a JSON object
 * and takes the rest from the caller. setClipData builds a whole-video clip with every time field
 * zeroed. VideoData.fromJson picks between them depending on whether a clips object is present.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PointData implements Parcelable {
    public int clipCategory; //裁剪类别
    public String clipCover; //封面图
    public String clipDuration; //裁剪的时长
    public long clipEndTime; //裁剪结束时间戳
    public long clipStartTime; //裁剪开始时间戳
    public long clipId; //裁剪时候的视频id，可能会是0
    public String clipTitle; //裁剪时候的标题
    public String clipScreenshot;
    public int markTime; //打点时间
    /**
     * liveId, channelId and channelName start as empty strings, but both fill methods overwrite
     * them, and the caller-supplied values may be null.
     */
    public String liveId = "";
    public String videoUrl;
    public String channelId = "";
    public String channelName = "";
    public long clientEndTime; //客户端动态裁剪最终 结束时间
    public long clientStartTime; //客户端动态裁剪最终 开始时间
    public int width;
    public int height;
    public String vid;

    public PointData() {
    }

    public void setClipData(String title, String pic, String duration, String url, String channelId, String channelName, String liveId, int width, int height) {
        // Category is fixed at 4, and every time field plus clipId is reset to 0, so an object
        // reused after fromJson carries no stale trim window.
        clipCategory = 4;
        clipCover = pic;
        clipDuration = duration;
        clipEndTime = 0;
        clipStartTime = 0;
        markTime = 0;
        clipId = 0;
        clipTitle = title;
        // The same picture serves as both the cover and the screenshot.
        clipScreenshot = pic;
        this.liveId = liveId;
        clientEndTime = 0;
        clientStartTime = 0;
        videoUrl = url;
        this.channelId = channelId;
        this.channelName = channelName;
        this.width = width;
        this.height = height;
        // vid reuses the liveId argument, so for a whole-video clip the two fields hold the same
        // value.
        vid = liveId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void fromJson(JSONObject json, String videoUrl, String channelId, String channelName, String vid, int width, int height) {
        // optInt, optLong and optString do not throw on missing keys: a missing number becomes 0
        // and a missing string becomes an empty string, so absent keys quietly overwrite earlier
        // values.
        clipCategory = json.optInt("clip_category");
        clipCover = json.optString("clip_cover");
        clipDuration = json.optString("clip_duration");
        clipEndTime = json.optLong("clip_end_time");
        clipStartTime = json.optLong("clip_start_time");
        markTime = json.optInt("mark_time");
        clipId = json.optLong("clip_id");
        clipTitle = json.optString("clip_title");
        clipScreenshot = json.optString("clip_screenshot");
        liveId = json.optString("live_id");
        clientEndTime = json.optLong("client_end_time");
        clientStartTime = json.optLong("client_start_time");

        // 自己赋值的
        this.videoUrl = videoUrl;
        this.channelId = channelId;
        this.channelName = channelName;
        this.width = width;
        this.height = height;
        this.vid = vid;
    }

    @Override
    public String toString() {
        return "PointData{" +
                "clipCategory=" + clipCategory +
                ", clipCover='" + clipCover + '\'' +
                ", clipDuration='" + clipDuration + '\'' +
                ", clipEndTime=" + clipEndTime +
                ", clipStartTime=" + clipStartTime +
                ", clipId=" + clipId +
                ", clipTitle='" + clipTitle + '\'' +
                ", clipScreenshot='" + clipScreenshot + '\'' +
                ", markTime=" + markTime +
                ", liveId='" + liveId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", clientEndTime=" + clientEndTime +
                ", clientStartTime=" + clientStartTime +
                ", width=" + width +
                ", height=" + height +
                ", vid='" + vid + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must list all eighteen fields in the same order
        // and with the same types, so adding a field means changing both.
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
        dest.writeString(this.videoUrl);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeLong(this.clientEndTime);
        dest.writeLong(this.clientStartTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.vid);
    }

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
        this.videoUrl = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.clientEndTime = in.readLong();
        this.clientStartTime = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.vid = in.readString();
    }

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

}
