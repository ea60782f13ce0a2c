package livesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.duowan.HUYA.ChangeStreamSettingReq;
import com.duowan.live.host.AppUser;
import com.duowan.jce.wup.UniPacket;
import app.core.LiveConfigManager;

import org.junit.Test;

/**
 * The camera living screen's settings board changes the clarity through the room's IClarity: the chosen resolution
 * is applied and the stream setting goes to the server with its bitrate.
 */
public class CameraClarityTest extends AppUser {

    @Test
    public void theSettingsBoardsClarityEntryChangesTheResolution() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        assertEquals(4, LiveConfigManager.getInstance().getResolution());
        play("click:btn_tool_more;click:tv_title=清晰度;click:item_tv=标清");
        assertEquals(1, LiveConfigManager.getInstance().getResolution());
        UniPacket sent = servers.sent("liveui", "changeStreamSetting");
        assertNotNull(sent);
        assertEquals(750, sent.get("tReq", new ChangeStreamSettingReq()).iBitRate);
        play("back;click?:button_positive");
    }
}
