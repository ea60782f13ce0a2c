package com.duowan.live.channelsetting;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

/**
 * The anchor's "notify my followers when I go live" switch, stored per user. The channel setting
 * screen sets it; the live reports it and sends the notice when it is on.
 */
public class ChannelSettingStore {

    private static final String LIVE_NOTICE_ON = "live_notice_on_";

    public static boolean isLiveNoticeOn() {
        return Config.getInstance(ArkValue.gContext).getBoolean(LIVE_NOTICE_ON + LoginApi.getUid(), false);
    }

    public static void setLiveNoticeOn(boolean on) {
        Config.getInstance(ArkValue.gContext).setBoolean(LIVE_NOTICE_ON + LoginApi.getUid(), on);
    }
}
