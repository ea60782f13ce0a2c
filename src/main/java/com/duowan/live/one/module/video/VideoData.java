/*
 * Holds one video's metadata and moves it between components through Parcel. initData fills it
 * from a JSON item and always builds a nested PointData clip, taken either from a "clips" object
 * or from the video's own fields. toVideoData fills it from a VideoInfo struct and leaves the
 * clip, status fields and raw upload time as they were. The Parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.duowan.live.one.module.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoData implements Parcelable{
    public long userId = 0; // 用户ID
    public String userAvatar = ""; // 用户头像
    public String userNickname = ""; // 用户昵称

    public String vid = ""; // 视频ID
    public String videoTitle = ""; // 标题
    public String videoSubTitle = ""; // 副标题
    public String videoCover = ""; // 直播封面
    public long videoPlayNum; // 播放数
    public long videoCommentNum; // 评论数
    public String videoDuration = ""; // 视频时长
    public String videoUploadTime = ""; // 视频上传时间
    public String videoChannel = ""; // 视频直播频道ID
    public String videoTags = ""; // 视频标签英文逗号分割
    public String videoIntro = ""; // 视频简介
    public String videoCategory = ""; // 视频分类
    public String videoBigCover; // 视频大封面
    public int videoType; // 视频类型

    public String videoStatus; // 视频处理信息
    public int videoStatusCode; // 视频处理状态码
    public String videoFailReason = ""; // 视频审核失败原因
    /**
     * Set only by the JSON path; toVideoData does not change it.
     */
    public long mRawUploadTime;
    public String videoUrl; // 分享的视频URL
    public String definitionUrl; // 视频播放地址
    public PointData clips; // 片段数据


    public VideoData() {
    }

    /**
     * Reads in the same order writeToParcel writes. Near the end the order is videoUrl, then
     * clips, then mRawUploadTime, then definitionUrl, which differs from the declaration order, so
     * both methods must change together.
     */
    protected VideoData(Parcel in) {
        userId = in.readLong();
        userAvatar = in.readString();
        userNickname = in.readString();
        vid = in.readString();
        videoTitle = in.readString();
        videoSubTitle = in.readString();
        videoCover = in.readString();
        videoPlayNum = in.readLong();
        videoCommentNum = in.readLong();
        videoDuration = in.readString();
        videoUploadTime = in.readString();
        videoChannel = in.readString();
        videoTags = in.readString();
        videoIntro = in.readString();
        videoCategory = in.readString();
        videoBigCover = in.readString();
        videoType = in.readInt();
        videoStatus = in.readString();
        videoStatusCode = in.readInt();
        videoFailReason = in.readString();
        videoUrl = in.readString();
        // The PointData class loader lets Parcel find PointData.CREATOR; a clip written as null
        // reads back as null.
        clips = in.readParcelable(PointData.class.getClassLoader());
        mRawUploadTime = in.readLong();
        definitionUrl = in.readString();
    }

    /**
     * Fills every field from a JSON item. The opt* getters give 0 or "" for missing keys, so a
     * partial item never throws here and leaves zeros or empty strings instead.
     */
    public void initData(JSONObject item) {
        this.userId = item.optLong("user_id");
        this.userAvatar = item.optString("user_avatar");
        this.userNickname = item.optString("user_nickname");
        this.vid = item.optString("vid");
        this.videoTitle = item.optString("video_title");
        this.videoSubTitle = item.optString("video_subtitle");
        this.videoCover = item.optString("video_cover");
        this.videoPlayNum = item.optLong("video_play_num");
        this.videoCommentNum = item.optLong("video_comment_num");
        this.videoDuration = item.optString("video_duration");
        this.videoUploadTime = item.optString("video_upload_time");
        this.videoChannel = item.optString("video_channel");
        this.videoTags = item.optString("video_tags");
        this.videoIntro = item.optString("video_intro");
        this.videoCategory = item.optString("video_category");
        this.videoBigCover = item.optString("video_big_cover");
        this.videoType = item.optInt("video_type");
        this.videoStatus = item.optString("video_status");
        this.videoStatusCode = item.optInt("video_status_code");
        this.videoFailReason = item.optString("video_fail_reason");
        this.mRawUploadTime = item.optLong("video_raw_upload_time");
        this.videoUrl = item.optString("video_url");
        // Uses only the first definition's URL. If the array is missing or empty, definitionUrl
        // keeps its earlier value, which is null on a new object.
        JSONArray definitionsArray = item.optJSONArray("video_definitions");
        if(definitionsArray != null && definitionsArray.length() > 0){
            JSONObject definitions = definitionsArray.optJSONObject(0);
            this.definitionUrl = definitions.optString("url");
        }
        // After this step clips is never null. With a "clips" object the clip takes its fields
        // from JSON; without one it is built from title, cover and duration with category 4.
        // Either way it gets this video's definition URL, channel and category.
        JSONObject clips = item.optJSONObject("clips");
        this.clips = new PointData();
        if (clips != null) {
            this.clips.initData(clips, definitionUrl, this.videoChannel, this.videoCategory, this.vid);
        } else {
            this.clips.initData(videoTitle, videoCover, videoDuration, definitionUrl, this.videoChannel, this.videoCategory, this.vid);
        }
    }

    /**
     * Copies fields from the VideoInfo struct; the numeric lVid becomes the string vid, e.g. 12345
     * becomes "12345".
     */
    public void toVideoData(VideoInfo item) {
        this.userId = item.lUid;
        this.userAvatar = item.sAvatarUrl;
        this.userNickname = item.sNickName;
        this.vid = String.valueOf(item.lVid);
        this.videoTitle = item.sVideoTitle;

        this.videoSubTitle = item.sVideoTitle;
        this.videoCover = item.sVideoCover;
        this.videoPlayNum = item.lVideoPlayNum;
        this.videoCommentNum = item.lVideoCommentNum;
        this.videoDuration = item.sVideoDuration;
        this.videoUploadTime = item.sVideoUploadTime;
        this.videoChannel = item.sVideoChannel;
        this.videoIntro = item.sBriefIntroduction;
        this.videoCategory = item.sCategory;
        this.videoBigCover = item.sVideoBigCover;
        this.videoType = item.iVideoType;
        this.videoUrl = item.sVideoUrl;
        // Joins the tags with commas and drops the trailing one: ["a","b"] builds "a,b," and then
        // "a,b". A null or empty list leaves videoTags unchanged.
        ArrayList<String> tags = item.vTags;
        if (tags != null && tags.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (String tag : tags) {
                buffer.append(tag);
                buffer.append(",");
            }
            if(buffer.length() > 0) {
                this.videoTags = buffer.substring(0, buffer.length() - 1);
            }
        }
        // Takes the first definition's URL. A null or empty list leaves definitionUrl as it was.
        ArrayList<VideoDefinition> list = item.vDefinitions;
        if (list != null && list.size() > 0) {
            VideoDefinition data = list.get(0); // 取第一个网址
            this.definitionUrl = data.sUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userAvatar);
        dest.writeString(userNickname);
        dest.writeString(vid);
        dest.writeString(videoTitle);
        dest.writeString(videoSubTitle);
        dest.writeString(videoCover);
        dest.writeLong(videoPlayNum);
        dest.writeLong(videoCommentNum);
        dest.writeString(videoDuration);
        dest.writeString(videoUploadTime);
        dest.writeString(videoChannel);
        dest.writeString(videoTags);
        dest.writeString(videoIntro);
        dest.writeString(videoCategory);
        dest.writeString(videoBigCover);
        dest.writeInt(videoType);
        dest.writeString(videoStatus);
        dest.writeInt(videoStatusCode);
        dest.writeString(videoFailReason);
        dest.writeString(videoUrl);
        // The clip is written nested in this parcel, with the caller's flags passed through.
        dest.writeParcelable(clips, flags);
        dest.writeLong(mRawUploadTime);
        dest.writeString(definitionUrl);
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
