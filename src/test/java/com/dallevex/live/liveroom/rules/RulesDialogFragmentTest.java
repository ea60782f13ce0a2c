/*
 * Shows RulesDialogFragment on a bare FragmentActivity and lets six seconds of main-looper time
 * pass. It then checks that the dialog's WebView last loaded the rules page from the app's assets,
 * and that this asset exists and starts with a non-zero byte.
 */
package com.dallevex.live.liveroom.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game room's rules dialog falls back to the bundled rules page when the remote one does not load. */
@RunWith(RobolectricTestRunner.class)
public class RulesDialogFragmentTest {

    @Test
    public void theBundledRulesPageShowsWhenTheRemoteOneDoesNotLoad() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RulesDialogFragment rules = RulesDialogFragment.getInstance(activity.getSupportFragmentManager());
        rules.show(activity.getSupportFragmentManager(), RulesDialogFragment.TAG);
        // idleFor moves the paused main looper's clock forward, so delayed work due within six
        // seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        WebView page = rules.getView().findViewById(R.id.wv_huya_rules);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/rules.html", url);
        try (InputStream in = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // read() returns -1 on an empty stream, so a value above zero shows the asset has
            // content.
            assertTrue(in.read() > 0);
        }
    }
}
