/*
 * Runs an extension's face-scan request through the app. SplashActivity is started and its agree
 * button pressed, then an ExtHostDialogFragment opens the extension's web page. A JSON call to
 * TalnoToReg.scanFace is posted through the page's JsSdkDispatcher bridge. The test checks that
 * the FaceDetectActivity intent carries the extension's uuid, leaves that screen with back, and
 * finds the onFaceScan event with status 2 in the last JavaScript evaluated on the page.
 */
package com.dallevex.live.rnai.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.gallery.activity.FaceDetectActivity;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.jssdk.JsSdkDispatcher;
import com.dallevex.live.talnoto.ui.ExtHostDialogFragment;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An extension's page asks for a face scan (TalnoToReg.scanFace, one of the JS modules that the start gives the
 * extensions' web SDK): the scan screen opens for the extension, and when the user leaves it the page gets the
 * scan's result under the callback name it gave.
 */
@RunWith(RobolectricTestRunner.class)
public class TalnoToRegTest {

    /**
     * The scan parameters are JSON text with escaped quotes, so they can sit as a string value
     * inside the bridge message built below. They ask for at most one face and one action whose
     * yaw and pitch lie between -15 and 15.
     */
    private static final String SCAN_PARAM = "{\\\"AIPhotoFaceDetectParam\\\":{\\\"maxFaceCount\\\":1},"
            + "\\\"AlPhotoFaceScanParam\\\":{\\\"maxScanTime\\\":5000,\\\"maxValidFrameCount\\\":3,\\\"scanActions\\\":["
            + "{\\\"actionType\\\":0,\\\"tips\\\":\\\"look ahead\\\",\\\"minYaw\\\":-15,\\\"maxYaw\\\":15,"
            + "\\\"minPitch\\\":-15,\\\"maxPitch\\\":15}]}}";

    @Test
    public void aFaceScanAskedByAnExtensionReportsBackToItsPage() {
        // The scan screen uses the camera, so the permission is granted before anything starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Agreeing on the splash screen and idling two seconds lets the app's start run; that
        // start provides the JS modules the bridge dispatches to.
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the room opens the extension's page as ReactService.openExt does
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExtMain ext = new ExtMain();
        ext.extUuid = "ext-face";
        Map<String, Object> extAppInfo = new HashMap<>();
        extAppInfo.put("ext", ext);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extAppInfo", extAppInfo);
        extras.put("extType", "zs_anchor_panel_h5");
        // The uuid given here is the same ext-face value the scan intent is checked for below.
        ExtHostDialogFragment dialog = ExtHostDialogFragment.newInstance(ext.extUuid,
                "https://ext.example/panel.html?busi=live-ExtSDK", null, extras);
        dialog.show(room.getSupportFragmentManager());
        // Idling lets the dialog add its child HYWebFragment, whose WebView the next line reads.
        shadowOf(Looper.getMainLooper()).idle();
        HYWebView page = ((HYWebFragment) dialog.getChildFragmentManager().getFragments().get(0)).getWebView();
        assertNotNull(page);

        // the page's script calls the module through the bridge
        JsSdkDispatcher bridge = (JsSdkDispatcher) shadowOf(page).getJavascriptInterface("__HYAndroidMessageHandlers");
        // __callback_id names this call, while cbName gives the name the result comes back under,
        // as __event_id onFaceScan.
        bridge.postMessage("{\"__msg_type\":\"call\",\"__callback_id\":\"cb1\",\"module\":\"TalnoToReg\","
                + "\"func\":\"scanFace\",\"params\":{\"scanParams\":\"" + SCAN_PARAM + "\",\"cbName\":\"onFaceScan\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The scan screen is started from the room activity, and its face_scan_extra bundle names
        // the requesting extension by uuid.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ext-face", started.getBundleExtra("face_scan_extra").getString("uuid"));

        FaceDetectActivity scan = Robolectric.buildActivity(FaceDetectActivity.class, started).setup().get();
        // Leaving with the back button ends the scan without a finished capture, yet the page must
        // still get a result, checked below with status 2.
        scan.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result reaches the page as evaluated JavaScript, so the last evaluated script is
        // searched for the event id and the status.
        String sent = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\"__event_id\":\"onFaceScan\""));
        assertTrue(sent, sent.contains("\"status\":2"));
    }
}
