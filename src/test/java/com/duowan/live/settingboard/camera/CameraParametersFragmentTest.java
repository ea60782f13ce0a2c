/*
 * Shows the camera parameters panel over a bare FragmentActivity, then feeds it two camera answers
 * through onCameraParamsResult and reads the scene and white-balance spinners' adapters. A plain
 * CameraParam must leave the scene spinner without an adapter; a Camera1Param's lists must fill
 * both spinners in their given order.
 */
package com.duowan.live.settingboard.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.duowan.live.settingboard.api.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera parameters panel lists the scene modes and white balances of a Camera1 camera; the answer of any
 * other camera leaves it empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraParametersFragmentTest {

    /**
     * idleFor advances the main looper's clock by one second, so tasks posted with a delay up to
     * then also run, not just ready ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsTheCameraModes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        CameraParametersFragment panel = CameraParametersFragment.getInstance(fm, null);
        panel.show(fm);
        idle();
        // The spinners are looked up once, before any answer, so both results must update these
        // same views.
        Spinner scenes = panel.getView().findViewById(R.id.scene_spinner);
        Spinner balances = panel.getView().findViewById(R.id.white_balance_spinner);

        panel.onCameraParamsResult(new CameraParam());
        idle();
        assertEquals(null, scenes.getAdapter());

        Camera1Param param = new Camera1Param();
        param.sceneModeList = Arrays.asList("auto", "night", "sports");
        param.whiteBalanceList = Arrays.asList("auto", "daylight");
        panel.onCameraParamsResult(param);
        idle();
        assertEquals(3, scenes.getAdapter().getCount());
        // Three scene modes give a count of 3, and position 1 holds the second one, night.
        assertEquals("night", scenes.getAdapter().getItem(1));
        assertEquals(2, balances.getAdapter().getCount());
    }
}
