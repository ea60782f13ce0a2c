/*
 * Lists what a living presenter can ask its screen to do, from dialogs and the start countdown to
 * ending or leaving the live, and exposes the hosting activity and the live option.
 */
package com.duowan.liveroom.live.baselive;

import android.app.Activity;

import com.duowan.liveroom.live.living.LiveOption;
import com.duowan.liveroom.live.living.cameralive.interfaces.IShare;

public interface IBaseLivingView extends IShare.IView {
    void showUserGuide();

    void startTimeoutAnimation();

    void showRestartLiveConfirm(String tips);

    void setOnlineUser(int online);

    void backToChannelSetting(String tips);

    /**
     * BaseLivingFragment forwards all six values unchanged to the end-live service.
     */
    void liveEnd(long longTime, long shortTime, long showId, String playLength, int reward, int startCount);

    void onParamError();

    void onUidInvalid();

    void showProgress(String msg, boolean autoHide, boolean cancleable);

    void dismissProgress();

    void showKickOtherConfirm(String tips);

    void showEndLiveConfirm(String tips, boolean isOffcail);

    void showLoginInfoFail(String tip);

    Activity getActivity();

    void setLiveTime(int startTime);

    void afterConfirmEndLive(int code);

    LiveOption getLiveOption();
}
