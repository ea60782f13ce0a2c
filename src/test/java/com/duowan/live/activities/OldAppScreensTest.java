/*
 * Each test opens a guide screen the way the app does: JActivityUtils.startActivity is called from
 * a plain activity, and the screen is built from the intent that call produced. It then checks
 * what the screen loads or which intent a button starts. Because the screen is opened through the
 * helper, it runs with whatever extras and flags the helper adds.
 */
package com.duowan.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.duowan.live.R;
import com.duowan.live.utils.JActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old app's guide screens, opened as its screens open them (JActivityUtils.startActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppScreensTest {

    /**
     * The intent comes from the throwaway activity's started list, so it is null if the helper
     * started nothing.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JActivityUtils.startActivity(from, screen);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void helpShowsTheBundledHelpPage() {
        HelpLiveActivity help = open(HelpLiveActivity.class);
        WebView page = help.findViewById(R.id.h_webview);
        // Loads the help page from the app's bundled assets, not a remote address.
        assertEquals("file:///android_asset/live_help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void floatingWindowGuideOpensTheAppSettingsAndCloses() {
        OpenFloatingWindowGuideActivity guide = open(OpenFloatingWindowGuideActivity.class);
        guide.findViewById(R.id.ofwg_to_app_setting).performClick();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries this app's package, so the system opens this app's details
        // page.
        assertEquals(Uri.fromParts("package", guide.getPackageName(), null), settings.getData());
        // The same click also finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void toRootOffersTheRootToolDownload() {
        ToRootActivity toRoot = open(ToRootActivity.class);
        toRoot.findViewById(R.id.tr_download_tool).performClick();
        Intent view = shadowOf(toRoot).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the address's ending is checked: it must point at an .apk file, opened with a view
        // intent.
        assertTrue(view.getData().toString().endsWith(".apk"));
    }
}
