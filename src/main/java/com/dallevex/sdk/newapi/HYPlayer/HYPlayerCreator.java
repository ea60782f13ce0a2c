package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.newapi.internal.HYRtcPlayerImp;

/**
 * Builds the SDK's players for callers outside the SDK, the way HYMultiPlayer.create builds its
 * implementation.
 */
public class HYPlayerCreator {

    /**
     * A live RTC player started by stream name; it reports to the handler given to
     * setRtcEventHandler or setPlayerEventHandler.
     */
    public static com.dallevex.sdk.newapi.Rtc.HYPlayer createRtcPlayer(HYPlayerInitParam initParam) {
        return new HYRtcPlayerImp(initParam);
    }
}
