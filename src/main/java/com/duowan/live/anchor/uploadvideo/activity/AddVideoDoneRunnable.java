/*
 * Main-thread step after VideoCheckTask accepts a selected file: opens the editor for that path
 * and hides the loading indicator shown on selection.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import app.feature.flags.VideoNavigator;

public class AddVideoDoneRunnable implements Runnable {
    public final VideoCheckTask checkTask;

    public AddVideoDoneRunnable(VideoCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        VideoNavigator.goEditVideoPath(checkTask.handler.activity, checkTask.path, 8);
        checkTask.handler.activity.hideLoading();
    }
}
