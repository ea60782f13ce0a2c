/*
 * Abstract base screen for a live broadcast session. Subclasses supply the presenter and every
 * widget through the abstract getters, and any of those widgets may be null. The base class
 * creates the presenter first in onCreate. It then forwards each resume, pause and destroy to the
 * presenter and to whichever containers exist. The presenter drives the screen back through the
 * IBaseLivingView callbacks: alerts, the start countdown, gift and VIP animation queues, guess
 * dialogs and the end-of-live handoff. Most dialog buttons report the user's choice to the
 * presenter rather than acting directly.
 */
package com.duowan.live.live.baselive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.NewGiftTimeManager;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.MuteUserRoomDialog;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.RulesDialogFragment;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.duowan.live.live.living.banner.BannerContainer;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentIconContainer;
import com.duowan.live.live.living.component.lottery.LotteryContainer;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.duowan.live.live.living.guess.GuessTitleDialogFragment;
import com.duowan.live.live.living.guess.NextGuessDialogFragment;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.messageboard.newboard.NewMessageContainer;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.share.LivingShareDialogFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.IStarShowPkInvite;
import com.duowan.live.live.living.widget.FeedbackDialogFragment;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.common.FunSwitch;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yy.hymedia.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class BaseLivingActivity extends BaseActivity implements IBaseLivingView, IStarShowPkInvite {

    private static final String TAG = "BaseLivingActivity";

    public static final String KEY_LANDSCAPE = "live_landscape";

    /**
     * Created once in initPresenter from onCreatePresenter and nulled in onDestroy, so every
     * callback that can fire late checks it for null first.
     */
    protected IBaseLivingPresenter mPresenter;

    /**
     * Shared by showStopAlert and showLoginInfoFail as a one-at-a-time guard: while it is
     * non-null, any further request from either method is dropped along with its message. It is
     * reset to null on click or cancel.
     */
    private LiveAlert mStopLiveAlert;
    private MuteUserRoomDialog mMuteUserDialog;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Both animation managers stay null when the subclass returns no host view for them, and every
     * method that uses them checks for null first.
     */
    private VipTimeManager mVipTimeManager;
    private NewGiftTimeManager mGiftTimeManager;
    /**
     * Set to true whenever showNextGuessDialog shows its dialog; nothing in this class resets it.
     */
    private boolean mIsNextGuessDialogShow = false;

    /**
     * Called exactly once, from initPresenter during onCreate, before any view is set up.
     */
    protected abstract IBaseLivingPresenter onCreatePresenter();
    /**
     * These getters are called many times, in onCreate, in every lifecycle pass and in each
     * callback. They may return null, which the base class checks before each use, and they should
     * return the same object on each call so that managers and lifecycle calls all target one
     * view.
     */
    protected abstract View getMainContentView();
    protected abstract BannerContainer getActivityBannerContainer();
    protected abstract LotteryContainer getLotteryContainer();
    protected abstract MarqueeContainer getMarqueeContainer();
    protected abstract OnTvContainer getOnTvContainer();
    protected abstract NewNobleEffectContainer getNewGuardEffectContainer();
    protected abstract NewNobleEffect3Container getNewNobleEffectContainer();
    protected abstract WebpAnimationView getWebpAnimatorView();
    protected abstract TextView getTimeoutAnimationView();
    protected abstract KiwiWeb getH5ActivityWebview();
    protected abstract AnchorInfoLandContainer getAnchorInfoContainer();
    protected abstract CameraLiveContainer getCameraLiveContainer();
    protected abstract NewMessageContainer getMessageContainer();
    protected abstract TextView getLiveTimeView();
    protected abstract ImageView getLivingBackground();
    protected abstract RelativeLayout getGiftTimeAnimatorView();
    protected abstract RelativeLayout getVipTimeAnimatorView();
    protected abstract ComponentIconContainer getComponentIconContainer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and only when it differs, so
        // full-screen phones are locked to reverse portrait without making a redundant request.
        if (Properties.isFullScreenPhone.get() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }

        Report.event("PageView/Preview", "PV/预览页");

        super.onCreate(savedInstanceState);

        // The order matters here: the presenter exists before initView, and initView ends by
        // calling onLongPublicScreen, which reads channel config and resizes the message
        // container.
        initPresenter();
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {

            }
        };

        adjustStatusBarStyle();
        // Records the session context for later status reports before any view work is done.
        initLastLiveState();
        initView();
    }

    /**
     * The gift manager is told to animate from the right, and the VIP manager also receives this
     * activity. Each manager is built only if its host view exists.
     */
    private void initView() {
        if(getGiftTimeAnimatorView() != null) {
            mGiftTimeManager = new NewGiftTimeManager(getGiftTimeAnimatorView(), BaseApp.gContext);
            mGiftTimeManager.isFromRight(true);
        }

        if(getVipTimeAnimatorView() != null ) {
            mVipTimeManager = new VipTimeManager(getVipTimeAnimatorView(), BaseApp.gContext,this);
        }
        // The whole screen is passed as the preview rect, which is never empty. So in the
        // anchor-link or star-show PK branch of onLongPublicScreen, the height is worked out from
        // the screen's bottom edge.
        Point point = Utils.screenSize(BaseLivingActivity.this);
        onLongPublicScreen(new Rect(0,0, point.x,point.y));
    }

    /**
     * Does nothing when the launching intent has no extras bundle. Otherwise it stores a bracketed
     * summary for ChannelConfig. For example, sid 10 and subid 20 produce
     * "[sid:10|subid:20|net:…|livetime:…|v:…]".
     */
    private void initLastLiveState() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                intent.getExtras();
                // Locale.CHINA fixes how the %d and %s fields are formatted, while the
                // SimpleDateFormat inside uses the device's default locale.
                String lastLiveState = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                        LiveConfigManger.getInstance().getSid(),
                        LiveConfigManger.getInstance().getSubSid(),
                        AppStatusReportUtil.getNetworkConnectionName(),
                        new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis())),
                        ArkValue.versionCode());

                ChannelConfig.setLastLiveState(lastLiveState);
            }
        }
    }

    /**
     * Makes the status bar translucent, then pushes the main content down by the status bar's
     * height so it does not sit underneath. The margin is applied only when the layout params
     * support margins; any other kind is left unchanged.
     */
    protected void adjustStatusBarStyle() {
        StatusBarHelper.setStatusBarTranslucent(this, true);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        if (getMainContentView() != null) {

            ViewGroup.LayoutParams lp = getMainContentView().getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = statusBarHeight;
                getMainContentView().setLayoutParams(lp);
            }
        }

        // Hook that lets subclasses shift their own views by the same height; here it runs before
        // the tint is applied.
        adjustStatusBarLayout(statusBarHeight);

        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        // ARGB value: black at alpha 0x20 (32 of 255), a light translucent shade over the status
        // bar.
        systemBarTintManager.setStatusBarTintColor(Color.parseColor("#20000000"));
    }

    /**
     * Empty by default; subclasses override it and receive the status bar height in pixels.
     */
    protected void adjustStatusBarLayout(int statusBarHeight) {

    }

    /**
     * Must run before any presenter callback can arrive, because most view methods forward to
     * mPresenter.
     */
    private void initPresenter() {
        mPresenter = onCreatePresenter();
        mPresenter.onCreate();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. The presenter is destroyed and nulled afterwards, so any
        // dialog callback that arrives later finds null and does nothing.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if(mGiftTimeManager != null) {
            mGiftTimeManager.clean();
        }
        if(mVipTimeManager != null ) {
            mVipTimeManager.clean();
        }
        if(getWebpAnimatorView() != null){
            getWebpAnimatorView().close();
        }
        // Marks the end of the live session in ChannelConfig, on every destroy, whether or not
        // liveEnd was called first.
        ChannelConfig.liveEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }

        // The screen is kept awake only while the activity is in the foreground; onPause clears
        // the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each optional container gets its own null check, so a subclass layout can leave out any
        // of them.
        if (getCameraLiveContainer() != null) {
            getCameraLiveContainer().onResume();
        }
        if (getMessageContainer() != null) {
            getMessageContainer().onResume();
        }
        if (getAnchorInfoContainer() != null) {
            getAnchorInfoContainer().onResume();
        }

        if (getWebpAnimatorView() != null) {
            getWebpAnimatorView().onResume();
        }

        if (getMarqueeContainer() != null) {
            getMarqueeContainer().onResume();
        }

        if (getNewNobleEffectContainer() != null) {
            getNewNobleEffectContainer().onResume();
        }

        if (getNewGuardEffectContainer() != null) {
            getNewGuardEffectContainer().onResume();
        }

        if (getActivityBannerContainer() != null) {
            getActivityBannerContainer().onResume();
        }
        if (getOnTvContainer() != null) {
            getOnTvContainer().onResume();
        }
        if (getLotteryContainer() != null) {
            getLotteryContainer().onResume();
        }
        if (getComponentIconContainer() != null) {
            getComponentIconContainer().onResume();
        }
        // Reapplied on every resume, not just once in onCreate.
        StatusBarHelper.hideNavigationBar(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }

        // Mirrors onResume: the presenter is paused first, then the keep-screen-on flag is
        // cleared, then each existing container is paused.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (getCameraLiveContainer() != null) {
            getCameraLiveContainer().onPause();
        }
        if (getMessageContainer() != null) {
            getMessageContainer().onPause();
        }
        if (getAnchorInfoContainer() != null) {
            getAnchorInfoContainer().onPause();
        }

        if (getWebpAnimatorView() != null) {
            getWebpAnimatorView().onPause();
        }

        if (getMarqueeContainer() != null) {
            getMarqueeContainer().onPause();
        }

        if (getNewNobleEffectContainer() != null) {
            getNewNobleEffectContainer().onPause();
        }

        if (getNewGuardEffectContainer() != null) {
            getNewGuardEffectContainer().onPause();
        }

        if (getActivityBannerContainer() != null) {
            getActivityBannerContainer().onPause();
        }
        if (getOnTvContainer() != null) {
            // OnTvContainer is paused through pause(), not onPause() as the other containers are.
            getOnTvContainer().pause();
        }
        if (getLotteryContainer() != null) {
            getLotteryContainer().onPause();
        }
        if (getComponentIconContainer() != null) {
            getComponentIconContainer().onPause();
        }
    }

    /**
     * super is not called, so Back never closes the screen by itself; the presenter decides
     * whether and how to leave.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        }
    }

    @Override
    public void onParamError() {
        ToastUtil.showToast("参数错误");
        finish();
    }

    @Override
    public void switchPrepareView(boolean show) {

    }


    /**
     * The dialog cannot be cancelled, so the only way out is the confirm button, which opens login
     * and closes this screen.
     */
    @Override
    public void onUidInvalid() {
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips).message(R.string.uid_is_invalid_no_live).cancelable(false)
                .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(BaseLivingActivity.this, false);
                            finish();
                        }
                    }
                }).create();
        alert.show();
    }

    @Override
    public void showProgress(String msg, boolean cancelable, boolean indeterminate) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showMessageUnreadNumber(boolean shouldShowTip, int count) {

    }

    @Override
    public void showControlContainer(boolean isGoLive) {

    }

    /**
     * Uses the platform fragment manager; the feedback and guess dialogs use the support manager
     * instead.
     */
    @Override
    public void showUserGuide() {
        RulesDialogFragment dialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
        dialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    /**
     * Runs a 3-2-1 countdown only if the subclass provides the countdown text view.
     */
    @Override
    public void startTimeoutAnimation() {
        if (getTimeoutAnimationView() != null) {
            getTimeoutAnimationView().setVisibility(View.VISIBLE);
            startTimeoutAnimationImpl(3);
        }
    }

    /**
     * Recursive countdown. Each call shows the current number and plays the animation, and the
     * animation's end schedules the call for timeout - 1. Trace for 3: it shows "3", then "2",
     * then "1". The call with 0 hides the view and tells the presenter the countdown has finished.
     * Starting with 0 or less skips the animation and signals at once.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout<=0) {
            getTimeoutAnimationView().setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.onStartTimeoutAnimationEnd();
            }
            return;
        }

        Animation animation= AnimationUtils.loadAnimation(this, R.anim.live_start_timeout);
        getTimeoutAnimationView().setText(String.valueOf(timeout));
        getTimeoutAnimationView().startAnimation(animation);


        // The listener is attached right after the animation starts. That still happens before the
        // animation can end, so the next step is never missed.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next step is posted to the UI thread because it touches the text view and
                // starts another animation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         startTimeoutAnimationImpl(timeout - 1);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showGiftStreamTips(boolean add) {

    }

    /**
     * Both confirm variants share showStopAlert, so only one of them can be on screen at a time.
     */
    @Override
    public void showKickOtherConfirm(String otherNick) {
        showStopAlert(R.string.living_start_return, R.string.confirm, otherNick);
    }

    @Override
    public void showRestartLiveConfirm(String message) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, message);
    }

    /**
     * left becomes the negative button and right the positive one. Positive reports true to
     * onRestartConfirm, negative reports false, and either click clears the guard field.
     */
    private void showStopAlert(int left, int right, String message) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(this).title(R.string.living_start_alert_title).message(message).negative(left).positive(right)
                    .cancelable(false).onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    }).onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mPresenter != null) {
                                    mPresenter.onRestartConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mPresenter != null) {
                                    mPresenter.onRestartConfirm(false);
                                }
                            }
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    @Override
    public void videoUpLinkLossRateInfo(int LossRate) {

    }


    /**
     * Confirming reports code 0 to onEndLiveConfirm; showEndGuessConfirm uses 1 and
     * showEndAnchorVideoConfirm uses 2. The dialog is cancelable only when a cancel button is
     * requested.
     */
    @Override
    public void showEndLiveConfirm(String message, boolean showCancel) {
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips).message(message).cancelable(showCancel)
                .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.onEndLiveConfirm(0);
                            }
                        }
                    }
                }).create();
        // The cancel button is added after create(); it has no listener of its own, so tapping it
        // sends nothing to the presenter.
        if (showCancel) {
            alert.setNegativeButton(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void liveEnd(long liveId, long tid, long sid,  String liveName, int onlineUser, int time) {
        L.info(LiveConstants.TAG, "liveEnd");
        if (YY.isLogined()) {
            // An empty result means no avatar image was saved; it is passed on as-is.
            String liveShotFile = getLiveShot(this);

            LivingEndParam livingEndParam = new LivingEndParam();
            livingEndParam.setLiveId(liveId);
            livingEndParam.setTid(tid);
            livingEndParam.setSid(sid);
            livingEndParam.setLiveName(liveName);
            livingEndParam.setAttendance(onlineUser);
            // time is in milliseconds: 125000 becomes 125 seconds here, while setLastLiveTime
            // below stores the raw 125000.
            livingEndParam.setLiveTime(time / 1000);
            livingEndParam.setLiveShotFile(liveShotFile);
            livingEndParam.setShareCount(0);

            StartActivity.livingEnd(BaseLivingActivity.this, livingEndParam);

            //直播结束时刷新配置
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }

        finish();
    }

    /**
     * Writes the avatar bitmap to the app-private file "liveshot.png", overwriting any previous
     * one, and returns that name. It returns "" when there is no avatar or the write fails. The
     * quality argument is ignored because PNG is lossless.
     */
    private String getLiveShot(Activity context) {
        // With no avatar, no file is written and the name stays "".
        Bitmap avatar = Properties.avatar.get();

        String liveShotFile = "";
        if (avatar != null) {
            liveShotFile = "liveshot.png";
            FileOutputStream out = null;
            try {
                out = context.openFileOutput(liveShotFile, Context.MODE_PRIVATE);
                avatar.compress(Bitmap.CompressFormat.PNG, 0, out);
            } catch (Exception e) {
                e.printStackTrace();
                // Clears the name so the caller never points at a file that may be partial or
                // missing.
                liveShotFile = "";
            } finally {
                // out is null when openFileOutput itself failed, so only a stream that was
                // actually opened gets closed.
                if (null != out) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return liveShotFile;
    }

    @Override
    public void backToChannelSetting(String logout) {
        StartActivity.goLive(this, logout);
        finish();
    }

    @Override
    public void setLiveTime(int time) {
        if (getLiveTimeView() != null) {
            getLiveTimeView().setText(TimeUtil.parseTimeHMSWithGMT(time));
        }
    }


    @Override
    public void setOnlineUser(int onLiveUser) {
    }

    @Override
    public void toggleMessageBoard(boolean shouldShow) {
    }

    @Override
    public void showFeedbackFragment() {
        FeedbackDialogFragment dialogFragment = FeedbackDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.show(getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    @Override
    public void showShareDialog(String shareTips, int gameId) {
        if(mPresenter != null && mPresenter.isLandScreen()){
        }
    }

    @Override
    public void showLivingShare() {
        LivingShareDialogFragment fragment = LivingShareDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager(), "LivingShareDialogFragment");
    }

    @Override
    public boolean isMusicPlaying() {
        return false;
    }

    @Override
    public void stopMusic() {

    }

    @Override
    public void showMuiscDialogFragment() {

    }

    @Override
    public void showLivingShareTips() {

    }

    /**
     * Sets the message board height by one of three rules. If long public screen is on for the
     * current game id, it fills the parent. If anchor link or star-show PK is active and the
     * preview rect is not empty, it uses the space below the preview minus 66 dp. Otherwise it
     * uses 212 dp.
     */
    @Override
    public void onLongPublicScreen(Rect previewRect) {
        if (getMessageContainer() != null) {
            boolean currentLongPublicOn = ChannelConfig.getLongPublicScreenOn(LiveConfigManger.getInstance().getGameId());
            boolean isAnchorLink = FunSwitch.i().anchorLink.get();
            boolean isOpenStarShowPk = Properties.openStarShowPk.get();
            int visibleHeight;
            if(currentLongPublicOn) {
                visibleHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }else if((isAnchorLink || isOpenStarShowPk) && !previewRect.isEmpty()){
                View decorView = getWindow().getDecorView();
                // Example at 3 px per dp: a decor height of 1920, a preview bottom of 1200 and 66
                // dp (198 px) give 522 px. A preview bottom of 1920 gives -198, which triggers the
                // 250 dp fallback below.
                visibleHeight = decorView.getHeight() - previewRect.bottom - SystemUI.dpToPx(66);
                // Any result under 100 px, including a negative one, is replaced by a fixed 250
                // dp.
                if (visibleHeight < 100) {
                    visibleHeight = SystemUI.dpToPx(250);
                }
                L.info("height = " + visibleHeight + " previewRect" + previewRect.toString());
            }else {
                visibleHeight = SystemUI.dpToPx(212);
            }

            ViewGroup.LayoutParams layoutParams = getMessageContainer().getLayoutParams();
            // The container's existing layout params are reused and reassigned, so only the height
            // changes.
            layoutParams.height = visibleHeight;
            getMessageContainer().setLayoutParams(layoutParams);
            L.info("onLongPublicScreen " + currentLongPublicOn + " set height = " + visibleHeight);
        }
    }

    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> mComponentList) {

    }

    @Override
    public void updateMoreRedPoint() {
    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> mComponentList) {

    }

    @Override
    public void showGiftStream(SendItemPresenterNotify giftNotify) {
        if(isFinishing()){
            return ;
        }
        if (giftNotify.getIColorEfeectType() >= 0 && mGiftTimeManager != null) {
            GiftAnimationItem giftStreamModel = new GiftAnimationItem();
            giftStreamModel.mSenderUid = giftNotify.getLSenderUid();
            giftStreamModel.mGiftCount = giftNotify.getIItemCount();
            giftStreamModel.mGiftCountByGroup = giftNotify.getIItemCountByGroup();
            giftStreamModel.mGiftId = giftNotify.getIItemType();
            giftStreamModel.mSenderNick = giftNotify.getSSenderNick();
            giftStreamModel.mSenderAvatar = giftNotify.getSSenderIcon();
            giftStreamModel.mReceiverNick = giftNotify.getSPresenterNick();
            giftStreamModel.mRepeatTimes = giftNotify.getIItemGroup();
            // The effect type that passed the filter above (0 or more) doubles as the gift level.
            giftStreamModel.mGiftLevel = giftNotify.getIColorEfeectType();
            giftStreamModel.mReceiverUid = giftNotify.getLPresenterUid();
            // The sender's noble level comes from a lookup by uid in Properties, not from the
            // notice itself.
            giftStreamModel.mNobleLevel = Properties.nobleLevelByUid(giftNotify.getLSenderUid());
            mGiftTimeManager.addAnimationItem(giftStreamModel);
        }
    }

    @Override
    public void showMuteUserDialog(String message) {
        if(mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, message);
        // Each call posts its own 2000 ms dismissal, so if the dialog is shown again within those
        // 2 s, the earlier timer closes the newer showing early.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2000L);
    }

    @Override
    public void addShare(int count) {

    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp h5ActivityInfo) {
        // Acts only when the notice carries helper info with a non-empty URL; otherwise the web
        // view is left as it was.
        if (h5ActivityInfo.tHelperInfo != null && ! TextUtils.isEmpty(h5ActivityInfo.tHelperInfo.sUrl)  ) {

            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            if(getH5ActivityWebview() != null) {
                // A background color of 0 is fully transparent, so the overlay shows the live view
                // beneath it.
                getH5ActivityWebview().setBackgroundColor(0);
                getH5ActivityWebview().setVisibility(View.VISIBLE);
                getH5ActivityWebview().loadUrl(h5ActivityInfo.tHelperInfo.sUrl);
            }
        }
    }

    @Override
    public void showUserInfoDialog(long uid, String name, String icon, int noble) {
        UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.getInstance(getFragmentManager());
        // The uid, name, icon and noble level are handed straight to the dialog's show method.
        dialogFragment.show(getFragmentManager(), uid, name, icon, noble);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess sendItemNotice) {
        // Only items flagged with a special effect are queued for WebP playback.
        if(getWebpAnimatorView() != null && sendItemNotice.mSpecialEffect) {
            getWebpAnimatorView().addWebpAnimation(sendItemNotice);
        }
    }

    @Override
    public void onMarkLanleVia(boolean isLandscape) {
    }

    @Override
    public void pointVideo() {

    }

    @Override
    public void startGuess(CharadesQuestionInfo info) {

    }

    @Override
    public void stopGuess() {

    }

    @Override
    public void updateGuess(CharadesRankNotice notice, boolean isOpenRank) {

    }

    @Override
    public void onGuessPartStop(CharadesRankNotice notice) {
    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Both the info and its question object must be present, because the dialog needs the word
        // from the question.
        if(info == null || info.tCharadesQuestion == null){
            L.error("showGuessTitleDialog, info == null");
            return;
        }
        GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment.getInstance(getSupportFragmentManager());
        // Passes the part number, the parts per round and the word to guess.
        dialogFragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
        dialogFragment.show(getSupportFragmentManager(), "GuessTitleDialogFragment");
    }

    /**
     * Created lazily on first use and then reused, so later calls only update its data and show it
     * again.
     */
    private NextGuessDialogFragment mNextGuessDialogFragment;
    @Override
    public void onGuessRoundStop(CharadesRankNotice notice) {

    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {
        // A null notice is logged and ignored, so no dialog appears.
        if(notice == null){
            L.error("showGuessTitleDialog, notice == null");
            return;
        }
        L.info(TAG, "showNextGuessDialog, iPart=%d", notice.iPart);
        if(mNextGuessDialogFragment == null){
            mNextGuessDialogFragment = NextGuessDialogFragment.getInstance(getSupportFragmentManager());
        }
        mNextGuessDialogFragment.setGuessData(notice);
        mNextGuessDialogFragment.show(getSupportFragmentManager(), "NextGuessDialogFragment");
        mIsNextGuessDialogShow =true;
    }

    @Override
    public void showEndGuessConfirm() {
        // This dialog cannot be cancelled; only the exit button reports to the presenter, with
        // code 1.
        LiveAlert alert = new LiveAlert.Builder(BaseLivingActivity.this).title(R.string.tips).message(R.string.exit_guess_tips_by_end_live).cancelable(false).negative(R.string.cancel).positive(R.string.exit).onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onEndLiveConfirm(1);
                    }
                }
            }
        }).create();
        alert.show();
    }

    @Override
    public void setGuess(boolean isGuess) {

    }

    @Override
    public void showEndAnchorVideoConfirm() {
        // Confirming reports code 2 to onEndLiveConfirm; cancel does nothing.
        new LiveAlert.Builder(BaseLivingActivity.this).title(R.string.tips).message(R.string.live_confirm_end_anchorlink).negative(R.string.cancel).positive(R.string.confirm).cancelable(false).onClickListener(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    if (mPresenter != null) {
                        mPresenter.onEndLiveConfirm(2);
                    }
                }
            }
        }
                ).show();
    }

    @Override
    public void showCloseLinkConfirm(int resId) {
        // The message comes from a string resource chosen by the caller, and unlike the end-live
        // alerts this one is cancelable.
        LiveAlert alert = new LiveAlert.Builder(BaseLivingActivity.this).title(R.string.tips).message(resId).cancelable(true).negative(R.string.cancel).positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onCloseLinkConfirm();
                    }
                }
            }
        }).create();
        alert.show();
    }

    @Override
    public void setLinkSelectorOn(boolean isLinkSelectorOn) {

    }

    @Override
    public void setSytaToOn(boolean isOn) {

    }

    @Override
    public void setFlashlightOn(boolean isFlashlightOn, boolean isNeedToast) {

    }

    @Override
    public void setSwitchCamera(boolean isFrontCamera) {

    }

    @Override
    public void onBeautyFragment(boolean isBeautyFragment) {

    }

    @Override
    public void onVirtualFragment(boolean isVirtualFragment) {

    }

    @Override
    public void stickerFace(boolean hasFaceFeature) {

    }

    @Override
    public void setLivingBackground(Drawable drawable) {
        // setLivingBackground and setMultiLinkLivingBackGround both draw into the same ImageView.
        if (getLivingBackground() != null) {
            getLivingBackground().setImageDrawable(drawable);
        }
    }


    @Override
    public void setMultiLinkLivingBackGround(Drawable drawable) {
        if (getLivingBackground() != null) {
            getLivingBackground().setImageDrawable(drawable);
        }
    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice notice) {
        // The guardian, noble and VIP-entry notices all go into one VIP manager and the same host
        // view. Each notice is queued only when the notice, the manager and the view are all
        // present.
        if (notice != null && mVipTimeManager != null && getVipTimeAnimatorView() != null) {
            VipStream vipStream = new VipStream(notice,BaseLivingActivity.this, getVipTimeAnimatorView());
            mVipTimeManager.addAnimationItem(vipStream);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice noticeNotice) {
        if (noticeNotice != null && mVipTimeManager != null && getVipTimeAnimatorView() != null) {
            VipStream vipStream = new VipStream(noticeNotice,BaseLivingActivity.this, getVipTimeAnimatorView());
            mVipTimeManager.addAnimationItem(vipStream);
        }
    }


    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice enterNotice) {
        if (enterNotice != null && mVipTimeManager != null && getVipTimeAnimatorView() != null) {
            VipStream vipStream = new VipStream(enterNotice,BaseLivingActivity.this, getVipTimeAnimatorView());
            mVipTimeManager.addAnimationItem(vipStream);
        }
    }

    @Override
    public void afterConfirmEndLive(int type) {

    }

    /**
     * Signal slot for the rules dialog's dismiss event; it tells the presenter the user guide has
     * closed.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed event) {
        if (event != null && mPresenter != null) {
            mPresenter.onUserGuideClose();
        }
    }

    /**
     * Signal slot for the share dialog's dismiss event; it tells the presenter the share screen
     * has closed.
     */
    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed event) {
        if (event != null && mPresenter != null) {
            mPresenter.onLivingShareClose();
        }
    }


    @Override
    public boolean pkOtherGameStarted() {
        return false;
    }


    /**
     * This uses the Properties class from com.dallevex.live.common, named in full because the
     * imported Properties is the yysdk one. Both the multi-link flag and the anchor-link switch
     * must be on.
     */
    public boolean isAnchorLinkStarted() {
        return com.dallevex.live.common.Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get();
    }

    public boolean multiLinkOtherGameStarted()
    {
        return  false;
    }

    @Override
    public void showLoginInfoFail(String message) {

        // Shares the single-alert guard with showStopAlert, so it does nothing while another such
        // alert is open.
        if(mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(BaseLivingActivity.this).title(R.string.living_start_alert_title).message(message).positive(R.string.confirm).cancelable(false).onCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mStopLiveAlert = null;
                }
            }).onClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Any click reports false to the presenter and then opens the login screen.
                    if (mPresenter != null) {
                        mPresenter.onRestartConfirm(false);   //登陆错误时回到登陆页。
                    }

                    StartActivity.login(BaseLivingActivity.this, false);
                    mStopLiveAlert = null;
                }
            }).show();
        }

    }

}
