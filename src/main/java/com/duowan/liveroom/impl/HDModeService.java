/*
 * Decides whether HD mode may be enabled. Three things must all hold. The last chosen channel
 * label must be a color channel. A virtual-model live must not be running, or there must be no
 * virtual service at all. And either the channel config's high-definition mode must be on, or the
 * super-HD property must be on together with enableSydaLin on a device that is not flagged by
 * isLowerJelly.
 */
package com.duowan.liveroom.impl;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.room.api.IHDModeService;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveConfigUtils;
import com.dallevex.liveconfig.api.LiveProperties;

import channel.ChannelTypeHelper;

public class HDModeService extends BaseService implements IHDModeService {
    @Override
    public boolean enableHDMode() {
        ChannelInfoConfig.LastChannelLabel lastChannelLabelData = ChannelInfoConfig.getLastChannelLabelData();

        boolean supportSydaLin = !LiveConfigUtils.isLowerJelly();
        boolean enableHD = supportSydaLin && LiveProperties.enableSydaLin.get();

        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);

        boolean enableSuperHD = LiveProperties.enabledSuperHDLiveMode.get() && enableHD;

        // A missing virtual service counts the same as one that is not running a virtual-model
        // live, so the check passes.
        return ChannelTypeHelper.isColorChannel(lastChannelLabelData.getLabelId())
            && (virtualService == null || !virtualService.isVirtualModelLiving(false))
            && (ChannelInfoConfig.isHighDefinitionMode() || enableSuperHD);
    }
}
