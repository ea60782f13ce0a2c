package com.duowan.live.voicechat.living;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ApplyUser;
import com.duowan.HUYA.ComponentDistributeReq;
import com.duowan.HUYA.ComponentDistributeRsp;
import com.duowan.HUYA.ComponentItem;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.live.living.anchorinfo.manager.IBaseAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.IVoiceChatAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoContainer;
import com.duowan.live.live.living.component.ComponentCallback;
import com.duowan.live.live.living.component.ComponentListRequest;
import com.duowan.live.live.living.component.FastEntranceController;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.h5activity.H5ActivityCallback;
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.userinfo.UserManageDialog;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.MusicManager;
import com.duowan.live.one.util.ScreenUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.ordercover.IOrder;
import com.duowan.live.ordercover.IOrderCallback;
import com.duowan.live.ordercover.OrderCoverManager;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.voicechat.IVoiceChatLivePresenter;
import com.duowan.live.voicechat.IVoiceChatLiveView;
import com.duowan.live.voicechat.IVoiceSeatChange;
import com.duowan.live.voicechat.VoiceChatLivePresenter;
import com.duowan.live.voicechat.bean.MicSeatData;
import com.duowan.live.voicechat.bridge.BaseVoiceChatBridgeImpl;
import com.duowan.live.voicechat.bridge.LiveBridgeApi;
import com.duowan.live.voicechat.micaction.VoiceChatClickUserDialogFragment;
import com.duowan.live.voicechat.micaction.VoiceChatMicApplyDialogFragment;
import com.duowan.live.voicechat.micaction.VoiceChatMicApplyTabDialogFragment;
import com.duowan.live.voicechat.introduction.RoomIntroductionDialogFragment;
import com.duowan.live.voicechat.setting.MoreSettingDialogFragment;
import com.duowan.live.webp.VoiceChatWebpViewBind;
import com.duowan.live.webp.WebpAnimSurfaceView;
import com.duowan.live.webp.time.PortGiftTimeManager;
import com.duowan.liveroom.BaseLiveFragment;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.common.popup.PopupManager;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.NobleManager;
import com.dallevex.anchor.framerender.RenderSurfaceView;
import com.dallevex.api.IShareService;
import com.dallevex.banner.Banner;
import com.dallevex.banner.api.BannerManager;
import com.dallevex.banner.api.IBanner;
import com.dallevex.banner.view.BannerContainer;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.live.GiftManager;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.anchor.integral.api.IIntegral;
import com.dallevex.live.ixteren.api.IIxteRenManager;
import com.dallevex.live.ixteren.api.IIxteRenService;
import com.dallevex.live.api.IGift;
import com.dallevex.live.pridator.widget.PridaTorNoticeDialog;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.exclude.IExcludeService;
import com.dallevex.live.talnoto.api.TalnoToLayoutInfo;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.liveroom.rules.RulesDialogFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.VoiceChatShareManager;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.ui.interact.InteractChannelContainer;
import com.dallevex.live.webp.utils.WebpPlayer;
import com.duowan.live.anchor.uploadvideo.util.SoftKeyBoardListener;
import com.dallevex.marquee.MarqueeContainer;
import com.dallevex.marquee.api.IMarquee;
import com.dallevex.marquee.api.MarqueeManager;
import com.dallevex.messageboard.api.FirstMessageCallback;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.messageboard.api.MsgBoardManager;
import com.dallevex.messageboard.api.base.IBaseMsgBoard;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.widget.MuteUserRoomDialog;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.api.INobel;
import com.dallevex.pk.api.IVoiceChatPK;
import com.hy.component.im.IMManager;
import com.hy.component.im.IMOption;
import com.hy.component.im.api.IIMLiving;

import app.lorlenex.IxteRenSettings;
import app.core.LiveConfigManager;
import app.action.LiveRecordEvent;
import com.duowan.live.live.living.emoticon.EmoticonDownloaderManager;
import carousel.CarouselAdapter;
import carousel.MultiDeviceHelper;
import app.event.EnabledState;
import ext.ExtViewRender;
import image.ImageLoader;
import lifecycle.Action2;
import app.base.LiveRoomComponent;
import login.alert.LoginOutAlertManager;
import media.MediaManagerBase;
import meeting.ActionResponse;
import meeting.event.MicOperateInfo;
import app.text2.TextHolder;
import app.menu2.PlayerViewBuilder;
import notice.bean.GiftBean;
import notice.bean.UserInfoHolder;
import app.report4.ReportUtils2;
import screencapture.StatusBarUtil;
import startlive.StartLiveSuccessEvent;
import app.stats3.StatsReporter;
import common.util.StatusBarUtils;
import throttle.ClickThrottle;
import rules.RulesDialogDismissedEvent;
import ui.NobleEffectBuilder;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;
import voicechat.VoiceChatAnchorInfoManager;
import app.webview2.FileChooserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * VoiceChat主界面
 */
public abstract class BaseVoiceChatLivingFragment<Bridge extends BaseVoiceChatBridgeImpl> extends BaseLiveFragment
        implements IVoiceChatLiveView, View.OnClickListener, BaseRecyclerAdapter.OnItemClick<MicSeatData>, IOrderCallback,
        IIMLiving.Callback, IShareInterface.Callback, TopSnackBar.SnackBarListener,
        IIxteRenManager.NewIxteRenCallback, FirstMessageCallback, IVoiceChatPK.PKStatusListener, IIntegral.IntegralCallback, IVoiceSeatChange {
    protected static final String TAG = "VoiceChatLivingFragment";
    public static final String FRAG_TAG = "VoiceChatLivingFragment";
    /**
     * Column count of the seat grid's GridLayoutManager; nine seats, for example, lay out as rows
     * of 4, 4 and 1.
     */
    public static final int MIC_SEAT_COLUMN_COUNT = 4;

    /**
     * Registry of feature managers keyed by API class, created in createLiveApiOption and also
     * handed to the live and exclude services. Click handlers and presenter callbacks call getApi
     * on it without a null check.
     */
    protected LiveRoomComponent mLiveOption;
    /**
     * Created once by initData and set to null in onDestroy; every callback that uses it checks
     * for null, so late callbacks after destroy do nothing.
     */
    protected IVoiceChatLivePresenter mPresenter;

    /**
     * 房间背景
     */
    protected ArkView<ImageView> mIvRoomBackground;

    /**
     * Tip view that OnMoreTipsVisible moves from the horizontal centre to a fixed start margin
     * when the more-settings red dot appears.
     */
    protected ArkView<View> mTvTipsBottom;

    /**
     * 包装内容 方便设置一边留出边距
     */
    protected ArkView<RelativeLayout> mRlVoiceChatContent;

    /**
     * 房间顶部信息的容器
     */
    protected ArkView<LinearLayout> mRlVoiceChatLiveTop;

    /**
     * 显示加载状态的文字
     */
    private ArkView<TextView> mTvLoading;

    /**
     * 申请麦位的数字
     */
    private ArkView<TextView> mtvApplyNumber;

    /**
     * 未读消息的红点
     */
    private ArkView<TextView> mTvMyMessagesUnreadNumber;

    private ArkView<ImageView> mIvStop;

    private ArkView<MusicContainer> mMusicContainer;

    /**
     * 申请麦位数字布局
     */
    private ArkView<FrameLayout> mFlApplyMicNum;

    /**
     * 消息区域
     */
    protected ArkView<MessageContainer> mMessageContainer;

    protected ArkView<VoiceChatAnchorInfoContainer> mAnchorInfoContainer;

    protected ArkView<BannerContainer> mBannerContainer;

    protected ArkView<MarqueeContainer> mMarqueeContainer;

    /**
     * vip
     */
    protected ArkView<NewNobleEffect3Container> mNobleEffectContainer;

    /**
     * new vip
     */
    protected ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;

    /**
     * 麦位列表的容器
     */
    protected ArkView<RelativeLayout> mRlVoiceChatPos;

    protected ArkView<RecyclerView> mRecyclerView;

    protected MicSeatAdapter mMicSeatAdapter;

    /**
     * web
     */
    protected ArkView<KiwiWeb> mHwvAnnualActivity;

    /**
     * 推流的容器
     */
    protected ArkView<InteractChannelContainer> mLiveInteractWidget;

    /**
     * 礼物榜
     */
    protected ArkView<Button> mBtnToolRank;
    /**
     * 音乐
     */
    protected ArkView<Button> mBtnToolMusic;

    /**
     * 消息
     */
    protected ArkView<Button> mBtnToolMessage;

    /**
     * 更多的按钮
     */
    protected ArkView<Button> mBtnToolMore;

    /**
     * 分享的按钮
     */
    protected ArkView<Button> mBtnToolShare;

    protected ArkView<RenderSurfaceView> mRenderAnimationView;

    protected ArkView<LinearLayout> mLlVoiceChatGiftContent;

    protected ArkView<RelativeLayout> mGiftTimeAnimator;

    protected ArkView<RelativeLayout> mVipTimeAnimator;

    protected MuteUserRoomDialog mMuteUserDialog;

    protected LiveAlert mStopLiveAlert;

    protected LiveAlert mMeetingFailAlert;

    /**
     * Latest apply list taken from the meeting stat; showApplyMicFragment passes this same list to
     * the apply dialog, and onDestroy clears and drops it.
     */
    protected ArrayList<ApplyUser> mApplyUserList;

    /**
     * Weak handle on the most recent alert shown through putAlert, so the fragment can dismiss it
     * later without keeping the dialog reachable itself.
     */
    private WeakReference<LiveAlert> mAlertWeak;

    /**
     * 会议模式
     */
    protected int mMeetingStatMode;

    /**
     *服务端返回组件红点
     */
    protected ArkView<ImageView> mIvComponentPotint;

    private SoftKeyBoardListener mSoftKeyBoardListener = null;

    protected ArkView<RelativeLayout> mRlToolInteractive;

    protected ArkView<Button> mBtnToolIm;

    /**
     * 更多设置的小红点
     */
    protected ArkView<View> mIvMorePoint;

    /**
     * 栏目推荐
     */
    protected ArkView<Banner<String, CarouselAdapter>> mBannerToolPlayCenter;
    protected ArkView<RedDotView> mRdvToolPlayCenter;

    protected ArkView<RedDotView> mRdvMusic;

    /**
     * 更多设置红点提示
     */
    protected ArkView<View> mRdlMoreSettingTips;

    /**
     * 礼物特效容器
     */
    protected ArkView<FrameLayout> mFlAtmosphereContainer;

    protected ArkView<FrameLayout> mRlChatBottom;

    /**
     * 传递注入的房间信息
     */
    protected Bridge mLiveBridgeApiImpl;

    /**
     * 服务端下发的组件列表
     */
    protected ArrayList<BaseComponentInfo> mComponentList = new ArrayList<>();
    /**
     * Fast-entrance controllers for components that carry a terminal icon URL.
     * onComponentDistributeRes only ever appends here, so each further response adds more
     * controllers.
     */
    private ArrayList<FastEntranceController> mComSubs = new ArrayList<>();

    /**
     * End-live confirmation; every call to showEndLiveConfirm overwrites it, and liveEnd and
     * onDestroy dismiss it when it is showing.
     */
    private LiveAlert mEndLiveAlert;

    private ArkView<FrameLayout> mFlMain;

    private ArkView<RelativeLayout> mMainLayout;


    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_base_voice_chat_living;
    }

    @Override
    public abstract MediaManagerBase createMediaManager();

    /**
     * The null guard makes repeated calls harmless. The presenter gets this fragment as its view
     * plus the fragment arguments, and onCreate runs before the seat listener is set, so seat
     * changes reach onSeatChange only afterwards.
     */
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new VoiceChatLivePresenter(this, getArguments());
            mPresenter.onCreate();
            mPresenter.setSeatChangeListener(this);
        }
    }

    /**
     * Every tool button shares this fragment as its listener, and onClick tells them apart by view
     * id.
     */
    public void initToolBtn() {
        mBtnToolRank.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolShare.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        mBtnToolIm.setOnClickListener(this);
    }

    private void initBannerPlayCenter() {
        mBannerToolPlayCenter.setOnClickListener(this);
        CarouselAdapter.BannerInitializer.setup(mBannerToolPlayCenter.get());
    }

    /**
     * The adapter is created once and reused, so rebuilding the view keeps the current seat data.
     * Item clicks come back to onItemClick.
     */
    public void initMicSeatList() {
        if (mMicSeatAdapter == null) {
            mMicSeatAdapter = new MicSeatAdapter();
            mMicSeatAdapter.setOnItemClick(this);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, MIC_SEAT_COLUMN_COUNT);
        mRecyclerView.get().setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.get().getItemAnimator()).setSupportsChangeAnimations(false);
        // With no item animator, the partial notifyItemChanged calls in updateMicSeatInfo redraw a
        // seat in place without change animations.
        mRecyclerView.get().setItemAnimator(null);
        mRecyclerView.get().setAdapter(mMicSeatAdapter);
    }

    /**
     * Order matters only in that the tool buttons, banner and seat grid must be wired before the
     * views that depend on them are clicked; the content root also gets this listener, although
     * onClick has no branch for its id.
     */
    public void initView() {
        initToolBtn();
        initBannerPlayCenter();
        initMicSeatList();

        mFlApplyMicNum.setOnClickListener(this);
        mIvStop.setOnClickListener(this);

        findViewById(R.id.rl_voice_chat_content).setOnClickListener(this);

        // Created only once per fragment and unregistered in onDestroy. When the keyboard shows,
        // the chat bottom's padding is reset to zero; hiding the keyboard changes nothing.
        if (mSoftKeyBoardListener == null) {
            mSoftKeyBoardListener = new SoftKeyBoardListener(getActivity());
            mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void onKeyboardShown(int height) {
                    mRlChatBottom.get().setPadding(0, 0, 0, 0);
                }

                @Override
                public void onKeyboardHidden(int height) {
                }
            });
        }

        // Web view jumps of type "fromOpenUrl" go through the action service in openUrl; any other
        // type, including a null type, opens the URL in the portrait H5 dialog with setUrl.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(final String type, final String url, final boolean isUseWeiXinLogin) {
                if (type != null && type.equals("fromOpenUrl")) {
                    openUrl(url);
                } else {
                    showH5Fun(url, false);
                }
            }
        });
    }

    /**
     * Acts only while the more-settings red dot is GONE, so repeated events do not shift the tip
     * again. It swaps centring for a 112dp start margin and then shows the dot, which the more
     * button hides again.
     */
    @IASlot(executorID = 1)
    public void OnMoreTipsVisible(LiveRoomEvent.OnMoreTipsVisibleEvent event) {
        if (mRdlMoreSettingTips != null && mRdlMoreSettingTips.get().getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTipsBottom.get().getLayoutParams();
            if (layoutParams != null) {
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.setMarginStart(ScreenUtil2.dpToPx(112.0F));
                mTvTipsBottom.get().setLayoutParams(layoutParams);
            }
            mRdlMoreSettingTips.get().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns quietly for an empty URL or when the activity is missing or finishing; any exception
     * from the action service is printed and swallowed.
     */
    public void openUrl(String location) {
        try {
            FragmentActivity activity = getActivity();
            if (TextUtils.isEmpty(location) || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            IHyActionService actionService = ServiceManager.getInstance().getService(IHyActionService.class);
            if (actionService != null) {
                actionService.jumpUrl(location, "WebView", activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every manager into the existing mLiveOption and returns that same object, so
     * mLiveOption must already exist; createLiveApiOption makes sure it does. The views passed in
     * must already be bound, because each manager keeps the view it is given.
     */
    public LiveRoomComponent initLiveOption(final Bridge bridgeApi) {
        final PortGiftTimeManager giftTimeAnimatorManager = new PortGiftTimeManager(
                mGiftTimeAnimator.get(), getActivity());
        final NobleEffectBuilder vipBuilder = new NobleEffectBuilder();
        vipBuilder.setNobleEffectContainer(mNobleEffectContainer.get()).
                setNewNobleEffectContainer(mNewNobleEffectContainer.get()).
                setRenderView(mRenderAnimationView.get());

        final IMOption option = new IMOption();
        option.setmBtnToolMessage(mBtnToolMessage.get())
                .setmTvMyMessagesUnreadNumber(mTvMyMessagesUnreadNumber.get())
                .setmIvMorePoint(mIvMorePoint.get())
                .setLandScape(false)
                .setVoiceChat(false);
        // Music player views start disabled; onLiveConfigValid later pauses the music manager
        // through the registry.
        final PlayerViewBuilder musicBuilder = new PlayerViewBuilder().setLayout(mFlAtmosphereContainer.get())
                .setView(mBtnToolMusic.get())
                .setContainer(mMusicContainer.get())
                .setRedDot(mRdvMusic.get())
                .setEnabled(false);
        mLiveOption.putApi(IGift.class, new GiftManager(giftTimeAnimatorManager, mRenderAnimationView.get(), mHandler,
                new VoiceChatWebpViewBind()));
        mLiveOption.putApi(IMusic.class, new MusicManager(mActivity, musicBuilder, (int) LiveConfigManager.getInstance().getSeqNo(),
                6, bridgeApi));
        mLiveOption.putApi(INobel.class, new NobleManager(mVipTimeAnimator.get(), mContext, vipBuilder));
        mLiveOption.putApi(IShareInterface.class, new VoiceChatShareManager(this, bridgeApi));
        mLiveOption.putApi(ICameraLiveMsgBoard.class, new MsgBoardManager(mMessageContainer.get(), mActivity.getSupportFragmentManager(), mHandler).setFirstMsgCallback(this));
        mLiveOption.putApi(IVoiceChatAnchorInfoManager.class, new VoiceChatAnchorInfoManager(mAnchorInfoContainer.get(), mActivity));
        mLiveOption.putApi(IMarquee.class, new MarqueeManager(mMarqueeContainer.get()));
        IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class);
        // The banner container learns whether the debug service's on-look mode is set before its
        // manager is registered; with no debug service the mode is false.
        mBannerContainer.get().setOnLookMode(debugService != null && debugService.isOnLookMode());
        mLiveOption.putApi(IBanner.class, new BannerManager(mBannerContainer.get()));
        mLiveOption.putApi(IOrder.class, new OrderCoverManager(this, mActivity));
        mLiveOption.putApi(IGiftList.class, new GiftListManager(mActivity.getSupportFragmentManager(), false));
        mLiveOption.putApi(IIMLiving.class, new IMManager(this, option, mActivity));

        IIxteRenService ixteRenService = ServiceManager.getInstance().getService(IIxteRenService.class);
        // The anchor-task and integral APIs are registered only when the service exists.
        // canShowIxteRenEntrance returns true when IIntegral is missing.
        if (ixteRenService != null) {
            IIxteRenManager ixteRenManager = ixteRenService.createIxteRenManager(mActivity).setNewIxteRenCb(this);
            mLiveOption.putApi(IIxteRenManager.class, ixteRenManager);

            mLiveOption.putApi(IIntegral.class, ixteRenService.createIntegralManager(mActivity, this));
        }

        /**
         * 初始化App端的H5功能引擎
         */
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.initExtLiveManager(mFlMain.get(), mActivity, getChildFragmentManager(), bridgeApi);
        }
        return mLiveOption;
    }

    /**
     * Scans the decorations and decodes vData as a NobleBase for each entry that is non-null, has
     * iViewType 0 and iAppId 10200. A tLevel with iAttrType 66 forces the level to 7. The result
     * is the level of the last entry that decoded, so entries at levels 3 and then 5 give 5; an
     * empty list gives 0, and a failed decode keeps the earlier value.
     */
    public int getUserNobel(ArrayList<DecorationInfo> vDecorationInfo) {
        int vipLevel = 0;
        if (FP.isCollectionEmpty(vDecorationInfo)) {
            return vipLevel;
        }

        for (DecorationInfo info : vDecorationInfo) {
            if (info == null || info.iViewType != 0
                    || info.iAppId != 10200) {
                continue;
            }

            try {
                JceInputStream jis = new JceInputStream(info.vData);
                NobleBase nobelBase = new NobleBase();
                nobelBase.readFrom(jis);
                NobleLevelInfo tLevel = nobelBase.tLevel;
                if (tLevel != null && tLevel.iAttrType == 66) {
                    nobelBase.iLevel = 7;
                }
                vipLevel = nobelBase.iLevel;
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
        return vipLevel;
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    /**
     * The registry is built before the base class runs and before initData and initView, so the
     * presenter and the click handlers find their managers. After that the music manager is bound
     * to this fragment's lifecycle, and a page-show event is reported.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        createLiveApiOption();
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();

        if (mLiveOption != null && mLiveOption.getApi(IMusic.class) != null) {
            mLiveOption.getApi(IMusic.class).bindLifecycle(this);
        }

        ReportUtils2.reportEventWithValue("sys/pageshow/creatroomin",
                "\u7cfb\u7edf/\u9875\u9762\u5c55\u793a/\u5f00\u64ad\u623f\u95f4");
    }

    /**
     * File chooser request codes go to FileChooserManager; every other result goes to the share
     * API, which receives mContext cast to Activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FileChooserManager.getInstance().isRequestCode(requestCode)) {
            FileChooserManager.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        } else {
            ShareApi shareApi = BaseApi.getShareApi();
            if (shareApi != null) {
                shareApi.onActivityResult((Activity) mContext, requestCode, resultCode, data);
            }
        }
    }


    /**
     * Invalid start parameters show a short toast and then post EndLiving, which closes the live
     * room.
     */
    @Override
    public void onParamError() {
        ToastHelper.showToastShort("参数错误");
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void changeStatusBarColor(int c) {
        mTintManager.setStatusBarTintColor(c);
    }

    @Override
    public void onSnackBarHide() {

    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setActivityStatusBarMode(getActivity(), true);
    }

    /**
     * Returns to channel setting with the failure message under the "fail_reason" key of the
     * bundle given to transferHome.
     */
    @Override
    public void backToChannelSetting(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("fail_reason", message);
        transferHome(bundle);
    }

    /**
     * Requests the component list for the last selected channel label, using the current user and
     * version. Success and error both post a DistributeEvent; the error path posts a null
     * response, which makes onComponentDistributeRes reset the list to empty.
     */
    @Override
    public void getComponentDistribute(long subId, boolean autoLoginIM, boolean initGift) {
        ChannelInfoConfig.LastChannelLabel last = ChannelInfoConfig.getLastChannelLabelData();
        UserId tId = UserApi.getUserId();

        ComponentDistributeReq req = new ComponentDistributeReq();
        req.iTerminalType = 3;  //app端类型
        req.sVer = WupHelper.getVersion();  //版本号
        req.tId = tId;   //用户信息
        req.lGamid = last.getLabelId();   //厅id

        new ComponentListRequest(req) {
            @Override
            public void onResponse(ComponentDistributeRsp rsp, boolean fromCache) {
                L.info(TAG, "onComponentDistribute:" + rsp);
                ArkUtils.send(new ComponentCallback.DistributeEvent(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onComponentDistribute error:" + error);
                ArkUtils.send(new ComponentCallback.DistributeEvent(null));
            }
        }.execute();
    }

    /**
     * Opens the "live-pk" page for the last label only when the component's type is not 2, its
     * cmdId is 3 and the PK entrance is not hidden; it casts any non-type-2 info to
     * LocalComponentInfo.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(LiveComponentEvent.ComponentInfoEvent event) {
        if (event.info == null) {
            return;
        }

        if (event.info.getType() != 2 && ((LocalComponentInfo) event.info).cmdId == 3 && !AppFeature.hidePkEntrance) {
            MultiDeviceHelper.openPage(getActivity(), ChannelInfoConfig.getLastLabelId(), "live-pk");
        }
    }

    /**
     * Ignored once the fragment is detached. A null response or list leaves the list empty. Items
     * with a terminal icon URL become fast entrances and the rest are sorted into mComponentList;
     * three items where one has an icon give a list of two and one new controller.
     */
    @IASlot(executorID = 1)
    public void onComponentDistributeRes(ComponentCallback.DistributeEvent event) {
        if (!isAdded()) {
            return;
        }
        ArrayList<ComponentItem> components = new ArrayList<>();
        ComponentDistributeRsp rsp = event.rsp;
        if (rsp != null && rsp.vComList != null) {
            components = rsp.vComList;
        }
        L.info(TAG, "resp.rsp.vComList:" + components);
        ArrayList<BaseComponentInfo> componentInfos = new ArrayList<>();
        if (FP.isCollectionEmpty(components)) {
            mComponentList = componentInfos;
            return;
        }
        for (ComponentItem item : components) {
            ComponentInfo info = new ComponentInfo(100, item);
            if (!StringUtils2.isNullOrEmpty(item.sQicTerminalIconUrl)) {
                initComponentIcon(info);
            } else {
                SafeLists.add(componentInfos, info);
            }
        }
        Collections.sort(componentInfos);
        mComponentList = componentInfos;
    }


    /**
     * Base rule: network component clicks are never filtered. Subclasses may override this.
     */
    public boolean isFilterNetComponentClick(ComponentInfo info) {
        return false;
    }

    //初始化挂件快速入口
    public void initComponentIcon(ComponentInfo info) {
        if (mComSubs != null && info != null) {
            FastEntranceController fastEntranceController = new FastEntranceController();
            fastEntranceController.setComponentInfo(info);
            SafeLists.add(mComSubs, fastEntranceController);
        }
    }

    /**
     * With hasStrToJson true the URL is passed to setPreUrl, otherwise to setUrl; in both cases
     * the shared portrait dialog instance is shown.
     */
    public void showH5Fun(String url, boolean hasStrToJson) {
        showPortH5Fun(url, hasStrToJson);
    }

    public void showPortH5Fun(String url, boolean hasStrToJson) {
        PortH5FunDialogFragment fragment = PortH5FunDialogFragment.getInstance(mActivity.getSupportFragmentManager());
        if (hasStrToJson) {
            fragment.setPreUrl(url);
        } else {
            fragment.setUrl(url);
        }
        fragment.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Creates the registry, takes the bridge from the subclass and fills the registry, then
     * publishes the finished registry to the live and exclude services so they share the same
     * manager instances.
     */
    public void createLiveApiOption() {
        mLiveOption = new LiveRoomComponent(this, mActivity);
        mLiveBridgeApiImpl = createBridgeApiImpl();
        // The bridge is registered before initLiveOption runs because the music manager, share
        // manager and react service all receive it there. openNewIxteRenPanel later reads it
        // back from the option by LiveBridgeApi.class.
        mLiveOption.putApi(LiveBridgeApi.class, mLiveBridgeApiImpl);
        mLiveOption = initLiveOption(mLiveBridgeApiImpl);
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.setLiveApiOption(mLiveOption);
        }
        IExcludeService service1 = ServiceManager.getInstance().getService(IExcludeService.class);
        if (service1 != null) {
            service1.setLiveOption(mLiveOption);
        }
    }

    /**
     * Returns the registry built in createLiveApiOption; if it is null here, it runs
     * initLiveOption again with the current bridge.
     */
    @Override
    public LiveRoomComponent getLiveOption() {
        if (mLiveOption == null) {
            mLiveOption = initLiveOption(mLiveBridgeApiImpl);
        }
        return mLiveOption;
    }

    public abstract Bridge createBridgeApiImpl();

    public abstract void showShare();

    /**
     * Shows the share panel used at live start through the registered share manager; nothing
     * happens when no share manager is registered.
     */
    public void showStartLiveShare() {
        if (getLiveOption() != null) {
            IShareInterface shareInterface = getLiveOption().getApi(IShareInterface.class);
            if (shareInterface != null) {
                shareInterface.showLivingShare(getActivity().getSupportFragmentManager(), mContext);
            }
        }
    }

    /**
     * The whole teardown, including the call to super.onDestroy, runs only while the global
     * context and main handler exist. The pending seat-layout runnable is removed first so it
     * cannot read views after they go, and the presenter is destroyed and set to null so later
     * callbacks stop at their null checks.
     */
    @Override
    public void onDestroy() {
        if ((ArkValue.gContext != null) && (ArkValue.gMainHandler != null)) {
            ArkValue.gMainHandler.removeCallbacks(notifySeatLayoutRunnable);
            if (mPresenter != null) {
                mPresenter.onDestroy();
                mPresenter = null;
            }
            if (mMicSeatAdapter != null) {
                mMicSeatAdapter.setOnItemClick(null);
                mMicSeatAdapter = null;
            }

            if (mApplyUserList != null) {
                SafeLists.clear(mApplyUserList);
                mApplyUserList = null;
            }

            if (mSoftKeyBoardListener != null) {
                mSoftKeyBoardListener.unregister();
                mSoftKeyBoardListener = null;
            }
            if (mStopLiveAlert != null) {
                mStopLiveAlert.dismiss();
            }

            if (mMeetingFailAlert != null) {
                mMeetingFailAlert.dismiss();
            }

            if (mEndLiveAlert != null && mEndLiveAlert.isShowing()) {
                mEndLiveAlert.dismiss();
            }

            // The weak reference is cleared before any dismiss, so putAlert called afterwards sees
            // no earlier alert.
            if (mAlertWeak != null) {
                LiveAlert alert = mAlertWeak.get();
                mAlertWeak.clear();
                if (alert != null) {
                    if (alert.isShowing()) {
                        alert.dismiss();
                    }
                }
            }
            LoginOutAlertManager.INSTANCE.dismissAlert();

            // Tells the react service that the live has ended, using the activity's fragment
            // manager.
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (reactService != null) {
                reactService.onEndLive(getActivity().getSupportFragmentManager());
            }

            LoginOutAlertManager.INSTANCE.dismissAlert();
            super.onDestroy();
        }
    }

    /**
     * Running extensions are released and the H5 web view is emptied and destroyed before the base
     * view teardown.
     */
    @Override
    public void onDestroyView() {

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.releaseRunningExt();
        }

        PridaTorNoticeDialog.checkAndDismiss(getActivity().getSupportFragmentManager());


        if (mHwvAnnualActivity != null && mHwvAnnualActivity.get() != null) {
            mHwvAnnualActivity.get().removeAllViews();
            mHwvAnnualActivity.get().destroy();
        }
        super.onDestroyView();
    }

    /**
     * Sets the top margin only when the parent's layout params support margins; onResume uses it
     * to push the content below the status bar.
     */
    private void setViewTopMargin(int margin, ViewGroup parent) {
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            layoutParams.topMargin = margin;
            parent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Drops the references to views, dialogs, the registry, the bridge and the component lists.
     */
    private void uninit() {
        mPresenter = null;
        mIvRoomBackground = null;
        mRlVoiceChatContent = null;
        mRlVoiceChatLiveTop = null;
        mTvLoading = null;
        mtvApplyNumber = null;
        mTvMyMessagesUnreadNumber = null;
        mIvStop = null;
        mMusicContainer = null;
        mFlApplyMicNum = null;
        mMessageContainer = null;
        mAnchorInfoContainer = null;
        mBannerContainer = null;
        mMarqueeContainer = null;
        mNobleEffectContainer = null;
        mNewNobleEffectContainer = null;
        mRlVoiceChatPos = null;
        mRecyclerView = null;
        mMicSeatAdapter = null;
        mHwvAnnualActivity = null;
        mLiveInteractWidget = null;
        mBtnToolRank = null;
        mBtnToolMusic = null;
        mBtnToolMessage = null;
        mBtnToolMore = null;
        mRenderAnimationView = null;
        mLlVoiceChatGiftContent = null;
        mGiftTimeAnimator = null;
        mVipTimeAnimator = null;
        mMuteUserDialog = null;
        mStopLiveAlert = null;
        mMeetingFailAlert = null;
        mApplyUserList = null;
        mIvComponentPotint = null;
        mRlToolInteractive = null;
        mBtnToolIm = null;
        mIvMorePoint = null;
        mLiveOption = null;
        mRlChatBottom = null;

        mLiveBridgeApiImpl = null;

        mSoftKeyBoardListener = null;
        mComponentList = null;
        mComSubs = null;
    }

    /**
     * Actions 10 and 11 pass the first check whatever the uid, but the second check lets only the
     * current user's own actions through. Action 11 leads to setMuteVisible(true); action 10 and
     * any other own action lead to setMuteVisible(false).
     */
    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(ActionResponse response) {
        if (response == null || response.request == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
            return;
        }

        if (response.request.action != 11
                && response.request.action != 10
                && response.request.uid != LoginApi.getUid()) {
            L.info(TAG, "not this action ignore");
            return;
        }

        boolean enabled = response.request.action == 11;

        if (response.request.uid != LoginApi.getUid()) {
            return;
        }
        updateAnchorMicState(new EnabledState(!enabled));
    }

    /**
     * Also a bus slot, so EnabledState events from elsewhere land here. A null state is ignored,
     * and the mute mark is shown when state.value is false.
     */
    @IASlot(executorID = 1)
    public void updateAnchorMicState(EnabledState state) {
        if (state == null) {
            return;
        }

        final IVoiceChatAnchorInfoManager infoManager = mLiveOption.getApi(IVoiceChatAnchorInfoManager.class);
        if (infoManager != null) {
            infoManager.setMuteVisible(!state.value);
        }
    }

    /**
     * 根据麦位操作更新麦位数据
     */
    public MicSeatData handleSeatInfoUpdate(MicOperateInfo info, MicSeatData data) {
        int action = info.action;
        if (action == 1) {
            data.getMicSeat().iLocked = 1;
        } else if (action == 2 || action == 7) {
            MeetingSeat seat = new MeetingSeat();
            seat.iPos = data.getMicSeat().iPos;
            data = new MicSeatData(seat);
        } else if (action == 10) {
            data.getMicSeat().iMute = 1;
        } else if (action == 11) {
            data.getMicSeat().iMute = 0;
        }
        return data;
    }

    /**
     * Finds the row by seat position and uid and ignores -1. Only seats whose iPos lies in 0..8
     * are replaced, and the non-null payload asks the adapter for a partial rebind of that one
     * row.
     */
    public void updateMicSeatInfo(MeetingActionRsp rsp, MicOperateInfo info) {
        if (info == null) {
            return;
        }
        int position = mMicSeatAdapter.findSeatIndexByUid(info.position, info.uid);
        if (position == -1) {
            L.info(TAG, "updateMicSeatInfo position is -1");
            return;
        }
        MicSeatData data = SafeLists.get(mMicSeatAdapter.getDataList(), position, null);
        MeetingSeat micSeat = data.getMicSeat();
        if (micSeat != null && micSeat.iPos >= 0 && micSeat.iPos <= 8) {
            SafeLists.set(mMicSeatAdapter.getDataList(), position, handleSeatInfoUpdate(info, data));
            mMicSeatAdapter.notifyItemChanged(position, "");
            return;
        }
        L.info(TAG, "updateMicSeatInfo getIPos error");
    }

    /**
     * Stores the list for showApplyMicFragment and shows the count badge. For example, 5
     * applicants show "5 " followed by the label text, 99 shows "99 …", 100 or more show "99+",
     * and an empty or null list hides the badge.
     */
    public void showAndUpdateApplyMicNum(ArrayList<ApplyUser> devices) {
        mApplyUserList = devices;
        if (!FP.isCollectionEmpty(devices)) {
            mFlApplyMicNum.get().setVisibility(View.VISIBLE);
            if (devices.size() >= 100) {
                mtvApplyNumber.get().setText("99+");
            } else {
                String isSingleOrMult = devices.size() + " " + getString(R.string.hyzs_apply_mic_num);
                mtvApplyNumber.get().setText(isSingleOrMult);
            }
        } else {
            mFlApplyMicNum.get().setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the adapter exists; showApplyMicFragment later reads the mode back from
     * the adapter.
     */
    public void setMeetingStatMode(int mode) {
        if (mMicSeatAdapter != null) {
            mMicSeatAdapter.setMode(mode);
        }
    }

    /**
     * Needs a non-empty apply list and a non-zero room id. Mode 1 opens the tabbed apply dialog
     * and any other mode the plain one; both get the stored list.
     */
    public void showApplyMicFragment() {
        if (FP.isCollectionEmpty(mApplyUserList)) {
            return;
        }
        LiveConfigManager liveConfig = LiveConfigManager.getInstance();
        if (liveConfig.getRoomId() == 0) {
            L.info(TAG, "showApplyMicFragment VoiceChatLiveConfig is null or getSessionId == 0");
            return;
        }

        if (mMicSeatAdapter != null && mMicSeatAdapter.getMode() == 1) {
            VoiceChatMicApplyTabDialogFragment.getInstance(mActivity.getSupportFragmentManager())
                    .show(mActivity.getSupportFragmentManager(), mApplyUserList, liveConfig.getRoomId());
        } else {
            VoiceChatMicApplyDialogFragment.getInstance(mActivity.getSupportFragmentManager())
                    .show(mActivity.getSupportFragmentManager(), mApplyUserList, liveConfig.getRoomId());
        }

    }

    /**
     * Does nothing while the room id is still 0; otherwise it shows the more-settings dialog with
     * both extra arguments null.
     */
    @Override
    public void showVoiceChatMoreSetting() {
        LiveConfigManager liveConfig = LiveConfigManager.getInstance();
        if (liveConfig.getRoomId() == 0) {
            L.info(TAG, "showMoreSettingFragment VoiceChatLiveConfig is null or getSessionId == 0");
            return;
        }
        MoreSettingDialogFragment.getInstance(mActivity.getSupportFragmentManager(), null, null)
                .show(mActivity.getSupportFragmentManager());
    }

    /**
     * The room-introduction entry (hyAction live_liveroomintroduce) opens the room introduction.
     */
    @IASlot(executorID = 1)
    public void onRoomIntroduce(LiveRecordEvent event) {
        if (mActivity == null) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        RoomIntroductionDialogFragment.getInstance(fm).show(fm);
    }


    /**
     * Refreshes the apply badge, then the adapter mode, then the stored mode, and finally the
     * anchor info manager's mode. info must not be null.
     */
    @Override
    public void updateMeetingStat(MeetingStat info) {
        showAndUpdateApplyMicNum(info.vApplyList);
        setMeetingStatMode(info.iMode);
        mMeetingStatMode = info.iMode;
        if (mLiveOption.getApi(IVoiceChatAnchorInfoManager.class) != null) {
            mLiveOption.getApi(IVoiceChatAnchorInfoManager.class).setMeetingMode(mMeetingStatMode);
        }
    }

    /**
     * Forwards the live duration to the anchor info manager when one is registered.
     */
    @Override
    public void setLiveTime(int time) {
        final IVoiceChatAnchorInfoManager guild = mLiveOption.getApi(IVoiceChatAnchorInfoManager.class);
        if (guild != null) {
            guild.setLiveTime(time);
        }
    }

    @Override
    public void setOnlineUser(int count) {
    }

    public boolean isLiving() {
        return mPresenter != null && mPresenter.isLiving();
    }

    public boolean isViewVisible() {
        return isVisible();
    }

    /**
     * Each branch reports a bottom-button click; the message and IM buttons both report "chat".
     * The music and stop buttons ignore clicks that come within 800ms of the last, and the stop
     * button ends the live through onBackPressed and the presenter. The play-center branch reports
     * its red dot and releases the IInteract manager when one is registered.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tool_rank) {
            if (mLiveOption.getApi(IGiftList.class) != null) {
                mLiveOption.getApi(IGiftList.class).showContributionFragment();
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("revenue", "voice");
        } else if (id == R.id.btn_tool_music) {
            if (ClickThrottle.isFastClick(800L)) return;
            if (mLiveOption.getApi(IMusic.class) != null) {
                mLiveOption.getApi(IMusic.class).stop();
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("sound", "voice");
        } else if (id == R.id.btn_tool_message) {   //  当前房间消息列表
            if (mLiveOption.getApi(IIMLiving.class) != null) {
                mLiveOption.getApi(IIMLiving.class).onBtnToolMessageClick();
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("chat", "voice");
        } else if (id == R.id.btn_tool_share) {
            IShareInterface shareInterface = mLiveOption.getApi(IShareInterface.class);
            if (shareInterface != null) {
                shareInterface.showShare(getActivity().getSupportFragmentManager(), mActivity);
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("share", "voice");
        } else if (id == R.id.btn_tool_more) {
            showVoiceChatMoreSetting();
            // Opening more settings hides the red dot shown by OnMoreTipsVisible, so a later tips
            // event can move the tip and show the dot again.
            if (mRdlMoreSettingTips.get().getVisibility() == View.VISIBLE) {
                mRdlMoreSettingTips.get().setVisibility(View.GONE);
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("more", "voice");

        } else if (id == R.id.fl_apply_mic_num) {
            showApplyMicFragment();
        } else if (id == R.id.iv_stop) {
            if (ClickThrottle.isFastClick(800L)) return;
            onBackPressed();
        } else if (id == R.id.btn_tool_im) {  //语聊大厅消息列表
            ICommonService commonService = ServiceManager.getInstance().getService(ICommonService.class);
            FragmentManager manager = mActivity.getSupportFragmentManager();
            if (manager != null && commonService != null) {
                commonService.showLiveInput(manager);
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("chat", "voice");
        } else if (id == R.id.banner_tool_play_center) {//栏目推荐
            mRdvToolPlayCenter.get().reportShow();
            IInteract liveProductService = mLiveOption.getApi(IInteract.class);
            if (liveProductService != null) {
                liveProductService.release();
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("play-panel", "voice");
         }
    }

    @Override
    public void showMoreBtnTips(String content, int delay) {
    }


    /**
     * Passes the restart choice to the presenter as its mic-remix flag.
     */
    @Override
    public void onRestartConfirm(boolean isCancel) {
        if (mPresenter != null) {
            mPresenter.setMicRemix(isCancel);
        }
    }

    /**
     * Dismisses a pending end-live confirmation before posting EndLiving, so no dialog remains
     * tied to the closing room.
     */
    @Override
    public void liveEnd(long oldChannelId, long newChannelId, long liveId, String sContent, int type,int data) {
        if (mEndLiveAlert != null && mEndLiveAlert.isShowing()) {
            mEndLiveAlert.dismiss();
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void setRoomBackground(String url) {
        ImageLoader.loadImage(mIvRoomBackground.get(), url, R.drawable.hyzs_voice_chat_activity_bg);
    }

    /**
     * Result 4 shows nothing, 1 shows the accepted text, 2 or 3 the rejected text, and any other
     * value a generic retry message. putAlert then dismisses whichever alert it tracked before.
     */
    @Override
    public void showTransferRoomResult(String secondaryId, int result) {
        if (result == 4) {
            return;
        }
        String content = ArkValue.gContext.getString(R.string.hyzs_unknow_error_please_try);
        if (result == 1) {
            content = ArkValue.gContext.getString(R.string.hyzs_transfer_room_result_accetp, secondaryId);
        } else if (result == 3 || result == 2) {
            content = ArkValue.gContext.getString(R.string.hyzs_transfer_room_result_reject, secondaryId);
        }
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .setTitle(R.string.hyzs_tips)
                .setMessage(content)
                .setPositiveButton(R.string.hyzs_confirm)
                .setLifecycleOwner(this)
                .show();
        putAlert(alert);

    }

    @Override
    public void showProgress(final String msg, final boolean cancelable, final boolean hide) {
        // Posted to the UI thread because the presenter may call from another thread; with hide
        // true the text is still set but the view is gone.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(hide ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        mTvLoading.get().setVisibility(View.GONE);
    }

    /**
     * When cancelable, a cancel button is added and confirm calls setLiveState(0); when not
     * cancelable, confirm calls setMicRemix(false). Other buttons do nothing.
     */
    @Override
    public void showEndLiveConfirm(String tip, boolean cancelable) {
        L.info(TAG, "showEndLiveConfirm:" + tip + ",cancelable:" + cancelable);
        final boolean isCancelable = cancelable;
        mEndLiveAlert = new LiveAlert.Builder(mContext)
                .setTitle(R.string.hyzs_tips)
                .setMessage(tip)
                .setCancelable(isCancelable)
                .setPositiveButton(R.string.hyzs_confirm)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                if (isCancelable) {
                                    mPresenter.setLiveState(0);
                                } else {
                                    mPresenter.setMicRemix(false);
                                }
                            }
                        }
                    }
                }).create();
        if (isCancelable) {
            mEndLiveAlert.setNegativeButton(getString(R.string.hyzs_cancel));
        }
        mEndLiveAlert.show();
    }

    /**
     * Both confirmations reuse the base class's stop alert; the kick prompt always passes false as
     * its last argument.
     */
    @Override
    public void showKickOtherConfirm(String tip) {
        showStopAlert(R.string.hyzs_living_start_return, R.string.hyzs_confirm, tip, false);
    }

    @Override
    public void showRestartLiveConfirm(String tip, boolean canContinueLive) {
        showStopAlert(tip, canContinueLive);
    }

    /**
     * Shows the rules dialog on the UI thread; dismissing it posts RulesDialogDismissedEvent,
     * which makes onRulesDialogFragmentDismissed start the live notice.
     */
    @Override
    public void showUserGuide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager == null) return;
                RulesDialogFragment
                        .getInstance(fragmentManager)
                        .show(getActivity().getSupportFragmentManager(), RulesDialogFragment.TAG);
            }
        });
    }

    /**
     * Plays the bundled countdown WebP at 225dp square over the main layout and removes its views
     * on the main thread when playback ends. The delay popups are requested at once and do not
     * wait for the animation.
     */
    @Override
    public void startTimeoutAnimation() {
        WebpPlayer webpPlayer = new WebpPlayer();
        webpPlayer.setAnimView(new WebpAnimSurfaceView(mContext)).play(mContext, mMainLayout.get(), DensityUtil.dip2px(mContext, 225.0F), DensityUtil.dip2px(mContext, 225.0F),
                1073741824, "file:///android_asset/countdown321.webp", new WebpPlayer.OnCallback() {
                    @Override
                    public void onPlayFinished(final ViewGroup parent, final View anim, final View layout) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parent != null) {
                                    parent.removeView(anim);
                                    parent.removeView(layout);
                                }
                            }
                        });

                    }
                });

        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.showLiveDelayPopups(mActivity, 4);
        }
    }

    /**
     * Called when the live config becomes valid; it puts the music manager into the paused state.
     */
    @Override
    public void onLiveConfigValid() {
        if (mLiveOption.getApi(IMusic.class) != null) {
            mLiveOption.getApi(IMusic.class).setPaused(true);
        }
    }

    public void handleStopLive() {
    }

    /**
     * Start-live success is passed on to the anchor info manager through its base interface.
     */
    @Override
    public void handlerStartLiveSuccess() {
        final IBaseAnchorInfoManager guild = mLiveOption.getApi(IVoiceChatAnchorInfoManager.class);
        if (guild != null) {
            guild.onStartLiveSuccess();
        }
    }

    /**
     * Starts the presenter's live notice once the rules dialog is gone; a null event is ignored.
     */
    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(RulesDialogDismissedEvent event) {
        if (event == null) return;
        if (mPresenter != null) {
            mPresenter.startLiveNotice();
        }

    }


    /**
     * Opens the voice chat share dialog from a share tip in the chat area and reports the click.
     */
    @IASlot(executorID = 1)
    public void onClickShareMsg(GiftBean giftBean) {
        ServiceManager.getInstance().getService(IShareService.class).showVoiceChatShareDialog(mActivity.getSupportFragmentManager(), false);
        ReportUtils2.reportEventWithValue("usr/click/share-tips/chatarea",
                "\u7528\u6237/\u70b9\u51fb/\u5206\u4eab\u63d0\u793a/\u516c\u5c4f\u533a");
    }

    /**
     * True only when the registry exists and has a manager for the given class.
     */
    public boolean isApiOptionAvailable(Class aClass) {
        return mLiveOption != null && mLiveOption.getApi(aClass) != null;
    }


    /**
     * Opens the user management dialog with the id, nickname, content and icon carried by the
     * holder.
     */
    @IASlot(executorID = 1)
    public void onShowRnPage(UserInfoHolder uih) {
        UserManageDialog.showManageDialog(getActivity(), uih.userId, uih.nickName, uih.content, uih.iconUrl);
    }

    /**
     * A request for native component offsets is answered at once with the current seat layout.
     */
    @IASlot(executorID = 1)
    public void onGetNativeCompOffset(TalnoToLayoutInfo data) {
        notifySeatLayoutInfo();
    }

    @Override
    public void onSeatChange() {
        notifySeatLayoutInfo();
    }

    /**
     * The pending refresh is removed and posted again, so several PK starts or stops within 3
     * seconds give a single layout push 3 seconds after the last one; the seat grid has time to
     * settle first.
     */
    @Override
    public void onPkStart() {
        ArkValue.gMainHandler.removeCallbacks(notifySeatLayoutRunnable);
        ArkValue.gMainHandler.postDelayed(notifySeatLayoutRunnable, 3000);
    }

    @Override
    public void onPkStop() {
        ArkValue.gMainHandler.removeCallbacks(notifySeatLayoutRunnable);
        ArkValue.gMainHandler.postDelayed(notifySeatLayoutRunnable, 3000);
    }

    /**
     * Needs a response with helper info and a non-empty URL; the web view is then made
     * transparent, visible and marked as an activity before the URL loads.
     */
    @IASlot(executorID = 1)
    public void onGetH5ActivityInfo(H5ActivityCallback.GetH5ActivityInfo eventInfo) {
        if (eventInfo == null || eventInfo.resp == null || eventInfo.resp.tHelperInfo == null || TextUtils.isEmpty(eventInfo.resp.tHelperInfo.sUrl)) {
            L.error(TAG, "getH5ActivityInfo == null || getH5ActivityInfo.resp == null");
            return;
        }
        if (mHwvAnnualActivity != null && mHwvAnnualActivity.get() != null) {
            mHwvAnnualActivity.get().setBackgroundColor(0);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().setIsActivity(true);
            mHwvAnnualActivity.get().loadUrl(eventInfo.resp.tHelperInfo.sUrl);
        }
    }

    /**
     * While the alert field is set, further failures show nothing. Retry calls
     * onRestartMeetingConfirm(true) and quit calls it with false; cancel or any button clears the
     * field, so the next failure can show a fresh alert.
     */
    @Override
    public void showMeetingBeginFail() {

        if (mMeetingFailAlert == null) {
            mMeetingFailAlert = new LiveAlert.Builder(mContext)
                    .setTitle(R.string.hyzs_living_start_alert_title)
                    .setMessage(getString(R.string.hyzs_voice_chat_meeting_fail))
                    .setNegativeButton(getString(R.string.hyzs_voice_chat_quit))
                    .setPositiveButton(getString(R.string.hyzs_voice_chat_retry))
                    .setCancelable(false)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mMeetingFailAlert = null;
                        }
                    })
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mPresenter != null) {
                                    mPresenter.onRestartMeetingConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mPresenter != null) {
                                    mPresenter.onRestartMeetingConfirm(false);
                                }
                            }
                            mMeetingFailAlert = null;
                        }
                    })
                    .show();
        }
    }


    /**
     * Shown once at a time like the meeting failure alert. Its button turns off mic remix and
     * opens the login flow, and then the field is cleared so a later failure can show again.
     */
    @Override
    public void showLoginInfoFail(String content) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .setTitle(R.string.hyzs_living_start_alert_title)
                    .setMessage(content)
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
                        public void onClick(DialogInterface dialog, int which) {
                            if (mPresenter != null) {
                                L.info(TAG, "showLoginInfoFail->onRestartConfirm->false");
                                mPresenter.setMicRemix(false);
                            }

                            ILoginNavigationService loginService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                            if (loginService != null) {
                                loginService.login(getActivity(), false);
                            }
                            mStopLiveAlert = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * Only one alert is tracked: the previous one is dismissed if it is still showing, and the new
     * one replaces it weakly.
     */
    public void putAlert(LiveAlert alert) {
        LiveAlert lastAlert;
        if (mAlertWeak != null && (lastAlert = mAlertWeak.get()) != null) {
            if (lastAlert.isShowing()) {
                lastAlert.dismiss();
            }
        }

        mAlertWeak = new WeakReference<>(alert);
    }

    /**
     * Shared runnable so onPkStart, onPkStop and onDestroy can remove exactly the same pending
     * post.
     */
    private Runnable notifySeatLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifySeatLayoutInfo();
        }
    };

    /**
     * Runs only when the react service wants native offsets. A hidden grid sends an empty list
     * under "sytaToAvatar". Otherwise each attached child's avatar gives its window position and
     * its layout-param width and height, not measured sizes; uid, nick and avatar URL come from
     * the adapter item with the same index, so child 2 takes data item 2. Children without an
     * avatar or without FrameLayout params are skipped.
     */
    public void notifySeatLayoutInfo() {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.isMonitorNativeCompOffsetChange()) {
            ArrayList<TalnoToLayoutInfo> list = new ArrayList<>();
            if (mRecyclerView.get().getVisibility() == View.GONE) {
                reactService.addTalnoToLayoutInfoList("sytaToAvatar", list);
            } else {
                int count = mRecyclerView.get().getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = mRecyclerView.get().getChildAt(i);
                    if (view != null) {
                        View avatarView = view.findViewById(R.id.user_avatar);
                        if (avatarView != null && avatarView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
                            int[] location = new int[2];
                            avatarView.getLocationInWindow(location);
                            TalnoToLayoutInfo info = new TalnoToLayoutInfo();
                            info.left = SafeArrays.getInt(location, 0, 0);
                            info.top = SafeArrays.getInt(location, 1, 0);
                            info.width = params.width;
                            info.height = params.height;
                            MicSeatData datum = SafeLists.get(mMicSeatAdapter.getDataList(), i, null);
                            if (datum != null) {
                                HashMap<String, String> props = new HashMap<>();
                                SafeMaps.put(props, "uid", String.valueOf(datum.getMicSeat().lUid));
                                SafeMaps.put(props, "nick", String.valueOf(datum.getMicSeat().sNick));
                                SafeMaps.put(props, "avatarUrl", String.valueOf(datum.getMicSeat().sAvatarUrl));
                                info.props = props;
                            }

                            SafeLists.add(list, info);
                        }
                    }
                }

                reactService.addTalnoToLayoutInfoList("sytaToAvatar", list);
            }
        }
    }

    /**
     * Once live has started, the react service fetches and starts its extension list with no
     * filter.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(StartLiveSuccessEvent eventInfo) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.requestAndStartExtList(null);
        }
    }

    @Override
    public void onTipsShow(String tip) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onNetWorkLoss(int netLossTime) {
    }

    /**
     * Seat lists that arrive before the adapter exists, or after destroy, are dropped.
     */
    @Override
    public void updateMicSeatList(ArrayList<MicSeatData> list) {
        if (mMicSeatAdapter != null) {
            mMicSeatAdapter.setSeatList(list);
        }
    }

    /**
     * Ignores clicks on empty data or when the live config has no delegate; otherwise the user
     * dialog gets the room id, the seat and the stored meeting mode.
     */
    @Override
    public void onItemClick(MicSeatData data, int position) {
        if (data == null || data.getMicSeat() == null) {
            L.error(TAG, "mic seat onclick data is null");
            return;
        }

        LiveConfigManager liveConfig = LiveConfigManager.getInstance();
        if (!liveConfig.hasDelegate()) {
            L.error(TAG, "mic seat onclick VoiceChatLiveConfig is null");
            return;
        }

        VoiceChatClickUserDialogFragment.getInstance(mActivity.getSupportFragmentManager())
            .show(mActivity.getSupportFragmentManager(), liveConfig.getRoomId(), data.getMicSeat(), mMeetingStatMode);


    }

    /**
     * Passes the IM unread state on to the presenter.
     */
    @Override
    public void updateUnreadMsg(boolean hasUnreadMsg) {
        if (mPresenter != null) {
            mPresenter.updateUnreadMsg(hasUnreadMsg);
        }
    }

    /**
     * Shows or hides the more-settings dot that was handed to the IM option in initLiveOption.
     */
    @Override
    public void updateMoreRedPoint(boolean isShow) {
        mIvMorePoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the registered IM manager to recount unread messages; nothing happens without one.
     */
    @Override
    public void updateUnreadNumber() {
        if (isApiOptionAvailable(IIMLiving.class)) {
            mLiveOption.getApi(IIMLiving.class).updateUnreadNumber();
        }
    }

    /**
     * Asks the presenter to stop living and always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (mPresenter != null) {
            mPresenter.stopLiving();
        }
        return false;
    }

    @Override
    public void afterConfirmEndLive(int result) {
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Shows the uid-invalid alert through the shared login-out alert manager.
     */
    @Override
    public void onUidInvalid() {
        LoginOutAlertManager.INSTANCE.showUidInvalidAlert(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSignalRegisterLifeCycle = 1;
    }

    /**
     * Keeps the screen on while the room is in the foreground and recomputes the status bar margin
     * on each resume; emoticon downloads resume first.
     */
    @Override
    public void onResume() {
        EmoticonDownloaderManager.getInstance().onResume();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        setViewTopMargin(statusBarHeight, mRlVoiceChatContent.get());
    }

    @Override
    public void onPause() {
        super.onPause();
        EmoticonDownloaderManager.getInstance().onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * After the presenter stops, an Action2 event is posted to the bus.
     */
    @Override
    public void onStop() {
        super.onStop();
        L.info(TAG, "lifecycle | Fragment %s", "onStop");
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        ArkUtils.send(new Action2());
    }

    /**
     * The integral view goes in as a message board header with 2 as the second argument; removal
     * uses the same view instance.
     */
    @Override
    public void addMsgBoardIntegralView(View view) {
        IBaseMsgBoard msgApi = mLiveOption.getApi(ICameraLiveMsgBoard.class);
        if (msgApi != null) {
            msgApi.addHeaderView(view, 2);
        }
    }

    @Override
    public void removeMsgBoardIntegralView(View view) {
        IBaseMsgBoard msgApi = mLiveOption.getApi(ICameraLiveMsgBoard.class);
        if (msgApi != null) {
            msgApi.removeHeaderView(view);
        }
    }


    /**
     * The registered bridge is cast to ExtViewRender, so a bridge from createBridgeApiImpl must
     * implement it; the new IxteRen extension is opened by its configured uuid.
     */
    @Override
    public void openNewIxteRenPanel() {
        final LiveBridgeApi bridgeApi = mLiveOption.getApi(LiveBridgeApi.class);
        if (bridgeApi != null) {
            ((ExtViewRender) bridgeApi)
                    .openExt(IxteRenSettings.newIxteRenExtUuid.get(), getActivity().getSupportFragmentManager());
        }
    }

    /**
     * With an integral manager present, the entrance shows only when the react service exists,
     * mini apps can be used and the integral manager has no entrance of its own.
     */
    @Override
    public boolean canShowIxteRenEntrance() {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        IIntegral integralApi = mLiveOption.getApi(IIntegral.class);
        if(integralApi == null){
            return true;
        }

        return reactService != null
                && reactService.canUseMiniApp()
                && !integralApi.hasIntegralEntrance();
    }

    /**
     * Each pushed popup item is wrapped and queued in the popup manager under 2, in the order it
     * arrived.
     */
    @Override
    public void dealPopupData(ZhixuPopupNotify popupNotify) {
        for (PresenterPopData data : popupNotify.vData) {
            PopupData popupData = new PopupData(data);
            PopupManager.getInstance().enqueue(2, popupData);
        }
    }

    /**
     * When the IxteRen service exists, the first message from a user is turned into its special
     * text for that uid and posted as a TextHolder.
     */
    @Override
    public void onFirstMessage(int uid) {
        IIxteRenService ixteRenService = ServiceManager.getInstance().getService(IIxteRenService.class);
        if (ixteRenService != null) {
            String grabSofaMsg = ixteRenService.getSpecialMsg(mContext, uid);
            ArkUtils.send(new TextHolder(grabSofaMsg));
        }
    }


}
