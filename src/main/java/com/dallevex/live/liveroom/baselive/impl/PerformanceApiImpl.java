/*
 * Collects upload performance figures from event-bus slots into one PerformanceData and pushes it
 * to the PerformanceCallback after each update. RTMP upload timing, upload fps, uplink flow and
 * uplink loss rate each change the shared object. Upload time and loss rate above fixed thresholds
 * are also sent to MetricReporter. External device queries read the current flow and fps back.
 */
package com.dallevex.live.liveroom.baselive.impl;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.talnoto.event.TalnoToDeviceEvent;
import com.dallevex.live.liveroom.baselive.api.PerformanceApi;
import com.dallevex.live.rtmp.RtmpCallback;
import com.dallevex.live.service.LifecycleHandlerManager;

import liveevent.ErrorInfo;

import java.util.Locale;

import metric.MetricReporter;
import performance.PerformanceData;
import app.core.LiveConfigManager;
import app.userstatus.RoomStatus;
import app.userstatus.ValueHolder;

/**
 * 性能相关
 */
public class PerformanceApiImpl extends LifecycleHandlerManager implements PerformanceApi {

    private PerformanceData performanceParams;

    private PerformanceCallback callback;

    public interface PerformanceCallback{
        void onPerformanceChanged(int type,PerformanceData param);
    }

    public PerformanceApiImpl(PerformanceCallback callback) {
        this.performanceParams = new PerformanceData();
        this.callback = callback;
    }

    /**
     * Type 1 follows a loss-rate update and type 2 every other update; listeners get this same
     * mutable instance, not a copy.
     */
    private void notifyPerformance(int type) {
        if (callback != null) callback.onPerformanceChanged(type,performanceParams);
    }

    // 耗时
    private int uploadMs;
    private long uploadBytes;
    private int videoUpFlow;


    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // Cleared so notifyPerformance does nothing after destruction.
        callback = null;
    }

    @IASlot(executorID = 1)
    public void onGetPerformanceForExt(TalnoToDeviceEvent.GetPerformanceParams event){
        if (event != null && event.callback != null) {
            // upFlow is divided by 1024 with integer division; for example, 8000 becomes 7.
            event.callback.performanceCallback(performanceParams.upFlow/1024, performanceParams.fps);
        }

    }

    @IASlot
    public void onRtmpUploadInfo(RtmpCallback.RtmpUploadInfo info) {
        this.uploadMs = info.sendMs;
        this.uploadBytes = info.sendBytes;
        if (performanceParams != null) {
            // Each RTMP upload report zeroes the loss rate, which stays 0 until the next loss-rate
            // event.
            performanceParams.lossRate = 0;
        }
        // Both checks apply only when isRtmpPush2() is true: an uploadMs of 800 reports lag only,
        // while 2000 reports both the network state and lag.
        if (LiveConfigManager.getInstance().isRtmpPush2() && uploadMs > 1500) {
            MetricReporter.getInstance().reportNetworkState("拥塞");
        }
        if (LiveConfigManager.getInstance().isRtmpPush2() && uploadMs > 500) {
            MetricReporter.getInstance().reportLag();
        }

        notifyPerformance(2);
    }

    @IASlot(executorID = 1)
    public void onSetUploadFps(ErrorInfo event) {
        performanceParams.fps = event.code;
        notifyPerformance(2);
    }
    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(RoomStatus status) {
        {//视频上行流量信息
            // Flow is stored as count times 8, and the log divides by 8.0 to print count again;
            // for example, a count of 1000 gives an upFlow of 8000.
            this.videoUpFlow = (status.count * 8);
            performanceParams.upFlow = videoUpFlow;
            L.info("PerformanceApiImpl", String.format(Locale.CHINA, "videoUpFlow:%.2f/%d", videoUpFlow / 8.0d, status.level));
            notifyPerformance(2);
        }
    }
    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(ValueHolder status) {
        if (status == null) return;
        {//视频上行丢包率
            // A value of 15 or more reports the network state and lag. A value above 5 but below
            // 15 reports lag only. Lower values report nothing, but the value is still stored.
            if (status.value >= 15) {
                MetricReporter.getInstance().reportNetworkState("拥塞");
            }
            if (status.value > 5) {
                MetricReporter.getInstance().reportLag();
            }
            performanceParams.lossRate = status.value;
            L.info("PerformanceApiImpl", "lossRate=%d", performanceParams.lossRate);
            notifyPerformance(1);
        }
    }
}
