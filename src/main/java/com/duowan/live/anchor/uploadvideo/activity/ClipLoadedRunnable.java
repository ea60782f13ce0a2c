/*
 * Runs on the main thread once LoadClipTask has built a clip. It routes the clip by the task's
 * mode and flags. In mode 11 the clip goes to the live sticker view as a sticker clip and is
 * reported, and nothing else happens. Otherwise the activity first handles the first-clip case. It
 * then either replaces the current clip with the media at the task's path or adds the clip
 * asynchronously.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;

import app.video2.VideoProperties;

import app.util5.StatsReporter;

public class ClipLoadedRunnable implements Runnable {
    public final LoadClipTask loadTask;
    public final ClipInfo clip;

    public ClipLoadedRunnable(LoadClipTask loadTask, ClipInfo clipInfo) {
        this.loadTask = loadTask;
        this.clip = clipInfo;
    }

    @Override
    public void run() {
        // In mode 11 the clip never reaches the timeline lists; if the sticker view is null, the
        // clip is silently dropped.
        if (loadTask.mode == 11) {
            if (VideoEditActivity.getLiveStickerView(loadTask.activity) != null) {
                VideoEditActivity.getLiveStickerView(loadTask.activity).addStickerClip(clip);
                StatsReporter.reportAddMaterialPipClick(
                        VideoProperties.recordTime + "");
            }
            return;
        }
        // The first-clip result is computed before branching but only used on the add path.
        boolean isFirstClip = VideoEditActivity.callInitFirstClip(loadTask.activity, clip);
        if (loadTask.replaceClip) {
            VideoEditActivity.callReplaceClipWithMedia(loadTask.activity, loadTask.path, clip);
        } else {
            VideoEditActivity.callAddClipAsync(loadTask.activity, clip, isFirstClip);
        }
    }
}
