/*
 * Holds all the state of one video upload job: facts about the source file, chunk progress, the
 * ids and token the server issues, and publishing metadata such as tags, topic, award, vote and
 * cover. It is Parcelable so a job can be passed between components, and the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. getOrCreateFuid gives the job a
 * lasting id, generateFileName picks the upload file name, and getCurrentChunkSize works out the
 * byte count of the chunk at chunkIndex from size and the fixed 10 MiB chunk size.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.duowan.HUYA.AccompanyMasterSkillDetail;
import com.duowan.HUYAVIDEO.AggregationInfo;
import com.duowan.HUYAVIDEO.AwardInfo;
import com.duowan.HUYAVIDEO.VoteInfo;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;

import java.util.Locale;
import java.util.Random;

import com.duowan.auk.util.Utils;

/**
 * 视频上传所需的数据结构
 */
public class VideoUploadInfo implements Parcelable {

    /**
     * Values for status; a new object starts as UPLOADING.
     */
    public static final int UPLOADING = 0;//正在上传
    public static final int PAUSED = 1;//暂停上传
    public static final int FAILED = 2;//上传失败

    /**
     * Values for illegalType, which stays 0 when nothing is flagged.
     */
    public static final int ILLEGAL_VIDEO = 1;//视频违规
    public static final int ILLEGAL_OTHERS = 2;//其他内容违规

    /**
     * Values for isSaveLocal; a new object starts as SAVELOCAL.
     */
    public static final int UNSAVELOCAL = 0;
    public static final int SAVELOCAL = 1;

    /**
     * 10 * 1024 * 1024 = 10485760 bytes. getCurrentChunkSize uses it both as the stride between
     * chunk offsets and as the cap on each chunk's length.
     */
    public static final int DEFAULT_CHUNK_SIZE = 1024 * 1024 * 10;//单位：B

    /**
     * Stays empty until getOrCreateFuid fills it; once it is non-empty, it is returned unchanged.
     */
    public String fuid = "";
    public String name = "";
    public long size = 0;
    public long currSize = 0;
    public String mimeType = "";
    public long duration = 0;
    public String durationStr = "";
    public String videoPath = "";
    public String imagePath = "";
    public String gameName = "";
    public String simpleIntro = "";
    public String suffix = "";

    /**
     * Zero-based index of the chunk being uploaded; its byte offset is chunkIndex *
     * DEFAULT_CHUNK_SIZE.
     */
    public int chunkIndex = 0;
    public int chunkCount = 0;
    public String vid = "";
    public String token = "";
    public int speed = 0;
    public int status = UPLOADING;
    public String channelId = "";
    public String tags = "";
    public long platformVid;
    public int progress;


    public long uploadTime;
    public String videoUploadTime = "";
    public int isSaveLocal = SAVELOCAL;
    public String draftId;
    public CropFromInfo cropFromInfo;
    public boolean needUploadImage;

    public String fileName = "";
    public String yyuid = null;
    public String md5Str;
    public long templateId;

    public String coverUrl;
    public AwardInfo awardInfo = null;
    //vote
    public VoteInfo voteInfo = null;
    //话题ID
    public int topicId = 0;

    //视频被封类型
    public int illegalType = 0;
    public AggregationInfo aggregationInfo;
    //视频关联的好物信息
    public CommodityInfo commodityInfo;
    //视频的VideoData
    public com.duowan.HUYAVIDEO.VideoData mVideoData;
    public AccompanyMasterSkillDetail mAccompanyMasterSkillDetail;
    public String statement = "";

    public VideoUploadInfo() {

    }

    /**
     * Reads fields in the exact sequence that writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later value is read from the wrong bytes.
     * durationStr, platformVid, progress, needUploadImage, yyuid, aggregationInfo, commodityInfo,
     * mVideoData, mAccompanyMasterSkillDetail and statement are not carried, so a copy rebuilt
     * here keeps their initial values.
     */
    public VideoUploadInfo(Parcel in) {
        fuid = in.readString();
        name = in.readString();
        size = in.readLong();
        currSize = in.readLong();
        mimeType = in.readString();
        duration = in.readLong();
        videoPath = in.readString();
        imagePath = in.readString();
        gameName = in.readString();
        simpleIntro = in.readString();
        suffix = in.readString();
        chunkIndex = in.readInt();
        chunkCount = in.readInt();
        vid = in.readString();
        token = in.readString();
        speed = in.readInt();
        status = in.readInt();
        channelId = in.readString();
        tags = in.readString();
        uploadTime = in.readLong();
        videoUploadTime = in.readString();
        isSaveLocal = in.readInt();
        draftId = in.readString();
        // Nested objects are read with the class loader of their own class; a null written by
        // writeParcelable comes back as null.
        cropFromInfo = in.readParcelable(CropFromInfo.class.getClassLoader());
        fileName = in.readString();
        awardInfo = in.readParcelable(AwardInfo.class.getClassLoader());
        voteInfo = in.readParcelable(VoteInfo.class.getClassLoader());
        topicId = in.readInt();
        coverUrl = in.readString();
        md5Str = in.readString();
        templateId = in.readLong();
        illegalType = in.readInt();
    }

    public static final Creator<VideoUploadInfo> CREATOR = new Creator<VideoUploadInfo>() {
        @Override
        public VideoUploadInfo createFromParcel(Parcel in) {
            return new VideoUploadInfo(in);
        }

        @Override
        public VideoUploadInfo[] newArray(int size) {
            return new VideoUploadInfo[size];
        }
    };

    /**
     * Builds the name from 4 random letters, then 10 digit characters, then suffix, stores it in
     * fileName and returns it. Each call replaces the previous name, so with suffix ".mp4" the
     * result is always 18 characters long.
     */
    public String generateFileName() {
        fileName = randomLetters(4) + randomDigits(10) + suffix;
        L.info("createFilename()====" + fileName);
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Computes the id only when fuid is null or empty. It hashes name, path, duration, size, MIME
     * type, suffix and the current time with Utils.md5, so two calls on an identical file still
     * differ. Storing the result keeps later calls stable, and Locale.CHINA fixes how the %d
     * values are formatted.
     */
    public String getOrCreateFuid() {
        if(TextUtils.isEmpty(fuid)) {
            fuid = Utils.md5(String.format(Locale.CHINA,
                    "%s%s%d%d%s%s%d",
                    name, videoPath, duration, size, mimeType, suffix, System.currentTimeMillis()));
        }
        return fuid;
    }

    /**
     * 获取当前上传分块的大小
     */
    public int getCurrentChunkSize() {
        // The cast makes the multiplication long; in int arithmetic it would overflow from
        // chunkIndex 205 upward, because 205 * 10485760 exceeds Integer.MAX_VALUE.
        long size = chunkIndex * (long) DEFAULT_CHUNK_SIZE;
        // Only the tail chunk is shorter than the full chunk size. With size 26214400, indexes 0
        // and 1 give 10485760, and index 2 gives 26214400 - 20971520 = 5242880. Once the offset
        // reaches size, the result is zero or negative.
        return (int) Math.min(this.size - size, DEFAULT_CHUNK_SIZE);
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns what VideoFileUtils.getExtension yields for videoPath, or an empty string when the
     * path is null or empty.
     */
    public String getVideoKey() {
        if (!TextUtils.isEmpty(videoPath)) {
            return VideoFileUtils.getExtension(videoPath);
        }
        return "";
    }

    /**
     * Each of the i characters is drawn at random, with repeats, from the decimal text of
     * System.currentTimeMillis(). Only digits present in that text can appear, and i of 0 gives an
     * empty string.
     */
    public String randomDigits(int i) {
        String digits = String.valueOf(System.currentTimeMillis());
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            stringBuffer.append(digits.charAt(random.nextInt(digits.length())));
        }

        return stringBuffer.toString();
    }

    /**
     * Picks i characters, with repeats, from the 52 upper- and lower-case ASCII letters.
     */
    public String randomLetters(int i) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            stringBuffer.append(letters.charAt(random.nextInt(letters.length())));
        }
        return stringBuffer.toString();
    }

    @Override
    public String toString() {
        return "VideoUploadInfo{" +
                "fuid='" + fuid + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", currSize=" + currSize +
                ", mimeType='" + mimeType + '\'' +
                ", duration=" + duration +
                ", videoPath='" + videoPath + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", gameName='" + gameName + '\'' +
                ", simpleIntro='" + simpleIntro + '\'' +
                ", suffix='" + suffix + '\'' +
                ", chunkIndex=" + chunkIndex +
                ", chunkCount=" + chunkCount +
                ", vid='" + vid + '\'' +
                ", token='" + token + '\'' +
                ", speed=" + speed +
                ", status=" + status +
                ", channelId='" + channelId + '\'' +
                ", tags='" + tags + '\'' +
                ", uploadTime=" + uploadTime +
                ", videoUploadTime='" + videoUploadTime + '\'' +
                ", isSaveLocal=" + isSaveLocal +
                ", draftId='" + draftId + '\'' +
                ", cropFromInfo=" + cropFromInfo +
                "',illegalType=" + illegalType +
                ",yyuid=" + yyuid +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fuid);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(currSize);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeString(videoPath);
        dest.writeString(imagePath);
        dest.writeString(gameName);
        dest.writeString(simpleIntro);
        dest.writeString(suffix);
        dest.writeInt(chunkIndex);
        dest.writeInt(chunkCount);
        dest.writeString(vid);
        dest.writeString(token);
        dest.writeInt(speed);
        dest.writeInt(status);
        dest.writeString(channelId);
        dest.writeString(tags);
        dest.writeLong(uploadTime);
        dest.writeString(videoUploadTime);
        dest.writeInt(isSaveLocal);
        dest.writeString(draftId);
        dest.writeParcelable(cropFromInfo, flags);
        dest.writeString(fileName);
        dest.writeParcelable(awardInfo, flags);
        dest.writeParcelable(voteInfo, flags);
        dest.writeInt(topicId);
        dest.writeString(coverUrl);
        dest.writeString(md5Str);
        dest.writeLong(templateId);
        dest.writeInt(illegalType);
    }
}
