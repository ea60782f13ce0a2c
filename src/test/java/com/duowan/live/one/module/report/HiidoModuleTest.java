/*
 * Starts the app through the splash, then turns on the statistics SDK's log and points it at a
 * file in the app's files dir. It sends a screen event and reads that file back to find the event.
 * tearDown clears the log writer so later tests do not write into this file.
 */
package com.duowan.live.one.module.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.yy.hiidostatis.api.DefaultStatisLogWriter;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A statistics event of a screen (Report.event) reaches the HiidoModule that the application starts once the user
 * agrees on the splash, and goes to the statistics SDK (whose log shows what it was given).
 */
@RunWith(RobolectricTestRunner.class)
public class HiidoModuleTest {

    @After
    public void tearDown() {
        HiidoSDK.instance().setLogWriter(null);
    }

    @Test
    public void aScreensEventGoesToTheStatisticsSdk() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hiido-test.log");
        // The writer is installed only after start-up, so only events sent from here on are
        // checked.
        HiidoSDK.instance().getOptions().isLogOn = true;
        HiidoSDK.instance().setLogWriter(new DefaultStatisLogWriter(log.getPath(), false));

        Report.event("zs_click_golive", "go live");
        // Idling the main looper lets a handler posted for the event run before the file is read.
        shadowOf(Looper.getMainLooper()).idle();

        String lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log has to hold a uid field and the event id zs_click_golive.
        assertTrue(lines, lines.contains("times uid=") && lines.contains(" id=zs_click_golive"));
    }
}
