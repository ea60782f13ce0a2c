package com.duowan.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallevex.livingend.LivingEndActivity;
import com.duowan.live.host.AppUser;

import java.util.List;

import org.junit.Test;

/**
 * Going live from the go-live screen (LiveRoomActivity with its channel setting), as a new anchor
 * does after a login: choose a channel type, give a title, join the channel, agree to the live
 * rules, allow camera and microphone; the broadcast runs against the app's servers' stand-in, and
 * ending it opens the summary.
 */
public class GoLiveTest extends AppUser {

    @Test
    public void aCameraBroadcastReachesItsLivingScreenAndEndsOnTheSummary() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        play("click:iv_stop;click:button_positive");
        assertEquals(LivingEndActivity.class, current.getClass());
        assertLiveTimeShown(texts());
    }

    /**
     * The summary tells how long the live ran (seconds, from the servers' record of it), in its
     * tip and as the live-time figure of its score grid.
     */
    static void assertLiveTimeShown(List<String> texts) {
        boolean tip = false;
        boolean figure = false;
        for (String text : texts) {
            tip |= text.matches("tv_end_tips: livingend time \\w+ [1-9][0-9]*秒");
            figure |= text.matches("tv_num: (?!00:00:00)[0-9]{2}:[0-9]{2}:[0-9]{2}");
        }
        if (!tip || !figure) fail(texts.toString());
    }

    @Test
    public void joiningWithNoChannelTypeChosenShowsTheMessageAndStays() throws Exception {
        login();
        play("type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertEquals("channel setting no label", toasts.get(toasts.size() - 1));
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertFalse(current.isFinishing());
        assertTrue(texts().contains("tv_choose_channel_type: channel setting no label"));
    }
}
