package com.dallevex.voicechat.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.dallevex.livingend.LivingEndActivity;
import com.duowan.HUYA.LiveMeetingSyncNotice;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.host.AppUser;
import com.duowan.live.voicechat.module.VoiceChatManager;
import com.duowan.liveroom.LiveRoomActivity;

import java.util.ArrayList;

import app.core.LiveConfigManager;
import meeting.MeetingSeatList;

import org.junit.Test;

/**
 * Voice chat: the 交友 section on the go-live screen opens a voice-chat room (the servers begin its
 * meeting); a chat message the anchor sends there comes back to the room's list as the servers
 * push it; ending the room opens the summary, whose share card shows the session's figures.
 */
public class VoiceChatLiveTest extends AppUser {

    private void openRoom() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=交友;type:et_live_name=My room;click:join_channel;click?:tv_agree;allow?");
        assertEquals(LiveRoomActivity.class, current.getClass());
    }

    /** The seats that the room's manager hands on. */
    private MeetingSeatList handedOn;

    @IASlot
    public void onSeats(MeetingSeatList seats) {
        handedOn = seats;
    }

    @Test
    public void aVoiceChatRoomOpensAndEndsOnTheSummary() throws Exception {
        openRoom();
        assertTrue(texts().toString(), texts().contains("btn_tool_im: tool im"));
        play("click:iv_stop;click:button_positive");
        assertEquals(LivingEndActivity.class, current.getClass());
        // the summary's share card shows the session's figures
        play("click:tv_share");
        assertTrue(texts().toString(), texts().contains("attendance_normal: 0"));
    }

    /** A voice-chat room is a portrait live: its stream is set up upright, not as a landscape one. */
    @Test
    public void aVoiceChatRoomStreamsInPortrait() throws Exception {
        openRoom();
        assertFalse("the room's stream is set up in landscape", LiveConfigManager.getInstance().isLandscape());
        play("click:iv_stop;click:button_positive");
    }

    @Test
    public void aChatMessageSentInTheRoomShowsInItsList() throws Exception {
        openRoom();
        play("click:btn_tool_im;type:et_input=Hello room;ime:et_input;click:simple_input");
        assertTrue(texts().toString(), texts().contains("animation_message: anchor: Hello room"));
        play("click:iv_stop;click:button_positive");
    }

    /**
     * The room's rank entry opens its rank board (the vip page, which the servers leave empty), and
     * the settings board's 陪玩 entry opens the order form over the skills the servers hold.
     */
    @Test
    public void theRankBoardAndThePlayAccompanyFormOpen() throws Exception {
        openRoom();
        play("click:btn_tool_rank");
        assertTrue(texts().toString(), texts().contains("tips_tv: vip empty tips"));
        play("back;click:btn_tool_more;click:tv_content=play accompany");
        assertTrue(texts().toString(), texts().contains("tv_start_invitation: play accompany start invitation"));
    }

    /**
     * The settings board's clear-beckoning entry asks to confirm first, on a dialog whose buttons
     * keep the layout's text colour (no colour was given, and none is applied as a transparent one).
     */
    @Test
    public void theClearBeckoningEntryAsksToConfirmOnReadableButtons() throws Exception {
        openRoom();
        play("click:btn_tool_more;click:tv_content=more action clear beckoning");
        assertTrue(texts().toString(), texts().contains("tv_content: confirm clear beckon"));
        for (String button : new String[] {"tv_confirm", "tv_cancel"}) {
            int color = ((TextView) view(button)).getCurrentTextColor();
            assertTrue(button + " text colour " + Integer.toHexString(color), Color.alpha(color) != 0);
        }
    }

    /** A meeting push with no room transfer going on (tTransferRoom absent) still hands the room its seats. */
    @Test
    public void aMeetingPushWithoutATransferStillHandsOnItsSeats() throws Exception {
        openRoom();
        VoiceChatLivingFragment room = (VoiceChatLivingFragment) ((LiveRoomActivity) current)
                .getSupportFragmentManager().findFragmentByTag(VoiceChatLivingFragment.FRAG_TAG);
        VoiceChatManager manager = (VoiceChatManager) room.getLiveOption().getLiveManager();
        LiveMeetingSyncNotice push = new LiveMeetingSyncNotice();
        push.tStat = new MeetingStat();
        push.tStat.lSessionId = manager.sessionId;
        MeetingSeat guest = new MeetingSeat();
        guest.lUid = 42;
        push.vSeats = new ArrayList<>();
        push.vSeats.add(guest);
        ArkUtils.register(this);
        try {
            manager.onCastPush(1025601, push.toByteArray());
        } finally {
            ArkUtils.unregister(this);
        }
        assertNotNull("the seats never reached the room", handedOn);
        assertEquals(42, handedOn.seats.get(0).lUid);
    }
}
