/*
 * Picks the camera live resolution from the channel profile. A color channel in high-definition
 * mode with codec support gets preset 5, an L channel gets the default parameter, and every other
 * case, including a color channel whose codec is unsupported, gets preset 0.
 */
package com.duowan.liveroom.live.living.cameralive;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;

import channel.ChannelTypeHelper;

public class CameraResolutionSelector {
    public static ResolutionParam selectResolution(long currLiveProfile, boolean codecNotSupport) {
        if (ChannelTypeHelper.isColorChannel(currLiveProfile) && ChannelInfoConfig.isHighDefinitionMode()
                && !codecNotSupport) {
            return ResolutionOptions.getInstance().getLiveResolution(5);
        } else if (ChannelTypeHelper.isLChannel(currLiveProfile)) {
            return ResolutionOptions.createDefaultParam();
        } else {
            return ResolutionOptions.getInstance().getLiveResolution(0);
        }
    }
}
