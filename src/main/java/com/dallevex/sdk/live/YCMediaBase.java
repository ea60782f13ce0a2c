package com.dallevex.sdk.live;

import java.util.ArrayList;

/**
 * Calls between the live media session and the native layer. The sendMessage overloads differ only
 * in the shape of their payload.
 */
public interface YCMediaBase {

    /**
     * get the session info
     *
     * @return ChannelSession
     */
    ChannelSession getChannelSession();

    /**
     * 获取已收取的视频帧数量
     *
     * @return 已收到的视频帧数量
     */
    int getReceivedVideoCount();

    /**
     * 获取已收取的音频帧数量
     *
     * @return 已收到的音频帧数量
     */
    int getReceivedAudioCount();

    /**
     * 发送消息给native层
     *
     * @param type type
     * @param param1 param1
     */
    void sendMessage(int type, int param1);

    /**
     * 发送消息给native层
     *
     * @param type type
     * @param param1 param1
     * @param param2 param2
     */
    void sendMessage(int type, int param1, int param2);

    /**
     * 发送消息给native层
     *
     * @param type type
     * @param param1 param1
     */
    void sendMessage(int type, Object param1);

    /**
     * 发送消息给native层
     *
     * @param type type
     */
    void sendMessage(int type);

    /**
     * 给Native发送请求
     *
     * @param methodRequest 请求
     * @return true 发送成功
     */
    boolean requestMethod(YCMediaRequest.YCMethodRequest methodRequest);

    /**
     * 发送View的渲染帧信息
     *
     * @param notifies notifies
     */
    void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifies);

    void onViewPlayEventNotify(long type, long sender, int status, long uid);

    /**
     * Reports the coefficient of variation of render intervals for one uid. The values are passed
     * through as given.
     */
    void onCoefficientOfVariationOfRenderInterval(long uid, long take_ms, long vct_samples, double vct);
}
