package com.duowan.liveroom.live.living.beauty;

import static org.junit.Assert.assertTrue;

import com.duowan.live.host.AppUser;

import java.util.List;

import org.junit.Test;

/** The camera living screen's beauty board, its entries opened as the anchor taps them once a camera broadcast runs. */
public class LiveBeautyBoardTest extends AppUser {

    private void openBoard() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        play("click:btn_tool_beauty");
        assertTrue(texts().toString(), texts().contains("tv_title: 美颜"));
    }

    /** 美颜 opens the beauty settings with their tabs (face, filters), their items' names and sliders. */
    @Test
    public void theBeautyEntryOpensTheBeautySettings() throws Exception {
        openBoard();
        play("click:tv_title=美颜");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_tab_title: beauty face"));
        assertTrue(texts.toString(), texts.contains("tv_tab_title: beauty filters"));
        assertTrue(texts.toString(), texts.contains("tv_beauty_text: original face"));
        play("back;back;click?:button_positive");
    }

    /** 手势魔法 opens the gesture magic panel through the camera room's beauty callback. */
    @Test
    public void theGestureMagicEntryOpensTheGesturePanel() throws Exception {
        openBoard();
        play("click:tv_title=手势魔法");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_tip: gm tip no select"));
        play("back;back;click?:button_positive");
    }
}
