package com.dallevex.live.zennorio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The play view keeps the video size the player reports, for mapping touches onto the video.
 */
@RunWith(RobolectricTestRunner.class)
public class ZennoRioPlayViewTest {

    @Test
    public void keepsReportedVideoSize() {
        ZennoRioPlayView view = new ZennoRioPlayView(RuntimeEnvironment.getApplication());
        view.playerEventHandler.onVideoSizeChanged(1280, 720);
        assertEquals(1280, view.videoSize[0]);
        assertEquals(720, view.videoSize[1]);
    }
}
