/*
 * Goes live in a camera room, finds the BaseCameraContainer in the window, and follows its
 * presenter's media client down to the beauty render wrapper, reading that wrapper's private
 * faceWarpEffect field by reflection. The eye-distance intensity must be 0 at first; after the
 * beauty board's reset is confirmed, the test waits for the value to move and expects 0.5.
 */
package com.duowan.liveroom.live.living.beauty;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import app.beauty.BKRenderWrapperImpl;
import com.dallevex.torritix.HBKFaceWarpEffect;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The camera living screen's beauty board sets the beauty of the room's video stream. */
public class LiveBeautyStreamTest extends AppUser {

    /**
     * Depth-first search in child index order; returns the first container found, or null when the
     * tree holds none.
     */
    private static BaseCameraContainer camera(View view) {
        if (view instanceof BaseCameraContainer) return (BaseCameraContainer) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseCameraContainer found = camera(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The 美颜 board's reset sends the default beauty values, which the stream's beauty render takes (eye distance 0.5). */
    @Test
    public void theBeautyResetReachesTheStreamsBeautyRender() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        BKRenderWrapperImpl render = (BKRenderWrapperImpl) camera(current.getWindow().getDecorView()).presenter.mediaClient.getVideoHandler().handler.filterManager.mBKRenderWrapper;
        HBKFaceWarpEffect faceWarp = ReflectionHelpers.getField(render, "faceWarpEffect");
        assertEquals(0f, faceWarp.getEffectIntensity(HBKFaceWarpEffect.HBKFaceWarpType.HBKFaceWarpTypeEyeDistance), 0f);
        play("click:btn_tool_beauty;click:tv_title=美颜;click:iv_reset;click:button_positive");
        // The reset reaches the render asynchronously, so this polls up to 20 times, 100 ms apart
        // (about two seconds), and stops as soon as the intensity leaves 0.
        for (int i = 0; i < 20 && faceWarp.getEffectIntensity(HBKFaceWarpEffect.HBKFaceWarpType.HBKFaceWarpTypeEyeDistance) == 0f; i++) {
            Thread.sleep(100);
        }
        assertEquals(0.5f, faceWarp.getEffectIntensity(HBKFaceWarpEffect.HBKFaceWarpType.HBKFaceWarpTypeEyeDistance), 0f);
        // Leaves the living screen, confirming the end of the broadcast when asked.
        play("back;click?:button_positive");
    }
}
