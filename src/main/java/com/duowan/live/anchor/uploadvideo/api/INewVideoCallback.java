package com.duowan.live.anchor.uploadvideo.api;

/**
 * Answer of IVideoEditService.haseNewVideo: whether the user has a video not seen yet.
 */
public interface INewVideoCallback {

    void hasNewVideo(boolean newVideo);
}
