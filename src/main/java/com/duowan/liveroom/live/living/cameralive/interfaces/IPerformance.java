/*
 * Declares a presenter contract whose only method supplies the current PerformanceConfig.
 */
package com.duowan.liveroom.live.living.cameralive.interfaces;

import com.duowan.live.settingboard.performance.PerformanceConfig;

public interface IPerformance {
    interface IPresenter {
        PerformanceConfig getPerformanceConfig();
    }
}
