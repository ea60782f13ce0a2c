/*
 * Finishes adding a caption once AddCaptionTask has put it on the timeline; it is posted through
 * ThreadUtils.runOnMainThread. It first registers the caption as a track item. A track id of -1
 * undoes the timeline insert and reselects whatever caption sits at the player position. On
 * success it selects the caption and seeks to its start. It then appends a CaptionInfo stamped
 * with the caption's level and track id, and applies the view's pending style to that last entry.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import util.SafeLists;

public class AddCaptionResultTask implements Runnable {

    public final AddCaptionTask task;
    public final SvTimelineEnhanceCaption caption;

    public AddCaptionResultTask(AddCaptionTask task, SvTimelineEnhanceCaption caption) {
        this.task = task;
        this.caption = caption;
    }

    @Override
    public void run() {
        // Cleared first so that every exit below leaves the view ready to accept the next add
        // request.
        VideoCaptionView.setSubmitting(task.captionView, false);
        int trackId = task.captionView.addTrackCaption(caption.getId(), task.text, task.startTime, caption.getEndTimeMs());
        if (trackId == -1) {
            VideoCaptionView.getTimelineForAdd(task.captionView).removeEnhanceCaption(caption);
            task.captionView.refreshCaptionFromTimeline();
            task.captionView.notifyPlayStop();
            return;
        }

        task.captionView.setCaption(caption);
        VideoCaptionView.seekToPosition(task.captionView, task.startTime);
        CaptionInfo info = CaptionUtils.toCaptionInfo(caption);
        info.setLevel(caption.getLevel());
        if (VideoCaptionView.getCaptionListOf(task.captionView) != null) {
            SafeLists.add(VideoCaptionView.getCaptionListOf(task.captionView), info);
            info.setTrackId(trackId);
            VideoCaptionView.applyCaptionStyleAt(task.captionView, caption, VideoCaptionView.getCaptionListOf(task.captionView).size() - 1);
        }

        L.debug("VideoCaptionView", "addCaption level " + caption.getLevel());
        task.captionView.notifyPlayStop();
        if (task.closeInput) {
            VideoCaptionView.closeInputPanel(task.captionView);
        }
    }
}
