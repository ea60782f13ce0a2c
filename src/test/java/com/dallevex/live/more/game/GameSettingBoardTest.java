package com.dallevex.live.more.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.floating.data.DynamicFloatingData;
import com.dallevex.live.channel.resolution.GameResolutionSetFragment;
import com.duowan.live.host.AppUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The game living screen's more button opens the game settings board with the entries the server holds; its
 * clarity entry opens the game resolution settings through the game room's board listener.
 */
public class GameSettingBoardTest extends AppUser {

    @Test
    public void theGameSettingsBoardShowsItsEntriesAndOpensTheResolutionSettings() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=王者荣耀;type:et_live_name=My game;click:join_channel;click?:tv_agree;allow?;allow?;allow?");
        play("click:more_btn");
        assertTrue(texts().toString(), texts().contains("tv_title: 清晰度"));
        play("click:tv_title=清晰度");
        FragmentActivity activity = (FragmentActivity) current;
        assertTrue(activity.getSupportFragmentManager().getFragments().toString(), activity.getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof GameResolutionSetFragment && f.isAdded()));
    }

    /**
     * The board's send-barrage entry opens the live input; the anchor's message goes to the servers, which push it
     * back to the room's public screen. The game room's music board offers no song list: the game room plays none.
     */
    @Test
    public void theSendBarrageEntrySendsAChatMessageToTheRoomsPublicScreen() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=王者荣耀;type:et_live_name=My game;click:join_channel;click?:tv_agree;allow?;allow?;allow?");
        play("click:more_btn;click:tv_title=发弹幕;type:et_input=Hello game;ime:et_input;click:simple_input");
        assertTrue(texts().toString(), texts().contains("animation_message: anchor: Hello game"));
        play("click:sound_setting");
        assertTrue(texts().toString(), texts().contains("tv_title: 音效"));
        assertFalse(texts().toString(), texts().contains("tv_title: 音乐库"));
    }

    /**
     * The push settings' shown-tools grid holds at most five tools; a full grid saves all five of them.
     */
    @Test
    public void aFullShownToolsGridSavesItsFiveTools() {
        FloatingShowAdapter shown = new FloatingShowAdapter();
        shown.setMaxLength(5);
        shown.setLimited(true);
        List<DynamicFloatingData> tools = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tools.add(new DynamicFloatingData());
        }
        shown.setDatas(tools);
        assertEquals(tools, shown.getSelectedItems());
    }
}
