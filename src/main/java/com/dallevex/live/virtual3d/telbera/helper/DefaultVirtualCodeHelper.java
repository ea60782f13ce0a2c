/*
 * Supplies encoder settings to IVirtualCodeHelper callers. Width, height, frame rate and bitrate
 * are read from VirtualLiveConfigHolder on every call, while the audio timestamp and the video
 * codec are fixed constants.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import app.telbera.callbacks.VirtualLiveConfigHolder;
import config.ConfigStore;

/**
 * 默认编码辅助实现
 *
 */
public class DefaultVirtualCodeHelper implements IVirtualCodeHelper {
    @Override
    public int getWidth() {
        return VirtualLiveConfigHolder.getPlaceholderIntA();
    }

    @Override
    public int getHeight() {
        return VirtualLiveConfigHolder.getPlaceholderIntB();
    }

    @Override
    public int getFps() {
        return VirtualLiveConfigHolder.getPlaceholderIntC();
    }

    @Override
    public long getCurAudioDts() {
        return 0;
    }

    @Override
    public int getVideoCodec() {
        return 28;
    }

    @Override
    public long getVideoBitrate() {
        return VirtualLiveConfigHolder.getPlaceholderLong();
    }

    @Override
    public int getVirtual3DFpsByPhoneInPk() {
        // The configured PK frame rate is used only when it is positive. Zero or a negative value
        // falls back to 24, so a stored 0 gives 24 and a stored 30 gives 30.
        if (ConfigStore.virtual3DFpsInPk.get() > 0) {
            return ConfigStore.virtual3DFpsInPk.get();
        }
        return 24;
    }

}
