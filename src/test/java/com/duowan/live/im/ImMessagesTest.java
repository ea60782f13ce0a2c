package com.duowan.live.im;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.service.ServiceManager;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.live.host.AppUser;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.data.MsgSubscriberSettingData;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The anchor centre's messages (the IM conversation list) and the message settings, with this
 * machine's anchors anchor and partner: what one sends the other is in their conversation on the
 * servers, both ways.
 */
public class ImMessagesTest extends AppUser {

    private static final String LOGIN_PARTNER = "click:ltv_agree;type:user_name=partner;type:password=secret2;click:login_iv_policy_check;click:login";
    private static final String LOGOUT = "allow?;click:rl_channel_setting_mine;click:ll_setting;click:tv_login_out;click:button_positive";
    private static final String LOGIN_ANCHOR = "click?:ltv_agree;type:user_name=anchor;type:password=secret;click?:login_iv_policy_check;click:login";

    private static void accounts() throws Exception {
        File accounts = File.createTempFile("accounts", ".properties");
        accounts.deleteOnExit();
        try (FileWriter w = new FileWriter(accounts)) {
            w.write("anchor=secret\npartner=secret2\n");
        }
        System.setProperty("signin.accounts", accounts.getPath());
    }

    private static long uid(String account) {
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(StandardCharsets.UTF_8));
        return crc.getValue() & 0x7fffffffL;
    }

    /**
     * The partner writes to the anchor (the user card's private message sends it so); the anchor's
     * conversation list shows the partner among the strangers, the conversation shows the message,
     * and the anchor's answer shows there and is kept (the list shows it when opened anew).
     */
    @Test
    public void theAnchorReadsAndAnswersThePartnersMessage() throws Exception {
        accounts();
        launch();
        play(LOGIN_PARTNER);
        IMService.getModule().sendMsg("Hello anchor", uid("anchor"), "anchor", "", 0);
        play(LOGOUT + ";" + LOGIN_ANCHOR + ";allow?;click:rl_channel_setting_mine;click:iv_enter_im");
        assertTrue(texts().toString(), texts().contains("tv_message_content: partner:Hello anchor"));
        play("click:tv_message_title=stranger msg;click:tv_message_title=partner");
        assertTrue(texts().toString(), texts().contains("im_content_text: Hello anchor"));
        play("type:msg_edit=Hi partner;click:send_btn");
        assertTrue(texts().toString(), texts().contains("im_content_text: Hi partner"));
        // the conversation list opened anew, as the anchor centre's messages entry opens it
        ServiceManager.getInstance().getService(IIMNavigation.class).conversationList((FragmentActivity) current);
        play("click?:iv_enter_im");
        assertTrue(texts().toString(), texts().contains("tv_message_content: 我:Hi partner"));
    }

    /**
     * The message settings (the IM settings of the anchor centre's settings): the switch that lets
     * strangers' messages in is kept by the servers, so the settings' next fetch gives it back.
     */
    @Test
    public void theMessageSettingsKeepTheirSwitch() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:ll_setting;click:ll_message_setting");
        assertTrue(texts().toString(), texts().contains("tv_receive_message_description: im setting not receive"));
        play("click:ll_receive_message_type;click:sw_receive_unsubscribe_msg");
        // the settings' next visit fetches the switch from the servers
        final MsgSubscriberSettingData[] fetched = new MsgSubscriberSettingData[1];
        com.hy.component.im.module.IMService.getModule().getSettingModule().getIMReceiveSetting(
                new com.hy.component.im.api.IImModel.MsgCallBack<MsgSubscriberSettingData>() {
                    @Override
                    public void callBack(int code, MsgSubscriberSettingData data) {
                        fetched[0] = data;
                    }
                });
        for (int i = 0; i < 100 && fetched[0] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(fetched[0] != null && fetched[0].isUnSubscribeReceive());
    }
}
