/*
 * Lists what a presenter can ask the live-broadcast screen to do. It shows or hides panels,
 * dialogs and progress, plays entry, noble, guardian and gift animations from protocol notices,
 * and drives the guessing game's rounds. It updates counters such as online users, shares, unread
 * messages and live time, and reports errors such as an invalid uid or bad parameters. It also
 * exposes the hosting Activity and whether music is playing, so callers can read that state
 * through the interface.
 */
package com.duowan.live.live.baselive;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.util.ArrayList;

public interface IBaseLivingView {

    void updateMoreRedPoint();

    void showLivingShare();

    void showLivingShareTips();

    void setLivingBackground(Drawable drawable);

    /**
     * The argument is a total share count passed in whole, not a number to add on.
     */
    void addShare(int totalShareCount);

    void switchPrepareView(boolean show);

    void setGuess(boolean update);

    void videoUpLinkLossRateInfo(int lossRate);

    void onGetH5ActivityInfo(H5ActivityInfoRsp rsp);

    void showGuessTitleDialog(CharadesQuestionInfo item);

    Activity getActivity();

    void setSwitchCamera(boolean isFront);

    void initComponentIcon(ComponentInfo data);

    void initComponentPoint(ArrayList<BaseComponentInfo> componentInfoArrayList);

    void showComponent(ArrayList<BaseComponentInfo> componentInfoArrayList);

    void showControlContainer(boolean show);

    void showMuiscDialogFragment();

    void stopMusic();

    void setOnlineUser(int user);

    /**
     * Everything the dialog shows comes in as arguments: presenter uid, name, avatar URL and room
     * id.
     */
    void showUserInfoDialog(long presenterUid, String presenterName, String presenterAvatarUrl, int roomId);

    void showCloseLinkConfirm(int selfOpenConnect);

    /**
     * The flag separates at-me messages from other unread ones; number is the count to display.
     */
    void showMessageUnreadNumber(boolean AtMeMessage, int number);

    /**
     * Flashlight state and button visibility are passed separately, so the button can be hidden
     * whatever its state.
     */
    void setFlashlightOn(boolean isOn, boolean isVisible);

    void stickerFace(boolean isShow);

    void setLinkSelectorOn(boolean hasGift);

    void setSytaToOn(boolean bOn);

    void backToChannelSetting(String message);

    /**
     * ifCancelable and ifIndeterminate configure the progress display; dismissProgress removes it.
     */
    void showProgress(String message, boolean ifCancelable, boolean ifIndeterminate);

    void dismissProgress();

    void showLoginInfoFail(String subSId);

    void onMultiLinkInviteMe();

    void showVipEnterAnimation(AdvanceUserEnterNotice notice);

    void showNewNobleAnimation(NobleNotice notice);

    void showNewGuardianNotice(GuardianPresenterInfoNotice notice);

    void showGiftAnimation(GamePacket.SendItemSuccess notice);

    void showGiftStream(SendItemPresenterNotify notice);

    void showGiftStreamTips(boolean isShow);

    void onUidInvalid();

    void onParamError();

    void showKickOtherConfirm(String name);

    void showMuteUserDialog(String message);

    /**
     * Besides the dialog title, an anonymous flag is passed for the view to use when building the
     * confirmation.
     */
    void showEndLiveConfirm(String endLiveTitle,boolean anonymous);

    void showFeedbackFragment();

    void liveEnd(long l, long presenterId, long lChannelId, String exitTS, int sampledPlayed, int produceCDN);

    void afterConfirmEndLive(int type);

    void setMultiLinkLivingBackGround(Drawable drawable);

    void showRestartLiveConfirm(String finalMsg);

    void showNextGuessDialog(CharadesRankNotice notice);

    void showEndGuessConfirm();

    /**
     * isFinal tells the view whether this rank notice closes the guessing round.
     */
    void updateGuess(CharadesRankNotice charadesRankNotice,boolean isFinal);

    void onGuessRoundStop(CharadesRankNotice charadesRankNotice);

    void onGuessPartStop(CharadesRankNotice charadesRankNotice);

    void startGuess(CharadesQuestionInfo questionInfo);

    void stopGuess();

    void showEndAnchorVideoConfirm();

    void startTimeoutAnimation();

    void onMarkLanleVia(boolean hasLanleVia);

    void pointVideo();

    void onVirtualFragment(boolean show);

    void onBeautyFragment(boolean open);

    void onLongPublicScreen(Rect rect);

    void setLiveTime(int liveTime);

    boolean isMusicPlaying();

    /**
     * The share URL comes with the screen orientation the dialog should be laid out for.
     */
    void showShareDialog(String url, int orientation);

    void toggleMessageBoard(boolean open);

    void showUserGuide();
}
