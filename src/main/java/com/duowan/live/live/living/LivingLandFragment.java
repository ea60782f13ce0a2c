/*
 * Runs the broadcaster's on-air screen: it builds a LivingPresenter, implements ILivingView so the
 * presenter can drive the views, and hosts the message, animation, music, PK, vote and component
 * containers held as ArkView fields. Start-up goes through onActivityCreated, which reads the
 * landscape argument, creates the presenter and managers in init and initView, then sets the
 * status bar offset, the danmaku view and voting. The resume, pause and destroy callbacks pass on
 * to the listed containers and managers in a fixed order. Button taps and @IASlot event slots open
 * dialog fragments or call the presenter, while helpers such as pkOtherGameStarted and
 * multiLinkOtherGameStarted keep PK, voting, guessing and link modes apart. Flags kept across
 * calls, such as mIsShowTip and mStopLiveAlert, tie an outgoing request or alert to its later
 * reply or dismissal.
 */
package com.duowan.live.live.living;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.GiftTimeManager;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.MuteUserRoomDialog;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ad.AdPluginHelper;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.duowan.live.live.living.anchorlink.LivingBottomLayout;
import com.duowan.live.live.living.banner.BannerContainer;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.live.living.component.ComponentIconContainer;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.component.lottery.LotteryContainer;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.duowan.live.live.living.giftlist.GiftListDialogFragment;
import com.duowan.live.live.living.giftvote.GiftVoteContainer;
import com.duowan.live.live.living.guess.GuessTitleDialogFragment;
import com.duowan.live.live.living.guess.StartGuessDialogFragment;
import com.duowan.live.live.living.h5fun.LandH5FunDialogFragment;
import com.duowan.live.live.living.sytato.SytaToContainer;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.messageboard.newboard.NewMessageContainer;
import com.duowan.live.live.living.music.IMusicView;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.network.NetworkContainer;
import com.duowan.live.live.living.newlinkmic.ISytaToCallback;
import com.duowan.live.live.living.newlinkmic.SytaToManager;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.settingboard.LandVolumeFragment;
import com.duowan.live.live.living.settingboard.PortVolumeFragment;
import com.duowan.live.live.living.settingboard.SettingBoardDialogFragment;
import com.duowan.live.live.living.share.LandShareDialogFragment;
import com.duowan.live.live.living.share.LivingShareDialogFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.IStarShowPkInvite;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteListFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteManager;
import com.duowan.live.live.living.lanlevia.LanleViaPopFragment;
import com.duowan.live.live.living.vote.VoteDialogFragment;
import com.duowan.live.live.living.vote.VoteInfoFloatView;
import com.duowan.live.live.living.vote.VoteLivingInfoManager;
import com.duowan.live.live.living.vote.view.VoteInfoSimpleView;
import com.duowan.live.live.living.widget.FeedbackDialogFragment;
import com.duowan.live.live.living.widget.BravaTra;
import com.duowan.live.live.living.widget.NetstatView;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.liveroom.LiveRoomBaseFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.common.NobleLevelExtraHandler;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.share.ShareUtils;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.stuffer.LiveViewCacheStuffer;
import com.dallevex.live.common.FunSwitch;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.Utils;
import app.util2.IoUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.ui.widget.DanmakuView;

@IAFragment(R.layout.fragment_land_living)
public class LivingLandFragment extends LiveRoomBaseFragment implements ILivingView, View.OnClickListener, IMusicView,
        IStarShowPkInvite {

    public static final String FRAG_TAG = "LivingLandFragment";
    private static final String TAG = "LivingLandFragment";
    /**
     * Argument key for a boolean. When it is true, onActivityCreated and onResume request
     * landscape orientation, initView picks the landscape hint image, and the danmaku view is set
     * up with the landscape flag.
     */
    public static final String KEY_LANDSCAPE = "live_landscape";

    private ChannelSettingModule channelSettingModule;

    private ArkView<TextView> mStop;
    private ArkView<TextView> mTvLoading;
    private ArkView<RelativeLayout> mRlTop;
    private ArkView<LinearLayout> mLlMainContent;
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<TextView> mTvLiveTime;
    private ArkView<TextView> mTvLivingPerformanceTips;

    private ArkView<ImageView> mOrientationInvalidView;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Read once from the fragment arguments. With no arguments it stays false, which selects the
     * portrait angle ranges for the orientation hint.
     */
    private boolean mIsLandscape;

    /**
     * Posted with a 60 second delay when the device is held at an angle that does not match the
     * layout. It only reveals the hint image. Hiding happens in
     * setOrientationInvalidViewVisibility or in the unknown-orientation branch of the listener.
     */
    private Runnable mOrientationInvalidTimer = new Runnable() {
        @Override
        public void run() {
            if (mOrientationInvalidView.get() != null) {
                mOrientationInvalidView.get().setVisibility(View.VISIBLE);
            }
        }
    };

    private ArkView<LivingBottomLayout> mBottomLayout;

    private ArkView<Button> mBtnCloseAnchorLink;
    private ArkView<Button> mBtnToolCamera;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolLanleVia;
    private ArkView<View> mViewMorePoint;
    private ArkView<View> mViewLanleViaPoint;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<ImageView> mIvMoreTipArrow;

    private ArkView<NewMessageContainer> mMessageContainer;
    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<SytaToContainer> mSytatoContainer;
    private ArkView<LinearLayout> mLlSytatoPointer;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<NewNobleEffect3Container> mNewNobleEffectContainer;
    private ArkView<NewNobleEffectContainer> mNewGuardEffectContainer;
    private ArkView<NetworkContainer> mNetworkContainer;
    private ArkView<OnTvContainer> mOnTvContainer;
    private ArkView<LotteryContainer> mLotteryContainer;
    private ArkView<ComponentIconContainer> mComponentIconContainer;
    private ArkView<DanmakuView> mDanmakuView;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<RelativeLayout> mRlPkInfoParent;
    private ArkView<RelativeLayout> mRlPkTopParent;

    private ArkView<TextView> mBadNetworkTips;
    private ArkView<View> mNoNetworkTips;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<NetstatView> mNetstate;
    private ArkView<View> mNetstateArea;
    private ArkView<TextView> mTvShareCountAnim;

    private BravaTra mMuteModeTips;

    private ILivingPresenter mLivingPresenter;

    private GiftListDialogFragment mGiftListDialogFragment;
    private SettingBoardDialogFragment mSettingBoardDialogFragment;
    private LandShareDialogFragment mShareDialogFragment;

    private LiveAlert mStopLiveAlert;

    private ArkView<TextView> mTvPointResultTip;
    private ArkView<TextView> mTvPointResult;
    private ArkView<LinearLayout> mLlPointResultPop;
    private ArkView<TextView> mTvPointCdTip;
    private ArkView<LinearLayout> mLlPointCdPop;

    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    /**
     * Last unread count pushed by showMessageUnreadNumber. Any value above zero keeps the More
     * button dot visible.
     */
    private int mMessageUnreadNumber;

    /**
     * Left empty; all setup happens in onActivityCreated instead.
     */
    @Override
    protected void afterCreate(Bundle bundle) {

    }

    /**
     * Decides from the sensor angle in degrees whether the device is held against the layout. With
     * a landscape layout, angles within 10 degrees of 0, 360 or 180 count as wrong. With a
     * portrait layout, angles within 10 degrees of 90 or 270 count as wrong. For example, 95 in
     * portrait arms the hint, and 45 hides it at once. Nothing happens if the hint view is
     * missing.
     */
    private void setOrientationInvalidViewVisibility(int orientation) {
        boolean show = false;

        if (mOrientationInvalidView.get() != null) {
            if (mIsLandscape) {
                if ((0 <= orientation && orientation <= 10) ||
                        (350 <= orientation && orientation <= 360) ||
                        (170 <= orientation && orientation <= 190)) {
                    show = true;
                }
            } else {
                if ((80 <= orientation && orientation <= 100) ||
                        (260 <= orientation && orientation <= 280)) {
                    show = true;
                }
            }

            // A wrong angle does not show the image right away; it posts the timer, so the hint
            // appears only if no right angle arrives within 60 seconds. A right angle removes
            // every pending post of the timer from the main handler and hides the image.
            if (show) {
                BaseApp.gMainHandler.postDelayed(mOrientationInvalidTimer, 60000);
            } else {
                BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                mOrientationInvalidView.get().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the platform status bar height dimension by its name. When the resource is not
     * found, the identifier is 0 and the method returns 0, so the content then gets no top offset.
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
     * Adds or clears the translucent-status flag on the host activity window. Adding it lets
     * content draw underneath the status bar.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The landscape flag must be known before the orientation request below and before
        // initView, which picks the hint image from it.
        if (getArguments() != null) {
            mIsLandscape = getArguments().getBoolean(KEY_LANDSCAPE);
        }
        // Requests landscape only when it is not already the requested orientation. onResume
        // repeats the same check after the activity returns.
        if (mIsLandscape && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setSignalRegisterLifeCycle(2);
        super.onActivityCreated(savedInstanceState);
        // The listener is only created here. onResume enables it and onPause disables it, so angle
        // callbacks arrive only while the fragment is resumed. ORIENTATION_UNKNOWN, which the
        // platform reports when the device lies close to flat, cancels and hides the hint just
        // like a matching angle does.
        mOrientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                    mOrientationInvalidView.get().setVisibility(View.GONE);
                } else {
                    setOrientationInvalidViewVisibility(orientation);
                }
            }
        };

        // init creates the presenter, so initVote, which hands mLivingPresenter to the vote
        // manager, must run after it.
        init(savedInstanceState);
        adjustStatusBarStyle();
        initLastLiveState();
        updateLanleViaRedPoint();
        initDanmakuView();

        // Asks for the presenter ad list. The reply arrives in onPresenterAdResponse, which stores
        // it and refreshes the More button dot.
        ArkUtils.send(new LiveInterface.GetPresenterAd());
        initVote();
    }

    private ArkView<LinearLayout> mLlSharePopTip;
    private ArkView<LinearLayout> mLlFloatingButton;

    /**
     * Pushes the main content down by the status bar height so it starts below the bar. This only
     * applies when the content's layout params are RelativeLayout params; otherwise the layout is
     * left as it is.
     */
    private void adjustStatusBarStyle() {
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams contentLayoutParams = mLlMainContent.get().getLayoutParams();
        if (contentLayoutParams != null && contentLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayoutParams;
            lp.topMargin = statusBarHeight;
            mLlMainContent.get().setLayoutParams(lp);
        }
    }

    private VoteLivingInfoManager mVoteLivingInfoManager;
    private ArkView<VoteInfoFloatView> mVoteInfoFloat;
    private ArkView<VoteInfoSimpleView> mVoteInfoSimple;

    /**
     * Builds the vote manager from both vote views and the presenter, and gives it the configured
     * video width and height before onCreate. showVoteDialog and onVoteDialogDismiss later hide
     * and restore its info view, and onDestroy releases it.
     */
    private void initVote() {
        mVoteLivingInfoManager = new VoteLivingInfoManager(mVoteInfoFloat.get(), mVoteInfoSimple.get(), mLivingPresenter);
        mVoteLivingInfoManager.setVideoSize(LiveConfigManger.getInstance().getVideoWidth(),
                LiveConfigManger.getInstance().getVideoHeight());
        mVoteLivingInfoManager.onCreate();
    }

    /**
     * Binds the shared danmaku manager to this fragment's view with a live view cache stuffer and
     * the landscape flag. The manager's onResume, onPause and onDestroy are driven from this
     * fragment's matching callbacks.
     */
    private void initDanmakuView() {
        DanmakuManager.getInstance().initDanmakuView(mDanmakuView.get(), new LiveViewCacheStuffer(mContext), mIsLandscape);
    }

    /**
     * Keeps the screen on only while the fragment is resumed; onPause clears the same window flag.
     * Each listed container receives onResume in a fixed order that onPause mirrors. The
     * orientation listener starts reporting only from here.
     */
    @Override
    public void onResume() {
        DanmakuManager.getInstance().onResume();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mIsLandscape && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The presenter is set to null in onDestroy, so the lifecycle forwarding checks for it
        // first.
        if (mLivingPresenter != null) {
            mLivingPresenter.onResume();
        }
        mMessageContainer.get().onResume();
        mAnchorInfoContainer.get().onResume();
        mWebpAnimationView.get().onResume();
        mSytatoContainer.get().onResume();
        mMusicContainer.get().onResume();
        mActivityBannerContainer.get().onResume();
        mMarqueeContainer.get().onResume();
        mNewNobleEffectContainer.get().onResume();
        mNewGuardEffectContainer.get().onResume();
        mNetworkContainer.get().onResume();
        mOnTvContainer.get().onResume();
        mLotteryContainer.get().onResume();
        mComponentIconContainer.get().onResume();
        mOrientationEventListener.enable();

        // update the cached screen size shortly after resume
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                com.dallevex.live.media.video.utils.Utils.setScreenSize(mContext);
            }
        }, 500L);
    }

    /**
     * Pauses the danmaku and the presenter before super.onPause, and the containers after it. The
     * orientation listener is disabled so no new hint timer is posted while the fragment is in the
     * background.
     */
    @Override
    public void onPause() {
        DanmakuManager.getInstance().onPause();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLivingPresenter != null) {
            mLivingPresenter.onPause();
        }
        super.onPause();
        mMessageContainer.get().onPause();
        mAnchorInfoContainer.get().onPause();
        mWebpAnimationView.get().onPause();
        mSytatoContainer.get().onPause();
        mMusicContainer.get().onPause();
        mActivityBannerContainer.get().onPause();
        mMarqueeContainer.get().onPause();
        mNewNobleEffectContainer.get().onPause();
        mNewGuardEffectContainer.get().onPause();
        mNetworkContainer.get().onPause();
        mOnTvContainer.get().onPause();
        mLotteryContainer.get().onPause();
        mComponentIconContainer.get().onPause();
        mOrientationEventListener.disable();
    }

    /**
     * Tears down in a set order: danmaku, any pending hint timer, the SytaTo and PK managers, the
     * gift and VIP queues, the animation view, the presenter, and the vote parts. The managers and
     * the presenter are nulled so later calls that check them skip the work. The VIP tip popup is
     * dismissed last through showGiftStreamTips(false), after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        DanmakuManager.getInstance().onDestroy();
        BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
        if (mSytaToManager != null) {
            mSytaToManager.onDestroy();
            mSytaToManager = null;
        }
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onDestroy();
            mStarShowPkInviteManager = null;
        }
        mGiftTimeManager.clean();
        mVipTimeManager.clean();
        mWebpAnimationView.get().close();
        if (mLivingPresenter != null) {
            mLivingPresenter.onDestroy();
            mLivingPresenter = null;
        }
        if (mGiftVoteContainer != null) {
            mGiftVoteContainer.onDestroy();
        }

        if (mVoteLivingInfoManager != null) {
            mVoteLivingInfoManager.onDestroy();
        }
        ChannelConfig.liveEnd();
        // The mute tip is dismissed and dropped so it does not outlive the fragment.
        if (mMuteModeTips != null) {
            mMuteModeTips.dismiss();
            mMuteModeTips = null;
        }
        super.onDestroy();
        showGiftStreamTips(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "onSaveInstanceState");
    }

    private GiftVoteContainer mGiftVoteContainer;

    private AnimatorSet mShareCountAnimator;
    /**
     * Running total of shares shown by the share-count animation. liveEnd hands it to the end page
     * as the share count.
     */
    private int mShareAdd = 0;
    /**
     * Queue of share increments waiting to be animated. runShareCountAnimator takes the head entry
     * and removes it, one entry per animation cycle.
     */
    private List<Integer> mShareAddList = new ArrayList<>();

    /**
     * Creates the presenter only if none exists, then lets it parse the fragment arguments into
     * the live config before initView. initView reads the config's game id to choose between the
     * camera and music buttons. initView also creates mStarShowPkInviteManager, which the SytaTo
     * callback consults through isPKing, so that manager exists before SytaToManager is built.
     */
    private void init(Bundle saveInstanceState) {
        if (mLivingPresenter == null) {
            mLivingPresenter = new LivingPresenter(this);
        }
        mLivingPresenter.onCreate();
        mLivingPresenter.parseAndSetLiveConfig(getArguments());
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        initView();
        // The gift vote container gets the configured video size and the system font scale before
        // any vote starts. isGiftVoteStarted later reads its state.
        mGiftVoteContainer = new GiftVoteContainer(mActivity);
        mGiftVoteContainer.setVideoSize(liveConfigManger.getVideoWidth(), liveConfigManger.getVideoHeight());
        mGiftVoteContainer.setFontScale(getResources().getConfiguration().fontScale);

        // The callback gives the manager the host fragment manager and activity. It also lets the
        // manager ask whether a PK or another interactive mode is running, using the same mutex
        // helpers this fragment uses for its own entry points.
        mSytaToManager = new SytaToManager(new ISytaToCallback() {
            @Override
            public FragmentManager getActivityFragmentManager() {
                return getFragmentManager();
            }

            @Override
            public Activity getActivityContext() {
                return getActivity();
            }

            @Override
            public boolean isPKing() {
                return mStarShowPkInviteManager != null && mStarShowPkInviteManager.isInPKMode();
            }

            @Override
            public boolean pkOtherLinkStarted() {
                return LivingLandFragment.this.pkOtherGameStarted();
            }

            @Override
            public boolean multiLinkOtherLinkStarted() {
                return LivingLandFragment.this.multiLinkOtherGameStarted();
            }
        });

        // The invite tip view goes into the floating button area, which the PK manager also
        // receives in initView.
        mSytaToManager.createInviteTipView(mContext, mLlFloatingButton.get());

        mSytaToManager.onCreate();
    }

    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private GiftTimeManager mGiftTimeManager;
    private VipTimeManager mVipTimeManager;
    private ArkView<RelativeLayout> mRlAnimatorLayout;


    private void initView() {

        // The stop button goes through onBackPressed, so ending from the button and from the back
        // key take the same presenter path.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mNetworkContainer.get().setContentBackground(null);
        // Gift stream animations enter from the right. Both the gift and VIP managers are cleaned
        // in onDestroy.
        mGiftTimeManager = new GiftTimeManager(false, mGiftTimeAnimator.get(), BaseApp.gContext, mActivity);
        mGiftTimeManager.isFromRight(true);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, mActivity);

        // The hint image matches the chosen layout and starts hidden. The orientation timer is
        // what reveals it.
        mOrientationInvalidView.get().setImageResource(mIsLandscape ? R.drawable.icon_orientation_invalid_landscape
                : R.drawable.icon_orientation_invalid_portrait);
        mOrientationInvalidView.get().setVisibility(View.GONE);

        mBtnToolRank.setOnClickListener(this);
        mBtnToolInteractive.setOnClickListener(this);
        mBtnToolCamera.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);

        mBtnToolLanleVia.setOnClickListener(this);

        mStarShowPkInviteManager = new StarShowPkInviteManager(mContext, mRlPkInfoParent.get(), mRlPkTopParent.get(),
                mLlFloatingButton.get(), this);
        mStarShowPkInviteManager.onCreate();

        // The LanleVia button is shown only when its property is enabled, read once at setup.
        mBtnToolLanleVia.setVisibility(Properties.enableLanleVia.get() ? View.VISIBLE : View.GONE);
        // Links tapped inside the activity web view open in the H5 dialog. showH5Fun ignores them
        // while the fragment is not visible.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });
        // Closing either pop in the bottom layout re-enables all tool buttons, undoing the
        // setToolBtnsEnable(false, false) done in showComponent.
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
        LocationBDUtil.getInstance().getLocation();

        // The music panel takes half the screen width; on a 1920 pixel wide screen it gets 960
        // pixels.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mMusicContainer.get().getLayoutParams().width = screenWidth / 2;
        mMusicContainer.get().setLayoutParams(mMusicContainer.get().getLayoutParams());
        mMusicContainer.get().setMusicView(this);
        // Only game id 2165 shows the camera switch button; every other id shows the music button
        // instead.
        if (LiveConfigManger.getInstance().getGameId() == 2165) {
            mBtnToolCamera.setVisibility(View.VISIBLE);
            mBtnToolMusic.setVisibility(View.GONE);
        } else {
            mBtnToolCamera.setVisibility(View.GONE);
            mBtnToolMusic.setVisibility(View.VISIBLE);
        }

        // A full-screen rectangle is passed, but onLongPublicScreen only stretches the message
        // container to full height and does not read the rectangle.
        Point screenSize = Utils.screenSize(mActivity);
        onLongPublicScreen(new Rect(0, 0, screenSize.x, screenSize.y));

        updateMoreRedPoint();
    }

    /**
     * Recomputed from scratch on every call. The dot appears if any one of the four sources wants
     * it and disappears only when all four are false. It is called from initView, from unread
     * count changes, from the resolution event slot and from the ad reply.
     */
    private void updateMoreRedPoint() {
        boolean showDot;
        //如果是第一次展示，则显示画质调节的红点
        boolean isFirstRe = ChannelConfig.isFirstResolutionShown();
        //如果为未读消息，则显示红点
        boolean hasMessage = mMessageUnreadNumber > 0;
        //插件小红点
        boolean pluginHint = ChannelConfig.getPluginHint(Properties.uid.get());
        //广告插件是否可用且未被点击
        boolean isMsy = AdPluginHelper.getInstance().isEnabled() && !AdPluginHelper.getInstance().isClicked();

        showDot = isFirstRe || hasMessage || pluginHint || isMsy;
        mViewMorePoint.get().setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    /**
     * The interactive button has its own flag so it can be set apart from the others. Every call
     * in this fragment passes the same value for both flags.
     */
    private void setToolBtnsEnable(boolean enable, boolean interEnable) {
        mBtnToolRank.get().setEnabled(enable);
        mBtnToolInteractive.get().setEnabled(interEnable);
        mBtnToolMore.get().setEnabled(enable);
        mBtnToolCamera.get().setEnabled(enable);
        mBtnToolMusic.get().setEnabled(enable);
        mBtnToolMessage.get().setEnabled(enable);
        mBtnToolLanleVia.get().setEnabled(enable);
    }

    /**
     * Turns the time since the last mark into the rest of a five-minute cool-down. Offsets above
     * 300000 ms give an empty string. Otherwise the remainder is 300000 minus offset, shown in
     * whole minutes when it is at least 60000 ms and in whole seconds below that. For example,
     * offset 90000 leaves 210000, shown as 3 minutes, and offset 250000 leaves 50000, shown as 50
     * seconds.
     */
    private String cdTime(long offset) {
        String strTime;
        if (offset > 60 * 5 * 1000) {
            strTime = "";
        } else {
            offset = 60 * 5 * 1000 - offset;
            if (offset >= 60000) {
                strTime = getString(R.string.x_minutes, offset / 60000);
            } else {
                strTime = getString(R.string.x_seconds, offset / 1000);
            }
        }
        return strTime;
    }

    /**
     * Formats the remaining time into the cool-down message and shows it as a toast.
     */
    private void showPointCoolTimeTip(final String strTime) {
        final String tip = getString(R.string.video_point_cool_down_tip, strTime);
        ArkToast.show(tip);
    }

    private void showMoreBtnTips(String tip, int showTime) {
    }

    /**
     * Shows the cool-down pop with the given text and hides the result pop, so only one of the two
     * is on screen. After layout, it centres the pop over the button and points the arrow at the
     * button centre. A null button does nothing.
     */
    private void showToolBtnTips(String tip, int showTime, final Button button) {
        if (null == button) {
            return;
        }

        // 结果弹框直接隐藏
        mLlPointResultPop.setVisibility(View.GONE);

        // cd tips展示
        mTvPointCdTip.get().setText(tip);
        mLlPointCdPop.setVisibility(View.VISIBLE);
        // Positioning runs in a post so the pop and the arrow have measured widths; read before
        // layout, getWidth would return 0.
        mLlPointCdPop.get().post(new Runnable() {
            @Override
            public void run() {

                int[] xy = new int[2];
                button.getLocationOnScreen(xy);

                final int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int padding = 0;

                if (mLlPointCdPop.get().getLayoutParams() != null && mLlPointCdPop.get().getLayoutParams() instanceof
                        RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlPointCdPop.get().getLayoutParams();
                    // The margin places the pop's centre over the button's centre. With screen
                    // width 1920, button left 1700 and width 100 (centre 1750), and pop width 300,
                    // the margin is 1920 - (1750 + 150) = 20. Values below 5 dp are raised to 5 dp
                    // so the pop stays off the edge.
                    layoutParams.rightMargin = screenWidth - (xy[0] + button.getWidth() / 2 + mLlPointCdPop.get().getWidth() / 2);
                    if (layoutParams.rightMargin < DensityUtil.dip2px(mContext, 5)) {
                        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
                    }
                    padding = layoutParams.rightMargin;
                    layoutParams.topMargin = DensityUtil.dip2px(mContext, 70);
                    mLlPointCdPop.get().setLayoutParams(layoutParams);
                }

                if (mIvMoreTipArrow.get().getLayoutParams() != null && mIvMoreTipArrow.get().getLayoutParams() instanceof
                        LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreTipArrow.get().getLayoutParams();
                    // The arrow margin is first measured from the screen edge the same way, then
                    // made relative to the pop by subtracting the pop's margin. With an arrow 20
                    // wide and the numbers above, 1920 - (1750 + 10) = 160, minus 20 gives 140.
                    layoutParams.rightMargin = screenWidth - (xy[0] + button.getWidth() / 2 + mIvMoreTipArrow.get().getWidth() / 2);
                    layoutParams.rightMargin = layoutParams.rightMargin - padding;
                    mIvMoreTipArrow.get().setLayoutParams(layoutParams);
                }
            }
        });
        // Removing any earlier hide first restarts the timer, so repeated tips stay up for the
        // full showTime of the latest call.
        BaseApp.removeRunAsync(mHidePointCdPop);
        BaseApp.runAsyncDelayed(mHidePointCdPop, showTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the one-time red dot flag before refreshing the dot, then asks the presenter
            // to make a mark.
            case R.id.btn_tool_video_point: {
                ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point_Red_Point, false);
                updateLanleViaRedPoint();
                Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                if (mLivingPresenter != null) {
                    mLivingPresenter.onLanleVia();
                }
                break;
            }
            case R.id.btn_tool_rank: {
                Report.event("Click/Live2/RankingList", "点击/直播间新版/榜单");
                // The dialog fragment is fetched once and cached, so later taps reuse the same
                // instance.
                if (mGiftListDialogFragment == null) {
                    mGiftListDialogFragment = GiftListDialogFragment.getInstance(getFragmentManager());
                }
                mGiftListDialogFragment.show(getFragmentManager());
                break;
            }
            case R.id.btn_tool_interactive: {
                Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                mLivingPresenter.onShowComponent();
                break;
            }
            case R.id.btn_tool_music: {
                Report.event("Click/Live2/Music", "点击/直播间/音乐");
                mLivingPresenter.onSwitchMuisc();
                break;
            }
            case R.id.btn_tool_message: {
                Report.event("Click/Live2/Message", "点击/直播间/消息");
                StartActivity.conversationList(mActivity);
                break;
            }
            case R.id.btn_tool_more: {
                Report.event("Click/Live2/More", "点击/直播间新版/更多");

                if (mSettingBoardDialogFragment == null) {
                    mSettingBoardDialogFragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                }
                // The presenter is set before each show, so the board always works with this
                // fragment's current presenter.
                mSettingBoardDialogFragment.setLivingPresenter(mLivingPresenter);
                mSettingBoardDialogFragment.show(getFragmentManager());
                break;
            }
            case R.id.btn_tool_camera: {
                Report.event("Click/Live2/Camera", "点击/直播间新版/摄像头");
                mLivingPresenter.onSwitchCamera();
                break;
            }
            default:
                break;

        }
    }


    @Override
    public void showGiftFragment() {

    }

    @Override
    public void showGiftStreamFragment() {

    }

    @Override
    public void toggleMessageBoard(boolean open) {

    }

    @Override
    public void showFeedbackFragment() {
        // Uses the support fragment manager, which needs the host activity to be a
        // FragmentActivity; the cast throws otherwise.
        FeedbackDialogFragment feedback = FeedbackDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        feedback.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    @Override
    public void showProgress(final String msg, final boolean isCancelable, final boolean isHide) {
        // Posts to the UI thread, so it can be called from any thread. With isHide set, the label
        // text is still updated but the label is hidden.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        // Unlike showProgress, this touches the view directly, so it has to be called on the UI
        // thread.
        mTvLoading.get().setVisibility(View.GONE);
    }

    @Override
    public void showRestartLiveConfirm(String message) {
        // Restart and kick-other confirmations share one alert path and differ only in the
        // positive button label.
        showStopAlert(R.string.living_start_return, R.string.living_start_again, message);
    }

    @Override
    public void showKickOtherConfirm(String message) {
        showStopAlert(R.string.living_start_return, R.string.confirm, message);
    }

    /**
     * Shows at most one alert at a time. While mStopLiveAlert is set, later calls here and in
     * showLoginInfoFail do nothing. Positive reports true to the presenter and negative reports
     * false. Both clear the field, as does cancel, so the next request can show a fresh alert.
     */
    private void showStopAlert(int negative, int positive, String message) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(message)
                    .negative(negative)
                    .positive(positive)
                    .cancelable(false)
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

    /**
     * Only a logged-in user gets the end page and the updated live statistics; the EndLiving event
     * is sent either way. The end page receives liveTime divided by 1000, while ChannelConfig
     * stores it unscaled, so 7200000 becomes 7200 on the page. The share count comes from
     * mShareAdd, and the stored live count goes up by one.
     */
    @Override
    public void liveEnd(long timeTs, long matchId, final long signalChannelId, String liveName, final int onlines,
                        final int liveTime) {
        L.info(LiveConstants.TAG, "liveEnd");
        if (YY.isLogined()) {
            final String liveshot = getLiveShot(mActivity);
            final LivingEndParam param = new LivingEndParam();
            param.setLiveId(timeTs);
            param.setTid(matchId);
            param.setSid(signalChannelId);
            param.setLiveName(liveName);
            param.setAttendance(onlines);
            param.setLiveTime(liveTime / 1000);
            param.setLiveShotFile(liveshot);
            param.setShareCount(mShareAdd);
            StartActivity.livingEnd(mActivity, param);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(liveTime);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    /**
     * Writes the avatar bitmap as liveshot.png in the app's private files directory and returns
     * that file name. It returns an empty string when there is no avatar or writing throws. PNG
     * output is lossless, so the quality argument 0 does not lower quality.
     */
    private String getLiveShot(Activity activity) {
        Bitmap bmp = Properties.avatar.get();
        String filename = "";
        if (bmp == null) {
            return filename;
        }
        filename = "liveshot.png";
        FileOutputStream out = null;
        try {
            out = mActivity.openFileOutput(filename, Context.MODE_PRIVATE);
            //把bitmap转换成Png并写入文件
            bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally runs on both the success path and the failure path, and a null
            // stream is passed when opening failed.
            IoUtils.closeQuietly(out);
        }
        return filename;
    }

    @Override
    public void setVideoUpFlow(int flow) {

    }

    @Override
    public void setDynamicVideoBitrate(int bitrate) {
        L.info(TAG, "setDynamicVideoBitrate:" + bitrate);
    }

    /**
     * Only reports an analytics event. Which event is chosen depends on whether the config still
     * requests the preview page and on the new state; the enable flag is not read.
     */
    @Override
    public void setFlashlightOn(boolean open, boolean enable) {
        if (LiveConfigManger.getInstance().requestPreview()) {
            if (open) {
                Report.event("Click/Preview/FlashlightOn", "点击/预览页/关闭闪光灯");
            } else {
                Report.event("Click/Preview/FlashlightOff", "点击/预览页/打开闪光灯");
            }
        } else {
            if (open) {
                Report.event("Status/Live2/More/FlashlightOn", "点击/直播间/更多/打开闪光灯");
            } else {
                Report.event("Status/Live2/More/FlashlightOff", "点击/直播间/更多/关闭闪光灯");
            }
        }
    }

    @Override
    public void setSytaToOn(boolean open) {
        // Opening shows both views. Closing hides them only when the container is currently
        // visible, so a hidden container leaves the pointer as it is.
        if (open) {
            mLlSytatoPointer.get().setVisibility(View.VISIBLE);
            mSytatoContainer.get().setVisibility(View.VISIBLE);
        } else {
            if (mSytatoContainer.get().getVisibility() ==  View.VISIBLE) {
                mLlSytatoPointer.get().setVisibility(View.GONE);
                mSytatoContainer.get().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDefinitionOption(int definitionOption) {

    }


    @Override
    public void toggleBadNetwork(boolean show, int msg) {
        // msg is a string resource id. The text is set even when the tip is being hidden.
        mBadNetworkTips.get().setVisibility(show ? View.VISIBLE : View.GONE);
        mBadNetworkTips.get().setText(msg);
    }

    @Override
    public void toggleNoNetwork(boolean noneNet) {
        mNoNetworkTips.get().setVisibility(noneNet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleNetstatVisible(boolean show) {
        mNetstate.get().setVisibility(show ? View.VISIBLE : View.GONE);
        mNetstateArea.get().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public ILivingPresenter getLivingPresenter() {
        return mLivingPresenter;
    }

    @Override
    public void setFlashEnable(boolean enable) {

    }

    @Override
    public void showShareDialog(String liveName, int shareRank) {
        // The share dialog is created once and reused; only the live name is refreshed before each
        // show.
        if (mShareDialogFragment == null) {
            mShareDialogFragment = LandShareDialogFragment.getInstance(getFragmentManager());
        }
        mShareDialogFragment.setLiveName(liveName);
        mShareDialogFragment.show(getFragmentManager());
    }

    /**
     * Returns to the start page with the failure message and sends EndLiving so this room closes.
     */
    @Override
    public void backToChannelSetting(String failMsg) {
        StartActivity.goLive(mContext, failMsg);
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void setLinkSelectorOn(boolean show) {
        // Unlike setSytaToOn, this always sets both views, whatever their current visibility.
        if (show) {
            mSytatoContainer.get().setVisibility(View.VISIBLE);
            mLlSytatoPointer.get().setVisibility(View.VISIBLE);
        } else {
            mSytatoContainer.get().setVisibility(View.GONE);
            mLlSytatoPointer.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void showCloseLinkConfirm(int msg) {
        // Only the positive button reaches the presenter. Cancel, or tapping outside since the
        // dialog is cancelable, just closes it.
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(msg)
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
                }).create();
        alert.show();
    }

    @Override
    public boolean onBackPressed() {
        // Leaves the decision to the presenter and returns false whatever the presenter does.
        if (mLivingPresenter != null) {
            mLivingPresenter.onBackPressed();
        }
        return false;
    }

    @Override
    public void showEndLiveConfirm(int msg, boolean cancelable) {
        showEndLiveConfirm(getResources().getString(msg), cancelable);
    }

    @Override
    public void showEndLiveConfirm(String msg, boolean cancelable) {
        // The cancel button is added only when the dialog is cancelable. A non-cancelable prompt
        // offers confirm alone, and confirm calls onEndLiveConfirm.
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(msg)
                .cancelable(cancelable)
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
                }).create();
        if (cancelable) {
            alert.setNegativeButton(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void setOnlineUser(int onlineUser) {
    }

    @Override
    public void setLiveTime(long time) {
        // The elapsed time pushed by the presenter is formatted as hours, minutes and seconds with
        // the GMT helper.
        mTvLiveTime.get().setText(TimeUtil.parseTimeHMSWithGMT(time));
    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotice) {
        // Only gifts flagged with a special effect reach the animation view; others are ignored
        // here.
        if (giftNotice.mSpecialEffect) {
            mWebpAnimationView.get().addWebpAnimation(giftNotice);
        }
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notice) {
        // Drops the notice while the fragment is not visible, when the colour effect type is
        // negative, or before the gift manager exists. Otherwise it copies the notice into a
        // GiftAnimationItem, using the effect type as the gift level and the sender's decoration
        // prefixes for the noble level.
        if (isVisible() && notice.getIColorEfeectType() >= 0 && mGiftTimeManager != null) {
            GiftAnimationItem streamData = new GiftAnimationItem();
            streamData.mSenderUid = notice.getLSenderUid();
            streamData.mGiftCount = notice.getIItemCount();
            streamData.mGiftCountByGroup = notice.getIItemCountByGroup();
            streamData.mGiftId = notice.getIItemType();
            streamData.mSenderNick = notice.getSSenderNick();
            streamData.mSenderAvatar = notice.getSSenderIcon();
            streamData.mReceiverNick = notice.getSPresenterNick();
            streamData.mRepeatTimes = notice.getIItemGroup();
            streamData.mGiftLevel = notice.getIColorEfeectType();
            streamData.mReceiverUid = notice.getLPresenterUid();
            streamData.mNobleLevel = getUserNobel(notice.getUserInfo() == null ? null :
                    notice.getUserInfo().getVDecorationPrefix());
            mGiftTimeManager.addAnimationItem(streamData);
        }
    }

    /**
     * Returns 0 for a null or empty list. Only entries with view type 0 and app id 10200 are
     * decoded as NobleBase, and each decoded match overwrites the result, so the last one wins. A
     * decoding error is logged and the previous value is kept.
     */
    private int getUserNobel(ArrayList<DecorationInfo> prefixList) {
        int nobelLevel = 0;
        if (!FP.empty(prefixList)) {
            for (DecorationInfo data : prefixList) {
                if (data != null && data.iViewType == 0) {
                    switch (data.iAppId) {
                        case 10200: // 贵族
                            try {
                                NobleBase nobleBase = new NobleBase();
                                nobleBase.readFrom(new JceInputStream(data.vData));
                                // The handler runs on the decoded data before its level is read.
                                NobleLevelExtraHandler.handle(nobleBase);
                                nobelLevel = nobleBase.iLevel;
                            } catch (Exception e) {
                                L.error(TAG, e);
                            }
                            break;
                    }
                }
            }
        }
        return nobelLevel;
    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice data) {
        if (data != null && mVipTimeManager != null) {
            VipStream streamData = new VipStream(data, mContext, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(streamData);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice data) {
        if (data != null && mVipTimeManager != null) {
            VipStream streamData = new VipStream(data, mContext, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(streamData);
        }
    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice data) {
        if (data != null && mVipTimeAnimator != null) {
            VipStream streamData = new VipStream(data, mContext, mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(streamData);
        }
    }

    @Override
    public void showControlContainer(final boolean show) {
        // Posted to the UI thread. Hiding uses INVISIBLE, so the container keeps its space in the
        // layout.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlControlContainer != null) {
                    mRlControlContainer.get().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

    }

    private MuteUserRoomDialog mMuteUserDialog;

    /**
     * Reuses one dialog instance and dismisses it 2 seconds after showing.
     * dismissAllowingStateLoss lets that dismissal run even after the host state has been saved.
     */
    @Override
    public void showMuteUserDialog(String msg) {
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, msg);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2000L);
    }

    @Override
    public void showUserGuide() {
        showRules();
    }

    /**
     * Maps the uplink loss rate to a level for the netstat view. Zero upload flow forces 0;
     * otherwise above 20 gives 51, above 15 gives 26, and anything else gives 76. For example,
     * lossRate 18 with some flow gives 26. The value setPercent returns is only logged.
     */
    @Override
    public void videoUplinkLossRateInfo(int lossRate) {
        int percent;
        if (mLivingPresenter != null
                && mLivingPresenter.getUploadFlow() == 0) {
            percent = 0;
        } else if (lossRate > 20) {
            percent = 51;
        } else if (lossRate > 15) {
            percent = 26;
        } else {
            percent = 76;
        }

        int current = this.mNetstate.get().setPercent(percent);
        L.info(TAG, "percent %d current %d", percent, current);
    }

    /**
     * The share pop shows for 5 seconds. startTimeoutAnimation schedules this call 180 seconds
     * after the countdown starts.
     */
    private void showSharePopTip() {
        mLlSharePopTip.get().setVisibility(View.VISIBLE);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                mLlSharePopTip.get().setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Starts a 3, 2, 1 countdown and schedules two later tips, both timed from now: the first
     * LanleVia tip after 10 seconds and the share pop after 180 seconds.
     */
    @Override
    public void startTimeoutAnimation() {
        mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
        startTimeoutAnimationImpl(3);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                showSharePopTip();
            }
        }, 180000);

        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstLanleViaTip();
            }
        }, 10000);

    }

    /**
     * Counts down by calling itself. Each call shows the number and plays the animation, and the
     * end callback calls again with time - 1. At 0 the label is hidden and the presenter is told
     * the countdown ended, so starting from 3 plays three animations first.
     */
    private void startTimeoutAnimationImpl(final int time) {
        if (time <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
            if (mLivingPresenter != null)
                mLivingPresenter.onStartTimeoutAnimationEnd();
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
        mTvTimeoutAnimation.get().setText(String.valueOf(time));
        mTvTimeoutAnimation.get().startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startTimeoutAnimationImpl(time - 1);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The rules dialog's dismissal comes back through onRulesDialogFragmentDismissed, which tells
     * the presenter the guide was closed.
     */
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
    public void updateGuess(CharadesRankNotice charadesRankNotice, boolean isLastGuess) {

    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Needs both the info and its question. Without them it logs an error and shows nothing.
        if (info != null && info.tCharadesQuestion != null) {
            GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
            dialogFragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
            dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "GuessTitleDialogFragment");
        } else {
            L.error("showGuessTitleDialog, info == null");
        }
    }

    @IASlot(executorID = 1)
    public void onNextGuessDialogFragmentDismissed(LiveEvent.NextGuessDialogFragmentDismissed resp) {

    }

    /**
     * A non-null dismissal event tells the presenter the user guide was closed.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed resp) {
        if (resp != null) {
            mLivingPresenter.onUserGuideClose();
        }
    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice charadesRankNotice) {

    }

    private void showStartGuessDialog() {
        StartGuessDialogFragment dialogFragment = StartGuessDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "StartGuessDialogFragment");
    }

    /**
     * true opens the start-guess dialog. false asks for confirmation, and only the positive button
     * sends StopGuess; both buttons report the same event.
     */
    @Override
    public void setGuess(boolean isStarGuess) {
        if (isStarGuess) {
            showStartGuessDialog();
        } else {
            LiveAlert alert = new LiveAlert.Builder(mContext)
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
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                Report.event("Click/Shangjing/Draw/Breakoff");
                            }
                        }
                    }).create();
            alert.show();
        }
    }

    @Override
    public void onGuessPartStop(CharadesRankNotice charadesRankNotice) {

    }

    @Override
    public void onGuessRoundStop(CharadesRankNotice charadesRankNotice) {

    }

    /**
     * Confirm first stops the guess and then ends the live through the presenter. Cancel leaves
     * both running.
     */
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
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new LiveInterface.StopGuess());
                            if (mLivingPresenter != null) {
                                mLivingPresenter.onEndLiveConfirm();
                            }
                        }
                    }
                }).create();
        alert.show();
    }

    /**
     * Builds a 500 ms animation that raises the label by 60 pixels while scaling it from 0 to 1.
     * When it ends, the label stays for 5 seconds, then hides and the next queued increment plays,
     * so the queue drains about one entry every 5.5 seconds.
     */
    private void createShareCountAnimator() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "translationY", 0f, -60f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleY", 0f, 1f);
        mShareCountAnimator = new AnimatorSet();
        mShareCountAnimator.play(translationY).with(scaleX).with(scaleY);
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
                }, 5000);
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
     * Takes the head of the queue into the running total and shows it. With queue [3, 2] and a
     * total of 0, it shows 3 now and 5 on the next cycle. An empty queue ends the chain. The
     * animator must already be built by createShareCountAnimator.
     */
    private void runShareCountAnimator() {
        if (!FP.empty(mShareAddList)) {
            mShareAdd += mShareAddList.get(0);
            mShareAddList.remove(0);
            mTvShareCountAnim.get().setVisibility(View.VISIBLE);
            mTvShareCountAnim.get().setText(String.valueOf(mShareAdd));
            mShareCountAnimator.start();
        }
    }

    @Override
    public void addShare(int add) {

    }

    /**
     * Ignored when the reply has no helper info or an empty URL. Otherwise the web view gets a
     * transparent background, is shown, and loads the URL.
     */
    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp rsp) {
        if (rsp.tHelperInfo == null || TextUtils.isEmpty(rsp.tHelperInfo.sUrl)) {
            return;
        }
        Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
        mHwvAnnualActivity.get().setBackgroundColor(0);
        mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
        mHwvAnnualActivity.get().loadUrl(rsp.tHelperInfo.sUrl);
    }

    /**
     * Only confirm acts; cancel just closes the alert.
     */
    @Override
    public void showEndAnchorVideoConfirm() {
        new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.live_confirm_end_anchorlink)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mStarShowPkInviteManager != null) {
                                mStarShowPkInviteManager.stopPkMode();
                            }
                            // 不管PK是否成功，都要closeLink
                            if (mSytaToManager != null) {
                                mSytaToManager.onCloseLink();
                            }
                            // 不管PK是否成功，都要结束直播
                            mLivingPresenter.onEndLiveConfirm();
                        }
                    }
                }).show();
    }

    @Override
    public void showUserInfoDialog(long uid, String nick, String avatar, int nobleLevel) {
        UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialog.show(getFragmentManager(), uid, nick, avatar, nobleLevel);
    }

    /**
     * Opens the rule page in a web view titled with the week-star label, and only when the event
     * carries a non-empty URL.
     */
    @IASlot(executorID = 1)
    public void onOpenWeekStarRule(LiveInterface.OpenWeekStarRule resp) {
        if (resp != null && !TextUtils.isEmpty(resp.url)) {
            String title = getResources().getString(R.string.week_star_rule_label);
            StartActivity.openWebViewActivity(mContext, resp.url, title);
        }
    }

    /**
     * Results are handed to ShareHelper so share flows started from this screen receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        ShareHelper.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Skipped while the fragment is not visible, so links tapped in the background open nothing.
     */
    private void showH5Fun(String url) {
        if (!isVisible())
            return;
        LandH5FunDialogFragment dialogFragment = LandH5FunDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        dialogFragment.setUrl(url);
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
    }

    private void showFirstLanleViaTip() {
    }

    /**
     * Hides the cool-down pop. showToolBtnTips reposts it with each tip's showTime.
     */
    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };

    /**
     * Does nothing if the More button view is gone. A success while the Video_Point_Success flag
     * is still set opens the pop fragment; any other result shows a success or failure toast.
     */
    private void showPointResultPop(boolean success) {
        if (null == mBtnToolMore.get()) {
            return;
        }
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && success) {
            LanleViaPopFragment fragment = LanleViaPopFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager());
        } else {
            com.duowan.auk.ui.ArkToast.show(success ? R.string.point_success : R.string.point_fail);
        }
    }

    @Override
    public void onMarkLanleVia(boolean success) {
        showPointResultPop(success);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the control container keeps its layout space while the
     * prepare view shows.
     */
    @Override
    public void switchPrepareView(boolean showPrepare) {
        if (showPrepare) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
        }
    }

    private void shareToFriend() {
        ShareUtils.shareToFriend(mContext, "LivingLandActivity");
    }

    /**
     * Checks the stored channel in order: channel id above 0, a non-empty name, and a label id
     * other than -1. The first failure shows its toast and stops. Only then are the topic and game
     * id written to the config and readyLive called.
     */
    private void startLive() {
        long curUid = Properties.uid.get();
        long channelId = ChannelConfig.getLastChannelId(curUid);
        if (channelId <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }
        String channelName = ChannelConfig.getLastLiveName(curUid);
        if (channelName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        long labelId = labelData.getGameId();
        if (-1 == labelId) {
            ArkToast.show(R.string.channel_setting_no_label);
            return;
        }

        LiveConfigManger.getInstance().setTopic(channelName);
        LiveConfigManger.getInstance().setGameId((int) labelId);
        mLivingPresenter.readyLive();
    }

    /**
     * Marks are limited to one per five minutes. If the last mark was 120000 ms ago, cdTime
     * reports 3 minutes left. An offset of exactly 300000 still counts as cooling down because of
     * the <= test.
     */
    @Override
    public void pointVideo() {
        if (mLivingPresenter.canMarkLanleVia()) {
            long last = ChannelConfig.lastLanleViaTime();
            long offset = System.currentTimeMillis() - last;
            if (offset <= 5 * 60 * 1000) {
                //cd中
                showPointCoolTimeTip(cdTime(offset));
            } else {
                mLivingPresenter.markLanleVia();
            }
        } else {
            ArkToast.show(R.string.cannot_point);
        }
    }

    @Override
    public void onBeautyFragment(boolean enable) {

    }

    /**
     * Both volume keys are passed to the music container when it exists. The method returns false
     * in every case, so the key is never reported as consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void showMuiscDialogFragment() {
        // Does nothing if the music container view is missing.
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    @Override
    public void stickerFace(boolean recognitionFaceStatus) {

    }

    @Override
    public void setSwitchCamera(boolean useFrontCamera) {
        ArkUtils.send(new LiveInterface.SwitchCamera(useFrontCamera));
    }

    @Override
    public Activity getViewActivity() {
        return mActivity;
    }

    /**
     * Builds a one-line summary of this start and stores it as the last live state. Missing sid or
     * subsid keys read as 0, so for sid 100, subsid 200 and network name wifi it begins with
     * [sid:100|subid:200|net:wifi| and ends with the version code. Locale.CHINA applies only to
     * the String.format call; the date format uses the default locale.
     */
    private void initLastLiveState() {
        Bundle extras = getArguments();
        if (extras != null) {
            long sid = extras.getLong("live_sid");
            long subsid = extras.getLong("live_subsid");
            String networkName = AppStatusReportUtil.getNetworkConnectionName();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
            String nowDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            Locale locale = Locale.CHINA;
            String format = String.format(locale, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    sid, subsid, networkName, nowDate, ArkValue.versionCode());
            ChannelConfig.setLastLiveState(format);
        }
    }

    @Override
    public void showLivingShare() {
        LivingShareDialogFragment dialog = new LivingShareDialogFragment();
        dialog.show(getFragmentManager(), "LivingShareDialogFragment");
    }

    /**
     * A non-null dismissal event tells the presenter the share dialog closed.
     */
    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed resp) {
        if (resp != null) {
            mLivingPresenter.onLivingShareClose();
        }
    }

    @Override
    public void showLivingShareTips() {
        showMoreBtnTips(getString(R.string.living_share_tips), 3000);
    }

    /**
     * The show flag is not read; only the number is stored, and it feeds the More button dot.
     */
    @Override
    public void showMessageUnreadNumber(boolean show, int number) {
        mMessageUnreadNumber = number;
        updateMoreRedPoint();
    }

    /**
     * Looks only at entries of type 2. The dot shows if any such entry has bRedIcon set and passes
     * ChannelConfig.isDynamicRead. A null list leaves the dot as it was, while an empty list makes
     * it INVISIBLE.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> baseComponentInfoList) {
        boolean shouldShowDot = false;

        if (baseComponentInfoList != null) {
            for (BaseComponentInfo componentBaseInfo : baseComponentInfoList) {
                if (componentBaseInfo.getType() != 2) {
                    continue;
                }
                ComponentInfo data = (ComponentInfo) componentBaseInfo;
                if (data.bRedIcon && ChannelConfig.isDynamicRead(data.iComID)) {
                    shouldShowDot = true;
                    break;
                }
            }
            mIvComponentPotint.setVisibility(shouldShowDot ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void initComponentIcon(ComponentInfo componentInfo) {
        mComponentIconContainer.get().setData(componentInfo);
    }

    private LiveComponentFragment mLiveComponentCallFragment;

    /**
     * Places the component panel above the tool bar: 126 dp up when the SytaTo container is
     * visible, 60 dp otherwise, centred on the interactive button. All tool buttons are disabled
     * until a dismissal event or a bottom pop re-enables them.
     */
    @Override
    public void showComponent(ArrayList<BaseComponentInfo> baseComponentInfoList) {
        boolean isSytaToShow = mSytatoContainer.get().getVisibility() == View.VISIBLE;
        int bottomMargin = isSytaToShow ? SystemUI.dpToPx(126) : SystemUI.dpToPx(60);

        int[] location = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(location);
        // doubleX plus the width, halved, gives the centre x. For a button at x 600 and width 80,
        // that is (1200 + 80) / 2 = 640.
        final int doubleX = location[0] + location[0];

        // horizontal center of the interactive button
        int centerX = (doubleX + mBtnToolInteractive.get().getWidth()) / 2;
        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(),
                baseComponentInfoList, centerX, bottomMargin);
        mLiveComponentCallFragment.show(getFragmentManager());

        setToolBtnsEnable(false, false);
    }

    /**
     * Type 2 entries are web components opened in a dialog, and only while the fragment is
     * visible. Type 1 entries are local commands picked by cmdId; ids other than 1, 2, 4 and 5 are
     * ignored.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        if (componentClick.data != null) {
            if (componentClick.data.getType() == 2) {
                ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                if (componentInfo != null && isVisible()) {
                    String url;
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        // 未登录用户点击页面需要先跳转登录页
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
                LocalComponentInfo data = (LocalComponentInfo) componentClick.data;
                switch (data.cmdId) {
                    case 1: {
                        com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        break;
                    }
                    case 2: {
                        Report.event("Click/Live2/Interaction/Voice", "点击/直播间/互动/语音连麦");
                        com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        break;
                    }
                    case 4: {
                        // While no face PK is running and the anchorLink switch is on, the PK
                        // entry stops with a mutex toast. A running vote also blocks it.
                        if (!isFacePkStarted() && FunSwitch.i().anchorLink.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.pk_mutex_multi_link);
                            return;
                        } else if (isVoteStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_vote);
                            return;
                        }

                        // When forceStopPKMode returns true, the click ends here.
                        if (mStarShowPkInviteManager != null && mStarShowPkInviteManager.forceStopPKMode()) {
                            return;
                        }

                        // Without the PK property, the privilege is requested and mIsShowTip is
                        // set, so getPKPrivilege acts on the reply. With the property set, the
                        // invite list opens directly.
                        if (!Properties.enableStarShowPk.get()) {
                            ArkUtils.send(new LiveInterface.GetPKPrivilege(LiveConfigManger.getInstance().getSid(),
                                    LiveConfigManger.getInstance().getSubSid(), true, true));
                            mIsShowTip = true;
                        } else {
                            Properties.videoLinkType.set(1);
                            StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                            starShowPkInviteListFragment.show(getFragmentManager());
                        }
                        Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                        break;
                    }


                    case 5: {
                        Report.event("Click/Live2/VideoSpeech/Strat", "点击/直播间/多人连麦 /入口");
                        // Multi-link is blocked by a running PK or vote, each with its own toast.
                        if (isPkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_face_pk);
                        } else if (isVoteStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_vote);
                        } else {
                            if (!Properties.enableAnchorLink.get()) {
                                // A reply already cached in mSytaToTip is shown directly instead
                                // of asking again. Only a missing tip triggers a new privilege
                                // request.
                                if (mSytaToTip == null) {
                                    mIsShowTip = true;
                                    ArkUtils.send(new LiveInterface.GetSytaToPrivilege());
                                } else {
                                    com.duowan.auk.ui.ArkToast.show(mSytaToTip);
                                }
                            } else {
                                //多人连麦
                                mLivingPresenter.onSwitchAnchorLink();
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    private SytaToManager mSytaToManager;

    /**
     * True when any mode that excludes multi-link is active: PK, guessing, audio link or voting.
     */
    public boolean multiLinkOtherGameStarted() {
        return isPkStarted() || isGuessStarted() || isAudioLinkStarted() || isVoteStarted();
    }

    private StarShowPkInviteManager mStarShowPkInviteManager;

    /**
     * Reads the PK manager without a null check, so it needs initView to have run and onDestroy
     * not to have run.
     */
    private boolean isPkStarted() {
        return mStarShowPkInviteManager.isInPKMode();
    }

    /**
     * Any dismissal of the dynamic fragment re-enables all tool buttons.
     */
    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed resp) {
        setToolBtnsEnable(true, true);
    }

    /**
     * Shows one tip, chosen by priority: no network first, then low performance, then bad network.
     * Each case sets its own background colour. With all three false, the tip is hidden.
     */
    @Override
    public void onLivingPerformanceTips(boolean badNetwork, boolean noNetwork, boolean lowPerformance) {
        if (noNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_no_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xFFEA5A2E);
        } else if (lowPerformance) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_low_performance);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xFFEA882E);
        } else if (badNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_bad_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xFFEBB52E);
        } else {
            mTvLivingPerformanceTips.get().setVisibility(View.GONE);
        }

    }

    @Override
    public void onAnchorLinkChanged() {
    }


    /**
     * Last message from the SytaTo privilege reply. null means no reply has arrived yet or the
     * reply carried no message.
     */
    private String mSytaToTip;
    /**
     * Set just before a privilege request is sent, and cleared when a reply is handled. The PK and
     * SytaTo replies share it, so a reply only acts if the flag is still set.
     */
    private boolean mIsShowTip;

    /**
     * Always caches the reply message. The reply acts only when a request set mIsShowTip: a null
     * message shows a retry toast, an empty one opens multi-link if its property is on, and any
     * other text is shown as a toast.
     */
    @IASlot(executorID = 1)
    public void getSytaToPrivilege(LiveCallback.GetSytaToPrivilege sytaToPrivilege) {
        if (sytaToPrivilege != null) {
            mSytaToTip = sytaToPrivilege.msg;
            if (mIsShowTip) {
                if (mSytaToTip == null) {
                    com.duowan.auk.ui.ArkToast.show(R.string.network_error_retry);
                } else if ("".equals(mSytaToTip)) {
                    //动态开关为“”为有权限。
                    if (Properties.enableAnchorLink.get()) {
                        //多人连麦
                        mLivingPresenter.onSwitchAnchorLink();
                    }
                } else {
                    com.duowan.auk.ui.ArkToast.show(mSytaToTip);
                }
                mIsShowTip = false;
            }
        }
    }

    /**
     * Rechecks all four More dot sources when the resolution event arrives.
     */
    @IASlot(executorID = 1)
    public void onFirstResolutionShow(LiveEvent.UpdateMorePointVisible firstResolutionShow) {
        updateMoreRedPoint();
    }

    @Override
    public void onOnTvStateChanged() {

    }

    /**
     * true shows the VIP tip popup. false dismisses it if it was ever created; onDestroy uses this
     * path.
     */
    @Override
    public void showGiftStreamTips(boolean show) {
        if (show) {
            showVipTipsPopupWindow();
        } else {
            if (mVipTipsPopupWindow != null) {
                mVipTipsPopupWindow.dismiss();
            }
        }
    }

    private PopupWindow mVipTipsPopupWindow;

    /**
     * The popup is built once with no background and reused on later shows.
     */
    private void showVipTipsPopupWindow() {
        if (mVipTipsPopupWindow == null) {
            mVipTipsPopupWindow = new PopupWindow(mContext);
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_vip_tips, null);
            mVipTipsPopupWindow.setContentView(popupView);
            mVipTipsPopupWindow.setBackgroundDrawable(null);
        }

        // Shown below the rank button, shifted 10 pixels right and 20 pixels down.
        mVipTipsPopupWindow.showAsDropDown(mBtnToolRank.get(), 10, 20);
    }

    /**
     * Picks the landscape or portrait volume panel and gives it the presenter before showing it.
     */
    @Override
    public void onBtnVolume(boolean isLand) {
        if (isLand) {
            LandVolumeFragment volumeFragment = LandVolumeFragment.getInstance(getFragmentManager());
            volumeFragment.setLivingPresenter(mLivingPresenter);
            volumeFragment.show(getFragmentManager());
        } else {
            PortVolumeFragment volumeFragment = PortVolumeFragment.getInstance(getFragmentManager());
            volumeFragment.setLivingPresenter(mLivingPresenter);
            volumeFragment.show(getFragmentManager());
        }
    }

    /**
     * The dot follows the Video_Point_Red_Point flag, which the LanleVia button click clears.
     */
    private void updateLanleViaRedPoint() {
        boolean newTip = ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Red_Point);
        mViewLanleViaPoint.setVisibility(newTip ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isMusicPlaying() {
        return mMusicContainer.get().isPlaying();
    }

    @Override
    public void stopMusic() {
        mMusicContainer.get().close();
    }

    /**
     * Stretches the message container to full height. The rectangle is not read.
     */
    @Override
    public void onLongPublicScreen(Rect rect) {
        ViewGroup.LayoutParams lp = mMessageContainer.get().getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mMessageContainer.get().setLayoutParams(lp);
    }

    @Override
    public void setLivingBackground(Drawable background) {
        // A non-null background is taken to mean a PK is running, so the bars are laid out around
        // the PK bar.
        adjustPKBarLayout(background != null ? true : false);
    }

    /**
     * Without a PK, the margins go back to zero. With a PK, the message list and animation layout
     * are lifted above the PK bar by a fixed amount plus half the bar height. For a bar 80 pixels
     * high, that adds 40 pixels to 35 dp and to 45 dp, and the message list also gets a 30 dp
     * right margin.
     */
    private void adjustPKBarLayout(boolean isPKing) {
        if (!isPKing) {
            // MessageContainer
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageContainer.get().getLayoutParams();
            lp.bottomMargin = 0;
            lp.rightMargin = 0;
            mMessageContainer.get().setLayoutParams(lp);

            // AnimatorLayout
            RelativeLayout.LayoutParams animatorLayoutLP = (RelativeLayout.LayoutParams) mRlAnimatorLayout.get().getLayoutParams();
            animatorLayoutLP.bottomMargin = SystemUI.dpToPx(0);
            mRlAnimatorLayout.get().setLayoutParams(animatorLayoutLP);
            return;
        }

        // Assumes the PK bar is the first child of the PK info parent. With no child, the layout
        // is left unchanged.
        if (mRlPkInfoParent.get().getChildCount() <= 0) {
            L.info(TAG, "mRlPkInfoParent getChildCount is 0");
            return;
        }

        // 以Pk进度条的高度为基础
        View pkProgressBarView = mRlPkInfoParent.get().getChildAt(0);
        if (null == pkProgressBarView) {
            L.info(TAG, "pk bar view is null");
            return;
        }
        RelativeLayout.LayoutParams pkProgressBarViewLP = (RelativeLayout.LayoutParams) pkProgressBarView.getLayoutParams();
        int halfHeightPkProgressBarViewLP = pkProgressBarViewLP.height / 2;

        // MessageContainer
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageContainer.get().getLayoutParams();
        lp.bottomMargin = SystemUI.dpToPx(35) + halfHeightPkProgressBarViewLP;
        lp.rightMargin = SystemUI.dpToPx(30);
        mMessageContainer.get().setLayoutParams(lp);

        // AnimatorLayout
        RelativeLayout.LayoutParams animatorLayoutLP = (RelativeLayout.LayoutParams) mRlAnimatorLayout.get().getLayoutParams();
        animatorLayoutLP.bottomMargin = SystemUI.dpToPx(45) + halfHeightPkProgressBarViewLP;
        mRlAnimatorLayout.get().setLayoutParams(animatorLayoutLP);
    }

    /**
     * True when any mode that excludes PK is active: gift vote, guessing, anchor link, audio link
     * or voting.
     */
    @Override
    public boolean pkOtherGameStarted() {
        return
                isGiftVoteStarted()
                        || isGuessStarted()
                        || isAnchorLinkStarted()
                        || isAudioLinkStarted()
                        || isVoteStarted();

    }

    private boolean isGuessStarted() {
        return LiveConfigManger.getInstance().isGuess();
    }

    private boolean isPkingNotWith(long otherUid) {
        return mStarShowPkInviteManager.isPkingNotWith(otherUid);
    }

    private boolean isFacePkStarted() {
        return mStarShowPkInviteManager.isInPKMode();
    }

    private boolean isGiftVoteStarted() {
        return mGiftVoteContainer != null && mGiftVoteContainer.isStarted();
    }

    private boolean isVoteStarted() {
        return mLivingPresenter.isVoteStarted();
    }

    private boolean isAudioLinkStarted() {
        return LinkManager.getInstance() != null && LinkManager.getInstance().isSytaToOpen();
    }

    /**
     * Counts as started only when the multi-link property and the anchorLink switch are both on.
     */
    private boolean isAnchorLinkStarted() {
        return com.dallevex.live.common.Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get();
    }


    /**
     * Acts only on a reply that a request flagged with mIsShowTip. A null message shows a retry
     * toast, an empty one opens the PK invite list if PK is enabled, and any other text is shown
     * as a toast. The flag is then cleared.
     */
    @IASlot(executorID = 1)
    public void getPKPrivilege(LiveCallback.GetPKPrivilege pkPrivilege) {
        if (pkPrivilege != null && mIsShowTip) {
            if (pkPrivilege.msg == null) {
                com.duowan.auk.ui.ArkToast.show(R.string.network_error_retry);
            } else if ("".equals(pkPrivilege.msg)) {
                //动态开关为“”为有权限。
                if (Properties.enableStarShowPk.get()) {
                    Properties.videoLinkType.set(1);
                    StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                    starShowPkInviteListFragment.show(getFragmentManager());
                    Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                }
            } else {
                com.duowan.auk.ui.ArkToast.show(pkPrivilege.msg);
            }
            mIsShowTip = false;
        }
    }

    /**
     * Shares mStopLiveAlert with showStopAlert, so it shows nothing while that alert is up. Its
     * single button tells the presenter not to restart and then opens the login page.
     */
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
                    }).onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mLivingPresenter != null) {
                                mLivingPresenter.onRestartConfirm(false);
                            }
                            StartActivity.login(mActivity, false);
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    /**
     * Any earlier mute tip is dismissed first, so only one is shown. The on tip is shown with no
     * duration; the off tip is shown with 2000 ms. Each change reports its own event.
     */
    @IASlot(executorID = 1)
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode switchMuteModel) {
        if (switchMuteModel != null && switchMuteModel.isOn) {
            if (null != mMuteModeTips) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(mContext, mRlPkTopParent.get(), getString(R.string.mute_on_tips));
            mMuteModeTips.init();
            mMuteModeTips.show();
            Report.event("Status/Live2/More/MuteOn", "点击/直播间/更多/静音开启");
        } else {
            if (null != mMuteModeTips) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(mContext, mRlPkTopParent.get(), getString(R.string.mute_off_tips));
            mMuteModeTips.init();
            mMuteModeTips.show(2000L);
            Report.event("Status/Live2/More/MuteOff", "点击/直播间/更多/静音关闭");
        }

    }

    /**
     * Only non-refresh replies replace the stored ads and refresh the More dot.
     */
    @IASlot(executorID = 1)
    public void onPresenterAdResponse(LiveCallback.PresenterAdResponse response) {
        if (!response.isRefresh) {
            AdPluginHelper.getInstance().setPresenterAds(response.list);
            updateMoreRedPoint();
        }
    }

    /**
     * The invite tip is handed to the SytaTo manager when it exists; after onDestroy it is
     * dropped.
     */
    @Override
    public void onMultiLinkInviteMe() {
        if (mSytaToManager != null) {
            mSytaToManager.delayDealInviteMeTip();
        }
    }


    /**
     * The background is sent as an event rather than applied here.
     */
    @Override
    public void setMultiLinkLivingBackGround(Drawable background) {
        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(background));
    }

    //投票列表
    @Override
    public void showVoteDialog() {
        // Checks the blocking modes in order: face PK, audio link, anchor link, then guessing; the
        // first match shows its toast. Otherwise the vote info view is hidden and the vote dialog
        // opens with the presenter set after show.
        if (isFacePkStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_face_pk);
        } else if (isAudioLinkStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_audio_link);
        } else if (isAnchorLinkStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_anchor_link);
        } else if (isGuessStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_guess_link);
        } else {
            mVoteLivingInfoManager.dismissVoteInfoView();
            VoteDialogFragment voteDialogFragment = VoteDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
            voteDialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
            voteDialogFragment.setLingPresenter(mLivingPresenter);
        }
    }

    /**
     * Brings back the vote info view hidden when the dialog opened.
     */
    @IASlot(executorID = 1)
    public void onVoteDialogDismiss(LiveInterface.VoteDialogDismiss voteDialogDismiss) {
        mVoteLivingInfoManager.showVoteInfoView();
    }

    /**
     * Touches are passed to the PK manager when it exists. The method returns false in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onTouchEvent(event);
        }
        return false;
    }

}
