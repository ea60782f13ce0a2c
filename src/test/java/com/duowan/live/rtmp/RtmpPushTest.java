package com.duowan.live.rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.duowan.live.host.AppUser;

import java.util.List;

import org.junit.Test;

/**
 * Remote push: the VR section of the go-live screen leads to the remote-push screen, where the
 * anchor chooses a landscape channel type, gets a push address from the servers (the live opens
 * there, pushed by the anchor's own encoder) and closes the live again.
 */
public class RtmpPushTest extends AppUser {

    @Test
    public void aRemotePushGetsItsAddressFromTheServersAndCloses() throws Exception {
        login();
        // the go-live screen's window gains focus as a device shows it (the screen then asks for the anchor's profile)
        current.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        play("allow?;click:iv_channel_type;click:tv_name=VR全景;click:btn_open_rtmp;click?:button_positive;"
                + "click:ll_live_type;click:tv_type=王者荣耀;click:btn_get_rtmp_addr");
        assertEquals(RtmpPushActivity.class, current.getClass());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_live_type: 王者荣耀"));
        // the title names the anchor, whose profile the go-live screen fetched after the login
        assertTrue(texts.toString(), texts.contains("et_live_title: anchor的直播间"));
        assertTrue(texts.toString(), hasPushAddress(texts));
        play("click:btn_close;click:button_positive");
        texts = texts();
        assertFalse(texts.toString(), hasPushAddress(texts));
        assertTrue(texts.toString(), texts.contains("btn_get_rtmp_addr: get rtmp addr"));
        leave();
    }

    /**
     * The user goes back from the screen: it finishes and is destroyed, so that it no longer takes
     * the app's signals (the signal centre is static: a later test's events would reach it).
     */
    private void leave() throws Exception {
        Activity screen = current;
        play("back");
        assertTrue(screen.isFinishing());
    }

    /** The address shown: the servers' push address and a key of the anchor's uid and the live. */
    private static boolean hasPushAddress(List<String> texts) {
        for (String text : texts) {
            if (text.matches("tv_rtmp_addr: rtmp://[^/]+/live/[1-9][0-9]*-[1-9][0-9]*")) return true;
        }
        return false;
    }
}
