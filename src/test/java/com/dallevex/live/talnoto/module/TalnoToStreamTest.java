/*
 * Opens an extension's page the way a room does, in an ExtHostDialogFragment inside a plain
 * FragmentActivity, and works on the HYWebView its child HYWebFragment holds. The first test sends
 * a getStreamingInfo call through the page's JavaScript bridge and reads the mic and music state
 * from the JavaScript evaluated in reply. The second test detaches and reattaches the web fragment
 * and checks that it keeps its web view. The third checks the URL that ReactParamsHelper builds
 * from numeric parameters.
 */
package com.dallevex.live.talnoto.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.jssdk.JsSdkDispatcher;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.talnoto.ui.ExtHostDialogFragment;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.live.R;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.splash.SplashActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An extension's page asks for the streaming info (TalnoToStream.getStreamingInfo, one of the JS modules that
 * the start gives the extensions' web SDK): it gets the anchor's microphone and music state as the live room
 * holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class TalnoToStreamTest {

    @Test
    public void anExtensionReadsTheMicAndMusicOfTheStream() {
        // Agreeing on the splash screen starts the SDKs that register the JS modules; two seconds
        // of main-looper time let that finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the anchor muted the mic and set the music to 80 with its slider at 50
        Properties.micMute.set(true);
        // The expected volume of 40 below matches 80 at a slider of 50 out of 100.
        MusicConfig.getInstance().setMusicVolume(80);
        MusicConfig.getInstance().setSecondVolume(50);

        // the room opens the extension's page as ReactService.openExt does
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExtMain ext = new ExtMain();
        ext.extUuid = "ext-stream";
        Map<String, Object> extAppInfo = new HashMap<>();
        extAppInfo.put("ext", ext);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extAppInfo", extAppInfo);
        extras.put("extType", "zs_anchor_panel_h5");
        ExtHostDialogFragment dialog = ExtHostDialogFragment.newInstance(ext.extUuid,
                "https://ext.example/panel.html?busi=live-ExtSDK", null, extras);
        dialog.show(room.getSupportFragmentManager());
        // Draining the main looper runs the dialog's fragment transactions, so its web fragment
        // exists when it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        HYWebView page = ((HYWebFragment) dialog.getChildFragmentManager().getFragments().get(0)).getWebView();
        assertNotNull(page);

        // The bridge is the object the page registered under this interface name, so posting to it
        // acts as a JavaScript call from the page.
        JsSdkDispatcher bridge = (JsSdkDispatcher) shadowOf(page).getJavascriptInterface("__HYAndroidMessageHandlers");
        // The JSON carries the module, function and keys, plus a callback id that the reply must
        // echo.
        bridge.postMessage("{\"__msg_type\":\"call\",\"__callback_id\":\"cb1\",\"module\":\"TalnoToStream\","
                + "\"func\":\"getStreamingInfo\",\"params\":{\"keys\":[\"mic\",\"music\"]}}");
        // Draining the looper lets the module's answer be evaluated back into the page.
        shadowOf(Looper.getMainLooper()).idle();

        String sent = shadowOf(page).getLastEvaluatedJavascript();
        assertNotNull(sent);
        assertTrue(sent, sent.contains("cb1"));
        // (?s) lets .* run across newlines, and [^}]* keeps the match inside the mic object, so an
        // isOn from another key cannot satisfy it.
        assertTrue(sent, sent.matches("(?s).*\"mic\":\\{[^}]*\"isOn\":false.*"));
        assertTrue(sent, sent.matches("(?s).*\"music\":\\{[^}]*\"volume\":40.*"));
    }

    /**
     * Detaching the fragment destroys its view and attaching rebuilds it, both at once via
     * commitNow; the test checks that the web view that exists after the rebuild is not replaced
     * later.
     */
    @Test
    public void theExtensionsPageKeepsItsWebViewWhenItsViewIsRebuilt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExtMain ext = new ExtMain();
        ext.extUuid = "ext-stream";
        Map<String, Object> extAppInfo = new HashMap<>();
        extAppInfo.put("ext", ext);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extAppInfo", extAppInfo);
        extras.put("extType", "zs_anchor_panel_h5");
        ExtHostDialogFragment dialog = ExtHostDialogFragment.newInstance(ext.extUuid,
                "https://ext.example/panel.html?busi=live-ExtSDK", null, extras);
        dialog.show(room.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        HYWebFragment web = (HYWebFragment) dialog.getChildFragmentManager().getFragments().get(0);

        // the page's view is taken down and built again at once: the old web view goes, the new one stays
        dialog.getChildFragmentManager().beginTransaction().detach(web).commitNow();
        dialog.getChildFragmentManager().beginTransaction().attach(web).commitNow();
        HYWebView page = web.getWebView();
        assertNotNull(page);
        // One second of looper time lets any delayed teardown run before the identity check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(page, web.getWebView());
    }

    /**
     * Checks that whole numbers keep their integer form in the built URL.
     */
    @Test
    public void anExtensionsWhiteBoardUrlKeepsWholeNumberIds() {
        // the page's numbers arrive as doubles; a room id and a long user id go out as typed
        Map<String, Object> param = new HashMap<>();
        param.put("roomId", 123.0);
        param.put("uid", 1234567890123L);
        String url = ReactParamsHelper.getRealUrl("https://board.example/wb", param);
        // Requiring "&" or the end of the string after 123 rejects a rendering such as 123.0,
        // which a plain contains would accept.
        assertTrue(url, url.contains("roomId=123&") || url.endsWith("roomId=123"));
        // The long user id must come out as its full digit string.
        assertTrue(url, url.contains("uid=1234567890123"));
    }
}
