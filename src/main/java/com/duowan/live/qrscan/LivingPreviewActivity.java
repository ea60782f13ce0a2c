/*
 * Live preview screen that plays the view side of an ILivingView and LivingPresenter pair.
 * onCreate reads the landscape choice and the live configuration from the launch extras, builds
 * the presenter once, and then forwards onResume, onPause, onDestroy and back presses to it. The
 * presenter calls back through the interface methods. These show a loading label, guess and
 * feedback dialogs, and confirmation alerts whose buttons report the user's choice back to the
 * presenter. After onDestroy clears mLivingPresenter, callbacks that reach it check for null and
 * skip the call.
 */
package com.duowan.live.qrscan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.ILivingView;
import com.duowan.live.live.living.LivingPresenter;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.guess.GuessTitleDialogFragment;
import com.duowan.live.live.living.messageboard.MessageContainer;
import com.duowan.live.live.living.widget.FeedbackDialogFragment;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;

import java.util.ArrayList;

@IAActivity(R.layout.activity_living_preview)
public class LivingPreviewActivity extends BaseActivity implements ILivingView {
    /**
     * Definition levels matched by setDefinitionOption.
     */
    public static final int DEFINITION_NORMAL = 0;
    public static final int DEFINITION_HIGH = 1;
    public static final int DEFINITION_SUPER = 2;
    /**
     * Uses the live module's log tag, the same one liveEnd logs under directly.
     */
    public static final String TAG = LiveConstants.TAG;
    private Dialog mDialog;
    private LiveAlert mStopLiveAlert;
    /**
     * Read from the live_landscape extra in onCreate, defaulting to true.
     */
    private boolean mIsLandscape;

    private ArkView<RelativeLayout> mMain;
    private ArkView<TextView> mStop;
    private ArkView<TextView> mTvLoading;
    private ArkView<MessageContainer> mMessageContainer;

    /**
     * Created once in init and set to null in onDestroy; every later use checks for null before
     * calling it.
     */
    private ILivingPresenter mLivingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must return non-null here, so the launching intent has to carry extras. The
        // landscape orientation is requested before super.onCreate, and only when the current
        // request is not already landscape.
        mIsLandscape = getIntent().getExtras().getBoolean("live_landscape", true);
        if (mIsLandscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Keeps the display on only while the screen is visible; onPause clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mLivingPresenter != null) {
            mLivingPresenter.onResume();
        }
        // The message container is resumed after the presenter.
        mMessageContainer.get().onResume();
    }

    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLivingPresenter != null) {
            mLivingPresenter.onPause();
        }
        super.onPause();
        mMessageContainer.get().onPause();
    }

    @Override
    public void onDestroy() {
        // Destroying and clearing the presenter here means alert callbacks that fire later skip it
        // instead of calling a destroyed presenter.
        if (mLivingPresenter != null) {
            mLivingPresenter.onDestroy();
            mLivingPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "onSaveInstanceState");
    }

    private void init(Bundle saveInstanceState) {
        if (mLivingPresenter == null) {
            // The null check keeps an existing presenter instead of replacing it.
            mLivingPresenter = new LivingPresenter(this);
        }
        // The presenter's onCreate runs before it parses the intent extras, and the views are
        // wired only after both steps.
        mLivingPresenter.onCreate();
        mLivingPresenter.parseAndSetLiveConfig(getIntent().getExtras());

        initView();
    }

    @Override
    public void showGiftFragment() {

    }

    @Override
    public void showGiftStreamFragment() {

    }

    private void initView() {
        // The stop button behaves like a back press, so the presenter decides whether the screen
        // closes.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void toggleMessageBoard(boolean isOn) {

    }

    @Override
    public void showFeedbackFragment() {
        // getInstance receives the support fragment manager, and the returned fragment is shown
        // under FeedbackDialogFragment.TAG.
        FeedbackDialogFragment feedbackDialogFragment = FeedbackDialogFragment.getInstance(getSupportFragmentManager());
        feedbackDialogFragment.show(getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }


    @Override
    public void showProgress(final String msg, final boolean cancelable, final boolean isStart) {
        // Posted to the UI thread so that callers on other threads can use it. The label is hidden
        // when isStart is true and shown otherwise; for example, showProgress(text, false, false)
        // makes it visible with that text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isStart ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        // Touches the view directly, so it must be called on the UI thread.
        mTvLoading.get().setVisibility(View.GONE);
    }

    @Override
    public void showRestartLiveConfirm(String tips) {
        // The restart and kick confirms both go through showStopAlert and differ only in the
        // positive label. Either way, the presenter receives onRestartConfirm.
        showStopAlert(R.string.living_start_return, R.string.living_start_again, tips);
    }

    @Override
    public void showKickOtherConfirm(String tips) {
        showStopAlert(R.string.living_start_return, R.string.confirm, tips);
    }

    /**
     * Shows at most one alert at a time: while mStopLiveAlert is set, further calls are ignored.
     * The field is reset on cancel and after any click, so the next request can open a new alert.
     * The positive button reports true to onRestartConfirm and the negative button reports false.
     */
    private void showStopAlert(int negative, int positive, String tips) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(this)
                    .title(R.string.living_start_alert_title).message(tips)
                    .negative(negative).positive(positive)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mLivingPresenter != null)
                                    mLivingPresenter.onRestartConfirm(true);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mLivingPresenter != null)
                                    mLivingPresenter.onRestartConfirm(false);
                            }
                            mStopLiveAlert = null;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void liveEnd(long channelId, long subChannel, long presenterUid, String chatRoomId, int duration, int totalCount) {
        // The end-of-live figures passed in are ignored; the screen simply closes.
        L.info(LiveConstants.TAG, "liveEnd");
        finish();
    }


    @Override
    public void setVideoUpFlow(int flow) {

    }

    @Override
    public void setDynamicVideoBitrate(int bitrate) {
        // Only logs the new bitrate.
        L.info(TAG, "setDynamicVideoBitrate:" + bitrate);
    }

    @Override
    public void setBeautyOn(boolean isOn, boolean isManual) {

    }

    @Override
    public void setPraiseOn(boolean isOn, boolean isManual) {

    }

    @Override
    public void setFlashlightOn(boolean isOn, boolean isManual) {

    }

    @Override
    public void setSytaToOn(boolean isOn) {

    }

    @Override
    public void setDefinitionOption(int definition) {
        switch (definition) {
            case DEFINITION_NORMAL:
                break;
            case DEFINITION_HIGH:
                break;
            case DEFINITION_SUPER:
                break;
        }
    }

    @Override
    public void toggleBadNetwork(boolean isShow, int textId) {

    }

    @Override
    public void toggleNoNetwork(boolean isShow) {

    }

    @Override
    public void toggleNetstatVisible(boolean visible) {

    }

    @Override
    public ILivingPresenter getLivingPresenter() {
        // Returns null once onDestroy has run.
        return mLivingPresenter;
    }

    @Override
    public void setFlashEnable(boolean enable) {

    }

    @Override
    public void showShareDialog(String liveName, int level) {

    }

    @Override
    public void backToChannelSetting(String failReason) {
        // Returns to channel setup carrying the failure text, then closes this screen.
        StartActivity.goLive(this, failReason);
        finish();
    }

    @Override
    public void setLinkSelectorOn(boolean isOn) {

    }

    @Override
    public void showCloseLinkConfirm(int linkType) {
        // linkType is handed to the builder as the message. Only the positive button calls
        // onCloseLinkConfirm; other buttons trigger nothing here.
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips).message(linkType).cancelable(true)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mLivingPresenter != null) {
                                mLivingPresenter.onCloseLinkConfirm();
                            }
                        }
                    }
                }).create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never closes the screen by itself. The presenter
        // decides what happens, and with no presenter the press is ignored.
        if(mLivingPresenter != null){
            mLivingPresenter.onBackPressed();
        }
    }

    @Override
    public void showEndLiveConfirm(int tips, boolean fromAccount) {
        // Resolves the string resource and delegates to the String overload.
        showEndLiveConfirm(getResources().getString(tips), fromAccount);
    }

    @Override
    public void showEndLiveConfirm(String tips, boolean fromAccount) {
        // fromAccount controls two things: whether the alert is cancelable, and whether a cancel
        // button is added after the alert is created. Only the positive button calls
        // onEndLiveConfirm.
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips).message(tips).cancelable(fromAccount)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mLivingPresenter != null)
                                mLivingPresenter.onEndLiveConfirm();
                        }
                    }
                }).create();
        if (fromAccount) {
            alert.setNegative(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void setOnlineUser(int uOnlineUser) {

    }

    @Override
    public void setLiveTime(long liveTime) {

    }

    public void onLoggedOut(LoginCallback.LogOutFinished event) {

    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotify) {

    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {

    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice notice) {

    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice enterNotice) {

    }


    @Override
    public void showControlContainer(boolean isShow) {

    }

    @Override
    public void showMuteUserDialog(String nickname) {

    }

    @Override
    public void showUserGuide() {

    }

    @Override
    public void videoUplinkLossRateInfo(int uVideoLossRate, int uVideoRTT) {

    }

    @Override
    public void startTimeoutAnimation() {
        startTimeoutAnimationImpl(3);
    }

    private void startTimeoutAnimationImpl(int timeout){
        // At zero or below, the presenter is told that the timeout animation has ended, provided
        // it still exists.
        if(timeout<=0){
            if(mLivingPresenter != null)
                mLivingPresenter.onStartTimeoutAnimationEnd();
            return;
        }

    }

    @Override
    public void startGuess(CharadesQuestionInfo guessInfo) {

    }

    @Override
    public void stopGuess() {

    }

    @Override
    public void updateGuess(CharadesRankNotice cRankInfo, boolean isSelf) {

    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Both the info and its question are required, because the word shown comes from the
        // question.
        if (info == null || info.tCharadesQuestion == null) {
            L.error("showGuessTitleDialog, info == null");
            return;
        }

        // The fragment comes from getInstance with the support fragment manager. It then receives
        // the part number, the parts per round and the word before being shown under a fixed tag.
        GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
        dialogFragment.show(getSupportFragmentManager(), "GuessTitleDialogFragment");
    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice cRankInfo) {
        if (cRankInfo == null) {
            L.error("showGuessTitleDialog, notice == null");
            return;
        }
        L.info(TAG, "showNextGuessDialog, iPart=%d", cRankInfo.iPart);
    }

    @Override
    public void setGuess(boolean isGuess) {

    }

    @Override
    public void onGuessPartStop(CharadesRankNotice notice) {

    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice notice) {

    }

    @Override
    public void showEndGuessConfirm() {

    }

    @Override
    public void addShare(int addCount) {

    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp info) {

    }

    @Override
    public void showUserInfoDialog(long presenterUid, String presenterNick, String presenterAvatar, int noble) {

    }

    @Override
    public void showEndAnchorVideoConfirm() {
    }

    @Override
    public void onUidInvalid() {
        // Built with cancelable(false). Confirming opens the login screen without finishing it as
        // a new task and then closes this preview.
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips).message(R.string.uid_is_invalid_no_live).cancelable(false)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(LivingPreviewActivity.this, false);
                            finish();
                        }
                    }
                }).create();
        alert.show();
    }

    @Override
    public void onMarkLanleVia(boolean isSuccess) {

    }


    @Override
    public void switchPrepareView(boolean isShow) {

    }

    @Override
    public void pointVideo() {

    }

    @Override
    public void onBeautyFragment(boolean show) {
    }

    @Override
    public void showMuiscDialogFragment() {

    }

    @Override
    public void stickerFace(boolean isOn) {

    }

    @Override
    public void setSwitchCamera(boolean isFront) {

    }


    @Override
    public Activity getActivity() {
        // Lets the presenter reach the hosting activity through the view interface.
        return this;
    }

    @Override
    public void showLivingShare() {

    }

    @Override
    public void showLivingShareTips() {

    }

    @Override
    public void showMessageUnreadNumber(boolean isUnRead, int num) {

    }

    @Override
    public void showNewNobleAnimation(NobleNotice noticeInfo) {

    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> datas) {

    }

    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> datas) {
    }

    @Override
    public void onLivingPerformanceTips(boolean isShow, boolean hasNetwork, boolean isBad) {

    }

}
