/*
 * Starts the app through the splash, registers for the QueryCoverInfoRep answer, calls
 * QueryCoverInfo on the bus and waits for the reply. With no cover server reachable, the module
 * has to answer with a failure rather than stay silent.
 */
package com.duowan.live.one.module.cover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cover screen's query (CoverPresenter asks with CoverCallback.QueryCoverInfo) reaches the CoverModule that the
 * application starts once the user agrees on the splash; with no cover server reachable it answers "not found".
 */
@RunWith(RobolectricTestRunner.class)
public class CoverModuleTest {

    private CoverCallback.QueryCoverInfoRep mAnswer;

    @IASlot
    public void onAnswer(CoverCallback.QueryCoverInfoRep answer) {
        mAnswer = answer;
    }

    @After
    public void tearDown() {
        ArkUtils.unregister(this);
    }

    @Test
    public void theCoverQueryIsAnsweredWithoutAServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArkUtils.register(this);

        ArkUtils.call(new CoverCallback.QueryCoverInfo());
        // Waits up to 200 rounds of 50 ms, ten seconds, idling the main looper each round. A
        // timeout leaves mAnswer null and fails assertNotNull.
        for (int i = 0; i < 200 && mAnswer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(mAnswer);
        assertFalse(mAnswer.isSuccess);
    }
}
