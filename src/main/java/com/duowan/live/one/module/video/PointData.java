/*
 * Holds one highlight clip of a video. It is filled either from a JSON clip object or, when there
 * is none, from the video's own title, cover and duration. It travels between Android components
 * as a Parcelable, and VideoData carries one as its clips field. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package com.duowan.live.one.module.video;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PointData implements Parcelable {

    public int clipCategory; // 视频精彩片段类型

    public String clipCover; // 精彩片段封面地址

    public String clipDuration; // 精彩片段时长

    public long clipEndTime; // 精彩片段录制结束时间

    public long clipStartTime; // 精彩片段录制开始时间

    public long clipId; // 精彩片段ID

    public String clipTitle; // 精彩片段名称

    public String clipScreenshot; // 精彩片段截图

    /**
     * liveId, channelId and gameName start as empty strings, but either initData overwrites them
     * with whatever is passed, null included.
     */
    public String liveId = ""; // 直播ID

    public String channelId = ""; // 视频分类ID

    public int markTime; // 截图时刻

    public long clientEndTime; // 客户端录制结束时间

    public long clientStartTime; // 客户端录制开始时间

    public String videoUrl; // 视频播放地址

    public String gameName = ""; // 分类名称

    public PointData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. That order is not the order of
     * declaration: markTime comes between clipScreenshot and liveId, and channelId comes after
     * videoUrl. A new field must be added at the same position in both methods, or every later
     * field reads shifted data.
     */
    protected PointData(Parcel in) {
        clipCategory = in.readInt();
        clipCover = in.readString();
        clipDuration = in.readString();
        clipEndTime = in.readLong();
        clipStartTime = in.readLong();
        clipId = in.readLong();
        clipTitle = in.readString();
        clipScreenshot = in.readString();
        markTime = in.readInt();
        liveId = in.readString();
        clientEndTime = in.readLong();
        clientStartTime = in.readLong();
        videoUrl = in.readString();
        channelId = in.readString();
        gameName = in.readString();
    }

    /**
     * Fills the clip from a JSON object using opt* getters, so a missing key gives 0 for numbers
     * and "" for strings instead of throwing. The live ID comes from the object's live_id key.
     */
    public void initData(JSONObject item, String url, String channelId, String category, String liveId) {
        this.clipCategory = item.optInt("clip_category");
        this.clipCover = item.optString("clip_cover");
        this.clipDuration = item.optString("clip_duration");
        this.clipEndTime = item.optLong("clip_end_time");
        this.clipStartTime = item.optLong("clip_start_time");
        this.markTime = item.optInt("mark_time");
        this.clipId = item.optLong("clip_id");
        this.clipTitle = item.optString("clip_title");
        this.clipScreenshot = item.optString("clip_screenshot");
        this.liveId = item.optString("live_id");
        this.clientEndTime = item.optLong("client_end_time");
        this.clientStartTime = item.optLong("client_start_time");
        // The play URL, channel and category come from the caller; VideoData passes its first
        // definition URL, its channel and its category.
        this.videoUrl = url;
        this.channelId = channelId;
        this.gameName = category;
    }

    /**
     * Builds a clip for a whole video that has no clip object. The category is fixed at 4, the
     * cover is reused as the screenshot, every time field and clipId are 0, and liveId takes the
     * video ID.
     */
    public void initData(String videoTitle, String videoCover, String duration,
                         String videoUrl, String channelId, String category, String vid) {
        this.clipCategory = 4;
        this.clipCover = videoCover;
        this.clipDuration = duration;
        this.clipEndTime = 0;
        this.clipStartTime = 0;
        this.markTime = 0;
        this.clipId = 0;
        this.clipTitle = videoTitle;
        this.clipScreenshot = videoCover;
        this.liveId = vid;
        this.clientEndTime = 0;
        this.clientStartTime = 0;
        this.videoUrl = videoUrl;
        this.channelId = channelId;
        this.gameName = category;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clipCategory);
        dest.writeString(clipCover);
        dest.writeString(clipDuration);
        dest.writeLong(clipEndTime);
        dest.writeLong(clipStartTime);
        dest.writeLong(clipId);
        dest.writeString(clipTitle);
        dest.writeString(clipScreenshot);
        dest.writeInt(markTime);
        dest.writeString(liveId);
        dest.writeLong(clientEndTime);
        dest.writeLong(clientStartTime);
        dest.writeString(videoUrl);
        dest.writeString(channelId);
        dest.writeString(gameName);
    }

    /**
     * Lets Parcel rebuild instances; VideoData's readParcelable finds this creator through
     * PointData's class loader.
     */
    public static final Creator<PointData> CREATOR = new Creator<PointData>() {
        @Override
        public PointData createFromParcel(Parcel in) {
            return new PointData(in);
        }

        @Override
        public PointData[] newArray(int size) {
            return new PointData[size];
        }
    };
}
