package com.duowan.live.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushMgr;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push message that the push service hands to the app's push receiver shows as a notification, and one that
 * belongs to the message centre shows none; a tap on a notification (the app's own, or the system's on a Xiaomi phone)
 * opens the app again when the user has left it.
 */
@RunWith(RobolectricTestRunner.class)
public class YYPushReceiverTest {

    private static List<Notification> deliver(String json) throws Exception {
        return deliver(CommonHelper.PUSH_BROADCAST_ON_APP_MSG_RECEIVED, json);
    }

    private static List<Notification> deliver(String kind, String json) throws Exception {
        // the app starts its launch workers once the user agrees on the splash
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, YYPushReceiver.class));
        intent.putExtra(CommonHelper.PUSH_BROADCAST_TYPE, kind);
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

    /** Away from the app, a news push shows, and a tap on it opens the app again (through its splash). */
    @Test
    public void aTapOnANotificationOpensTheApp() throws Exception {
        Application app = leaveTheApp();
        List<Notification> shown = deliver("{\"type\":4,\"title\":\"News\",\"alert\":\"A new rule\",\"action\":\"news://1\"}");
        assertEquals(1, shown.size());
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    /** On a Xiaomi phone the system shows the push; the tap on it that the push service reports opens the app. */
    @Test
    public void aTapOnAXiaomiNotificationOpensTheApp() throws Exception {
        Application app = leaveTheApp();
        ShadowBuild.setManufacturer("Xiaomi");
        deliver(CommonHelper.PUSH_BROADCAST_CLICKED_NOTIFICATION_MSG_ID, "{\"type\":1,\"title\":\"Live now\",\"alert\":\"Your room is open\",\"action\":\"live://1\"}");
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(SplashActivity.class.getName()));
    }

    /** The user has left the app: its process is in the background. */
    private static Application leaveTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        return app;
    }

    @Test
    public void aMessageCentreNoticeShowsNothing() throws Exception {
        assertEquals(0, deliver("{\"type\":1,\"title\":\"T\",\"alert\":\"a\",\"action\":\"/MsgCenter/1\"}").size());
    }
}
