/*
 * Base screen for a live broadcast, wiring an IBaseLivingPresenter to a set of widgets that each
 * subclass supplies through abstract getters. onActivityCreated creates the presenter, fits the
 * layout under the status bar, records the last live state and builds the timed gift and VIP
 * animation queues. onResume and onPause forward lifecycle calls to the presenter and every
 * supplied container, and onDestroy tears them down. The presenter drives the screen through the
 * IBaseLivingView callbacks, which show alerts, dialogs, countdowns and animations. User choices
 * in those alerts, and dismiss events from the event bus, are passed back to the presenter.
 */
package com.duowan.live.live.baselive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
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
import com.duowan.live.liveroom.LiveRoomBaseFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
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
import com.yy.hymedia.utils.Utils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Subclasses provide the concrete widgets and the presenter; any getter may return null for a
 * widget the subclass lacks, and the lifecycle and notice methods here check for null before using
 * it.
 */
public abstract class BaseLivingFragment extends LiveRoomBaseFragment implements IBaseLivingView, IStarShowPkInvite {
    public static final String KEY_LANDSCAPE = "live_landscape";

    private static final String TAG = "BaseLivingActivity";
    /**
     * Created by onCreatePresenter in onActivityCreated and set to null in onDestroy, so dialog
     * clicks and event slots that arrive after destruction find null and do nothing.
     */
    protected IBaseLivingPresenter mPresenter;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Non-null only while a stop, restart or login-failure alert is open; showStopAlert and
     * showLoginInfoFail skip their work while it is set, so at most one of these alerts is shown
     * at once and later messages are dropped until it clears.
     */
    private LiveAlert mStopLiveAlert;
    private MuteUserRoomDialog mMuteUserDialog;//禁言才会用到这个
    /**
     * Built in initView only if the subclass supplies a gift animation view; stays null otherwise,
     * and showGiftStream then ignores gift notices.
     */
    @Nullable
    private NewGiftTimeManager mGiftTimeManager;
    /**
     * Built in initView only if a VIP animation view exists; the guardian, noble and VIP-enter
     * handlers all queue into it and skip when it is null.
     */
    @Nullable
    private VipTimeManager mVipTimeManager;
    private boolean mIsNextGuessDialogShow;
    /**
     * Created on first use by showNextGuessDialog and reused for later rounds, with new data set
     * before each show.
     */
    @Nullable
    private NextGuessDialogFragment mNextGuessDialogFragment;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Report is sent before super runs. The presenter is created first, so it already exists when
     * initView calls onLongPublicScreen and when the subclass later uses it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Report.event("PageView/Preview", "PV/预览页");
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        mOrientationEventListener = new OrientationEventListener(mContext) {

            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
        adjustStatusBarStyle();
        initLastLiveState();
        initView();
    }

    /**
     * Each animation manager needs its host view at construction, so it is created only when the
     * matching abstract getter returns a view. The VIP manager casts mContext to Activity, so the
     * context must be an Activity.
     */
    private void initView() {
        if (getGiftTimeAnimatorView() != null) {
            mGiftTimeManager = new NewGiftTimeManager(getGiftTimeAnimatorView(), BaseApp.gContext);
            mGiftTimeManager.isFromRight(true);
        }
        if (getVipTimeAnimatorView() != null) {
            mVipTimeManager = new VipTimeManager(getVipTimeAnimatorView(), BaseApp.gContext, (Activity) mContext);
        }
        // Sizes the public message board once with a rect that covers the whole screen; later
        // calls can pass the real preview area.
        Point screenSize = Utils.screenSize(mActivity);
        onLongPublicScreen(new Rect(0, 0, screenSize.x, screenSize.y));
    }

    /**
     * The argument bundle's contents are not read; it only gates whether the state string is
     * built. The string joins channel id, sub channel id, network name, the current time and app
     * version code in a fixed bracketed format and is stored in ChannelConfig.
     */
    private void initLastLiveState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String laveState = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    LiveConfigManger.getInstance().getSid(),
                    LiveConfigManger.getInstance().getSubSid(), AppStatusReportUtil.getNetworkConnectionName(),
                    new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis())), ArkValue.versionCode());
            ChannelConfig.setLastLiveState(laveState);
        }
    }

    /**
     * 给主内容区域留出状态栏高度的顶部边距
     */
    protected void adjustStatusBarStyle() {
        int statusHeight = StatusBarHelper.getStatusBarHeight(mContext);
        if (getMainContentView() != null) {
            ViewGroup.LayoutParams params = getMainContentView().getLayoutParams();
            // Only margin-based layout params can take a top margin; other params types leave the
            // view unchanged.
            if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.topMargin = statusHeight;
                getMainContentView().setLayoutParams(marginLayoutParams);
            }
        }
        // The hook is called even when there is no main content view, so subclasses always get the
        // status bar height.
        adjustStatusBarLayout(statusHeight);
    }

    /**
     * Empty hook for subclasses that must shift other views by the status bar height in pixels.
     */
    protected void adjustStatusBarLayout(int statusHeight) {

    }

    protected abstract ImageView getLivingBackground();

    protected abstract View getMainContentView();

    protected abstract CameraLiveContainer getCameraLiveContainer();

    protected abstract TextView getTimeoutAnimationView();

    protected abstract RelativeLayout getGiftTimeAnimatorView();

    protected abstract RelativeLayout getVipTimeAnimatorView();

    protected abstract NewMessageContainer getMessageContainer();

    protected abstract AnchorInfoLandContainer getAnchorInfoContainer();

    protected abstract WebpAnimationView getWebpAnimatorView();

    protected abstract MarqueeContainer getMarqueeContainer();

    protected abstract NewNobleEffect3Container getNewNobleEffectContainer();

    protected abstract NewNobleEffectContainer getNewGuardEffectContainer();
    protected abstract BannerContainer getActivityBannerContainer();
    protected abstract OnTvContainer getOnTvContainer();
    protected abstract KiwiWeb getH5ActivityWebview();
    protected abstract LotteryContainer getLotteryContainer();

    protected abstract TextView getLiveTimeView();
    protected abstract ComponentIconContainer getComponentIconContainer();

    /**
     * onCreatePresenter may return null, in which case every presenter callback in this class is
     * skipped.
     */
    private void initPresenter() {
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    protected abstract IBaseLivingPresenter onCreatePresenter();

    /**
     * Presenter teardown comes before the animation managers are cleaned and the WebP view closed;
     * ChannelConfig.liveEnd runs last and is reached even when no presenter was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mGiftTimeManager != null) {
            mGiftTimeManager.clean();
        }
        if (mVipTimeManager != null) {
            mVipTimeManager.clean();
        }

        if (getWebpAnimatorView() != null) {
            getWebpAnimatorView().close();
        }

        ChannelConfig.liveEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Keeps the display on while the live screen is in front; onPause clears the same flag, so
        // the two must stay paired.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        if(getOnTvContainer() != null){
            getOnTvContainer().onResume();
        }
        if(getLotteryContainer() != null){
            getLotteryContainer().onResume();
        }
        if(getComponentIconContainer() != null){
            getComponentIconContainer().onResume();
        }
        // The navigation bar is hidden again on each resume.
        StatusBarHelper.hideNavigationBar(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        // The OnTv container is paused with pause() rather than onPause(), unlike the others.
        if(getOnTvContainer() != null){
            getOnTvContainer().pause();
        }
        if(getLotteryContainer() != null){
            getLotteryContainer().onPause();
        }
        if(getComponentIconContainer() != null){
            getComponentIconContainer().onPause();
        }
    }

    /**
     * Lets the presenter react, but always returns false whatever the presenter does.
     */
    @Override
    public boolean onBackPressed() {
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        }
        return false;
    }


    @Override
    public void onParamError() {
        // After the toast, the EndLiving event is posted so the live room closes.
        ToastUtil.showToast("参数错误");
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void switchPrepareView(boolean isPrepare) {

    }

    @Override
    public void onLongPublicScreen(Rect previewRect) {
        /**
         * 根据长公屏开关、连屏/星秀PK状态及预览区域设置公屏高度。
         * 预览区域为空或未开启连屏/星秀PK时使用默认高度。
         */
        if (getMessageContainer() != null) {
            // When the long public screen setting for the current game is on, heightPx keeps -1,
            // the value of ViewGroup.LayoutParams.MATCH_PARENT, so the board fills its parent.
            boolean sWidth = ChannelConfig.getLongPublicScreenOn(LiveConfigManger.getInstance().getGameId());
            int heightPx = -1;
            if (!sWidth) {
                if ((FunSwitch.i().anchorLink.get() || Properties.openStarShowPk.get()) && !previewRect.isEmpty()) {
                    /**
                     * 连屏/星秀PK时公屏填充预览区域下方的空间
                     */
                    int height = mActivity.getWindow().getDecorView().getHeight();
                    // Example at density 3: decor height 1920, preview bottom 1200, 66dp = 198 px,
                    // giving 1920 - 1200 - 198 = 522 px. With the full-screen rect from initView,
                    // bottom equals screen height, so the result is usually under 100.
                    heightPx = height - previewRect.bottom - SystemUI.dpToPx(66.0F);
                    // The 100 here is raw pixels, not dp; anything smaller, including negative
                    // values, falls back to 250dp (750 px at density 3).
                    if (heightPx < 100) {
                        heightPx = SystemUI.dpToPx(250.0F);
                    }
                    L.info("height = " + heightPx + " previewRect" + previewRect.toString());
                } else {
                    heightPx = SystemUI.dpToPx(212.0F);
                }
            }
            // The container's existing layout params are reused and only their height changes.
            ViewGroup.LayoutParams params = getMessageContainer().getLayoutParams();
            params.height = heightPx;
            getMessageContainer().setLayoutParams(params);
            L.info("onLongPublicScreen " + sWidth + " set height = " + heightPx);
        }
    }

    @Override
    public void onUidInvalid() {
        // The alert cannot be cancelled, so the user must press confirm, which opens login and
        // finishes the host activity.
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.uid_is_invalid_no_live)
                .cancelable(false)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(mActivity, false);
                            if(mActivity != null) {
                                mActivity.finish();
                            }
                        }
                    }
                })
                .create();
        alert.show();
    }

    /**
     * Empty default implementations of view callbacks; a subclass that needs one must override it.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> mComponentList) {

    }

    @Override
    public void showProgress(String message, boolean cancelable, boolean isMainGameLive) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showMessageUnreadNumber(boolean isShow, int nUnReadNum) {

    }

    @Override
    public void updateMoreRedPoint() {

    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> mComponentList) {

    }

    @Override
    public void showLivingShare() {
        // Uses the fragment's own manager, while the feedback and guess dialogs below use the host
        // activity's support manager.
        LivingShareDialogFragment fragment = LivingShareDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager(), "LivingShareDialogFragment");
    }

    @Override
    public void showLivingShareTips() {

    }

    @Override
    public void liveEnd(long liveId, long tid, long sid, String liveName, int onlineUser, int time) {
        L.info(LiveConstants.TAG, "liveEnd");
        // The end-of-live page and stored counters are updated only when logged in; the EndLiving
        // event is posted in both cases.
        if (YY.isLogined()) {
            final String liveShot = getLiveShot(mActivity);
            LivingEndParam liveEndInfo = new LivingEndParam();
            liveEndInfo.setLiveId(liveId);
            liveEndInfo.setTid(tid);
            liveEndInfo.setSid(sid);
            liveEndInfo.setLiveName(liveName);
            liveEndInfo.setAttendance(onlineUser);
            // time is in milliseconds and the end page takes seconds, e.g. 3,723,000 ms becomes
            // 3723; integer division drops any remaining milliseconds.
            liveEndInfo.setLiveTime(time / 1000);
            // getLiveShot returns "" when there is no avatar bitmap or the write fails, and that
            // empty name is passed on as is.
            liveEndInfo.setLiveShotFile(liveShot);
            liveEndInfo.setShareCount(0);
            StartActivity.livingEnd(mActivity, liveEndInfo);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            // Unlike the end page, the stored last live time keeps the raw millisecond value.
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {
        // Notices that arrive while the fragment is not visible are dropped, not queued.
        if (!isVisible()) {
            return;
        }
        // A negative colour effect type means no timed gift animation; zero and above become the
        // item's gift level.
        if (notify.getIColorEfeectType() >= 0 && mGiftTimeManager != null) {
            GiftAnimationItem item = new GiftAnimationItem();
            item.mSenderUid = notify.getLSenderUid();
            item.mGiftCount = notify.getIItemCount();
            item.mGiftCountByGroup = notify.getIItemCountByGroup();
            item.mGiftId = notify.getIItemType();
            item.mSenderNick = notify.getSSenderNick();
            item.mSenderAvatar = notify.getSSenderIcon();
            item.mReceiverNick = notify.getSPresenterNick();
            item.mRepeatTimes = notify.getIItemGroup();
            item.mGiftLevel = notify.getIColorEfeectType();
            item.mReceiverUid = notify.getLPresenterUid();
            // Noble level is looked up by sender uid at queue time rather than taken from the
            // notice.
            item.mNobleLevel = Properties.nobleLevelByUid(notify.getLSenderUid());
            mGiftTimeManager.addAnimationItem(item);
        }
    }

    @Override
    public void backToChannelSetting(String msg) {
        StartActivity.goLive(mContext, msg);
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void setLiveTime(int liveTimeMilliSecondes) {
        if (getLiveTimeView() != null) {
            // The raw millisecond count is passed straight to the time formatter.
            getLiveTimeView().setText(TimeUtil.parseTimeHMSWithGMT(liveTimeMilliSecondes));
        }
    }

    @Override
    public void showControlContainer(boolean isShow) {

    }

    /**
     * Writes the current avatar bitmap to app-private storage and returns the file name. Each call
     * overwrites the same file. It returns "" when there is no bitmap or the write fails.
     */
    private String getLiveShot(Activity activity) {
        String filename = "";

        Bitmap liveshotBitmap = Properties.avatar.get();
        if (liveshotBitmap == null) {
            return "";
        }

        filename = "liveshot.png";
        try {
            // openFileOutput writes to the app's private files directory; the stream is closed in
            // finally even when compress throws.
            FileOutputStream fout = mActivity.openFileOutput(filename,
                    Context.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality argument of 0 has no effect on the output.
                liveshotBitmap.compress(Bitmap.CompressFormat.PNG, 0, fout);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return filename;
    }

    @Override
    public void toggleMessageBoard(boolean isShow) {

    }

    @Override
    public void showUserGuide() {
        RulesDialogFragment fragment = RulesDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    @Override
    public void showFeedbackFragment() {
        FeedbackDialogFragment fragment = FeedbackDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        fragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    @Override
    public void startTimeoutAnimation() {
        if (getTimeoutAnimationView() != null) {
            getTimeoutAnimationView().setVisibility(View.VISIBLE);
            // Starts a three-step countdown that shows 3, 2 and 1.
            startTimeoutAnimationImpl(3);
        }

    }

    /**
     * Each step shows the number, plays the animation and, when it ends, calls itself with one
     * less. With 3 this shows 3, 2, 1, then at 0 hides the view and tells the presenter the
     * countdown finished.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout <= 0) {
            getTimeoutAnimationView().setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.onStartTimeoutAnimationEnd();
            }
        } else {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
            getTimeoutAnimationView().setText(String.valueOf(timeout));
            getTimeoutAnimationView().startAnimation(anim);
            // The listener is set after startAnimation, which still works because the end callback
            // fires later.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The next step is posted to the UI thread because it changes view text and
                    // visibility.
                    mActivity.runOnUiThread(new Runnable() {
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
    }

    @Override
    public void showGiftStreamTips(boolean isShow) {

    }

    @Override
    public void showShareDialog(String sContent, final int resultId) {
        if (mPresenter != null && mPresenter.isLandScreen()) {
        }
    }

    @Override
    public void showEndLiveConfirm(String msg, boolean closeAble) {
        // Positive sends end type 0; showEndGuessConfirm sends 1 and showEndAnchorVideoConfirm
        // sends 2, so the presenter can tell which confirmation ended the live.
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(msg)
                .cancelable(closeAble)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.onEndLiveConfirm(0);
                            }
                        }
                    }
                })
                .create();
        // The cancel button is added after create and only when the alert may be dismissed.
        if (closeAble) {
            alert.setNegativeButton(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void showKickOtherConfirm(String msg) {
        // Shares showStopAlert with showRestartLiveConfirm; only the right button text differs,
        // and both report through onRestartConfirm.
        showStopAlert(R.string.living_start_return, R.string.confirm, msg);
    }

    @Override
    public void showRestartLiveConfirm(String msg) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, msg);
    }


    /**
     * leftStrId labels the negative button and rightStrId the positive one; positive reports true,
     * negative false, and either click clears mStopLiveAlert so a later alert can appear.
     */
    private void showStopAlert(int leftStrId, int rightStrId, String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(msg)
                    .negative(leftStrId)
                    .positive(rightStrId)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Clearing the field on cancel keeps the one-alert guard from blocking
                            // every later alert.
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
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
                    })
                    .show();
        }
    }

    @Override
    public void showLoginInfoFail(String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(msg)
                    .positive(R.string.confirm)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        // Any click reports false to the presenter and then opens the login
                        // screen.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mPresenter != null) {
                                mPresenter.onRestartConfirm(false);
                            }
                            StartActivity.login(mActivity, false);
                            mStopLiveAlert = null;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void videoUpLinkLossRateInfo(int packetLostPercent) {

    }

    @Override
    public void setOnlineUser(final int onLiveUser) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showMuiscDialogFragment() {

    }

    @Override
    public boolean isMusicPlaying() {
        return false;
    }

    @Override
    public void stopMusic() {
    }

    @Override
    public void startGuess(CharadesQuestionInfo info) {
    }

    @Override
    public void stopGuess() {
    }

    @Override
    public boolean pkOtherGameStarted() {
        return false;
    }

    public boolean multiLinkOtherGameStarted() {
        return false;
    }

    /**
     * @return 是否处于主播连屏中
     */
    public boolean isAnchorLinkStarted() {
        // True only when both the multi-link flag and the anchor link switch are on.
        return com.dallevex.live.common.Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get();
    }

    @Override
    public void updateGuess(CharadesRankNotice notice, boolean isPartStop) {
    }

    @Override
    public void onGuessPartStop(CharadesRankNotice notice) {

    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Needs both the question info and its question; otherwise it only logs an error and shows
        // nothing.
        if (info != null && info.tCharadesQuestion != null) {
            final GuessTitleDialogFragment fragment = GuessTitleDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
            fragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
            fragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "GuessTitleDialogFragment");
        } else {
            L.error("showGuessTitleDialog, info == null");
        }
    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice notice) {

    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {
        // A null notice is logged and ignored.
        if (notice == null) {
            L.error("showGuessTitleDialog, notice == null");
            return;
        }
        L.info(TAG, "showNextGuessDialog, iPart=%d", notice.iPart);
        if (mNextGuessDialogFragment == null) {
            // The instance is built once and reused, so data from an earlier round is replaced by
            // setGuessData before each show.
            mNextGuessDialogFragment = NextGuessDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        }
        mNextGuessDialogFragment.setGuessData(notice);
        mNextGuessDialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "NextGuessDialogFragment");
        mIsNextGuessDialogShow = true;
    }

    @Override
    public void showEndGuessConfirm() {
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.exit_guess_tips_by_end_live)
                .cancelable(false)
                .negative(R.string.cancel)
                .positive(R.string.exit)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the exit button acts; cancel just closes the alert.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.onEndLiveConfirm(1);
                            }
                        }
                    }
                })
                .create();
        alert.show();
    }

    @Override
    public void setGuess(boolean isGuess) {
    }

    @Override
    public void showEndAnchorVideoConfirm() {
        // Built and shown in one chain with no reference kept, so it cannot be dismissed from
        // code.
        new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.live_confirm_end_anchorlink)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.onEndLiveConfirm(2);
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public void showCloseLinkConfirm(int resId) {
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(resId)
                .cancelable(true)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only confirm reaches the presenter; cancel, back or outside touch close
                        // the alert without a callback.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.onCloseLinkConfirm();
                            }
                        }
                    }
                })
                .create();
        alert.show();
    }

    @Override
    public void setLinkSelectorOn(boolean on) {

    }

    @Override
    public void setSytaToOn(boolean on) {

    }

    @Override
    public void setFlashlightOn(boolean isFlashlightOn, boolean saveState) {

    }

    @Override
    public void setSwitchCamera(boolean isFrontCamera) {
    }

    @Override
    public void onBeautyFragment(boolean show) {

    }

    @Override
    public void onVirtualFragment(boolean show) {
    }

    @Override
    public void stickerFace(boolean hasFace) {
    }

    @Override
    public void addShare(int sharePeopleNum) {

    }

    @Override
    public void afterConfirmEndLive(int endType) {

    }

    /**
     * The background is not drawn here; it is posted as a SetLivingBackground event, and the
     * multi-link variant below posts the same event.
     */
    @Override
    public void setLivingBackground(Drawable drawable) {
        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(drawable));
    }

    @Override
    public void setMultiLinkLivingBackGround(Drawable drawable) {
        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(drawable));
    }

    /**
     * Guardian, noble and VIP-enter notices all become VipStream items in the same VIP queue, so
     * they play one after another on the same view.
     */
    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice notice) {
        if (notice != null && mVipTimeManager != null) {
            if (getVipTimeAnimatorView() != null) {
                VipStream item = new VipStream(notice, mContext, getVipTimeAnimatorView());
                mVipTimeManager.addAnimationItem(item);
            }
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice nobleNotice) {
        if (nobleNotice != null && mVipTimeManager != null) {
            if (getVipTimeAnimatorView() != null) {
                VipStream item = new VipStream(nobleNotice, mContext, getVipTimeAnimatorView());
                mVipTimeManager.addAnimationItem(item);
            }
        }
    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotify) {
        if (getWebpAnimatorView() != null) {
            // Only gifts flagged with a special effect get the WebP animation; others are ignored
            // here.
            if(giftNotify.mSpecialEffect) {
                getWebpAnimatorView().addWebpAnimation(giftNotify);
            }
        }
    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice msg) {
        if (msg != null && mVipTimeManager != null) {
            if (getVipTimeAnimatorView() != null) {
                VipStream item = new VipStream(msg, mContext, getVipTimeAnimatorView());
                mVipTimeManager.addAnimationItem(item);
            }
        }
    }

    @Override
    public void onMarkLanleVia(final boolean isSuccess) {
    }

    @Override
    public void pointVideo() {
    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp info) {
        // Acts only when the helper URL is non-empty; the webview is made transparent and visible
        // before loading so the page overlays the live view.
        if (info.tHelperInfo != null && !TextUtils.isEmpty(info.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            if (getH5ActivityWebview() != null) {
                getH5ActivityWebview().setBackgroundColor(Color.TRANSPARENT);
                getH5ActivityWebview().setVisibility(View.VISIBLE);
                getH5ActivityWebview().loadUrl(info.tHelperInfo.sUrl);
            }
        }
    }

    /**
     * Event bus slot for the rules dialog dismissal; it tells the presenter the user guide shown
     * by showUserGuide was closed.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed resp) {
        if (resp != null && mPresenter != null) {
            mPresenter.onUserGuideClose();
        }
    }

    /**
     * Event bus slot for the share dialog dismissal, pairing with showLivingShare so the presenter
     * learns the share view closed.
     */
    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed resp) {
        if (resp != null && mPresenter != null) {
            mPresenter.onLivingShareClose();
        }
    }

    @Override
    public void showUserInfoDialog(long uid, String nick, String icon, int nobleLevel) {
        UserInfoDialogFragment fragment = UserInfoDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager(), uid, nick, icon, nobleLevel);
    }

    @Override
    public void showMuteUserDialog(String sTips) {
        // The mute dialog is built once and reused for later notices.
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, sTips);
        // The dialog closes itself after 2000 ms; dismissAllowingStateLoss lets this work even if
        // the fragment state was already saved.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2000);
    }


}
