/*
 * Feeds an AnchorInfoPresenter a serialized recommend-status push under cast id 2410008 and checks
 * that the static online audience count stays at 5. The static value is saved first and restored
 * in finally, so later tests see it as before.
 */
package com.duowan.live.live.living.anchorinfo.manager;

import static org.junit.Assert.assertEquals;

import com.dallevex.liveconfig.api.LiveProperties;
import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify;
import com.duowan.live.live.living.anchorinfo.presenter.AnchorInfoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recommend status push is read as such and leaves the online audience count alone. */
@RunWith(RobolectricTestRunner.class)
public class BaseAnchorInfoPresenterTest {

    @Test
    public void aRecommendStatusPushKeepsTheOnlineCount() {
        int before = LiveProperties.onlineAudienceCount;
        // 5 is a marker: any write the push made would show as another count.
        LiveProperties.onlineAudienceCount = 5;
        try {
            byte[] push = new HuYiLiveRcmdStatusChangeNotify(1, "title", "text").toByteArray();
            new AnchorInfoPresenter(null).onCastPush(2410008, push);
            assertEquals(5, LiveProperties.onlineAudienceCount);
        } finally {
            LiveProperties.onlineAudienceCount = before;
        }
    }
}
