/*
 * Defines the operations every player offers: attaching listeners and the stream and player
 * configs, starting playback through one of three start overloads, placing video into layouts, and
 * controlling volume, rendering, filters, recording and screenshots. Configs are passed in as
 * objects and read back through the matching getters. stop and release are separate calls, and
 * only release reports a boolean result.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import android.content.Context;

import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.util.Map;

/**
 * 播放器接口类，直播，点播通用接口
 */
public interface HYPlayer {

    void setSeiDataListener(HYMediaPlayer.OnSeiDataListener l);

    void setPlayerEventHandler(IHYPlayerEventHandler playerEventHandler);

    void setStreamConfig(HYStreamConfig streamConfig);

    HYStreamConfig getStreamConfig();

    void setPlayerConfig(HYPlayerConfig playerConfig);

    HYPlayerConfig getPlayerConfig();

    /**
     * The three start overloads all take the stream name and return an int; they differ in the
     * second input: a link-mic type with its string parameter, a video size array, or the reason
     * the stream is pulled.
     */
    int start(String streamName, HYConstant.LINK_MIC_TYPE sytaToType, String strSytaToParam);

    int start(String streamName, int[] videoSize);

    int start(String StreamName, HYConstant.PULL_STREAM_REASON pullReason);

    boolean release();

    /**
     * Four overloads cover each mix of an optional playerIndex and an optional
     * needHanlderMeasureAndLayout flag; removeVideoView takes only the layout.
     */
    void addVideoView(Context context, HYMVideoLayout videoLayout);

    void addVideoView(Context context, HYMVideoLayout videoLayout, int playerIndex);

    void addVideoView(Context context, HYMVideoLayout videoLayout, boolean needHanlderMeasureAndLayout);

    void addVideoView(Context context, HYMVideoLayout videoLayout, int playerIndex, boolean needHanlderMeasureAndLayout);

    void removeVideoView(HYMVideoLayout videoLayout);

    void setVideoRenderedPtsListener(HYMediaPlayer.OnVideoRenderedPtsListener listener);

    void removeVideoRenderedPtsListener();

    void setAudioLevel(int recordVolume, boolean enableDump);

    void setScale(float scale);

    void setRotate(float x, float y, float z);

    long getStreamId();

    String getStreamName();

    int getSpeakerVolume();

    void setVoiceVolume(int volume);

    void mute(boolean isOpen);

    boolean isMuted();

    void setVolumeDb(int volumeDb);

    void adjustRenderVolume(int volumeLevel);

    /**
     * Takes an index and returns an int array; the no-argument getVideoPosition further down
     * returns an int array without one.
     */
    int[] getVideoPosition(int index);

    int getVideoWidth();

    int getVideoHeight();

    void startRecord(long startPts, long endPts, String key);

    long getRecordCatchDuration();

    /**
     * Returns nothing, so the screenshot reaches the caller only through the listener; the second
     * overload adds an int level.
     */
    void getScreenshot(HYMediaPlayer.OnScreenshotListener onScreenshotListener);

    void getScreenshot(HYMediaPlayer.OnScreenshotListener onScreenshotListener, int nLevel);

    void UseHandSetToSytaTo(boolean isOpen);

    void enableVolumeVisNotify(boolean open);

    boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy value);

    void stop();

    void updateAppConfig(Map<Integer, Integer> value);

    void setSdkHeartbeatReport(Map<String, String> reportInfo);

    void setHardDecoderStaff(HYConstant.HardDecoderStaffMode mode);

    boolean addFilter(HYRPluginFilter filter);

    boolean removeFilter(HYRPluginFilter filter);

    void enablePluginFilter(boolean enable);

    void setMonitorListener(HYMediaPlayer.OnMonitorListener onMonitorListener);

    void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode mode);

    void setBusinessBeginTime(long uBeginTime);

    HYConstant.PlayerType getPlayerType();

    void enableMultiView(boolean enable);

    int[] getVideoPosition();

    void setUseAsteroid(boolean useAsteroid);

    void setUseDoubleScreen(boolean useDoubleScreen);

    long getVideoRenderPts();

    long getVideoRenderOriginPts();

    boolean checkIsEnhance();

    void enableEnhance(boolean bEnhance);

    void setVideoEnhanceListener(HYMediaPlayer.OnVideoEnhanceListener videoEnhanceListener);

    void enableRender(boolean enable);

    boolean isPlaying();

    boolean isEnableRender();

}
