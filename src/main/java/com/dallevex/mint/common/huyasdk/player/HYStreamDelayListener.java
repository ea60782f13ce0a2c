package com.dallevex.mint.common.huyasdk.player;

import com.dallevex.sdk.live.MediaEvent;

import java.util.List;

/**
 * Delay report of a player with the per-frame node timestamps too (the SDK gives both lists);
 * the player hands both to a listener of this kind.
 */
public interface HYStreamDelayListener extends com.dallevex.live.hysdk.player.HYStreamDelayListener {

    void onStreamDelayStatistics(List<MediaEvent.HYStreamDelayStatics> delays, List<MediaEvent.HYStreamFrameTsInfo> frameInfos);

    @Override
    default void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> delays) {
    }
}
