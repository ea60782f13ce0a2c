package com.duowan.live;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.feedback.api.IFeedbackInitCallback;
import com.dallevex.mtp.utils.AppInfoUtil;
import com.duowan.live.channelsetting.ChannelInfoConfig;

/**
 * What the feedback service adds to each feedback and log upload: the device, the signed-in
 * anchor, the anchor's room and the channel type (game) of the last live, read at each call.
 */
public class FeedbackInitInfoProvider implements IFeedbackInitCallback {

    @Override
    public String getDeviceId() {
        return AppInfoUtil.getDeviceId(ArkValue.gContext);
    }

    @Override
    public String getGameName() {
        return ChannelInfoConfig.getLastChannelLabelData().getLabelName();
    }

    @Override
    public long getUid() {
        return LoginApi.getUid();
    }

    @Override
    public int getRoomId() {
        return (int) UserApi.getRoomid();
    }

    @Override
    public int getGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    @Override
    public int getAppVersionCode() {
        return ArkValue.versionCode();
    }
}
