package com.duowan.live.one.module.yysdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.medialib.video.MediaVideoMsg;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live's publish status (LiveMedia and RtmpPushHelper call MediaVideoMsg.VideoPublishStatus) reaches the
 * YYMediaModule that the application starts once the user agrees on the splash, and comes back as the media ack
 * that the living presenter waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class YYMediaModuleTest {

    private final List<YYMediaCallback.MediaSDKACK> mAcks = new ArrayList<>();

    @IASlot
    public void onAck(YYMediaCallback.MediaSDKACK ack) {
        mAcks.add(ack);
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
    }

    @Test
    public void aPublishedStreamIsAcknowledged() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArkUtils.register(this);

        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, mAcks.size());
        assertTrue(mAcks.get(0).mSuccess);
    }
}
