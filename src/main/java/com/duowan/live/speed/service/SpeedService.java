/*
 * Implements ISpeedService. speedTest opens SpeedTestActivity from the given activity.
 * getSpeedTestImpl builds a new SpeedTester around the supplied state callback on every call, so
 * each caller gets its own tester instance.
 */
package com.duowan.live.speed.service;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.speed.api.ISpeedService;
import com.duowan.live.speed.api.InetSpeedImpl;
import com.duowan.live.speed.api.InetSpeedStateImpl;
import com.duowan.live.speed.view.SpeedTestActivity;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

import net.dalvetix.SpeedTester;

@InitServiceType
public class SpeedService extends BaseService  implements ISpeedService {
    @Override
    public InetSpeedImpl getSpeedTestImpl(InetSpeedStateImpl inetSpeedState) {
        return new SpeedTester(inetSpeedState);
    }

    @Override
    public void speedTest(FragmentActivity fragmentActivity) {
        SpeedTestActivity.start(fragmentActivity);
    }
}
