package com.duowan.live.thirdpush.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dallevex.hyrender.HYRDefine;
import com.duowan.live.R;
import com.duowan.live.host.AppUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The galsafen VR push preview, from a scanned link: it plays the link's push address in its VR view, in the style of
 * the link's VR mode (5: 360 top-bottom 3D); its back button closes it and releases the player.
 */
public class ThirdpushVRPreviewTest extends AppUser {

    @Test
    public void aScannedLinkPlaysItsPushInVrUntilBack() throws Exception {
        // the anchor let the app use the camera before (the scanner needs it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login();
        play("allow?;click:rl_channel_setting_mine;click:iv_scan;scan:galsafen&5&123&rtmp://127.0.0.1/live/vr");
        assertEquals(ThirdpushVRPreviewActivity.class, current.getClass());
        VRLiveView view = current.findViewById(R.id.vr_live_view);
        assertNotNull(view.player);
        assertEquals("rtmp://127.0.0.1/live/vr", view.playUrl);
        assertEquals(HYRDefine.VRStyle.panoramic360_3d_topbottom, view.initParam.vrStyle);
        play("click:btn_vr_preview_back");
        assertNotEquals(ThirdpushVRPreviewActivity.class, current.getClass());
        assertNull(view.player);
    }
}
