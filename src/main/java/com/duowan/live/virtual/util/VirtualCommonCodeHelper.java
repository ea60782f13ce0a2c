/*
 * Supplies video encoding parameters through IVirtualCodeHelper as a single shared instance. Most
 * of the overridden getters read VirtualLiveConfig or ConfigStore at each call, so a change there
 * shows up on the next call without resetting this object.
 */
package com.duowan.live.virtual.util;

import app.virtual.ui.VirtualLiveConfig;

import com.dallevex.live.virtual3d.telbera.helper.IVirtualCodeHelper;

import config.ConfigStore;

public class VirtualCommonCodeHelper implements IVirtualCodeHelper
{
    private int mWidth;

    private int height;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class. JVM class
     * initialization makes that creation happen once, even across threads.
     */
    public static class SingletonInstance
    {
        private static final VirtualCommonCodeHelper instance = new VirtualCommonCodeHelper();

        private SingletonInstance()
        {

        }
    }

    public static VirtualCommonCodeHelper getInstance()
    {
        return SingletonInstance.instance;
    }

    private long mVideoBitrate;

    private int mVideoCodec = 28;

    private int mFps;

    @Override
    public int getVideoCodec()
    {
        return 28;
    }

    @Override
    public int getWidth()
    {
        return VirtualLiveConfig.getInstance().getConfigModel().getWidth();
    }

    @Override
    public int getHeight()
    {
        return VirtualLiveConfig.getInstance().getConfigModel().getHeight();
    }

    public void setWidth(int mWidth)
    {
        this.mWidth = mWidth;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setVideoCodec(int mVideoCodec)
    {
        this.mVideoCodec = mVideoCodec;
    }

    @Override
    public long getCurAudioDts()
    {
        // Converts System.nanoTime to milliseconds and subtracts the start time. For example,
        // 5,000,000,000 ns gives 5000 ms, and with a start time of 3000 that yields 2000. The
        // result is meaningful only if the start time was recorded on the same nanoTime-based
        // millisecond clock.
        return System.nanoTime() / 1000000 - VirtualLiveConfig.getInstance().getStartTime();
    }

    @Override
    public long getVideoBitrate()
    {
        return VirtualLiveConfig.getInstance().getConfigCount();
    }

    public void setVideoBitrate(long mVideoBitrate)
    {
        this.mVideoBitrate = mVideoBitrate;
    }

    @Override
    public int getFps()
    {
        return VirtualLiveConfig.getInstance().getConfigIndex();
    }

    public int getVirtual3DFpsByPhone()
    {
        // Falls back to 24 when the config value is zero or negative. It reads the config twice,
        // so a change between the reads is possible.
        return ConfigStore.virtual3DFpsByPhone.get()>0?ConfigStore.virtual3DFpsByPhone.get():24;
    }

    @Override
    public int getVirtual3DFpsByPhoneInPk()
    {
        // A non-positive config value yields -1 instead of a default rate.
        return ConfigStore.virtual3DFpsByPhoneInPk.get() > 0 ? ConfigStore.virtual3DFpsByPhoneInPk.get() : -1;
    }

    public String getCodeType(){
        return "commonCode";
    }

    public void setFps(int mFps)
    {
        this.mFps = mFps;
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private VirtualCommonCodeHelper()
    {

    }
}
