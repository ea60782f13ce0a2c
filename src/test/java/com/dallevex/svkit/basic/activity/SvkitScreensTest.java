/*
 * Builds each screen with Robolectric and drives it through the main looper. The preview gets its
 * file path from createIntent and hands it to a fragment, and the message screen subclasses
 * BaseUIHandlerActivity to record what it handles. The test player's frame requests are checked
 * before and after it is destroyed.
 */
package com.dallevex.svkit.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.svkit.edit.TestGLActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The video engine's own screens: the simple preview (opened with createIntent), the UI-handler
 * base screen and the test player.
 */
@RunWith(RobolectricTestRunner.class)
public class SvkitScreensTest {

    @Test
    public void thePreviewShowsTheGivenVideoAndCapturesIntoTheCache() {
        // createIntent carries the file path that the fragment later reports.
        Intent intent = SimpleVideoActivity.createIntent(RuntimeEnvironment.getApplication(), "/sdcard/DCIM/clip.mp4");
        SimpleVideoActivity activity = Robolectric.buildActivity(SimpleVideoActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup before the title and the
        // fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频预览", activity.getSupportActionBar().getTitle().toString());
        SimpleVideoFragment fragment = (SimpleVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layoutview);
        assertEquals("/sdcard/DCIM/clip.mp4", fragment.getFilePath());

        activity.findViewById(R.id.btn_capture).performClick();
        String shown = ((TextView) activity.findViewById(R.id.tv_capture)).getText().toString();
        assertTrue(shown, shown.contains("capture_") && shown.endsWith(".jpg"));
        // The loading dialog is up right after the tap; the idle below lets the capture wait end.
        assertTrue(fragment.mLoadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // No frame is rendered on the host, so nothing is written and the wait ends.
        assertFalse(fragment.mLoadingDialog.isShowing());
    }

    /**
     * Records each message's what, so the test can see which messages arrived and in what order.
     */
    public static class MessageScreen extends BaseUIHandlerActivity {
        final List<Integer> handled = new ArrayList<>();

        @Override
        public void handleUIMessage(Message msg) {
            handled.add(msg.what);
        }
    }

    @Test
    public void uiMessagesReachTheScreenUntilItIsDestroyed() {
        ActivityController<MessageScreen> controller = Robolectric.buildActivity(MessageScreen.class).setup();
        MessageScreen screen = controller.get();
        screen.sendEmptyUIMessage(7);
        screen.sendEmptyUIMessageDelay(8, 100);
        // idle runs only what is due now: message 7, not the one delayed by 100 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.handled.size());
        controller.pause().stop().destroy();
        // A full second passes the 100 ms delay, so message 8 would have run had destruction not
        // dropped it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, screen.handled.size());
        assertEquals(7, (int) screen.handled.get(0));
    }

    @Test
    public void theTestPlayerAsksForFramesUntilItCloses() {
        ActivityController<TestPlayerActivity> controller = Robolectric.buildActivity(TestPlayerActivity.class).setup();
        TestPlayerActivity player = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each frame request queues the next one, about 30 a second.
        assertTrue(player.handler.hasMessages(player.MSG_REQUEST_FRAME));
        controller.pause().stop().destroy();
        // Destruction leaves no frame request queued, so the request loop stops.
        assertFalse(player.handler.hasMessages(player.MSG_REQUEST_FRAME));
    }

    @Test
    public void theGlTestScreenOpensOnItsSurface() {
        TestGLActivity screen = Robolectric.buildActivity(TestGLActivity.class).setup().get();
        // The screen is set up without finishing itself, and its surface view is in place.
        assertNotNull(screen.surfaceView);
        assertFalse(screen.isFinishing());
    }
}
