/*
 * Runs a user-profile request from the bus to a local WupStandIn server and back. The test starts
 * the server on a free port, points hyns.wup.address at it and stores the reply for
 * huyauserui/getUserProfile before starting the app through the splash. The answer arrives through
 * the onAnswer slot, and the test checks both that answer and the request the server recorded.
 * tearDown unregisters, stops the server and clears the property so none of it carries into other
 * tests.
 */
package com.duowan.live.one.module.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.jce.wup.UniPacket;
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
 * The anchor requests of the screens (here the profile that the anchor info dialog and the channel setting screen
 * ask for) reach the AnchorModule that the application starts once the user agrees on the splash, go to the server
 * and come back as its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorModuleTest {

    private final WupStandIn mServer = new WupStandIn();
    private AnchorCallback.GetUserProfile mAnswer;

    @IASlot
    public void onAnswer(AnchorCallback.GetUserProfile answer) {
        mAnswer = answer;
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void theProfileRequestComesBackWithTheServersProfile() throws Exception {
        // Port 0 lets the system choose; start returns the port actually bound, which the address
        // property then uses.
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        UserProfile profile = new UserProfile();
        profile.tUserBase = new UserBase();
        profile.tUserBase.sNickName = "anchor";
        mServer.store("huyauserui", "getUserProfile", new GetUserProfileRsp(profile));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArkUtils.register(this);

        ArkUtils.send(new AnchorInterface.GetUserProfile(4242L));
        // Polls up to 100 rounds of 50 ms, five seconds, idling the main looper each round so a
        // callback posted there is delivered.
        for (int i = 0; i < 100 && mAnswer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4242L, mAnswer.uid);
        assertEquals("anchor", mAnswer.userProfile.tUserBase.sNickName);
        UniPacket sent = mServer.sent("huyauserui", "getUserProfile");
        // The request's tReq has to carry the uid that was sent on the bus.
        assertEquals(4242L, sent.get("tReq", new GetUserProfileReq()).lUid);
    }
}
