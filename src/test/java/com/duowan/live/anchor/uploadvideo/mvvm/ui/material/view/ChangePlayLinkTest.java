package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * A web page's video-tool link in the change-play mode (mode_id 1048577) loads the video-edit SDK
 * and opens the change-play screen on the list that the link names.
 */
public class ChangePlayLinkTest extends AppUser {

    @Test
    public void theVideoToolLinkOpensTheChangePlayScreenOnItsList() throws Exception {
        login();
        play("click:rl_channel_setting_mine;click:tv_icon_enter_bean;"
                + "link:https://m.live.example/page?hyaction=videotool&mode_id=1048577&videolist=7");
        assertEquals(HYChangePlayActivity.class, current.getClass());
        assertFalse(current.isFinishing());
        assertEquals(7L, ((HYChangePlayActivity) current).getChangePlayListId());
    }
}
