/*
 * View contract for a running broadcast: it shows progress, confirmation and error states, updates
 * the live timer and online user count, and receives end-of-live results. It also hands back the
 * hosting FragmentActivity and the LiveRoomComponent, so callers can reach the activity and the
 * other room components.
 */
package com.dallevex.live.liveroom.baselive;

import androidx.fragment.app.FragmentActivity;

import app.base.LiveRoomComponent;

public interface IBaseLivingView{

    void showLoginInfoFail(String errMsg);

    void afterConfirmEndLive(int reason);

    void setLiveTime(int second);

    void setOnlineUser(int gameUserCounts);

    void showEndLiveConfirm(String title, boolean finshLive);

    void onLiveConfigValid();

    void liveEnd(long liveId, long topId, long difSec, String title, int gameId, int audioId);

    void backToChannelSetting(String friendlyMsg);

    void showProgress(String text, boolean indeterminate, boolean cancelable);

    void dismissProgress();

    void showUserGuide();

    void updateUnreadNumber();

    void startTimeoutAnimation();

    void getComponentDistribute(long topicId, boolean cBool, boolean cBool2);

    void onParamError();

    void onUidInvalid();

    LiveRoomComponent getLiveOption();

    void showKickOtherConfirm(String errMsg);

    void showRestartLiveConfirm(String message, boolean showAnchorCard);

    FragmentActivity getActivity();

    void onNetWorkLoss(int type);
}
