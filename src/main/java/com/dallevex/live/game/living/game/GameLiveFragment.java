/*
 * Runs the anchor's on-screen control layer for a game live stream and links it to a separate
 * media service that does the capture and push. onActivityCreated first builds a LiveRoomComponent
 * registry of managers bound to this fragment's views. It then calls startService, which
 * reattaches to a live tool service already running or starts a new one from the fragment
 * arguments; onLiveConnected then calls onLiveViewInit and startLive. The service reports back
 * through the IGameLiveView methods, and handlers fetch managers with getApi, most skipping the
 * work when one is missing. mService, mLiveOption and the alert fields are shared by these
 * callbacks, and onDestroyView and onDestroy detach from the service and release per-stream
 * resources.
 */
package com.dallevex.live.game.living.game;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.anchorinfo.AnchorInfoContainer;
import com.duowan.live.live.living.anchorinfo.api.AnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfoCallback;
import com.duowan.live.live.living.userinfo.UserManageDialog;
import com.duowan.live.music.IBaseMusic;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.ordercover.IOrder;
import com.duowan.live.ordercover.IOrderCallback;
import com.duowan.live.ordercover.OrderCoverManager;
import com.duowan.live.room.api.IBeautyService;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.settingboard.SettingBoardManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.live.webp.WebpAnimSurfaceView;
import com.duowan.liveroom.BaseLiveFragment;
import com.duowan.liveroom.api.PopupData;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.banner.Banner;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.reddot.RedDotTipsView;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.emotion.ILiveEmotion;
import com.dallevex.emotion.LiveEmotionManager;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.headline.HeadLineManager;
import com.dallevex.headline.IHeadLineManager;
import com.dallevex.headline.api.IHeadLineCallback;
import com.dallevex.headline.ui.HeadLineWinContainer;
import com.dallevex.live.accessibility.api.IAccessibilityApi;
import com.dallevex.live.anchor.integral.IntegralManager;
import com.dallevex.live.anchor.integral.api.IIntegral;
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.common.speech.SpeechManager;
import com.dallevex.live.exclude.IExcludeService;
import com.dallevex.live.game.manager.ILiveServiceConnection;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.game.media.GameMediaService;
import com.dallevex.live.game.media.IGameMediaService;
import com.duowan.liveroom.live.living.react.IReactManager;
import com.dallevex.live.talnoto.api.IHYExtNativeInterceptor;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.event.TalnoToEndLiveEvent;
import com.dallevex.live.interact.GameInteractManager;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.InteractTipData;
import com.dallevex.live.interact.InteractViewBuilder;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.leaf.api.ILeafApi;
import com.dallevex.live.leaf.api.ILeafService;
import com.dallevex.live.liveroom.rules.RulesDialogFragment;
import com.dallevex.live.living.game.IGameLiveView;
import com.dallevex.live.living.game.manager.backgame.IBackGameManager;
import com.dallevex.live.living.game.manager.privatemode.PrivateManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.room.api.LiveApiOptionHelper;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.ShareManager;
import com.dallevex.live.share.ShareViewManager;
import com.dallevex.live.share.api.IGameShare;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.sytavex.api.ISytaVexCallback;
import com.dallevex.live.sytavex.api.ISytaVexManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.ui.interact.InteractChannelContainer;
import com.dallevex.live.utils.TimeFormatUtil;
import com.dallevex.live.webp.utils.WebpPlayer;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.messageboard.api.FirstMessageCallback;
import com.dallevex.messageboard.api.IGameMsgBoard;
import com.dallevex.messageboard.api.base.BaseMsgBoardManager;
import com.dallevex.messageboard.api.base.IBaseMsgBoard;
import com.dallevex.messageboard.game.GameMessageContainer;
import com.dallevex.messageboard.game.GameMsgBoardManager;
import com.dallevex.messageboard.game.MessageGiftView;
import com.dallevex.messageboard.widget.MessageListView;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;
import com.hy.component.im.IMManager;
import com.hy.component.im.IMOption;
import com.hy.component.im.api.IIMLiving;

import app.ixteren.IxteRenActions;
import app.ixteren.IxteRenManager2;
import app.ixteren.TaskCallback;
import app.backgame.BackGamePanel;
import app.backgame.BackGameViews;
import app.beauty12.BaseBeautyPresenter;
import app.beauty12.BeautifyMenuShowConfig;
import live.assist.BeautyMenuClickListener;
import carousel.CarouselAdapter;
import carousel.MultiDeviceHelper;
import channel.ChannelTypeHelper;
import throttle.ClickThrottle;
import app.core.LiveConfigManager;
import app.assist2.SmartFigureHelper;
import app.webview2.FileChooserManager;
import config.HeartBeatConfig;
import keytime.KeyTimestamp;
import live.LiveEndStatus;
import app.base.LiveRoomComponent;
import events.LiveStartEvent;
import login.alert.LoginOutAlertManager;
import app.gift.message.LoginSettings;
import app.sticker.stats.EmptyMarker;
import app.menu2.PlayerViewBuilder;
import notice.bean.GiftBean;
import notice.bean.UserInfoHolder;
import app.overlay.PopupHelper;
import reactmanager.ReactManagerImpl;
import live.reddot.RedDotButtonHolder;
import app.report4.ReportUtils2;
import screencapture.StatusBarUtil;
import app.speech.SpeechApiAdapter;
import live.speech.SpeechProperties;
import app.stats3.StatsReporter;
import common.util.StatusBarUtils;
import game.binder.GameMediaBinder;
import util.SafeMaps;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements many callback interfaces so that each manager built in initLiveOption can be handed
 * this one object and report back to it. Several of the callbacks are deliberately empty.
 */
public class GameLiveFragment extends BaseLiveFragment implements IGameLiveView,
        View.OnClickListener, GameInteractManager.GameInteractCallback, ISettingBoard.Callback,
        IShareInterface.Callback, IOrderCallback, IIMLiving.Callback, FirstMessageCallback,
        IIntegral.IntegralCallback, PrivateManager.Callback,
        LiveEmotionManager.ILiveEmotionManager, ILiveServiceConnection, ISytaVexCallback, TaskCallback {

    /**
     * Also serves as the log tag and as the key under which the leaf react process is created and
     * later destroyed.
     */
    public static final String FRAGMENT_TAG = "GameLiveFragment";
    public static final String TAG = FRAGMENT_TAG;

    /**
     * Makes the share tip, the start system message and the delay popups in startTimeoutAnimation
     * run once per fragment instance; onDestroy resets it to false.
     */
    private boolean hasShowSysMsg = false;
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // UI
    private ArkView<RelativeLayout> mRlMainGame;
    /**
     * Root for the bottom-sheet views that initLiveOption hands to the react service, so it must
     * be bound before that call.
     */
    private ArkView<FrameLayout> mFlMain;
    /**
     * Holds the sound effect list shown by the music manager.
     */
    private ArkView<FrameLayout> mFlAtmosphereContainer;
    /**
     * This and the start/back game views below go to BackGamePanel only through weak references.
     */
    private ArkView<ViewGroup> mVgBackGame;
    /**
     * Shown by showProgress when the network is not connected and hidden by dismissProgress.
     */
    private ArkView<TextView> mTvLiveStatusText;
    private ArkView<View> mTvLiveStartText;
    /**
     * Container for the live status row; showProgress and startTimeoutAnimation make it visible,
     * and nothing here hides it again.
     */
    private ArkView<LinearLayout> mLlLiveStatus;
    private ArkView<LinearLayout> mLlStartGame;
    /**
     * Receives the formatted elapsed time from setLiveTime.
     */
    private ArkView<TextView> mTvLiveTime;
    //close button
    private ArkView<TextView> mStop;
    /**
     * Set to INVISIBLE in initSelfView; headline views and the integral view are inserted into it
     * as list headers.
     */
    private ArkView<GameMessageContainer> mMessageContainer;
    private ArkView<View> mRankBtn;
    private ArkView<View> mTvBeautify;
    private ArkView<View> mMoreBtn;
    private ArkView<LinearLayout> mBtnStartGame;
    private ArkView<CircleImageView> mIvStartGame;
    private ArkView<CircleImageView> mIvBackGame;
    /**
     * Shares the same SpeechApiAdapter as the message container.
     */
    private ArkView<MessageGiftView> mMessageGiftView;
    /**
     * 美化按钮上方提示
     */
    private ArkView<RedDotTipsView> mRdtvAssistTips;
    /**
     * 工具区播放
     */
    private ArkView<RedDotView> mRdvToolPlayCenter;
    /**
     * Default image shown on the first tap of an interaction entry; handed to InteractViewBuilder.
     */
    private ArkView<ImageView> mPreImg;
    private ArkView<RedDotView> mRdvMusic;
    private ArkView<View> mSoundSetting;
    /**
     * Web view used by the interaction manager; onDestroy destroys it and drops the field.
     */
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<Banner<String, CarouselAdapter>> mBannerToolPlayCenter;
    /**
     * 美化点
     */
    private ArkView<RedDotView> mRdvBeautifyPoint;
    /**
     * Not used by any method in this class.
     */
    private ArkView<View> mIvComponentPotint;
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<InteractChannelContainer> mInteractChannel;
    /**
     * Created in initLiveOption and also registered in the registry under its own class; it stays
     * null until onActivityCreated has run.
     */
    @Nullable
    protected GameLiveBridge mGameLiveBridge;
    private ArkView<AnchorInfoContainer> mAnchorInfoContainer;
    private ArkView<RedDotView> mRdvMoreSetting;
    //隐私模式--标识
    private ArkView<ImageView> mPrivacyMode;
    //哑音文案
    private ArkView<ImageView> mIconLivingMute;
    /**
     * Tip above the more button; OnMoreTipsVisible shows it and a click on the more button hides
     * it.
     */
    private ArkView<View> mRdlMoreSettingTips;
    private ArkView<HeadLineWinContainer> mHeadLineWinContainer;
    @Nullable
    private LiveAlert mAccessibilityAlert;

    /**
     * Registry of feature managers keyed by interface class. It is null until createLiveApiOption
     * runs in onActivityCreated, so code that calls getApi without a null check relies on running
     * after that point.
     */
    private LiveRoomComponent mLiveOption;

    @Nullable
    private IGameMediaService mService;

    /**
     * 付费直播结束倒计时通知
     */
    @Nullable
    private TopSnackBar mPayLiveEndTimeNotice;
    /**
     * Stored when the leaf process is set up so teardown talks to the same service instance; it
     * stays null if the push never finished.
     */
    private ILeafService mLeafService;
    @Nullable
    private LiveAlert mEndLiveAlert;

    /**
     * Opens the beauty menu through the ILiveBeauty manager, which initLiveOption registers only
     * when IBeautyService exists; otherwise the tap does nothing beyond the tip report.
     */
    private void clickBeautify() {
        if (mRdtvAssistTips.get() != null) {
            // Records that the assist tip above the button was seen before the menu opens.
            mRdtvAssistTips.get().reportShow();
        }
        ILiveBeauty iLiveBeauty = mLiveOption.getApi(ILiveBeauty.class);
        if (iLiveBeauty != null) {
            BeautifyMenuShowConfig config = new BeautifyMenuShowConfig();
            // Flags the menu as hosted in a dialog fragment, shown by default, with its
            // orientation taken from whether the last game was landscape.
            config.hostDialogFragment = true;
            config.gameLandscape = ChannelInfoConfig.isLastGameLandscape();
            config.defaultShow = true;
            iLiveBeauty.applyBeautyConfig(null, null, config, null);
        }
    }

    /**
     * Intentionally empty; view-dependent setup happens in onActivityCreated once the views exist.
     */
    @Override
    public void afterCreate(@Nullable Bundle arguments) {
        // Nothing
    }

    /**
     * Builds the registry and hands the very same instance to the live service and the exclude
     * service so all three share one set of managers; each service is optional and skipped when
     * absent.
     */
    private void createLiveApiOption() {
        // initLiveOption already assigns mLiveOption itself, so this assignment stores the same
        // object again.
        mLiveOption = initLiveOption();
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.setLiveApiOption(mLiveOption);
        }
        IExcludeService excludeService = ServiceManager.getInstance().getService(IExcludeService.class);
        if (excludeService != null) {
            excludeService.setLiveOption(mLiveOption);
        }
    }


    /**
     * Looked up afresh on every call, so the result can be null if the service is not registered.
     */
    @Nullable
    private ILeafService getLeafService() {
        return ServiceManager.getInstance().getService(ILeafService.class);
    }

    /**
     * Banner taps are routed to onClick, which matches the banner_tool_play_center id.
     */
    private void initBannerPlayCenter() {
        mBannerToolPlayCenter.setOnClickListener(this);
        CarouselAdapter.BannerInitializer.setup(mBannerToolPlayCenter.get());
    }

    /**
     * Only runs once the push client exists; it is called from onLivePushFinish. The leaf process
     * is keyed by TAG, and onTalnoToLuaLeafClientDestroy uses the same key.
     */
    private void initTalnoToLuaLeafClient() {
        // mService is only set after startService reattaches or onLiveConnected runs, so an early
        // call simply logs and leaves the leaf process uncreated.
        if (mService == null) {
            L.info(TAG, "initTalnoToLuaLeafClient IGameMediaService is null");
            return;
        }
        BaseClient client = mService.getPushClient();
        if (client == null) {
            L.info(TAG, "initTalnoToLuaLeafClient MediaProjectionClient is null");
            return;
        }
        // Caching the service lets onTalnoToLuaLeafClientDestroy destroy the process created here
        // under the same TAG key.
        mLeafService = getLeafService();
        if (mLeafService != null) {
            mLeafService.initLeafReactProcess(TAG);
            ILeafApi iLeafApi = mLeafService.getLeafReactProcess(TAG);
            // Returning here also skips IRenbeRiaService.onCreate below.
            if (null == iLeafApi) {
                return;
            }
            iLeafApi.setMediaClient(client);
            // Reads the source stream name at call time, so it must already be set when the push
            // finishes.
            iLeafApi.setInputStreamName(LiveProperties.srcStreamName.get());
        }
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (null != service) {
            // Hands the push client's audio and video handlers to the service; it is reached only
            // when there is no leaf service or the leaf process was obtained.
            service.onCreate(client.getAudioHandler(), client.getVideoHandler());
        }
    }

    /**
     * Creates every manager and registers it with putApi under the interface that callers later
     * request. It reads view references through ArkView.get, so it only works after the view
     * hierarchy exists. The bridge is created first because the share, interaction and react
     * setups below take it as a parameter.
     */
    private LiveRoomComponent initLiveOption() {
        mLiveOption = new LiveRoomComponent(this, mActivity);
        mGameLiveBridge = new GameLiveBridge(mLiveOption, mActivity);
        mLiveOption.putApi(GameLiveBridge.class, mGameLiveBridge);
        // Kept local and used only for the registerSytaVex call further down.
        SytaVexOptionSetter sytaVexOptionSetter = new SytaVexOptionSetter();
        // Collects the web view, channel row container, default image, red dot and banner that
        // GameInteractManager draws into.
        InteractViewBuilder builder = new InteractViewBuilder();
        builder.setWeb(mHwvAnnualActivity.get())
                .setContext(getActivity())
                .setChannelContainer(mInteractChannel.get())//互动每行容器
                .setImageView(mPreImg.get())//互动首次点击 出现的缺省图片
                .setRedDot(mRdvToolPlayCenter.get())
                .setBanner(mBannerToolPlayCenter.get());

        // One adapter instance is shared by the message container and the floating gift view so
        // both speak through the same speech API.
        SpeechApiAdapter speechApi = new SpeechApiAdapter();
        // share
        IShareInterface shareInterface = new ShareManager(this, mGameLiveBridge);
        mLiveOption.putApi(IShareInterface.class, shareInterface);
        IGameShare shareViewManager = new ShareViewManager(this, mActivity);
        mLiveOption.putApi(IGameShare.class, shareViewManager);

        // anchor information
        IAnchorInfo IAnchorInfo = new AnchorInfoManager(mAnchorInfoContainer.get(), mActivity);
        mLiveOption.putApi(IAnchorInfo.class, IAnchorInfo);

        // 弹幕
        mMessageContainer.get().setHeadWinView(mHeadLineWinContainer.get());
        mMessageContainer.get().setSpeechImpl(speechApi);
        mMessageGiftView.get().setSpeechApi(speechApi);
        // The board gets the gift view, the main layout as container and the more button as anchor
        // view, and is registered as IGameMsgBoard, which startTimeoutAnimation and
        // addMsgBoardIntegralView use.
        BaseMsgBoardManager messageBoard = new GameMsgBoardManager(mMessageContainer.get(), mActivity.getSupportFragmentManager(), mHandler)
                .setGiftView(mMessageGiftView.get()) //礼物飘的道具
                .setContainer(mRlMainGame.get())
                .setAnchorView(mMoreBtn.get())
                .setListScrollCallback2(new MessageListView.ListScrollCallback() {
                    @Override
                    public void onReachedTop() {
                        // Scrolling the public screen to the top switches background mode off,
                        // when a background manager is registered.
                        if (null != mLiveOption.getApi(IBackGameManager.class)) {
                            mLiveOption.getApi(IBackGameManager.class).setBackgroundMode(false, mContext);
                        }
                    }

                    @Override
                    public void onReachedBottom() {

                    }
                })
                .setCallback(() -> {
                    // The callback is evaluated on demand and logs the cover-install flag every
                    // time it is asked.
                    boolean coverInstall = UserInfoConfig.isCoverInstall();
                    L.info(TAG, "isCoverInstall:" + coverInstall);
                    return coverInstall;
                })
                .setFirstMsgCallback(GameLiveFragment.this);
        mLiveOption.putApi(IGameMsgBoard.class, messageBoard);

        // team audio
        sytaVexOptionSetter.registerSytaVex(mActivity, mActivity.getSupportFragmentManager(), mLiveOption, mRlControlContainer.get(), this);

        // gift list
        GiftListManager giftListManager = new GiftListManager(mActivity.getSupportFragmentManager(), false);
        mLiveOption.putApi(IGiftList.class, giftListManager);

        // top interact
        IInteract gameInteractManager = new GameInteractManager(this, builder, mActivity, mGameLiveBridge);
        mLiveOption.putApi(IInteract.class, gameInteractManager);

        // order list
        IOrder orderCoverManager = new OrderCoverManager(this, mActivity, true);
        mLiveOption.putApi(IOrder.class, orderCoverManager);

        // privacy mode
        PrivateManager privateManager = new PrivateManager(mActivity, mPrivacyMode.get(), mIconLivingMute.get(), mHandler).setCallback(this);
        mLiveOption.putApi(PrivateManager.class, privateManager);

        // background control
        BackGameViews views = new BackGameViews();
        views.withLeftPanel(new WeakReference<>(mBtnStartGame.get()))
                .withIcon(new WeakReference<>(mIvBackGame.get()))
                .withSecondIcon(new WeakReference<>(mIvStartGame.get()))
                .withContainer(new WeakReference<>(mVgBackGame.get()))
                .setTopPanel(new WeakReference<>(mLlStartGame.get()));
        BackGamePanel backGamePanel = new BackGamePanel(views);
        mLiveOption.putApi(IBackGameManager.class, backGamePanel);

        // live IM
        IMOption imOption = new IMOption()
                .setLandScape(LiveConfigManager.getInstance().isLandscape()) // （游戏）横、竖
                .setVoiceChat(false);//是否语音
        IIMLiving imLiving = new IMManager(this, imOption, mActivity);
        mLiveOption.putApi(IIMLiving.class, imLiving);
        // The setting board owns the more-setting red dot through its holder, and game setting
        // actions go to GameSettingBoardHandler with the registry.
        SettingBoardManager sbm = new SettingBoardManager(mActivity.getSupportFragmentManager(), this, new SettingBoardManager.RedDotHolder().setView(mRdvMoreSetting.get()));
        sbm.setGameSettingBoardListener(new GameSettingBoardHandler(getActivity(), mLiveOption));
        mLiveOption.putApi(ISettingBoard.class, sbm);

        // 绑定游戏积分
        IntegralManager integralManager = new IntegralManager(mActivity, this);
        mLiveOption.putApi(IIntegral.class, integralManager);

        // The headline callback keeps the headline view as the message list's first header while
        // it should show, and refreshes the headers when the win view appears.
        HeadLineManager headLineManager = new HeadLineManager(mActivity, false);
        headLineManager.setCallback(new IHeadLineCallback() {
            @Override
            public void onHeadLineChange(View headView, boolean needShow) {
                // The callback can arrive after the container is gone, so it quietly does nothing
                // then.
                if (mMessageContainer.get() == null) {
                    return;
                }

                if (needShow) {
                    // Index 0 keeps the headline above the integral view, which
                    // addMsgBoardIntegralView inserts at index 2.
                    mMessageContainer.get().addHeaderView(headView, 0);
                } else {
                    mMessageContainer.get().removeHeaderView(headView);
                }
            }

            @Override
            public void onHeadLineWinShow() {
                if (mMessageContainer.get() == null) {
                    return;
                }

                mMessageContainer.get().updateHeaderView();
            }
        });
        headLineManager.attachView(mHeadLineWinContainer.get());
        mLiveOption.putApi(IHeadLineManager.class, headLineManager);

        // 初始化 增强工具
        IReactService reactPlugService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactPlugService) {
            reactPlugService.initExtLiveManager(mFlMain.get(), mActivity, getChildFragmentManager(), mGameLiveBridge);
        }
        // live emotion
        ILiveEmotion iLiveEmotion = new LiveEmotionManager((int) LiveConfigManager.getInstance().getSeqNo(), UserApi.getUserId(), this);
        mLiveOption.putApi(ILiveEmotion.class, iLiveEmotion);

        //IxteRen
        IxteRenManager2 anchor = new IxteRenManager2(mActivity, this);
        mLiveOption.putApi(IxteRenActions.class, anchor);

        // The react manager is given the whole registry so it can reach the other managers.
        ReactManagerImpl rnImpl = new ReactManagerImpl(mLiveOption);
        mLiveOption.putApi(IReactManager.class, rnImpl);

        //美颜
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if (beautyService != null) {
            RedDotButtonHolder buttonHolder = new RedDotButtonHolder();
            buttonHolder.setRedDotView(mRdvBeautifyPoint.get());
            buttonHolder.setEnabled(false);
            BaseBeautyPresenter beautyManager = beautyService.getLiveBeautyManager(getActivity(), buttonHolder, null, null, (int) LiveConfigManager.getInstance().getSeqNo(), 1, false);
            beautyManager.setMenuClick(new BeautyMenuClickListener(getActivity(), false));
            BeautifyMenuShowConfig config = beautyService.getBeautifyMenuShowConfig(ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()), true);
            beautyManager.setSelectedItem(config);
            mLiveOption.putApi(ILiveBeauty.class, beautyManager);
        }

        //背景音乐
        PlayerViewBuilder playerViewHolder = new PlayerViewBuilder()
                .setLayout(mFlAtmosphereContainer.get()) //效果List 容器
                .setView(mSoundSetting.get()) //声音设置Btn
                .setRedDot(mRdvMusic.get()) //红点
                .setEnabled(false);
        // The callback shows the mute label when changeAudio is 0 and hides it for any other
        // value, e.g. 1 hides it.
        GameMusicManager playerManager = new GameMusicManager(mActivity, playerViewHolder, (int) LiveConfigManager.getInstance().getSeqNo(), 1, () -> {
            if (LiveProperties.changeAudio.get() == 0) {
                //哑音文案显示
                mIconLivingMute.get().setVisibility(View.VISIBLE);
            } else {
                mIconLivingMute.get().setVisibility(View.GONE);
            }
        });
        mLiveOption.putApi(IBaseMusic.class, playerManager);

        return mLiveOption;
    }

    /**
     * Warns for 5000 ms when the last measured available memory is strictly below the configured
     * limit; for example 300 against a limit of 500 warns, while 500 against 500 does not.
     */
    private void lowMemoryHint() {
        float lastPhonePssAvail = BaseApi.getApi(FeaturesReportApi.class).getLastPhonePssAvail();
        L.info(TAG, "lowMemoryHint memAvail: " + lastPhonePssAvail + " minHintMemoryLimit " + LiveProperties.minHintMemoryLimit.get());
        if (lastPhonePssAvail < LiveProperties.minHintMemoryLimit.get()) {
            TopSnackBar.makeWithResource(mActivity, R.string.hyzs_low_memory_hint, 5000)
                    .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                    .show();
        }
    }

    /**
     * Offers to open the accessibility service when audio focus is missing. onLivePushFinish calls
     * it with the focus flags and hasSettingsOn true; onEnableAudioFocus calls it with both false,
     * which leaves out the close button.
     */
    private void onAccessibilitySettings(boolean hasAccFocus, boolean hasSettingsOn) {
        boolean presetMode = false;
        IAccessibilityApi accessibilityApi = ServiceManager.getInstance().getService(IAccessibilityApi.class);
        boolean hasServiceSettingsOn = false;
        if (accessibilityApi != null) {
            hasServiceSettingsOn = accessibilityApi.isAccessibilitySettingsOn(ArkValue.gContext);
        }

        L.info(TAG, "onAccessibilitySettings, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT
                + ",enableAccessibility:" + LiveProperties.enableAccessibility.get()
                + ",enableAudioFocus:" + hasAccFocus
                + ",hasAccessibility:" + LiveProperties.hasAccessibility.get()
                + ",isGameAccessibilitySettingsOn:" + hasServiceSettingsOn
                + ",showHide:" + hasSettingsOn
                + ",accessibilityApi is null:" + (accessibilityApi == null));

        // The dialog needs all five conditions at once: Android 10 (API 29) or newer, the feature
        // flag on, no focus, no recorded accessibility, and the API service present.
        if (Build.VERSION.SDK_INT >= 29
                && LiveProperties.enableAccessibility.get()
                && !hasAccFocus
                && !LiveProperties.hasAccessibility.get()
                && accessibilityApi != null) {
            int mainMessage = R.string.hyzs_accessibility_service_open_description;
            // When the service setting is already on, the text changes to the reset wording and
            // presetMode is set, which is reported to the audio state service after the dialog
            // shows.
            if (hasServiceSettingsOn) {
                mainMessage = R.string.hyzs_accessibility_service_reset_description;
                presetMode = true;
            }

            // Checked after the message is chosen but before any dialog is built, so a closing
            // activity shows nothing.
            if (null == mActivity || mActivity.isDestroyed() || mActivity.isFinishing()) {
                return;
            }

            //If a dialog box already exists, don't show it again
            if (mAccessibilityAlert != null) {
                return;
            }

            L.info(TAG, "onAccessibilitySettings LiveAlert...");
            LiveAlert.Builder builder = new LiveAlert.Builder(mContext)
                    .setTitle(R.string.hyzs_accessibility_service_open_title)
                    .setMessage(mainMessage)
                    .setCancelable(true)
                    .setPositiveButton(R.string.confirm)
                    .setNeutralButton(R.string.cancel)
                    .setLifecycleOwner(this)
                    .setOnCancelListener(dialog -> mAccessibilityAlert = null)
                    .setButtonListener((dialogInterface, i) -> {
                        // Any button clears the field first. Confirm stores true and opens the
                        // service, close stores false, and the neutral cancel button stores
                        // nothing. onLivePushFinish calls this only while the stored value is
                        // true, so close ends prompts from that path.
                        mAccessibilityAlert = null;
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                L.info(TAG, "onAccessibilitySettings start Settings.ACTION_ACCESSIBILITY_SETTINGS...");
                                //set has show accessibility service alert
                                LiveSPConfig.setAccessibilityAlert(true);
                                //start accessibility service
                                accessibilityApi.startAccessibilityService(getActivity());
                            } catch (Exception e) {
                                // A failure to open the settings is only logged; the dialog is
                                // already closed and the stored flag is already true.
                                L.error(TAG, e);
                            }
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            LiveSPConfig.setAccessibilityAlert(false);
                        }
                    });
            // The close button with its opaque grey text is added only on the push-finish path.
            if (hasSettingsOn) {
                // And make the button colour grey here
                builder.setNegativeButton(R.string.hyzs_accessibility_service_close)
                        .setNegativeTextColor(0xFF999999);
            }

            LiveAlert alert = builder.create();
            alert.show();

            // The field is set only after show, so the duplicate check above covers only dialogs
            // actually shown.
            mAccessibilityAlert = alert;
            IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
            if (audioStateService != null) {
                audioStateService.onAccessibilityGuide(presetMode);
            }
        }
    }

    /**
     * Destroys the leaf process keyed by TAG when the leaf service was cached, and always calls
     * the RenbeRia service's onDestroy if that service exists, even when its onCreate never ran.
     */
    private void onTalnoToLuaLeafClientDestroy() {
        if (mLeafService != null) {
            mLeafService.onDestroyLeafReactProcess(TAG);
        }
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (null != service) {
            service.onDestroy();
        }
    }

    /**
     * Stops the registered music manager; nothing happens once the fragment has no activity.
     */
    private void showGameMusicEffectFragment() {
        if (getActivity() == null) {
            return;
        }

        IBaseMusic api = getLiveOption().getApi(IBaseMusic.class);
        if (api != null) {
            api.stop();
        }
    }

    /**
     * Hands the more-button click to the setting board, which decides what to show.
     */
    private void showGameSettingBoardFragment() {
        ISettingBoard api = getLiveOption().getApi(ISettingBoard.class);
        if (api != null) {
            api.onBtnToolMoreClick();
        }
    }

    /**
     * Either reattaches to a live service that is already running or starts a new one. Reattaching
     * skips startLive entirely. A new start requires a LiveCreator with result data in the
     * arguments, and then onLiveConnected continues once the service binds.
     */
    private void startService() {
        // A zero uid, a logged-out state or an empty token shows the invalid-uid alert and starts
        // nothing.
        if (LoginApi.getUid() == 0L || !LoginApi.isLogined() || StringUtils2.isEmpty(LoginApi.getDefaultToken().getToken())) {
            onUidInvalid();
            L.error(TAG, "LoginApi.getUid()=" + LoginApi.getUid() + " isLogined = " + LoginApi.isLogined());
            return;
        }

        L.info(TAG, "startService this:" + this);
        IToolMangerService toolService = ServiceManager.getInstance().getService(IToolMangerService.class);

        // This path covers a fragment created while a stream is already running: it reuses the
        // binder, takes over the connection, registers itself as a live view and asks the SytaVex
        // manager to restore.
        if (toolService != null && toolService.isLiveToolServiceStarted()) {
            IBinder binder = toolService.getServiceBinder();
            // A binder of another type yields null, so the code logs and falls through to starting
            // a fresh service.
            mService = binder instanceof GameMediaBinder ? ((GameMediaBinder) binder).getService() : null;
            if (mService != null) {
                toolService.setConnection(this);
                L.info(TAG, "startService,restoreGameLiveView");
                mService.addLiveView(this);

                if (getLiveOption().getApi(ISytaVexManager.class) != null) {
                    getLiveOption().getApi(ISytaVexManager.class).checkIsNeedRestore();
                }
                return;
            }
            L.error(TAG, "isLiving,but IGameMediaService is null!");
        }

        // The creator is read as a Serializable under the "LiveCreator" argument key; missing
        // arguments count the same as missing result data.
        LiveCreator creator = (LiveCreator) (getArguments() != null ? getArguments().getSerializable("LiveCreator") : null);
        if (creator == null || creator.getResultData() == null) {
            L.error(TAG, "startService: ResultData == null");
            onUidInvalid();
            return;
        }

        Intent intent = new Intent(ArkValue.gContext, GameMediaService.class);
        if (getArguments() != null) {
            // The whole argument bundle is copied into the intent, and onLiveConnected later
            // passes getArguments to startLive as well.
            intent.putExtras(getArguments());
        }
        // Without the tool manager service nothing is started and no connection callback will
        // arrive.
        if (toolService != null) {
            toolService.setConnection(this);
            toolService.startLiveToolService(intent);
        }
    }

    /**
     * Plays the countdown webp from assets in a 225 dp square over the main layout; the finish
     * callback removes its views on the main thread. The context is read once, so a detached
     * fragment plays nothing.
     */
    private void startTimeoutAnimationImpl() {
        final Context context = mContext;
        if (context == null) {
            return;
        }

        new WebpPlayer().setAnimView(new WebpAnimSurfaceView(context))
                .play(context,
                        mRlMainGame.get(),
                        DensityUtil.dip2px(context, 225f),
                        DensityUtil.dip2px(context, 225f),
                        1073741824,
                        "file:///android_asset/countdown321.webp",
                        (container, webpLayout, animView) -> runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The container may be null by the time playback ends, in which
                                // case the views are left alone.
                                if (container != null) {
                                    container.removeView(webpLayout);
                                    container.removeView(animView);
                                }
                            }
                        }));
    }

    @IASlot(executorID = 1)
    public void OnMoreTipsVisible(LiveRoomEvent.OnMoreTipsVisibleEvent event) {
        // Only a tip that is GONE is made visible; a tip that is already visible or INVISIBLE is
        // left as is.
        if (mRdlMoreSettingTips != null && mRdlMoreSettingTips.get().getVisibility() == View.GONE) {
            mRdlMoreSettingTips.get().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMsgBoardIntegralView(View view) {
        // Index 2 places the integral view after the headline view, which the headline callback
        // inserts at index 0.
        IGameMsgBoard msgBoard = mLiveOption.getApi(IGameMsgBoard.class);
        if (msgBoard != null) {
            msgBoard.addHeaderView(view, 2);
        }
    }

    /**
     * Pushes the view below the status bar by setting its top margin to the bar height, e.g. a 72
     * px bar gives a 72 px margin. Only margin layout params are changed, and a null view is
     * ignored.
     */
    public void adjustStatusBarStyle(View vgContainer) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        if (vgContainer != null) {
            ViewGroup.LayoutParams lps = vgContainer.getLayoutParams();
            if (lps instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lps).topMargin = statusBarHeight;
                vgContainer.setLayoutParams(lps);
            }
        }

    }

    @Override
    public void afterConfirmEndLive(int i) {
    }

    /**
     * Returns to channel setting with the reason under "fail_reason"; onParamError passes null.
     */
    @Override
    public void backToChannelSetting(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("fail_reason", reason);
        transferHome(bundle);
    }

    /**
     * Forwards the type to the interaction manager's layout, and does nothing when that manager is
     * missing.
     */
    @Override
    public void closeSytaVexEntrance(int type) {
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return;
        }
        mLiveOption.getApi(IInteract.class).setLayoutType(type);
    }

    /**
     * Returns null when no interaction manager is registered; otherwise returns the manager's
     * entry, with Integer.MAX_VALUE passed as the second argument.
     */
    @Override
    public Object createFastEntrance(int typeBad) {
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return null;
        }
        return mLiveOption.getApi(IInteract.class).getFastEntrance(typeBad, Integer.MAX_VALUE);
    }

    @Override
    public void dealPopupData(ZhixuPopupNotify notify) {
        // Each entry in vData becomes its own popup with type 2, in list order; an empty list
        // shows nothing.
        for (PresenterPopData data : notify.vData) {
            PopupHelper.showPopup(2, new PopupData(data));
        }
    }

    /**
     * Only the status text is hidden; the surrounding status row keeps its visibility.
     */
    @Override
    public void dismissProgress() {
        //live status gone
        mTvLiveStatusText.setVisibility(View.GONE);
    }

    public boolean enableSytaVex() {
        return HeartBeatConfig.sytaVexEnabled.get();
    }

    /**
     * Forwarded only when an interaction manager exists.
     */
    public void getComponentDistribute(long sid, boolean isInViewScope, boolean isInAuthScope) {
        if (isApiOptionAvailable(IInteract.class)) {
            mLiveOption.getApi(IInteract.class).getComponentDistribute(sid, isInViewScope, isInAuthScope);
        }
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_live_game;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public LiveRoomComponent getLiveOption() {
        return mLiveOption;
    }

    /**
     * Wires the bottom bar clicks, hides the message list and gift view, positions the tips once
     * layout is known, and maps anchor header clicks to gift list tabs. It reads IAnchorInfo from
     * the registry, so it must run after createLiveApiOption.
     */
    public void initSelfView() {
        //初始化主界面 -banner
        initBannerPlayCenter();

        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 800 ms of the previous one are dropped, so a double tap releases the
                // service once.
                if (ClickThrottle.isFastClick(800L)) {
                    return;
                }
                onBackPressed();
            }
        });
        mRankBtn.setOnClickListener(this);
        mPrivacyMode.setOnClickListener(this);
        mSoundSetting.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mMessageContainer.setVisibility(View.INVISIBLE);
        mMessageGiftView.setVisibility(View.INVISIBLE);
        mTvBeautify.setOnClickListener(this);
        // center the assist tips above the beautify button once it is laid out
        mTvBeautify.get().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                L.info(TAG, "onGlobalLayout");
                View btnBeauty = mTvBeautify.get();
                // Returning before removing the listener keeps it registered, so the next layout
                // pass tries again.
                if (btnBeauty == null) {
                    L.error(TAG, "onGlobalLayout btnBeauty == null");
                    return;
                }

                btnBeauty.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View assistTipsView = mRdtvAssistTips.get();
                // The listener is already removed here, so a missing tip view is not retried.
                if (assistTipsView == null) {
                    L.error(TAG, "onGlobalLayout: assistTipsView == null");
                    return;
                }

                int centerXofBeautifyBtn = (btnBeauty.getLeft() + btnBeauty.getRight()) / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) assistTipsView.getLayoutParams();
                layoutParams.leftMargin = centerXofBeautifyBtn - DisplayUtil.dpToPx(84.5f);
                assistTipsView.setLayoutParams(layoutParams);
            }
        });
        //More__
        mMoreBtn.get().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                L.info(TAG, "onGlobalLayout");
                View btnBeauty = mMoreBtn.get();
                if (btnBeauty == null) {
                    L.error(TAG, "onGlobalLayout btnBeauty == null");
                    return;
                }

                btnBeauty.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View assistTipsView = mRdlMoreSettingTips.get();
                if (assistTipsView == null) {
                    L.error(TAG, "onGlobalLayout: assistTipsView == null");
                    return;
                }

                int centerXofBeautifyBtn = (btnBeauty.getLeft() + btnBeauty.getRight()) / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) assistTipsView.getLayoutParams();
                layoutParams.leftMargin = centerXofBeautifyBtn - DisplayUtil.dpToPx(150.0f);
                assistTipsView.setLayoutParams(layoutParams);
            }
        });

        IAnchorInfo api = mLiveOption.getApi(IAnchorInfo.class);
        if (api != null) {
            // Anchor type 1 opens gift tab 0, types 0 and 2 open tab 3, and any other value passes
            // -1, the same value the rank button uses.
            api.setAnchorInfoCallback(new IAnchorInfoCallback() {
                @Override
                public void onAnchorClick(int anchorType) {
                    int tabType;
                    switch (anchorType) {
                        case 1: {
                            tabType = 0;
                            break;
                        }
                        case 0:
                        case 2: {
                            tabType = 3;
                            break;
                        }
                        default: {
                            tabType = -1;
                            break;
                        }
                    }
                    if (mLiveOption.getApi(IGiftList.class) != null) {
                        mLiveOption.getApi(IGiftList.class).showGiftListDialog(tabType);
                    }
                }
            });
        }
    }

    /**
     * Null-safe check used before calling a manager that may not have been registered.
     */
    public boolean isApiOptionAvailable(Class clazz) {
        return mLiveOption != null && mLiveOption.getApi(clazz) != null;
    }

    @Override
    public boolean isDirectorMode() {
        return LiveConfigManager.getInstance().isStopped();
    }

    /**
     * Reports false while no media service is bound.
     */
    public boolean isLiving() {
        if (mService != null) {
            return mService.isLiving();
        }
        return false;
    }

    /**
     * True only for the exact lowercase string "sytavex"; null or other casing gives false.
     */
    @Override
    public boolean isSytaVex(String autoOpen) {
        return "sytavex".equals(autoOpen);
    }

    public boolean isViewVisible() {
        return false;
    }

    /**
     * Only closes a still-open end-live confirm; the stream and user details are not used here.
     */
    @Override
    public void liveEnd(long presenterUid, long sid, long ssid, String nick, int level, int code) {
        if (mEndLiveAlert != null && mEndLiveAlert.isShowing()) {
            mEndLiveAlert.dismiss();
        }
    }

    /**
     * Builds the registry before super.onActivityCreated and before initSelfView, both of which
     * run with managers already registered. startService comes last, so the views and managers
     * exist before the service calls back.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        L.info(TAG, "onActivityCreated..");
        createLiveApiOption();
        setSignalRegisterLifeCycle(1);
        super.onActivityCreated(savedInstanceState);
        adjustStatusBarStyle(mRlControlContainer.get());
        initSelfView();

        // A restored fragment sets up the public screen and turns background mode off right away
        // rather than waiting for startTimeoutAnimation.
        if (savedInstanceState != null) {
            L.info(TAG, "onActivityCreated: restore fragment");
            if (mLiveOption.getApi(IGameMsgBoard.class) != null) {
                mLiveOption.getApi(IGameMsgBoard.class).initPublicScreen();
            }
            if (null != mLiveOption.getApi(IBackGameManager.class)) {
                mLiveOption.getApi(IBackGameManager.class).setBackgroundMode(false, mContext);
            }
        }
        startService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        // File chooser request codes go to the file chooser; every other result is treated as a
        // share result.
        if (FileChooserManager.getInstance().isRequestCode(requestCode)) {
            FileChooserManager.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        } else {
            //统一分享回调
            if (BaseApi.getShareApi() != null) {
                BaseApi.getShareApi().onActivityResult(mActivity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAudioSwitch(boolean noAudio) {

    }

    /**
     * Releases the media service when bound and always returns false, so the back event is never
     * reported as consumed here.
     */
    @Override
    public boolean onBackPressed() {
        if (mService != null) {
            L.info(TAG, "GameLiveFragment.onBackPressed...");
            mService.release();
        } else {
            L.info(TAG, "GameLiveFragment.onBackPressed,mService is null...");
        }
        return false;
    }

    /**
     * Dispatches bottom bar clicks by view id, and each handled click sends a stats report with a
     * button name. The rank branch calls getApi without a null check, so it relies on the gift
     * list manager being registered in initLiveOption.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_btn) {
            getLiveOption().getApi(IGiftList.class).showGiftListDialog(-1);
            StatsReporter.INSTANCE.reportBottomButtonClick("revenue", "game");
        } else if (v.getId() == R.id.privacy_mode) {
            if (mService != null) {
                // Both this branch and onPrivateSwitch call toggleMic with false.
                mService.toggleMic(false);
            }

            StatsReporter.INSTANCE.reportBottomButtonClick("privacy", "game");
        } else if (v.getId() == R.id.sound_setting) {
            // Sound and beautify taps share the 800 ms throttle used by the stop button.
            if (ClickThrottle.isFastClick(800L)) {
                return;
            }
            showGameMusicEffectFragment();

            StatsReporter.INSTANCE.reportBottomButtonClick("sound", "game");
        } else if (v.getId() == R.id.more_btn) {
            showGameSettingBoardFragment();
            // Opening the board also hides the more tip if it was showing.
            if (mRdlMoreSettingTips.get().getVisibility() == View.VISIBLE) {
                mRdlMoreSettingTips.get().setVisibility(View.GONE);
            }

            StatsReporter.INSTANCE.reportBottomButtonClick("more", "game");
        } else if (v.getId() == R.id.tv_beautify) {
            if (ClickThrottle.isFastClick(800L)) {
                return;
            }
            if (mRdvBeautifyPoint.get() != null) {
                mRdvBeautifyPoint.get().reportShow();
            }
            clickBeautify();

            StatsReporter.INSTANCE.reportBottomButtonClick("beautify", "game");
        } else if (v.getId() == R.id.banner_tool_play_center) {
            // The banner tap reports its red dot and then calls release on the interaction
            // manager.
            mRdvToolPlayCenter.get().reportShow();

            IInteract gameInteract = mLiveOption.getApi(IInteract.class);
            if (gameInteract != null) {
                gameInteract.release();
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("play-panel", "game");
        }
    }


    /**
     * When resumed, fetches the share URL and then opens the game share dialog. The service and
     * activity are looked up again in the callback because the fragment may have changed in
     * between. When not resumed, it sends a KeyTimestamp event built from the last live title and
     * the refresh interval.
     */
    @IASlot(executorID = 1)
    public void onClickShareMsg(GiftBean giftBean) {
        if (isResumed()) {
            IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
            if (shareService != null) {
                shareService.getShareUrl(new IShareInfoCallback() {
                    @Override
                    public void onSuccess() {
                        final IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
                        if (shareService != null && mActivity != null) {
                            shareService.showGameShareDialog(mActivity.getSupportFragmentManager(), true);
                        }
                    }
                });

            }
        } else {
            ArkUtils.send(new KeyTimestamp(ChannelInfoConfig.getLastLiveTitle(), LiveConfigManager.getInstance().getRefreshInterval()));
        }
    }

    /**
     * Starts the speech manager on a background thread and disables its config when the speech
     * property is off. It also watches the live config so that a switch from mode 2 to mode 1
     * commits the change and shows a snack bar that stays until tapped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.info(TAG, "GameLiveFragment.onCreate->" + this);
        ThreadUtils.runAsync(() -> {
            SpeechManager.getInstance().setAvailable(true);
            SpeechManager.getInstance().start();
            if (!SpeechProperties.enableSpeechProperty.get()) {
                SpeechManager.getInstance().getConfig().enabled = false;
            }
        });
        //付费直播被取消
        ChannelInfoConfig.liveConfigData.observe(this, (ddLiveConfigData -> {
            // Only the exact 2 to 1 transition reacts; any other pair, including 1 to 2, is
            // ignored.
            if (ddLiveConfigData.getOldMode() == 2 && ddLiveConfigData.getNewMode() == 1) {
                ChannelInfoConfig.liveConfigData.commitChanges();
                mPayLiveEndTimeNotice = TopSnackBar.makeWithResource(mActivity, R.string.hyzs_pay_live_end_notice, TopSnackBar.indefiniteDuration)
                        .setType(TopSnackBar.SnackBarType.TYPE_NORMAL)
                        .setActionText(ArkValue.gContext.getString(R.string.hyzs_i_known),
                                (snackBar, view) -> snackBar.hide());
                mPayLiveEndTimeNotice.show();
            }
        }));
    }

    /**
     * Shows a task tip whose button opens the IxteRen task dialog, using the same colours as
     * onFinishTask; only the two strings differ. It does nothing without an interaction manager.
     */
    @Override
    public void onCreateTask(int id) {
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return;
        }
        IInteract gameInteract = mLiveOption.getApi(IInteract.class);
        InteractTipData data = new InteractTipData(id,
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_notice),
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_check),
                () -> {
                    // The actions are looked up when the tip is tapped, not when it is created.
                    IxteRenActions actions = mLiveOption.getApi(IxteRenActions.class);
                    if (actions != null) {
                        actions.openTaskDialog();
                    }
                });
        data.setBackgroundColors(new int[]{
                Color.argb(255, 255, 127, 52),
                Color.argb(255, 255, 190, 21),
                Color.argb(255, 255, 190, 21)
        });
        data.setGradientColors(new int[]{
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 255, 255, 255)
        });
        data.setStrokeColor(Color.argb(255, 255, 255, 255));
        data.setTextColor(Color.argb(255, 255, 153, 0));
        gameInteract.setCallback(data);
    }

    /**
     * Tears down what the fragment owns: dialogs, speech, the ext session, the service link, the
     * web view, feature reports, the config observer and the snack bar.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.info(TAG, "GameLiveFragment.onDestroy->" + this);
        if (mStopLiveAlert != null) {
            mStopLiveAlert.dismiss();
        }

        if (mAccessibilityAlert != null) {
            mAccessibilityAlert.dismiss();
        }

        LoginOutAlertManager.INSTANCE.dismissAlert();
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (null != service) {
            // getActivity is used without a check, so this relies on the activity still being
            // attached during onDestroy.
            service.onEndLive(getActivity().getSupportFragmentManager());
        }
        SpeechManager.getInstance().setAvailable(false);
        SpeechManager.getInstance().stop();

        IToolMangerService liveService = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (liveService != null) {
            // The connection is cleared only if it still points to this fragment, so a newer
            // fragment that already took over keeps its connection.
            if (liveService.getConnection() == this) {
                //如果当前的连接是自己，解开
                liveService.setConnection(null);
            }
        }
        // mService is cleared before removeLiveView so any callback triggered by the removal finds
        // no service; onDestroyView has already made the same removal once.
        IGameMediaService service1 = mService;
        mService = null;
        if (service1 != null) {
            service1.removeLiveView(this);
        }
        // The web view is removed and destroyed only when it is still present, and the ArkView
        // field is then dropped.
        if (mHwvAnnualActivity != null) {
            if (mHwvAnnualActivity.get() != null) {
                mHwvAnnualActivity.get().removeAllViews();
                mHwvAnnualActivity.get().destroy();
                mHwvAnnualActivity = null;
            }
        }
        hasShowSysMsg = false;
        // Both feature flags are reported as off at teardown.
        if (null != BaseApi.getApi(FeaturesReportApi.class)) {
            BaseApi.getApi(FeaturesReportApi.class).report("ZT", false);
            BaseApi.getApi(FeaturesReportApi.class).report("YYDM", false);
        }
        ChannelInfoConfig.liveConfigData.removeObservers(this);
        if (mPayLiveEndTimeNotice != null) {
            mPayLiveEndTimeNotice.hide();
            mPayLiveEndTimeNotice = null;
        }
    }

    /**
     * Releases running extensions and the leaf process and detaches from the service before the
     * superclass destroys the view.
     */
    @Override
    public void onDestroyView() {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (null != service) {
            service.releaseRunningExt();
        }
        onTalnoToLuaLeafClientDestroy();

        if (mService != null) {
            mService.removeLiveView(this);
        }
        super.onDestroyView();
    }

    /**
     * Reacts only to a real change of the property while the service has audio enabled, and only
     * when focus turns off, which opens the accessibility dialog without a close button.
     */
    @IASlot(mark = "enableAudioFocus")
    public void onEnableAudioFocus(PropertySet<Boolean> event) {
        if (event.newValue != event.oldValue) {
            if (mService != null && mService.isAudioEnabled()) {
                if (!event.newValue) {
                    onAccessibilitySettings(false, false);
                }
            }
        }
    }

    /**
     * Same tip as onCreateTask, but with the award strings; tapping it also opens the task dialog.
     */
    @Override
    public void onFinishTask(int id) {
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return;
        }
        IInteract gameInteract = mLiveOption.getApi(IInteract.class);
        InteractTipData data = new InteractTipData(id,
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_get_award),
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_get),
                () -> {
                    IxteRenActions actions = mLiveOption.getApi(IxteRenActions.class);
                    if (actions != null) {
                        actions.openTaskDialog();
                    }
                });
        data.setBackgroundColors(new int[]{
                Color.argb(255, 255, 127, 52),
                Color.argb(255, 255, 190, 21),
                Color.argb(255, 255, 190, 21)
        });
        data.setGradientColors(new int[]{
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 255, 255, 255)
        });
        data.setStrokeColor(Color.argb(255, 255, 255, 255));
        data.setTextColor(Color.argb(255, 255, 153, 0));
        gameInteract.setCallback(data);
    }

    @Override
    public void onFirstMessage(int uid) {
    }

    /**
     * Ends the stream from an extension request by setting stream type 0 and reporting a confirm
     * with source "ext" and the event's uid. Without a bound service nothing happens.
     */
    @IASlot(executorID = 1)
    public void onGetEndLiveMessage(TalnoToEndLiveEvent event) {
        L.info(TAG, "end live from Intercept");

        if (null != mService) {
            mService.setStreamType(0);

            HashMap<String, String> props = new HashMap<>();
            SafeMaps.put(props, "source", "ext");
            SafeMaps.put(props, "uid", event.uuid);

            Func.report(LiveEndStatus.LiveEndCodes.confirm, props);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Pauses background music when the live config becomes valid, if a music manager exists.
     */
    @Override
    public void onLiveConfigValid() {
        if (getLiveOption() != null) {
            IBaseMusic music = getLiveOption().getApi(IBaseMusic.class);
            if (music != null) {
                music.setPaused(true);
            }
        }
    }

    /**
     * Called once the media service is bound after startService. The service builds its live and
     * tool views and the capture before startLive runs with the same arguments the fragment
     * received.
     */
    @Override
    public void onLiveConnected(IBinder binder) {
        L.info(TAG, "onLiveConnected...");
        // A binder of another type leaves mService null, so nothing is started.
        mService = binder instanceof GameMediaBinder ? ((GameMediaBinder) binder).getService() : null;
        if (mService != null) {
            // The service builds its views before startLive, and startLive gets the same argument
            // bundle that startService copied into the intent.
            mService.onLiveViewInit();
            mService.startLive(this, getArguments());

            // The cast holds because initLiveOption registers a ShareViewManager under IGameShare;
            // it gets the service's context for orientation.
            ShareViewManager iGameShare = (ShareViewManager) getLiveOption().getApi(IGameShare.class);
            if (iGameShare != null) {
                iGameShare.setOrientationContext(mService.getContext());
            }
        }
    }

    @Override
    public void onLiveDisconnected() {
        L.info(TAG, "onLiveDisconnected");
        // Once cleared, every service-dependent handler here turns into a no-op until the service
        // binds again.
        mService = null;
    }

    @Override
    public void onLivePushFinish() {
        L.info(TAG, "onLivePushFinish...");
        // The prompt runs only while the stored alert flag is true; pressing the close button sets
        // it to false. The focus argument is true only when both focus properties are on.
        if (LiveSPConfig.getAccessibilityAlert()) {
            onAccessibilitySettings(LiveProperties.enableAudioFocus.get()
                            && LiveProperties.enableAccessibilityFocus.get(),
                    true);
        }
        // The leaf process needs the push client, which exists from this point, and extension
        // loading follows it.
        initTalnoToLuaLeafClient();
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (null != service) {
            service.requestAndStartExtList(null);
        }
    }

    public void onNetWorkLoss(int downLoadStream) {

    }

    @Override
    public void onParamError() {
        backToChannelSetting(null);
    }

    @Override
    public void onPause() {
        // Keep-screen-on is held from onResume until onPause.
        super.onPause();
        //取消UI常亮
        if (mActivity != null && mActivity.getWindow() != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPrivateSwitch(boolean isPrivate) {
        // The isPrivate value is not used; each switch calls toggleMic with false.
        if (mService != null) {
            mService.toggleMic(false);
        }
    }

    @Override
    public void onRestartConfirm(boolean isMuted) {
        if (mService != null) {
            mService.setMuted(isMuted);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //常亮
        if (mActivity != null && mActivity.getWindow() != null) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Opens the user management dialog with the id, nickname, content and icon from the event.
     */
    @IASlot(executorID = 1)
    public void onShowRnPage(UserInfoHolder event) {
        UserManageDialog.showManageDialog(getActivity(), event.userId, event.nickName, event.content, event.iconUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setActivityStatusBarMode(getActivity(), true);
    }

    /**
     * Checks for low memory and lets the anchor info manager react to the successful start.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveStartEvent event) {
        L.info(TAG, "gameLiveFragment onStartLiveSuccess");
        lowMemoryHint();
        IAnchorInfo anchorInfo = mLiveOption.getApi(IAnchorInfo.class);
        if (anchorInfo != null) {
            anchorInfo.onStartLiveSuccess();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onUidInvalid() {
        LoginOutAlertManager.INSTANCE.showUidInvalidAlert(mActivity);
    }

    /**
     * Refreshes the more red point from the IM unread state when an IM manager exists.
     */
    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(EmptyMarker event) {
        if (isApiOptionAvailable(IIMLiving.class)) {
            updateMoreRedPoint(mLiveOption.getApi(IIMLiving.class).isHaveUnread());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a service that bound before the view was created, so the service gets the new
        // view.
        if (mService != null) {
            mService.setLiveView(this);
        }
    }

    @Override
    public void removeMsgBoardIntegralView(View view) {
        // Nothing is removed once the message container is gone.
        if (mMessageContainer.get() != null) {
            mMessageContainer.get().removeHeaderView(view);
        }
    }

    @Override
    public void setLiveTime(int second) {
        // Only the ArkView field is checked. The live timer (LiveTimeImpl) hands the elapsed milliseconds.
        if (null != mTvLiveTime) {
            mTvLiveTime.get().setText(TimeFormatUtil.formatTime(second));
        }
    }

    @Override
    public void setOnlineUser(int key) {
        //Nothing
    }

    /**
     * The dialog is built only inside the interceptor's callback, under the key "event_end_live";
     * with no interceptor service, no dialog appears. Confirm sets stream type 0 and reports with
     * source "native". A cancel button is added only when the dialog is cancelable.
     */
    @Override
    public void showEndLiveConfirm(String text, boolean isCanceled) {
        IHYExtNativeInterceptor interceptor = ServiceManager.getInstance().getService(IHYExtNativeInterceptor.class);
        if (null != interceptor) {
            interceptor.commonInterceptOperation(mActivity.getSupportFragmentManager(), () -> {
                mEndLiveAlert = new LiveAlert.Builder(mContext)
                        .setTitle(R.string.hyzs_tips)
                        .setMessage(text)
                        .setCancelable(isCanceled)
                        .setPositiveButton(R.string.hyzs_confirm)
                        .setButtonListener((dialogInterface, i) -> {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                if (null != mService) {
                                    mService.setStreamType(0);

                                    HashMap<String, String> props = new HashMap<>();
                                    SafeMaps.put(props, "source", "native");

                                    Func.report(LiveEndStatus.LiveEndCodes.confirm, props);
                                }
                            }
                        }).create();

                if (isCanceled) {
                    mEndLiveAlert.setNegativeButton(getString(R.string.hyzs_cancel));
                }

                mEndLiveAlert.show();
            }, "event_end_live");
        }
    }

    @Override
    public void showKickOtherConfirm(String msg) {
        // Uses the inherited stop alert, with the return-to-start string as title and a confirm
        // button.
        showStopAlert(R.string.hyzs_living_start_return, R.string.hyzs_confirm, msg, false);
    }

    /**
     * Shows at most one login failure alert through the inherited mStopLiveAlert field. Confirming
     * unmutes the service, opens login and clears the field so a later failure can show again.
     */
    @Override
    public void showLoginInfoFail(String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .setTitle(R.string.hyzs_living_start_alert_title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.hyzs_confirm)
                    .setCancelable(false)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // With no activity the button does nothing and the field is left set,
                            // which blocks further alerts.
                            if (mActivity == null) {
                                return;
                            }
                            if (mService != null) {
                                L.info(TAG, "showLoginInfoFail->onRestartConfirm->false");
                                mService.setMuted(false);
                            }
                            ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                            if (loginNavigationService != null) {
                                loginNavigationService.login(mActivity, false);
                            }
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    @Override
    public void showMoreBtnTips(String text, int state) {

    }

    @Override
    public void showMuteModeTips(boolean isMute) {

    }

    @Override
    public void showProgress(String text, boolean delayShow, boolean networkConnect) {
        // Posted to the UI thread because it can be called from service threads. The status text
        // is shown only when the network is not connected, and the start text is always hidden.
        Activity cxt = mActivity;
        if (cxt == null) {
            return;
        }
        cxt.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlLiveStatus.setVisibility(View.VISIBLE);
                mTvLiveStartText.setVisibility(View.GONE);
                mTvLiveStatusText.setVisibility(networkConnect ? View.GONE : View.VISIBLE);
                mTvLiveStatusText.get().setText(text);
            }
        });
    }

    @Override
    public void showRestartLiveConfirm(String msg, boolean canExit) {
        showStopAlert(msg, canExit);
    }

    /**
     * Shows the living share sheet through the registered share manager, if any.
     */
    public void showShare() {
        if (getLiveOption() != null) {
            IShareInterface IShareInterface = getLiveOption().getApi(IShareInterface.class);
            if (IShareInterface != null) {
                IShareInterface.showLivingShare(getActivity().getSupportFragmentManager(), mContext);
            }
        }
    }

    public void showStartLiveShare() {
    }

    @Override
    public void showUserGuide() {
        // The rules dialog instance is obtained through the fragment manager and shown under its
        // own tag.
        RulesDialogFragment.getInstance(mActivity.getSupportFragmentManager()).show(mActivity.getSupportFragmentManager(), RulesDialogFragment.TAG);
    }

    @Override
    public void showVoiceChatMoreSetting() {

    }

    @Override
    public void startSytaVex() {
        // When featureE is off, it launches the multi-device helper for the last channel label
        // with source "others" and returns without touching the SytaVex manager.
        if (!AppFeature.featureE) {
            MultiDeviceHelper.launch(mContext, ChannelInfoConfig.getLastChannelLabelData().labelId, "others");
            return;
        }
        if (isApiOptionAvailable(ISytaVexManager.class)) {
            mLiveOption.getApi(ISytaVexManager.class).startView();
        }
    }

    /**
     * Runs when the countdown starts. It plays the animation, sets up the public screen, enters
     * background mode when sound is disabled and shows the status row. On the first call only, it
     * also posts the share tip and start message and shows the delay popups.
     */
    @Override
    public void startTimeoutAnimation() {
        // 开始直播的动画
        startTimeoutAnimationImpl();

        if (mLiveOption.getApi(IGameMsgBoard.class) != null) {
            mLiveOption.getApi(IGameMsgBoard.class).initPublicScreen();
        }
        IBackGameManager api = getLiveOption().getApi(IBackGameManager.class);
        if (api != null) {
            api.setBackgroundMode(!LoginSettings.isSoundEnabled(), mContext);
        }
        if (mLlLiveStatus != null) {
            mLlLiveStatus.setVisibility(View.VISIBLE);
        }

        if (!hasShowSysMsg) {
            hasShowSysMsg = true;
            IBaseMsgBoard manager = getLiveOption().getApi(IGameMsgBoard.class);
            // The instanceof test also filters out a missing board, because getApi can return
            // null.
            if (manager instanceof IBaseMsgBoard) {
                manager.showShareMsg(true);
                ReportUtils2.reportEventWithValue("sys/pageshow/share-tips/chatarea", "系统/页面展示/分享提示/公屏区");
                manager.showStartSystemMsg();
            }
            ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
            if (liveService != null) {
                // The popup type 4 is passed as is to the live service.
                liveService.showLiveDelayPopups(mActivity, 4);
            }
        }
    }

    @Override
    public void updateComponentPoint(boolean show) {

    }

    @Override
    public void updateFigureEmotion() {
        // Clears the smart figure cache so figures are fetched again.
        SmartFigureHelper.INSTANCE.clearCache();
    }

    /**
     * Calls the setting board's more red point check only when there is no unread IM message; with
     * unread messages it does nothing.
     */
    public void updateMoreRedPoint(boolean isUnread) {
        ISettingBoard settingBoardApi = mLiveOption.getApi(ISettingBoard.class);
        if (!isUnread) {
            if (settingBoardApi != null) {
                settingBoardApi.isGameMoreRedPoint();
            }
        }
    }

    @Override
    public void updateRlToolInteractive(ArrayList<BaseComponentInfo> componentInfos) {
    }

    @Override
    public void updateToolBtnEnable(ArrayList<BaseComponentInfo> componentInfos) {
    }

    @Override
    public void updateUnreadMsg(boolean isUnread) {
        // IM unread changes share the same red point logic as onUpdateMorePointVisible.
        updateMoreRedPoint(isUnread);
    }

    /**
     * Asks the IM manager to refresh its unread count when it is registered.
     */
    public void updateUnreadNumber() {
        if (isApiOptionAvailable(IIMLiving.class)) {
            mLiveOption.getApi(IIMLiving.class).updateUnreadNumber();
        }
    }

}
