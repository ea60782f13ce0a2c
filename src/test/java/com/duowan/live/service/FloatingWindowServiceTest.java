package com.duowan.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.activities.AppSettingActivity;
import com.duowan.live.pclink.NetServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The recorder's floating window: its "more settings" button asks for the old app's settings screen by its action
 * (com.duowan.live.AppSettingActivity), which the manifest resolves to that screen, and the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {

    /** The old settings screen starts the old app, whose PC link service listens on the PC port: closed again. */
    @After
    public void stopLink() {
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.VideoService");
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.ProtoService");
    }

    @Test
    public void moreSettingsOpensTheSettingsScreen() {
        // the recorder shows its window (command 2), as the game process asks it to
        Intent show = new Intent().putExtra("com.duowan.screenrecorder.COMMAND", 2);
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class, show)
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        FloatWindowLayout window = ReflectionHelpers.getField(service, "floatLayout");
        window.findViewById(R.id.fw_setting_to_set_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertNotNull(asked);
        assertEquals("com.duowan.live.AppSettingActivity", asked.getAction());
        ResolveInfo screen = app.getPackageManager().resolveActivity(asked, 0);
        assertNotNull("no screen takes the action", screen);
        assertEquals(AppSettingActivity.class.getName(), screen.activityInfo.name);
        Robolectric.buildActivity(AppSettingActivity.class, asked).setup();
    }
}
