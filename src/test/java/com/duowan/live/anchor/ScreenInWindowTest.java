package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.duowan.live.anchor.uploadvideo.activity.VideoDraftActivity;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * The anchor centre's screens show what their code binds inside the window: the empty states
 * that the servers' answers (no gifts, no drafts) bring up, not out of sight or on no child.
 */
public class ScreenInWindowTest extends AppUser {

    private void assertInWindow(String idName, String text) {
        Rect r = new Rect();
        assertTrue(idName + " not shown: " + texts(), viewWithText(idName, text) != null);
        assertTrue(idName + " out of the window", view(idName).getGlobalVisibleRect(r) && r.height() > 0);
    }

    @Test
    public void theGiftsScreenShowsThatNoGiftsCame() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:tv_icon_enter_gift");
        assertEquals(AnchorGiftsActivity.class, current.getClass());
        assertInWindow("tv_gift_live_now", "live now");
        assertInWindow("btn_withdraw", "withdraw");
    }

    @Test
    public void theDraftsScreenShowsThatItHoldsNone() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:cl_video_item;click:ll_draft");
        assertEquals(VideoDraftActivity.class, current.getClass());
        assertInWindow("video_tv_empty_tip", "empty draft");
    }
}
