package com.duowan.live.im;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.duowan.live.host.AppUser;
import com.hy.component.im.data.MsgSubscriberSettingData;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The anchor centre's message settings.
 */
public class ImMessagesTest extends AppUser {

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
