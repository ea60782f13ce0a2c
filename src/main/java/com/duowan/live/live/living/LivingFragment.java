/*
 * Runs the anchor's live-room screen. It wires the tool buttons, overlays and animation queues,
 * passes lifecycle calls on to each child container, and carries out the ILivingView calls an
 * ILivingPresenter makes. Setup happens in afterCreate: init creates the presenter and wires the
 * views, the PK invite and SytaTo managers are built, and only then are the danmaku view and the
 * vote manager set up, since the vote manager takes the presenter. Taps arrive through onClick and
 * onComponentClick. These check a fixed set of modes that exclude each other (face PK, gift vote,
 * guess, audio link, anchor link, vote), then toast a conflict, request a privilege whose reply
 * comes to the IASlot handlers, or start the feature. State shared across these paths includes the
 * cached privilege tips with the mIsShowTip flag, the single mStopLiveAlert, and the tool-button
 * enable state set by setToolBtnsEnable.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.GiftTimeManager;
import com.duowan.kiwi.webp.time.NewGiftTimeManager;
import com.duowan.kiwi.webp.time.VipStream;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.MuteUserRoomDialog;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.duowan.live.live.living.anchorlink.LivingBottomLayout;
import com.duowan.live.live.living.banner.BannerContainer;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.live.living.component.ComponentIconContainer;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.component.lottery.LotteryContainer;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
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
import com.duowan.live.live.living.lovebeans.LoveBeansContainer;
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
import com.duowan.live.live.living.settingboard.PortSettingBoardFragment;
import com.duowan.live.live.living.settingboard.PortVolumeFragment;
import com.duowan.live.live.living.share.LivingShareDialogFragment;
import com.duowan.live.live.living.share.PortShareDialogFragment;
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
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.liveroom.LiveRoomBaseFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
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
import com.duowan.live.share.ShareUtils;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.stuffer.LiveViewCacheStuffer;
import com.dallevex.live.common.FunSwitch;
import com.duowan.auk.util.DensityUtil;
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

/**
 * 直播界面
 */
@IAFragment(R.layout.fragment_living)
public class LivingFragment extends LiveRoomBaseFragment implements
ILivingView, View.OnClickListener, IMusicView, IStarShowPkInvite{
    public static final String TAG = "LivingFragment";

    public static final String FRAG_TAG = TAG;

    public static final String KEY_IS_FRONT_CAMERA = "key_is_front_camera";
    private boolean mIsLandscape;// is landscape mode.

    private ArkView<ImageView> mIvBackground;

    private ArkView<WebpAnimationView> mWebpAnimationView;

    private ArkView<TextView> mTvLiveTime;

    // Gift Stream Animation relative start ===========================
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    /**
     * Queues gift-stream items onto the mGiftTimeAnimator layout. mNewGiftTimeManager draws into
     * the same layout, and showGiftStream hands each item to exactly one of the two, chosen by
     * Properties.enableNewGiftStream. Both are created in initView and cleaned in onDestroy.
     */
    private GiftTimeManager mGiftTimeManager;

    private NewGiftTimeManager mNewGiftTimeManager;

    private ArkView<Button> mBtnToolRank;

    private ArkView<FrameLayout> mFlFacePk;
    /**
     * onDestroy cancels this set only while it is running.
     */
    private AnimatorSet mShareCountAnimator;

    private ArkView<FrameLayout> mFlGiftVote;

    private ArkView<FrameLayout> mFlGuess;

    /**
     * Created by the first startGuess and added beside the guess title view. While it is null,
     * stopGuess, updateGuess and the part and round stop callbacks do nothing. onDestroy stops it
     * and clears it.
     */
    private GuessViewContainer mGuessViewContainer = null;

    private ArkView<Button> mBtnToolHitCall;

    private ArkView<NewMessageContainer> mMessageContainer;

    // Vip Time Animation relative start ===========================
    private ArkView<RelativeLayout> mVipTimeAnimator;
    /**
     * One queue for guardian, noble and VIP-enter items. Each is wrapped in a VipStream bound to
     * mVipTimeAnimator before it is added.
     */
    private VipTimeManager mVipTimeManager;

    // Vip Time Animation relative end ===========================

    private ArkView<TextView> mTvLoading;

    private ArkView<SytaToContainer> mSytatoContainer;

    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;

    private ArkView<Button> mBtnToolInteractive;

    private ArkView<Button> mBtnToolMessage;

    private ArkView<TextView> mTvMyMessagesUnreadNumber;

    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolLanleVia;

    private ArkView<ImageView> mOrientationInvalidView;
    private ArkView<Button> mRlToolInteractive;
    private ArkView<NewNobleEffectContainer> mNewGuardEffectContainer;
    private ArkView<NewNobleEffect3Container> mNewNobleEffectContainer;
    private ArkView<LoveBeansContainer> mLoveBeansContainer;
    private ArkView<LotteryContainer> mLotteryContainer;
    private ArkView<PlayPannelContainer> mPlayPannelContainer;
    private ArkView<OnTvContainer> mOnTvContainer;
    private ArkView<ComponentIconContainer> mComponentIconContainer;
    private ArkView<NetworkContainer> mNetworkContainer;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<HeartPresentContainer> mHeartPresentContainer;
    private ArkView<RelativeLayout> mRlPkInfoParent;
    private ArkView<RelativeLayout> mRlPkTopParent;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<TextView> mTvLivingPerformanceTips;
    private ArkView<TextView> mTvStickerNoFace;
    private ArkView<TextView> mNewVipTipsTv;
    private ArkView<View> mViewMorePoint;
    private ArkView<View> mViewLanleViaPoint;
    private ArkView<RelativeLayout> mRlTop;
    private ArkView<LinearLayout> mLlFloatingButton;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<LinearLayout> mLlFaceInteractiveMenu;
    private ArkView<ImageView> mIvSytatoPointer;
    private ArkView<LivingBottomLayout> mBottomLayout;
    /**
     * Built in init with a callback that hands out the activity, its FragmentManager and this
     * fragment's PK and conflict checks. onDestroy releases it and sets it to null, so code after
     * that must check it for null.
     */
    private SytaToManager mSytaToManager;

    /**
     * Created once and reused. showMuteUserDialog shows it and closes it again after two seconds.
     */
    private MuteUserRoomDialog mMuteUserDialog;

    // 内容主体布局
    private ArkView<LinearLayout> mLlMainContent;
    private ArkView<LinearLayout> mLlSytatoPointer;
    private ArkView<LinearLayout> mLlPointCdPop;
    private ArkView<TextView> mTvPointCdTip;
    private ArkView<ImageView> mIvMoreTipArrow;
    // 主体布局中的布局start
    // 上层控制
    private ArkView<RelativeLayout> mRlControlContainer;

    // 主体布局中的布局end

    private ILivingPresenter mLivingPresenter;

    /**
     * Lazily created by showShareDialog and reused. onResume hides it when it reports that it is
     * not showing.
     */
    private PortShareDialogFragment mShareDialogFragment;

    private ChannelSettingModule channelSettingModule;

    /**
     * The rank and settings-board dialogs below are created on the first tap of their tool button,
     * then reused. onResume hides each one that reports it is not showing.
     */
    private GiftRankPortraitFragment mGiftListDialogFragment;
    private PortSettingBoardFragment mSettingBoardDialogFragment;
    /**
     * Cached replies to the hit call, SytaTo and PK privilege requests. A null tip means no usable
     * reply, an empty one means allowed, and any other text is shown as a refusal.
     */
    private String mGiftVoteTip;
    private String mSytaToTip;
    private String mPkTip;
    /**
     * Set just before a privilege request goes out from a tap. It makes the next privilege reply
     * show its result, and that reply clears it. All three privilege kinds share this one flag.
     */
    private boolean mIsShowTip;
    private ArkView<TextView> mStop;

    private ArkView<DanmakuView> mDanmakuView;

    /**
     * The only start or login alert shown at a time. While it is non-null, showStopAlert and
     * showLoginInfoFail create nothing. Cancelling or clicking the alert clears it.
     */
    private LiveAlert mStopLiveAlert;

    /**
     * Lifecycle entry for this fragment. The order below matters: mIsLandscape is read before the
     * danmaku view is set up, and init creates mLivingPresenter before initVote passes it to the
     * vote manager.
     */
    @Override
    protected void afterCreate(Bundle saveInstanceState) {
        // Without arguments the mode stays portrait (false).
        if (getArguments() != null) {
            mIsLandscape = getArguments().getBoolean("live_landscape");
        }
        // On a full-screen phone the activity is forced to reverse portrait. The request is made
        // only when the current one differs, so an orientation that is already right is not set
        // again.
        if (Properties.isFullScreenPhone.get()) {
            if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }

        Report.event("PageView/Preview", "PV/预览页");
        super.onCreate(saveInstanceState);
        // Enabled in onResume and disabled in onPause, so orientation readings only arrive while
        // the fragment is in the foreground.
        mOrientationEventListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int i) {
                // An unknown orientation hides the hint and removes the runs already posted by
                // mOrientationInvalidTimer, so they cannot show it later.
                if (i == OrientationEventListener.ORIENTATION_UNKNOWN){
                    BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                    mOrientationInvalidView.get().setVisibility(View.GONE);
                    return;
                }
                setOrientationInvalidViewVisibility(i);
            }
        };

        channelSettingModule = Helper.getModule(ChannelSettingModule.class);
        // Creates the presenter and the managers. It must run before initVote, which reads
        // mLivingPresenter.
        init(saveInstanceState);
        adjustStatusBarStyle();
        initLastLiveState();
        updateLanleViaRedPoint();
        initDanmakuView();
        initVote();
    }

    /**
     * Pushes the main content down by the status bar height, but only when its layout params are
     * RelativeLayout params. Any other params type leaves the margin as it is.
     */
    private void adjustStatusBarStyle() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams contentLayoutParams = mLlMainContent.get().getLayoutParams();
        if (contentLayoutParams != null && contentLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayoutParams;
            lp.topMargin = statusBarHeight;
            mLlMainContent.get().setLayoutParams(lp);
        }
    }

    /**
     * Builds the vote manager from the float and simple vote views and the presenter, gives it the
     * configured video width and height, and starts it.
     */
    private void initVote() {
        mVoteLivingInfoManager = new VoteLivingInfoManager(mVoteInfoFloat.get(), mVoteInfoSimple.get(), mLivingPresenter);
        mVoteLivingInfoManager.setVideoSize(LiveConfigManger.getInstance().getVideoWidth(), LiveConfigManger.getInstance().getVideoHeight());
        mVoteLivingInfoManager.onCreate();
    }

    /**
     * Sets up the shared danmaku view with a view-cache stuffer built on this activity and the
     * current landscape flag. onResume, onPause and onDestroy forward to the same DanmakuManager
     * instance.
     */
    private void initDanmakuView() {
        DanmakuManager.getInstance().initDanmakuView(mDanmakuView.get(), new LiveViewCacheStuffer(mActivity), mIsLandscape);
    }

    public void hideNavigationBar() {
        StatusBarHelper.hideNavigationBar(mActivity);
    }

    /**
     * Sorts a sensor reading in degrees into bands. Readings inside the bands below schedule
     * mOrientationInvalidTimer, which shows the hint after 60 seconds. Any other reading drops
     * every pending run and hides the hint at once. For example, in portrait a reading of 90
     * schedules the hint, while 45 hides it.
     */
    private void setOrientationInvalidViewVisibility(int orientation) {
        boolean gone = false;
        if (mOrientationInvalidView.get() != null) {
            if (mIsLandscape) {
                // Landscape bands are 0–10, 350–360 and 170–190 degrees, each end included.
                if ((0 <= orientation && orientation <= 10) || (350 <= orientation && orientation <= 360) ||
                       (170 <= orientation && orientation <= 190) ) {
                    gone = true;
                }
            } else {
                // Portrait bands are 80–100 and 260–280 degrees, each end included.
                if ((80 <= orientation && orientation <= 100) || (260 <= orientation && orientation <= 280)) {
                    gone = true;
                }
            }
            if (gone) {
                // Each in-band reading posts one more delayed run. The hint becomes visible 60
                // seconds after the first of them unless an out-of-band reading removes them all
                // first.
                BaseApp.gMainHandler.postDelayed(mOrientationInvalidTimer, 60000);
            } else {
                BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
                mOrientationInvalidView.get().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the orientation hint. It is posted on the main handler, and onDestroy removes it,
     * which is why the view is null-checked here.
     */
    private Runnable mOrientationInvalidTimer = new Runnable() {
        @Override
        public void run() {
            if (mOrientationInvalidView.get() != null)
                mOrientationInvalidView.get().setVisibility(View.VISIBLE);
        }
    };

    private OrientationEventListener mOrientationEventListener;

    /**
     * Resumes danmaku, the presenter and every child container. It also keeps the screen on until
     * onPause clears the flag.
     */
    @Override
    public void onResume() {
        DanmakuManager.getInstance().onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mLivingPresenter != null) {
            mLivingPresenter.onResume();
        }
        mMessageContainer.get().onResume();
        mAnchorInfoContainer.get().onResume();
        mWebpAnimationView.get().onResume();
        mSytatoContainer.get().onResume();
        mHeartPresentContainer.get().onResume();
        mMusicContainer.get().onResume();
        mActivityBannerContainer.get().onResume();
        mMarqueeContainer.get().onResume();
        mNewNobleEffectContainer.get().onResume();
        mNewGuardEffectContainer.get().onResume();
        mLoveBeansContainer.get().onResume();
        mPlayPannelContainer.get().onResume();
        mOnTvContainer.get().onResume();
        mLotteryContainer.get().onResume();
        mComponentIconContainer.get().onResume();
        // In audio-only live the network container is never resumed and is hidden instead. onPause
        // applies the same check, so resume and pause stay paired.
        if(!ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId())) {
            mNetworkContainer.get().onResume();
        }else{
            mNetworkContainer.get().setVisibility(View.GONE);
        }
        mOrientationEventListener.enable();
        // A reused dialog fragment that does not report itself as shown is hidden, so one left
        // half-open before the pause does not come back on return.
        if (getFragmentManager() != null) {
            if (mGiftListDialogFragment != null && !mGiftListDialogFragment.isShow()) {
                mGiftListDialogFragment.hide();
            }
            if (mSettingBoardDialogFragment != null && !mSettingBoardDialogFragment.isShow()) {
                mSettingBoardDialogFragment.hide();
            }
            if(mShareDialogFragment != null && !mShareDialogFragment.isShow()){
                mShareDialogFragment.hide();
            }
        }
        // Updates the screen size 500 ms after resume, once the window has settled, rather than
        // while resume is still running.
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                com.dallevex.live.media.video.utils.Utils.setScreenSize(mActivity);
            }
        }, 500);
    }

    /**
     * Mirrors onResume. The screen-on flag is cleared, the presenter pauses before the base class,
     * and the containers pause after it.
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
        mHeartPresentContainer.get().onPause();
        mMusicContainer.get().onPause();
        mActivityBannerContainer.get().onPause();
        mMarqueeContainer.get().onPause();
        mNewNobleEffectContainer.get().onPause();
        mNewGuardEffectContainer.get().onPause();
        mLoveBeansContainer.get().onPause();
        mPlayPannelContainer.get().onPause();
        mOnTvContainer.get().onPause();
        mLotteryContainer.get().onPause();
        mComponentIconContainer.get().onPause();
        // Same audio-live check as onResume: the network container is paused only when it was
        // resumed.
        if(!ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId())) {
            mNetworkContainer.get().onPause();
        }
        // Stops orientation readings. A hint run already posted stays pending until onDestroy or
        // the next out-of-band reading removes it.
        mOrientationEventListener.disable();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tears down in one pass. Pending main-handler work and the animation queues are cleared
     * first, then the presenter and the managers are released and their fields set to null.
     * Because of that, later callbacks must check these fields for null.
     */
    @Override
    public void onDestroy() {
        DanmakuManager.getInstance().onDestroy();
        // Removes every pending orientation-hint run so none can touch the view after teardown.
        BaseApp.gMainHandler.removeCallbacks(mOrientationInvalidTimer);
        mGiftTimeManager.clean();
        mNewGiftTimeManager.clean();

        mVipTimeManager.clean();
        mWebpAnimationView.get().close();
        if (mLivingPresenter != null) {
            mLivingPresenter.onDestroy();
            mLivingPresenter = null;
        }
        if (mGuessViewContainer != null) {
            mGuessViewContainer.stopGuess();
            mGuessViewContainer = null;
        }
        if (mHeartPresentContainer != null){
            mHeartPresentContainer.get().destroy();
        }
        if (mShareCountAnimator != null && mShareCountAnimator.isRunning()) {
            mShareCountAnimator.cancel();
        }
        if (mFaceUView != null) {
            mFaceUView.onDestroy();
        }
        if (mSytaToManager != null) {
            mSytaToManager.onDestroy();
            mSytaToManager = null;
        }
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onDestroy();
            mStarShowPkInviteManager = null;
        }
        if (mVoteLivingInfoManager != null) {
            mVoteLivingInfoManager.onDestroy();
        }

        // Tells ChannelConfig the live session has ended before the base fragment is destroyed.
        ChannelConfig.liveEnd();

        // Cancels the delayed first LanleVia tip that startTimeoutAnimation may have queued.
        BaseApp.removeRunAsync(mShowFirstLanleViaTipRunnable);

        // A mute-mode tip that is still showing is closed, so it does not outlive the fragment.
        if (mMuteModeTips != null) {
            mMuteModeTips.dismiss();
            mMuteModeTips = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "onSaveInstanceState");
    }

    /**
     * Reuses an existing presenter when there is one. It then starts the presenter, lets it read
     * the fragment arguments, wires the views, and builds the PK invite and SytaTo managers that
     * depend on those views.
     */
    private void init(Bundle saveInstanceState) {
        if (mLivingPresenter == null) {
            mLivingPresenter = new LivingPresenter(this);
        }
        mLivingPresenter.onCreate();
        mLivingPresenter.parseAndSetLiveConfig(getArguments());
        LiveConfigManger.getInstance();
        initView();
        // The PK invite manager gets the PK info and top layouts plus the floating button layout.
        // The SytaTo invite tip below is attached to that same floating layout.
        mStarShowPkInviteManager = new StarShowPkInviteManager(mContext, mRlPkInfoParent.get(), mRlPkTopParent.get(), mLlFloatingButton.get(), this);
        mStarShowPkInviteManager.onCreate();
        // The callback lets SytaToManager ask whether face PK is running and whether another mode
        // blocks PK or a multi-link, using this fragment's own checks.
        mSytaToManager = new SytaToManager(new ISytaToCallback() {
            @Override
            public FragmentManager getActivityFragmentManager() {
                return mActivity.getFragmentManager();
            }

            @Override
            public Activity getActivityContext() {
                return mActivity;
            }

            @Override
            public boolean isPKing() {
                return LivingFragment.this.isPKMode();
            }

            @Override
            public boolean pkOtherLinkStarted() {
                return LivingFragment.this.pkOtherGameStarted();
            }

            @Override
            public boolean multiLinkOtherLinkStarted() {
                return LivingFragment.this.multiLinkOtherGameStarted();
            }
        });
        mSytaToManager.createInviteTipView(mActivity, mLlFloatingButton.get());
        mSytaToManager.onCreate();
    }

    /**
     * Sets click targets, visibility rules and layout measurements for the tool bar and overlays.
     * Visibility here comes from Properties feature flags and from whether the configured game id
     * is an audio-only channel.
     */
    private void initView() {
        // The stop control goes through the same path as the back key.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingFragment.this.onBackPressed();
            }
        });
        // Both gift managers animate in from the right in the shared mGiftTimeAnimator layout.
        // Only the legacy manager receives the activity.
        mGiftTimeManager = new GiftTimeManager(false, mGiftTimeAnimator.get(), BaseApp.gContext, mActivity);
        mGiftTimeManager.isFromRight(true);
        mNewGiftTimeManager = new NewGiftTimeManager(mGiftTimeAnimator.get(), BaseApp.gContext);
        mNewGiftTimeManager.isFromRight(true);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, mActivity);
        // The hint icon matches the current mode and starts hidden, until
        // setOrientationInvalidViewVisibility schedules it.
        mOrientationInvalidView.get().setImageResource(mIsLandscape ? R.drawable.icon_orientation_invalid_landscape
                : R.drawable.icon_orientation_invalid_portrait);
        mOrientationInvalidView.get().setVisibility(View.GONE);
        mBtnToolRank.setOnClickListener(this);
        mBtnToolInteractive.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        mBtnToolHitCall.setOnClickListener(this);
        mBtnToolLanleVia.setOnClickListener(this);
        mBtnToolMusic.setVisibility(View.VISIBLE);
        // Hit call is hidden on audio-only channels. Music is always shown.
        mBtnToolHitCall.setVisibility(ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId()) ? View.GONE : View.VISIBLE);
        // The interactive entry stays hidden until initComponentPoint gets a non-empty component
        // list.
        mRlToolInteractive.setVisibility(View.GONE);
        mBtnToolLanleVia.setVisibility(Properties.enableLanleVia.get() ? View.VISIBLE : View.GONE);
        // Jumps from the annual activity web view open in the H5 dialog. showH5Fun ignores them
        // while the fragment is not visible.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                LivingFragment.this.showH5Fun(url);
            }
        });
        // When either bottom pop closes, all tool buttons are enabled again. The hit-call path
        // also hides the face interactive menu first.
        mBottomLayout.get().setListener(new LivingBottomLayout.Listener() {
            @Override
            public void onSytaToPopHide() {
                LivingFragment.this.setToolBtnsEnable(true, true, true);
            }

            @Override
            public void onHitCallPopHide() {
                LivingFragment.this.setHitCallPopVisible(false);
                LivingFragment.this.setToolBtnsEnable(true, true, true);
            }
        });
        // Posted to the button's queue, so the pointer is placed after the button has been laid
        // out and getX and getWidth hold real values.
        mBtnToolInteractive.get().post(new Runnable() {
            @Override
            public void run() {
                adjustLinkEntryPop();
            }
        });
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = (int) (screenWidth * 61 / 750.0);
        mMusicContainer.get().setMusicView(this);
        // The PK, gift vote and love beans entries each follow their own feature flag or channel
        // type.
        mFlFacePk.get().setVisibility(Properties.enablePKEntrance.get() ? View.VISIBLE : View.GONE);
        mFlFacePk.get().setOnClickListener(this);
        mFlGiftVote.get().setOnClickListener(this);
        mFlGuess.get().setOnClickListener(this);
        mFlGiftVote.setVisibility(Properties.enableHitCall.get() ? View.VISIBLE : View.GONE);
        mLoveBeansContainer.get().setVisibility(ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId()) ? View.GONE : View.VISIBLE);
        // The message board is first sized with a full-screen preview rectangle.
        // onLongPublicScreen is called again later with the real preview.
        Point screenSize = Utils.screenSize(mActivity);
        onLongPublicScreen(new Rect(0, 0, screenSize.x, screenSize.y));
        // Starts the More-button dot with the unread count at zero, so only the ChannelConfig
        // flags count.
        updateMoreRedPoint();
    }

    // 连麦入口箭头对准互动按钮中点
    private void adjustLinkEntryPop() {
        if (mBtnToolInteractive.get() != null) {
            int x = (int) mBtnToolInteractive.get().getX();
            if (mIvSytatoPointer.get().getLayoutParams() != null
                    && mIvSytatoPointer.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvSytatoPointer.get().getLayoutParams();
                layoutParams.leftMargin = x - DensityUtil.dip2px(mActivity, 6) + mBtnToolInteractive.get().getWidth() / 2;
                mIvSytatoPointer.get().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Created on demand by faceUView() when a gift carries face-sticker indexes. stickerFace and
     * onDestroy use it only when it exists.
     */
    private FaceUView mFaceUView = null;

    @Override
    public void showGiftFragment() {

    }

    @Override
    public void showGiftStreamFragment() {

    }

    @Override
    public void toggleMessageBoard(boolean isOn) {

    }

    /**
     * Gets the feedback dialog through the support FragmentManager, which needs the host activity
     * to be a FragmentActivity.
     */
    @Override
    public void showFeedbackFragment() {
        FeedbackDialogFragment feedback = FeedbackDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        feedback.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), FeedbackDialogFragment.TAG);
    }

    /**
     * Switches to the UI thread so the presenter may call it from any thread. When isStart is true
     * the loading text is set but hidden; when it is false the text is shown.
     */
    @Override
    public void showProgress(final String msg, boolean cancelable, final boolean isStart) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isStart ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        mTvLoading.get().setVisibility(View.GONE);
    }

    /**
     * Both confirms use the same stop alert and differ only in the positive button label.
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
     * Builds a non-cancelable two-button alert. Positive calls onRestartConfirm(true) and negative
     * calls onRestartConfirm(false). Any click clears mStopLiveAlert, so the next call can show a
     * new alert.
     */
    private void showStopAlert(int negative, int positive, String msg) {
        // If an alert is already open, this call is dropped, and its message does not replace the
        // one shown.
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mActivity).title(R.string.living_start_alert_title).message(msg).
                    negative(negative).positive(positive).cancelable(false).
                    onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    }).
                    onClickListener(new DialogInterface.OnClickListener() {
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
     * When YY.isLogined() is true, gathers the end-of-live data and opens the end page, then adds
     * one to the stored live count and saves the last live time. EndLiving is sent whether or not
     * that branch ran.
     */
    @Override
    public void liveEnd(long liveId, long tid, long sid, String liveName,
            int onlineUser, int time) {
        L.info(LiveConstants.TAG, "liveEnd");
        if (YY.isLogined()) {
            // The snapshot is the file name from getLiveShot, or an empty string when no avatar
            // was written.
            String snapshotFile = getLiveShot(mActivity);
            LivingEndParam param = new LivingEndParam();
            param.setLiveId(liveId);
            param.setTid(tid);
            param.setSid(sid);
            param.setLiveName(liveName);
            param.setAttendance(onlineUser);
            // The end page gets time divided by 1000 (5,400,000 becomes 5,400), while
            // setLastLiveTime below keeps the undivided value.
            param.setLiveTime(time / 1000);
            param.setLiveShotFile(snapshotFile);
            // mShareAdd is the running share total, 0 unless runShareCountAnimator has added to
            // it.
            param.setShareCount(mShareAdd);
            StartActivity.livingEnd(mActivity, param);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    /**
     * Writes the avatar bitmap to liveshot.png in the app's private files, replacing any earlier
     * copy. With no avatar or on a write failure it returns "".
     */
    private String getLiveShot(Activity activity) {
        FileOutputStream out = null;
        Bitmap bmp = Properties.avatar.get();
        if (bmp == null) {
            return "";
        }
        String filename = "liveshot.png";
        try {
            out = mActivity.openFileOutput(filename,
                    Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument of 0 does not lower the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(out);
        }
        // Only the bare file name is returned. It refers to the app files directory used by
        // openFileOutput.
        return filename;
    }

    @Override
    public void setVideoUpFlow(int flow) {
    }

    @Override
    public void setDynamicVideoBitrate(int bitrate) {
        L.info(TAG, "setDynamicVideoBitrate:" + bitrate);
    }

    @Override
    public void setFlashlightOn(boolean on, boolean show) {

    }

    /**
     * Showing always makes the pointer and the container visible. Hiding only acts when the
     * container is currently visible, so a hidden container with a stray pointer is left as it is.
     */
    @Override
    public void setSytaToOn(final boolean show) {
        if (show) {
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
    public void toggleBadNetwork(boolean show, int recommendVideoBitRate) {
    }

    @Override
    public void toggleNoNetwork(boolean show) {
    }

    @Override
    public void toggleNetstatVisible(boolean visible) {
    }

    /**
     * Returns null after onDestroy has released the presenter.
     */
    @Override
    public ILivingPresenter getLivingPresenter() {
        return mLivingPresenter;
    }

    @Override
    public void setFlashEnable(boolean sWithFlash) {

    }

    /**
     * Reuses one share dialog, updating its live name before each show.
     */
    @Override
    public void showShareDialog(String liveName, int shareRank) {
        if(mShareDialogFragment == null){
            mShareDialogFragment = PortShareDialogFragment.getInstance(getFragmentManager());
        }
        mShareDialogFragment.setLiveName(liveName);
        mShareDialogFragment.show(getFragmentManager());
    }

    /**
     * Returns to channel setting with the failure text, and passes the same text in the EndLiving
     * event.
     */
    @Override
    public void backToChannelSetting(String failReason) {
        StartActivity.goLive(mContext, failReason);
        ArkUtils.send(new LiveRoomEvent.EndLiving(failReason));
    }

/////////////////////////////////////////////////////////////////////////
//////////////////////////////  连麦
/////////////////////////////////////////////////////////////////////////

    @Override
    public void setLinkSelectorOn(boolean on) {
        // Unlike setSytaToOn, this always sets both the container and its pointer, whatever they
        // currently show.
        if (on) {
            mSytatoContainer.get().setVisibility(View.VISIBLE);
            mLlSytatoPointer.get().setVisibility(View.VISIBLE);
        } else {
            mSytatoContainer.get().setVisibility(View.GONE);
            mLlSytatoPointer.get().setVisibility(View.GONE);
        }
    }

    /**
     * Cancelable confirm. Only the positive button reaches the presenter's onCloseLinkConfirm.
     */
    @Override
    public void showCloseLinkConfirm(int resid) {
        LiveAlert alert = new LiveAlert.Builder(mContext).title(R.string.tips)
                .message(resid).cancelable(true).negative(R.string.cancel)
                .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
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


    /**
     * The presenter decides what back means here. PK response timeouts are dropped as well. The
     * method returns false in every case, so the key is never reported as consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (mLivingPresenter != null) {
            mLivingPresenter.onBackPressed();
        }
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.removeResponseTimeoutCallbacks();
        }
        return false;
    }

    /**
     * Resolves the string resource and defers to the String overload.
     */
    @Override
    public void showEndLiveConfirm(int id, boolean cancelable) {
        showEndLiveConfirm(getResources().getString(id), cancelable);
    }

    @Override
    public void showEndLiveConfirm(String str, boolean cancelable) {
        LiveAlert alert = new LiveAlert.Builder(mContext).title(R.string.tips)
                .message(str).cancelable(cancelable)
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
        // A Cancel button is added only when the alert can be cancelled. Otherwise Confirm, which
        // ends the live, is the only way out.
        if (cancelable) {
            alert.setNegativeButton(getString(R.string.cancel));
        }
        alert.show();
    }

    @Override
    public void setOnlineUser(int onlineUser) {
    }

    /**
     * Formats the elapsed time as hours, minutes and seconds in GMT, so time zone offsets are not
     * added to a duration.
     */
    @Override
    public void setLiveTime(long time) {
        mTvLiveTime.get().setText(TimeUtil.parseTimeHMSWithGMT(time));
    }

    /**
     * Only gifts with mSpecialEffect set reach the webp animation queue. Other gifts are ignored
     * here.
     */
    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess giftNotify) {
        if (giftNotify.mSpecialEffect) {
            L.info(
                    TAG,
                    "showWebpAnimation mItemType=%d, mItemCount=%d, mSenderNick=%s",
                    giftNotify.mItemType, giftNotify.mItemCount,
                    giftNotify.mSenderNick);
            mWebpAnimationView.get().addWebpAnimation(giftNotify);
        }
    }

    /**
     * Lazily creates and starts the FaceU view, so it exists only once a gift has carried a
     * face-sticker index.
     */
    private FaceUView faceUView() {
        if(mFaceUView == null){
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }
        return mFaceUView;
    }

    /**
     * While the fragment is not visible nothing happens: no stream item and no face stickers.
     * Otherwise the notify becomes a gift-stream item and also FaceU entries.
     */
    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {
        if (!isVisible())
            return;
        // A negative colour-effect type skips the stream item, but the face-sticker handling below
        // still runs.
        if (notify.getIColorEfeectType() >= 0 && mGiftTimeManager != null) {
            GiftAnimationItem model = new GiftAnimationItem();
            model.mSenderUid = notify.getLSenderUid();
            model.mGiftCount = notify.getIItemCount();
            model.mGiftCountByGroup = notify.getIItemCountByGroup();
            model.mGiftId = notify.getIItemType();
            model.mSenderNick = notify.getSSenderNick();
            model.mSenderAvatar = notify.getSSenderIcon();
            model.mReceiverNick = notify.getSPresenterNick();
            model.mRepeatTimes = notify.getIItemGroup();
            model.mGiftLevel = notify.getIColorEfeectType();
            model.mReceiverUid = notify.getLPresenterUid();
            // Noble level comes from the sender's decoration prefixes. Missing user info gives a
            // null list, which getUserNobel turns into level 0.
            ArrayList<DecorationInfo> prefixList = notify.getUserInfo() == null ? null : notify
                    .getUserInfo().getVDecorationPrefix();
            model.mNobleLevel = getUserNobel(prefixList);
            if (Properties.enableNewGiftStream.get()) {
                mNewGiftTimeManager.addAnimationItem(model);
            } else {
                mGiftTimeManager.addAnimationItem(model);
            }

        }
        // A non-empty vIndex adds one FaceU entry per index. Only when it is empty is the single
        // iIndex used, and then only when it is above −1.
        if (!FP.empty(notify.vIndex)) {
            for (int index : notify.vIndex) {
                faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, notify.iItemGroup, index));
            }
        }else if(notify.iIndex > -1){
            faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, notify.iItemGroup, notify.iIndex));
        }
    }

    /**
     * Returns 0 for a null or empty list. Only entries with iViewType 0 and iAppId 10200 are read
     * as NobleBase, and the last such entry that decodes wins. For example, with levels 3 then 5
     * the result is 5. A decode failure keeps whatever level earlier entries gave.
     */
    private int getUserNobel(ArrayList<DecorationInfo> prefixList) {
        if (FP.empty(prefixList)) {
            return 0;
        }

        int level = 0;
        for (DecorationInfo data : prefixList) {
            if (data != null && data.iViewType == 0) {
                switch (data.iAppId) {
                    case 10200:
                        try {
                            NobleBase rsp = new NobleBase();
                            rsp.readFrom(new JceInputStream(data.vData));
                            // The decoded record goes through NobleLevelExtraHandler before iLevel
                            // is read, so the stored level reflects that handler.
                            NobleLevelExtraHandler.handle(rsp);
                            level = rsp.iLevel;
                        } catch (Exception e) {
                            L.error(TAG, e);
                        }
                        break;
                }
            }
        }
        return level;
    }

    /**
     * The noble and VIP-enter methods below work the same way. Each non-null notice becomes a
     * VipStream drawn into mVipTimeAnimator and is queued in the shared mVipTimeManager.
     */
    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice notice) {
        if (notice != null && mVipTimeManager != null) {
            VipStream model = new VipStream(notice, mContext,
                    mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice nobleNotice) {
        if (nobleNotice != null && mVipTimeManager != null) {
            VipStream model = new VipStream(nobleNotice, mContext,
                    mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice msg) {
        if (msg != null && mVipTimeAnimator != null) {
            VipStream model = new VipStream(msg, mContext,
                    mVipTimeAnimator.get());
            mVipTimeManager.addAnimationItem(model);
        }
    }

    /**
     * 显示/隐藏 上层控制布局
     *
     * @param flag true 显示
     */
    @Override
    public void showControlContainer(final boolean flag) {
        // Runs on the UI thread. INVISIBLE rather than GONE keeps the control layout's space, so
        // views placed around it do not move.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlControlContainer != null) {
                    mRlControlContainer.get().setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void showMuteUserDialog(String identifier) {
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, identifier);
        // The mute dialog closes itself after 2000 ms. dismissAllowingStateLoss lets that happen
        // even when the activity state has already been saved.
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
        // The user guide is the rules dialog. Its dismiss event reaches
        // onRulesDialogFragmentDismissed, which tells the presenter.
        showRules();
    }

    @Override
    public void videoUplinkLossRateInfo(int rate) {

    }

    /**
     * Starts the 3-2-1 countdown. It also queues the first LanleVia tip for 30 seconds later,
     * which onDestroy cancels if it has not run yet.
     */
    @Override
    public void startTimeoutAnimation() {
        mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
        startTimeoutAnimationImpl(3);
        BaseApp.runAsyncDelayed(mShowFirstLanleViaTipRunnable, 30*1000);

    }

    /**
     * Delayed by startTimeoutAnimation. showFirstLanleViaTip itself decides whether the tip is
     * still due.
     */
    private Runnable mShowFirstLanleViaTipRunnable = new Runnable() {
        @Override
        public void run() {
            showFirstLanleViaTip();
        }
    };
    /**
     * Hides the cooldown pop. showToolBtnTips removes any pending copy before it queues this
     * again.
     */
    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };
    /**
     * Recursive countdown. Each call shows the number and plays the live_start_timeout animation,
     * and the end of the animation calls again with one less. Starting from 3 it shows 3, 2, 1,
     * and the call with 0 hides the view and tells the presenter the countdown is over.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        // A start value of zero or less ends at once, with no animation played.
        if (timeout <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
            if (mLivingPresenter != null) {
                mLivingPresenter.onStartTimeoutAnimationEnd();
            }
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
        mTvTimeoutAnimation.get().setText(String.valueOf(timeout));
        mTvTimeoutAnimation.get().startAnimation(anim);
        // The listener is attached right after startAnimation, before the animation can finish, so
        // its end callback still fires.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next step is posted to the UI thread instead of running inside the animation
                // callback.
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

    /**
     * Uses the RulesDialogFragment factory with this fragment's FragmentManager and shows it under
     * the fragment's TAG.
     */
    private void showRules() {
        RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
        rulesDialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    // 涂鸦相关
    private ArkView<TextView> mTvGuessTitle;
    /**
     * Created on the first showNextGuessDialog and reused, with fresh data set before each show.
     */
    private NextGuessDialogFragment mNextGuessDialogFragment;

    @Override
    public void startGuess(CharadesQuestionInfo info) {
        if(mGuessViewContainer == null){
            // The container is added to the parent of mTvGuessTitle, so it lives in the same
            // layout as the title view.
            mGuessViewContainer = new GuessViewContainer(mContext);
            ((ViewGroup) mTvGuessTitle.get().getParent()).addView(mGuessViewContainer);
        }
        mGuessViewContainer.startGuess(info);
    }

    @Override
    public void stopGuess() {
        if(mGuessViewContainer != null) {
            mGuessViewContainer.stopGuess();
        }
    }

    @Override
    public void updateGuess(CharadesRankNotice notice, boolean part) {
        if (mGuessViewContainer != null) {
            mGuessViewContainer.showResult(notice, part);
        }
    }

    @Override
    public void showGuessTitleDialog(CharadesQuestionInfo info) {
        // Requires both the info and its question. Without them nothing is shown.
        if (info == null || info.tCharadesQuestion == null) {
            L.error("showGuessTitleDialog, info == null");
            return;
        }

        GuessTitleDialogFragment dialogFragment = GuessTitleDialogFragment
                .getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        // Gives the dialog the current part, the parts per round and the word to draw.
        dialogFragment.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "GuessTitleDialogFragment");
    }

    @Override
    public void showNextGuessDialog(CharadesRankNotice notice) {
        if (notice == null) {
            L.error("showGuessTitleDialog, notice == null");
            return;
        }
        L.info(TAG, "showNextGuessDialog, iPart=%d", notice.iPart);
        if(null == mNextGuessDialogFragment) {
            mNextGuessDialogFragment = NextGuessDialogFragment
                .getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        }
        mNextGuessDialogFragment.setGuessData(notice);
        mNextGuessDialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "NextGuessDialogFragment");
        // Stays true until onNextGuessDialogFragmentDismissed receives the dismiss event.
        mIsNextGuessDialogShow = true;
    }

    private void showStartGuessDialog() {
        StartGuessDialogFragment dialogFragment = StartGuessDialogFragment
                .getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(),
                "StartGuessDialogFragment");
    }

    /**
     * Starting shows the start dialog. Stopping first asks for confirmation, and only Exit sends
     * StopGuess.
     */
    @Override
    public void setGuess(boolean start) {
        if (start) {
            showStartGuessDialog();
        } else {
            LiveAlert alert = new LiveAlert.Builder(mContext)
                    .title(R.string.tips).message(R.string.exit_guess_tips)
                    .cancelable(false).negative(R.string.cancel)
                    .positive(R.string.exit)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons report the same click event, and only the positive one
                            // stops the guess.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ArkUtils.send(new LiveInterface.StopGuess());
                                Report.event("Click/Shangjing/Draw/Breakoff");
                            }else if(which == DialogInterface.BUTTON_NEGATIVE) {
                                Report.event("Click/Shangjing/Draw/Breakoff");
                            }
                        }
                    }).create();
            alert.show();
        }
    }

    /**
     * Both stop callbacks do nothing until startGuess has created the container.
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
     * Confirming stops the guess and then asks the presenter to end the live, in that order.
     */
    @Override
    public void showEndGuessConfirm() {
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips).message(R.string.exit_guess_tips_by_end_live)
                .cancelable(false).negative(R.string.cancel)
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


    private ArkView<TextView> mTvTimeoutAnimation;

    /** 分享喜糖 **/
    private ArkView<TextView> mTvShareCountAnim;
    /**
     * Running share total, given to the end page as the share count in liveEnd.
     */
    private int mShareAdd = 0;
    private List<Integer>mShareAddList = new ArrayList<>();

    private void createShareCountAnimator() {
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(),
                "translationY", 10f, -50f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleX",
                .0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mTvShareCountAnim.get(), "scaleY",
                .0f, 1.0f);

        mShareCountAnimator = new AnimatorSet();
        mShareCountAnimator.play(transAnimator).with(scaleXAnimator).with(scaleYAnimator);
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
                }, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void runShareCountAnimator() {
        if(!FP.empty(mShareAddList)) {
            mShareAdd += mShareAddList.get(0);
            mShareAddList.remove(0);
            mTvShareCountAnim.get().setVisibility(View.VISIBLE);
            adjustShareCountAnim();
            mTvShareCountAnim.get().setText(String.valueOf(mShareAdd));
            mShareCountAnimator.start();
        }
    }

    @Override
    public void addShare(int addCount) {
    }

    private void adjustShareCountAnim() {
        if (mBtnToolMore.get() != null) {
            mTvShareCountAnim.get().post(new Runnable() {
                @Override
                public void run() {
                    int tempX = (int) mBtnToolMore.get().getX();
                    if(mTvShareCountAnim.get().getLayoutParams() != null
                            && mTvShareCountAnim.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvShareCountAnim.get().getLayoutParams();

                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        tempX += mBtnToolMore.get().getWidth() / 2;
                        layoutParams.rightMargin = screenWidth - (tempX + mTvShareCountAnim.get().getMeasuredWidth() / 2);
                        mTvShareCountAnim.get().setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * The activity pendant appears only for a helper info with a non-empty URL. The web view gets
     * a transparent background (colour 0) so the live video shows through.
     */
    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp info) {
        if(info.tHelperInfo != null && !TextUtils.isEmpty(info.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            mHwvAnnualActivity.get().setBackgroundColor(0);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().loadUrl(info.tHelperInfo.sUrl);
        }
    }

    @Override
    public void showEndAnchorVideoConfirm() {
        new LiveAlert.Builder(mContext).title(R.string.tips)
                .message(R.string.live_confirm_end_anchorlink)
                .negative(R.string.cancel).positive(R.string.confirm)
                .cancelable(false).onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm the PK mode is stopped, then the link is closed, then the live is
                // ended, with each manager call skipped when that manager is null.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mStarShowPkInviteManager != null) {
                        mStarShowPkInviteManager.stopPkMode();
                    }

                    if (mSytaToManager != null) {
                        mSytaToManager.onCloseLink();
                    }
                    mLivingPresenter.onEndLiveConfirm();
                }
            }
        }).show();
    }

    /**
     * Shows the user card with the uid, nickname, avatar URL and noble level.
     */
    @Override
    public void showUserInfoDialog(long uid, String nickname, String avatarUrl, int nobleLevel) {
        UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialog.show(getFragmentManager(), uid, nickname, avatarUrl, nobleLevel);
    }

    /**
     * Event slot for the next-guess dialog closing. It clears the showing flag and resets the
     * guess view.
     */
    @IASlot(executorID = 1)
    public void onNextGuessDialogFragmentDismissed(LiveEvent.NextGuessDialogFragmentDismissed resp) {
        if (resp != null) {
            mIsNextGuessDialogShow = false;
            if (mGuessViewContainer != null) {
                mGuessViewContainer.resetUi();
            }
        }
    }

    /**
     * Event slot for the rules dialog closing, which is the end of the user guide.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LiveEvent.RulesDialogFragmentDismissed resp) {
        if (resp != null) {
            mLivingPresenter.onUserGuideClose();
        }
    }

    /**
     * Non-cancelable alert. Confirm opens login and finishes the hosting activity, so the live
     * screen cannot be reached with that uid.
     */
    @Override
    public void onUidInvalid() {
        LiveAlert alert = new LiveAlert.Builder(mContext).title(R.string.tips)
                .message(R.string.uid_is_invalid_no_live).cancelable(false)
                .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(mActivity, false);
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        }
                    }
                }).create();
        alert.show();
    }

    /**
     * Opens the week star rule page only for a non-empty URL, with the rule label as the page
     * title.
     */
    @IASlot(executorID = 1)
    public void onOpenWeekStarRule(LiveInterface.OpenWeekStarRule resp) {
        if (resp != null && !TextUtils.isEmpty(resp.url)) {
            String title = getResources().getString(R.string.week_star_rule_label);
            StartActivity.openWebViewActivity(mContext, resp.url, title);
        }
    }

    /**
     * Activity results are passed to ShareHelper so share flows started from this screen can
     * finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        ShareHelper.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Opens a URL in the portrait H5 dialog only while the fragment is visible.
     */
    private void showH5Fun(String url) {
        if (isVisible()) {
            PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
            dialogFragment.setUrl(url);
            dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
        }
    }


/////////////////////////////////////////////////////////////////////////
////////////////////////////// 打点 ///////////////////////////////////////
/////////////////////////////////////////////////////////////////////////

    private void showPointResultPop(boolean success) {
        // Nothing is shown when the More button is missing. A successful mark shows the LanleVia
        // pop while the Video_Point_Success flag is set. Any other result is a success or failure
        // toast.
        if (mBtnToolMore.get() != null) {
            if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && success ) {
                LanleViaPopFragment fragment = LanleViaPopFragment.getInstance(getFragmentManager());
                fragment.show(getFragmentManager());
            } else {
                com.duowan.auk.ui.ArkToast.show(success ? R.string.point_success : R.string.point_fail);
            }
        }
    }

    @Override
    public void onMarkLanleVia(boolean success) {
        // Presenter callback for a LanleVia mark attempt.
        showPointResultPop(success);
    }

    /**
     * True from showNextGuessDialog until the dismiss event arrives.
     */
    private boolean mIsNextGuessDialogShow = false;

    /**
     * While the face interactive menu is open, only the hit-call button stays enabled. Closing it
     * enables all buttons again.
     */
    private void setHitCallPopVisible(boolean visible) {
        mLlFaceInteractiveMenu.get().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setToolBtnsEnable(false, true, false);
        } else {
            setToolBtnsEnable(true, true, true);
        }
    }

    /**
     * The first flag covers rank, LanleVia, More, music and message. Hit call and interactive have
     * their own flags, so an open pop can keep its own button live. For example, (false, true,
     * false) leaves only hit call enabled.
     */
    private void setToolBtnsEnable(boolean enable, boolean hitCallEnable, boolean interactiveEnable) {
        mBtnToolRank.get().setEnabled(enable);
        mBtnToolHitCall.get().setEnabled(hitCallEnable);
        mBtnToolInteractive.get().setEnabled(interactiveEnable);
        mBtnToolLanleVia.get().setEnabled(enable);
        mBtnToolMore.get().setEnabled(enable);
        mBtnToolMusic.get().setEnabled(enable);
        mBtnToolMessage.get().setEnabled(enable);
    }

    /**
     * Dispatches taps on the tool bar and the face-interactive menu entries. The PK, gift vote and
     * guess entries check the other running modes in a fixed order, and the first one running
     * gives a conflict toast.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tapping LanleVia clears its red-point flag and refreshes the dot before the
            // presenter handles the tap.
            case R.id.btn_tool_video_point: {
                ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point_Red_Point, false);
                updateLanleViaRedPoint();
                Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                if (mLivingPresenter != null) {
                    mLivingPresenter.onLanleVia();
                }
                break;
            }

            // Lazily creates the rank dialog and shows it again on each tap.
            case R.id.btn_tool_rank:
                Report.event("Click/Live2/RankingList", "点击/直播间新版/榜单");
                if (mGiftListDialogFragment == null) {
                    mGiftListDialogFragment = GiftRankPortraitFragment.getInstance(getFragmentManager());
                }

                mGiftListDialogFragment.show(getFragmentManager());
                break;

            // Opens the face interactive menu, which disables every other tool button except hit
            // call.
            case R.id.btn_tool_hit_call:
                setHitCallPopVisible(true);

                break;


            case R.id.btn_tool_interactive:
                Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                mLivingPresenter.onShowComponent();
                break;

            case R.id.btn_tool_music:
                Report.event("Click/Live2/Music", "点击/直播间/音乐");
                mLivingPresenter.onSwitchMuisc();
                break;

            case R.id.btn_tool_message:
                Report.event("Click/Live2/Message", "点击/直播间/消息");
                StartActivity.conversationList(mActivity);

                break;

            // The settings board gets the current presenter on every open, so after init creates a
            // new presenter the reused board talks to the new one.
            case R.id.btn_tool_more:
                Report.event("Click/Live2/More", "点击/直播间新版/更多");
                if (mSettingBoardDialogFragment == null) {
                    mSettingBoardDialogFragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                }
                mSettingBoardDialogFragment.setLivingPresenter(mLivingPresenter);
                mSettingBoardDialogFragment.show(getFragmentManager());
                break;

            // Starting PK: if PK is already running, a successful forceStopPKMode ends the tap.
            // Otherwise the invite list opens. If PK is not running, conflicts and the privilege
            // flag are checked first.
            case R.id.fl_face_pk:
                Report.event("Click/Live2/Pk", "点击/直播间/竞演");
                // With PK already running, the conflict checks are skipped and the invite list
                // opens unless forceStopPKMode reports true.
                if (isFacePkStarted()) {
                    if (mStarShowPkInviteManager != null) {
                        if (mStarShowPkInviteManager.forceStopPKMode()) {
                            setHitCallPopVisible(false);
                            break;
                        }
                    }
                    Properties.videoLinkType.set(1);
                    StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                    starShowPkInviteListFragment.show(getFragmentManager());
                    Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                } else if (isGiftVoteStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_gift_vote);
                } else if (isGuessStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_guess);
                } else if (isAudioLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_audio_link);
                } else if (isAnchorLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.pk_mutex_multi_link);
                } else if(!Properties.enableStarShowPk.get()){
                    ArkUtils.send(new LiveInterface.GetPKPrivilege(LiveConfigManger.getInstance().getSid(),
                            LiveConfigManger.getInstance().getSubSid(), true, true));
                    mIsShowTip = true;
                }
                else if(isVoteStarted()){
                    com.duowan.auk.ui.ArkToast.show(R.string.face_pk_mutex_vote);
                }
                else{
                    if (mStarShowPkInviteManager != null) {
                        if (mStarShowPkInviteManager.forceStopPKMode()) {
                            setHitCallPopVisible(false);
                            break;
                        }
                    }
                    Properties.videoLinkType.set(1);
                    StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                    starShowPkInviteListFragment.show(getFragmentManager());
                    Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                }
                // Each branch that finishes without an early break closes the menu. The early
                // breaks close it themselves.
                setHitCallPopVisible(false);
                break;


            // Gift vote: checks face PK, guess, audio link and anchor link. A missing privilege
            // sends a request whose reply is handled in getHitCallPrivilege. Vote comes next. Only
            // when all pass does the play panel start hit call.
            case R.id.fl_gift_vote:
                Report.event("Click/Live2/GiftVoting", "点击/直播间/礼物投票");
                if (isFacePkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_anchor_link);
                } else if (isGuessStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_guess);
                } else if (isAudioLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_audio_link);
                } else if (isAnchorLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_anchor_link);
                } else if(!Properties.enableHitCallPlay.get()) {
                    ArkUtils.send(new LiveInterface.GetHitCallPrivilege());
                    mIsShowTip = true;
                } else if(isVoteStarted()){
                    com.duowan.auk.ui.ArkToast.show(R.string.gift_vote_mutex_vote);
                } else {
                    mPlayPannelContainer.get().onStartHitCall();
                }
                setHitCallPopVisible(false);
                break;

            // Guess follows the same conflict order idea without any privilege step, and the
            // presenter starts it.
            case R.id.fl_guess:
                if (isFacePkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_face_pk);
                } else if (isGiftVoteStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_gift_vote);
                } else if (isAudioLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_audio_link);
                } else if (isAnchorLinkStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_anchor_link);
                } else if(isVoteStarted()){
                    com.duowan.auk.ui.ArkToast.show(R.string.guess_mutex_vote_link);
                } else {
                    mLivingPresenter.onStartGuess();
                }
                setHitCallPopVisible(false);
                break;

            default:
                break;
        }

    }

/////////////////////////////////////////////////////////////////////////
////////////////////////////// 预开播 ///////////////////////////////////////
/////////////////////////////////////////////////////////////////////////

    @Override
    public void switchPrepareView(boolean isPreparing) {
        // While preparing, the control layout is INVISIBLE, keeping its space. After that it is
        // visible again.
        if (isPreparing) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
        }

    }


/////////////////////////////////////////////////////////////////////////
////////////////////////////// 分享 ///////////////////////////////////////
/////////////////////////////////////////////////////////////////////////

    private void shareToFriend() {
        ShareUtils.shareToFriend(mContext, "LivingActivity");
    }


/////////////////////////////////////////////////////////////////////////
////////////////////////////// 开播 ///////////////////////////////////////
/////////////////////////////////////////////////////////////////////////

    private void startLive() {
        long lastChannelId = ChannelConfig.getLastChannelId(Properties.uid.get());
        if (lastChannelId <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }
        String topic = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (topic.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        long categoryId = labelData.getGameId();
        if (-1 == categoryId) {
            ArkToast.show(R.string.channel_setting_no_label);
            return;
        }

        LiveConfigManger.getInstance().setTopic(topic);
        LiveConfigManger.getInstance().setGameId((int) (categoryId));

        mLivingPresenter.readyLive();
    }

    /**
     * Marking is allowed only when the presenter says so, and at most once every 300,000 ms. A
     * mark inside that window shows the time left instead of marking.
     */
    @Override
    public void pointVideo() {
        if (mLivingPresenter.canMarkLanleVia()) {
            long lastPointTime = ChannelConfig.lastLanleViaTime();
            long currentTime = System.currentTimeMillis();
            long timebetween = currentTime - lastPointTime;
            // 两次打点间隔至少五分钟
            if (timebetween <= 300000L) {
                // The elapsed time goes to cdTime, which turns it into the remaining wait. For
                // example, 90,000 ms elapsed leaves 210,000 ms and reads as 3 minutes.
                showPointCoolTimeTip(cdTime(timebetween));
            } else {
                mLivingPresenter.markLanleVia();
            }
        } else {
            ArkToast.show(R.string.cannot_point);
        }
    }


    @Override
    public void onBeautyFragment(boolean on) {

    }

    /**
     * Volume up and down are both passed to the music container when it exists. The method returns
     * false for every key, so none is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }

            }
            break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
            }
            break;
        }
        return false;
    }



    /**
     * Opens the music dialog only when the music container view is bound.
     */
    @Override
    public void showMuiscDialogFragment() {
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    /**
     * Takes elapsed milliseconds and formats what is left of the 300,000 ms cooldown. An elapsed
     * time above the window gives an empty string. Whole minutes are used from 60,000 ms left,
     * seconds below that, both rounded down. For example, 270,000 elapsed leaves 30,000 and reads
     * as 30 seconds.
     */
    private String cdTime(long currentTime) {
        if (currentTime > 300000L) {
            return "";
        } else {
            long t = 300000L - currentTime;
            if (t >= 60000L) {
                return getString(R.string.x_minutes, t / 60000L);
            } else {
                return getString(R.string.x_seconds, t / 1000L);
            }
        }
    }

    /**
     * Fills the cooldown text into the video_point_cool_down_tip resource and toasts it.
     */
    private void showPointCoolTimeTip(String cd) {
        String tip = getString(R.string.video_point_cool_down_tip, cd);
        ArkToast.show(tip);
    }

    /**
     * Points the shared tip pop at the More button.
     */
    private void showMoreBtnTips(String msg, int delay) {
        showToolBtnTips(msg, delay, mBtnToolMore.get());
    }

    /**
     * Shows the text in the cooldown pop, centres the pop and its arrow over the button once laid
     * out, and hides the pop after the delay. A null button shows nothing.
     */
    private void showToolBtnTips(String msg, int delay, final Button btn) {
        if (btn != null) {
            // The point-result pop and this tip share the area, so the result pop is hidden first.
            mLlPointResultPop.setVisibility(View.GONE);
            mTvPointCdTip.get().setText(msg);
            mLlPointCdPop.setVisibility(View.VISIBLE);
            // Positioning is posted because it needs the pop's measured width and the button's
            // on-screen location.
            mLlPointCdPop.get().post(new Runnable() {
                @Override
                public void run() {
                    final int[] location = new int[2];
                    btn.getLocationOnScreen(location);

                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int rightMargin = 0;
                    if(mLlPointCdPop.get().getLayoutParams() != null
                            && mLlPointCdPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlPointCdPop.get().getLayoutParams();
                        rightMargin = location[0];
                        rightMargin += btn.getWidth() / 2; // 中点坐标
                        // rightMargin = screen width − (button centre + half the pop width). For
                        // example, 1080 − (950 + 150) = −20, which the next check raises to 5 dp
                        // so the pop stays on screen.
                        layoutParams.rightMargin = screenWidth - (rightMargin + mLlPointCdPop.get().getWidth() / 2);
                        if (layoutParams.rightMargin < DensityUtil.dip2px(mActivity, 5)) {
                            layoutParams.rightMargin = DensityUtil.dip2px(mActivity, 5);
                        }
                        rightMargin = layoutParams.rightMargin;
                        // The pop sits 90 dp up while the SytaTo container is visible, so it
                        // clears that container, and 50 dp up otherwise.
                        layoutParams.bottomMargin = mSytatoContainer.getVisibility() != View.VISIBLE ? DensityUtil.dip2px(mActivity, 50) : DensityUtil.dip2px(mActivity, 90);
                        mLlPointCdPop.get().setLayoutParams(layoutParams);
                    }

                    if(mIvMoreTipArrow.get().getLayoutParams() != null
                            && mIvMoreTipArrow.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreTipArrow.get().getLayoutParams();
                        int centerX = location[0];
                        centerX += btn.getWidth() / 2; // 中点坐标
                        // The arrow margin is first worked out against the screen, then the pop's
                        // own right margin is taken off, because the arrow is placed inside the
                        // pop. For example, 1080 − (950 + 10) = 120, then 120 − 15 = 105 for a 5
                        // dp margin of 15 px.
                        layoutParams.rightMargin = screenWidth - (centerX + mIvMoreTipArrow.get().getWidth() / 2);
                        layoutParams.rightMargin = layoutParams.rightMargin - rightMargin;
                        mIvMoreTipArrow.get().setLayoutParams(layoutParams);
                    }
                }
            });
            // Any earlier hide is removed first, so an older, shorter delay cannot close this
            // newer tip early.
            BaseApp.removeRunAsync(mHidePointCdPop);
            BaseApp.runAsyncDelayed(mHidePointCdPop, delay);
        }
    }

    /**
     * The no-face hint shows only when FaceU holds sticker data and no face is detected. The face
     * state is also passed to the FaceU view when it exists.
     */
    @Override
    public void stickerFace(boolean hasFace) {
        boolean show = false;
        if (mFaceUView != null && mFaceUView.getDataSize() > 0) {
            show = true;
        }
        if (mTvStickerNoFace != null) {
            mTvStickerNoFace.setVisibility(show && !hasFace ? View.VISIBLE : View.GONE);
        }
        if (mFaceUView != null) {
            mFaceUView.setHasFace(hasFace);
        }
    }

    /**
     * Camera switching goes out as an event instead of being handled in this fragment.
     */
    @Override
    public void setSwitchCamera(boolean isFront) {
        ArkUtils.send(new LiveInterface.SwitchCamera(isFront));
    }

    @Override
    public Activity getViewActivity() {
        return mActivity;
    }

    /**
     * Saves a one-line summary of this session to ChannelConfig: sid, sub-sid, network name, local
     * start time and app version code.
     */
    private void initLastLiveState() {
        Bundle param = getArguments();
        if(param != null) {
            // Bundle.getLong returns 0 for a missing key, so absent ids are written as 0.
            long lastSid = param.getLong("live_sid");
            long lastSubsid = param.getLong("live_subsid");
            String netWorkState = AppStatusReportUtil.getNetworkConnectionName();
            String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis()));
            int versionCode = ArkValue.versionCode();
            // The result looks like "[sid:12|subid:34|net:<name>|livetime:<yyyy.MM.dd
            // HH:mm>|v:<code>]". The explicit locale keeps the digit format fixed.
            String state = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    lastSid, lastSubsid, netWorkState, time, versionCode);
            ChannelConfig.setLastLiveState(state);
        }
    }

    @Override
    public void showLivingShare() {
        new LivingShareDialogFragment().show(getFragmentManager(), "LivingShareDialogFragment");
    }

    /**
     * Tells the presenter when the living share dialog closes.
     */
    @IASlot(executorID = 1)
    public void onLivingShareFragmentDismissed(LiveEvent.LivingShareFragmentDismissed resp) {
        if (resp != null) {
            mLivingPresenter.onLivingShareClose();
        }
    }

    /**
     * Points a three-second share tip at the More button.
     */
    @Override
    public void showLivingShareTips() {
        showMoreBtnTips(getString(R.string.living_share_tips), 3000);
    }

    /**
     * Stores the unread count and refreshes the More dot from it.
     */
    @Override
    public void showMessageUnreadNumber(boolean show, int number) {
        mMessageUnreadNumber = number;
        updateMoreRedPoint();
    }

    private int mMessageUnreadNumber;
    /**
     * The More dot shows when any of three things holds: the first-resolution flag, an unread
     * count above 0, or the plugin hint for this uid.
     */
    private void updateMoreRedPoint() {
        boolean show = ChannelConfig.isFirstResolutionShown()
                || mMessageUnreadNumber > 0 || ChannelConfig.getPluginHint(Properties.uid.get());
        mViewMorePoint.get().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateMessagesUnreadPos() {
        mTvMyMessagesUnreadNumber.get().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mTvMyMessagesUnreadNumber.get().getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    int[] location = new int[2];
                    mBtnToolMore.get().getLocationOnScreen(location);
                    int leftMargin = location[0];
                    int width = mBtnToolMore.get().getMeasuredWidth();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    leftMargin += (width / 2);
                    leftMargin += DensityUtil.dip2px(mContext, 5);
                    params.leftMargin = leftMargin;
                    mTvMyMessagesUnreadNumber.get().setLayoutParams(params);
                }
            }
        });
    }

    /**
     * A null list leaves the red dot as it is and hides the interactive entry. Otherwise the dot
     * shows when any web component (type 2) has bRedIcon set and ChannelConfig.isDynamicRead is
     * true for its id. An empty list also hides the entry.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> infos) {
        if (infos != null) {
            boolean showPoint = false;
            for (BaseComponentInfo item : infos) {
                if (item.getType() == 2) {
                    ComponentInfo info = (ComponentInfo) item;
                    // The loop stops at the first matching component, because one match is enough
                    // for the dot.
                    if (info.bRedIcon && ChannelConfig.isDynamicRead(info.iComID)) {
                        showPoint = true;
                        break;
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the dot's slot in the layout.
            mIvComponentPotint.setVisibility(showPoint ? View.VISIBLE : View.INVISIBLE);
        }
        mRlToolInteractive.setVisibility(infos == null || infos.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Passes the component chosen for display straight to the icon container.
     */
    @Override
    public void initComponentIcon(ComponentInfo showTypeInfo) {
        mComponentIconContainer.get().setData(showTypeInfo);
    }

    /**
     * The component pop last opened by showComponent.
     */
    private LiveComponentFragment mLiveComponentCallFragment;

    /**
     * Opens the component pop above the interactive button and locks every tool button except
     * interactive. The lock is lifted by the LivingDynamicFragmentDismissed slot.
     */
    @Override
    public void showComponent(ArrayList<BaseComponentInfo> infos) {
        boolean isSytaToOpen = mSytatoContainer.get().getVisibility() == View.VISIBLE;
        // The pop is raised to 126 dp while the SytaTo container is open, so it clears that
        // container, and 60 dp otherwise.
        int popHeight = isSytaToOpen ? SystemUI.dpToPx(126) : SystemUI.dpToPx(60);
        int [] location = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(location);
        // moveX ends up as the button centre: (2x + width) / 2 = x + width / 2. For example, x =
        // 100 and width = 60 give (200 + 60) / 2 = 130.
        int moveX = location[0];
        moveX = moveX + location[0];
        moveX = (moveX + mBtnToolInteractive.get().getWidth()) / 2;
        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(), infos, moveX, popHeight);
        mLiveComponentCallFragment.show(getFragmentManager());

        setToolBtnsEnable(false, false, true);
    }

    /**
     * Event slot for a tapped component. Type 2 items are web components opened in a dialog. Type
     * 1 items are local entries picked by cmdId, which run the same kind of conflict checks as
     * onClick.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(final LiveEvent.ComponentClick componentClick) {
        if (componentClick.data != null) {
            if (componentClick.data.getType() == 2) {
                final ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                // Web components are ignored while the fragment is not visible.
                if (componentInfo == null || !isVisible()) {
                    return;
                }
                // A component titled 上电视 is blocked while a guess is running.
                if (StringUtils.equal(componentInfo.sTitle, "上电视") && isGuessStarted()) {
                    com.duowan.auk.ui.ArkToast.show(R.string.anchor_ontv_mutex_guess);
                    return;
                }
                final String url;
                // When the page needs login (iLoginStatus 0) and no cookie is set, the URL is
                // wrapped by CookieHelper.getLoginUrl.
                if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                    url = CookieHelper.getLoginUrl(componentInfo.sUrl);
                } else {
                    url = componentInfo.sUrl;
                }

                // The web component dialog is a shared instance from its factory, and it gets the
                // chosen URL before each show.
                ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());

                L.info(TAG, "showH5Fun,url:" + url);
                dialogFragment.setUrl(url);
                dialogFragment.show(getFragmentManager());
            } else if (componentClick.data.getType() == 1) {
                final LocalComponentInfo localComponentInfo = (LocalComponentInfo) componentClick.data;
                switch (localComponentInfo.cmdId) {
                    // cmdId 1 only shows a tip. cmdId 3 hands the guess to the presenter without
                    // conflict checks.
                    case 1:
                        com.duowan.auk.ui.ArkToast.show(R.string.audience_link_mic_tip);
                        break;
                    // Audio link: gift vote, guess, face PK, anchor link and vote are checked in
                    // that order before the presenter switches SytaTo.
                    case 2:
                        Report.event("Click/Live2/Interaction/Voice", "点击/直播间/互动/语音连麦");
                        if (isGiftVoteStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_gift_vote);
                        } else if (isGuessStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_guess);
                        } else if (isFacePkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_face_pk);
                        } else if (isAnchorLinkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_anchor_link);
                        }
                        else if (isVoteStarted()){
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_vote);
                        }
                        else {
                            mLivingPresenter.onSwitchSytaTo();
                        }
                        break;
                    case 3:
                        mLivingPresenter.onStartGuess();
                        break;
                    case 4:
                        {
                            // When not in face PK and the anchor link switch is on, PK is refused
                            // with the multi-link conflict toast. A successful forceStopPKMode
                            // also ends the tap.
                            if (!(isFacePkStarted()) && FunSwitch.i().anchorLink.get()) {
                                com.duowan.auk.ui.ArkToast.show(R.string.pk_mutex_multi_link);
                                break;
                            }
                            if (mStarShowPkInviteManager != null) {
                                if (mStarShowPkInviteManager.forceStopPKMode()) {
                                    break;
                                }
                            }

                            // Without PK privilege a request is sent, and getPKPrivilege opens the
                            // invite list if allowed. With privilege the list opens at once. The
                            // click is reported on both paths.
                            if (!Properties.enableStarShowPk.get()){
                                ArkUtils.send(new LiveInterface.GetPKPrivilege(LiveConfigManger.getInstance().getSid(),
                                        LiveConfigManger.getInstance().getSubSid(),true, true));
                                mIsShowTip = true;
                            }
                            else{
                                Properties.videoLinkType.set(1);
                                StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                                starShowPkInviteListFragment.show(getFragmentManager());
                            }

                            Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                        }
                        break;

                    // Anchor link: guess, face PK, audio link and gift vote block it. Privilege is
                    // checked before vote, as in the PK entry.
                    case 5:
                        Report.event("Click/Live2/VideoSpeech/Strat", "点击/直播间/多人连麦 /入口");
                        if (isGuessStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_guess);
                        } else if (isFacePkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_face_pk);
                        } else if (isAudioLinkStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.anchor_link_mutex_audio_link);
                        } else if (isGiftVoteStarted()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_gift_vote);
                        }
                        else if (!Properties.enableAnchorLink.get()) {
                            // A cached non-empty tip is shown directly. Otherwise the privilege is
                            // requested and the reply is handled in getSytaToPrivilege.
                            if (TextUtils.isEmpty(mSytaToTip)) {
                                mIsShowTip = true;
                                ArkUtils.send(new LiveInterface.GetSytaToPrivilege());
                            } else {
                                com.duowan.auk.ui.ArkToast.show(mSytaToTip);
                            }
                        }
                        else if(isVoteStarted()){
                            com.duowan.auk.ui.ArkToast.show(R.string.audio_link_mutex_vote);
                        }
                        else{
                            mLivingPresenter.onSwitchAnchorLink();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The component pop closing enables all tool buttons again, undoing showComponent.
     */
    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed resp) {
        setToolBtnsEnable(true, true, true);
    }


    /**
     * The gift vote counts as running only while the play panel view exists and reports that it
     * has started.
     */
    private boolean isGiftVoteStarted() {
        return mPlayPannelContainer.get() != null && mPlayPannelContainer.get().isStarted();
    }

    /**
     * Audio link counts as running only when a LinkManager instance exists and reports SytaTo
     * open.
     */
    private boolean isAudioLinkStarted() {
        return LinkManager.getInstance() != null && LinkManager.getInstance().isSytaToOpen();
    }

    /**
     * Modes that block starting PK: gift vote, guess, anchor link, audio link or vote.
     */
    @Override
    public boolean pkOtherGameStarted() {

        return isGiftVoteStarted() || isGuessStarted() ||isAnchorLinkStarted() || isAudioLinkStarted() || isVoteStarted();
    }

    /**
     * Vote state is taken from the presenter.
     */
    private boolean isVoteStarted(){
        return mLivingPresenter.isVoteStarted();
    }

    /**
     * Modes that block a multi-link: PK, guess, gift vote, audio link or vote.
     */
    public boolean multiLinkOtherGameStarted(){

        return isPKMode() || isGuessStarted() || isGiftVoteStarted() || isAudioLinkStarted() || isVoteStarted();
    }

    /**
     * Anchor link counts only when both the multi-link property and the anchorLink switch are on.
     */
    private boolean isAnchorLinkStarted() {
        return com.dallevex.live.common.Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get();
    }

    /**
     * Guess state is read from LiveConfigManger.
     */
    private boolean isGuessStarted() {
        return (LiveConfigManger.getInstance().isGuess());
    }

    private boolean isPkingNotWith(long sid){
        return mStarShowPkInviteManager.isPkingNotWith(sid);
    }


    /**
     * Unlike isPKMode, this does not check the manager for null.
     */
    private boolean isFacePkStarted(){
        return mStarShowPkInviteManager.isInPKMode();
    }


    /**
     * Shows at most one tip, in priority order: no network, then long bad network, then low frame
     * rate. With none of them the tip is hidden. Each tip has its own background colour.
     */
    @Override
    public void onLivingPerformanceTips(boolean isLongTimeBadNetwork, boolean hasNoNetwork, boolean hasLowFps) {

        if (hasNoNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_no_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea5a2e);

        } else if (isLongTimeBadNetwork) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_tips_bad_network);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffebb52e);
        } else if (hasLowFps) {
            mTvLivingPerformanceTips.get().setVisibility(View.VISIBLE);
            mTvLivingPerformanceTips.get().setText(R.string.living_tips_low_performance);
            mTvLivingPerformanceTips.get().setBackgroundColor(0xffea882e);
        } else {
            mTvLivingPerformanceTips.get().setVisibility(View.GONE);
        }
    }

    /**
     * Vote is blocked by face PK, audio link, anchor link or guess. Otherwise the vote info float
     * is hidden while the dialog is open, and the VoteDialogDismiss slot shows it again.
     */
    @Override
    public void showVoteDialog() {
        if (isFacePkStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_face_pk);
        } else if (isAudioLinkStarted()) {
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_audio_link);
        } else if (isAnchorLinkStarted()){
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_anchor_link);
        } else if (isGuessStarted()){
            com.duowan.auk.ui.ArkToast.show(R.string.vote_mutex_guess_link);
        }
        else{
            mVoteLivingInfoManager.dismissVoteInfoView();
            VoteDialogFragment dialogFragment = VoteDialogFragment.getInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
            dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
            // The presenter is handed over after show, before the user can act in the dialog.
            dialogFragment.setLingPresenter(mLivingPresenter);
        }
    }

    /**
     * Caches the hit call tip from every reply. It reacts only when a tap set mIsShowTip: null
     * gives a retry toast, an empty tip starts hit call if the play flag is now on, and any other
     * text is toasted.
     */
    @IASlot(executorID = 1)
    public void getHitCallPrivilege(LiveCallback.GetHitCallPrivilege hitCallPrivilege) {
        if (hitCallPrivilege != null) {
            mGiftVoteTip = hitCallPrivilege.tip;
            if (mIsShowTip) {
                if (mGiftVoteTip == null) {
                    com.duowan.auk.ui.ArkToast.show(R.string.network_error_retry);
                } else if ("".equals(mGiftVoteTip)) {
                    if (Properties.enableHitCallPlay.get()) {
                        mPlayPannelContainer.get().onStartHitCall();
                    }
                } else {
                    com.duowan.auk.ui.ArkToast.show(mGiftVoteTip);
                }
                // Clearing the flag means later replies only update the cached tip.
                mIsShowTip = false;
            }
        }
    }

    @IASlot(executorID = 1)
    public void getSytaToPrivilege(LiveCallback.GetSytaToPrivilege sytaToPrivilege) {
        if (sytaToPrivilege != null) {
            // Same three-way rule as the hit call tip. A non-empty cached mSytaToTip lets the
            // anchor-link entry show the refusal without asking again.
            mSytaToTip = sytaToPrivilege.msg;
            // Any reply not asked for by a tap only refreshes the cached mSytaToTip, which the
            // anchor-link entry reads next time.
            if (mIsShowTip) {
                if (mSytaToTip == null) {
                    com.duowan.auk.ui.ArkToast.show(R.string.network_error_retry);
                } else if ("".equals(mSytaToTip)) {
                    if (Properties.enableAnchorLink.get()) {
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
     * Same rules as the hit call reply. An empty tip with PK enabled sets the video link type to
     * 1, opens the invite list and reports the click.
     */
    @IASlot(executorID = 1)
    public void getPKPrivilege(LiveCallback.GetPKPrivilege pkPrivilege) {
        if (pkPrivilege != null) {
            mPkTip = pkPrivilege.msg;
            if (mIsShowTip) {
                if (mPkTip == null) {
                    com.duowan.auk.ui.ArkToast.show(R.string.network_error_retry);
                } else if ("".equals(mPkTip)) {
                    if (Properties.enableStarShowPk.get()) {
                        Properties.videoLinkType.set(1);
                        StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                        starShowPkInviteListFragment.show(getFragmentManager());
                        Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                    }
                } else {
                    com.duowan.auk.ui.ArkToast.show(mPkTip);
                }
                mIsShowTip = false;
            }
        }
    }


    /**
     * The local volume panel uses the landscape fragment and the other one the portrait fragment.
     * Both get the presenter before show.
     */
    @Override
    public void onBtnVolume(boolean bLocalVolume) {
        if(bLocalVolume) {
            LandVolumeFragment fragment = LandVolumeFragment.getInstance(getFragmentManager());
            fragment.setLivingPresenter(mLivingPresenter);
            fragment.show(getFragmentManager());
        }
        else {
            PortVolumeFragment fragment = PortVolumeFragment.getInstance(getFragmentManager());
            fragment.setLivingPresenter(mLivingPresenter);
            fragment.show(getFragmentManager());
        }

    }

    /**
     * Event slot that recomputes the More dot from the current flags and unread count.
     */
    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(LiveEvent.UpdateMorePointVisible firstResolutionShow) {
        updateMoreRedPoint();
    }

    /**
     * Shows or hides the new VIP tips text.
     */
    @Override
    public void showGiftStreamTips(boolean show) {
        if (show) {
            mNewVipTipsTv.get().setVisibility(View.VISIBLE);
        }else{
            mNewVipTipsTv.get().setVisibility(View.GONE);
        }
    }

    /**
     * The LanleVia dot follows the Video_Point_Red_Point flag, which a LanleVia tap clears.
     */
    private void updateLanleViaRedPoint() {
        boolean isLanleViaNew = ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Red_Point);
        mViewLanleViaPoint.setVisibility(isLanleViaNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the LanleVia tip once. The Video_Point flag is cleared before the five-second tip, so
     * later calls see it false.
     */
    private void showFirstLanleViaTip() {
        if (Properties.enableLanleVia.get() && ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point, false);
            showToolBtnTips(getString(R.string.living_point_tip), 5000, mBtnToolLanleVia.get());
        }
    }

    /**
     * Asks the music container directly, with no null check.
     */
    @Override
    public boolean isMusicPlaying() {
        return mMusicContainer.get().isPlaying();
    }

    /**
     * Closing music is posted to the UI thread, so it can be requested from any thread.
     */
    @Override
    public void stopMusic() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMusicContainer.get().close();
            }
        });

    }


    /**
     * Sets the message board height. With long public screen on for this game the height is −1,
     * which is MATCH_PARENT. Otherwise it is fixed at 250 dp, or it fills the space under the
     * preview in link or PK layouts.
     */
    @Override
    public void onLongPublicScreen(Rect previewRect) {
        boolean longPublicScreenOn = ChannelConfig.getLongPublicScreenOn(LiveConfigManger.getInstance().getGameId());
        int height;
        if (longPublicScreenOn) {
            height = -1;
        } else {
            // The fixed 250 dp is used when both the anchorLink switch and openStarShowPk are off,
            // or when the preview rectangle is empty.
            if (!FunSwitch.i().anchorLink.get() && !Properties.openStarShowPk.get() || previewRect.isEmpty()) {
                height = SystemUI.dpToPx(250);
            } else {
                int screenHeight = mActivity.getWindow().getDecorView().getHeight();
                // height = decor height − preview bottom − 66 dp. For example, 2000 − 1200 − 198 =
                // 602 px at 3x density.
                height = screenHeight - previewRect.bottom - SystemUI.dpToPx(66);
                // A result under 100 falls back to 250 dp. The 100 is compared in pixels, while
                // the fallback is converted from dp.
                if (height < 100) {
                    height = SystemUI.dpToPx(250);
                }
                L.info("height = " + height + " previewRect"+previewRect.toString());
            }
        }
        L.info("onLongPublicScreen " + longPublicScreenOn + " set height = " + height);
        ViewGroup.LayoutParams lp = mMessageContainer.get().getLayoutParams();
        lp.height = height;
        mMessageContainer.get().setLayoutParams(lp);
    }

    /**
     * The background is not set here. It is sent as a LiveRoomEvent for another handler to apply.
     */
    @Override
    public void setLivingBackground(Drawable backgound) {
        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(backgound));
    }

    /**
     * Recomputes the link screen's bottom margin only while the anchorLink switch is on.
     */
    @Override
    public void onAnchorLinkChanged() {
        if (FunSwitch.i().anchorLink.get()) {
            setLinkScreenMarginBottom();
        }
    }

    @Override
    public void onOnTvStateChanged() {
        setLinkScreenMarginBottom();
    }

    /**
     * With the on-TV icon on, marginBottom = screen height − top of the floating button row − 60
     * dp (for example 2000 − 1500 − 180 = 320). Otherwise 0 is sent.
     */
    private void setLinkScreenMarginBottom() {
        if (FunSwitch.i().onTvIconState.get()) {
            int[] location = new int[2];
            mLlFloatingButton.get().getLocationOnScreen(location);
            Point point = Utils.screenSize(mContext);
            int marginBottom = point.y - location[1] - SystemUI.dpToPx(60);
            ArkUtils.send(new LiveEvent.SetLinkScreenMarginBottom(marginBottom));
        } else {
            ArkUtils.send(new LiveEvent.SetLinkScreenMarginBottom(0));
        }
    }

    /**
     * Shares mStopLiveAlert with showStopAlert, so only one of these alerts shows at a time. Its
     * only button cancels the restart and opens login.
     */
    @Override
    public void showLoginInfoFail(String responseMessage) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext).title(R.string.living_start_alert_title).message(responseMessage).
                    positive(R.string.confirm).cancelable(false).
                    onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    }).
                    onClickListener(new DialogInterface.OnClickListener() {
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
     * The mute-mode tip currently shown, if any.
     */
    private BravaTra mMuteModeTips;

    /**
     * Any previous mute tip is closed before a new one is built, so only one shows. Mute on shows
     * the tip without a duration; mute off shows its tip for 2000 ms.
     */
    @IASlot(executorID = 1)
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode muteMode) {
        if (muteMode != null && muteMode.isOn) {
            if (mMuteModeTips != null) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(mContext, mRlPkTopParent.get(), getString(R.string.mute_on_tips));
            mMuteModeTips.init();
            mMuteModeTips.show();
            Report.event("Status/Live2/More/MuteOn", "点击/直播间/更多/静音开启");
        } else {
            if (mMuteModeTips != null) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(mContext, mRlPkTopParent.get(), getString(R.string.mute_off_tips));
            mMuteModeTips.init();
            mMuteModeTips.show(2000);
            Report.event("Status/Live2/More/MuteOff", "点击/直播间/更多/静音关闭");
        }
    }

    /**
     * Passes a multi-link invite on to SytaToManager, which handles the invite tip.
     */
    @Override
    public void onMultiLinkInviteMe() {
        if (mSytaToManager != null) {
            mSytaToManager.delayDealInviteMeTip();
        }
    }

    /**
     * Like setLivingBackground, the background is sent as an event rather than set here.
     */
    @Override
    public void setMultiLinkLivingBackGround(Drawable background) {
        ArkUtils.send(new LiveRoomEvent.SetLivingBackground(background));
    }

    /**
     * Created in initVote and released in onDestroy.
     */
    private VoteLivingInfoManager mVoteLivingInfoManager;

    // 投票相关 ---------------------------start-----------------------------------
    private ArkView<VoteInfoFloatView> mVoteInfoFloat;
    /**
     * The float and simple vote views are handed to the vote manager in initVote.
     */
    private ArkView<VoteInfoSimpleView> mVoteInfoSimple;

    // 投票相关 -------------------------------end-----------------------------------

    private boolean isPKMode() {
        // Null-safe PK check, so it still works after onDestroy has cleared the manager.
        return mStarShowPkInviteManager != null && mStarShowPkInviteManager.isInPKMode();
    }

    /**
     * Built in init. onBackPressed, onTouchEvent, the PK entries and onDestroy all reach it
     * through this field.
     */
    private StarShowPkInviteManager mStarShowPkInviteManager;

    /**
     * Hidden each time showToolBtnTips shows the cooldown pop.
     */
    private ArkView<LinearLayout> mLlPointResultPop;

    private ArkView<TextView> mTvPointResultTip;

    private ArkView<TextView> mTvPointResult;

    /**
     * Event slot for the vote dialog closing, which shows the vote info float again.
     */
    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(LiveInterface.VoteDialogDismiss voteDialogDismiss) {
        mVoteLivingInfoManager.showVoteInfoView();
    }

    /**
     * Touches go to the PK invite manager, whose answer is returned. Without the manager the
     * result is false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (mStarShowPkInviteManager != null) {
            result = mStarShowPkInviteManager.onTouchEvent(event);
        }

        return  result;
    }

}
