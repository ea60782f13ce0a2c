package com.duowan.liveroom.live.living.cameralive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.duowan.HUYA.CharadesQuestion;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.live.host.AppUser;
import com.duowan.live.im.ConversationListActivity;
import com.duowan.live.live.living.guess.GuessCallback;
import com.dallevex.live.textwidget.activity.PluginEditGameActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The panels of the camera living screen, opened as the anchor opens them once a camera broadcast
 * (颜值) runs; each test ends the broadcast it began.
 */
public class LivingPanelsTest extends AppUser {

    private void goLive() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
    }

    private void endLive() throws Exception {
        play("back;click?:button_positive");
    }

    /**
     * The more button opens the settings board with the entries the server holds for it; its clarity entry opens the
     * resolution choice, its public-screen entry the public screen's settings, its private-message entry the
     * conversation list over the living screen.
     */
    @Test
    public void theSettingsBoardShowsTheServersEntriesAndEachOpensItsPanel() throws Exception {
        goLive();
        play("click:btn_tool_more");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_title: 清晰度"));
        assertTrue(texts.toString(), texts.contains("tv_title: 私信"));
        play("click:tv_title=清晰度");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("resolution_tips_tv: choose resolution"));
        play("back;click:btn_tool_more;click:tv_title=公屏设置");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("tvLabel: public screen big text"));
        play("back;click:btn_tool_more;click:tv_title=私信");
        assertEquals(ConversationListActivity.class, current.getClass());
        play("back");
        endLive();
    }

    /**
     * The music button opens the music board with the server's entries, the beauty button the beauty board over the
     * live camera, the share button the share panel once the servers give the live's share, the rank button the rank
     * dialog (gift and VIP lists, empty while no viewer gave).
     */
    @Test
    public void theToolButtonsOpenTheirPanels() throws Exception {
        goLive();
        play("click:btn_tool_music");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_title: 音乐库"));
        assertTrue(texts.toString(), texts.contains("tv_title: 变声"));
        play("back;click:btn_tool_beauty");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_title: 美颜"));
        play("back;click:btn_tool_share");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_share_title: share weixinfriend"));
        assertTrue(texts.toString(), texts.contains("tv_share_title: Copy"));
        play("back;click:btn_tool_rank");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("tips_tv: gift empty tips"));
        assertTrue(texts.toString(), texts.contains("tips_tv: vip empty tips"));
        play("back");
        endLive();
    }

    /** The anchor info shows the room's viewers; a click on it opens the rank dialog. */
    @Test
    public void theAnchorInfoOpensTheRankDialog() throws Exception {
        goLive();
        assertTrue(texts().toString(), texts().contains("tv_fans: living fans value 0"));
        play("click:ll_anchor_info");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_gift_week_rank: 关系"));
        assertTrue(texts.toString(), texts.contains("tips_tv: gift empty tips"));
        play("back");
        endLive();
    }

    /**
     * Once the broadcast runs, the play center's entrance shows the interactive plug-ins that the server holds for
     * the room; its guess game opens the guess. The started guess shows the server's word in its title, and a next word
     * that comes while that title still shows (it closes after five seconds) takes its place there; back then asks to
     * leave the guess before the broadcast ends.
     */
    @Test
    public void thePlayCenterShowsTheServersPlugInsAndStartsTheGuess() throws Exception {
        goLive();
        play("click:banner_tool_play_center");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_interaction_title: 你画我猜"));
        assertTrue(texts.toString(), texts.contains("tv_interaction_title: 投票"));
        play("click:tv_interaction_title=你画我猜");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("btn_start_guess: start guess"));
        servers.store("mobileui", "beginCharades", new CharadesQuestionInfo(1, 1, 60, 3, new CharadesQuestion(1, "苹果", "水果")));
        play("click:btn_start_guess");
        assertTrue(texts().toString(), texts().contains("tv_guess_title: 苹果"));
        // the next word, as GuessWupHelper posts the servers' answer, two seconds after the first
        ArkUtils.call(new GuessCallback.NextQuestionResult(new CharadesQuestionInfo(1, 2, 60, 3, new CharadesQuestion(2, "香蕉", "水果"))));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().toString(), texts().contains("tv_guess_title: 香蕉"));
        play("back;back;click:button_positive");
        endLive();
    }

    /** The play center's vote opens the vote's panel (a vote by barrage or by gift). */
    @Test
    public void thePlayCentersVoteOpensTheVotePanel() throws Exception {
        goLive();
        play("click:banner_tool_play_center;click:tv_interaction_title=投票");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_vote_barrage: vote type barrage"));
        assertTrue(texts.toString(), texts.contains("tv_vote_gift: vote type gift"));
        play("back");
        endLive();
    }

    /** The beauty board's material entry opens the sticker and text-widget editor over the live camera. */
    @Test
    public void theBeautyBoardsMaterialEntryOpensTheStickerEditor() throws Exception {
        goLive();
        play("click:btn_tool_beauty;click:tv_title=素材");
        assertEquals(PluginEditGameActivity.class, current.getClass());
        play("back");
        endLive();
    }
}
