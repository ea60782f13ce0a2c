package com.duowan.liveroom.live.living.voicechat.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.LiveRoomActivity;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

/**
 * The voice-chat go-live screen's room entry opens the password screen while the servers' presenter
 * config turns encryptionPower on (the config that choosing 交友 fetches comes after the entry is laid
 * out, so the user chooses it again); the password saved there comes back and makes the room private.
 */
public class SetPasswordTest extends AppUser {

    @Test
    public void aPasswordSavedOnItsScreenMakesTheRoomPrivate() throws Exception {
        servers.store("mtpconfig", "getConfig", new GetConfigRsp(new HashMap<>(Collections.singletonMap("encryptionPower", "true")), new HashMap<>(), ""));
        login();
        play("allow?;click:iv_channel_type;click:tv_name=交友;click:iv_channel_type;click:tv_name=交友;click:tv_channel_setting_beautify=voice chat public room");
        assertEquals(SetPasswordActivity.class, current.getClass());
        play("type:et_password=1234;click:tv_right");
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("tv_channel_setting_beautify: voice chat private room"));
        // a tap on the private room's entry makes it public again
        play("click:tv_channel_setting_beautify");
        assertTrue(texts().toString(), texts().contains("tv_channel_setting_beautify: voice chat public room"));
    }

    /** The next test's process starts with the empty config of the other tests' servers. */
    @After
    public void emptyConfig() {
        DynamicConfigProperty.getInstance().onGetDynamicConfig(new HashMap<>(), 0, false);
    }
}
