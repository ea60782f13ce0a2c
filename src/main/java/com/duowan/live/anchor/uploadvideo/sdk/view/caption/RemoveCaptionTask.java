/*
 * Removes one caption from the view's timeline, then posts RemoveCaptionDoneTask through
 * ThreadUtils.runOnMainThread for the view-side cleanup. The caption and its id are captured when
 * deleteCurrentCaption builds the task, so later selection changes do not alter what gets removed.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;

public class RemoveCaptionTask implements Runnable {
    public final VideoCaptionView captionView;
    public final SvTimelineEnhanceCaption caption;
    public final int id;

    public RemoveCaptionTask(VideoCaptionView captionView, SvTimelineEnhanceCaption caption, int id) {
        this.captionView = captionView;
        this.caption = caption;
        this.id = id;
    }

    @Override
    public void run() {
        VideoCaptionView.getTimelineForDelete(captionView).removeEnhanceCaption(caption);
        ThreadUtils.runOnMainThread(new RemoveCaptionDoneTask(this));
    }
}
