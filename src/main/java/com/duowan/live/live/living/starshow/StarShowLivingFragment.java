/*
 * Drives the portrait star-show live room screen. It wires the bottom tool buttons to one shared
 * click listener, opens dialogs for ranking, settings, components, beauty and virtual model, and
 * answers presenter callbacks through the IStarShowView and IMusicView methods. onActivityCreated
 * reads the landscape flag and then runs initView before initDanmakuView, so the PK invite manager
 * and the SytaTo manager exist before any bus event or touch reaches them. Back presses, touches
 * and end-of-live handling consult those two managers, and onDestroy tears them down and nulls
 * them. Bus events arrive through the IASlot methods, which handle PK privilege, component clicks,
 * mute tips and SytaTo privilege.
 */
package com.duowan.live.live.living.starshow;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.live.baselive.BaseLivingFragment;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.duowan.live.live.living.banner.BannerContainer;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.live.living.component.ComponentIconContainer;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.component.lottery.LotteryContainer;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.dallevex.live.faceu.FaceUData;
import com.dallevex.live.faceu.FaceUView;
import com.duowan.live.live.living.giftlist.GiftRankPortraitFragment;
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment;
import com.duowan.live.live.living.sytato.SytaToContainer;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.messageboard.newboard.NewMessageContainer;
import com.duowan.live.live.living.music.IMusicView;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.newlinkmic.ISytaToCallback;
import com.duowan.live.live.living.newlinkmic.SytaToManager;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.settingboard.PortBeautySettingDialogFragment;
import com.duowan.live.live.living.settingboard.StarShowPortVolumeFragment;
import com.duowan.live.live.living.starshow.component.StarShowComponentFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteListFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteManager;
import com.duowan.live.live.living.starshow.settingboard.StarShowScreenFragment;
import com.duowan.live.live.living.starshow.settingboard.StarShowSettingBoardFragment;
import com.duowan.live.live.living.lanlevia.LanleViaPopFragment;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.live.living.widget.BravaTra;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.stuffer.LiveViewCacheStuffer;
import com.dallevex.live.common.FunSwitch;
import com.duowan.auk.util.DensityUtil;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Extends BaseLivingFragment by handing it this layout's views through the protected getters, and
 * acts as the view for the StarShowPresenter built in onCreatePresenter.
 */
@IAFragment(R.layout.fragment_star_show)
public class StarShowLivingFragment extends BaseLivingFragment implements IStarShowView, IMusicView {
    private static final String TAG = "StarShowLivingFragment";
    public static final String FRAG_TAG = "StarShowLivingFragment";

    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;
    private ArkView<Button> mBtnToolPublicScreen;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mRlToolInteractive;
    private ArkView<RelativeLayout> mRlToolPlugin;
    private ArkView<RelativeLayout> mRlToolVirtualModel;
    private ArkView<RelativeLayout> mRlMainContent;
    private ArkView<TextView> mTvLoading;
    private ArkView<TextView> mTvStickerNoFace;

    /**
     * Replaced with a fresh instance on every showComponent call; it is not reused between
     * openings.
     */
    private StarShowComponentFragment mLiveComponentCallFragment;
    /**
     * Built lazily on the first More click and reused after that; the presenter is set on it again
     * on every opening.
     */
    private StarShowSettingBoardFragment mSettingBoardDialogFragment;
    /**
     * Built lazily on the first rank click and kept for the life of this fragment.
     */
    private GiftRankPortraitFragment mGiftListDialogFragment;


    private ArkView<Button> mBtnToolVirtualModel;
    private ArkView<ImageView> mIvVirtualModelPoint;

    private ArkView<Button> mBtnToolLanleVia;
    private ArkView<View> mViewLanleViaPoint;

    private ArkView<ImageView> mIvComponentPotint;

    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<Button> mBtnToolPlugin;
    private ArkView<Button> mBtnToolBeauty;
    private ArkView<ComponentIconContainer> mComponentIconContainer;
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolMore;
    private ArkView<ImageView> mIvBackground;
    private ArkView<TextView> mTvLiveTime;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<NewMessageContainer> mMessageContainer;
    private ArkView<DanmakuView> mDanmakuView;
    /**
     * Read from the "live_landscape" argument in onActivityCreated; it stays false when the
     * fragment has no arguments, and the danmaku view is set up with it.
     */
    private boolean mIsLandscape;
    private ArkView<TextView> mTvPointCdTip;
    private ArkView<ImageView> mIvMoreTipArrow;
    private ArkView<View> mViewMorePoint;
    /**
     * Stays null until the first gift that carries a sticker index, because faceUView() creates it
     * lazily; stickerFace and onDestroy therefore check it for null.
     */
    private FaceUView mFaceUView = null;
    private ArkView<TextView> mTvPointResult;
    private ArkView<TextView> mTvPointResultTip;
    private ArkView<LinearLayout> mLlPointResultPop;
    private ArkView<LinearLayout> mLlPointCdPop;

    private ArkView<NewNobleEffect3Container> mNobleEffectContainer;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<NewNobleEffectContainer> mNewGuardEffectContainer;
    private ArkView<SytaToContainer> mSytatoContainer;
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<TextView> mStop;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<RelativeLayout> mRlPkInfoParent;
    private ArkView<RelativeLayout> mRlPkTopParent;
    private ArkView<RelativeLayout> mRlTop;
    /**
     * Held as a plain reference rather than an ArkView, and getOnTvContainer returns it as it is.
     */
    private OnTvContainer mOnTvContainer;
    private ArkView<TextView> mNewVipTipsTv;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<LotteryContainer> mLotteryContainer;
    private ArkView<LinearLayout> mLlFloatingButton;

    /**
     * Created in initView and set to null in onDestroy; every use checks it for null, so callbacks
     * that arrive after teardown do nothing.
     */
    private StarShowPkInviteManager mStarShowPkInviteManager;
    private SytaToManager mSytaToManager;
    /**
     * Holds the msg from the last SytaTo privilege reply. While it is empty or null, a multi-link
     * click sends a new privilege request; once it holds text, later clicks show that text as a
     * toast instead.
     */
    private String mSytaToTip;
    /**
     * At most one mute tip is kept. Each mute event dismisses the previous tip before creating a
     * new one.
     */
    private BravaTra mMuteModeTips;

    @Override
    protected IBaseLivingPresenter onCreatePresenter() {
        // The presenter receives this fragment as its view and the same arguments bundle that
        // supplies the landscape flag.
        return new StarShowPresenter(this, getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the landscape flag keeps its default of false.
        if (getArguments() != null) {
            mIsLandscape = getArguments().getBoolean("live_landscape");
        }
        // initView has to run first: it creates the managers that later callbacks depend on.
        // mIsLandscape must be set before the danmaku setup reads it.
        initView();
        initDanmakuView();
    }

    private void initDanmakuView() {
        // DanmakuManager is used as a singleton, so the resume, pause and destroy calls in this
        // fragment act on the same instance that is set up here with this view, a
        // LiveViewCacheStuffer built on mContext, and the orientation flag.
        DanmakuManager.getInstance().initDanmakuView(mDanmakuView.get(), new LiveViewCacheStuffer(mContext), mIsLandscape);
    }

    @Override
    public void onResume() {
        super.onResume();

        DanmakuManager.getInstance().onResume();
        // The screen size is pushed to the video utils after a 500 ms delay on the async runner
        // rather than right away, and this happens again on every resume.
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                com.dallevex.live.media.video.utils.Utils.setScreenSize(mActivity);
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        DanmakuManager.getInstance().onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The danmaku singleton, the SytaTo manager and the mute tip are released before the base
        // class is destroyed. The PK manager and the sticker view are released after it.
        DanmakuManager.getInstance().onDestroy();

        // Nulling the field makes the guarded calls in afterConfirmEndLive and onMultiLinkInviteMe
        // skip their work after teardown.
        if (mSytaToManager != null) {
            mSytaToManager.onDestroy();
            mSytaToManager = null;
        }

        if (mMuteModeTips != null) {
            mMuteModeTips.dismiss();
            mMuteModeTips = null;
        }

        super.onDestroy();
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onDestroy();
            mStarShowPkInviteManager = null;
        }
        if (null != mFaceUView) {
            mFaceUView.onDestroy();
        }

    }

    @Override
    protected CameraLiveContainer getCameraLiveContainer() {
        return null;
    }

    @Override
    protected View getMainContentView() {
        return mRlMainContent.get();
    }

    @Override
    protected NewMessageContainer getMessageContainer() {
        return mMessageContainer.get();
    }

    private void initView() {
        // Every tool button shares clickListener, which dispatches on the view id. A new button
        // needs both a registration here and a case in that switch.
        mBtnToolVirtualModel.setOnClickListener(clickListener);
        mBtnToolPlugin.setOnClickListener(clickListener);
        mBtnToolRank.setOnClickListener(clickListener);
        mBtnToolInteractive.setOnClickListener(clickListener);
        mBtnToolBeauty.setOnClickListener(clickListener);
        mBtnToolMusic.setOnClickListener(clickListener);
        mBtnToolMessage.setOnClickListener(clickListener);
        mBtnToolPublicScreen.setOnClickListener(clickListener);
        mBtnToolMore.setOnClickListener(clickListener);
        mBtnToolLanleVia.setOnClickListener(clickListener);

        // The message and public screen buttons start hidden even though their listeners are set.
        // setToolBtnsEnable still changes the enabled state of the message button.
        mBtnToolMessage.setVisibility(View.GONE);
        mBtnToolPublicScreen.setVisibility(View.GONE);

        // The game id chooses between the two tool slots. On a star-show channel the plugin slot
        // is shown and the virtual model slot is hidden; otherwise the reverse, so exactly one of
        // the two is visible.
        long gameId = LiveConfigManger.getInstance().getGameId();
        mRlToolVirtualModel.setVisibility(ChannelTypeHelper.isStarShowLive(gameId) ? View.GONE : View.VISIBLE);
        mRlToolPlugin.setVisibility(ChannelTypeHelper.isStarShowLive(gameId) ? View.VISIBLE : View.GONE);

        updateMoreRedPoint();
        updateVirtualModelRedPoint();

        // The PK manager gets the PK info parent, the top parent, the floating button column and
        // this fragment as its view. onCreate has to follow construction.
        mStarShowPkInviteManager = new StarShowPkInviteManager(mContext, mRlPkInfoParent.get(), mRlPkTopParent.get(), mLlFloatingButton.get(), this);
        mStarShowPkInviteManager.onCreate();

        // The callbacks read the fragment's state when they are called, not when they are created.
        // isPKing returns false once onDestroy has nulled the PK manager, and the two link checks
        // delegate to this fragment's overrides.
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
                return StarShowLivingFragment.this.pkOtherGameStarted();
            }

            @Override
            public boolean multiLinkOtherLinkStarted() {
                return StarShowLivingFragment.this.multiLinkOtherGameStarted();
            }
        });
        // The invite tip view goes into the same floating button column that the PK manager uses,
        // and is created before the manager's onCreate.
        mSytaToManager.createInviteTipView(mContext, mLlFloatingButton.get());
        mSytaToManager.onCreate();

        mStop.setOnClickListener(clickListener);

        // Jumps from the activity webview open in the H5 fun dialog. showH5Fun ignores them while
        // the fragment is not visible.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });

        // In this room the anchor info header hides charm and disables its more entry. The music
        // container reports back to this fragment as its IMusicView.
        mAnchorInfoContainer.get().setShowCharm(false);
        mAnchorInfoContainer.get().enableShowMore(false);
        mMusicContainer.get().setMusicView(this);
    }

    /**
     * Mirrors the Virtual_Model_New flag. The virtual model click clears that flag, so the dot
     * disappears after the first opening.
     */
    private void updateVirtualModelRedPoint() {
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Virtual_Model_New)) {
            mIvVirtualModelPoint.get().setVisibility(View.VISIBLE);
        } else {
            mIvVirtualModelPoint.get().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pending PK response timeouts are cancelled before the base class handles back. The stop
        // button also comes through here.
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.removeResponseTimeoutCallbacks();
        }
        return super.onBackPressed();
    }

    @Override
    public boolean pkOtherGameStarted() {
        return isAnchorLinkStarted();
    }

    @Override
    public boolean multiLinkOtherGameStarted() {
        return isPKMode();
    }

    private boolean isPKMode() {
        return mStarShowPkInviteManager != null && mStarShowPkInviteManager.isInPKMode();
    }

    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> data) {
        if (data != null) {
            boolean pointShow = false;
            for (BaseComponentInfo item : data) {
                if (item.getType() == 2) {
                    ComponentInfo info = ((ComponentInfo) item);
                    if (info.bRedIcon && ChannelConfig.isDynamicRead(info.iComID)) {
                        pointShow = true;
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            mIvComponentPotint.setVisibility(pointShow ? View.VISIBLE : View.INVISIBLE);
        }
        // The interactive slot is hidden when the list is null or empty. All tool buttons are then
        // enabled again, which undoes the state set by showComponent.
        mRlToolInteractive.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
        setToolBtnsEnable(true, true);
    }

    @Override
    public void initComponentIcon(ComponentInfo data) {
        mComponentIconContainer.get().setData(data);
    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> componentInfoList) {
        // While the component dialog is open, rank, more, music, message and LanleVia are disabled
        // and interactive stays enabled. This holds until setToolBtnsEnable(true, ...) runs again,
        // as initComponentPoint does.
        mLiveComponentCallFragment = StarShowComponentFragment.getInstance(getFragmentManager(), componentInfoList);
        mLiveComponentCallFragment.show(getFragmentManager());

        setToolBtnsEnable(false, true);
    }

    @Override
    public void showMessageUnreadNumber(boolean show, int number) {
        if (mBtnToolMessage.get() == null) {
            return;
        }

        // A count of zero hides the badge even when show is true. Otherwise Utils.getUnReadCount
        // formats the text.
        if (show && number != 0) {
            mTvMyMessagesUnreadNumber.get().setText(com.duowan.live.one.util.Utils.getUnReadCount(number));
            mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
        } else {
            mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void showLivingShareTips() {
        // The share tip is placed over the More button and hides after 3000 ms.
        showMoreBtnTips(getString(R.string.living_share_tips), 3000);
    }

    @Override
    public void onMarkLanleVia(boolean isSuccess) {
        showPointResultPop(isSuccess);
    }

    @Override
    public void startTimeoutAnimation() {
        super.startTimeoutAnimation();
    }

    private void showMoreBtnTips(String tip, int duration) {
        showToolBtnTips(tip, duration, mBtnToolMore.get());
    }

    @Override
    public void showMuiscDialogFragment() {
        if (null == mMusicContainer || null == mMusicContainer.get()) {
            return;
        }
        mMusicContainer.get().showMusicFragment();
    }

    @Override
    public void pointVideo() {
        // The presenter first decides whether marking is allowed, and the cooldown is checked
        // after that. Example: a mark made 240000 ms ago gives deltaTime 240000, which is at most
        // 300000, so the tip shows cdTime(240000), a remaining time of 60000 ms in the minutes
        // form.
        if (mPresenter.canMarkLanleVia()) {
            // a new video point may only be marked five minutes after the last one
            long lastTime = ChannelConfig.lastLanleViaTime();
            long deltaTime = System.currentTimeMillis() - lastTime;
            // The boundary is inclusive: a deltaTime of exactly 300000 still shows the tip, with
            // zero seconds left.
            if (deltaTime <= 300000L) {
                showPointCoolTimeTip(cdTime(deltaTime));
            } else {
                mPresenter.markLanleVia();
            }
        } else {
            ArkToast.show(R.string.cannot_point);
        }
    }

    /**
     * Integer division truncates the remaining time: 119999 ms gives 1 minute and 59999 ms gives
     * 59 seconds. The empty result only appears past the window, and pointVideo calls this only
     * inside it. If the last time lies in the future, deltaTime is negative and the remaining time
     * exceeds five minutes.
     */
    private String cdTime(long deltaTime) {
        String strTime;
        if (deltaTime > 300000L) {
            strTime = "";
        } else {
            long coolTime = 300000L - deltaTime;
            if (coolTime >= 60 * 1000) {
                strTime = getString(R.string.x_minutes, (coolTime / 60000));
            } else {
                strTime = getString(R.string.x_seconds, (coolTime / 1000));
            }
        }
        return strTime;
    }

    private void showPointCoolTimeTip(String strTime) {
        String tip = getString(R.string.video_point_cool_down_tip, strTime);
        ArkToast.show(tip);
    }

    private void updateLanleViaRedPoint() {
        // Follows the Video_Point_Red_Point flag, which the LanleVia button click clears.
        boolean isNew = ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Red_Point);
        mViewLanleViaPoint.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    private void showFirstLanleViaTip() {
        if (Properties.enableLanleVia.get() && ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point, false);
            showToolBtnTips(getString(R.string.living_point_tip), 5000, mBtnToolLanleVia.get());
        }
    }

    /**
     * All tool tips share one popup, so showing a tip hides the result popup and moves the shared
     * one. Positioning is posted so it runs after the new text and visibility have been applied,
     * when the popup's width can be read.
     */
    private void showToolBtnTips(final String tip, final int duration, final Button button) {
        if (button == null) {
            return;
        }
        mLlPointResultPop.setVisibility(View.GONE);
        mTvPointCdTip.get().setText(tip);
        mLlPointCdPop.setVisibility(View.VISIBLE);
        mLlPointCdPop.get().post(new Runnable() {
            @Override
            public void run() {
                int[] xy = new int[2];
                button.getLocationOnScreen(xy);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int cdPopMargin = 0;
                if (mLlPointCdPop.get().getLayoutParams() != null && mLlPointCdPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlPointCdPop.get().getLayoutParams();
                    // Centers the popup over the button's midpoint. Example: screen width 1080,
                    // button x 900 and width 100 give a midpoint of 950; a popup 300 wide gives
                    // 1080 − (950 + 150) = −20, which is then raised to the 5 dp floor.
                    layoutParams.rightMargin = screenWidth - (xy[0] + button.getWidth() / 2 + mLlPointCdPop.get().getWidth() / 2);
                    if (layoutParams.rightMargin < DensityUtil.dip2px(mContext, 5)) {
                        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
                    }
                    cdPopMargin = layoutParams.rightMargin;
                    // The popup sits 50 dp above the bottom, or 90 dp when the SytaTo container is
                    // visible, so it clears that container.
                    layoutParams.bottomMargin = mSytatoContainer.getVisibility() != View.VISIBLE ? DensityUtil.dip2px(mContext, 50) : DensityUtil.dip2px(mContext, 50 + 40);
                    mLlPointCdPop.get().setLayoutParams(layoutParams);
                }

                if (mIvMoreTipArrow.get().getLayoutParams() != null && mIvMoreTipArrow.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreTipArrow.get().getLayoutParams();
                    // The arrow is centered on the same midpoint against the screen edge. Its
                    // margin lies inside the popup, so the popup's own right margin is subtracted.
                    // Example: an arrow 20 wide gives 1080 − (950 + 10) = 120, minus the popup
                    // margin.
                    layoutParams.rightMargin = screenWidth - (xy[0] + button.getWidth() / 2 + mIvMoreTipArrow.get().getWidth() / 2);
                    layoutParams.rightMargin -= cdPopMargin;
                    mIvMoreTipArrow.get().setLayoutParams(layoutParams);
                }
            }
        });
        // Any pending hide is cancelled first, so a new tip restarts the timer and only the latest
        // duration applies.
        BaseApp.removeRunAsync(mHidePointCdPop);
        BaseApp.runAsyncDelayed(mHidePointCdPop, duration);
    }

    private void showPointResultPop(boolean isSuccess) {
        if (mBtnToolMore.get() == null) {
            return;
        }

        // The LanleVia pop dialog appears only on success while the Video_Point_Success flag is
        // set; this method does not clear that flag. Every other case shows a success or failure
        // toast.
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && isSuccess) {
            LanleViaPopFragment fragment = LanleViaPopFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager());
        } else {
            com.duowan.auk.ui.ArkToast.show(isSuccess ? R.string.point_success : R.string.point_fail);
        }
    }

    @Override
    public void updateMoreRedPoint() {
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tool_virtual_model:
                    // The flag is cleared before the dot is refreshed, so the dot hides as the
                    // dialog opens.
                    ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_New, false);
                    updateVirtualModelRedPoint();
                    VirtualModelDialogFragment virtualModelDialogFragment = VirtualModelDialogFragment.getInstance(getFragmentManager());
                    virtualModelDialogFragment.show(getFragmentManager());
                    Report.event(VirtualModelReportEvent.ClickLive2Avatar.key, VirtualModelReportEvent.ClickLive2Avatar.value);
                    break;
                case R.id.btn_tool_plugin:
                    // Plugin editing opens with the orientation currently held by
                    // LiveConfigManger.
                    com.dallevex.live.textwidget.activity.PluginEditGameActivity.startGameEdit(getActivity(), LiveConfigManger.getInstance().getLandscape(), false);
                    break;
                case R.id.btn_tool_video_point:
                    ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point_Red_Point, false);
                    updateLanleViaRedPoint();
                    Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                    // The report is still recorded when there is no presenter; only the presenter
                    // call is skipped.
                    if (mPresenter != null) {
                        mPresenter.onLanleVia();
                    }
                    break;
                case R.id.btn_tool_beauty:
                    // Beauty settings are blocked while a virtual model is live. The tip shows and
                    // the click ends without a report.
                    if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                        VirtualModelManager.showVirtualModelLivingTips();
                        return;
                    }
                    Report.event("Status/Live2/More/Beautify", "点击/直播间/更多/美化设置");
                    PortBeautySettingDialogFragment beautySettingFragment = PortBeautySettingDialogFragment.getInstance(getFragmentManager());
                    beautySettingFragment.show(getFragmentManager());
                    break;
                case R.id.stop:
                    // The stop button takes the same path as the hardware back key, so PK timeouts
                    // are cleared as well.
                    onBackPressed();
                    break;
                case R.id.btn_tool_rank:
                    Report.event("Click/Live2/RankingList", "点击/直播间新版/榜单");
                    if (mGiftListDialogFragment == null) {
                        mGiftListDialogFragment = GiftRankPortraitFragment.getInstance(getFragmentManager());
                    }
                    mGiftListDialogFragment.show(getFragmentManager());
                    break;
                case R.id.btn_tool_interactive:
                    Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                    mPresenter.onShowComponent();
                    break;
                case R.id.btn_tool_music:
                    Report.event("Click/Live2/Music", "点击/直播间/音乐");
                    mPresenter.onSwitchMuisc();
                    break;
                case R.id.btn_tool_message:
                    Report.event("Click/Live2/Message", "点击/直播间/消息");
                    StartActivity.conversationList(mActivity.getFragmentManager());
                    break;
                case R.id.btn_tool_more:
                    Report.event("Click/Live2/More", "点击/直播间新版/更多");
                    // The cached board gets the current presenter on each opening.
                    if (mSettingBoardDialogFragment == null) {
                        mSettingBoardDialogFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    }
                    mSettingBoardDialogFragment.setLivingPresenter(mPresenter);
                    mSettingBoardDialogFragment.show(getFragmentManager());
                    break;
                case R.id.btn_tool_public_screen:
                    // The public screen dialog is looked up afresh on every click instead of being
                    // cached.
                    StarShowScreenFragment fragment = StarShowScreenFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mPresenter);
                    fragment.show(getFragmentManager());
                    break;
            }
        }
    };

    /**
     * A single shared runnable, so showToolBtnsTips can cancel the pending hide before posting a
     * new one.
     */
    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };

    @Override
    public void afterConfirmEndLive(int timerType) {
        if (timerType == 1) {
            ArkUtils.send(new LiveInterface.StopGuess());
        } else if (timerType == 2) {
            if (mSytaToManager != null) {
                mSytaToManager.onCloseLink();
            }

            if (mStarShowPkInviteManager != null) {
                mStarShowPkInviteManager.stopPkMode();
            }
        }
    }

    /**
     * enable covers rank, more, music, message and LanleVia; interactive has its own flag. Beauty,
     * plugin, virtual model and public screen are never changed here.
     */
    public void setToolBtnsEnable(boolean enable, boolean interEnable) {
        mBtnToolRank.get().setEnabled(enable);
        mBtnToolInteractive.get().setEnabled(interEnable);
        mBtnToolMore.get().setEnabled(enable);
        mBtnToolMusic.get().setEnabled(enable);
        mBtnToolMessage.get().setEnabled(enable);
        mBtnToolLanleVia.get().setEnabled(enable);
    }

    @Override
    public void showGiftStreamTips(boolean show) {
        if (show) {
            mNewVipTipsTv.get().setVisibility(View.VISIBLE);
        } else {
            mNewVipTipsTv.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify item) {
        super.showGiftStream(item);

        // Unless FP.empty(item.vIndex) holds, each entry in vIndex adds one FaceUData; for
        // example, [3, 7] adds two. Otherwise a single entry is added only when iIndex is above
        // -1, so -1 adds nothing.
        if (!FP.empty(item.vIndex)) {
            for (int index : item.vIndex) {
                faceUView().add(new FaceUData(item.iItemType, item.lSenderUid, item.iItemGroup, index, item));
            }
        } else if (item.iIndex > -1) {
            faceUView().add(new FaceUData(item.iItemType, item.lSenderUid, item.iItemGroup, item.iIndex, item));
        }
    }

    private FaceUView faceUView() {
        // Created and started once, on first use; later calls return the same instance.
        if (null == mFaceUView) {
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }

        return mFaceUView;
    }

    @Override
    protected AnchorInfoLandContainer getAnchorInfoContainer() {
        return mAnchorInfoContainer.get();
    }

    @Override
    protected ImageView getLivingBackground() {
        return mIvBackground.get();
    }

    @Override
    protected TextView getLiveTimeView() {
        return mTvLiveTime.get();
    }


    @IASlot(executorID = 1)
    public void getPKPrivilege(LiveCallback.GetPKPrivilege getPKPrivilegeCallback) {
        // A null msg is not equal to "" and so goes to the error branch. There, when tips is set,
        // the network retry text stands in for the missing message.
        if (getPKPrivilegeCallback != null) {
            if ("".equals(getPKPrivilegeCallback.msg)) { // 表示获取PK权限正常了
                // The invite list opens only when the privilege switch is on and the request came
                // from a PK click. videoLinkType is set to 1 before the list is shown.
                if (Properties.enableStarShowPk.get() && getPKPrivilegeCallback.clickPk) {
                    Properties.videoLinkType.set(1);
                    StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                    starShowPkInviteListFragment.show(getFragmentManager());
                }
            } else {
                if (getPKPrivilegeCallback.tips) {
                    com.duowan.auk.ui.ArkToast.show(getPKPrivilegeCallback.msg == null ? BaseApp.gContext.getString(R.string.network_error_retry) : getPKPrivilegeCallback.msg);
                }
            }
        }
    }

    @Override
    protected RelativeLayout getGiftTimeAnimatorView() {
        return mGiftTimeAnimator.get();
    }

    @Override
    protected RelativeLayout getVipTimeAnimatorView() {
        return mVipTimeAnimator.get();
    }

    @Override
    protected WebpAnimationView getWebpAnimatorView() {
        return mWebpAnimationView.get();
    }

    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        // Type 2 entries are web components, shown in a dialog only while this fragment is
        // visible. Type 1 entries are local commands dispatched on cmdId.
        if (componentClick.data != null) {
            if (componentClick.data.getType() == 2) {
                ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                if (componentInfo != null && isVisible()) {
                    String url;
                    // A component with iLoginStatus 0 gets its URL wrapped by
                    // CookieHelper.getLoginUrl while no cookie has been set.
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        url = CookieHelper.getLoginUrl(componentInfo.sUrl);
                    } else {
                        url = componentInfo.sUrl;
                    }

                    ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
                    L.info(this, "showH5Fun,url:" + url);
                    dialogFragment.setUrl(url);
                    dialogFragment.show(getFragmentManager());
                }
            } else if (componentClick.data.getType() == 1) {
                LocalComponentInfo localComponentInfo = (LocalComponentInfo) componentClick.data;
                switch (localComponentInfo.cmdId) {
                    // cmdId 4 is the PK entry. PK is refused with a mutex toast when
                    // openStarShowPk is off and the anchorLink switch is on. Without PK privilege
                    // a request is sent, and getPKPrivilege opens the list when the reply arrives.
                    case 4:
                        if (!Properties.openStarShowPk.get() && FunSwitch.i().anchorLink.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.pk_mutex_multi_link);
                            break;
                        }
                        if (!Properties.enableStarShowPk.get()) {
                            //需要请求权限
                            ArkUtils.send(new LiveInterface.GetPKPrivilege(LiveConfigManger.getInstance().getSid(), LiveConfigManger.getInstance().getSubSid(), true, true));
                        } else {
                            // When forceStopPKMode returns true, the click ends there: the list is
                            // not shown and no report is recorded.
                            if (mStarShowPkInviteManager != null && mStarShowPkInviteManager.forceStopPKMode()) {
                                break;
                            }
                            Properties.videoLinkType.set(1);
                            StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                            starShowPkInviteListFragment.show(getFragmentManager());
                        }

                        Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                        break;
                    // cmdId 5 is the multi-link entry and reports before any check. An open PK
                    // blocks it. Without anchor-link privilege, the cached SytaTo tip is shown, or
                    // a new request is sent whose reply reaches getSytaToPrivilege.
                    case 5:
                        Report.event("Click/Live2/VideoSpeech/Strat", "点击/直播间/多人连麦 /入口");
                        if (Properties.openStarShowPk.get()) {
                            com.duowan.auk.ui.ArkToast.show(R.string.multi_link_mutex_pk);
                        } else {
                            if (!Properties.enableAnchorLink.get()) {
                                if (TextUtils.isEmpty(mSytaToTip)) {
                                    ArkUtils.send(new LiveInterface.GetSytaToPrivilege());
                                } else {
                                    com.duowan.auk.ui.ArkToast.show(mSytaToTip);
                                }
                            } else {
                                mPresenter.onSwitchAnchorLink();
                            }
                        }
                        break;
                    case 6:
                        // cmdId 6 always opens plugin editing in portrait, whatever the live
                        // orientation.
                        com.dallevex.live.textwidget.activity.PluginEditGameActivity.startGameEdit(getActivity(), false, false);
                        Report.event("Click/Live2/Script", "点击/直播间/文字控件");
                }
            }
        }
    }

    private void showH5Fun(String url) {
        if (isVisible()) {
            // Casts mActivity to the androidx FragmentActivity to get its support fragment
            // manager, so a host of any other type would throw ClassCastException here.
            PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(((androidx.fragment.app.FragmentActivity) mActivity).getSupportFragmentManager());
            dialogFragment.setUrl(url);
            dialogFragment.show(((androidx.fragment.app.FragmentActivity) mActivity).getSupportFragmentManager());
        }
    }

    @Override
    protected KiwiWeb getH5ActivityWebview() {
        return mHwvAnnualActivity.get();
    }

    @Override
    protected MarqueeContainer getMarqueeContainer() {
        return mMarqueeContainer.get();
    }

    @Override
    protected NewNobleEffect3Container getNewNobleEffectContainer() {
        return mNobleEffectContainer.get();
    }

    @Override
    protected NewNobleEffectContainer getNewGuardEffectContainer() {
        return mNewGuardEffectContainer.get();
    }

    @Override
    protected TextView getTimeoutAnimationView() {
        return mTvTimeoutAnimation.get();
    }

    @Override
    protected BannerContainer getActivityBannerContainer() {
        return mActivityBannerContainer.get();
    }

    @Override
    public void stickerFace(boolean hasFace) {
        // The no-face hint shows only when stickers are queued and no face is detected. For
        // example, one sticker and hasFace false shows it; no stickers hides it whatever hasFace
        // is.
        boolean hasSticker = mFaceUView != null && mFaceUView.getDataSize() > 0;
        if (null != mTvStickerNoFace) {
            mTvStickerNoFace.setVisibility(hasSticker && !hasFace ? View.VISIBLE : View.GONE);
        }

        if (null != mFaceUView) {
            mFaceUView.setHasFace(hasFace);
        }
    }


    @Override
    protected OnTvContainer getOnTvContainer() {
        return mOnTvContainer;
    }

    @Override
    protected LotteryContainer getLotteryContainer() {
        return mLotteryContainer.get();
    }

    @Override
    protected ComponentIconContainer getComponentIconContainer() {
        return mComponentIconContainer.get();
    }

    @Override
    public void switchPrepareView(boolean prepared) {
        // prepared true hides the controls and main content with INVISIBLE, which keeps their
        // layout space.
        if (prepared) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
            mRlMainContent.setVisibility(View.INVISIBLE);
        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
            mRlMainContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showControlContainer(final boolean show) {
        super.showControlContainer(show);
        // runOnUiThread runs the change at once on the UI thread and queues it from any other
        // thread. A false show value makes the container INVISIBLE, not GONE.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRlControlContainer.get().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBeautyFragment(boolean show) {
        super.onBeautyFragment(show);
    }

    @Override
    public void onVirtualFragment(boolean show) {
        super.onVirtualFragment(show);
    }

    private void startLive() {
        if (ChannelConfig.getLastChannel(Properties.uid.get()) == null) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
        } else {
            String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
            if (liveName.isEmpty()) {
                ArkToast.show(R.string.channel_setting_no_channel_name);
            } else {
                ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
                long gameId = labelData.getGameId();
                if (-1 == gameId) {
                    ArkToast.show(R.string.channel_setting_no_label);
                } else {
                    LiveConfigManger.getInstance().setTopic(liveName);
                    LiveConfigManger.getInstance().setGameId((int) gameId);

                    mPresenter.readyLive();
                }
            }
        }
    }

    @Override
    public void onBtnVolume(boolean isLandscape) {
        // isLandscape is ignored; the portrait volume dialog is always shown.
        StarShowPortVolumeFragment fragment = StarShowPortVolumeFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    @Override
    public boolean isMusicPlaying() {
        return mMusicContainer.get().isPlaying();
    }

    @Override
    public void stopMusic() {
        // The music panel is closed on the UI thread, like the other view changes this class makes
        // from presenter calls.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMusicContainer.get().close();
            }
        });
    }

    @IASlot(executorID = 1)
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode event) {
        // A null event takes the mute-off branch. The on tip is shown with no duration, and the
        // off tip is shown for 2000 ms.
        if (event != null && event.isOn) {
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
            mMuteModeTips.show(2000L);

            Report.event("Status/Live2/More/MuteOff", "点击/直播间/更多/静音关闭");
        }
    }

    @Override
    public void showProgress(final String msg, final boolean cancelable, final boolean isStart) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is always updated, but the label stays visible only when isStart is
                // false; isStart true hides it.
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isStart ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setVisibility(View.GONE);
            }
        });
    }

    @IASlot(executorID = 1)
    public void getSytaToPrivilege(LiveCallback.GetSytaToPrivilege callback) {
        if (callback != null) {
            // The message is cached even when it is not empty, so later multi-link clicks show it
            // without sending a new request. An empty message counts as granted and switches the
            // anchor link when enableAnchorLink is on.
            mSytaToTip = callback.msg;
            if (TextUtils.isEmpty(mSytaToTip)) {
                if (Properties.enableAnchorLink.get()) {
                    mPresenter.onSwitchAnchorLink();
                }
            }
        }
    }

    @Override
    public void onMultiLinkInviteMe() {
        // Does nothing once onDestroy has released the SytaTo manager.
        if (mSytaToManager != null) {
            mSytaToManager.delayDealInviteMeTip();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The PK manager sees each touch first, and the base class handles the event only if the
        // manager did not consume it.
        if (mStarShowPkInviteManager != null) {
            handled = mStarShowPkInviteManager.onTouchEvent(event);
        }

        if (!handled) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
}
