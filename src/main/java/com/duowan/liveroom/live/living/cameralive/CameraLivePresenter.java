/*
 * Supplies the stream options for camera live and toggles a dual-camera view state as live starts
 * and stops.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.os.Bundle;

import com.duowan.auk.ArkUtils;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.service.ServiceManager;

import app.core.LiveConfigManager;
import app.director2.PridaTorOption;
import app.live.model2.VisibleState;
import channel.ChannelTypeHelper;

public class CameraLivePresenter extends BaseCameraLivePresenter {

    public CameraLivePresenter(ICameraLiveView liveView, Bundle data) {
        super(liveView, data);
    }

    @Override
    public PridaTorOption getLiveParam() {
        LiveConfigManager mConfig = LiveConfigManager.getInstance();

        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        boolean isVirtual3D = virtualService != null && virtualService.isVirtual3DMode();
        // Sets the bitrate mode on the shared config as a side effect each time parameters are
        // requested.
        LiveConfigManager.getInstance().setBitrateMode(6);

        // The present type depends on whether the current channel sequence is a special channel
        // type; the other options are fixed.
        return new PridaTorOption()
                .setForceStreamType(false)
                .setNickName(UserApi.getNickname())
                .setUserId(UserApi.getPridaTorUserId())
                .setPresentType(ChannelTypeHelper.isSpecialChannelType(mConfig.getSeqNo()) ? 3 : 0)
                .setScreenType(1)
                .setSourceType(6)
                .setHd(false);
    }

    @Override
    public void startLive2() {
        super.startLive2();
        // VisibleState is true only when dual camera is enabled in the live config and turned on
        // in this user's settings for the current channel; stopLive2 always sends false.
        ArkUtils.send(new VisibleState(LiveConfig.enableDualCamera.get() && SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo())));
    }

    @Override
    public void stopLive2() {
        super.stopLive2();
        ArkUtils.send(new VisibleState(false));
    }
}
