/*
 * Groups the request message classes for video operations. Each nested class carries its
 * parameters in public fields set by its constructor, and most doc comments name the matching
 * result class in VideoCallback. PublishLanleVia is the only Parcelable request, so it alone can
 * travel inside a Parcel such as an Intent extra. The static isFull flag is class-wide and
 * separate from the instance field of the same name in GetUserVideos.
 */
package com.duowan.live.one.module.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInterface {
    /**
     * One flag shared by all code in the process, not by any single request.
     */
    public static boolean isFull = false;

   /**
     * 获取标签数据
     * @see VideoCallback.GetVideoTags
     */
    public static class GetVideoTags{
        public String channel;

        public GetVideoTags(String channel) {
            this.channel = channel;
        }
    }

    /**
     * 获取全部直播视屏列表
     * @see VideoCallback.GetPresenterReplayList
     */
    public static class GetPresenterReplayList {
        /**
         * The page being asked for; GetPresenterReplayList in VideoCallback also carries a page
         * number and a has-more flag for paging.
         */
        public int pageNum;

        public GetPresenterReplayList(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * 获取全部视屏列表
     * @see VideoCallback.GetUserVideos
     */
    public static class GetUserVideos {
        /**
         * Per-request flag, set from the constructor argument; it does not read or change the
         * static isFull above.
         */
        public boolean isFull = false;

        public GetUserVideos(boolean full) {
            isFull = full;
        }
    }

    /**
     * 取消上传视频
     */
    public static class CancleUploadedVideo {
        /**
         * Both values are given together through the one constructor.
         */
        public String fuid, token;

        public CancleUploadedVideo(String fuid, String token) {
            this.fuid = fuid;
            this.token = token;
        }
    }

    /**
     * 删除上传视频
     * @see VideoCallback.DeleteUploadedSuccess
     */
    public static class DeleteUploadedVideo {
        /**
         * Takes the ID of the uploaded video to delete; DeleteUploadedSuccess in VideoCallback
         * carries a vid as well.
         */
        public DeleteUploadedVideo(String vid) {
            this.vid = vid;
        }

        public String vid; // 视频ID
    }

    /**
     * 删除制作的精彩片段
     */
    public static class RemovePointVideo {
        /**
         * The constructor argument is stored as clipId, the ID of the clip to remove.
         */
        public RemovePointVideo(long fid) {
            this.clipId = fid;
        }

        public long clipId; // 片段ID
    }

    public static class EditVideoInfo {
        /**
         * The whole set of edited details travels as one VideoUploadInfo; the matching
         * EditVideoSuccess result carries no fields.
         */
        public VideoUploadInfo videoUploadInfo;

        public EditVideoInfo(VideoUploadInfo videoUploadInfo) {
            this.videoUploadInfo = videoUploadInfo;
        }
    }

    /**
     * 是否允许打点
     * @see VideoCallback.GetLanleViaAuthority
     */
    public static class GetLanleViaAuthority {
    }

    public static class PublishLanleVia implements Parcelable {
        /**
         * Sets the six core fields; clipCover, tags, intro and isFull stay null until they are
         * assigned directly.
         */
        public PublishLanleVia(String liveId, long startTime, long endTime, String title, String type, String channelId) {
            this.liveId = liveId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.title = title;
            this.type = type;
            this.channelId = channelId;
        }

        public PublishLanleVia() {
        }

        /**
         * 直播ID
         */
        public String liveId;
        /**
         * 开始时间
         */
        public long startTime;
        /**
         * 结束时间
         */
        public long endTime;
        /**
         * 视频标题
         */
        public String title;
        /**
         * 视频类型
         */
        public String type;
        /**
         * 频道ID
         */
        public String channelId;
        /**
         * 视频封面
         */
        public String clipCover;
        /**
         * 视频标签
         */
        public String tags;
        /**
         * 视频简介
         */
        public String intro;
        /**
         * 是否是制作的视频
         */
        public String isFull;

        /**
         * Writes the ten fields in the same order the Parcel constructor reads them; a new field
         * must go at the same place in both. isFull here is a String, not a boolean.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.liveId);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.channelId);
            dest.writeString(this.clipCover);
            dest.writeString(this.tags);
            dest.writeString(this.intro);
            dest.writeString(this.isFull);
        }

        /**
         * Public so that CREATOR can call it; it reads back in the write order, starting with
         * liveId, startTime and endTime.
         */
        public PublishLanleVia(Parcel in) {
            this.liveId = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.title = in.readString();
            this.type = in.readString();
            this.channelId = in.readString();
            this.clipCover = in.readString();
            this.tags = in.readString();
            this.intro = in.readString();
            this.isFull = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        /**
         * Lets Parcel rebuild this request on the receiving side from the fields written above.
         */
        public static final Parcelable.Creator<PublishLanleVia> CREATOR = new Parcelable.Creator<PublishLanleVia>() {
            @Override
            public PublishLanleVia createFromParcel(Parcel in) {
                return new PublishLanleVia(in);
            }

            @Override
            public PublishLanleVia[] newArray(int size) {
                return new PublishLanleVia[size];
            }
        };

        @Override
        public String toString() {
            // Lists all ten fields, strings quoted and times unquoted, e.g.
            // PublishLanleVia{liveId='x', startTime=0, …}.
            return "PublishLanleVia{" +
                   "liveId='" + liveId + '\'' +
                   ", startTime=" + startTime +
                   ", endTime=" + endTime +
                   ", title='" + title + '\'' +
                   ", type='" + type + '\'' +
                   ", channelId='" + channelId + '\'' +
                   ", clipCover='" + clipCover + '\'' +
                   ", tags='" + tags + '\'' +
                   ", intro='" + intro + '\'' +
                   ", isFull='" + isFull + '\'' +
                   '}';
        }
    }

    /**
     * 直播标记消息
     */
    public static class MarkLanleVia {
        public String liveId;
        /**
         * The mark moment as an int, the same type as PointData's markTime.
         */
        public int markTime;

        public MarkLanleVia(String liveId, int markTime) {
            this.liveId = liveId;
            this.markTime = markTime;
        }
    }

    /**
     * 获取游戏数据
     * @see VideoCallback.GetVideoGamelist
     */
    public static class GetVideoGamelist {
    }

    /**
     * 获取视频缩略数据
     * @see VideoCallback.GetThermalMap
     */
    public static class GetThermalMap {
        /**
         * Starts as "", but the only constructor overwrites it with the given value.
         */
        public String vid = "";

        public GetThermalMap(String vid) {
            this.vid = vid;
        }
    }
}
