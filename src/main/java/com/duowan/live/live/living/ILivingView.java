/*
 * Declares what a live-broadcast screen must offer its presenter. That covers switch states to
 * reflect, figures to display such as live time, online users and upload flow, dialogs and
 * confirmations to open, and animations driven by server notices for gifts, nobles, guardians and
 * VIP entries. The guess game runs through a group of calls that take the question or rank notices
 * received. getActivity exposes an Android Activity, and getLivingPresenter returns the paired
 * ILivingPresenter, so each side can reach the other.
 */
package com.duowan.live.live.living;

import android.app.Activity;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.util.ArrayList;

public interface ILivingView {

    public Activity getActivity();

    public void onMarkLanleVia(boolean success);

    public void pointVideo();

    public void onGetH5ActivityInfo(H5ActivityInfoRsp rsp);

    public void addShare(int shareTimes);

    void switchPrepareView(boolean live);

    void backToChannelSetting(String uid);

    void setDefinitionOption(int index);

    void showMessageUnreadNumber(boolean visible, int count);

    void setLiveTime(long liveTime);

    void setOnlineUser(int onlineUserNum);

    void showMuiscDialogFragment();

    public void setFlashlightOn(boolean isOn, boolean autoSwitch);

    public void setPraiseOn(boolean isOn, boolean autoSwitch);

    public void setBeautyOn(boolean isOn, boolean autoSwitch);

    public void setSwitchCamera(boolean isFront);

    public void setDynamicVideoBitrate(int rate);

    public void setFlashEnable(boolean enable);

    public void setGuess(boolean isGuess);

    public void showCloseLinkConfirm(int linkMode);

    public void setVideoUpFlow(int videoUpFlow);

    public void initComponentPoint(ArrayList<BaseComponentInfo> componentList);

    /**
     * Overloaded with an int first parameter further down; Java picks the version by whether the
     * first argument is a String uid or an int.
     */
    public void showEndLiveConfirm(String uid, boolean isVideo);

    /**
     * Carries the end-of-broadcast summary for the given uid: duration, audience count, income,
     * new fans and share count.
     */
    public void liveEnd(long liveTime, long audienceCount, long income, String uid, int newFans, int shareCount);

    public void showControlContainer(boolean show);

    public void showLivingShare();

    public void showFeedbackFragment();

    public void showRestartLiveConfirm(String uid);

    /**
     * Passes the loss rate and round-trip figure through as two ints; nothing here fixes their
     * units.
     */
    public void videoUplinkLossRateInfo(int lossRate, int nRtt);
    
    public void showGiftFragment();
    
    public void showGiftStreamFragment();

    public void toggleBadNetwork(boolean enabled, int level);

    public void toggleMessageBoard(boolean show);

    /**
     * enableSytaTo is an int flag, not a boolean, so callers pass the raw value.
     */
    public void showEndLiveConfirm(int enableSytaTo, boolean isVideo);

    public void showEndAnchorVideoConfirm();

    public void setSytaToOn(boolean isOn);

    public void setLinkSelectorOn(boolean isShow);

    /**
     * Opens a progress display with the given title and flags; dismissProgress is the call that
     * closes it.
     */
    public void showProgress(String title, boolean indeterminate, boolean cancelable);

    public void dismissProgress();

    public void showComponent(ArrayList<BaseComponentInfo> componentList);

    public void showUserGuide();

    public void showEndGuessConfirm();

    /**
     * The guess-game calls take the CharadesQuestionInfo or CharadesRankNotice values received,
     * while stopGuess needs none.
     */
    public void startGuess(CharadesQuestionInfo questionInfo);

    public void showGuessTitleDialog(CharadesQuestionInfo questionInfo);

    public void updateGuess(CharadesRankNotice result, boolean gaming);

    public void showNextGuessDialog(CharadesRankNotice result);

    public void stopGuess();

    public void onBeautyFragment(boolean isShow);

    /**
     * Takes a GamePacket.SendItemSuccess, whereas showGiftStream at the end takes a
     * SendItemPresenterNotify.
     */
    public void showGiftAnimation(GamePacket.SendItemSuccess sendItemSuccess);

    void toggleNoNetwork(boolean bNetworkConnect);

    public void startTimeoutAnimation();

    public void toggleNetstatVisible(boolean show);

	public void stickerFace(boolean hasFace);

    public void showNewNobleAnimation(NobleNotice nobleNotice);

    public void showVipEnterAnimation(AdvanceUserEnterNotice advanceUserEnterNotice);

    public void showUserInfoDialog(long uid, String nick, String avatar, int nobleLevel);

    public void onUidInvalid();

    public void showNewGuardianNotice(GuardianPresenterInfoNotice notice);

    public void showShareDialog(String uid, int type);
    
    public  void onGuessRoundStop(CharadesRankNotice result);

    public  void onGuessPartStop(CharadesRankNotice result);

    public void showMuteUserDialog(String oppositeUid);

    public void showKickOtherConfirm(String oppositeUid);

    public ILivingPresenter getLivingPresenter();

    public void showLivingShareTips();

    /**
     * Three independent flags: whether the battery tip may show, whether the temperature tip may
     * show, and isHalfEndTempOrBattery as passed.
     */
    void onLivingPerformanceTips(boolean canShowBatteryTip, boolean canShowTempTip, boolean isHalfEndTempOrBattery);
    public void showGiftStream(SendItemPresenterNotify presenterNotify);
}
