/*
 * Presenter that holds an IVideoLive reference from construction until onDestroy, and receives
 * user-video list callbacks on a signal slot registered with executor 1; the slot acts only while
 * that reference is still set.
 */
package com.duowan.live.anchor.uploadvideo.presenter;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.SignalPresenter;

import upload.video.VideoListCallback;

public class VideoLivePresenter extends SignalPresenter {

    public IVideoLive videoLive;

    public VideoLivePresenter(IVideoLive videoLive) {
        this.videoLive = videoLive;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the parent's teardown, so any slot call arriving later finds null and does
        // nothing.
        videoLive = null;
    }

    @IASlot(executorID = 1)
    public void onGetUserVideos(VideoListCallback callback) {
        if (videoLive != null) {
            boolean hasMore = callback.hasMore;
        }
    }

    public interface IVideoLive {

    }
}
