package com.dallevex.svkit.c.player;

import com.dallevex.svkit.basic.activity.TestPlayerActivity;

/**
 * Runs on the GL thread when the test player screen pauses: the player stops where it is.
 */
public class PlayerPauseTask implements Runnable {

    public final TestPlayerActivity activity;

    public PlayerPauseTask(TestPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoPlayer != null) {
            activity.videoPlayer.pause();
        }
    }
}
