package com.duowan.live.live.living.anchorinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * The voice chat room's anchor avatar opens the anchor info dialog with the anchor's nickname, the
 * live's title, its section and room; its close button closes it.
 */
public class AnchorInfoDialogTest extends AppUser {

    @Test
    public void theAnchorsAvatarOpensTheAnchorInfo() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=交友;type:et_live_name=My room;click:join_channel;click?:tv_agree;allow?");
        play("click:fl_avatar");
        assertTrue(texts().toString(), texts().contains("tv_nick: anchor"));
        assertTrue(texts().toString(), texts().contains("tv_game_name: game name format 交友"));
        play("click:close_btn");
        assertFalse(texts().toString(), texts().contains("tv_nick: anchor"));
    }
}
