/*
 * Describes one uploaded video: uploader identity, titles, covers, counts, channel, tags,
 * category, processing status text and code, failure reason, playback URLs and an optional clipped
 * segment. It travels between Android components as one Parcel, with the nested PointData written
 * inline, so the clip goes with the record. The constructor and writeToParcel together define the
 * field order, and both must change together.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoData implements Parcelable {
    /**
     * Public status code constants; nothing in this class assigns or compares them.
     */
    public static final int VIDEO_YFB = 200;            // 已发布
    public static final int VIDEO_DDPD = 104;           // 等待批度
    public static final int VIDEO_SH = 102;             // 审核中
    public static final int VIDEO_PROCESS = 100;        // 处理中
    public static final int VIDEO_OTHER = 1001;         // 其他状态
    /**
     * Fields with "" defaults are non-null after the no-arg constructor, while videoBigCover,
     * videoStatus, videoUrl and definitionUrl start null. After unparceling, any string that was
     * null when written is null again.
     */
    public long userId = 0;                      // 用户id，
    public String userAvatar = "";                // 用户头像，
    public String userNickname = "";               // 用户昵称，
    public String vid = "";                 // 视频id，
    public String videoTitle = "";              // 视频标题，
    public String videoSubTitle = "";           // 视频子标题，
    public String videoCover = "";              // 视频封面，
    public long videoPlayNum;               // 播放量，
    public long videoCommentNum;                   // 评论数，
    public String videoDuration = "";           // 视频时长，
    public String videoUploadTime = "";              // 上传时间
    public String videoChannel = "";            // 频道号码，
    public String videoTags = "";               // 视频标签，
    public String videoIntro = "";                  // 视频简介，
    public String videoCategory = "";                   // 视频分类，
    public String videoBigCover;         // 视频大封面，
    public int videoType;           // 视频类型
    public String videoStatus;
    public int videoStatusCode;
    public String videoFailReason = "";
    public String videoUrl;
    /**
     * May be null: writeParcelable writes a null marker, and readParcelable then returns null.
     */
    public PointData clips; // 用于保存裁剪出来的数据
    public long mRawUploadTime;
    public String definitionUrl;

    public VideoData() {
    }

    /**
     * Mirrors writeToParcel field by field. To add a field, insert it at the same position in both
     * methods, or every later value is misread.
     */
    public VideoData(Parcel in) {
        this.userId = in.readLong();
        this.userAvatar = in.readString();
        this.userNickname = in.readString();
        this.vid = in.readString();
        this.videoTitle = in.readString();
        this.videoSubTitle = in.readString();
        this.videoCover = in.readString();
        this.videoPlayNum = in.readLong();
        this.videoCommentNum = in.readLong();
        this.videoDuration = in.readString();
        this.videoUploadTime = in.readString();
        this.videoChannel = in.readString();
        this.videoTags = in.readString();
        this.videoIntro = in.readString();
        this.videoCategory = in.readString();
        this.videoBigCover = in.readString();
        this.videoType = in.readInt();
        this.videoStatus = in.readString();
        this.videoStatusCode = in.readInt();
        this.videoFailReason = in.readString();
        this.videoUrl = in.readString();
        // Passing PointData's class loader lets the framework find its CREATOR even where the
        // default loader does not know app classes.
        this.clips = in.readParcelable(PointData.class.getClassLoader());
        this.mRawUploadTime = in.readLong();
        this.definitionUrl = in.readString();
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel source) {
            return new VideoData(source);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userNickname);
        dest.writeString(this.vid);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoSubTitle);
        dest.writeString(this.videoCover);
        dest.writeLong(this.videoPlayNum);
        dest.writeLong(this.videoCommentNum);
        dest.writeString(this.videoDuration);
        dest.writeString(this.videoUploadTime);
        dest.writeString(this.videoChannel);
        dest.writeString(this.videoTags);
        dest.writeString(this.videoIntro);
        dest.writeString(this.videoCategory);
        dest.writeString(this.videoBigCover);
        dest.writeInt(this.videoType);
        dest.writeString(this.videoStatus);
        dest.writeInt(this.videoStatusCode);
        dest.writeString(this.videoFailReason);
        dest.writeString(this.videoUrl);
        // Forwards the outer flags so the nested clip is written in the same context as the
        // enclosing object.
        dest.writeParcelable(this.clips, flags);
        dest.writeLong(this.mRawUploadTime);
        dest.writeString(this.definitionUrl);
    }
}
