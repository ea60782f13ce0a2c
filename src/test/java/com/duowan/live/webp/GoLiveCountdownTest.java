package com.duowan.live.webp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.host.AppUser;
import com.duowan.liveroom.LiveRoomActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The 3-2-1 countdown that a room plays when it goes live (countdown321.webp, through WebpPlayer
 * and WebpAnimSurfaceView) dims the room and, once its last frame has played, is taken away.
 */
public class GoLiveCountdownTest extends AppUser {

    @Test
    public void theGameRoomsCountdownEndsAndItsViewsAreRemoved() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=王者荣耀;type:et_live_name=My game");
        View window = current.getWindow().getDecorView();
        // the countdown plays in real time while the next steps settle: each layout of the window counts its views
        int[] shown = {0};
        window.getViewTreeObserver().addOnGlobalLayoutListener(() -> shown[0] = Math.max(shown[0], countdownViews(window)));
        play("click:join_channel;click?:tv_agree;allow?;allow?;allow?");
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertSame(window, current.getWindow().getDecorView());
        assertEquals("no countdown", 2, shown[0]);
        // the decoder plays three frames of a second each in real time, then the room removes its views
        long end = System.currentTimeMillis() + 10_000;
        while (countdownViews(window) > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, countdownViews(window));
        assertFalse(current.isFinishing());
    }

    /** The countdown's animation view and its dimming layer (25% black) in the window. */
    private static int countdownViews(View view) {
        int count = view instanceof WebpAnimSurfaceView || view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == 0x40000000 ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += countdownViews(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
