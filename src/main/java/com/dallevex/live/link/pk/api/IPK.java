/*
 * Operations the live room uses to control PK mode: bar layout, invite confirm and list panels,
 * watermark, resolution and touch forwarding.
 */
package com.dallevex.live.link.pk.api;

import android.view.MotionEvent;

public interface IPK {


    /**
     * Reports bar offsets through the callback when starting, or resets them when isStart is
     * false.
     */
    void adjustPKBarLayout(boolean isStart, AdjustPKBarCallback callback);

    /**
     * 开播流程功能初始化
     */
    void onStartLiveStream();

    /**
     * 设置订单水印状态
     */
    void setOrderMask(boolean isVisible);

    /**
     * 分辨率切换
     */
    void onChangedResolution();


    boolean isPkStarted();

    void stopPkMode();

    boolean forceStopPKMode();

    boolean onTouchEvent(MotionEvent event);

    /**
     * 隐藏PK邀请确认面板
     */
    void hideInviteConfirm();

    boolean isBeInviting();

    void showInviteConfirm();

    boolean isFacePkStarted();

    void removeResponseTimeoutCallbacks();

    void showStarShowPkInviteListFragment();

    void closeStarShowPkInviteListFragment();

    void componentPkClick(PKComponentOnClickCallback callback);
}
