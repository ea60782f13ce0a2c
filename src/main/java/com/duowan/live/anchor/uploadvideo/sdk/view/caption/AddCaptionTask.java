/*
 * First half of adding a caption at a fixed start time: it inserts a timed caption into the view's
 * timeline through CaptionUtils, then passes it to AddCaptionResultTask via
 * ThreadUtils.runOnMainThread. VideoCaptionView.addCaptionAsync queues it with
 * ThreadPoolUtil.executorAsync after notifyPlayStart, and each path through the two tasks ends
 * with notifyPlayStop.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;

public class AddCaptionTask implements Runnable {

    public final VideoCaptionView captionView;
    public final String text;
    public final long startTime;
    public final boolean closeInput;

    public AddCaptionTask(VideoCaptionView captionView, String text, long startTime, boolean closeInput) {
        this.captionView = captionView;
        this.text = text;
        this.startTime = startTime;
        this.closeInput = closeInput;
    }

    @Override
    public void run() {
        SvTimelineEnhanceCaption caption = CaptionUtils.addTimedCaption(text, startTime, VideoCaptionView.getTimeline(captionView));
        // The submitting flag is cleared here because the result task, which normally clears it,
        // is never posted.
        if (caption == null) {
            L.error("VideoCaptionView", "addCaption:  添加字幕失败！");
            captionView.notifyPlayStop();
            VideoCaptionView.setSubmitting(captionView, false);
            return;
        }

        // Set before the result is posted, so text edits arriving in between update this caption
        // instead of starting a second add.
        VideoCaptionView.setCurrentCaption(captionView, caption);
        ThreadUtils.runOnMainThread(new AddCaptionResultTask(this, caption));
    }
}
