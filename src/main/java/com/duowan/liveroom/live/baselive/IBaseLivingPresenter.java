/*
 * Lists the calls a living screen makes on its presenter: lifecycle hooks, dialog and countdown
 * results, live control and access to the live manager.
 */
package com.duowan.liveroom.live.baselive;

import com.duowan.live.common.framework.IPresenter;
import com.duowan.liveroom.live.living.cameralive.interfaces.IPerformance;
import com.duowan.liveroom.live.living.cameralive.interfaces.IShare;

public interface IBaseLivingPresenter extends IPresenter, IPerformance.IPresenter, IShare.IPresenter {
    /**
     * BaseLivingFragment passes true for the positive stop-alert button and false otherwise.
     */
    void onStopAlertResult(boolean isCancel);
    void onTimeoutAnimationEnd();
    void onRulesDialogDismissed();
    void onBackPressed();
    boolean isLiving();
    void endLive(int code);
    void setRate(int rate);
    void handleTip(String tip);
    void setEnabled(boolean enable);
    void onResultCode(int code);

    Object getExtra();

    BaseLiveManager getLiveManager();
}
