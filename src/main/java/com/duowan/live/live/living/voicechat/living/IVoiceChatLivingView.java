/*
 * Lists the screen operations the living-room logic calls to update the voice-chat UI. These cover
 * room status (online count, live time, lock, background), dialogs and progress, gift and noble
 * effects, PK animation, music, components and the mic-seat grid. The interface only declares
 * these operations, so nothing here orders the calls. `getActivity` is the one member that hands
 * back a platform object instead of changing the screen. `updateMicSeatList` takes the same
 * `ArrayList<MicSeatData>` type that `MicSeatAdapter.setDatas` accepts.
 */
package com.duowan.live.live.living.voicechat.living;

import android.app.Activity;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.util.ArrayList;

public interface IVoiceChatLivingView {

    void onUidInvalid();

    void setOnlineUser(int onlineUser);

    void setLiveTime(long liveTime);

    void showUserInfoDialog(long presenterId, String nick, String avatar, int sex);

    void showLoginInfoFail(String msg);

    void showTransferRoomResult(String msgSuccess, int type);

    void showProgress(String title, boolean isRightNow, boolean cancelAble);

    void dismissProgress();

    void showRoomLock(boolean roomLocked);

    void showMessageUnreadNumber(boolean sayHi, Integer count);

    void showGiftFragment();

    void showGiftStreamFragment();

    void showGiftAnimation(GamePacket.SendItemSuccess sendItemSuccess);

    void showGiftStream(SendItemPresenterNotify presenterNotify);

    void showKickOtherConfirm(String msgSuccess);

    void showEndLiveConfirm(String title, boolean horizontal);

    void showRestartLiveConfirm(String msg);

    void backToChannelSetting(String msgSuccess);

    Activity getActivity();

    void showNewNobleAnimation(NobleNotice newNoble);

    void showMeetingBeginFail();

    void setRoomBackground(String imageUrl);

    void showLivingShareTips();

    void showLivingShare();

    void stopMusic();

    void startTimeoutAnimation();

    /**
     * Carries the end-of-session figures: meeting start time, revenue, new fan count, chat name
     * and id, plus an int type whose values are set by callers.
     */
    void liveEnd(long totalMeetingStartTime, long nRevenue, long nIncreaseFansCount, String strChatName, int lChatId, int type);

    void showNoAudioPermission();

    void onGetH5ActivityInfo(H5ActivityInfoRsp h5ActivityInfoRsp);

    boolean isMusicPlaying();

    void showNewGuardianNotice(GuardianPresenterInfoNotice guardianPresenterInfoNotice);

    /**
     * 显示Vip座驾动画
     */
    void showVipEnterAnimation(AdvanceUserEnterNotice advanceUserEnterNotice);

    void showPkAnim();

    void stopPkAnim();

    void showMoreSettingFragment();

    void showUserGuide();

    void showMuteUserDialog(String muteDisplay);

    void showMusicDialogFragment();

    void initComponentPoint(ArrayList<BaseComponentInfo> componentInfoList);

    void showComponent(ArrayList<BaseComponentInfo> componentInfoList);

    void addShare(int id);

    /**
     * The list may hold fewer or more than eight seats; the adapter's `setDatas` pads or trims it
     * to `MAX_SEAT_COUNT`.
     */
    void updateMicSeatList(ArrayList<MicSeatData> datas);

    void updateMeetingStat(MeetingStat mMeetingStat);
}
