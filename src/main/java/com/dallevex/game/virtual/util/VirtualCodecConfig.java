/*
 * Holds the encoder values that syncCodecParams reads and supplies audio timestamps for the 3D
 * bridge. The instance is created the first time SingletonHolder is loaded, on the first
 * getInstance call. The public constructor still allows separate instances, and those do not share
 * these values.
 */
package com.dallevex.game.virtual.util;

import android.os.SystemClock;

import com.dallevex.game.live.iinterface.ISolriDexConfigProvider;
import com.dallevex.live.virtual3d.telbera.helper.IVirtualCodeHelper;

import living.LivingManager;
import talnoza.SolriDexConfig;

/**
 * Process-wide encoder settings handed to TelbeRaBridge. Fields stay 0 until their setters
 * run. videoCodec has no setter, so it keeps its initial value.
 */
public class VirtualCodecConfig implements IVirtualCodeHelper {
    public int width;
    public int height;
    public int fps;
    public long videoBitrate;
    /**
     * The only codec value. Every caller of getVideoCodec gets this value.
     */
    public int videoCodec = 28;

    public VirtualCodecConfig() {
    }

    public static class SingletonHolder {
        public static final VirtualCodecConfig instance = new VirtualCodecConfig();

        public static VirtualCodecConfig getInstance() {
            return instance;
        }
    }

    public static VirtualCodecConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public long getCurAudioDts() {
        ISolriDexConfigProvider provider = LivingManager.getInstance().getConfigProvider();
        if (provider != null) {
            // nanoTime / 1,000,000 gives milliseconds. The provider's start time must be on that
            // same clock for the difference to be an elapsed time.
            return (System.nanoTime() / 1000000) - provider.getStartTime();
        } else {
            // without a provider, measure from the live start time minus the configured offset
            return SystemClock.uptimeMillis() - LivingManager.getInstance().getStartUptime() - SolriDexConfig.audioDtsOffset.get();
        }
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }


    @Override
    public int getWidth() {
        return width;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setFps(int mFps) {
        this.fps = mFps;
    }

    @Override
    public int getFps() {
        return fps;
    }

    public void setVideoBitrate(long mKeepVideoBitrate) {
        this.videoBitrate = mKeepVideoBitrate;
    }

    @Override
    public long getVideoBitrate() {
        return videoBitrate;
    }

    @Override
    public int getVideoCodec() {
        return videoCodec;
    }

    @Override
    public int getVirtual3DFpsByPhoneInPk() {
        // Always 0, whatever the phone or PK state.
        return 0;
    }
}
