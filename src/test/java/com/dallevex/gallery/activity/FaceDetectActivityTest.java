/*
 * Drives a face scan from a plain caller activity. SimpleFaceScan is configured with a JSON scan
 * parameter and a result listener, then started with a uuid, and the intent it fires is used to
 * build FaceDetectActivity. The first test grants the camera and feeds one preview frame. It waits
 * for the detector's asynchronous tip, presses back and checks that the listener got one result.
 * The second test removes the host permission implementation so the camera check fails, and
 * restores it in finally because PermissionChecker2 is a shared singleton.
 */
package com.dallevex.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.dallevex.gallery.api.SimpleFaceScan;
import com.dallevex.gallery.base.dialog.RemindDialog;
import com.dallevex.gallery.base.permissions.api.IPermission;
import com.dallevex.gallery.facedetect.api.FaceDetectResult;

import app.env2.AppEnv;
import facedetect.MediaInfo2;
import permission.PermissionChecker2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The face scan a mini app starts (SimpleFaceScan, as the AI module's scanFace does): the scan
 * screen opens on the camera, tells the user the first step's action and what is wrong with the
 * face in the frame, and reports to the caller when the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectActivityTest {

    /**
     * Two scan steps: the first accepts yaw and pitch within 15 degrees either way, the second
     * asks for a yaw of 20 to 60. Only the first step's tips text is asserted, since the only
     * frame drawn has no face and the scan stays on step one.
     */
    private static final String SCAN_PARAM = "{\"AIPhotoFaceDetectParam\":{\"maxFaceCount\":1},"
            + "\"AlPhotoFaceScanParam\":{\"maxScanTime\":5000,\"maxValidFrameCount\":3,\"scanActions\":["
            + "{\"actionType\":0,\"tips\":\"look ahead\",\"minYaw\":-15,\"maxYaw\":15,\"minPitch\":-15,\"maxPitch\":15},"
            + "{\"actionType\":1,\"tips\":\"turn left\",\"minYaw\":20,\"maxYaw\":60,\"minPitch\":-15,\"maxPitch\":15}]}}";

    @Test
    public void aFrameWithoutAFaceShowsTheStepAndLeavingReportsBack() throws Exception {
        // Without this grant the screen would take the missing-permission path of the second test
        // instead of streaming.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<MediaInfo2> results = new ArrayList<>();
        SimpleFaceScan.create().setScanParam(SCAN_PARAM).setFaceScanResultListener(results::add).start(caller, "scan-uuid");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), started.getComponent().getClassName());
        // Starting the scan whitelists the uuid it was given in AppEnv.
        assertTrue(AppEnv.isWhitelisted("scan-uuid"));
        FaceDetectActivity scan = Robolectric.buildActivity(FaceDetectActivity.class, started).setup().get();
        assertTrue(scan.mediaClient.isStreaming());
        assertEquals(View.GONE, scan.exceptionTipsText.getVisibility());

        // The camera draws a preview frame; the host's detector finds no face in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Hands the screen one 64 by 48 frame stamped with the current time, the only frame this
        // test draws.
        scan.onDrawWithTransform(1, 64, 48, SystemClock.elapsedRealtimeNanos(), new float[16]);
        // Detection finishes off the main thread, so this polls in real time. It runs up to 100
        // rounds of a 20 ms sleep plus a main-looper idle, about 2 seconds, until the tip becomes
        // visible.
        for (int i = 0; i < 100 && scan.exceptionTipsText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, scan.exceptionTipsText.getVisibility());
        assertEquals(FaceDetectResult.NO_FACE.getDecs(), scan.exceptionTipsText.getText().toString());
        // The step text is the step number, counting from 1, followed by the first scanActions
        // entry's tips.
        assertEquals("第1步：look ahead", scan.tipsText.getText().toString());
        assertNotNull(scan.scanStateManager.getCurrentStateData());

        // Leaving through the back button must both finish the screen and deliver exactly one
        // result to the listener given at the start.
        scan.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getSelectedIndex());
    }

    @Test
    public void withoutTheCameraTheScanSaysSoAndStaysClosedAfterTheSettings() {
        IPermission host = PermissionChecker2.getInstance().getPermission();
        // Null here makes the screen find no camera permission, so it shows the remind dialog
        // instead of opening the media client.
        PermissionChecker2.getInstance().setPermission(null);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SimpleFaceScan.create().setScanParam(SCAN_PARAM).setFaceScanResultListener(r -> { }).start(caller, "scan-uuid");
            FaceDetectActivity scan = Robolectric.buildActivity(FaceDetectActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            RemindDialog remind = (RemindDialog) ShadowDialog.getLatestDialog();
            assertTrue(remind.mContentText.getText().toString().startsWith("缺少相机权限"));

            // The dialog's button opens the app's settings; the user comes back still without the camera.
            scan.onActivityResult(1002, Activity.RESULT_CANCELED, null);
            // After the cancelled return from the settings the screen still has no media client,
            // so the camera stays closed.
            assertNull(scan.mediaClient);
        } finally {
            PermissionChecker2.getInstance().setPermission(host);
        }
    }
}
