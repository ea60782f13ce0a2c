/*
 * Forwards OnIpAreaWidth events to the SpeedContainer that created it; once onDestroy clears that
 * reference, later events are ignored.
 */
package com.duowan.live.speed;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.speed.speedtest.provider.SpeedCallback;

public class SpeedPresenter extends BasePresenter {

    SpeedContainer mSpeedContainer;

    public SpeedPresenter(SpeedContainer speedContainer) {
        mSpeedContainer = speedContainer;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Dropping the view reference makes onSpeedCallback a no-op from here on.
        mSpeedContainer = null;
    }

    @IASlot(executorID = 1)
    public void onSpeedCallback(SpeedCallback.OnIpAreaWidth event) {
        if (mSpeedContainer != null) {
            mSpeedContainer.onSpeedCallback(event.msg);
        }
    }
}
