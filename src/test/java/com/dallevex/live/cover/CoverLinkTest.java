package com.dallevex.live.cover;

import static org.junit.Assert.assertEquals;

import com.dallevex.live.cover.ui.VoiceChatCoverActivity;
import com.duowan.live.host.AppUser;
import com.duowan.live.user.WebViewActivity;

import org.junit.Test;

/**
 * The commission page's livecover link opens the chosen channel's cover screen once, though the
 * go-live screen below opens it again on the cover query that the screen sends; back returns.
 */
public class CoverLinkTest extends AppUser {

    @Test(timeout = 300000)
    public void theLivecoverLinkOpensTheCoverScreenOnce() throws Exception {
        login();
        play("allow?;click:iv_channel_type;click:tv_name=交友;click:rl_channel_setting_mine;click:tv_icon_enter_bean;"
                + "link:https://m.live.example/page?hyaction=livecover");
        assertEquals(VoiceChatCoverActivity.class, current.getClass());
        play("click:img_left_back");
        assertEquals(WebViewActivity.class, current.getClass());
    }
}
