package com.dallevex.live.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.duowan.live.host.AppUser;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The go-live screen's channel types: a finger on the search box opens the search, which narrows the box inside its
 * search bar and shows its cancel.
 */
public class ChannelTypeSearchTest extends AppUser {

    @Test
    public void aTouchOnTheSearchBoxOpensTheSearch() throws Exception {
        login();
        play("allow?;click:iv_channel_type");
        View box = view("edit_search");
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, view("tv_search_cancel").getVisibility());
        assertTrue(((ConstraintLayout.LayoutParams) box.getLayoutParams()).horizontalBias < 0.5f);
    }
}
