/*
 * Logs in, taps through to the commission page, follows a link there, then checks which screen is
 * in front and that it is still open.
 */
package com.duowan.live.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.duowan.live.anchor.uploadvideo.activity.MyPublishedVideoActivity;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/** A web page's hyaction link opens the screen that it names. */
public class WebLinkTest extends AppUser {

    @Test
    public void theCommissionPagesLinkToThePostedVideosOpensThem() throws Exception {
        login();
        play("click:rl_channel_setting_mine;click:tv_icon_enter_bean;link:https://m.live.example/page?hyaction=posted_video");
        assertEquals(MyPublishedVideoActivity.class, current.getClass());
        // The class check alone would also pass for a screen that opens and closes itself at once;
        // this rules that out.
        assertFalse(current.isFinishing());
    }
}
