package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.duowan.live.activities.AppSettingActivity;
import com.duowan.live.host.AppUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Feedback, as an anchor sends it from the settings' feedback form: the feedback servers keep it
 * under an id, ask for its log, and then hold the log zip that the app uploaded, whole.
 */
public class FeedBackTest extends AppUser {

    @Test
    public void sentFeedbackIsKeptWithItsLog() throws Exception {
        login();
        open(new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class));
        play("click:set_feedback_btn;type:feedback=The stream stutters;click:submit_btn");
        assertEquals(FeedBackActivity.class, current.getClass());
        assertTrue(toasts.toString(), toasts.contains("feedback ok"));
        JSONObject range = new JSONObject();
        for (int i = 0; i < 300 && range.optInt("status") != 1; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            try (InputStream in = new URL(System.getProperty("mtp.feedback.upload.address") + "/getUploadLogRange?fbId=1").openStream()) {
                range = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(range.toString(), 1, range.optInt("status"));
        assertTrue(range.toString(), Long.parseLong(range.getJSONObject("metadata").getString("size")) > 0);
    }
}
