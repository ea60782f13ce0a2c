/*
 * Receives a photo picked from the local-video strip on the home screen. It shows loading, then
 * checks the file on a background pool with VideoCheckTask. Loading is later hidden by one of that
 * task's two main-thread results.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.live.anchor.uploadvideo.albums.entity.Photo;
import com.duowan.live.anchor.uploadvideo.widget.VideoLocalView;
import com.duowan.live.one.util.ThreadPoolUtil;

public class LocalVideoSelectHandler implements VideoLocalView.OnLocalVideoSelectListener {
    public final VideoHomeActivity activity;

    public LocalVideoSelectHandler(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalVideoSelected(Photo photo) {
        String path = photo.path;
        activity.showLoading();
        ThreadPoolUtil.executorAsync(new VideoCheckTask(this, path));
    }
}
