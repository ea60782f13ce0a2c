/*
 * Declares the queries and setters that virtual live uses to read live room state from its host.
 * They cover environment and network checks, live, recording and mute status, live id, uid and
 * mode, game data, title, the config model, and device and readiness flags.
 */
package com.duowan.live.livevirtual.iinterface;

import config.LiveConfigModel;

/**
 * 虚拟直播直播配置相关，对外提供方法
 */
public interface IVirtualLiveConfigProvider{

    /**
     * 是否测试环境
     */
    boolean isTestEnvironment();

    /**
     *
     * 是否是网络正常
     */
    boolean isNetworkReady();

    boolean isBeautyEnabled();

    /**
     *
     * 是否是浮窗
     */
    boolean isFloatingEnabled();

    boolean isRecording();

    /***
     * 是否此玩法
     */
    boolean isModeAllowed(int mLiveMode);


    /**
     * 是否是直播中
     */
    boolean isLiving();


    /**倒计时成功的
     * 是否是直播中
     */
    boolean isLivingSuccess();


    boolean isAudioOnly();

    /**
     * 是否开播
     */
    boolean isLiveOn();

    /**
     * 是否静音
     */
    boolean isMuted();



    long getLiveId();

    long getLiveUid();

    int getLiveMode();

    void setLiveMode(int liveMode);

    /**
     * 是否是竖屏直播间。
     */
    boolean isPortrait();


    int getGameId();

    String getGameName();

    int getLastGameId();

    /**
     * Only the game name has a setter; game ids can only be read through this interface.
     */
    void setGameName(String game);

    boolean isGameSupported(int gameId);

    LiveConfigModel getConfigInfo();

    String getLiveTitle();

    /**
     * 是否支持的设备
     */
    boolean isSupportedDevice();

    /**
     * 虚拟直播是否可用
     */
    boolean isAvailable();

    /**
     * 虚拟直播是否已就绪
     */
    boolean isReady();
}
