package com.duowan.live.anchor.uploadvideo.repository.model;

/**
 * One video material, template, sticker or caption asset of the video editor: where it is served
 * (videoUrl for the video, fileUrl for its asset zip/config, iconUrl for the cover) and where it
 * was saved locally (videoPath, filePath, iconPath). VideoDataManager fills it from the server
 * records; VideoAssetUtil derives the local folders from videoSourceType and id.
 */
public class VideoModel {

    public long id;
    public String videoName;
    public String videoUrl;
    public String videoPath;
    public String fileUrl;
    public String filePath;
    public String iconUrl;
    public String iconPath;
    public String md5;
    public int videoSourceType;
    public String videoSourceDesc;
    public String videoCategoryName;
    public int weight;
    public String extraJson;
    /** The hero a change-play template turns the picture into ("heroType" of the extra info). */
    public String heroType;
    /** 0 not downloaded, 1 downloading, 2 downloaded (sticker and caption lists). */
    public int stickerDownloadStatus;
    public boolean isDownloadVideoFail;
    /** Marked in the caption panel's lists (the chosen bubble, fancy font or text animation). */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The key its download task is registered under in DownloadLoaderManager: one per asset.
     */
    public String getVideoDownloaderKey() {
        return videoSourceType + "_" + id;
    }

    @Override
    public String toString() {
        return "VideoModel{id=" + id + ", videoName=" + videoName + ", videoSourceType=" + videoSourceType
                + ", videoUrl=" + videoUrl + ", fileUrl=" + fileUrl + ", videoPath=" + videoPath
                + ", filePath=" + filePath + "}";
    }
}
