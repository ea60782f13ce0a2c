/*
 * Checks the title that the splash's privacy container shows on a first start: after setting up
 * SplashActivity, it reads the title view inside the view with id pc and expects the welcome
 * string formatted with the app_name resource.
 */
package com.duowan.live.permission;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash's privacy screen names the app from the manifest's APP_NAME meta-data. */
@RunWith(RobolectricTestRunner.class)
public class PermissionContainerTest {

    @Test
    public void theFirstStartWelcomesToTheAppByName() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.pc).findViewById(R.id.tv_title);
        assertEquals(splash.getString(R.string.hyzs_welcome_use_app, splash.getString(R.string.app_name)),
                title.getText().toString());
    }
}
