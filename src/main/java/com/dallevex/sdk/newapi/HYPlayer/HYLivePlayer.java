/*
 * Declares the live-only operations of a player on top of the shared HYPlayer contract: choosing
 * which audio and video to subscribe to, switching streams, enabling and disabling ports, joining
 * and quitting a group, masking or muting frame ranges, and pushing bitrate and stream parameters.
 * Mosaic requests come back through the nested MosaicVideoCallback registered with
 * setMosaicVideoCallback.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYDataChannelListenerAdapter;
import com.dallevex.sdk.live.HYMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播播放器接口类
 */
public interface HYLivePlayer extends HYPlayer {
    void subscribeStream(boolean subAudio, boolean subVideo);

    void bindAudioStream(HYLivePlayer player);

    void setDataChannelHandler(HYDataChannelListenerAdapter channelHandler);

    void updateP2PToken(String p2pToken);

    /**
     * Takes a start and end DTS, a mode saying how those bounds are read, and a string map of
     * further parameters, and returns an int status.
     */
    int muteAudioFrames(long startDts, long endDts, HYMedia.MuteDtsType mode, HashMap<String, String> mMuteFrameParams);

    void setOnUiBegin(boolean isOnUi, long startPlayTime);

    void joinGroup(String groupId);

    void quitGroup();

    /**
     * The map values use the HYLivePlayer nested type from com.dallevex.sdk.api, not this interface,
     * so the full name is required.
     */
    void updateAllStreamParamsInAutoBitrate(Map<Integer, com.dallevex.sdk.api.HYLivePlayer.HyAutoBitrateStreamParam> streamParams);

    void startPlay2(boolean isFromUser, HYConstant.PULL_STREAM_REASON pullReason);

    void setMosaicVideoCallback(MosaicVideoCallback mosaicVideoCallback);

    int getRealBitrate(int appid);

    void setStreamMessages(Map<Integer, HYConstant.HyStreamMessage> streamMessages);

    long getSpeakerId();

    void disablePort(int portIdx);

    void disableAllPort();

    int mosaicVideoFrames(HYConstant.DtsType type, long startTs, long endTs, long timeoutTs, HYConstant.HySafeRoiMaskProto mosaicImage,
                          HashMap<String, String> reserved_params);

    void enablePort(int portIdx, boolean needCheckPort);

    /**
     * Returns a long, unlike start, which returns an int.
     */
    long switchStream(String streamName, HYLiveStreamConfig streamConfig, HYConstant.PULL_STREAM_REASON pullReason);

    List<Integer> getPortList();

    String getSeqid();

    HYConstant.HyDtsInfo getVideoDtsInfo();


    /**
     * Implemented by callers and registered with setMosaicVideoCallback; the only data it receives
     * is an int status.
     */
    public interface MosaicVideoCallback {
        void onNeedMosaicImage(int status);
    }
}
