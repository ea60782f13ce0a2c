/*
 * Callback contract that BaseHYMediaPlayer uses to pass decoded video and audio, SEI lists, volume
 * levels, link state, play events and error codes to the consumer. Only onPlayEvent has a default
 * body, so an implementer must supply every other method.
 */
package com.dallevex.mint.common.huyasdk.player;

import com.dallevex.sdk.api.HYConstant;

import java.util.List;
import java.util.Map;

public interface IHYDecodeData {
    /**
     * BaseHYMediaPlayer passes 1 after ten or more consecutive failed VP list results, and 2 on a
     * player video decode error.
     */
    void onHYDecodeError(int errorCode);

    /**
     * 硬解码数据
     */
    void onHYHardDecodeVideo(long uid, int type, int subType, int width,
                             int height, int textureId, long pts);

    /**
     * 渲染前，软解像素数据
     */
    void onHYSoftDecodeVideo(long uid, int type, int subType, int width,
                             int[] strides, int[] offsets,
                             byte[] data, long pts, long dts);
    void onHYVpLinkError();
    void onHYVpLinkSuccess();

    void onHYDecodeAudio(long uid, int sampleType, int sampleRate, int channelNum,
                         byte[] data);

    /**
     * 渲染前回调sei
     */
    void onSeiDataCallBeforeRender(List<SeiBean> seiBeans);

    void onLocalMixAudioVolume(long channelId, int vadAudioLevel);

    void onMixAudioVolume(Map<Long, Integer> infos);

    void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> hyvDelayNodeInfos);

    /**
     * 播放事件回调
     */
    default void onPlayEvent(int event) {
    }
}
