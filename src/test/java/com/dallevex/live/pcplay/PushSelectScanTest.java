package com.dallevex.live.pcplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.duowan.live.host.AppUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Multi-phone live: the anchor centre's scan of the code that the main phone shows opens the push
 * choice, once the signal link has given this device its guid and the cast module is loaded (the
 * PC code's scan before loads it).
 */
public class PushSelectScanTest extends AppUser {

    @Test
    public void aScannedMultiLiveCodeOpensThePushChoice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login();
        play("allow?;click:rl_channel_setting_mine;click:iv_scan;allow?;"
                + "scan:{\"url\":\"rtsp://127.0.0.1:9/live\",\"deviceType\":0};allow?;back;click:iv_scan;allow?;"
                + "scan:MultiLiveMask://ts=" + System.currentTimeMillis() + "&guid=5e112e8f91cf4483a4b110bc007a25e3");
        assertEquals(PushSelectActivity.class, current.getClass());
    }
}
