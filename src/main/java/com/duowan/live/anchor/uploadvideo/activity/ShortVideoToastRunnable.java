/*
 * Main-thread result of VideoCheckTask for a video that is too short: shows the minimum-length
 * toast and hides the loading indicator.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;

public class ShortVideoToastRunnable implements Runnable {
    public final VideoCheckTask checkTask;

    public ShortVideoToastRunnable(VideoCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        ArkToast.show(R.string.ve_video_min_limit);
        checkTask.handler.activity.hideLoading();
    }
}
