/*
 * Appends one clip to the editor's timeline and then hands the result to AddClipDoneRunnable on
 * the main thread. The clip and a new default transition are added to the activity's lists first.
 * If the append fails, both additions are taken back out. The timeline length from before the
 * append is recorded so the UI can seek to the start of the new clip. If the activity is gone by
 * the time the append returns, nothing more is done.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import com.dallevex.mtp.utils.ThreadUtils;

import app.video.util.TimelineUtil;

public class AddClipTask implements Runnable {
    public final VideoEditActivity activity;
    public final ClipInfo clip;
    public final boolean refreshTimeline;

    public AddClipTask(VideoEditActivity activity, ClipInfo clipInfo,
               boolean refreshTimeline) {
        this.activity = activity;
        this.clip = clipInfo;
        this.refreshTimeline = refreshTimeline;
    }

    @Override
    public void run() {
        VideoEditActivity.getClipList(activity).add(clip);
        VideoEditActivity.getTransitionList(activity).add(new TransitionInfo());

        long duration = 0;
        // With only the new clip in the list the timeline was empty, so the seek position stays 0.
        // With a null timeline it also stays 0.
        if (VideoEditActivity.getClipList(activity).size() != 1
                && activity.svTimeline != null) {
            duration = VideoEditActivity.getVideoFragment(activity).getDuration();
        }

        boolean success = TimelineUtil.appendVideoClip(
                activity.svTimeline, clip);

        // Returns before any rollback or UI callback, so on a gone activity a failed clip stays in
        // the lists and loading is never hidden.
        if (activity.isActivityGone()) {
            return;
        }

        if (success) {
            VideoEditActivity.callComputeTimelineScale(activity, false);
            VideoEditActivity.callRefreshTracks(activity);
        } else {
            // Rollback keeps the two lists in step: the clip is removed by identity, and the last
            // transition is removed because the one added above was appended at the end.
            if (VideoEditActivity.getClipList(activity) != null) {
                VideoEditActivity.getClipList(activity).remove(clip);
            }
            if (VideoEditActivity.getTransitionList(activity) != null) {
                VideoEditActivity.getTransitionList(activity).remove(
                        VideoEditActivity.getTransitionList(activity).size() - 1);
            }
        }

        ThreadUtils.runOnMainThread(new AddClipDoneRunnable(
                this, success, duration));
    }
}
