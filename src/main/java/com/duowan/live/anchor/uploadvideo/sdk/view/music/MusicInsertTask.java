/*
 * Writes one music clip into the view's timeline on the worker pool, where
 * VideoMusicView.addMusicClip submits it. The boolean result goes to a MusicInsertResultTask
 * posted to the main thread, which finishes the view update.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.dallevex.mtp.utils.ThreadUtils;

import app.video.util.TimelineUtil;

public class MusicInsertTask implements Runnable {

    public final VideoMusicView musicView;
    public final MusicInfo musicInfo;
    public final int trackIndex;

    public MusicInsertTask(VideoMusicView musicView, MusicInfo musicInfo, int trackIndex) {

        this.musicView = musicView;
        this.musicInfo = musicInfo;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        // Only the timeline call runs here; all view and list changes happen in the posted result
        // task.
        boolean added = TimelineUtil.addMusicClip(musicView.getSyncTimeline(), musicInfo);
        ThreadUtils.runOnMainThread(new MusicInsertResultTask(this, added));
    }
}
