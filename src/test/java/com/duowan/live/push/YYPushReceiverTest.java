package com.duowan.live.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushMgr;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push message that the push service hands to the app's push receiver shows as a notification, and one that
 * belongs to the message centre shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class YYPushReceiverTest {

    private static List<Notification> deliver(String json) throws Exception {
        // the app starts its launch workers once the user agrees on the splash
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, YYPushReceiver.class));
        intent.putExtra(CommonHelper.PUSH_BROADCAST_TYPE, CommonHelper.PUSH_BROADCAST_ON_APP_MSG_RECEIVED);
        intent.putExtra(CommonHelper.YY_PUSH_KEY_MSGID, 7L);
        intent.putExtra(CommonHelper.YY_PUSH_KEY_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        // the push service hands it to the receiver that YYPushManager named to PushMgr (the manifest's)
        assertTrue(PushMgr.getInstace().getAppReceivers().contains(new ComponentName(app, YYPushReceiver.class)));
        app.sendBroadcast(intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(20);
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aNoticeShowsAsANotification() throws Exception {
        List<Notification> shown = deliver("{\"type\":1,\"title\":\"Live now\",\"alert\":\"Your room is open\",\"action\":\"live://1\"}");
        assertEquals(1, shown.size());
        assertEquals("Live now", shown.get(0).tickerText.toString());
    }

    @Test
    public void aMessageCentreNoticeShowsNothing() throws Exception {
        assertEquals(0, deliver("{\"type\":1,\"title\":\"T\",\"alert\":\"a\",\"action\":\"/MsgCenter/1\"}").size());
    }
}
