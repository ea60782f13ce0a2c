package com.duowan.live.anchor.uploadvideo.sdk.data;

/**
 * One saved edit draft of the user (stored as JSON by VideoDraftManager): its id, when it was
 * saved, its cover (the first clip's file), the video length (ms), the size of its files and the
 * project itself as JSON.
 */
public class VideoDraftInfo {
    public String draftId;
    public long saveTime;
    public String coverPath;
    public long videoDuration;
    public long draftSize;
    public String draftInfo;
}
