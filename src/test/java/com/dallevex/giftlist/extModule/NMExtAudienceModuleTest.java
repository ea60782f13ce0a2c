/*
 * Starts the app through the splash agreement and opens the gift rank dialog in a bare
 * FragmentActivity. It then finds NMExtAudienceModule among the web SDK's registered JS modules
 * and calls updateAudienceInfo with a count. Both the callback's success reply and the dialog's
 * audience count text are checked once the main looper has run.
 */
package com.dallevex.giftlist.extModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.ui.GiftRankFragment;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.dallevex.live.utils.DigitUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.webview2.ModuleUrlUtil;


/**
 * An extension's page reports the room's audience count (NMExtAudienceModule, one of the JS modules
 * that the start gives the extensions' web SDK): the open gift rank dialog shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NMExtAudienceModuleTest {

    @Test
    public void theCountAnExtensionReportsShowsInTheRankDialog() {
        // the start: the splash's privacy agreement lets the app start its SDKs
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog must be open before the count is reported, since the test reads the count
        // from that dialog's view.
        new GiftListManager(room.getSupportFragmentManager(), false).showGiftListDialog(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        NMExtAudienceModule module = null;
        // Walks every registry under the ModuleUrlUtil tag. If several hold the module, the last
        // one found is used; the assertion below fails if none was registered.
        for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
            for (BaseJsModule m : registry.getModules()) {
                if (m instanceof NMExtAudienceModule) {
                    module = (NMExtAudienceModule) m;
                }
            }
        }
        assertNotNull(module);
        Map<String, Object> params = new HashMap<>();
        params.put("count", 1234L);
        // A one-slot array lets the anonymous callback hand its reply back to the test.
        final Object[] reply = new Object[1];
        module.updateAudienceInfo(params, new JsCallback() {
            @Override
            public void onSuccess(Object msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, Object msg) {
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
            }
        });
        // Runs whatever the module posted to the main looper before the reply and the count are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(reply[0]);
        GiftRankFragment dialog = (GiftRankFragment) room.getSupportFragmentManager().findFragmentByTag(GiftRankFragment.TAG);
        TextView count = dialog.getDialog().findViewById(R.id.tv_audience_count);
        // The expected text comes from DigitUtils.formatLong(1234), so the test follows the app's
        // own number format instead of fixing one string.
        assertEquals(DigitUtils.formatLong(1234), count.getText().toString());
    }
}
