/*
 * Describes one video upload in progress: the file, its chunking, the server-side ids and tokens,
 * its status and when it was saved. It is Parcelable so it can cross component or process
 * boundaries. writeToParcel and the Parcel constructor must list fields in the same order, and the
 * String fields start as "" but come back null if null was written.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUploadInfo implements Parcelable {

    /**
     * 10 * 1024 * 1024 = 10485760 bytes (10 MiB) per chunk. So a 25 MiB file needs 3 chunks, the
     * last holding 5 MiB.
     */
    public static final int DEFAULT_CHUNK_SIZE = 10 * 1024 * 1024;
    /**
     * The values UPLOADING, PAUSED and FAILED are the ones stored in status.
     */
    public static final int UPLOADING = 0;
    public static final int PAUSED = 1;
    public static final int FAILED = 2;

    /**
     * The values UNSAVELOCAL and SAVELOCAL are the ones stored in isSaveLocal, which defaults to
     * SAVELOCAL.
     */
    public static final int UNSAVELOCAL = 0;
    public static final int SAVELOCAL = 1;

    public String fuid = "";            // 上传视频的标识符
    public String name = "";            // 上传视频的名称
    public long size = 0;                // 视频大小
    public long currSize = 0;            // 当前上传的大小
    public String mimeType = "";
    public long duration = 0;            // 时长
    public String videoPath = "";        // 视频路径
    public String imagePath = "";        // 截图路径
    public String gameName = "";        // 游戏名称
    public String simpleIntro = "";    // 精简介绍
    public String suffix = "";            // 视频文件路径后缀
    public int chunkIndex = 0;            // 当前的块序号
    public int chunkCount = 0;            // 块总数
    public String vid = "";                // 视频id
    public String token = "";            // 上传用的token
    /**
     * speed is not written to the parcel, so a copy rebuilt from a Parcel always has speed 0.
     */
    public int speed = 0;                // 上传速度
    public int status = 0;                // 0-UPLOADING, 1-PAUSED, 2-FAILED
    public String channelId = "";
    public String tags = "";
    public long uploadTime;
    public String videoUploadTime = "";
    public int isSaveLocal = SAVELOCAL;
    public String draftId;

    public VideoUploadInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. speed
        // is skipped in both places, which keeps the two aligned.
        dest.writeString(this.fuid);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeLong(this.currSize);
        dest.writeString(this.mimeType);
        dest.writeLong(this.duration);
        dest.writeString(this.videoPath);
        dest.writeString(this.imagePath);
        dest.writeString(this.gameName);
        dest.writeString(this.simpleIntro);
        dest.writeString(this.suffix);
        dest.writeInt(this.chunkIndex);
        dest.writeInt(this.chunkCount);
        dest.writeString(this.vid);
        dest.writeString(this.token);
        dest.writeInt(this.status);
        dest.writeString(this.channelId);
        dest.writeString(this.tags);
        dest.writeLong(this.uploadTime);
        dest.writeString(this.videoUploadTime);
        dest.writeInt(this.isSaveLocal);
        dest.writeString(this.draftId);
    }

    /**
     * Reads in the same order writeToParcel wrote. Any field added to one method must be added at
     * the same position in the other.
     */
    public VideoUploadInfo(Parcel in) {
        this.fuid = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.currSize = in.readLong();
        this.mimeType = in.readString();
        this.duration = in.readLong();
        this.videoPath = in.readString();
        this.imagePath = in.readString();
        this.gameName = in.readString();
        this.simpleIntro = in.readString();
        this.suffix = in.readString();
        this.chunkIndex = in.readInt();
        this.chunkCount = in.readInt();
        this.vid = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.channelId = in.readString();
        this.tags = in.readString();
        this.uploadTime = in.readLong();
        this.videoUploadTime = in.readString();
        this.isSaveLocal = in.readInt();
        this.draftId = in.readString();
    }

    public static final Creator<VideoUploadInfo> CREATOR = new Creator<VideoUploadInfo>() {
        @Override
        public VideoUploadInfo createFromParcel(Parcel source) {
            return new VideoUploadInfo(source);
        }

        @Override
        public VideoUploadInfo[] newArray(int size) {
            return new VideoUploadInfo[size];
        }
    };
}
