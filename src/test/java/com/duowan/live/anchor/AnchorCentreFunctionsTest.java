package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.live.host.AppUser;
import com.duowan.live.one.library.media.manager.ResolutionOptions;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * The anchor centre's function grid: the room managers (a user found by the search is added, listed,
 * and removed again, as the servers hold them) and the live quality (the chosen quality is the
 * live's from then on). This machine's anchors are anchor and partner.
 */
public class AnchorCentreFunctionsTest extends AppUser {

    @Test
    public void aRoomManagerFoundIsAddedListedAndRemoved() throws Exception {
        File accounts = File.createTempFile("accounts", ".properties");
        accounts.deleteOnExit();
        try (FileWriter w = new FileWriter(accounts)) {
            w.write("anchor=secret\npartner=secret2\n");
        }
        System.setProperty("signin.accounts", accounts.getPath());
        login();
        play("allow?;click:rl_channel_setting_mine;click:tv_item=我的房管");
        assertEquals(SuperviseActivity.class, current.getClass());
        play("click:tv_save;type:et_search=partner;click:tv_search");
        assertTrue(texts().toString(), texts().contains("tv_action: supervise search add"));
        play("click:tv_action=supervise search add");
        assertTrue(toasts.toString(), toasts.contains("supervise add success"));
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_nickname: partner"));
        assertFalse(texts.toString(), texts.contains("et_search: partner"));
        play("click:tv_right_2;click:tv_action=supervise remove;click:tv_submit");
        assertTrue(toasts.toString(), toasts.contains("supervise remove success"));
        assertFalse(texts().toString(), texts().contains("tv_nickname: partner"));
    }

    @Test
    public void theLiveQualityChosenIsTheLives() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:tv_item=开播画质");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("item_tv: 标清") && texts.contains("item_tv: 高清") && texts.contains("item_tv: 超清"));
        play("click:item_tv=超清");
        assertEquals(4, ResolutionOptions.getInstance().getLiveResolution(0).getResolution());
    }
}
