package com.dallevex.live.living.game;

import androidx.fragment.app.FragmentActivity;

import app.base.LiveRoomComponent;

/**
 * The game live screen as the live presenter drives it (GameLiveFragment implements it): progress,
 * confirm dialogs, live time and viewers, and the end of the live.
 */
public interface IGameLiveView {

    FragmentActivity getActivity();

    LiveRoomComponent getLiveOption();

    void backToChannelSetting(String reason);

    void dismissProgress();

    void liveEnd(long presenterUid, long sid, long ssid, String nick, int level, int code);

    void afterConfirmEndLive(int actionType);

    void onParamError();

    void onUidInvalid();

    void showEndLiveConfirm(String text, boolean isGoBack);

    void showKickOtherConfirm(String msg);

    void showLoginInfoFail(String msg);

    void showProgress(String text, boolean delayShow, boolean networkConnect);

    void showRestartLiveConfirm(String msg, boolean canExit);

    void setLiveTime(int second);

    void setOnlineUser(int count);

    void showUserGuide();

    void startTimeoutAnimation();

    void onLiveConfigValid();

    void onLivePushFinish();
}
