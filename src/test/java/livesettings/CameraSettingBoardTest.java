/*
 * Each test logs in and goes live in the 颜值 channel with a named show through one shared script.
 * It then opens the settings board from btn_tool_more and taps its entries by title. The checks
 * read LiveConfigManager, the toasts, and texts(), whose entries pair a view id with that view's
 * text.
 */
package livesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.live.host.AppUser;
import app.core.LiveConfigManager;

import java.util.List;

import org.junit.Test;

/**
 * The camera living screen's settings board reaches the camera through the camera room's listener: its mirror entry
 * turns the live picture's mirror over.
 */
public class CameraSettingBoardTest extends AppUser {

    @Test
    public void theSettingsBoardsMirrorEntryTurnsTheMirrorOver() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        // Read before the tap, so the test holds whichever way the mirror started.
        boolean mirror = LiveConfigManager.getInstance().isMirror2();
        play("click:btn_tool_more;click:tv_title=镜像");
        assertNotEquals(mirror, LiveConfigManager.getInstance().isMirror2());
        // The toast is chosen from the state before the tap: if mirror was true beforehand,
        // "anchor mirror on" is expected.
        assertTrue(toasts.toString(), toasts.contains(mirror ? "anchor mirror on" : "anchor mirror off"));
        // Backs out of the board and then the room, answering the closing dialog with
        // button_positive.
        play("back;back;click?:button_positive");
    }

    @Test
    public void theSettingsBoardsPublicScreenEntryListsEachOfItsSettings() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        play("click:btn_tool_more;click:tv_title=公屏设置");
        assertTrue(texts().toString(), texts().contains("tvLabel: public screen big text"));
        assertTrue(texts().toString(), texts().contains("tvLabel: public screen gift msg"));
    }

    @Test
    public void theGiftFlowPanelsChoiceShowsOnItsPublicScreenRow() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        play("click:btn_tool_more;click:tv_title=公屏设置;click:tvLabel=public screen gift flowbg;click:ll_gift_filter_free");
        List<String> texts = texts();
        // The value is the entry right after its label, so indexOf + 1 finds it. If the label were
        // absent, -1 + 1 would read entry 0 and the message would print every text.
        assertEquals(texts.toString(), "tvValue: gift setting filter free gift",
                texts.get(texts.indexOf("tvLabel: public screen gift flowbg") + 1));
    }
}
