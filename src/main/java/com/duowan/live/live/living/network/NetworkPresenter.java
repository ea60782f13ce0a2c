/*
 * Forwards upload statistics from two event sources, an RTMP callback and an SDK callback, to a
 * NetworkContainer for display. The view is held only through a weak reference. Once the view has
 * been collected, updates are dropped without error.
 */
package com.duowan.live.live.living.network;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.rtmp.RtmpCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;

import java.lang.ref.WeakReference;

public class NetworkPresenter extends BasePresenter {

    private WeakReference<NetworkContainer> mView;

    public NetworkPresenter(NetworkContainer container) {
        mView = new WeakReference<>(container);
    }

    @Override
    public void onCreate() {

    }

    /**
     * 来自rtmp回调接口事件
     */
    @IASlot(executorID = 1)
    public void onRtmpUploadInfo(RtmpCallback.RtmpUploadInfo rtmpUploadInfo) {
        // Negative byte counts are skipped. The value is cast to int before it reaches the view.
        if (rtmpUploadInfo.sendBytes >= 0) {
            setData((int) rtmpUploadInfo.sendBytes, rtmpUploadInfo.netState);
        }
    }

    /**
     * 来自sdk回调接口事件
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(HuyaSdkCallback.VideoUplinkFlowInfo videoUplinkFlowInfo) {
        // Passed through without the negative check used on the RTMP path.
        setData(videoUplinkFlowInfo.sendByte, videoUplinkFlowInfo.netState);
    }

    private void setData(int bytePerSecond, int netState) {
        // Skips the update when no container was given or it has been collected.
        if (mView != null && mView.get() != null) {
            mView.get().setData(bytePerSecond, netState);
        }
    }

    @Override
    public void onDestroy() {
    }
}
