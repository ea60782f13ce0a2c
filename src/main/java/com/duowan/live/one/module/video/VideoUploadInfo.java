/*
 * Carries the state of one chunked video upload, with the file, its metadata, the chunk position,
 * the vid and token, and the status. The record round-trips through two formats that cover the
 * same twenty fields in the same order. One is Android's Parcel, through CREATOR, the Parcel
 * constructor and writeToParcel. The other is a pause-snapshot JSON, through toPauseJsonObject or
 * toPauseJson and initFromPauseJson. speed is left out of both, so a restored copy starts with
 * speed 0. fuid() lazily makes an id, and getChunkSize derives the byte length of the current
 * chunk from chunkIndex and size.
 */
package com.duowan.live.one.module.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.duowan.live.one.util.Utils;

import java.util.Locale;

import org.json.JSONObject;

public class VideoUploadInfo implements Parcelable {

    /**
     * Values for status; because status defaults to 0, a new record reads as UPLOADING.
     */
    public static final int UPLOADING = 0;
    public static final int PAUSED = 1;
    public static final int FAILED = 2;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes per chunk; getChunkSize measures offsets and the chunk
     * cap in this unit.
     */
    public static final int DEFAULT_CHUNK_SIZE = 10 * 1024 * 1024;

    /**
     * Parcel unmarshalling goes through the Parcel constructor, so that constructor's read order
     * must match writeToParcel's write order.
     */
    public static final Parcelable.Creator<VideoUploadInfo> CREATOR = new Parcelable.Creator<VideoUploadInfo>() {
        @Override
        public VideoUploadInfo createFromParcel(Parcel in) {
            return new VideoUploadInfo(in);
        }

        @Override
        public VideoUploadInfo[] newArray(int size) {
            return new VideoUploadInfo[size];
        }
    };
    // 文件唯一id
    public String fuid = "";
    // 名称
    public String name = "";
    // 大小
    public long size = 0;
    // 当前上传大小
    public long currSize = 0;
    // 文件类型，视频文件
    public String mimeType = "";
    // 视频时长
    public long duration = 0;
    // 视频文件路径
    public String videoPath = "";
    // 视频预览图
    public String imagePath = "";
    // 游戏名称
    public String gameName = "";
    // 简介
    public String simpleIntro = "";
    // 文件后缀名
    public String suffix = "";
    // 分片
    public int chunkIndex = 0;
    public int chunkCount = 0;
    public String vid = "";
    public String token = "";
    public int speed = 0;
    // 状态
    public int status = 0;

    public String channelId = "";
    public String tags = "";
    // 上传时间
    public long uploadTime;
    // 视频日期
    public String videoUploadTime = "";

    public VideoUploadInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side must
     * be added to the other at the same position, or every later field is misread.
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
        status = in.readInt();

        channelId = in.readString();
        tags = in.readString();
        uploadTime = in.readLong();
        videoUploadTime = in.readString();
    }


    /**
     * Builds the id only while fuid is empty, then caches it in the field. The md5 input joins
     * name, path, duration, size, mime type, suffix and the current millisecond, so two records
     * for the same file get different ids. Locale.CHINA fixes how the numbers are formatted.
     */
    public String fuid() {
        if (TextUtils.isEmpty(fuid)) {
            String strFuid = String.format(Locale.CHINA, "%s%s%d%d%s%s%d",
                    name, videoPath, duration, size, mimeType, suffix, System.currentTimeMillis());
            fuid = Utils.md5(strFuid);
        }
        return fuid;
    }

    public int getChunkSize() {
        // Multiplying by a long keeps the offset from overflowing int. For example, chunkIndex 2
        // gives an offset of 20,971,520.
        long offset = chunkIndex * (DEFAULT_CHUNK_SIZE * 1L);
        // Takes the smaller of the bytes left and one full chunk. With size 25,000,000 and
        // chunkIndex 2, the result is 25,000,000 − 20,971,520 = 4,028,480. Earlier chunks give
        // 10,485,760, and an index past the end gives a negative value.
        return (int) Math.min(size - offset, (DEFAULT_CHUNK_SIZE * 1L));
    }

    /**
     * Snapshots the same fields the Parcel carries, with speed excluded. Any exception while
     * building discards the partial object and returns null.
     */
    public JSONObject toPauseJsonObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("fuid", fuid);
            jsonObject.put("name", name);
            jsonObject.put("size", size);
            jsonObject.put("currSize", currSize);
            jsonObject.put("mimeType", mimeType);
            jsonObject.put("duration", duration);
            jsonObject.put("videoPath", videoPath);
            jsonObject.put("imagePath", imagePath);
            jsonObject.put("gameName", gameName);
            jsonObject.put("simpleIntro", simpleIntro);
            jsonObject.put("suffix", suffix);
            jsonObject.put("chunkIndex", chunkIndex);
            jsonObject.put("chunkCount", chunkCount);
            jsonObject.put("vid", vid);
            jsonObject.put("token", token);
            jsonObject.put("status", status);

            jsonObject.put("channelId", channelId);
            jsonObject.put("tags", tags);
            jsonObject.put("uploadTime", uploadTime);
            jsonObject.put("videoUploadTime", videoUploadTime);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    public String toPauseJson() {
        JSONObject jsonObject = toPauseJsonObject();
        // A failed snapshot becomes an empty string rather than null, so callers get a String
        // either way.
        if (jsonObject == null) return "";
        return jsonObject.toString();
    }

    /**
     * Each get call throws when its key is missing or has the wrong type. The catch then returns
     * false, but fields assigned before the failing key keep their new values. A null argument
     * also ends in false.
     */
    public boolean initFromPauseJson(JSONObject jsonObject) {
        try {
            fuid = jsonObject.getString("fuid");
            name = jsonObject.getString("name");
            size = jsonObject.getLong("size");
            currSize = jsonObject.getLong("currSize");
            mimeType = jsonObject.getString("mimeType");
            duration = jsonObject.getLong("duration");
            videoPath = jsonObject.getString("videoPath");
            imagePath = jsonObject.getString("imagePath");
            gameName = jsonObject.getString("gameName");
            simpleIntro = jsonObject.getString("simpleIntro");
            suffix = jsonObject.getString("suffix");
            chunkIndex = jsonObject.getInt("chunkIndex");
            chunkCount = jsonObject.getInt("chunkCount");
            vid = jsonObject.getString("vid");
            token = jsonObject.getString("token");
            status = jsonObject.getInt("status");

            channelId = jsonObject.getString("channelId");
            tags = jsonObject.getString("tags");
            uploadTime = jsonObject.getLong("uploadTime");
            videoUploadTime = jsonObject.getString("videoUploadTime");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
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
        dest.writeInt(status);

        dest.writeString(channelId);
        dest.writeString(tags);
        dest.writeLong(uploadTime);
        dest.writeString(videoUploadTime);
    }
}
