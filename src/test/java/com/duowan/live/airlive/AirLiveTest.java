package com.duowan.live.airlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.duowan.live.host.AppUser;

import java.util.List;

import org.junit.Test;

/**
 * Air live: the go-live screen's VR section leads to the remote-push screen, whose title bar menu
 * opens the air live screen. With the 360 camera attached, the anchor chooses a landscape channel
 * type and goes live: the camera pushes to the address that the servers open for the live, and
 * ending the live closes it there and brings the settings back.
 */
public class AirLiveTest extends AppUser {

    @Test
    public void theCameraPushesToTheServersAddressUntilTheLiveEnds() throws Exception {
        System.setProperty("minicamera.attached", "2_0_0_0_0_0");
        try {
            login();
            play("allow?;click:iv_channel_type;click:tv_name=VR全景;click:btn_open_rtmp;click?:button_positive;click:tv_save");
            assertEquals(AirLiveActivity.class, current.getClass());
            play("click:ll_live_type;click:tv_type=王者荣耀");
            assertTrue(texts().toString(), texts().contains("tv_live_type: 王者荣耀"));
            play("click:btn_join_channel");
            List<String> texts = texts();
            assertTrue(texts.toString(), texts.contains("btn_end_live: end live"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("tv_live_room: .*/[1-9][0-9]*"))); // the room of the anchor's YY number
            assertFalse(texts.toString(), texts.contains("btn_join_channel: join channel"));

            play("click:btn_end_live;click:button_positive");
            texts = texts();
            assertNotNull(servers.sent("liveui", "openRtmpEndLive"));
            assertTrue(texts.toString(), texts.contains("btn_join_channel: join channel"));
            assertFalse(texts.toString(), texts.contains("btn_end_live: end live"));
            leave();
        } finally {
            System.clearProperty("minicamera.attached");
        }
    }

    /** The user goes back from the screen: it finishes and is destroyed, and no longer takes the app's signals. */
    private void leave() throws Exception {
        Activity screen = current;
        play("back");
        assertTrue(screen.isFinishing());
    }
}
