package com.duowan.live.foreshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * The live notice (foreshow): the anchor sets a notice from the anchor centre's "recent lives"
 * entry; the servers keep it, preview its text and show it again on the next visit.
 */
public class ForeshowTest extends AppUser {

    @Test
    public void aNoticeIsSavedPreviewedAndShownAgain() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine");
        Activity centre = current;
        play("click:tv_item=最近直播");
        assertEquals(ForeshowActivity.class, current.getClass());
        assertFalse(view("bt_save").isEnabled());
        play("click:ll_repeat;click:tv_each;click:ll_start_time;click:btnSubmit;type:et_input=Come and play;click:bt_save");
        assertTrue(toasts.toString(), toasts.contains("foreshow preview success"));
        play("click:bt_preview");
        assertTrue(texts().toString(), texts().toString().contains("Every day"));
        assertTrue(texts().toString(), texts().toString().contains("Come and play"));
        current = centre;
        play("click:tv_item=最近直播");
        assertTrue(texts().toString(), texts().contains("tv_repeat: foreshow each"));
        assertTrue(texts().toString(), texts().contains("et_input: Come and play"));
        assertTrue(view("bt_save").isEnabled());
    }
}
