package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.duowan.live.anchor.nickname.ModifyNicknameActivity;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * What the anchor saves in the anchor centre's screens is kept by the servers and shown again when
 * the anchor comes back to it: a new nickname, the live announcement. (The user's way back to the
 * anchor centre is pressing back on the screens over it; the host follows back only to a screen
 * that waits for a result, so the tests turn to the centre themselves, and resume it as Android does.)
 */
public class AnchorCentreSavesTest extends AppUser {

    @Test
    public void aNewNicknameIsSavedAndShownAgain() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine");
        Activity centre = current;
        play("click:iv_avatar_anchor;click:rl_nickname");
        assertEquals(ModifyNicknameActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("et_nickname: anchor"));
        assertTrue(texts().toString(), texts().contains("tv_edit_nick_name_cost_tips: modify nick free"));
        play("type:et_nickname=Newname;click:tv_save");
        assertFalse(toasts.toString(), toasts.contains("network error retry"));
        assertTrue(texts().toString(), texts().contains("message: modify nick save success"));
        // the next change is paid: the servers counted this one
        assertTrue(texts().toString(), texts().contains("tv_edit_nick_name_cost_tips: modify nick pay"));
        current = centre;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
        play("click:iv_avatar_anchor");
        assertTrue(texts().toString(), texts().contains("tv_nickname: Newname"));
    }

    @Test
    public void theAnnouncementIsSavedAndShownAgain() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine");
        Activity centre = current;
        play("click:tv_item=主播公告;click:tv_anchor_announcement;type:et_anchor_announcement=Live every night;click:tv_save");
        assertTrue(toasts.toString(), toasts.contains("anchor announcement release success"));
        current = centre;
        play("click:tv_item=主播公告");
        assertEquals(AnchorAnnouncementActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("tv_anchor_announcement: Live every night"));
    }
}
