/*
 * Parcelable data holder for one video: title, cover, links, durations, upload date, channel, game
 * and resolution. The durations and the date are kept as strings. writeToParcel and the Parcel
 * constructor must handle the same eleven values in the same order, nine strings followed by two
 * ints. CREATOR rebuilds instances through that constructor.
 */
package com.duowan.live.anchor.uploadvideo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    public String title;                //视频标题
    public String coverImageUrl;        //封面地址
    /**
     * Only liveId has a default; the other strings start null on a new object.
     */
    public String liveId = "";          //直播间ID
    public String videoUrl;             //视频地址
    public String clipDuration;         //剪辑时长
    public String videoDuration;        //视频总时长
    public String uploadDate;           //上传日期
    public String channelId;            //频道id（昵称】
    public String gameName;             //游戏名称
    public int width;                   //分辨率
    public int height;

    @Override
    public String toString() {
        return "VideoInfo{" +
                "title='" + title + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", liveId='" + liveId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", clipDuration='" + clipDuration + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                ", channelId='" + channelId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout; a new field must go at the same position in
        // VideoInfo(Parcel).
        dest.writeString(this.title);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.liveId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.clipDuration);
        dest.writeString(this.videoDuration);
        dest.writeString(this.uploadDate);
        dest.writeString(this.channelId);
        dest.writeString(this.gameName);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public VideoInfo() {
    }

    public VideoInfo(Parcel in) {
        this.title = in.readString();
        this.coverImageUrl = in.readString();
        // Comes back null if null was written, replacing the empty default.
        this.liveId = in.readString();
        this.videoUrl = in.readString();
        this.clipDuration = in.readString();
        this.videoDuration = in.readString();
        this.uploadDate = in.readString();
        this.channelId = in.readString();
        this.gameName = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            // Elements of the returned array start null.
            return new VideoInfo[size];
        }
    };
}
