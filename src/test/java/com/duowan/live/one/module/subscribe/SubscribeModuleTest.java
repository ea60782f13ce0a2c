/*
 * Runs a subscribe request from the bus to a local WupStandIn server and back. The server answers
 * liveui/subscribe with an empty SubscribeResp, and hyns.wup.address points the app at it. The app
 * is started through the splash before the test registers for SubscribeAnchorSuccess. After
 * SubscribeAnchor(4242) is sent, the test waits for the answer and checks the uid in it and the
 * request the server recorded.
 */
package com.duowan.live.one.module.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.SubscribeReq;
import com.duowan.HUYA.SubscribeResp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.duowan.networkmars.stand.WupStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Subscribing to an anchor from a user card (UserInfoDialogFragment, AnchorDetailDialogFragment send
 * SubscribeInterface.SubscribeAnchor) reaches the SubscribeModule that the application starts once the user agrees
 * on the splash, goes to the server and comes back as SubscribeAnchorSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeModuleTest {

    private final WupStandIn mServer = new WupStandIn();
    private SubscribeCallback.SubscribeAnchorSuccess mAnswer;

    @IASlot
    public void onAnswer(SubscribeCallback.SubscribeAnchorSuccess answer) {
        mAnswer = answer;
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
        // Stopping the server and clearing the property keeps this test's address out of later
        // tests.
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void subscribingToAnAnchorIsSentAndConfirmed() throws Exception {
        // Port 0 lets the system choose; the returned port is the one the address property uses.
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        mServer.store("liveui", "subscribe", new SubscribeResp());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArkUtils.register(this);

        ArkUtils.send(new SubscribeInterface.SubscribeAnchor(4242L));
        // Polls up to 100 rounds of 50 ms, five seconds, idling the main looper so a callback
        // posted there is delivered.
        for (int i = 0; i < 100 && mAnswer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4242L, mAnswer.mUid);
        SubscribeReq sent = mServer.sent("liveui", "subscribe").get("tReq", new SubscribeReq());
        // The target's key is the uid as text, and the action has to be 1.
        assertEquals("4242", sent.tTo.sKey);
        assertEquals(1, sent.iAction);
    }
}
