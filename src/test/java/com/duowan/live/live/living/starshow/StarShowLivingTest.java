package com.duowan.live.live.living.starshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallevex.live.textwidget.activity.PluginEditGameActivity;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.host.AppUser;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.module.yysdk.Properties;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/**
 * The stand-alone star-show room, opened with the anchor's live settings (a LiveCreator) after a
 * login: its preview shows the channel type saved for the anchor and the room's tools, starting the
 * live first asks for the anchor's channel, and the tools open the room's setting board and the
 * text-widget editor.
 */
public class StarShowLivingTest extends AppUser {

    @Test
    public void thePreviewShowsTheSavedTypeAndStartingNeedsAChannel() throws Exception {
        openTheRoom();
        assertTrue(texts().toString(), texts().contains("tv_choose_channel_type: 星秀"));
        assertTrue(texts().toString(), texts().contains("btn_tool_beauty: tool beauty"));

        assertEquals(null, ChannelConfig.getLastChannel(Properties.uid.get()));
        play("type:et_live_name=My show;click:btn_start_live");
        assertEquals("channel setting no channel id", toasts.get(toasts.size() - 1));
        assertEquals(StarShowLivingActivity.class, current.getClass());
        assertFalse(current.isFinishing());
    }

    @Test
    public void theToolsOpenTheSettingBoardAndTheTextWidgetEditor() throws Exception {
        openTheRoom();
        play("click:btn_tool_more");
        assertTrue(texts().toString(), texts().contains("item_tv: feed back"));
        play("click:btn_tool_plugin");
        assertEquals(PluginEditGameActivity.class, current.getClass());
    }

    /**
     * Live with a saved channel: the presenter heartbeats retry the live group that no signal server
     * answers here, one a minute, and after the last retry report it to the feedback service, which
     * the start set up; the live runs on.
     */
    @Test
    public void theLiveRunsOnPastTheHeartbeatsThatReportAFailedGroupJoin() throws Exception {
        openTheRoom();
        ChannelConfig.setLastChannel(Properties.uid.get(), 1234L, 1234L, "my channel", true);
        play("type:et_live_name=My show;click:btn_start_live");
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("tv_live_time: 00:03:")));
        assertEquals(StarShowLivingActivity.class, current.getClass());
        assertFalse(current.isFinishing());
    }

    /**
     * The go-live screen's 星秀 runs the camera room: its rank button opens the rank board, with the gift and VIP
     * lists empty while no viewer gave.
     */
    @Test
    public void theGoLiveScreensStarShowOpensTheRankBoard() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=星秀;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?;click:btn_tool_rank");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tips_tv: gift empty tips"));
        assertTrue(texts.toString(), texts.contains("tips_tv: vip empty tips"));
        play("back;back;click?:button_positive");
    }

    private void openTheRoom() throws Exception {
        login();
        ChannelConfig.setLastChannelLabelData("星秀", (int) ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID, false);
        LiveCreator creator = new LiveCreator().setGameId(ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID).setTopic("My show").setPrepareMode(true);
        open(new Intent(BaseApp.gContext, StarShowLivingActivity.class).putExtra(LiveCreator.KEY_LIVE_CREATOR, creator));
        assertEquals(StarShowLivingActivity.class, current.getClass());
    }
}
