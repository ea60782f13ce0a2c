/*
 * Presenter contract for a running broadcast: it handles stop requests and live errors, reports
 * whether the room is live, supplies the link stream name used for PK, toggles mic remix, and
 * exposes device performance data and the in-live share UI.
 */
package com.dallevex.live.liveroom.baselive;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.common.framework.IPresenter;

import performance.PerformanceData;

public interface IBaseLivingPresenter extends IPresenter {

    /**
     * 点击停止按钮
     */
    void stopLiving();

    /**
     * 开播提醒
     */
    void startLiveNotice();

    /**
     * 是否正在开播
     * @return
     */
    boolean isLiving();

    /**
     * 获取链接信息 PK参数
     * @return
     */
    String linkStreamName();

    void setMicRemix(boolean micRemix);

    void onLiveError(int reason, String data);

    /**
     * 直播类型
     * @param liveState
     */
    void setLiveState(int liveState);

    void onStop();

    /**
     * 设备性能参数
     * @return
     */
    PerformanceData getPerformanceParams();

    void showLivingShare(FragmentManager manager);

}
