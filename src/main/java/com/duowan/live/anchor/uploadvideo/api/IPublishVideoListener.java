package com.duowan.live.anchor.uploadvideo.api;

/**
 * Told when a video edited in the video SDK has been published.
 */
public interface IPublishVideoListener {

    void publishResult(int liveId, String filePath, String draftId);
}
