/*
 * Models one uploaded video parsed from a JSON object: uploader, title, cover, counts, status code
 * and text, raw upload time, playback URL and size, plus a nested PointData clip. fromJson fills
 * the fields and always creates clips, either from a clips object or from the video's own data.
 * The class is also Parcelable, with writeToParcel and the Parcel constructor kept in the same
 * field order. compareTo orders videos by raw upload time, newest first.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoData implements Parcelable, Comparable<VideoData> {
    /**
     * These four status codes are compared against videoStatusCode when VideoMineItemInfo groups
     * videos. VIDEO_OTHER selects every code other than these four.
     */
    public static final int VIDEO_PROCESS = 100;// 审核中

    public static final int VIDEO_SH = 102;// 审核失败

    public static final int VIDEO_DDPD = 104;// 发布失败

    public static final int VIDEO_YFB = 200;// 已发布

    public static final int VIDEO_OTHER = 1001;// 非100/102/104/200/的情况--自造的审核状态，在VideoMineItemInfo 中使用

    public long userId = 0;
    public String userAvatar = "";
    public String userNickname = "";
    public String vid = "";
    public String videoTitle = "";
    public String videoSubTitle = "";
    public String videoCover = "";
    public long videoPlayNum;
    public long videoCommentNum;
    public String videoDuration = "";
    public String videoUploadTime = "";
    public String videoChannel = "";
    public String videoTags = "";
    public String videoIntro = "";
    public String videoCategory = "";
    public String videoBigCover;
    public int videoType;
    /**
     * videoStatus holds the status as a string, while videoStatusCode is the number used for
     * grouping.
     */
    public String videoStatus;
    public int videoStatusCode;
    public String videoFailReason = "";
    public String videoUrl;
    public PointData clips; //打点片段的信息
    /**
     * Sort key for compareTo, read from video_raw_upload_time and kept separate from the
     * videoUploadTime string.
     */
    public long mRawUploadTime;
    public String definitionUrl;
    public int width;
    public int height;

    public VideoData() {

    }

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
        // readParcelable needs PointData's class loader to rebuild the nested clip, and a null
        // clips written by writeParcelable reads back as null.
        this.clips = in.readParcelable(PointData.class.getClassLoader());
        this.mRawUploadTime = in.readLong();
        this.definitionUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, and clips is written with
     * the same flags that were passed in.
     */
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
        dest.writeParcelable(this.clips, flags);
        dest.writeLong(this.mRawUploadTime);
        dest.writeString(this.definitionUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override public VideoData createFromParcel(Parcel source) {
            return new VideoData(source);
        }

        @Override public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    /**
     * Larger raw upload times sort first, so sorting a list of VideoData puts the newest first.
     * For example, comparing an item at time 200 with one at time 100 returns -1, placing the 200
     * item ahead. Equal times return 0.
     */
    @Override public int compareTo(VideoData o) {
        if (this.mRawUploadTime > o.mRawUploadTime) {
            return -1;
        } else if (this.mRawUploadTime < o.mRawUploadTime) {
            return 1;
        }
        return 0;
    }

    @Override public String toString() {
        return "VideoData{" +
                ", vid='" + vid + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoChannel=" + videoChannel +
                ", videoStatusCode=" + videoStatusCode +
                ", videoUrl='" + videoUrl + '\'' +
                ", clips=" + clips +
                ", mRawUploadTime=" + mRawUploadTime +
                ", definitionUrl='" + definitionUrl + '\'' +
                '}';
    }


    public void fromJson(JSONObject json) {
        userId = json.optLong("user_id");
        userAvatar = json.optString("user_avatar");
        userNickname = json.optString("user_nickname");
        vid = json.optString("vid");
        videoTitle = json.optString("video_title");
        videoSubTitle = json.optString("video_subtitle");
        videoCover = json.optString("video_cover");
        videoPlayNum = json.optLong("video_play_num");
        videoCommentNum = json.optLong("video_comment_num");
        videoDuration = json.optString("video_duration");
        videoUploadTime = json.optString("video_upload_time");
        videoChannel = json.optString("video_channel");
        videoTags = json.optString("video_tags");
        videoIntro = json.optString("video_intro");
        videoCategory = json.optString("video_category");
        videoBigCover = json.optString("video_big_cover");
        videoType = json.optInt("video_type");
        videoStatus = json.optString("video_status");
        videoStatusCode = json.optInt("video_status_code");
        videoFailReason = json.optString("video_fail_reason"); //失败原因
        mRawUploadTime = json.optLong("video_raw_upload_time");
        videoUrl = json.optString("video_url");
        width = json.optInt("width");
        height = json.optInt("height");
        // Only the first entry of video_definitions is used. When the array is missing or empty,
        // definitionUrl keeps its previous value, which is null on a fresh object.
        JSONArray definitionsJson = json.optJSONArray("video_definitions");
        if (definitionsJson != null && definitionsJson.length() > 0) {
            JSONObject definitionDataJson = definitionsJson.optJSONObject(0);
            definitionUrl = definitionDataJson.optString("url");
        }
        // clips is replaced with a new PointData on every call, so any earlier clip object is
        // dropped.
        JSONObject clipsJson = json.optJSONObject("clips");
        clips = new PointData();
        if (clipsJson != null) {
            // The clip's videoUrl comes from definitionUrl rather than videoUrl, and the clip's
            // channel id and name receive videoChannel and videoCategory.
            clips.fromJson(clipsJson, definitionUrl, videoChannel, videoCategory, vid, width, height);
        } else { // 没有 clips 时用视频自身的信息构建
            // vid goes into setClipData's liveId parameter, so the clip's liveId and vid both
            // equal this video's vid.
            clips.setClipData(videoTitle, videoCover, videoDuration, definitionUrl, videoChannel, videoCategory, vid, width, height);
        }
    }

}
