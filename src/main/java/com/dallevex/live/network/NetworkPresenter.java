/*
 * Two signal slots, both on executor 1, receive upload statistics and pass speed and quality to
 * pushData. pushData logs them and calls setData only while the weakly held view still exists.
 * RTMP reports with negative sendBytes are dropped.
 */
package com.dallevex.live.network;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.rtmp.RtmpCallback;

import java.lang.ref.WeakReference;

import app.userstatus.RoomStatus;
import log.Logger;

public class NetworkPresenter extends SignalPresenter {

    /**
     * A weak reference, so the presenter does not keep the view alive after it is gone.
     */
    public WeakReference<INetworkView> viewRef;

    public NetworkPresenter(INetworkView networkView) {
        viewRef = new WeakReference<>(networkView);
    }

    private void pushData(int netWorkSpeed, int netWorkQuality) {
        Logger.info("NetworkPresenter", "setData:"+netWorkSpeed+",netState:"+netWorkQuality);
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setData(netWorkSpeed, netWorkQuality);
        }
    }

    @IASlot(executorID = 1)
    public void onRtmpUploadInfo(RtmpCallback.RtmpUploadInfo info) {
        if (info.sendBytes < 0) {
            return;
        }
        // The long byte count is narrowed to int before being passed to the view.
        pushData((int) info.sendBytes, info.netState);
    }

    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(RoomStatus bean) {
        pushData(bean.count, bean.level);
    }

}
