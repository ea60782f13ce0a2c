/*
 * Runs the streamer's screen from the pre-live preview through the live session: a preview page
 * for picking a channel type, live name and location, then a live page with tool buttons, gift and
 * VIP effects, network indicators and interactive features. The activity implements ILivingView;
 * the LivingPresenter created in init holds the live config, receives clicks and lifecycle calls
 * from here, and calls the view methods back. Methods marked IASlot receive bus events such as
 * dialog dismissals and component clicks. Face PK, gift voting, guessing, audio link and anchor
 * link exclude one another, so the is...Started helpers are checked before any of them starts.
 * Choices that persist, such as the last live name and channel label, are read from and written to
 * ChannelConfig.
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
import android.os.Build;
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
import android.widget.FrameLayout;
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
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.GiftTimeManager;
import com.duowan.kiwi.webp.time.NewGiftTimeManager;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.FunSwitch;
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
import com.duowan.live.live.living.facepk.FacePkManager;
import com.duowan.live.live.living.facepk.inviteelist.InviteeListFragment;
import com.duowan.live.live.living.faceu.FaceUData;
import com.duowan.live.live.living.faceu.FaceUView;
import com.duowan.live.live.living.giftlist.GiftRankPortraitFragment;
import com.duowan.live.live.living.guess.GuessTitleDialogFragment;
import com.duowan.live.live.living.guess.GuessViewContainer;
import com.duowan.live.live.living.guess.NextGuessDialogFragment;
import com.duowan.live.live.living.guess.StartGuessDialogFragment;
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment;
import com.duowan.live.live.living.heartpresent.HeartPresentContainer;
import com.duowan.live.live.living.hitcall_v2.PlayPannelContainer;
import com.duowan.live.live.living.sytato.SytaToContainer;
import com.duowan.live.live.living.linkvideo.LinkVideoContainer;
import com.duowan.live.live.living.lovebeans.LoveBeansContainer;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.messageboard.MessageContainer;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.settingboard.PortBeautyFragment;
import com.duowan.live.live.living.settingboard.PortSettingBoardFragment;
import com.duowan.live.live.living.share.LivingShareDialogFragment;
import com.duowan.live.live.living.share.PortShareDialogFragment;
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
import com.duowan.live.one.module.live.link.core.LinkManager;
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
import com.duowan.auk.util.DensityUtil;
import app.util2.IoUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The annotation ties the activity to the activity_living layout. View fields are ArkView
 * wrappers, read through get() or through their own setOnClickListener and setVisibility.
 */
@IAActivity(R.layout.activity_living)
public class LivingActivity extends BaseActivity implements ILivingView, View.OnClickListener {
    public static final String TAG = "LivingActivity";

    /**
     * Intent extra keys. KEY_LANDSCAPE is read in onCreate, KEY_ENABLE_SDK in initView, and
     * KEY_SID and KEY_SUB_SID in initLastLiveState. The whole extras bundle is also passed to the
     * presenter's parseAndSetLiveConfig.
     */
    public static final String KEY_LANDSCAPE = "live_landscape";
    public static final String KEY_LIVE_NAME = "live_name";
    public static final String KEY_SID = "live_sid";
    public static final String KEY_SUB_SID = "live_subsid";
    public static final String KEY_GAME_ID = "live_gameid";
    public static final String KEY_IS_PREVIEW_MODE = "is_preview_mode";
    public static final String KEY_IS_OWN = "is_own";
    public static final String KEY_IS_PREPARE_MODE = "is_prepare_mode";
    public static final String KEY_ENABLE_SDK = "live_enable_sdk";
    public static final String KEY_ENABLE_HARDWARE = "live_enable_hardware";
    public static final String KEY_ENABLE_FACE_ACTIVITY = "live_enable_face_activity";
    public static final String KEY_ENABLE_GUESS = "live_enable_guess";

    /**
     * Preview-page views: the title bar of the channel type list, the live name input, the type
     * list itself, the start button and the hint shown when the device is held at the wrong angle.
     */
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<EditText> mEtLiveName;
    private ArkView<ChannelTypeList> mCommonListBlock;
    private ArkView<Button> mBtnStartLive;
    private ArkView<ImageView> mOrientationInvalidView;

    /**
     * Created once in init and set to null in onDestroy, which is why callbacks that can arrive
     * late check it for null first.
     */
    private ILivingPresenter mLivingPresenter;
    private LiveComponentFragment mLiveComponentCallFragment;

    private ArkView<MessageContainer> mMessageContainer;
    private ArkView<WebpView> mGiftAnimator;
    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;
    /**
     * Flipper for the preview page: child 0 is the main preview and child 1 is the channel type
     * list, as set by onClick and by the back handlers.
     */
    private ArkView<ViewFlipper> mVfPrepareContainer;

    private ArkView<CameraLiveContainer> mCameraLiveContainer;

    private ArkView<SytaToContainer> mSytatoContainer;
    private ArkView<LinkVideoContainer> mLinkVideoContainer;
    private ArkView<HeartPresentContainer> mHeartPresentContainer;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;
    private ArkView<LoveBeansContainer> mLoveBeansContainer;
    private ArkView<PlayPannelContainer> mPlayPannelContainer;

    private ArkView<TextView> mTvBeauty;
    private ArkView<TextView> mTvChannelShare;

    private ArkView<ImageView> mIvBack;
    private ArkView<TextView> mTvLocation;

    private ArkView<LinearLayout> mLlFaceInteractiveMenu;
    private ArkView<LinearLayout> mLlSytatoPointer;
    private ArkView<LinearLayout> mLlMainContent;
    private ArkView<FrameLayout> mFlFacePk;
    private ArkView<FrameLayout> mFlGiftVote;
    private ArkView<FrameLayout> mFlGuess;
    private ArkView<ImageView> mIvSytatoPointer;
    private ArkView<LivingMainLayout> mMain;

    /**
     * Running total of share increments, added to by runShareCountAnimator and passed to the
     * end-of-live screen as the share count.
     */
    private int mShareAdd = 0;
    private AnimatorSet mShareCountAnimator;
    /**
     * Pending share increments, consumed one at a time from the head by runShareCountAnimator.
     */
    private List<Integer> mShareAddList = new ArrayList<>();

    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolHitCall;
    private ArkView<TextView> mTvShareCountAnim;
    private ArkView<TextView> mStop;
    private ArkView<TextView> mTvLiveTime;
    private ArkView<TextView> mTvLoading;
    private ArkView<TextView> mTvGuessTitle;
    private ArkView<TextView> mTvStickerNoFace;

    private ArkView<ImageView> mIvCameraSwitch;

    private ArkView<View> mNoNetworkTips;
    private ArkView<TextView> mBadNetworkTips;

    private ArkView<TextView> mTvTimeoutAnimation;

    private ArkView<RelativeLayout> mGiftTimeAnimator;
    /**
     * Two gift stream managers share the mGiftTimeAnimator container; showGiftStream picks one per
     * gift from the enableNewGiftStream property.
     */
    private GiftTimeManager mGiftTimeManager;
    private NewGiftTimeManager mNewGiftTimeManager;

    private ArkView<RelativeLayout> mVipTimeAnimator;
    /**
     * One queue for guardian, noble and VIP-enter banners, all built as VipStream items on
     * mVipTimeAnimator.
     */
    private VipTimeManager mVipTimeManager;

    private ArkView<View> mNetstateArea;
    private ArkView<NetstatView> mNetstate;

    /**
     * Holds the restart or kick-other alert while it is open; showStopAlert creates a new alert
     * only while this is null.
     */
    private LiveAlert mStopLiveAlert;

    private PortSettingBoardFragment mSettingBoardDialogFragment;
    private PortShareDialogFragment mShareDialogFragment;
    private GiftRankPortraitFragment mGiftListDialogFragment;
    private NextGuessDialogFragment mNextGuessDialogFragment;

    private ChannelSettingModule channelSettingModule;

    /**
     * True when the intent asks for a landscape live; it selects the orientation hint image,
     * blocks gift effects in showGiftAnimation, and is compared with a newly chosen channel type's
     * screen type.
     */
    private boolean mIsLandscape;
    private MuteUserRoomDialog mMuteUserDialog;

    private ArkView<LivingBottomLayout> mBottomLayout;

    private ArkView<LinearLayout> mLlPointCdPop;
    private ArkView<LinearLayout> mLlPointResultPop;
    private ArkView<ImageView> mIvMoreTipArrow;
    private ArkView<TextView> mTvPointCdTip;
    private ArkView<TextView> mTvPointResult;
    private ArkView<TextView> mTvPointResultTip;

    private ArkView<TextView> mTvChooseChannelType;

    private ArkView<TextView> mTvLivingPerformanceTips;

    /**
     * Taken from the KEY_ENABLE_SDK extra; when true the music tool button is hidden.
     */
    private boolean mIsEnableSdk = false;

    /**
     * Set when the next-guess dialog is shown and cleared when its dismissal event arrives.
     */
    private boolean mIsNextGuessDialogShow = false;

    /**
     * These helpers are created lazily or in init and released in onDestroy; mGuessViewContainer
     * stays null until the first startGuess.
     */
    private GuessViewContainer mGuessViewContainer = null;
    private FaceUView mFaceUView = null;
    private FacePkManager mFacePkManager = null;

    private ArkView<RelativeLayout> mRlTop;
    private ArkView<RelativeLayout> mRlPkInfoParent;
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<RelativeLayout> mRlPreview;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;

    private ArkView<ImageView> mIvComponentPotint;

    /**
     * Location callbacks keep mTvLocation showing the city when a fix exists. The view is
     * clickable only after locating has failed, so a tap can start another attempt through
     * onClick.
     */
    LocationBDUtil.ReceiveListener mLocationReceiveListener = new LocationBDUtil.ReceiveListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            mTvLocation.get().setVisibility(View.VISIBLE);
            // A failed result shows the "none" text and allows tapping to retry; a success shows
            // the city and blocks taps.
            if (LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
                mTvLocation.get().setClickable(false);
            } else {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            }
        }

        @Override
        public void onStartLocation() {
            // A fix cached from an earlier run is shown right away; otherwise the "locating" text
            // appears. Taps are blocked while locating is in progress.
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(R.string.location_start);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
            }
            mTvLocation.get().setClickable(false);
            mTvLocation.get().setVisibility(View.VISIBLE);
        }

        @Override
        public void onTimeout() {
            // On timeout a cached successful fix still wins. Only with no usable fix does the view
            // offer a tap to retry.
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
                mTvLocation.get().setClickable(false);
            }
            mTvLocation.get().setVisibility(View.VISIBLE);
        }
    };

    /**
     * Created in onCreate, enabled in onResume and disabled in onPause, so no orientation readings
     * arrive while paused.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Decides whether the device is held at an angle that does not match the live orientation. A
     * landscape live flags near-upright readings ([0,10], [350,360], [170,190] degrees); a
     * portrait live flags near-sideways ones ([80,100], [260,280]). For example, a reading of 95
     * during a portrait live counts as mismatched.
     */
    private void setOrientationInvalidViewVisibility(int orientation) {
        if (mOrientationInvalidView.get() != null) {
            boolean show = false;
            if (mIsLandscape) {
                if ((0 <= orientation && orientation <= 10) // [0, 10]
                        || (350 <= orientation && orientation <= 360)
                        || (170 <= orientation && orientation <= 190)) {
                    show = true;
                }
            } else {
                if ((80 <= orientation && orientation <= 100) || (260 <= orientation && orientation <= 280)) {
                    show = true;
                }
            }
            // A mismatched reading schedules mOrientationInvalidTimer to show the hint after 60 s.
            // A matching reading removes any pending timer and hides the hint at once, so the hint
            // appears only after the device stays off-angle.
            if (show) {
                BaseApp.gMainHandler.postDelayed(mOrientationInvalidTimer, 60000);
            }else {
                BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                mOrientationInvalidView.get().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name. Returns 0 when the resource is not
     * found, so callers then apply no offset.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adds or clears the window flag that lets content draw under the status bar.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * With a translucent status bar the layout starts under the bar, so the main content, the
     * preview block and the title bar are each pushed down by the bar height. Each view is changed
     * only when its layout params are of the type this code casts to.
     */
    private void adjustStatusBarStyle() {
        setStatusBarTranslucent(true);
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mLlMainContent.get().getLayoutParams();
        if (null != layoutParams && layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            lp.topMargin = statusBarHeight;
            mLlMainContent.get().setLayoutParams(lp);
        }
        ViewGroup.LayoutParams layoutParams1 = mRlPreview.get().getLayoutParams();
        if (null != layoutParams1 && layoutParams1 instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams1;
            lp.topMargin = statusBarHeight;
            mRlPreview.get().setLayoutParams(lp);
        }
        ViewGroup.LayoutParams layoutParams2 = mCustomTitleBar.get().getLayoutParams();
        if (null != layoutParams2 && layoutParams2 instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams2;
            lp.topMargin = statusBarHeight;
            mCustomTitleBar.get().setLayoutParams(lp);
        }

        // Draws a translucent tint behind the status bar so its icons stay readable over the
        // camera image.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#20000000"));
    }


    /**
     * Builds the screen in a fixed order: read the orientation flag, lock the orientation on
     * full-screen phones, run the base setup, create the orientation listener, build the presenter
     * and views in init, then adjust the status bar and record the live state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            mIsLandscape = getIntent().getExtras().getBoolean(KEY_LANDSCAPE);
        }

        // Phones flagged as full-screen are locked to reverse portrait; the check avoids asking
        // for the orientation they already have.
        if(Properties.isFullScreenPhone.get()) {
            if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }

        Report.event("PageView/Preview", "PV/预览页");
        super.onCreate(savedInstanceState);

        // An unknown orientation, as when the device lies flat, cancels the pending hint and hides
        // it instead of testing angle ranges.
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                    mOrientationInvalidView.get().setVisibility(View.GONE);
                } else {
                    setOrientationInvalidViewVisibility(orientation);
                }
            }
        };

        // Fetched before init, which builds the presenter and views.
        channelSettingModule = (ChannelSettingModule) Helper.getModule(ChannelSettingModule.class);
        init(savedInstanceState);
        // Runs after init so the view fields it adjusts have already been set up by initView.
        adjustStatusBarStyle();
        initLastLiveState();
    }

    /**
     * On KitKat and later the navigation bar is hidden in immersive mode; older versions get the
     * plain hide flag.
     */
    public void hideNavigationBar() {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Keeps the screen awake while the activity is in front; onPause clears the flag. The
     * presenter resumes before the containers, each of which gets its own onResume.
     */
    @Override
    protected void onResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        mHeartPresentContainer.get().onResume();
        mMusicContainer.get().onResume();
        mActivityBannerContainer.get().onResume();
        mMarqueeContainer.get().onResume();
        mNewNobleEffectContainer.get().onResume();
        mLoveBeansContainer.get().onResume();
        mPlayPannelContainer.get().onResume();
        // onRequestShowUpgradeDialog resets the showUpgradeDialog property after showing the
        // dialog, so each set of the flag leads to one dialog. The second check catches a flag set
        // again while the force-upgrade check runs.
        if (Properties.showUpgradeDialog.get()) {
            onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
        }
        LIVE.showForceUpgradeIfNeed(this);
        if (Properties.showUpgradeDialog.get()) {
            onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
        }
        mOrientationEventListener.enable();
        // Each cached dialog fragment whose isShow() reports false gets hide() called on it.
        if (getFragmentManager() != null) {
            if (mGiftListDialogFragment != null && !mGiftListDialogFragment.isShow()) {
                mGiftListDialogFragment.hide();
            }
            if (mSettingBoardDialogFragment != null && !mSettingBoardDialogFragment.isShow()) {
                mSettingBoardDialogFragment.hide();
            }
            if (mShareDialogFragment != null && !mShareDialogFragment.isShow()) {
                mShareDialogFragment.hide();
            }
        }
        // Runs last so the navigation bar is hidden again each time the activity returns to the
        // front.
        hideNavigationBar();
    }


    /**
     * Mirrors onResume: the keep-awake flag is cleared, the presenter and containers pause, and
     * the orientation listener stops so no new hint timer can be posted while the activity is
     * hidden.
     */
    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLivingPresenter != null) {
            mLivingPresenter.onPause();
        }

        super.onPause();
        mMessageContainer.get().onPause();
        mAnchorInfoContainer.get().onPause();
        mGiftAnimator.get().onPause();
        mSytatoContainer.get().onPause();
        mLinkVideoContainer.get().onPause();
        mHeartPresentContainer.get().onPause();
        mMusicContainer.get().onPause();
        mActivityBannerContainer.get().onPause();
        mMarqueeContainer.get().onPause();
        mNewNobleEffectContainer.get().onPause();
        mLoveBeansContainer.get().onPause();
        mPlayPannelContainer.get().onPause();
        mOrientationEventListener.disable();
    }

    /**
     * Releases resources in a fixed order. The pending orientation timer is removed first so it
     * cannot touch the view after teardown. The presenter and managers are nulled after their
     * onDestroy so later callbacks that check for null skip them. ChannelConfig.liveEnd runs
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
        mGiftTimeManager.clean();
        mNewGiftTimeManager.clean();
        mVipTimeManager.clean();

        mGiftAnimator.get().close();

        if (mLivingPresenter != null) {
            mLivingPresenter.onDestroy();
            mLivingPresenter = null;
        }

        if (mGuessViewContainer != null) {
            mGuessViewContainer.stopGuess();
            mGuessViewContainer = null;
        }

        if(mHeartPresentContainer != null) {
            mHeartPresentContainer.get().destroy();
        }
        if (mShareCountAnimator != null && mShareCountAnimator.isRunning()) {
            mShareCountAnimator.cancel();
        }

        if (mFaceUView != null) {
            mFaceUView.onDestroy();
        }
        if (mFacePkManager != null) {
            mFacePkManager.onDestroy();
            mFacePkManager = null;
        }

        if(mAnchorLinkManager != null) {
            mAnchorLinkManager.onDestroy();
            mAnchorLinkManager = null;
        }
        ChannelConfig.liveEnd();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "onSaveInstanceState");
    }

    /**
     * Sets up the presenter before the views because initView hands the presenter to the music
     * container. Face PK and anchor link managers come last since they attach to views bound by
     * then.
     */
    private void init(Bundle saveInstanceState) {
        if (mLivingPresenter == null) {
            mLivingPresenter = new LivingPresenter(this);
        }
        mLivingPresenter.onCreate();

        // The live config must be parsed from the extras before getLiveStep is read below.
        mLivingPresenter.parseAndSetLiveConfig(getIntent().getExtras());
        // step 1: preview before starting the live
        if (mLivingPresenter.getLiveConfig().getLiveStep() == 1) {
            mLocationPresenter.onCreate();
            mLocationPresenter.getLocationPermisson();
        }
        initView();
        LivingParams livingParams = mLivingPresenter.getLiveConfig().getLivingParams();
        mFacePkManager = new FacePkManager(this, mRlPkInfoParent.get());
        mFacePkManager.onCreate();
        // The face PK manager sizes its layout from the video width and height of the current
        // living params.
        mFacePkManager.setVideoSize(livingParams.getVideoWidth(), livingParams.getVideoHeight());

        mAnchorLinkManager = new AnchorLinkManager(this, mRlTop.get());
        mAnchorLinkManager.onCreate();
    }

    /**
     * Wires listeners and restores preview-page state. It assumes intent extras are present,
     * because KEY_ENABLE_SDK is read without a null check.
     */
    private void initView() {

        // The stop button takes the same path as the back key, so the presenter decides what
        // stopping means.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGiftTimeManager = new GiftTimeManager(false, mGiftTimeAnimator.get(), BaseApp.gContext, this);
        mNewGiftTimeManager = new NewGiftTimeManager(mGiftTimeAnimator.get(), BaseApp.gContext);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, this);

        mOrientationInvalidView.get().setImageResource(mIsLandscape ? R.drawable.icon_orientation_invalid_landscape:R.drawable.icon_orientation_invalid_portrait);
        mOrientationInvalidView.get().setVisibility(View.GONE);

        mBtnToolRank.setOnClickListener(this);
        mBtnToolInteractive.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        mBtnToolHitCall.setOnClickListener(this);
        mIsEnableSdk = getIntent().getExtras().getBoolean(KEY_ENABLE_SDK);
        mBtnToolMusic.setVisibility(mIsEnableSdk ? View.GONE : View.VISIBLE);

        mBtnToolMessage.setVisibility(Properties.imEnable.get() ? View.VISIBLE : View.GONE);

        // Touches on the main layout go first to the camera container. Only when it reports the
        // touch falls in the link area does the anchor link manager get the event.
        mMain.get().setOnTouchEvent(new LivingMainLayout.OnTouchEvent() {
            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                boolean isInLinkArea = mCameraLiveContainer.get().dealTouchEvent(motionEvent);
                if(isInLinkArea && null != mAnchorLinkManager) {
                    mAnchorLinkManager.onTouchLinking(motionEvent);
                }
            }
        });

        // Links opened from the activity web widget are shown in the H5 dialog instead of leaving
        // the screen.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });

        // Closing either bottom pop re-enables all tool buttons. Closing the hit-call pop also
        // hides the face interactive menu.
        mBottomLayout.get().setListener(new LivingBottomLayout.Listener() {
            @Override
            public void onSytaToPopHide() {
                setToolBtnsEnable(true, true, true);
            }

            @Override
            public void onHitCallPopHide() {
                setHitCallPopVisible(false);
                setToolBtnsEnable(true, true, true);
            }
        });

        // Posted so it runs after layout, when the interactive button has a real position and
        // width.
        mBtnToolInteractive.get().post(new Runnable() {
            @Override
            public void run() {
                adjustLinkEntryPop();
            }
        });

        mBtnStartLive.setOnClickListener(this);
        // Back from the channel type list returns the flipper to the main preview page.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                mVfPrepareContainer.get().setDisplayedChild(0);
            }
        });

        mIvBack.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mIvCameraSwitch.setOnClickListener(this);
        mTvBeauty.setOnClickListener(this);
        mTvChannelShare.setOnClickListener(this);

        mTvChooseChannelType.get().setOnClickListener(this);
        // Shows the last chosen channel label, or the "no label" text when none was saved.
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (StringUtils.isNullOrEmpty(labelData.getGameName())) {
            mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
        } else {
            mTvChooseChannelType.get().setText(labelData.getGameName());
        }


        // The live name is stored per uid. The start button's selected state marks whether a name
        // is present.
        String lastLiveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if(!StringUtils.isNullOrEmpty(lastLiveName)) {
            mBtnStartLive.get().setSelected(true);
        }
        mEtLiveName.get().setText(lastLiveName);
        mEtLiveName.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Each edit stores the trimmed name at once, so leaving and returning keeps it. An
            // all-space entry is stored as "" and unselects the start button.
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && editable.toString().trim().length() != 0) {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), editable.toString().trim());
                    mBtnStartLive.get().setSelected(true);
                } else {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), "");
                    mBtnStartLive.get().setSelected(false);
                }
            }
        });

        // Fetching the type list early lets the listener reset the saved label if the server
        // returns none.
        mCommonListBlock.get().setListener(mChannelTypeListListener);
        mCommonListBlock.get().refresh();

        BDLocation location = LocationBDUtil.getInstance().getLocation();
        if (LocationBDUtil.isSuccess(location)) {
            mTvLocation.get().setText(LocationBDUtil.getCity(location));
        }

        // Beauty button side margins scale with screen width at 61/750 of it. For a 1080 px
        // screen: 1080 * 61 / 750 = 87.84, cast to 87 px on each side.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (screenWidth * 61 / 750d);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvBeauty.get().getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        mTvBeauty.get().setLayoutParams(lp);

        mMusicContainer.get().setLivingPresenter(mLivingPresenter);

        // These three items live in the face interactive menu opened by the hit-call button; each
        // click closes the menu in onClick.
        mFlFacePk.get().setOnClickListener(this);
        mFlGiftVote.get().setOnClickListener(this);
        mFlGuess.get().setOnClickListener(this);

        // The gift-vote entry appears only when the enableHitCall property is on.
        mFlGiftVote.setVisibility(Properties.enableHitCall.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the audio-link pointer under the centre of the interactive button: left margin = button
     * x - 6 dp + half the button width. With x = 300 px, 6 dp = 18 px at density 3 and width 120
     * px, the margin is 282 + 60 = 342 px.
     */
    private void adjustLinkEntryPop() {
        if (null != mBtnToolInteractive.get()) {
            int x = (int) (mBtnToolInteractive.get().getX());
            if (null != mIvSytatoPointer.get().getLayoutParams() && mIvSytatoPointer.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvSytatoPointer.get().getLayoutParams();
                x = x - DensityUtil.dip2px(this, 6);
                lp.leftMargin = x + mBtnToolInteractive.get().getWidth() / 2;
                mIvSytatoPointer.get().setLayoutParams(lp);
            }
        }
    }

    /**
     * Centres the share count text over the More button by setting its right margin. With screen
     * 1080, button x 900 and width 120, the button centre is 960. A text 60 px wide then gets 1080
     * - (960 + 30) = 90 px. The work is posted so the text has been measured.
     */
    private void adjustShareCountAnim() {
        if (null != mBtnToolMore.get()) {
            mTvShareCountAnim.get().post(new Runnable() {
                @Override
                public void run() {
                    int x = (int) (mBtnToolMore.get().getX());
                    if (null != mTvShareCountAnim.get().getLayoutParams() && mTvShareCountAnim.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvShareCountAnim.get().getLayoutParams();
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        int buttonX = x + mBtnToolMore.get().getWidth() / 2;
                        lp.rightMargin = screenWidth - (buttonX + mTvShareCountAnim.get().getMeasuredWidth() / 2);
                        mTvShareCountAnim.get().setLayoutParams(lp);
                    }
                }
            });
        }
    }

    /**
     * isEnable covers rank, more, music and message; hit-call and interactive have their own flags
     * so a pop can keep its own opener usable.
     */
    private void setToolBtnsEnable(boolean isEnable, boolean hitCallEnable, boolean interactiveEnable) {
        mBtnToolRank.get().setEnabled(isEnable);
        mBtnToolHitCall.get().setEnabled(hitCallEnable);
        mBtnToolInteractive.get().setEnabled(interactiveEnable);
        mBtnToolMore.get().setEnabled(isEnable);
        mBtnToolMusic.get().setEnabled(isEnable);
        mBtnToolMessage.get().setEnabled(isEnable);
    }

    // remaining cool-down of the 5-minute video point interval
    private String cdTime(long deltaMs) {
        // Callers pass the time since the last point. Anything over 300000 ms (5 min) has no
        // cool-down and returns "". Otherwise the remainder is shown in whole minutes when at
        // least one minute is left, else in seconds. For delta 100000: 200000 left, 200000/60/1000
        // = 3 minutes. For delta 250000: 50000 left, 50 seconds.
        if (deltaMs > 300000L) {
            return "";
        }
        deltaMs = 300000L - deltaMs;
        String ret;
        if (deltaMs >= 60 * 1000) {
            ret = getString(R.string.x_minutes, deltaMs / 60 / 1000);
        } else {
            ret = getString(R.string.x_seconds, deltaMs / 1000);
        }
        return ret;
    }

    private void showPointCoolTimeTip(String time) {
        String tip = getString(R.string.video_point_cool_down_tip, time);
        ArkToast.show(tip);
    }

    /**
     * Shows a tip bubble above the More button for showMs milliseconds. The result bubble is
     * hidden first so the two never overlap.
     */
    private void showMoreBtnTips(String text, int showMs) {
        if (null != mBtnToolMore.get()) {
            mLlPointResultPop.setVisibility(View.GONE);
            mTvPointCdTip.get().setText(text);
            mLlPointCdPop.setVisibility(View.VISIBLE);
            mLlPointCdPop.get().post(new Runnable() {
                @Override
                public void run() {
                    int x = (int) (mBtnToolMore.get().getX());
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int marginRight = 0;
                    // Centres the bubble on the button, but its right margin never drops below 5
                    // dp. When it is clamped, marginRight records the clamp so the arrow below can
                    // shift by the same amount.
                    if (null != mLlPointCdPop.get().getLayoutParams() && mLlPointCdPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLlPointCdPop.get().getLayoutParams();
                        int buttonX = x + mBtnToolMore.get().getWidth() / 2;
                        lp.rightMargin = screenWidth - (buttonX + mLlPointCdPop.get().getMeasuredWidth() / 2);
                        if (lp.rightMargin < DensityUtil.dip2px(LivingActivity.this, 5)) {
                            lp.rightMargin = DensityUtil.dip2px(LivingActivity.this, 5);
                            marginRight = lp.rightMargin;
                        }
                        // The bubble sits higher (90 dp instead of 50 dp) while the audio-link
                        // container is visible, to clear it.
                        if (mSytatoContainer.getVisibility() != View.VISIBLE) {
                            lp.bottomMargin = DensityUtil.dip2px(LivingActivity.this, 50);
                        } else {
                            lp.bottomMargin = DensityUtil.dip2px(LivingActivity.this, 90);
                        }
                        mLlPointCdPop.get().setLayoutParams(lp);
                    }

                    if (null != mIvMoreTipArrow.get().getLayoutParams() && mIvMoreTipArrow.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvMoreTipArrow.get().getLayoutParams();
                        int buttonX = x + mBtnToolMore.get().getWidth() / 2;
                        // The arrow is centred on the button inside the bubble. Subtracting
                        // marginRight cancels the bubble's clamp, so the arrow still points at the
                        // button centre when the bubble is pushed off-centre.
                        lp.rightMargin = screenWidth - (buttonX + mIvMoreTipArrow.get().getWidth() / 2);
                        lp.rightMargin = lp.rightMargin - marginRight;
                        mIvMoreTipArrow.get().setLayoutParams(lp);
                    }
                }
            });
            // Cancelling the earlier hide before scheduling a new one lets repeated tips restart
            // the full display time instead of being cut short.
            BaseApp.removeRunAsync(mHidePointCdPop);
            BaseApp.runAsyncDelayed(mHidePointCdPop, showMs);
        }
    }

    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };


    /**
     * While the face interactive menu is open, only the hit-call button stays enabled, so no other
     * tool pop can open over it.
     */
    private void setHitCallPopVisible(boolean visible) {
        mLlFaceInteractiveMenu.get().setVisibility(visible ? View.VISIBLE : View.GONE);
        if(visible){
            setToolBtnsEnable(false, true, false);
        }else {
            setToolBtnsEnable(true, true, true);
        }
    }

    /**
     * Posted by setOrientationInvalidViewVisibility after a mismatched reading; showing the hint
     * is its only effect.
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
     * Dispatches every click registered with this as listener. Feature entries are checked for
     * exclusion in a fixed order, and the first conflict found is reported as a toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // After a timeout a tap starts locating again. Otherwise a missing fix opens the
                // location dialog, and a tap with a fix does nothing.
                if (mLocationPresenter.isTimeout()) {
                    mLocationPresenter.startLocation();
                } else {
                    BDLocation location = LocationBDUtil.getInstance().getLocation();
                    if(!LocationBDUtil.isSuccess(location)) {
                        mLocationPresenter.showLocationDialog();
                    }
                }
                break;

            case R.id.tv_choose_channel_type:
                mCommonListBlock.get().refresh();
                // Refreshes the list, then flips to the channel type page.
                mVfPrepareContainer.get().setDisplayedChild(1);
                Report.event("PageView/LiveType", "PV/直播类型页");
                break;
            case R.id.tv_channel_share:
                shareToFriend();
                Report.event("Click/Preview/Share", "点击/预览页/分享给好友");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_tool_rank:
                Report.event("Click/Live2/RankingList", "点击/直播间新版/榜单");
                // The rank fragment is fetched once and reused for later clicks.
                if (mGiftListDialogFragment == null) {
                    mGiftListDialogFragment = GiftRankPortraitFragment.getInstance(getFragmentManager());
                }
                mGiftListDialogFragment.show(getFragmentManager());
                break;
            case R.id.btn_tool_hit_call:
                setHitCallPopVisible(true);
                break;
            case R.id.btn_tool_interactive:
                Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                mLivingPresenter.onShowComponent();
                break;
            case R.id.btn_tool_music:
                Report.event("Status/Live2/Music", "点击/直播间/音乐");
                mLivingPresenter.onSwitchMuisc();
                break;
            case R.id.btn_tool_message:
                Report.event("Status/Live2/Music", "点击/直播间/音乐");
                StartActivity.conversationList(getFragmentManager());
                break;
            case R.id.btn_tool_more:
                Report.event("Click/Live2/More", "点击/直播间新版/更多");
                // The presenter is handed over on each click before showing the setting board.
                if (mSettingBoardDialogFragment == null) {
                    mSettingBoardDialogFragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                }
                mSettingBoardDialogFragment.setLivingPresenter(mLivingPresenter);
                mSettingBoardDialogFragment.show(getFragmentManager());
                break;
            case R.id.fl_face_pk:
                Report.event("Click/Live2/Pk", "点击/直播间/竞演");
                // Face PK needs the feature enabled and anchor link switched on, and no face PK,
                // gift vote, guess, audio link or anchor link already running. Only then is the
                // video link type set to 1 and the invitee list opened.
                if(!Properties.enableFacePk.get()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.not_enable_face_pk);
                } else if (!ChannelConfig.anchorLinkOn()){
                    com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_off);
                } else if (isFacePkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_face_pk);
                } else if (isGiftVoteStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_gift_vote);
                } else if (isGuessStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_guess);
                }else if (isAudioLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_audio_link);
                } else if (isAnchorLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_anchor_link);
                } else {
                    Properties.videoLinkType.set(1);
                    InviteeListFragment inviteeListFragment = InviteeListFragment.getInstance(getFragmentManager());
                    inviteeListFragment.show(getFragmentManager());
                }
                // The hit-call menu closes whether or not the feature started.
                setHitCallPopVisible(false);
                break;
            case R.id.fl_gift_vote:
                Report.event("Click/Live2/GiftVoting", "点击/直播间/礼物投票");
                // Gift voting is blocked by a running face PK, guess or audio link; when clear,
                // the play panel starts it.
                if (isFacePkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_face_pk);
                } else if (isGuessStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_guess);
                } else if (isAudioLinkStarted()){
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_audio_link);
                } else {
                    mPlayPannelContainer.get().onStartHitCall();
                }
                setHitCallPopVisible(false);
                break;
            case R.id.fl_guess:
                // Guessing needs its switch on and no face PK, gift vote, audio link or anchor
                // link running; the presenter then starts it.
                if (!Properties.enableGuess.get()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.no_enable_guess);
                } else if (isFacePkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_face_pk);
                } else if (isGiftVoteStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_gift_vote);
                }  else if (isAudioLinkStarted()){
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_audio_link);
                } else if (isAnchorLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_anchor_link);
                } else {
                    mLivingPresenter.onStartGuess();
                }
                setHitCallPopVisible(false);
                break;
            case R.id.iv_camera_switch:
                mLivingPresenter.onSwitchCamera();
                Report.event("Click/Preview/Camera", "点击/预览页/摄像头切换");
                break;
            case R.id.btn_start_live:
                Report.event("Click/Preview/Play", "点击/预览页/开播");
                startLive();
                break;
            case R.id.tv_beauty:
                // A fresh beauty fragment lookup on each click, with the presenter attached before
                // it is shown.
                PortBeautyFragment fragment = PortBeautyFragment.getInstance(getFragmentManager());
                fragment.setLivingPresenter(mLivingPresenter);
                fragment.show(getFragmentManager());
                Report.event("Click/Preview/Filter", "点击/预览页/美颜设置");
                break;
        }
    }


    @Override
    public void showGiftFragment() {
    }


    @Override
    public void showGiftStreamFragment() {
    }


    /**
     * The enable flag shows or hides the camera live container.
     */
    @Override
    public void toggleMessageBoard(boolean enable) {
        if (enable) {
            mCameraLiveContainer.get().setVisibility(View.VISIBLE);
        } else {
            mCameraLiveContainer.get().setVisibility(View.GONE);
        }
    }


    @Override
    public void showFeedbackFragment() {
        // Uses the support fragment manager, unlike the dialogs that use getFragmentManager.
        FeedbackDialogFragment feedback = FeedbackDialogFragment.getInstance(getSupportFragmentManager());
        feedback.show(getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    /**
     * Posted to the UI thread so the presenter may call it from another thread. The hint text is
     * set either way, but the loading view is shown only when isStart is false.
     */
    @Override
    public void showProgress(final String hint, boolean cancelable, final boolean isStart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(hint);
                mTvLoading.get().setVisibility(isStart?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        mTvLoading.get().setVisibility(View.GONE);
    }

    /**
     * Restart and kick-other prompts share one alert layout and differ only in the positive button
     * label.
     */
    @Override
    public void showRestartLiveConfirm(String msg) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, msg);
    }

    @Override
    public void showKickOtherConfirm(String msg) {
        showStopAlert(R.string.living_start_return, R.string.confirm, msg);
    }

    /**
     * Keeps at most one stop alert: while one is open, later requests and their messages are
     * dropped. Clicking either button reports the choice to the presenter and clears the field;
     * cancelling clears it too, so the next request can build a new alert.
     */
    private void showStopAlert(int negative, int positive, String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(this)
                    .title(R.string.living_start_alert_title)
                    .message(msg)
                    .negative(negative)
                    .positive(positive)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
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
                    })
                    .show();
        }
    }

    /**
     * When the user is logged in, gathers the end-of-live data, opens the end screen and updates
     * the live count and last-live times. The activity finishes in every case. time arrives in
     * milliseconds: the end screen gets seconds (for example 125000 becomes 125), while
     * setLastLiveTime stores the raw value.
     */
    @Override
    public void liveEnd(final long liveId, final long tid, final long sid, final String liveName, final int onlineUser, final int time) {
        L.info(LiveConstants.TAG, "liveEnd");
        if (YY.isLogined()) {
            String filename = getLiveShot(this);
            LivingEndParam param = new LivingEndParam();
            param.setLiveId(liveId);
            param.setTid(tid);
            param.setSid(sid);
            param.setLiveName(liveName);
            param.setAttendance(onlineUser);
            param.setLiveTime(time / 1000);
            // The screenshot file name is "" when there is no avatar or writing failed.
            param.setLiveShotFile(filename);
            param.setShareCount(mShareAdd);
            StartActivity.livingEnd(this, param);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }

        finish();
    }

    /**
     * Writes the avatar bitmap to the app-private file "liveshot.png", replacing any earlier one,
     * and returns its name. Returns "" when there is no avatar. PNG is lossless, so the quality
     * argument 0 has no effect. If writing fails, "" is returned.
     */
    private String getLiveShot(Activity act) {
        Bitmap bmp = Properties.avatar.get();
        String filename = "";
        if (bmp == null) {
            return filename;
        }

        filename = "liveshot.png";
        FileOutputStream stream = null;

        try {
            stream = openFileOutput(filename, Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(stream);
        }

        return filename;

    }


    @Override
    public void setVideoUpFlow(int upFlow) {
    }

    @Override
    public void setDynamicVideoBitrate(int vbitrate) {
        L.info(TAG, "setDynamicVideoBitrate:" + vbitrate);
    }

    @Override
    public void setBeautyOn(boolean isOn, boolean isToast) {
    }

    @Override
    public void setPraiseOn(boolean isOn, boolean isToast) {
    }

    @Override
    public void setFlashlightOn(boolean isOn, boolean isToast) {
    }

    /**
     * Turning on shows both the pointer and the container. Turning off hides them only if the
     * container is visible, leaving a hidden state untouched.
     */
    @Override
    public void setSytaToOn(boolean isOn) {
        if (isOn) {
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
    public void setDefinitionOption(int option) {
    }



    @Override
    public void toggleBadNetwork(boolean isBadNetwork, int messageId) {
        // The view's text is set from messageId even when the tip is being hidden.
        mBadNetworkTips.get().setVisibility(isBadNetwork ? View.VISIBLE : View.GONE);
        mBadNetworkTips.get().setText(messageId);
    }

    @Override
    public void toggleNoNetwork(boolean isNoNetwork) {
        mNoNetworkTips.get().setVisibility(isNoNetwork ? View.VISIBLE : View.GONE);
    }

    /**
     * The network meter and its surrounding area are shown or hidden together.
     */
    @Override
    public void toggleNetstatVisible(boolean visible) {
        mNetstate.get().setVisibility(visible?View.VISIBLE: View.GONE);
        mNetstateArea.get().setVisibility(visible?View.VISIBLE: View.GONE);
    }

    @Override
    public ILivingPresenter getLivingPresenter() {
        return mLivingPresenter;
    }

    @Override
    public void setFlashEnable(boolean isEnable) {
    }

    /**
     * The share fragment is cached and gets the live name again before each show.
     */
    @Override
    public void showShareDialog(String liveName, int shareRank) {
        if (mShareDialogFragment == null) {
            mShareDialogFragment = PortShareDialogFragment.getInstance(getFragmentManager());
        }
        mShareDialogFragment.setLiveName(liveName);
        mShareDialogFragment.show(getFragmentManager());
    }

    /**
     * Returns to the channel setting flow with a message and closes this screen.
     */
    @Override
    public void backToChannelSetting(String message) {
        StartActivity.goLive(this, message);
        finish();
    }

    /**
     * Unlike setSytaToOn, both views follow the flag unconditionally.
     */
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

    /**
     * Only the positive button acts; cancel or dismiss leaves the link open.
     */
    @Override
    public void showCloseLinkConfirm(int strId) {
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

    /**
     * During the preview step, with the channel type list showing, back returns to the main
     * preview page. Every other case goes to the presenter.
     */
    @Override
    public void onBackPressed() {
        if (mLivingPresenter.getLiveConfig().getLiveStep() == 1 && mVfPrepareContainer.get().getDisplayedChild() != 0) {
            mVfPrepareContainer.get().setDisplayedChild(0);
        } else {
            if (mLivingPresenter != null) {
                mLivingPresenter.onBackPressed();
            }
        }
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    @Override
    public void showEndLiveConfirm(int msgId, boolean isCancel) {
        this.showEndLiveConfirm(getResources().getString(msgId), isCancel);

    }

    /**
     * The cancel button is added only when the alert is cancelable, so a non-cancelable end prompt
     * offers confirm alone.
     */
    @Override
    public void showEndLiveConfirm(String msg, boolean isCancel) {
        LiveAlert alert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(msg)
                .cancelable(isCancel)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mLivingPresenter != null) {
                                mLivingPresenter.onEndLiveConfirm();
                            }
                        }
                    }
                })
                .create();
        if(isCancel) {
            alert.setNegativeButton(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void setOnlineUser(int online) {
    }

    /**
     * duration is formatted as hours, minutes and seconds for the live timer.
     */
    @Override
    public void setLiveTime(long duration) {

        mTvLiveTime.get().setText(TimeUtil.parseTimeHMSWithGMT(duration));
    }

    public void onLoggedOut(LoginCallback.LogOutFinished event) {
    }

    /**
     * Only gifts flagged with a special effect get the full-screen animation, and never during a
     * landscape live.
     */
    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotify) {
        if (giftNotify.mSpecialEffect && !mIsLandscape) {
            mGiftAnimator.get().addWebpAnimation(giftNotify);
        }
    }

    /**
     * Created and started on first use, then reused; onDestroy releases it.
     */
    private FaceUView faceUView() {
        if(mFaceUView == null) {
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }

        return mFaceUView;
    }

    /**
     * One notify can feed two effects. A non-negative colour effect type queues a gift stream
     * banner, and an index above -1 also queues a FaceU item.
     */
    @Override
    public void showGiftStream(SendItemPresenterNotify presenterNotify) {
        if (presenterNotify.getIColorEfeectType() >= 0) {
            if (mGiftTimeManager != null) {
                GiftAnimationItem model = new GiftAnimationItem();
                model.mSenderUid = presenterNotify.getLSenderUid();
                model.mGiftCount = presenterNotify.getIItemCount();
                model.mGiftCountByGroup = presenterNotify.getIItemCountByGroup();
                model.mGiftId = presenterNotify.getIItemType();
                model.mPresenterName = presenterNotify.getSSenderNick();
                model.mRepeatTimes = presenterNotify.getIItemGroup();
                // The colour effect type doubles as the banner's gift level.
                model.mGiftLevel = presenterNotify.getIColorEfeectType();

                // Both managers draw into the same container; the property decides which one
                // queues the banner.
                if (Properties.enableNewGiftStream.get()) {
                    mNewGiftTimeManager.addAnimationItem(model);
                } else {
                    mGiftTimeManager.addAnimationItem(model);
                }
            }
        }

        if(presenterNotify.iIndex > -1) {
            FaceUData data = new FaceUData();
            data.iItemType = presenterNotify.iItemType;
            data.lSenderUid = presenterNotify.lSenderUid;
            data.iIndex = presenterNotify.iIndex;
            data.iItemGroup = presenterNotify.iItemGroup;
            faceUView().add(data);
        }
    }

    /**
     * Guardian, noble and VIP-enter notices all join the same VIP queue, so their banners play one
     * after another.
     */
    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice guardianPresenterInfoNotice) {
        if (guardianPresenterInfoNotice != null && mVipTimeManager != null) {
            VipStream model = new VipStream(guardianPresenterInfoNotice, LivingActivity.this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice nobleNotice) {
        if (nobleNotice != null && mVipTimeManager != null) {
            VipStream model = new VipStream(nobleNotice, LivingActivity.this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }


    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice msg) {
        if (msg != null && mVipTimeAnimator != null) {
            VipStream model = new VipStream(msg, LivingActivity.this, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }

    /**
     * Posted to the UI thread. INVISIBLE rather than GONE keeps the control area's space in the
     * layout while hidden.
     */
    @Override
    public void showControlContainer(final boolean ifShow) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mRlControlContainer != null){
                    mRlControlContainer.get().setVisibility(ifShow ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Reuses one dialog instance. The dismiss uses dismissAllowingStateLoss because the activity
     * may have saved its state by the time the 2 s delay ends.
     */
    @Override
    public void showMuteUserDialog(String msg) {
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }

        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, msg);
        // 2s 消失
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mMuteUserDialog != null) {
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
     * Maps uplink loss and round-trip time to a meter percent. With no upload flow the meter reads
     * 0. For loss 10 and rtt 500 the result is 76; for loss 18 and rtt 500 it is 26; for loss 25
     * or rtt 700 it is 51.
     */
    @Override
    public void videoUplinkLossRateInfo(int lossrate, int uplinkrtt) {
        int percent = 0;
        if (mLivingPresenter != null && mLivingPresenter.getUploadFlow() == 0) {
            percent = 0;
        } else if (lossrate <= 20 && uplinkrtt <= 600) {
            if (lossrate <= 15 && uplinkrtt <= 800) {
                percent = 76;
            } else {
                percent = 26;
            }
        } else {
            percent = 51;
        }
        // setPercent returns the meter's level. The meter is hidden when that level is the top
        // one, getNetLevelCount() - 1, and shown at any lower level.
        int count = mNetstate.get().setPercent(percent);
        L.info(TAG, "percent %d current %d", percent, count);

        toggleNetstatVisible(count != mNetstate.get().getNetLevelCount() - 1);
    }

    /**
     * Plays a 3-2-1 countdown. Separately, 30 s after the countdown starts, the first video point
     * tip is offered; it shows only once, see showFirstLanleViaTip.
     */
    @Override
    public void startTimeoutAnimation() {
        mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
        startTimeoutAnimationImpl(3);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstLanleViaTip();
            }
        }, 30000);
    }

    /**
     * Counts down by recursion. Each call shows the number and plays the animation, and the
     * animation's end calls again with one less. For 3: shows 3, then 2, then 1, then at 0 hides
     * the view and tells the presenter the countdown is over.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
            if (mLivingPresenter != null) {
                mLivingPresenter.onStartTimeoutAnimationEnd();
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(LivingActivity.this, R.anim.live_start_timeout);
            mTvTimeoutAnimation.get().setText(String.valueOf(timeout));
            mTvTimeoutAnimation.get().startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The next step is posted to the UI thread, not run inside the animation
                    // callback.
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
    }

    /**
     * The rules dialog's dismissal comes back as a bus event handled in
     * onRulesDialogFragmentDismissed.
     */
    private void showRules() {
        RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
        rulesDialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    /**
     * The guess container is created on first use and added to the same parent as the guess title,
     * then reused for later rounds.
     */
    @Override
    public void startGuess(CharadesQuestionInfo guessInfo) {
        if (mGuessViewContainer == null) {
            mGuessViewContainer = new GuessViewContainer(this);
            ((ViewGroup) mTvGuessTitle.get().getParent()).addView(mGuessViewContainer);
        }
        mGuessViewContainer.startGuess(guessInfo);
    }

    @Override
    public void stopGuess() {
        if (mGuessViewContainer != null) {
            mGuessViewContainer.stopGuess();
        }
    }

    @Override
    public void updateGuess(CharadesRankNotice notice, boolean isRoundEnd) {
        if (mGuessViewContainer != null) {
            mGuessViewContainer.showResult(notice, isRoundEnd);
        }
    }

    /**
     * Needs both the question info and its question. The dialog shows the part index, parts per
     * round and the word.
     */
    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo guessInfo) {
        if (guessInfo == null || guessInfo.tCharadesQuestion == null) {
            L.error("showGuessTitleDialog, info == null");
        } else {
            GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment.getInstance(getSupportFragmentManager());
            dialogFragment.setGuessData(guessInfo.iPart, guessInfo.iPartsPerRound, guessInfo.tCharadesQuestion.sWord);
            dialogFragment.show(getSupportFragmentManager(), "GuessTitleDialogFragment");
        }
    }

    /**
     * The next-guess fragment is cached and reused. The flag set here is cleared by
     * onNextGuessDialogFragmentDismissed.
     */
    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {
        if (notice == null) {
            L.error("showGuessTitleDialog, notice == null");
        } else {
            L.info(TAG, "showNextGuessDialog, iPart=%d", notice.iPart);
            if (mNextGuessDialogFragment == null) {
                mNextGuessDialogFragment = NextGuessDialogFragment.getInstance(getSupportFragmentManager());
            }

            mNextGuessDialogFragment.setGuessData(notice);
            mNextGuessDialogFragment.show(getSupportFragmentManager(), "NextGuessDialogFragment");
            mIsNextGuessDialogShow = true;
        }
    }

    private void showStartGuessDialog() {
        StartGuessDialogFragment dialogFragment = StartGuessDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.show(getSupportFragmentManager(), "StartGuessDialogFragment");
    }

    /**
     * true opens the start dialog. false asks before quitting, and only the positive button sends
     * StopGuess.
     */
    @Override
    public void setGuess(boolean isStart) {
        if (isStart) {
            showStartGuessDialog();
        } else {
            LiveAlert alert = new LiveAlert.Builder(this)
                    .title(R.string.tips)
                    .message(R.string.exit_guess_tips)
                    .cancelable(false)
                    .negative(R.string.cancel)
                    .positive(R.string.exit)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ArkUtils.send(new LiveInterface.StopGuess());
                                Report.event("Click/Shangjing/Draw/Breakoff");
                            } else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                Report.event("Click/Shangjing/Draw/Breakoff");
                            }
                        }
                    })
                    .create();
            alert.show();
        }
    }

    /**
     * Round and part stop notices are ignored until a guess container exists.
     */
    @Override
    public void onGuessPartStop(CharadesRankNotice notice) {
        if (mGuessViewContainer != null) {
            L.info(TAG, "onGuessPartStop, iPart=%d", notice.iPart);
            mGuessViewContainer.onGuessPartStop(notice);
        }
    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice notice) {
        if (mGuessViewContainer != null) {
            L.info(TAG, "onGuessRoundStop, iPart=%d", notice.iPart);
            mGuessViewContainer.onGuessRoundStop(notice);
        }
    }


    /**
     * Ending the live during a guess first sends StopGuess, then confirms the end through the
     * presenter.
     */
    @Override
    public void showEndGuessConfirm() {
        LiveAlert alert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(R.string.exit_guess_tips_by_end_live)
                .cancelable(false)
                .negative(R.string.cancel)
                .positive(R.string.exit)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new LiveInterface.StopGuess());
                            if (mLivingPresenter != null) {
                                mLivingPresenter.onEndLiveConfirm();
                            }
                        }
                    }
                })
                .create();
        alert.show();
    }

    /**
     * Builds the share count pop: over 500 ms the text rises from 10 to -50 px and scales from 0
     * to full size. Three seconds after the animation ends the text hides and the next queued
     * increment plays, so queued increments play one after another.
     */
    private void createShareCountAnimator() {
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "translationY", 10, -50f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleX", 0, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleY", 0, 1f);

        mShareCountAnimator = new AnimatorSet();
        mShareCountAnimator.play(yAnimator).with(scaleXAnimator).with(scaleYAnimator);
        mShareCountAnimator.setDuration(500);
        mShareCountAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                BaseApp.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvShareCountAnim.get().setVisibility(View.GONE);
                        runShareCountAnimator();
                    }
                }, 3 * 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Needs mShareCountAnimator built by createShareCountAnimator. It takes the head of the queue,
     * adds it to the running total and shows the total. With a total of 3 and queue [2, 1], the
     * next run shows 5 and leaves [1]. An empty queue ends the chain.
     */
    private void runShareCountAnimator() {
        if(!com.yy.hymedia.utils.FP.empty(mShareAddList)) {
            mShareAdd += mShareAddList.get(0);
            mShareAddList.remove(0);

            mTvShareCountAnim.get().setVisibility(View.VISIBLE);

            adjustShareCountAnim();

            mTvShareCountAnim.get().setText(String.valueOf(mShareAdd));

            mShareCountAnimator.start();
        }
    }

    @Override
    public void addShare(int count) {
    }

    /**
     * The activity widget appears only when the response carries a non-empty helper URL.
     * Background colour 0 makes the web view transparent over the stream.
     */
    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp rsp) {
        if (rsp.tHelperInfo != null && !TextUtils.isEmpty(rsp.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            mHwvAnnualActivity.get().setBackgroundColor(0);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().loadUrl(rsp.tHelperInfo.sUrl);
        }
    }

    /**
     * On confirm the anchor link is closed first, then the end of the live is confirmed.
     */
    @Override
    public void showEndAnchorVideoConfirm() {
        new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(R.string.live_confirm_end_anchorlink)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if(mAnchorLinkManager != null) {
                                mAnchorLinkManager.onCloseLink();
                            }
                            mLivingPresenter.onEndLiveConfirm();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showUserInfoDialog(long uid, String nickname, String portrait, int nobleLevel) {
        UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialog.show(getFragmentManager(), uid, nickname, portrait, nobleLevel);
    }

    /**
     * Clears the dialog flag and resets the guess view once the next-guess dialog is gone.
     */
    @IASlot(executorID = 1)
    public void onNextGuessDialogFragmentDismissed(LiveEvent.NextGuessDialogFragmentDismissed e) {
        if (e != null) {
            mIsNextGuessDialogShow = false;
            if (mGuessViewContainer != null) {
                mGuessViewContainer.resetUi();
            }
        }
    }

    /**
     * Tells the presenter the rules dialog opened by showUserGuide has closed.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed e) {
        if (e != null) {
            mLivingPresenter.onUserGuideClose();
        }
    }

    /**
     * An invalid uid cannot go live; confirm sends the user to login and closes this screen.
     */
    @Override
    public void onUidInvalid() {
        LiveAlert alert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(R.string.uid_is_invalid_no_live)
                .cancelable(false)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(LivingActivity.this, false);
                            finish();
                        }
                    }
                })
                .create();
        alert.show();
    }

    /**
     * Ignoring an upgrade leaves the app when the upgrade module says the upgrade is forced.
     */
    @IASlot(executorID = 1)
    public void onUpgradeIgnore(LoginInterface.UpgradeIgnore e) {
        L.info(TAG, "onUpgradeIgnore");
        UpgradeModule upgradeModule = (UpgradeModule) Helper.getModule(UpgradeModule.class);
        if (upgradeModule.needForceUpgrade()) {
            LIVE.leaveApp();
        }
    }

    /**
     * The property is reset after showing, so onResume does not open the dialog again for the same
     * request.
     */
    @IASlot(executorID = 1)
    public void onRequestShowUpgradeDialog(LoginInterface.upgradeDialogShow e) {
        UpgradeDialog.showInstance(this);
        Properties.showUpgradeDialog.reset();
    }

    @IASlot(executorID = 1)
    public void onOpenWeekStarRule(LiveInterface.OpenWeekStarRule e) {
        if (e != null && !TextUtils.isEmpty(e.url)) {
            String title = getResources().getString(R.string.week_star_rule_label);
            StartActivity.openWebViewActivity(this, e.url, title);
        }
    }

    /**
     * Share results are handed to ShareHelper before the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG,"onActivityResult :" + data);
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showH5Fun(String url) {
        PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(getSupportFragmentManager());
        dialogFragment.setUrl(url);
        dialogFragment.show(getSupportFragmentManager());
    }


    /**
     * Reports a point result above the More button. A success while the Video_Point_Success new
     * flag is set opens the LanleVia pop fragment instead. Otherwise a small result pop is shown,
     * with the success tip line visible only on success.
     */
    private void showPointResultPop(boolean success) {
        if (null != mBtnToolMore.get()) {
            if(ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && success) {
                LanleViaPopFragment fragment = LanleViaPopFragment.getInstance(getFragmentManager());
                fragment.show(getFragmentManager());
            } else {
                mLlPointCdPop.setVisibility(View.GONE);
                mTvPointResult.get().setText(success ? R.string.point_success : R.string.point_fail);
                mTvPointResultTip.setVisibility(success ? View.VISIBLE : View.GONE);
                mLlPointResultPop.setVisibility(View.VISIBLE);
                mLlPointResultPop.get().post(new Runnable() {
                    @Override
                    public void run() {
                        int x = (int) (mBtnToolMore.get().getX());
                        if (null != mLlPointResultPop.get().getLayoutParams() && mLlPointResultPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLlPointResultPop.get().getLayoutParams();
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            int buttonX = x + mBtnToolMore.get().getWidth() / 2;
                            // Centres the pop on the More button and, like the tip bubble, raises
                            // it to 90 dp while the audio-link container is visible.
                            lp.rightMargin = screenWidth - (buttonX + mLlPointResultPop.get().getMeasuredWidth() / 2);
                            if (mSytatoContainer.getVisibility() != View.VISIBLE) {
                                lp.bottomMargin = DensityUtil.dip2px(LivingActivity.this, 50);
                            } else {
                                lp.bottomMargin = DensityUtil.dip2px(LivingActivity.this, 90);
                            }

                            mLlPointResultPop.get().setLayoutParams(lp);
                        }
                    }
                });
                // The result pop hides itself after 5 s; there is no clamp on its right margin,
                // unlike the tip bubble.
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlPointResultPop.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    @Override
    public void onMarkLanleVia(boolean success) {
        showPointResultPop(success);
    }

    /**
     * One-time tip: the new flag is cleared before the tip is shown, so later calls skip it. It
     * also needs enableLanleVia to be on.
     */
    private void showFirstLanleViaTip() {
        if(Properties.enableLanleVia.get() && ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point, false);
            showMoreBtnTips(getString(R.string.living_point_tip), 5000);
        }
    }

    /**
     * A field initializer runs in declaration order, so this line must stay below
     * mLocationReceiveListener; otherwise the presenter would receive null.
     */
    private LocationPresenter mLocationPresenter = new LocationPresenter(this, mLocationReceiveListener);
    private AnchorLinkManager mAnchorLinkManager;

    /**
     * Preview mode shows the prepare flipper and hides the live controls; live mode swaps them.
     * INVISIBLE keeps both areas' layout space.
     */
    @Override
    public void switchPrepareView(boolean isPreviewMode) {
        if (isPreviewMode) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
            mVfPrepareContainer.setVisibility(View.VISIBLE);

        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
            mVfPrepareContainer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Saves the chosen channel type as the last label. A screen type of 0 means landscape. If that
     * differs from the current live orientation, the preview stops and the activity restarts
     * through switchChannel so the new orientation takes effect.
     */
    private void onChangeChannelType(ChannelType type) {
        if (type == null) {
            L.error(TAG, "channelType == null");
            return;
        }
        boolean landscape = type.getiScreenType() == 0;
        mTvChooseChannelType.get().setText(type.getsChineseName());

        ChannelConfig.setLastChannelLabelData(type.getsChineseName(), type.getiGameId(), landscape);
        mCommonListBlock.get().refreshAdapter();
        mVfPrepareContainer.get().setDisplayedChild(0);

        if (landscape != mIsLandscape) {
            // 切换横竖屏
            com.duowan.auk.ui.ArkToast.show(String.format(getString(R.string.swtich_live_type_land_tip), type.getsChineseName()));
            if (mLivingPresenter != null) {
                mLivingPresenter.stopPreview();
            }
            finish();
            StartActivity.switchChannel(this);
        }
    }

    /**
     * Reacts to the channel type list. The label game id -1 stands for "no label", which startLive
     * rejects.
     */
    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        @Override
        public void onGetChannelTypeList(List<ChannelType> gameNameInfos) {
            // An empty list from the server clears the saved label so a stale type is not kept.
            if (FP.empty(gameNameInfos)) {
                ChannelConfig.setLastChannelLabelData("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");

            }

        }

        @Override
        public boolean onFilterItem(ChannelType item) {
            return false;
        }

        // Returns true only when the item was applied. A null item clears the label; an item that
        // does not allow checking is refused without change.
        @Override
        public boolean onClickItem(ChannelType item) {
            if (null == item) {
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
                return false;
            } else if (item.isAllowCheck()) {
                onChangeChannelType(item);
                return true;
            }

            return false;
        }

        // When the list finishes, the label text and the list's current selection are synced from
        // the saved label.
        @Override
        public void onFinish() {
            ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
            if (null != labelData) {

                if (StringUtils.isNullOrEmpty(labelData.getGameName())) {
                    mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                } else {
                    mTvChooseChannelType.get().setText(labelData.getGameName());
                }
                mCommonListBlock.get().setCurrentType(labelData.getGameId());
            }
        }
    };
    /**
     * Sharing needs a saved live name. The share URL is requested through a bus event tagged with
     * this activity's name.
     */
    private void shareToFriend() {
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
        } else {
            ArkUtils.send(new AnchorInterface.GetShareUrl("LivingActivity"));
        }
    }


    /**
     * Validates before going live, in order: a saved channel with positive sid and subSid, a
     * non-empty live name, then a game id other than -1. The first failure shows its toast. When
     * all pass, the topic and game id go into the live config and the presenter readies the live.
     */
    private void startLive() {
        ChannelConfig.ChannelData lastChannelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if(lastChannelData == null
                || !(0 < lastChannelData.getSid() && 0 < lastChannelData.getSubSid())) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
        } else {
            String topic = ChannelConfig.getLastLiveName(Properties.uid.get());
            if (topic.isEmpty()) {
                ArkToast.show(R.string.channel_setting_no_channel_name);
            } else {
                ChannelConfig.LabelData lastChannelLabelData = ChannelConfig.getLastChannelLabelData();
                long gameId = lastChannelLabelData.getGameId();
                if (-1 == gameId) {
                    ArkToast.show(R.string.channel_setting_no_label);
                } else {
                    getLivingPresenter().getLiveConfig().setTopic(topic);
                    getLivingPresenter().getLiveConfig().setGameId((int)gameId);
                    mLivingPresenter.readyLive();
                }
            }
        }
    }

    /**
     * Marks a video point if the presenter allows it and the last mark was over 300000 ms ago. For
     * a mark two minutes back, delta is 120000 and cdTime gives "3 minutes" of cool-down.
     */
    @Override
    public void pointVideo() {
        if (mLivingPresenter.canMarkLanleVia()) {
            long lastPointTime = ChannelConfig.lastLanleViaTime();
            long curTime = System.currentTimeMillis();
            long deltaMs = curTime - lastPointTime;
            if (deltaMs <= 300000L) {
                String cd = cdTime(deltaMs);
                showPointCoolTimeTip(cd);
            } else {
                mLivingPresenter.markLanleVia();
            }
        } else {
            ArkToast.show(R.string.cannot_point);
        }
    }

    /**
     * The preview block is hidden while the portrait beauty view is open and returns when it
     * closes.
     */
    @Override
    public void onBeautyFragment(boolean isPortViewShow) {
        mRlPreview.get().setVisibility(isPortViewShow ? View.GONE:View.VISIBLE);
    }

    /**
     * The base class handles the key first, and its result is returned, so volume keys keep their
     * normal effect while the music container also gets them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
                break;
        }

        return consume;
    }

    @Override
    public void showMuiscDialogFragment() {
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    /**
     * A hint is shown when the sticker finds no face in view.
     */
    @Override
    public void stickerFace(boolean hasFace) {
        if(mTvStickerNoFace != null) {
            mTvStickerNoFace.setVisibility(hasFace ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setSwitchCamera(boolean isFront) {
        ArkUtils.send(new LiveInterface.SwitchCamera(isFront));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Records a one-line summary of the live about to start: sid, sub-sid, network type, the local
     * start time and the app version code. It is stored as the last live state.
     */
    private void initLastLiveState() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String lastLiveState = String.format(Locale.CHINA,
                "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    bundle.getLong(KEY_SID),
                    bundle.getLong(KEY_SUB_SID),
                    AppStatusReportUtil.getNetworkConnectionName(),
                    new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis())),
                    ArkValue.versionCode()
                );
            ChannelConfig.setLastLiveState(lastLiveState);
        }
    }

    @Override
    public void showLivingShare() {
        new LivingShareDialogFragment().show(getFragmentManager(), "LivingShareDialogFragment");
    }

    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed e) {
        if (e != null) {
            mLivingPresenter.onLivingShareClose();
        }
    }

    @Override
    public void showLivingShareTips() {
        showMoreBtnTips(getString(R.string.living_share_tips),3000);
    }

    /**
     * Shows the unread badge only when always is set and the count is non-zero. The badge is
     * placed after layout at the message button's screen x plus half its width plus 5 dp, so it
     * sits at the button's upper right.
     */
    @Override
    public void showMessageUnreadNumber(boolean always, int unReadCount) {
        if(mBtnToolMessage.get() != null) {
            if(always && unReadCount != 0) {
                mTvMyMessagesUnreadNumber.get().setText(Utils.getUnReadCount(unReadCount));
                mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);

                mTvMyMessagesUnreadNumber.get().post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = mTvMyMessagesUnreadNumber.get().getLayoutParams();
                        if(lp instanceof FrameLayout.LayoutParams) {
                            int[] xy = new int[2];
                            mBtnToolMessage.get().getLocationOnScreen(xy);
                            int x = xy[0];
                            int w = mBtnToolMessage.get().getMeasuredWidth();
                            ((FrameLayout.LayoutParams) lp).leftMargin = x + w/2 + DensityUtil.dip2px(LivingActivity.this, 5);
                            mTvMyMessagesUnreadNumber.get().setLayoutParams(lp);
                        }
                    }
                });
            } else {
                mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The red dot on the interactive button shows when any server component (type 2) has its red
     * icon set and passes ChannelConfig.isDynamicRead. A null list leaves the dot as it was;
     * INVISIBLE keeps its space.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> componentInfoList) {
        if (componentInfoList != null) {
            boolean point = false;
            for (BaseComponentInfo baseInfo : componentInfoList) {
                // type 2: server-side component
                if (baseInfo.getType() == 2) {
                    ComponentInfo info = (ComponentInfo) baseInfo;
                    if (info.bRedIcon && ChannelConfig.isDynamicRead(info.iComID)) {
                        point = true;
                        break;
                    }
                }
            }
            mIvComponentPotint.setVisibility(point ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Opens the component panel above the interactive button. It sits 126 dp up while audio link
     * is open, else 60 dp. The x passed is the button centre: (2 * x + width) / 2, so x 300 and
     * width 120 give 360. Other tool buttons stay disabled until the panel's dismissal event.
     */
    @Override
    public void showComponent(ArrayList<BaseComponentInfo> componentInfoList) {
        boolean isOpenSytaTo = mSytatoContainer.get().getVisibility() == View.VISIBLE;
        int marginB = isOpenSytaTo ? SystemUI.dpToPx(126) : SystemUI.dpToPx(60);
        int[] xy = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(xy);
        int x = xy[0];
        x = x + xy[0];
        x = (x + mBtnToolInteractive.get().getWidth()) / 2;
        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(), componentInfoList, x, marginB);
        mLiveComponentCallFragment.show(getFragmentManager());
        setToolBtnsEnable(false, false, true);
    }

    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        // Type 2 components open their URL in a dialog. A component that needs login is wrapped in
        // a login URL while no cookie is set. Type 1 components are local commands chosen by
        // cmdId.
        if (componentClick.data != null) {
            if (componentClick.data.getType() == 2) {
                ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                if(componentInfo != null && !isFinishing()) {
                    String url;
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        url = CookieHelper.getLoginUrl(componentInfo.sUrl);
                    } else {
                        url = componentInfo.sUrl;
                    }
                    ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
                    L.info(TAG, "showH5Fun,url:" + url);
                    dialogFragment.setUrl(url);
                    dialogFragment.show(getFragmentManager());
                }
            } else if (componentClick.data.getType() == 1) {
                LocalComponentInfo localComponentInfo = (LocalComponentInfo) componentClick.data;
                switch (localComponentInfo.cmdId) {
                    case 1: // 主播连麦
                    {
                        Report.event("Click/Live2/Interaction/VideoZB", "点击/直播间/互动/主播连麦");
                        // Anchor link needs its switch and the link setting on, and no guess, face
                        // PK or audio link running.
                        if (!Properties.enableAnchorLink.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.not_enable_anchor_link);
                        } else if (!ChannelConfig.anchorLinkOn()){
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_off);
                        } else if (isGuessStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_guess);
                        } else if (isFacePkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_face_pk);
                        } else if (isAudioLinkStarted()){
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_audio_link);
                        } else {
                            mLivingPresenter.onSwitchAnchorLink();
                        }
                    }
                    break;
                    case 2: // 观众连麦
                        com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        break;
                    case 3: // 语音连麦
                    {
                        //先判断语音连麦总开关，再判断与其它玩法的互斥
                        Report.event("Click/Live2/Interaction/Voice", "点击/直播间/互动/语音连麦");

                        if (!Properties.enableHuyaAudioLink.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        } else if(isGiftVoteStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_gift_vote);
                        } else if(isGuessStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_guess);
                        } else if(isFacePkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_face_pk);
                        } else if (isAnchorLinkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_anchor_link);
                        } else {
                            mLivingPresenter.onSwitchSytaTo();
                        }
                    }
                    break;
                    case 4: // 猜词
                    {
                        mLivingPresenter.onStartGuess();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Re-enables all tool buttons that showComponent disabled.
     */
    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed e) {
        setToolBtnsEnable(true, true, true);
    }

    /**
     * A face PK with the same uid does not count, so anchor link with that anchor stays allowed.
     */
    public boolean anchorLinkOtherGameStarted(long otherUid) {
        return isGiftVoteStarted() || isPkingNotWith(otherUid) || isGuessStarted();
    }

    /**
     * Lists the games that block starting a face PK.
     */
    public boolean facePkOtherGameStarted() {
        return isGiftVoteStarted() || isGuessStarted() || isAnchorLinkStarted() || isAudioLinkStarted();
    }

    private boolean isGuessStarted() {
        return mLivingPresenter != null && mLivingPresenter.getLiveConfig() != null && mLivingPresenter.getLiveConfig().isGuess();
    }

    /**
     * These checks assume init has created mFacePkManager.
     */
    private boolean isPkingNotWith(long otherUid) {
       return mFacePkManager.isPkingNotWith(otherUid);
    }

    private boolean isFacePkStarted() {
        return mFacePkManager.isPking();
    }

    /**
     * False while the play panel view is missing.
     */
    private boolean isGiftVoteStarted() {
        return mPlayPannelContainer.get() != null && mPlayPannelContainer.get().isStarted();
    }

    private boolean isAudioLinkStarted() {
        return LinkManager.getInstance() != null && LinkManager.getInstance().isSytaToOpen();
    }

    private boolean isAnchorLinkStarted() {
        return FunSwitch.i().anchorLink.get();
    }

    /**
     * One banner with a fixed priority: no network first, then low performance, then bad network.
     * Each case has its own text and background colour. When none applies the banner hides.
     */
    @Override
    public void onLivingPerformanceTips(boolean badNetwork, boolean noNetwork, boolean lowPerformance) {
        if(noNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_no_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea5a2e);
        } else if(lowPerformance) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_low_performance);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea882e);
        } else if(badNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_bad_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffebb52e);
        } else {
            mTvLivingPerformanceTips.get().setVisibility(View.GONE);
        }
    }

}
