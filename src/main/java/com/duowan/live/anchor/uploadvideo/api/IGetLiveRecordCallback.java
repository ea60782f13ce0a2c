package com.duowan.live.anchor.uploadvideo.api;

/**
 * Answer of IVideoEditService.getLiveRecord / hasLiveRecordVideo: whether a live record video is
 * there.
 */
public interface IGetLiveRecordCallback {

    void hasLiveRecord(boolean hasLiveRecord);
}
