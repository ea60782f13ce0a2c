/*
 * Adds a preview timeline and player to the loading base screen. Subclasses must assign both
 * fields; this class only releases the timeline and stops the player when asked.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.os.Bundle;

import app.video.util.TimelineUtil;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;

public abstract class PlayerTimelineActivity extends LoadingBaseActivity {


    public SvTimeline timeline;//需要在子类初始化
    public PlayerContext playerContext;//预览播放器， 需要在子类初始化


    /**
     * Releases the timeline through TimelineUtil, then clears the field so later code sees null.
     */
    public void releaseTimeline() {
        TimelineUtil.releaseTimeline(timeline);
        this.timeline = null;
    }

    public void stopPlayer() {
        // Does nothing when no player has been assigned.
        if (playerContext != null) {
            L.info(playerContext,"mPlayerContext.stop(");
            playerContext.stop(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
