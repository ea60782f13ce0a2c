/*
 * Drives a server push through the app's protocol dispatch and checks that the room event it turns
 * into reaches a subscriber. The test agrees on the splash so the app finishes starting, then
 * registers itself with ArkUtils as a slot for EndLiveNotify. It encodes an EndLiveNotice with
 * Jce, wraps it in a cast push packet, packs that with Sender and hands the bytes to
 * YYProtocolHub. Idling the main looper lets the resulting event arrive before the assertions read
 * it.
 */
package com.duowan.live.one.module.yysdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.EndLiveNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Sender;
import com.duowan.live.one.module.yysdk.service.yyprotocol.util.YYProtocolHub;
import com.duowan.live.splash.SplashActivity;
import com.duowan.taf.jce.JceOutputStream;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A channel push (the proto SDK's service data, which ProxyTransmitModule hands to the protocol hub) reaches the
 * YYServiceModule that the application starts once the user agrees on the splash, and comes out as the room event
 * that the living screens handle: here the server ending the live.
 */
@RunWith(RobolectricTestRunner.class)
public class YYServiceModuleTest {

    /**
     * Null until the slot fires, so the first assertion fails if the push never becomes an event.
     */
    private YYServiceCallback.EndLiveNotify mNotify;

    /**
     * ArkUtils finds this method through the annotation once the instance is registered; each call
     * overwrites the last notify kept.
     */
    @IASlot
    public void onEndLive(YYServiceCallback.EndLiveNotify notify) {
        mNotify = notify;
    }

    @After
    public void tearDown() {
        // Unregisters so this test instance is not left receiving events after the test.
        ArkUtils.unregister(this);
    }

    @Test
    public void theServerEndingTheLiveReachesTheRoom() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registered only after the start has settled, so the slot sees events from the dispatch
        // below onward.
        ArkUtils.register(this);

        EndLiveNotice notice = new EndLiveNotice();
        notice.lLiveId = 77L;
        notice.sReason = "violation";
        JceOutputStream out = new JceOutputStream();
        notice.writeTo(out);
        GameLiveProto.GameLiveCastPushPacket push = new GameLiveProto.GameLiveCastPushPacket();
        push.sub_uri = 8001;
        push.msg = out.toByteArray();
        Sender sender = new Sender(GameLiveProto.GameLiveCastPushPacket.uri, push);
        sender.endPack();
        // Copies only the header plus body bytes, because the sender's backing array can be longer
        // than the packed message.
        byte[] data = Arrays.copyOfRange(sender.getBuffer().array(), 0, sender.headerSize() + sender.bodySize());
        YYProtocolHub.instance().dispatch(10057, data);
        // Runs the main-looper work that the dispatch posted before the assertions read mNotify.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(mNotify);
        assertEquals(77L, mNotify.endLiveNotice.lLiveId);
        assertEquals("violation", mNotify.endLiveNotice.sReason);
    }
}
