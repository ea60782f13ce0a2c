/*
 * Each test builds a WebModuleRegistry, takes the module of the wanted class from its list and
 * calls that module's page-facing method directly, with the parameter map a page would send. The
 * clipboard test then reads the application's ClipboardManager. The title test registers a
 * listener on the ArkUtils event bus, idles the main looper so posted events are delivered, and
 * counts the TranslucentTitleEvent deliveries.
 */
package com.duowan.live.webview.jsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.user.WebModuleRegistry;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.TranslucentTitleEvent;

/** The JS modules that the live app's web view offers its pages (WebModuleRegistry). */
@RunWith(RobolectricTestRunner.class)
public class WebModulesTest {

    /**
     * Returns the first registered module that is an instance of type, so a subclass also matches;
     * every call builds a new registry, so two calls can return different instances.
     */
    private static <T extends BaseJsModule> T module(Class<T> type) {
        for (BaseJsModule m : new WebModuleRegistry().getModules()) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        // Fails the calling test when the registry offers no module of that class.
        throw new AssertionError(type + " is not offered to the pages");
    }

    /**
     * The listener and its slot method are public, and count starts at zero for each new listener.
     */
    public static class TitleListener {
        int count;

        @IASlot
        public void onTranslucent(TranslucentTitleEvent event) {
            count++;
        }
    }

    @Test
    public void aPageCopiesTextToTheClipboard() {
        Map<String, Object> param = new HashMap<>();
        param.put("text", "room 42");
        module(HYWebDevice.class).copyToClipboard(param);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPageAsksForATranslucentTitleOnlyWithTrue() {
        TitleListener listener = new TitleListener();
        ArkUtils.register(listener);
        try {
            HYWebUI ui = module(HYWebUI.class);
            ui.setNavigationBarTranslucent(Collections.singletonMap("translucent", false));
            // Idling the main looper first means the zero check cannot pass merely because a
            // posted event has not been delivered yet.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, listener.count);
            ui.setNavigationBarTranslucent(Collections.singletonMap("translucent", true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, listener.count);
        } finally {
            // Unregistering in finally keeps this listener off the bus for later tests, even when
            // an assertion above fails.
            ArkUtils.unregister(listener);
        }
    }
}
