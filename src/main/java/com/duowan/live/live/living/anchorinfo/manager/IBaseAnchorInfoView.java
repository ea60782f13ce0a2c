/*
 * Contract for the anchor info view that both the manager and the presenter drive; the default
 * methods are empty setters, so an implementation overrides only the figures it displays.
 */
package com.duowan.live.live.living.anchorinfo.manager;

import com.duowan.live.common.framework.ILifeCycle;

public interface IBaseAnchorInfoView extends ILifeCycle {
    void onStartLiveSuccess();

    default void setOnlineCount(int v) {
    }

    void setFans(int fans);

    void setNobleLevel(int level);

    default void setCharm(long scores) {
    }

    void setPopularity(int v);

    default void setViewsNum(int views) {
    }

    default void setVipNum(int vipNum) {
    }

    void showAnchorInfo();
}
