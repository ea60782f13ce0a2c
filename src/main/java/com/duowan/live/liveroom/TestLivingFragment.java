/*
 * Acts as a minimal live-room screen that hands its logic to a LivingPresenter and reacts to only
 * a few of that presenter's callbacks. After attach, afterCreate wires the end-live button,
 * creates the presenter if needed, starts it and passes it the fragment arguments; resume, pause
 * and destroy are then forwarded to it. The presenter calls back to show restart, kick or end-live
 * confirmation dialogs, and the button chosen in each goes back to the presenter. It also calls
 * back to report the end of the live, which opens the end screen, updates stored channel stats and
 * broadcasts an end event. Most other view callbacks are accepted and ignored.
 */
package com.duowan.live.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.ILivingView;
import com.duowan.live.live.living.LivingPresenter;
import com.duowan.live.live.living.component.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentInfo;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.util.ArrayList;

@IAFragment(R.layout.fragment_test_living)
public class TestLivingFragment extends LiveRoomBaseFragment implements ILivingView, View.OnClickListener {

    /**
     * Equals the class's simple name, "TestLivingFragment", for use as a fragment tag.
     */
    public static final String FRAG_TAG = TestLivingFragment.class.getSimpleName();

    /**
     * Created once in afterCreate and reused afterwards; the lifecycle and back handlers
     * dereference it without a null check, so they rely on afterCreate having run first.
     */
    private ILivingPresenter mLivingPresenter;

    /**
     * Holds the restart or kick alert while it is showing, so showStopAlert opens at most one at a
     * time; it is cleared when that alert is clicked or cancelled.
     */
    private LiveAlert mStopLiveAlert;

    /**
     * Set in onAttach and returned by getViewActivity.
     */
    private Activity mActivity;

    /**
     * Its clicks are routed to onClick, so it must already be bound when afterCreate calls
     * initView.
     */
    private ArkView<Button> mBtnEndLive;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    protected void afterCreate(Bundle state) {
        initView();
        // The null check keeps an existing presenter from being replaced if afterCreate runs
        // again.
        if (null == mLivingPresenter) {
            mLivingPresenter = new LivingPresenter(this);
        }

        // onCreate runs before the arguments are parsed, so the presenter is set up before it
        // receives the live config. getArguments returns null when the fragment was given no
        // arguments.
        mLivingPresenter.onCreate();
        mLivingPresenter.parseAndSetLiveConfig(getArguments());
    }

    private void initView() {
        mBtnEndLive.setOnClickListener(this);
    }

    /**
     * Each ILivingView callback with an empty body ignores the call; only the dialog, live-end and
     * activity callbacks take effect.
     */
    @Override
    public void showGiftFragment() {
    }

    @Override
    public void showGiftStreamFragment() {

    }

    @Override
    public void toggleMessageBoard(boolean canSytaTo) {

    }

    @Override
    public void showFeedbackFragment() {

    }

    @Override
    public boolean onBackPressed() {
        // The back key is left entirely to the presenter, and returning false reports that this
        // fragment did not consume it.
        mLivingPresenter.onBackPressed();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls super first and then the presenter; like onPause and onDestroy, this needs the
        // presenter created in afterCreate.
        mLivingPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLivingPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivingPresenter.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so touch events are never reported as consumed here.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void showProgress(String content, boolean cancelable, boolean horizontal) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showRestartLiveConfirm(String message) {
        // The restart prompt uses a return label and a start-again label, and the user's choice
        // reaches the presenter through onRestartConfirm.
        showStopAlert(R.string.living_start_return, R.string.living_start_again, message);
    }

    @Override
    public void showKickOtherConfirm(String message) {
        // Builds the same dialog as the restart prompt but with a plain confirm label, so the
        // presenter gets the same onRestartConfirm answer.
        showStopAlert(R.string.living_start_return, R.string.confirm, message);
    }

    @Override
    public void showEndAnchorVideoConfirm() {

    }

    /**
     * Shows at most one such alert: while mStopLiveAlert is set, further calls are dropped along
     * with their message. For example, a kick prompt that arrives while a restart prompt is open
     * is never shown.
     */
    private void showStopAlert(int negative, int positive, String message) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(getActivity())
                    .title(R.string.living_start_alert_title)
                    .message(message)
                    .negative(negative)
                    .positive(positive)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Resets the field so a later call can build a new alert.
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positive maps to true and negative to false; any other button value
                            // sends nothing but still clears the field below.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mLivingPresenter != null) {
                                    mLivingPresenter.onRestartConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mLivingPresenter != null) {
                                    mLivingPresenter.onRestartConfirm(false);
                                }
                            }
                            // Cleared after every click so that the dismissed alert does not block
                            // the next prompt.
                            mStopLiveAlert = null;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showLoginInfoFail(String message) {
    }

    @Override
    public void showEndLiveConfirm(int message, boolean cancelable) {
        // Resolves the string resource id and reuses the dialog built by the String overload.
        showEndLiveConfirm(getResources().getString(message), cancelable);
    }

    @Override
    public void showEndLiveConfirm(String message, boolean cancelable) {
        // Builds a new alert on every call, unlike showStopAlert, so repeated calls can stack
        // several dialogs.
        LiveAlert alert = new LiveAlert.Builder(getActivity())
                .title(R.string.tips)
                .message(message)
                .cancelable(cancelable)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button reaches the presenter; any other button or value
                        // does nothing.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        if (mLivingPresenter != null) {
                            mLivingPresenter.onEndLiveConfirm();
                        }
                    }
                }).create();

        // The cancel button is added only for cancelable prompts, after create(); a non-cancelable
        // prompt offers confirm alone.
        if (cancelable) {
            alert.setNegative(getString(R.string.cancel));
        }

        alert.show();
    }

    @Override
    public void setOnlineUser(int onlineCount) {

    }

    @Override
    public void setLiveTime(long time) {

    }

    @Override
    public void liveEnd(long liveid, long tid, long sid, String liveName, int attendance, int liveTime) {
        L.info(LiveConstants.TAG, "liveEnd");
        // The end screen and channel stats are updated only for a logged-in user, but the
        // EndLiving event below is sent in either case.
        if (YY.isLogined()) {
            LivingEndParam livingEndParam = new LivingEndParam();
            livingEndParam.setLiveId(liveid);
            livingEndParam.setTid(tid);
            livingEndParam.setSid(sid);
            livingEndParam.setLiveName(liveName);
            livingEndParam.setAttendance(attendance);
            // Integer division by 1000 drops the remainder: 125999 becomes 125.
            livingEndParam.setLiveTime(liveTime / 1000);
            // No screenshot file or share count is available here, so an empty string and zero are
            // passed.
            livingEndParam.setLiveShotFile("");
            livingEndParam.setShareCount(0);
            StartActivity.livingEnd(getActivity(), livingEndParam);


            // Stats are updated after the end screen is launched: the count goes up by one, the
            // last live time keeps the undivided liveTime, and the end time is the current epoch
            // time in milliseconds.
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(liveTime);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        // Broadcast through ArkUtils whether or not the user is logged in.
        ArkUtils.send(new LiveRoomEvent.EndLiving());

    }

    @Override
    public void setVideoUpFlow(int videoUpFlow) {

    }

    @Override
    public void setDynamicVideoBitrate(int bitrate) {

    }
    @Override
    public void setFlashlightOn(boolean isOn, boolean isUserOpt) {

    }
    @Override
    public void setSytaToOn(boolean isOn) {

    }

    @Override
    public void setDefinitionOption(int optIndex) {

    }
    @Override
    public void toggleBadNetwork(boolean isBadNetwork, int netQuality) {

    }
    @Override
    public void toggleNoNetwork(boolean noNetwork) {

    }
    @Override
    public void toggleNetstatVisible(boolean isVisible) {

    }
    @Override
    public ILivingPresenter getLivingPresenter() {
        return null;
    }
    @Override
    public void setFlashEnable(boolean isEnable) {

    }
    @Override
    public void showShareDialog(String liveName, int shareChannelNum) {

    }
    @Override
    public void backToChannelSetting(String failReason) {

    }
    @Override
    public void setLinkSelectorOn(boolean isOn) {

    }
    @Override
    public void showCloseLinkConfirm(int resId) {

    }
    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess msg) {

    }

    @Override
    public void showNewNobleAnimation(NobleNotice msg) {

    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice msg) {

    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice msg) {

    }

    @Override
    public void showControlContainer(boolean isVisible) {

    }
    @Override
    public void showMuteUserDialog(String message) {
    }


    @Override
    public void showUserGuide() {

    }

    @Override
    public void videoUplinkLossRateInfo(int count) {

    }



    @Override
    public void startTimeoutAnimation() {

    }

    @Override
    public void startGuess(CharadesQuestionInfo info) {

    }

    @Override
    public void stopGuess() {

    }

    @Override
    public void updateGuess(CharadesRankNotice msg, boolean isShow) {

    }

    @Override
    public void onGuessPartStop(CharadesRankNotice msg) {

    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice msg) {

    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {

    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {

    }

    @Override
    public void setGuess(boolean canVisible) {

    }

    @Override
    public void showEndGuessConfirm() {

    }

    @Override
    public void addShare(int count) {

    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp act) {

    }

    @Override
    public void showUserInfoDialog(long uid, String nickname, String avatar, int nobleLevel) {

    }

    @Override
    public void onUidInvalid() {

    }

    @Override
    public void showGiftStream(SendItemPresenterNotify msg) {

    }

    @Override
    public void onMarkLanleVia(boolean isConnect) {

    }

    @Override
    public void switchPrepareView(boolean isLiving) {

    }

    @Override
    public void onBeautyFragment(boolean isShow) {

    }

    @Override
    public void pointVideo() {

    }

    @Override
    public void showMuiscDialogFragment() {

    }

    @Override
    public void stickerFace(boolean isSticker) {

    }

    @Override
    public void setSwitchCamera(boolean isFrontCamera) {

    }

    /**
     * Returns the Activity captured in onAttach, or null before the fragment is attached.
     */
    @Override
    public Activity getViewActivity() {
        return mActivity;
    }

    @Override
    public void showLivingShare() {

    }

    @Override
    public void showLivingShareTips() {

    }

    @Override
    public void showVoteDialog() {

    }

    @Override
    public void showMessageUnreadNumber(boolean isShow, int count) {
    }

    /**
     * Component lists are accepted and discarded, so nothing is drawn for them.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> componentInfolist) {

    }

    @Override
    public void initComponentIcon(ComponentInfo componentInfo) {
    }


    @Override
    public void onLivingPerformanceTips(boolean isBadNetwork, boolean isNoNetwork, boolean isBadPerformance) {

    }

    @Override
    public void showGiftStreamTips(boolean canShowTips) {
    }

    /**
     * Always reports that no music is playing.
     */
    @Override
    public boolean isMusicPlaying() {
        return false;
    }

    @Override
    public void stopMusic() {

    }

    @Override
    public void onLongPublicScreen(Rect rect) {

    }

    @Override
    public void setLivingBackground(Drawable drawable) {

    }

    @Override
    public void onAnchorLinkChanged(){

    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> componentInfolist) {

    }

    @Override
    public void onOnTvStateChanged() {

    }

    @Override
    public void onMultiLinkInviteMe() {

    }

    @Override
    public void setMultiLinkLivingBackGround(Drawable url) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // Only the end-live button is handled; it behaves like the back key and leaves the
        // decision to the presenter, while other ids fall through.
        switch (v.getId()) {
            case R.id.btn_end_live:
                onBackPressed();
                break;
        }
    }
}
