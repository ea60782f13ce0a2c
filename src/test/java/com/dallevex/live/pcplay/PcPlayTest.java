package com.dallevex.live.pcplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;

import com.duowan.live.host.AppUser;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * PC play: from the go-live screen's own entry (the anchor centre) the anchor scans the code that
 * the PC tool shows, allows the screen capture and the floating window, and casts the phone's screen
 * to the PC (RTSP), which broadcasts it; ending the cast closes the link to the PC.
 */
public class PcPlayTest extends AppUser {

    @Test
    public void aScannedPcCodeCastsTheScreenToThePcUntilTheAnchorEndsIt() throws Exception {
        try (ServerSocket pc = new ServerSocket(0)) {
            pc.setSoTimeout(10_000);
            // the anchor let the app use the camera before (the scanner needs it)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            login();
            play("allow?;click:rl_channel_setting_mine;click:iv_scan;"
                    + "scan:{\"url\":\"rtsp://127.0.0.1:" + pc.getLocalPort() + "/live\",\"deviceType\":0};allow?");
            assertEquals(LivingPcActivity.class, current.getClass());
            assertTrue(texts().toString(), texts().contains("button_ok: living pc start"));

            play("click:button_ok;allow?");
            List<String> texts = texts();
            assertTrue(texts.toString(), texts.contains("ll_live_status: living"));
            assertFalse(texts.toString(), texts.contains("button_ok: living pc start"));
            pc.accept().close(); // the landing page's check that the PC is reachable
            try (Socket link = pc.accept()) {
                link.setSoTimeout(200);
                try {
                    link.getInputStream().read();
                    throw new AssertionError("the link to the PC closed while the cast ran");
                } catch (SocketTimeoutException open) {
                    // the link stays up while the cast runs
                }
                Activity screen = current;
                play("click:live_return;click:button_positive");
                assertTrue(screen.isFinishing());
                link.setSoTimeout(10_000);
                InputStream in = link.getInputStream();
                assertEquals(-1, in.read());
            }
        }
    }
}
