/*
 * Service contract for the speed feature: opening the speed test screen, and creating an upload
 * speed tester bound to a state callback.
 */
package com.duowan.live.speed.api;

import androidx.fragment.app.FragmentActivity;

public interface ISpeedService {
    /**
     * 测速率
     *
     * @param fragmentActivity
     */
    void speedTest(FragmentActivity fragmentActivity);

    InetSpeedImpl getSpeedTestImpl(InetSpeedStateImpl inetSpeedState);
}
