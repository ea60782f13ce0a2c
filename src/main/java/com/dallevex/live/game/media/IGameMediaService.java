package com.dallevex.live.game.media;

import android.content.Context;
import android.os.Bundle;

import app.upload.factory.StreamClient;

import com.dallevex.live.assist.api.IAssistPreviewManager;
import com.dallevex.live.living.game.IGameLiveView;

/**
 * Service the game live screen uses for preview, starting and stopping the push, mic state, and
 * access to the push client and assist preview.
 */
public interface IGameMediaService {

    /**
     * 设置直播View
     */
    void setLiveView(IGameLiveView view);

    /**
     * 开启直播
     */
    void startLive(IGameLiveView view, Bundle bundle);

    /**
     * 停止推流
     */
    void release();

    /**
     * 开启预览
     */
    void addLiveView(IGameLiveView view);

    /**
     * 关闭预览
     */
    void stopPreview();

    /**
     * Builds the live view, the tool view and the capture once the service is connected.
     */
    void onLiveViewInit();

    /**
     * Ends what onLiveViewInit built.
     */
    void onLiveRelease();

    void sendStateEvent(boolean isResumed);

    /**
     * 设置静音
     */
    boolean toggleMic(boolean mute);

    void removeLiveView(IGameLiveView view);

    void setMuted(boolean mute);

    /**
     * 是否正在预览中
     */
    boolean isPreviewing();

    /**
     * 获取streamclient
     */
    StreamClient getPushClient();

    /**
     * 获取AssistPreView
     */
    IAssistPreviewManager getAssistPreviewManager();

    Context getContext();

    boolean isLiving();

    void setStreamType(final int streamType);

    boolean isAudioEnabled();

}
