/*
 * A mutable holder with no logic beyond its getters and setters, so nothing here keeps its fields
 * consistent with one another. isNative starts true; every other field starts as null, 0 or false
 * until a setter is called. ImageLoader reads isNative, videoFile and imageURL to choose a row's
 * thumbnail. The upload fields record the row's upload state and its task.
 */
package com.duowan.live.adapter;

import com.duowan.live.upload.UploadCenter.UploadTask;

/**
 * A video of the "my records" list: a recorded file on the phone (native, with its file, record
 * time and length) or one on the server (its server file name, thumbnail URL and ids), and where
 * its upload stands.
 */
public class VideoManagerListItemBean {

    /**
     * The row's upload state. getValue gives 0, 1 or 2 in declaration order.
     */
    public enum VideoTypeEnum {
        Unupload(0), Uploading(1), Uploaded(2);

        /**
         * Fixed per constant by the constructor and never changed afterwards.
         */
        private final int value;

        VideoTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String id;
    private String uid;
    /**
     * Starts true, so a bean counts as a local recording until setNative(false) is called.
     * ImageLoader builds a frame from the file for a native bean and downloads the picture for any
     * other.
     */
    private boolean isNative = true;
    /**
     * The local recording. For a native bean ImageLoader takes its path() as the key; when this is
     * null it falls back to imageURL.
     */
    private VideoFile videoFile;
    private String serverFileName;
    /**
     * The URL that ImageLoader downloads once into the FileCache and decodes as the thumbnail.
     */
    private String imageURL;
    /**
     * Only stored here; nothing in this class compares or sorts by it.
     */
    private long sortTime;
    private String videoRecordDate;
    private String videoRecordTime;
    private String videoLength;
    private String videoTimeLen;
    /**
     * Null until set; the enum has no default state.
     */
    private VideoTypeEnum videoUploadType;
    /**
     * The VideoPlayClick restart, stop and cancel callbacks take this task rather than the bean.
     */
    private UploadTask uploadTask;
    private boolean unshareFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(VideoFile videoFile) {
        this.videoFile = videoFile;
    }

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getVideoRecordDate() {
        return videoRecordDate;
    }

    public void setVideoRecordDate(String videoRecordDate) {
        this.videoRecordDate = videoRecordDate;
    }

    public String getVideoRecordTime() {
        return videoRecordTime;
    }

    public void setVideoRecordTime(String videoRecordTime) {
        this.videoRecordTime = videoRecordTime;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoTimeLen() {
        return videoTimeLen;
    }

    public void setVideoTimeLen(String videoTimeLen) {
        this.videoTimeLen = videoTimeLen;
    }

    public VideoTypeEnum getVideoUploadType() {
        return videoUploadType;
    }

    public void setVideoUploadType(VideoTypeEnum videoUploadType) {
        this.videoUploadType = videoUploadType;
    }

    public UploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public boolean isUnshareFlag() {
        return unshareFlag;
    }

    public void setUnshareFlag(boolean unshareFlag) {
        this.unshareFlag = unshareFlag;
    }
}
