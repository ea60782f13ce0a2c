/*
 * Runs the streamer's broadcast screen, both the pre-live preparation page (live name, channel
 * type, location, camera and flash) and the live page (tool buttons, gift and VIP animations,
 * network status, guessing and link dialogs). It implements ILivingView for a LivingPresenter
 * built in init; user actions go to the presenter, and the presenter calls back into the view
 * methods here. onCreate must first fix the orientation from the intent, then build the presenter
 * and views, then pad for the status bar. Lifecycle calls are forwarded to the presenter and the
 * child containers, and IASlot methods react to dismissal and upgrade events.
 */
package com.duowan.live.live.living;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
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
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.GiftTimeManager;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.LocationPresenter;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.MuteUserRoomDialog;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.ChannelTypeList;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.duowan.live.live.living.anchorlink.AnchorLinkManager;
import com.duowan.live.live.living.anchorlink.LivingBottomLayout;
import com.duowan.live.live.living.anchorlink.LivingMainLayout;
import com.duowan.live.live.living.banner.BannerContainer;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.giftlist.GiftListDialogFragment;
import com.duowan.live.live.living.giftvote.GiftVoteContainer;
import com.duowan.live.live.living.guess.GuessTitleDialogFragment;
import com.duowan.live.live.living.guess.StartGuessDialogFragment;
import com.duowan.live.live.living.h5fun.LandH5FunDialogFragment;
import com.duowan.live.live.living.sytato.SytaToContainer;
import com.duowan.live.live.living.linkvideo.LinkVideoContainer;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.messageboard.MessageContainer;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.settingboard.SettingBoardDialogFragment;
import com.duowan.live.live.living.share.LandShareDialogFragment;
import com.duowan.live.live.living.share.LivingShareDialogFragment;
import com.duowan.live.live.living.lanlevia.LanleViaPopFragment;
import com.duowan.live.live.living.widget.FeedbackDialogFragment;
import com.duowan.live.live.living.widget.NetstatView;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.upgrade.UpgradeDialog;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import app.util2.IoUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The annotation ties this activity to its landscape-living layout resource; the ArkView fields
 * below are used through get() to reach the views in that layout.
 */
@IAActivity(R.layout.activity_land_living)
public class LivingLandActivity extends BaseActivity implements ILivingView, View.OnClickListener {
    /**
     * Intent extra that selects landscape live; when extras are absent the activity stays in
     * portrait mode.
     */
    public static final String KEY_LANDSCAPE = "live_landscape";
    public static final String TAG = "LivingLandActivity";
    /**
     * Read once in onCreate and then used for the requested orientation, the wrong-orientation
     * hint, the hint icon, whether gift webp effects play, and whether a channel change needs a
     * restart.
     */
    private boolean mIsLandscape = false;

    /**
     * Created in init and set to null in onDestroy, which is why dialog callbacks that can fire
     * late check it for null before use.
     */
    private ILivingPresenter mLivingPresenter;
    /**
     * Created lazily on the first rank-button click and reused for later clicks.
     */
    private GiftListDialogFragment mGiftListDialogFragment;
    /**
     * Created lazily on the first "more" click; the presenter is handed to it again before every
     * show.
     */
    private SettingBoardDialogFragment mSettingBoardDialogFragment;

    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<ImageView> mIvBack;
    private ArkView<SytaToContainer> mSytatoContainer;
    private ArkView<MessageContainer> mMessageContainer;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<LinkVideoContainer> mLinkVideoContainer;
    private ArkView<WebpView> mGiftAnimator;
    private ArkView<LivingMainLayout> mMain;
    private ArkView<View> mNetstateArea;
    private ArkView<TextView> mStop;
    private ArkView<TextView> mBadNetworkTips;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<TextView> mTvLivingPerformanceTips;
    private ArkView<TextView> mTvLocation;
    private ArkView<TextView> mTvLiveTime;
    private ArkView<TextView> mTvLoading;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<View> mNoNetworkTips;
    private ArkView<CameraLiveContainer> mCameraLiveContainer;
    private ArkView<NetstatView> mNetstate;
    private ArkView<ImageView> mIvCameraSwitch;
    private ArkView<ImageView> mIvFlashLight;
    /**
     * Non-null only while the restart or kick-other alert is open, so showStopAlert never stacks a
     * second one.
     */
    private LiveAlert mStopLiveAlert;

    private ArkView<LinearLayout> mLlSytatoPointer;

    private ArkView<ViewFlipper> mVfPrepareContainer;
    private ArkView<LinearLayout> mLlMainContent;
    private ArkView<RelativeLayout> mRlPreview;
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<EditText> mEtLiveName;
    private ArkView<Button> mBtnStartLive;
    private ArkView<TextView> mTvChooseChannelType;
    /**
     * Channel-type list shown as child 1 of mVfPrepareContainer; child 0 is the main preparation
     * page.
     */
    private ArkView<ChannelTypeList> mCommonListBlock;
    private ArkView<TextView> mTvChannelShare;
    // top view
    private ArkView<RelativeLayout> mRlTop;
    private ArkView<LivingBottomLayout> mBottomLayout;
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnCloseAnchorLink;
    /**
     * Hint image shown after the device has been held across the live orientation for a while; the
     * timer is in mOrientationInvalidTimer.
     */
    private ArkView<ImageView> mOrientationInvalidView;
    /**
     * Both queues are created in initView and cleaned in onDestroy; the show* callbacks skip work
     * while they are still null.
     */
    private GiftTimeManager mGiftTimeManager;
    private VipTimeManager mVipTimeManager;
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<LinearLayout> mLlPointCdPop;
    private ArkView<LinearLayout> mLlPointResultPop;
    private ArkView<TextView> mTvPointCdTip;
    private ArkView<TextView> mTvPointResult;
    private ArkView<TextView> mTvPointResultTip;
    private ArkView<LinearLayout> mLlSharePopTip;
    /**
     * Created in onCreate, enabled in onResume and disabled in onPause, so the orientation hint is
     * only tracked while the screen is in the foreground.
     */
    private OrientationEventListener mOrientationEventListener;
    private ArkView<TextView> mTvShareCountAnim;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;
    private ArkView<ImageView> mIvComponentPotint;

    @Override
    public void onUidInvalid() {
        // Non-cancelable alert with only a confirm button; confirming opens login and finishes
        // this activity, so live cannot continue with an invalid uid.
        LiveAlert.Builder builder = new LiveAlert.Builder(this);
        LiveAlert alert = builder.title(R.string.tips).message(R.string.uid_is_invalid_no_live).cancelable(false)
                .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(LivingLandActivity.this, false);
                            finish();
                        }
                    }
                }).create();
        alert.show();
    }

    /**
     * Takes an OrientationEventListener angle in degrees (0 to 359) and decides whether the device
     * is turned across the live orientation. In landscape, the hint is due near 0/360 or 180 (held
     * upright or upside down); in portrait, near 90 or 270 (held sideways). Each range allows 10
     * degrees either side, inclusive.
     */
    private void setOrientationInvalidViewVisibility(int orientation) {
        boolean needToShow = false;
        if (mOrientationInvalidView.get() != null) {
            // the device is held across the live orientation: show the hint after a delay
            if (mIsLandscape) {
                // Example: landscape live at angle 5 falls in the first range, so the timer is
                // posted; at angle 45 no range matches and the hint is hidden.
                if (0 <= orientation && orientation <= 10) {
                    needToShow = true;
                } else if (350 <= orientation && orientation <= 360) {
                    needToShow = true;
                } else if (170 <= orientation && orientation <= 190) {
                    needToShow = true;
                } else {
                    needToShow = false;
                }
            } else {
                if (80 <= orientation && orientation <= 100) {
                    needToShow = true;
                } else if (260 <= orientation && orientation <= 280) {
                    needToShow = true;
                } else {
                    needToShow = false;
                }
            }

            // The hint only appears after 60 seconds in a mismatching position; any matching angle
            // posts the timer again. Moving out of range removes every pending post of the
            // runnable and hides the hint at once.
            if (needToShow) {
                BaseApp.gMainHandler.postDelayed(mOrientationInvalidTimer, 60000l);
            } else {
                BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                mOrientationInvalidView.get().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks the system status-bar height up by resource name; if the resource is not found the
     * result is 0, and the top margins set by adjustStatusBarStyle become 0 as well.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Makes the status bar translucent so the window draws under it, then pushes the main content,
     * the preview and the title bar down by the status-bar height so they are not covered. Each
     * margin is set only when the view's layout params match the parent type the cast needs; other
     * views are left unchanged. Finally, a tint view is enabled behind the status bar with the
     * given ARGB color.
     */
    private void adjustStatusBarStyle() {
        setStatusBarTranslucent(true);
        int statusBarHeight = getStatusBarHeight();

        ViewGroup.LayoutParams contentLayoutParams = mLlMainContent.get().getLayoutParams();
        if (contentLayoutParams != null && contentLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayoutParams;
            lp.topMargin = statusBarHeight;
            mLlMainContent.get().setLayoutParams(lp);
        }
        ViewGroup.LayoutParams previewLayoutParams = mRlPreview.get().getLayoutParams();
        if (previewLayoutParams != null && previewLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewLayoutParams;
            lp.topMargin = statusBarHeight;
            mRlPreview.get().setLayoutParams(lp);
        }
        ViewGroup.LayoutParams titleLayoutParams = mCustomTitleBar.get().getLayoutParams();
        if (titleLayoutParams != null && titleLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayoutParams;
            lp.topMargin = statusBarHeight;
            mCustomTitleBar.get().setLayoutParams(lp);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#20000000"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            mIsLandscape = getIntent().getExtras().getBoolean(KEY_LANDSCAPE);
        }
        // The orientation is requested before super.onCreate, so the base-class setup already runs
        // with the landscape request in place; the request is skipped when it is already
        // landscape.
        if (mIsLandscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // The listener is created here but only starts reporting once onResume enables it.
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN (device lying flat), so any
                // pending hint is cancelled and the hint is hidden, not treated as a mismatch.
                if (orientation == -1) {
                    BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                    mOrientationInvalidView.get().setVisibility(View.GONE);
                } else {
                    setOrientationInvalidViewVisibility(orientation);
                }
            }
        };
        // init builds the presenter and the views, so it has to run before adjustStatusBarStyle,
        // which changes those views' layout params.
        init(savedInstanceState);

        adjustStatusBarStyle();

        // Stores a status string built from the intent extras.
        initLastLiveState();
    }

    @Override
    protected void onResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 主界面页面常亮
        // The presenter is resumed first, then each child container in turn.
        super.onResume();
        if (mLivingPresenter != null) {
            mLivingPresenter.onResume();
        }
        mCameraLiveContainer.get().onResume();
        mMessageContainer.get().onResume();
        mAnchorInfoContainer.get().onResume();
        mGiftAnimator.get().onResume();
        mSytatoContainer.get().onResume();
        mLinkVideoContainer.get().onResume();
        mMusicContainer.get().onResume();
        mActivityBannerContainer.get().onResume();
        mMarqueeContainer.get().onResume();
        mNewNobleEffectContainer.get().onResume();

        // onRequestShowUpgradeDialog resets the flag after showing the dialog, so the later check
        // only shows it again if the flag was set again in between.
        if (Properties.showUpgradeDialog.get()) {
            onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
        }
        LIVE.showForceUpgradeIfNeed(this);

        if (Properties.showUpgradeDialog.get()) {
            onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
        }

        // Orientation tracking starts only once the screen is fully resumed.
        mOrientationEventListener.enable();
    }

    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 移除
        // The presenter is paused before super.onPause, and the child containers after it.
        if (mLivingPresenter != null) {
            mLivingPresenter.onPause();
        }
        super.onPause();
        mMessageContainer.get().onPause();
        mAnchorInfoContainer.get().onPause();
        mGiftAnimator.get().onPause();
        mSytatoContainer.get().onPause();
        mLinkVideoContainer.get().onPause();
        mMusicContainer.get().onPause();
        mActivityBannerContainer.get().onPause();
        mMarqueeContainer.get().onPause();
        mNewNobleEffectContainer.get().onPause();
        mOrientationEventListener.disable();
    }

    @Override
    public void onDestroy() {
        // Pending hint posts are removed first, so the timer cannot touch the hint view after the
        // activity is gone.
        BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
        mGiftTimeManager.clean();
        mVipTimeManager.clean();
        mGiftAnimator.get().close();
        // Setting the presenter to null makes later dialog and slot callbacks that check for null
        // skip it.
        if (mLivingPresenter != null) {
            mLivingPresenter.onDestroy();
            mLivingPresenter = null;
        }
        mGiftVoteContainer.onDestroy();
        if (mAnchorLinkManager != null) {
            mAnchorLinkManager.onDestroy();
            mAnchorLinkManager = null;
        }
        // ChannelConfig.liveEnd() runs before super.onDestroy, once the presenter and link manager
        // are released.
        ChannelConfig.liveEnd();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "onSaveInstanceState");
    }

    private void init(Bundle saveInstanceState) {
        // The presenter is created only if it does not exist yet; onCreate and the config parse
        // from the intent extras then run on it.
        if (mLivingPresenter == null) {
            mLivingPresenter = new LivingPresenter(this);
        }
        mLivingPresenter.onCreate();
        mLivingPresenter.parseAndSetLiveConfig(getIntent().getExtras());
        // Live step 1 is the preview step (setFlashlightOn reports "Preview" events for the same
        // value), so location permission and lookup start only on the preparation page.
        if (mLivingPresenter.getLiveConfig().getLiveStep() == 1) {
            mLocationPresenter.onCreate();
            mLocationPresenter.getLocationPermisson();
        }
        // initView has to run after the presenter exists, because it hands mLivingPresenter to the
        // music container.
        initView();

        LivingParams livingParams = mLivingPresenter.getLiveConfig().getLivingParams();
        // The gift-vote overlay is sized from the configured video resolution and scaled by the
        // user's system font scale.
        mGiftVoteContainer.setVideoSize(livingParams.getVideoWidth(), livingParams.getVideoHeight());
        mGiftVoteContainer.setFontScale(getResources().getConfiguration().fontScale);

        // The anchor-link manager is attached to the top layout and created last, after the views
        // are wired.
        mAnchorLinkManager = new AnchorLinkManager(this, mRlTop.get());
        mAnchorLinkManager.onCreate();
    }

    private void initView() {

        // The stop label behaves exactly like the back key.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Gift streams and VIP streams each get their own animation area and queue.
        mGiftTimeManager = new GiftTimeManager(false, mGiftTimeAnimator.get(), BaseApp.gContext, this);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, this);

        // The hint icon matches the live orientation, and the hint starts hidden until the timer
        // shows it.
        mOrientationInvalidView.get()
                .setImageResource(mIsLandscape ? R.drawable.icon_orientation_invalid_landscape
                        : R.drawable.icon_orientation_invalid_portrait);
        mOrientationInvalidView.get().setVisibility(View.GONE);

        mBtnToolRank.setOnClickListener(this);
        mBtnToolInteractive.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        // The message button appears only when the imEnable property is set.
        mBtnToolMessage.setVisibility(Properties.imEnable.get() ? View.VISIBLE : View.GONE);

        // Each touch on the main layout goes first to the camera container; only when it reports
        // an ongoing link is the same event passed to the anchor-link manager.
        mMain.get().setOnTouchEvent(new LivingMainLayout.OnTouchEvent() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                boolean isInLink = mCameraLiveContainer.get().dealTouchEvent(event);
                if (isInLink && mAnchorLinkManager != null) {
                    mAnchorLinkManager.onTouchLinking(event);
                }
            }
        });

        // Jump requests from the activity web view open the H5 fun dialog, with the jump params
        // used as its URL.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String action, String params) {
                showH5Fun(params);
            }
        });

        // showComponent disables the tool buttons, and these pop-hide callbacks turn them all back
        // on.
        mBottomLayout.get().setListener(new LivingBottomLayout.Listener() {
            @Override
            public void onSytaToPopHide() {
                setToolBtnsEnable(true, true);
            }

            @Override
            public void onHitCallPopHide() {
                setToolBtnsEnable(true, true);
            }
        });

        mBtnStartLive.setOnClickListener(this);
        // Back on the title bar (shown over the channel-type list) also returns the flipper to the
        // preparation page.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                mVfPrepareContainer.get().setDisplayedChild(0);
            }
        });


        mIvBack.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mIvFlashLight.setOnClickListener(this);
        mIvCameraSwitch.setOnClickListener(this);

        mTvChannelShare.setOnClickListener(this);
        mTvChooseChannelType.get().setOnClickListener(this);
        // Shows the stored game name, or the "no label" text when none has been chosen.
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        if ( StringUtils.isNullOrEmpty(channelType.getGameName())) {
            mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
        } else {
            mTvChooseChannelType.get().setText(channelType.getGameName());
        }
        // The last live name is stored per uid; a non-empty name marks the start button as
        // selected.
        String liveName =  ChannelConfig.getLastLiveName(Properties.uid.get());
        if (!StringUtils.isNullOrEmpty(liveName)) {
            mBtnStartLive.get().setSelected(true);
        }
        mEtLiveName.get().setText(liveName);
        // Every edit is saved at once, trimmed. Example: "  abc " is stored as "abc" and selects
        // the start button, while an all-space text is stored as "" and deselects it. startLive
        // reads this stored value, not the EditText.
        mEtLiveName.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().trim().length() == 0) {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), "");
                    mBtnStartLive.get().setSelected(false);
                } else {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), s.toString().trim());
                    mBtnStartLive.get().setSelected(true);
                }
            }
        });
        // The listener is set before refresh so the first list results already reach it.
        mCommonListBlock.get().setListener(mChannelTypeListListener);
        mCommonListBlock.get().refresh();

        // Shows the city from an earlier successful fix right away, before any new location
        // request finishes.
        BDLocation bdLocation = LocationBDUtil.getInstance().getLocation();
        if (LocationBDUtil.isSuccess(bdLocation)) {
            mTvLocation.get().setText(LocationBDUtil.getCity(bdLocation));
        }

        //横屏音乐面板
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The music panel takes half the screen width, for example 960 px on a 1920 px wide
        // screen.
        mMusicContainer.get().getLayoutParams().width = screenWidth / 2;
        mMusicContainer.get().setLayoutParams(mMusicContainer.get().getLayoutParams());
        // The music button is hidden when the enableSdk property is set.
        mBtnToolMusic.setVisibility(Properties.enableSdk.get() ? View.GONE : View.VISIBLE);
        mMusicContainer.get().setLivingPresenter(mLivingPresenter);
    }

    /**
     * The interactive button has its own flag so it can be set apart from rank, more, music and
     * message.
     */
    private void setToolBtnsEnable(boolean isEnable, boolean interEnable) {
        mBtnToolRank.get().setEnabled(isEnable);
        mBtnToolInteractive.get().setEnabled(interEnable);
        mBtnToolMore.get().setEnabled(isEnable);
        mBtnToolMusic.get().setEnabled(isEnable);
        mBtnToolMessage.get().setEnabled(isEnable);
    }

    /**
     * Turns time since the last mark into the remaining 5-minute (300000 ms) cooldown text. Whole
     * minutes are shown from one minute up, otherwise whole seconds, with integer division.
     * Example: 100000 ms elapsed leaves 200000 ms, shown as 3 minutes; 250000 ms leaves 50000 ms,
     * shown as 50 seconds; over 300000 ms gives "".
     */
    private String cdTime(long duration) {
        String strTime = "";
        if (duration > 300000L) {
            strTime = "";
        } else {
            duration = 300000L - duration;
            if (duration >= 60 * 1000) {
                strTime = getString(R.string.x_minutes, duration / (60 * 1000));
            } else {
                strTime = getString(R.string.x_seconds, duration / 1000);
            }
        }
        return strTime;
    }

    private void showPointCoolTimeTip(String strTime) {
        String tip = getString(R.string.video_point_cool_down_tip, strTime);
        ArkToast.show(tip);
    }

    /**
     * Shows a tip bubble by the "more" button and hides any result bubble. Removing the pending
     * hide first means an earlier tip's timer cannot hide the new tip before its own duration
     * ends.
     */
    private void showMoreBtnTips(String msg, int duration) {
        if (mBtnToolMore.get() != null) {
            mLlPointResultPop.setVisibility(View.GONE);
            mTvPointCdTip.get().setText(msg);
            mLlPointCdPop.setVisibility(View.VISIBLE);

            BaseApp.removeRunAsync(mHidePointCdPop);
            BaseApp.runAsyncDelayed(mHidePointCdPop, duration);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // After a timeout the location lookup starts again; otherwise the location dialog
                // appears only when no successful fix is cached.
                if (mLocationPresenter.isTimeout()) {
                    mLocationPresenter.startLocation();
                } else {
                    BDLocation bdLocation = LocationBDUtil.getInstance().getLocation();
                    if (!LocationBDUtil.isSuccess(bdLocation)) {
                        mLocationPresenter.showLocationDialog();
                    }
                }
                break;
            case R.id.tv_choose_channel_type:
                // The list is refreshed before switching to it, so the flipper shows current
                // channel types.
                mCommonListBlock.get().refresh();
                mVfPrepareContainer.get().setDisplayedChild(1);
                Report.event("PageView/LiveType", "PV/\u76f4\u64ad\u7c7b\u578b\u9875");
                break;
            case R.id.tv_channel_share:
                shareToFriend();
                Report.event("Click/Setting/Share", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_tool_rank:
                Report.event("Click/Live2/RankingList", "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u699c\u5355");
                if (mGiftListDialogFragment == null) {
                    mGiftListDialogFragment = GiftListDialogFragment.getInstance(getFragmentManager());
                }
                mGiftListDialogFragment.show(getFragmentManager());
                break;
            case R.id.btn_tool_interactive:
                Report.event("Click/Live2/RankingList/Interaction", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u4e92\u52a8");
                mLivingPresenter.onShowComponent();
                break;
            case R.id.btn_tool_music:
                Report.event("Status/Live2/Music", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u97f3\u4e50");
                mLivingPresenter.onSwitchMuisc();
                break;
            case R.id.btn_tool_message:
                Report.event("Status/Live2/Music", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u97f3\u4e50");
                StartActivity.conversationList(getFragmentManager());
                break;
            case R.id.btn_tool_more:
                Report.event("Click/Live2/More", "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u66f4\u591a");
                // The dialog is reused; setting the presenter before each show keeps it pointed at
                // the current presenter.
                if (mSettingBoardDialogFragment == null) {
                    mSettingBoardDialogFragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                }
                mSettingBoardDialogFragment.setLivingPresenter(mLivingPresenter);
                mSettingBoardDialogFragment.show(getFragmentManager());
                break;
            case R.id.iv_camera_switch:
                mLivingPresenter.onSwitchCamera();
                Report.event("Click/Preview/Camera", "\u70b9\u51fb/\u9884\u89c8\u9875/\u6444\u50cf\u5934\u5207\u6362");
                break;
            case R.id.iv_flash_light:
                mLivingPresenter.onSwitchFlashlight();
                break;
            case R.id.btn_start_live:
                Report.event("Click/Preview/Play", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5f00\u64ad");
                // startLive checks channel, name and label before asking the presenter to go live.
                startLive();
                break;
            default:
                break;
        }
    }

    private LandShareDialogFragment mShareDialogFragment;
    private ChannelSettingModule channelSettingModule;
    private LiveComponentFragment mLiveComponentCallFragment;
    /**
     * Running total of shares added during this live; liveEnd passes it on as the share count.
     */
    private int mShareAdd = 0;
    /**
     * Queue of pending share increments; runShareCountAnimator takes from its head.
     */
    private List<Integer> mShareAddList = new ArrayList<>();
    /**
     * Built at field init with this activity; sized in init and destroyed in onDestroy.
     */
    private GiftVoteContainer mGiftVoteContainer = new GiftVoteContainer(this);

    @Override
    public void showGiftFragment() {
    }

    @Override
    public void showGiftStreamFragment() {
    }

    @Override
    public void toggleMessageBoard(boolean visible) {
        if (visible) {
            mCameraLiveContainer.get().setVisibility(View.VISIBLE);
        } else {
            mCameraLiveContainer.get().setVisibility(View.GONE);
        }
    }


    @Override
    public void showFeedbackFragment() {
        FeedbackDialogFragment feedback = FeedbackDialogFragment.getInstance(getSupportFragmentManager());
        feedback.show(getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    @Override
    public void showProgress(final String text, final boolean isStop, final boolean isProgress) {
        // Posted to the UI thread, so the presenter may call this from any thread; the text is
        // shown only when isProgress is false.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(text);
                mTvLoading.get().setVisibility(isProgress ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        mTvLoading.get().setVisibility(View.GONE);
    }

    @Override
    public void showRestartLiveConfirm(String title) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, title);
    }

    @Override
    public void showKickOtherConfirm(String title) {
        showStopAlert(R.string.living_start_return, R.string.confirm, title);
    }

    /**
     * Builds the shared restart/kick alert only when none is open. Positive calls
     * onRestartConfirm(true), negative calls onRestartConfirm(false). Both clicking and cancelling
     * clear mStopLiveAlert, so the next call can build a new alert.
     */
    private void showStopAlert(int negative, int positive, String title) {
        if (mStopLiveAlert == null) {
            LiveAlert.Builder builder = new LiveAlert.Builder(this);
            mStopLiveAlert = builder.title(R.string.living_start_alert_title).message(title).negative(negative)
                    .positive(positive).cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    }).onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mLivingPresenter != null) {
                                    mLivingPresenter.onRestartConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mLivingPresenter != null) {
                                    mLivingPresenter.onRestartConfirm(false);
                                }
                            }
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    @Override
    public void liveEnd(long liveId, long tid, long sid, String liveName, int attendance, int time) {
        L.info(LiveConstants.TAG, "liveEnd");
        if (YY.isLogined()) {
            String fileName = getLiveShot(this);
            LivingEndParam livingEndParam = new LivingEndParam();
            livingEndParam.setLiveId(liveId);
            livingEndParam.setTid(tid);
            livingEndParam.setSid(sid);
            livingEndParam.setLiveName(liveName);
            livingEndParam.setAttendance(attendance);
            livingEndParam.setLiveTime(time / 1000);
            livingEndParam.setLiveShotFile(fileName);
            livingEndParam.setShareCount(mShareAdd);
            StartActivity.livingEnd(this, livingEndParam);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());

        }
        finish();
    }

    /**
     * Saves the avatar bitmap as a PNG in app-private storage and returns its file name. It
     * returns "" when there is no bitmap or the write throws. The quality argument is ignored for
     * PNG. The finally block closes the stream on both success and failure.
     */
    private String getLiveShot(Activity activity) {

        String fileName = "";

        Bitmap bmp = Properties.avatar.get();

        if (bmp == null) {
            return fileName;
        }

        fileName = "liveshot.png";
        FileOutputStream fos = null;
        try{
            fos= openFileOutput(fileName, Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }finally {
            IoUtils.closeQuietly(fos);
        }
        return fileName;
    }

    @Override
    public void setVideoUpFlow(int flow) {
    }

    @Override
    public void setDynamicVideoBitrate(int bitrate) {
        L.info(TAG, "setDynamicVideoBitrate:" + bitrate);
    }

    @Override
    public void setBeautyOn(boolean on, boolean needStartDialog) {

    }

    @Override
    public void setPraiseOn(boolean on, boolean needStartDialog) {

    }

    @Override
    public void setFlashlightOn(boolean on, boolean needStartDialog) {
        // The flash button's selected state mirrors the flash; the event name reported depends on
        // whether the presenter is on the preview step (step 1) or live.
        mIvFlashLight.setSelected(on);
        if (mLivingPresenter != null && mLivingPresenter.getLiveConfig().getLiveStep() == 1) {
            if (on) {
                Report.event("Click/Preview/FlashlightOn",
                        "\u70b9\u51fb/\u9884\u89c8\u9875/\u5173\u95ed\u95ea\u5149\u706f");
            } else {
                Report.event("Click/Preview/FlashlightOff",
                        "\u70b9\u51fb/\u9884\u89c8\u9875/\u6253\u5f00\u95ea\u5149\u706f");
            }
        } else {
            if (on) {
                Report.event("Status/Live2/More/FlashlightOn",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u6253\u5f00\u95ea\u5149\u706f");
            } else {
                Report.event("Status/Live2/More/FlashlightOff",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5173\u95ed\u95ea\u5149\u706f");
            }
        }
    }

    @Override
    public void setSytaToOn(boolean on) {
        // Turning off only hides the pointer and container when the container is visible, so a
        // hidden container leaves the pointer alone; setLinkSelectorOn below sets both without
        // checking.
        if (on) {
            mLlSytatoPointer.get().setVisibility(View.VISIBLE);
            mSytatoContainer.get().setVisibility(View.VISIBLE);
        } else {
            if (mSytatoContainer.get().getVisibility() == View.VISIBLE) {
                mLlSytatoPointer.get().setVisibility(View.GONE);
                mSytatoContainer.get().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setLinkSelectorOn(boolean open) {
        if (open) {
            mSytatoContainer.get().setVisibility(View.VISIBLE);
            mLlSytatoPointer.get().setVisibility(View.VISIBLE);
        } else {
            mSytatoContainer.get().setVisibility(View.GONE);
            mLlSytatoPointer.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void showCloseLinkConfirm(int strId) {
        // Cancelable confirm; only the positive button tells the presenter to close the link.
        LiveAlert alert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(strId)
                .cancelable(true)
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
                })
                .create();
        alert.show();
    }

    @Override
    public void setDefinitionOption(int option) {

    }

    @Override
    public void toggleBadNetwork(boolean isBad, final int resId) {
        // The visibility changes before the text; the resource id is applied even when the tip is
        // hidden.
        mBadNetworkTips.get().setVisibility(isBad ? View.VISIBLE : View.GONE);
        mBadNetworkTips.get().setText(resId);
    }

    @Override
    public void toggleNoNetwork(boolean isNoNetwork) {
        mNoNetworkTips.get().setVisibility(isNoNetwork ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleNetstatVisible(boolean isVisible) {
        mNetstate.get().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mNetstateArea.get().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ILivingPresenter getLivingPresenter() {
        return mLivingPresenter;
    }

    @Override
    public void setFlashEnable(boolean isFlashEnable) {
    }

    /**
     * The share dialog is created once and reused; each show sets the latest live name.
     */
    @Override
    public void showShareDialog(String shareText, int count) {
        if (mShareDialogFragment == null) {
            mShareDialogFragment = LandShareDialogFragment.getInstance(getFragmentManager());
        }
        mShareDialogFragment.setLiveName(shareText);
        mShareDialogFragment.show(getFragmentManager());
    }

    @Override
    public void backToChannelSetting(String alertInfo) {
        // Returns to the live setup screen with the alert text and closes this screen.
        StartActivity.goLive(this, alertInfo);
        finish();
    }

    /**
     * Declared before mLocationPresenter because field initializers run in source order, so the
     * listener exists when the presenter is constructed with it. On failure the label says "none"
     * and stays clickable, so a tap retries through onClick; on success it shows the city and is
     * no longer clickable.
     */
    LocationBDUtil.ReceiveListener mLocationReceiveListener = new LocationBDUtil.ReceiveListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mTvLocation.get().setVisibility(View.VISIBLE);
            if (!LocationBDUtil.isSuccess(bdLocation)) {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(bdLocation));
                mTvLocation.get().setClickable(false);
            }
        }

        @Override
        public void onStartLocation() {
            // While a new lookup runs, a cached city stays on screen if there is one, and the
            // label cannot be tapped.
            BDLocation bdLocation = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(bdLocation)) {
                mTvLocation.get().setText(R.string.location_start);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(bdLocation));
            }
            mTvLocation.get().setClickable(false);
            mTvLocation.get().setVisibility(View.VISIBLE);
        }

        @Override
        public void onTimeout() {
            BDLocation bdLocation = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(bdLocation)) {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(bdLocation));
                mTvLocation.get().setClickable(false);
            }
            mTvLocation.get().setVisibility(View.VISIBLE);
        }
    };

    /**
     * Constructed during field initialization with this activity, before onCreate; init starts it
     * only on the preview step.
     */
    private LocationPresenter mLocationPresenter = new LocationPresenter(this, mLocationReceiveListener);

    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        @Override
        public void onFinish() {
            // After the list loads, the label text and the list's current selection are synced to
            // the stored label.
            ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
            if (labelData!=null){
                if (StringUtils.isNullOrEmpty(labelData.getGameName())) {
                    mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                } else {
                    mTvChooseChannelType.get().setText(labelData.getGameName());
                }
                mCommonListBlock.get().setCurrentType(labelData.getGameId());
            }
        }

        @Override
        public boolean onClickItem(ChannelType channelType) {
            // A null item clears the label to game id -1, which startLive treats as "no label".
            // Allowed items are applied and return true; items not allowed return false.
            if (channelType == null) {
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
                return false;
            } else if (channelType.isAllowCheck()) {
                onChangeChannelType(channelType);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFilterItem(ChannelType gameNameInfo) {
            return false;
        }

        @Override
        public void onGetChannelTypeList(List<ChannelType> gameNameInfos) {
            // An empty list from the server also resets the stored label to -1, so live cannot
            // start with a stale game.
            if (FP.empty(gameNameInfos)) {
                ChannelConfig.setLastChannelLabelData("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }
        }
    };

    @Override
    public void showEndLiveConfirm(int message, boolean isPrepare) {
        showEndLiveConfirm(getResources().getString(message), isPrepare);
    }

    /**
     * isPrepare decides both whether the alert can be cancelled and whether it gets a cancel
     * button; only confirm calls onEndLiveConfirm.
     */
    @Override
    public void showEndLiveConfirm(String message, boolean isPrepare) {
            LiveAlert.Builder builder = new LiveAlert.Builder(this);
            LiveAlert alert = builder.title(R.string.tips).message(message).cancelable(isPrepare)
                    .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mLivingPresenter != null) {
                                    mLivingPresenter.onEndLiveConfirm();
                                }
                            }
                        }
                    }).create();
            if (isPrepare) {
                alert.setNegativeButton(getString(R.string.cancel));
            }
            alert.show();
    }


    @Override
    public void setOnlineUser(int num) {

    }

    @Override
    public void setLiveTime(long time) {
        mTvLiveTime.get().setText(TimeUtil.parseTimeHMSWithGMT(time));
    }

    public void onLoggedOut(LoginCallback.LogOutFinished event) {

    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotify) {
        // Only gifts with a special effect play the webp animation, and only in portrait live.
        if(giftNotify.mSpecialEffect && !mIsLandscape){
                mGiftAnimator.get().addWebpAnimation(giftNotify);
        }
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {
        // A negative color-effect type means no stream animation. Each notify becomes one queued
        // item holding the sender, count, group count, gift id, sender nick, group repeat and
        // effect level.
        if(notify.getIColorEfeectType() >= 0 && mGiftTimeManager != null){
            GiftAnimationItem giftAnimationItem = new GiftAnimationItem();
            giftAnimationItem.mSenderUid = notify.getLSenderUid();
            giftAnimationItem.mGiftCount = notify.getIItemCount();
            giftAnimationItem.mGiftCountByGroup = notify.getIItemCountByGroup();
            giftAnimationItem.mGiftId = notify.getIItemType();
            giftAnimationItem.mPresenterName = notify.getSSenderNick();
            giftAnimationItem.mRepeatTimes = notify.getIItemGroup();
            giftAnimationItem.mGiftLevel = notify.getIColorEfeectType();
            mGiftTimeManager.addAnimationItem(giftAnimationItem);
        }
    }

    @Override
    public void showNewGuardianNotice( GuardianPresenterInfoNotice model) {
        if(model != null && mVipTimeManager != null){
            // Guardian, noble and VIP-enter notices all share the VIP queue and its animation
            // area.
            VipStream vipStream = new VipStream(model,this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(vipStream);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice nobleNotice) {
        if(nobleNotice != null && mVipTimeManager != null){
            VipStream vipStream = new VipStream(nobleNotice, this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(vipStream);
        }
    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice notice) {
        if(notice != null && mVipTimeAnimator != null){
            VipStream vipStream = new VipStream(notice, this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(vipStream);
        }

    }

    @Override
    public void showControlContainer(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlControlContainer != null) {
                    // INVISIBLE is used instead of GONE, so the control area keeps its layout
                    // space while hidden.
                    mRlControlContainer.get().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }


    private MuteUserRoomDialog mMuteUserDialog;
    @Override
    public void showMuteUserDialog(String mutedMsg) {
        // The mute dialog is reused and dismissed automatically after 2 seconds;
        // dismissAllowingStateLoss avoids a failure if the activity state has already been saved.
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(this.getFragmentManager(), MuteUserRoomDialog.TAG, mutedMsg);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2000);
    }

    @Override
    public void showUserGuide() {
        showRules();
    }


    /**
     * Posted by the orientation logic with a 60-second delay and removed when the device returns
     * to a matching angle.
     */
    private Runnable mOrientationInvalidTimer = new Runnable() {
        @Override
        public void run() {
            if (mOrientationInvalidView.get() != null) {
                mOrientationInvalidView.get().setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Posted by showMoreBtnTips with the tip's duration.
     */
    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };

    @Override
    public void videoUplinkLossRateInfo(int lossRate, int rtt) {
        // Maps uplink loss rate and round-trip time to a signal percent for the netstat view. No
        // upload flow gives 0. Example: loss 10, rtt 500 gives 26, then 76 because loss is 15 or
        // less; loss 18, rtt 500 stays 26; rtt 700 fails the first test and gives 51.
        int percent = 0;
        // 上行流量0的时候不应该显示网络状态
        if (mLivingPresenter != null && mLivingPresenter.getUploadFlow() == 0) {
            percent = 0;
        } else {
            if (lossRate <= 20 && rtt <= 600) {
                percent = 26;
                if (lossRate <= 15 && rtt <= 800) {
                    percent = 76;
                }
            } else {
                percent = 51;
            }
        }
        // setPercent returns the level the view settles on. The netstat is hidden only when that
        // level is the last one in getNetLevelCount().
        int current = mNetstate.get().setPercent(percent);

        L.info(TAG, "percent %d current %d", percent, current);
        toggleNetstatVisible(current != mNetstate.get().getNetLevelCount() - 1);
    }

    private void showSharePopTip() {
        mLlSharePopTip.get().setVisibility(View.VISIBLE);
        // The share tip hides itself 5 seconds after it appears.
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                mLlSharePopTip.get().setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    public void startTimeoutAnimation() {
        // Starts the 3-2-1 countdown. It also schedules the share tip for 3 minutes (180000 ms)
        // and the first mark tip for 30 seconds after the countdown starts.
        mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
        startTimeoutAnimationImpl(3);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                showSharePopTip();
            }
        }, 180000L);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstLanleViaTip();
            }
        }, 30000L);
    }

    /**
     * Recursive countdown: each step shows i, plays the animation once, and on its end runs the
     * step for i - 1 on the UI thread. Starting at 3 shows "3", "2", "1"; at 0 the label is hidden
     * and the presenter is told the countdown ended. A start value of 0 or less ends at once.
     */
    private void startTimeoutAnimationImpl(final int i) {
        if (i <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
            if (mLivingPresenter != null) {
                mLivingPresenter.onStartTimeoutAnimationEnd();
            }
        } else {
            Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.live_start_timeout);
            mTvTimeoutAnimation.get().setText(String.valueOf(i));
            mTvTimeoutAnimation.get().startAnimation(inAnimation);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTimeoutAnimationImpl(i - 1);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void showRules() {
        RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
        rulesDialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    @Override
    public void startGuess(CharadesQuestionInfo info) {

    }

    @Override
    public void stopGuess() {

    }

    @Override
    public void updateGuess(CharadesRankNotice notice, boolean finalNotify) {
    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Needs both the question info and its question; part, parts per round and the word are
        // passed to the dialog.
        if (info != null && info.tCharadesQuestion != null) {
            GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment.getInstance(getSupportFragmentManager());
            dialogFragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
            dialogFragment.show(getSupportFragmentManager(), "GuessTitleDialogFragment");
        } else {
            L.error("showGuessTitleDialog, info == null");
        }
    }
    
    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {
    }

    private void showStartGuessDialog() {
        StartGuessDialogFragment dialogFragment = StartGuessDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.show(getSupportFragmentManager(), "StartGuessDialogFragment");
    }

    @Override
    public void setGuess(boolean isGuess) {
        // true opens the start dialog. false asks first: confirming sends StopGuess, while
        // cancelling only reports the event.
        if (isGuess) {
            showStartGuessDialog();
        } else {
            LiveAlert.Builder builder = new LiveAlert.Builder(this);
            LiveAlert alert = builder.title(R.string.tips).message(R.string.exit_guess_tips).cancelable(false)
                                    .negative(R.string.cancel).positive(R.string.exit)
                                    .onClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ArkUtils.send(new LiveInterface.StopGuess());
                                                Report.event("Click/Shangjing/Draw/Breakoff");
                                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                Report.event("Click/Shangjing/Draw/Breakoff");
                                            }
                                        }
                                    }).create();
            alert.show();
        }
    }

    @Override
    public void onGuessPartStop(CharadesRankNotice notice) {
    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice notice) {
    }

    @Override
    public void showEndGuessConfirm() {
        // Ending live during a guess first sends StopGuess and then passes the end confirmation to
        // the presenter.
        LiveAlert.Builder builder = new LiveAlert.Builder(this);
        LiveAlert alert = builder.title(R.string.tips).message(R.string.exit_guess_tips_by_end_live).cancelable(false)
                                .negative(R.string.cancel).positive(R.string.exit)
                                .onClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ArkUtils.send(new LiveInterface.StopGuess());
                                            if (mLivingPresenter != null) {
                                                mLivingPresenter.onEndLiveConfirm();;
                                            }
                                        }
                                    }
                                }).create();
        alert.show();
    }

    private AnimatorSet mShareCountAnimator;

    /**
     * Builds a 500 ms animation that moves the share-count label up 60 px while it grows from zero
     * to full size. When it ends, the label stays for 5 seconds, is hidden, and the next queued
     * increment plays. The set is kept in mShareCountAnimator for runShareCountAnimator.
     */
    private void createShareCountAnimator() {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "translationY",
                new float[] { 0.0f, -60.0f });
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleX", new float[] { 0.0f, 1.0f });
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleY", new float[] { 0.0f, 1.0f });

        mShareCountAnimator = new AnimatorSet();
        mShareCountAnimator.play(translationYAnim).with(scaleXAnim).with(scaleYAnim);
        mShareCountAnimator.setDuration(500);
        mShareCountAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                BaseApp.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvShareCountAnim.get().setVisibility(View.GONE);
                        runShareCountAnimator();
                    }
                }, 5 * 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Takes the head of mShareAddList, adds it to the total and shows the new total. Example:
     * total 2 with queue [3, 1] shows 5 now and 6 on the next run. It needs mShareCountAnimator to
     * be built by createShareCountAnimator first.
     */
    private void runShareCountAnimator() {
        if (!com.yy.hymedia.utils.FP.empty(mShareAddList)) {
            mShareAdd += mShareAddList.get(0);
            mShareAddList.remove(0);
            mTvShareCountAnim.get().setVisibility(View.VISIBLE);
            mTvShareCountAnim.get().setText(String.valueOf(mShareAdd));
            mShareCountAnimator.start();
        }
    }

    @Override
    public void addShare(int addShare) {
    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp rsp) {
        // The activity widget appears only when the response has a helper URL; a 0 background
        // color keeps the web view transparent over the video.
        if (rsp.tHelperInfo != null && !TextUtils.isEmpty(rsp.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u6d3b\u52a8\u6302\u4ef6");
            mHwvAnnualActivity.get().setBackgroundColor(0);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().loadUrl(rsp.tHelperInfo.sUrl);
        }
    }

    @Override
    public void showEndAnchorVideoConfirm() {
        LiveAlert.Builder builder = new LiveAlert.Builder(this);
        builder.title(R.string.tips).message(R.string.live_confirm_end_anchorlink).negative(R.string.cancel)
                .positive(R.string.confirm).cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming closes the anchor link, if a manager exists, before ending
                        // the live.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mAnchorLinkManager != null) {
                                mAnchorLinkManager.onCloseLink();
                            }
                            mLivingPresenter.onEndLiveConfirm();
                        }
                    }
                }).show();
    }

    private AnchorLinkManager mAnchorLinkManager;

    @Override
    public void showUserInfoDialog(long showUid, String showNick, String showAvatar, int imRank) {
        UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialogFragment.show(getFragmentManager(), showUid, showNick, showAvatar, imRank);
    }

    @IASlot(executorID = 1)
    public void onNextGuessDialogFragmentDismissed(LiveEvent.NextGuessDialogFragmentDismissed event) {
    }

    /**
     * Slots with executorID 1 receive posted events; the rules-dialog dismissal tells the
     * presenter that the user guide has closed.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed event) {
        if (event != null) {
            mLivingPresenter.onUserGuideClose();
        }
    }

    @IASlot(executorID = 1)
    public void onUpgradeIgnore(LoginInterface.UpgradeIgnore event) {
        L.info(TAG, "onUpgradeIgnore");
        UpgradeModule module = Helper.getModule(UpgradeModule.class);
        // Ignoring an upgrade that the module marks as forced leaves the app.
        if (module.needForceUpgrade()) {
            LIVE.leaveApp();
        }
    }

    @IASlot(executorID = 1)
    public void onRequestShowUpgradeDialog(LoginInterface.upgradeDialogShow event) {
        UpgradeDialog.showInstance(this);
        // The flag is reset after showing, so onResume does not show the dialog again.
        Properties.showUpgradeDialog.reset();
    }

    @IASlot(executorID = 1)
    public void onOpenWeekStarRule(LiveInterface.OpenWeekStarRule rule) {
        // Opens the week-star rule page only when the event carries a URL.
        if (rule != null && !TextUtils.isEmpty(rule.url)) {
            String title = getResources().getString(R.string.week_star_rule_label);
            StartActivity.openWebViewActivity(this, rule.url, title);
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        // Passes results to ShareHelper so share flows that return through this activity can
        // finish.
        ShareHelper.onActivityResult(this, requestcode, resultCode, data);
        super.onActivityResult(requestcode, resultCode, data);
    }

    private void showH5Fun(String url) {
        LandH5FunDialogFragment dialogFragment = LandH5FunDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.setUrl(url);
        dialogFragment.show(getSupportFragmentManager());
    }

    private void showFirstLanleViaTip() {
        // A one-time tip: the new flag is cleared before showing, so it appears once while the
        // feature is on.
        if (Properties.enableLanleVia.get() && ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point, false);
            showMoreBtnTips(getString(R.string.living_point_tip), 5000);
        }
    }

    /**
     * After a mark, the first success while the success flag is set opens the pop fragment. Any
     * other case shows the inline result bubble, hidden after 5 seconds. The margins are set in a
     * post, after layout: right 10 dp on success or 60 dp on failure; bottom 90 dp when the SytaTo
     * container is visible, otherwise 50 dp.
     */
    private void showPointResultPop(final boolean isSuccess) {
        if (mBtnToolMore.get() != null) {
            if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && isSuccess) {
                LanleViaPopFragment pointPopFragment = LanleViaPopFragment.getInstance(getFragmentManager());
                pointPopFragment.show(getFragmentManager());
            } else {
                mLlPointCdPop.setVisibility(View.GONE);
                mTvPointResult.get().setText(isSuccess ? R.string.point_success : R.string.point_fail);
                mTvPointResultTip.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
                mLlPointResultPop.setVisibility(View.VISIBLE);

                mLlPointResultPop.get().post(new Runnable() {
                    @Override
                    public void run() {
                        int right = (int) mBtnToolMore.get().getX();
                        if (mLlPointResultPop.get().getLayoutParams() != null
                            && mLlPointResultPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams) mLlPointResultPop.get().getLayoutParams();
                            layoutParams.rightMargin = isSuccess ? DensityUtil.dip2px(LivingLandActivity.this, 10)
                                : DensityUtil.dip2px(LivingLandActivity.this, 60);;
                            layoutParams.bottomMargin = mSytatoContainer.getVisibility() != View.VISIBLE
                                ? DensityUtil.dip2px(LivingLandActivity.this, 50)
                                : DensityUtil.dip2px(LivingLandActivity.this, 90);;
                            mLlPointResultPop.get().setLayoutParams(layoutParams);
                        }
                    }
                });
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlPointResultPop.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        }
    }

    @Override
    public void onMarkLanleVia(boolean isSuccess) {
        showPointResultPop(isSuccess);
    }

    @Override
    public void switchPrepareView(boolean isPreview) {
        // Shows the preparation flipper and hides the live controls, or the reverse; INVISIBLE
        // keeps each area's layout.
        if (isPreview) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
            mVfPrepareContainer.setVisibility(View.VISIBLE);
        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
            mVfPrepareContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void onChangeChannelType(final ChannelType channelType) {
        if (channelType == null) {
            L.error(TAG, "channelType == null");
            return;
        }
        // Screen type 0 means landscape. The choice is stored with its game id and orientation,
        // and the flipper returns to the preparation page.
        boolean nowIsLandscape = channelType.getiScreenType() == 0;

        mTvChooseChannelType.get().setText(channelType.getsChineseName());
        ChannelConfig.setLastChannelLabelData(channelType.getsChineseName(), channelType.getiGameId(), nowIsLandscape);
        mCommonListBlock.get().refreshAdapter();
        mVfPrepareContainer.get().setDisplayedChild(0);

        // When the new channel type needs the other orientation, the preview stops, this activity
        // finishes and switchChannel starts over, because the orientation is only chosen in
        // onCreate.
        if (nowIsLandscape != mIsLandscape) {
            com.duowan.auk.ui.ArkToast.show(String.format(getString(R.string.swtich_live_type_tip),
                    channelType.getsChineseName()));
            if (mLivingPresenter != null) {
                mLivingPresenter.stopPreview();
            }
            finish();
            StartActivity.switchChannel(this);
            return;
        }
    }

    private void shareToFriend() {
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());

        // Sharing needs a saved live name; the share-URL request carries TAG so its reply can be
        // matched to this screen.
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }
        ArkUtils.send(new AnchorInterface.GetShareUrl(TAG));
    }

    /**
     * Checks in order and stops at the first failure with a toast: a saved channel with sid and
     * sub-sid above 0, a non-empty saved live name, and a label whose game id is not -1. The topic
     * and game id are then written into the live config, the id cast to int, before readyLive.
     */
    private void startLive() {
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if (channelData == null || 0 >= channelData.getSid() || 0 >= channelData.getSubSid()) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        long gameId = labelData.getGameId();
        if (-1L == gameId) {
            ArkToast.show(R.string.channel_setting_no_label);
            return;
        }

        getLivingPresenter().getLiveConfig().setTopic(liveName);
        getLivingPresenter().getLiveConfig().setGameId((int) gameId);
        mLivingPresenter.readyLive();
    }

    @Override
    public void pointVideo() {
        // Marking is refused when the presenter disallows it. Within 300000 ms of the last mark a
        // cooldown tip is shown. Example: a mark 2 minutes ago gives 120000 ms elapsed, leaving
        // 180000 ms, shown as 3 minutes.
        if (mLivingPresenter.canMarkLanleVia()) {
            long point = ChannelConfig.lastLanleViaTime();
            long cdDuration = System.currentTimeMillis() - point;
            if (cdDuration <= 300000L) {
                showPointCoolTimeTip(cdTime(cdDuration));
            } else {
                mLivingPresenter.markLanleVia();
            }
        } else {
            ArkToast.show(R.string.cannot_point);
        }

    }

    @Override
    public void onBeautyFragment(boolean show) {
        // The preview controls hide while the beauty panel is open.
        mRlPreview.get().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base result is always returned, and volume keys are also passed to the music
        // container.
        boolean result = super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
            default:
        }

        return result;
    }

    @Override
    public void showMuiscDialogFragment() {
        if (mMusicContainer != null && mMusicContainer.get()!=null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    @Override
    public void stickerFace(boolean isStickerFace) {
    }

    @Override
    public void setSwitchCamera(boolean front) {
        // Sends a camera-switch event with the wanted facing instead of calling the camera
        // directly.
        ArkUtils.send(new LiveInterface.SwitchCamera(front));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Builds a status line with sid, sub-sid, network name, current time and app version from the
     * launch extras, and stores it with ChannelConfig. Missing keys give 0 through
     * Bundle.getLong's default.
     */
    private void initLastLiveState() {
        Intent intent = getIntent();
        if (intent==null || intent.getExtras()==null){
            return;
        }
        Bundle arguments = intent.getExtras();
        if (arguments!=null){
            String format = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    arguments.getLong("live_sid"),
                    arguments.getLong("live_subsid"),
                    AppStatusReportUtil.getNetworkConnectionName(),
                    new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis())),
                    ArkValue.versionCode());
           ChannelConfig.setLastLiveState(format);
        }
    }

    @Override
    public void showLivingShare() {
        LivingShareDialogFragment livingShareFragment = new LivingShareDialogFragment();
        livingShareFragment.show(getFragmentManager(), "LivingShareDialogFragment");
    }

    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed event) {
        if (event != null) {
            mLivingPresenter.onLivingShareClose();
        }
    }

    @Override
    public void showLivingShareTips() {
        showMoreBtnTips(getString(R.string.living_share_tips), 3000);
    }

    @Override
    public void showMessageUnreadNumber(boolean show, int messageUnreadNumber) {
        if (mBtnToolMessage.get() != null) {
            // The badge appears only when asked for and the count is not 0; the text comes from
            // Utils.getUnReadCount.
            if (show && messageUnreadNumber != 0) {
                mTvMyMessagesUnreadNumber.get().setText(Utils.getUnReadCount(messageUnreadNumber));
                mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
            } else {
                mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> datas) {
        if (datas != null) {
            boolean showRedPoint = false;
            for (BaseComponentInfo baseComponentInfo : datas) {
                if (baseComponentInfo.getType() != 2) {
                    continue;
                }
                ComponentInfo componentInfo = (ComponentInfo) baseComponentInfo;
                if (componentInfo.bRedIcon && ChannelConfig.isDynamicRead(componentInfo.iComID)) {
                    showRedPoint = true;
                    break;
                }
            }
            mIvComponentPotint.setVisibility(showRedPoint ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> datas) {
        // The pop sits 126 dp up when the SytaTo container is visible and 60 dp otherwise, so it
        // clears that container.
        boolean isLinkOn = mSytatoContainer.get().getVisibility() == View.VISIBLE ? true : false;
        int yOffset = isLinkOn ? (SystemUI.dpToPx(126)) : SystemUI.dpToPx(60);
        int[] loc = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(loc);
        // horizontal center of the interactive button
        int x = loc[0] + loc[0] + mBtnToolInteractive.get().getWidth();
        // Example: left edge 800 and width 100 give (800 + 800 + 100) / 2 = 850, the button's
        // center on screen.
        int xOffset = x / 2;

        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(), datas, xOffset, yOffset);
        mLiveComponentCallFragment.show(getFragmentManager());
        // Tool buttons stay disabled until a dismiss event or a bottom pop hide turns them back
        // on.
        setToolBtnsEnable(false, false);
    }

    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick event) {
        if (event.data != null) {
            if (event.data.getType() == 2) {
                ComponentInfo componentInfo = (ComponentInfo) event.data;
                if (componentInfo != null && !isFinishing()) {
                    String url = componentInfo.sUrl;
                    // Components with login status 0 get a login-wrapped URL while the cookie is
                    // not set, so the page opens signed in.
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        url = CookieHelper.getLoginUrl(url);
                    }
                    ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
                    L.info(LivingLandActivity.TAG, "showH5Fun,url:" + url);
                    dialogFragment.setUrl(url);
                    dialogFragment.show(getFragmentManager());
                }
            } else if (event.data.getType() == 1) {
                // Type 1 is a local component, dispatched by cmdId: 1 for anchor link, 2 for an
                // audience link-mic tip, 3 for voice link.
                LocalComponentInfo localComponentInfo = (LocalComponentInfo) event.data;
                switch (localComponentInfo.cmdId) {
                    case 1:
                        Report.event("Click/Live2/Interaction/VideoZB",
                                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u4e92\u52a8/\u4e3b\u64ad\u8fde\u9ea6");
                        // The anchor_link_off toast does not stop the switch; only a disabled
                        // enableAnchorLink property does.
                        if (!ChannelConfig.anchorLinkOn()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_off);
                        }
                        if (!Properties.enableAnchorLink.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.not_enable_anchor_link);
                            break;
                        }
                        mLivingPresenter.onSwitchAnchorLink();
                        break;
                    case 2:
                        com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        break;
                    case 3:
                        Report.event("Click/Live2/Interaction/Voice",
                                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u4e92\u52a8/\u8bed\u97f3\u8fde\u9ea6");
                        if (Properties.enableHuyaAudioLink.get()) {
                            mLivingPresenter.onSwitchSytaTo();
                        } else {
                            com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        }
                        break;
                    default:
                        break;
                }
            }
        }


    }

    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed event) {
        // Re-enables every tool button that showComponent disabled.
        setToolBtnsEnable(true, true);
    }

    @Override
    public void onLivingPerformanceTips(boolean noBadNetwork, boolean noNetwork, boolean noLowPerformance) {
        // Only one tip is shown, chosen in priority order: no network first, then low performance,
        // then bad network. A true flag shows its tip, and when all are false the tip is hidden.
        // Each tip has its own ARGB background color.
        if (noNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_no_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea5a2e);
        } else if (noLowPerformance) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_low_performance);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea882e);
        } else if (noBadNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_bad_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffebb52e);
        } else {
            mTvLivingPerformanceTips.get().setVisibility(View.GONE);
        }

    }
}
