/*
 * Tail of a caption delete, posted by RemoveCaptionTask once the timeline entry is gone: it clears
 * the selection, seeks to the player's current position, hides the input panel and calls
 * notifyPlayStop, matching deleteCurrentCaption's notifyPlayStart.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

public class RemoveCaptionDoneTask implements Runnable {

    public final RemoveCaptionTask task;

    public RemoveCaptionDoneTask(RemoveCaptionTask removeCaptionTask) {
        this.task = removeCaptionTask;
    }

    @Override
    public void run() {
        task.captionView.getTrackIndexAt(task.id);
        task.captionView.setCaption(null);

        VideoCaptionView.seekToPlayerPosition(task.captionView, VideoCaptionView.getPlayerContext(task.captionView).getCurrentPosition());
        task.captionView.showInputPanel(false);

        task.captionView.notifyPlayStop();
    }
}
