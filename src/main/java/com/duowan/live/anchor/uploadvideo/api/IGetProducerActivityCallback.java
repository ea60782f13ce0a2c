package com.duowan.live.anchor.uploadvideo.api;

import java.util.List;

import app.video2.VideoActiveInfo;

/**
 * Answer of IVideoEditService.getProducerActivityListReq: the video creator activities.
 */
public interface IGetProducerActivityCallback {

    void onGetProducerActivity(List<VideoActiveInfo> list);
}
