package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallevex.component.login.api.LoginApi;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * The anchor centre, the go-live screen's own entry: its head shows the signed-in anchor's room,
 * from the profile that the servers hold for the anchor, and its function grid the entries that the
 * servers hold, each opening its screen.
 */
public class AnchorCentreTest extends AppUser {

    @Test
    public void theAnchorCentreShowsTheAnchorsRoom() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine");
        assertEquals(AnchorActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("tv_roomid_anchor: 房间号:" + LoginApi.getUid()));
        assertFalse(toasts.toString(), toasts.contains("get user profile failed"));
    }

    @Test
    public void anEntryOfTheFunctionGridOpensItsScreen() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:tv_item=主播公告");
        assertEquals(AnchorAnnouncementActivity.class, current.getClass());
    }
}
