/*
 * Provides the voice-chat-only living screen. It wires the room's managers into the shared
 * LiveRoomComponent and resizes a SurfaceView, and the views under it, when a PK or virtual PK
 * starts or stops. It also finishes the live session. initLiveOption stores the interact, PK,
 * virtual PK, task, react and headline managers in mLiveOption, and other methods later fetch them
 * with getApi, so those lookups see null whenever setup skipped an API. PK events arrive as IASlot
 * signals and toggle the surface through showSurfaceView and hideSurfaceView, which also move the
 * gift views. Surface callbacks and media work go through mPresenter, which may be null.
 */
package com.dallevex.voicechat.living;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.voicechat.IVoiceChatLiveView;
import com.duowan.live.voicechat.bean.MicSeatData;
import com.duowan.live.voicechat.living.BaseVoiceChatLivingFragment;
import com.duowan.live.voicechat.setting.MoreSettingDialogFragment;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.headline.HeadLineManager;
import com.dallevex.headline.IHeadLineManager;
import com.dallevex.headline.api.IHeadLineCallback;
import com.dallevex.headline.ui.HeadLineWinContainer;
import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.SecondaryInteractManager;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.InteractTipData;
import com.dallevex.live.interact.InteractViewBuilder;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.room.api.LiveApiOptionHelper;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.ui.interact.InteractChannelContainer;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.pk.api.IVoiceChatPK;
import com.dallevex.pk.api.IVoiceChatVirtualPK;
import com.duowan.liveroom.live.living.react.IReactManager;
import com.dallevex.voicechat.micaction.InteractClickUserDialogFragment;
import com.dallevex.voicechat.pk.virtual.event.VirtualPkEvent;
import com.hy.component.im.api.IIMLiving;

import app.ixteren.IxteRenActions;
import app.ixteren.IxteRenManager2;
import app.ixteren.TaskCallback;
import avatar.AvatarConfig;
import velnofen.EncodeConfigFactory;
import velnofen.VoiceChatMediaManager;
import app.config4.ConfigProperties;
import app.core.LiveConfigManager;
import imageloader.ImageLoader;
import app.link.LinkSwitch;
import app.livegame.LiveBridgeImpl;
import reactmanager.ReactManagerImpl;
import app.base.LiveRoomComponent;
import math.MathUtils2;
import media.MediaManagerBase;
import pkevent.PkUpdateEvent;
import appversion.AppVersionUtil;
import app.evdelia.VirtualPkController;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 只有语音聊天直播的页面
 */
public class VoiceChatLivingFragment extends BaseVoiceChatLivingFragment<LiveBridgeImpl> implements IVoiceChatLiveView,
        View.OnClickListener, BaseRecyclerAdapter.OnItemClick<MicSeatData>, IInteract.Callback, IIMLiving.Callback,
        IShareInterface.Callback, android.view.SurfaceHolder.Callback, TopSnackBar.SnackBarListener
        , TaskCallback {
    protected ArkView<LinearLayout> mLlFloatingButton;
    protected ArkView<InteractChannelContainer> mLiveInteractWidget;
    protected ArkView<RelativeLayout> mRlPkInfoParent;//PKinfo的父容器
    protected ArkView<RelativeLayout> mRlPkTopParent;
    /**
     * Its visibility doubles as the PK state: the PK handlers test it to decide whether to show or
     * hide, and its holder sends surface callbacks to this fragment.
     */
    protected ArkView<SurfaceView> mSurfaceView;
    /**
     * Typed as a plain View; PkComponentInstaller checks at runtime that it is a
     * VoiceChatPkInfoContainer before using it.
     */
    private ArkView<View> mPkInfoContainer;

    private ArkView<FrameAnimationImageView> mPkAnimImg;

    /**
     * Shared by the message container and HeadLineManager, which both receive this same view
     * during initLiveOption.
     */
    private ArkView<HeadLineWinContainer> mHeadLineWinContainer;

    @Override
    public LiveBridgeImpl createBridgeApiImpl() {
        // The bridge built here is the type initLiveOption receives, where it serves as the
        // INewPkListener and as a SecondaryInteractManager argument.
        return new LiveBridgeImpl(mLiveOption, mActivity);
    }

    @Override
    public LiveRoomComponent initLiveOption(LiveBridgeImpl bridgeApiImpl) {
        super.initLiveOption(bridgeApiImpl);
        // The builder gathers the web view, channel container, floating button layout, red dot and
        // banner, and is consumed only by SecondaryInteractManager below.
        InteractViewBuilder builder = new InteractViewBuilder();
        builder.setWeb(mHwvAnnualActivity.get()).setChannelContainer(mLiveInteractWidget.get())
                .setContext(getActivity())
                .setLayout(mLlFloatingButton.get())
                .setRedDot(mRdvToolPlayCenter.get())
                .setBanner(mBannerToolPlayCenter.get());

        PkComponentInstaller installer = new PkComponentInstaller();
        mMessageContainer.get().setHeadWinView(mHeadLineWinContainer.get());

        // This fragment acts as the PK status listener. If the PK views have unexpected types,
        // IVoiceChatPK is left unset, and initMicSeatList copes by checking for null.
        installer.installVoiceChatPkManager(mLiveOption, mActivity,
                mPkAnimImg.get(), mPkInfoContainer.get(), mRecyclerView.get(), this);

        mLiveOption.putApi(IVoiceChatVirtualPK.class, new VirtualPkController(this));


        mLiveOption.putApi(IInteract.class, new SecondaryInteractManager(this, builder, mActivity, bridgeApiImpl));

        // bridgeApiImpl is also the INewPkListener; without an INewPkService no INewPkManager is
        // stored.
        installer.installNewPkManager(mLiveOption, mActivity, bridgeApiImpl);

        // Passing this hands IxteRenManager2 the fragment, which implements TaskCallback through
        // onCreateTask and onFinishTask.
        mLiveOption.putApi(IxteRenActions.class, new IxteRenManager2(mActivity, this));

        mLiveOption.putApi(IReactManager.class, new ReactManagerImpl(mLiveOption));

        HeadLineManager headLineManager = new HeadLineManager(mActivity, true);
        headLineManager.setCallback(new IHeadLineCallback() {
            @Override
            public void onHeadLineChange(View headLineView, boolean show) {
                // Both branches are skipped once the message container view is gone. Showing
                // inserts the headline as the first header (index 0) and hiding removes it.
                if (mMessageContainer.get() != null) {
                    if (show) {
                        mMessageContainer.get().addHeaderView(headLineView, 0);
                    } else {
                        mMessageContainer.get().removeHeaderView(headLineView);
                    }
                }
            }

            @Override
            public void onHeadLineWinShow() {
                // The board header is refreshed only if an ICameraLiveMsgBoard has been registered
                // in mLiveOption; otherwise the win event is ignored.
                ICameraLiveMsgBoard msgBoard = mLiveOption.getApi(ICameraLiveMsgBoard.class);
                if (msgBoard != null) {
                    msgBoard.updateHeaderView();
                }
            }
        });
        // The callback is set before attachView, so it is in place for the first headline change.
        headLineManager.attachView(mHeadLineWinContainer.get());
        mLiveOption.putApi(IHeadLineManager.class, headLineManager);

        return mLiveOption;
    }

    @Override
    public void initView() {
        super.initView();
        // Registering here routes surfaceCreated, surfaceChanged and surfaceDestroyed to this
        // fragment, which forwards them to mPresenter.
        mSurfaceView.get().getHolder().addCallback(this);
        // The PK animation plays at 10 frames per second with a loop time of 1.
        mPkAnimImg.get().setFps(10);
        mPkAnimImg.get().setLoopTime(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_voice_chat_living;
    }

    @Override
    public void handleStopLive() {
        super.handleStopLive();
        // IRenbeRiaService is optional. Stopping destroys it, and a successful start creates it
        // with the media client's audio and video handlers, so these two calls form a pair.
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (service != null) {
            service.onDestroy();
        }
    }

    @Override
    public void handlerStartLiveSuccess() {
        super.handlerStartLiveSuccess();
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (service != null) {
            service.onCreate(mPresenter.getMediaManager().getMediaClient().getAudioHandler(),
                    mPresenter.getMediaManager().getMediaClient().getVideoHandler());
        }
    }

    @Override
    public MediaManagerBase createMediaManager() {
        return new VoiceChatMediaManager(mActivity);
    }

    @Override
    public void getComponentDistribute(long uid, boolean isStart, boolean isRefresh) {
        // Forwarded only when an IInteract was registered; otherwise the request is dropped
        // without notice.
        if (isApiOptionAvailable(IInteract.class)) {
            mLiveOption.getApi(IInteract.class).getComponentDistribute(uid, isStart, isRefresh);
        }
    }


    @Override
    public void updateComponentPoint(final boolean showPoint) {
        if (mIvComponentPotint != null) {
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout while hidden.
            mIvComponentPotint.setVisibility(showPoint ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateToolBtnEnable(final ArrayList<BaseComponentInfo> componentInfos) {
    }

    @Override
    public void updateRlToolInteractive(final ArrayList<BaseComponentInfo> componentInfos) {
        // Example: a non-empty list shows the tool row unless mainModuleName is "VoiceChatSdk",
        // which hides it regardless; a null or empty list also hides it.
        boolean isComponentEnable = !(componentInfos == null || componentInfos.isEmpty() || "VoiceChatSdk".equals(LiveProperties.mainModuleName.get()));
        mRlToolInteractive.setVisibility(isComponentEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateTask(int i) {
        // Task tips appear only when IInteract exists. The tip action looks up IxteRenActions
        // again when clicked, so it uses whichever manager is registered at that moment.
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return;
        }
        IInteract interact = mLiveOption.getApi(IInteract.class);
        final int tipType = i;
        InteractTipData data = new InteractTipData(tipType, ArkValue.gContext.getString(R.string.hyzs_anchor_task_notice),
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_check), () -> {
            IxteRenActions manager = mLiveOption.getApi(IxteRenActions.class);
            if (manager == null) {
                return;
            }
            manager.openTaskDialog();
        });
        // Three colour stops each for background and gradient; onFinishTask uses the same colours
        // and differs only in the two strings.
        data.setBackgroundColors(new int[]{
                Color.argb(255, 0xff, 0x7f, 0x34),
                Color.argb(255, 0xff, 0xbe, 0x15),
                Color.argb(255, 0xff, 0xbe, 0x15)
        });
        data.setGradientColors(new int[]{
                Color.argb(255, 0xff, 0xff, 0xff),
                Color.argb(255, 0xff, 0xff, 0xff),
                Color.argb(255, 0xff, 0xff, 0xff)});
        data.setStrokeColor(Color.argb(255, 0xff, 0xff, 0xff));
        data.setTextColor(Color.argb(255, 0xff, 0x99, 0));
        interact.setCallback(data);
    }

    @Override
    public void onFinishTask(int i) {
        // Same gate as onCreateTask: with no IInteract, the finished-task tip is never shown.
        if (!LiveApiOptionHelper.isApiOptionAvailable(mLiveOption, IInteract.class)) {
            return;
        }
        IInteract interact = mLiveOption.getApi(IInteract.class);
        final int completeTaskType = i;
        InteractTipData data = new InteractTipData(completeTaskType, ArkValue.gContext.getString(R.string.hyzs_anchor_task_get_award),
                ArkValue.gContext.getString(R.string.hyzs_anchor_task_get), () -> {
            IxteRenActions manager = mLiveOption.getApi(IxteRenActions.class);
            if (manager == null) {
                return;
            }
            manager.openTaskDialog();
        });
        data.setBackgroundColors(new int[]{
                Color.argb(255, 0xff, 0x7f, 0x34),
                Color.argb(255, 0xff, 0xbe, 0x15),
                Color.argb(255, 0xff, 0xbe, 0x15)
        });
        data.setGradientColors(new int[]{
                Color.argb(255, 0xff, 0xff, 0xff),
                Color.argb(255, 0xff, 0xff, 0xff),
                Color.argb(255, 0xff, 0xff, 0xff)});
        data.setStrokeColor(Color.argb(255, 0xff, 0xff, 0xff));
        data.setTextColor(Color.argb(255, 0xff, 0x99, 0));
        interact.setCallback(data);
    }

    @IASlot(executorID = 1)
    public void onIxleVikUpdate(PkUpdateEvent pkUpdateEvent) {
        if (pkUpdateEvent == null) {
            L.error("VoiceChatLivingFragment", "onIxleVikUpdate, event is null.");
            return;
        }
        L.info("VoiceChatLivingFragment", "onIxleVikUpdate, isPk=%b", pkUpdateEvent.isPk);
        View surfaceView = mSurfaceView.get();
        // Repeated events with the same isPk match neither branch, so the surface is shown or
        // hidden once per change of state.
        if (pkUpdateEvent.isPk && surfaceView.getVisibility() != View.VISIBLE) {
            // PK uses a 4:3 surface. As atLeast(w, 1f) yields w, a 1080 px wide screen gives 3
            // / 4 * 1080 = 810 px of height.
            showSurfaceView(surfaceView, 4.0F, 3.0F);
        } else if (!pkUpdateEvent.isPk && surfaceView.getVisibility() == View.VISIBLE) {
            hideSurfaceView(surfaceView);
        }
    }

    /**
     * 显示surfaceView
     */
    public void showSurfaceView(View surfaceView, float w, float h) {
        // The cast requires the surface's parent to give it MarginLayoutParams; other params would
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();

        int statusHeight = DisplayUtil.getStatusBarHeight();
        lp.width = DisplayUtil.getScreenWidth(getActivity());

        // For the virtual PK call (w 1280, h 1024) on a 1080 px screen, height is 1024 / 1280 *
        // 1080 = 864 px; the int cast drops any fraction.
        lp.height = (int) ((h / MathUtils2.atLeast(w, 1f)) * lp.width);
        // This top margin is reused below as dTop, the base offset for both gift views.
        lp.topMargin = mRlVoiceChatLiveTop.get().getBottom() + statusHeight;
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.requestLayout();

        // Example: an 810 px surface with a 60 px status bar moves the position row down to a
        // margin of 870 px.
        int pos = statusHeight + lp.height;
        ViewGroup.MarginLayoutParams posLp = (ViewGroup.MarginLayoutParams) mRlVoiceChatPos.get().getLayoutParams();
        posLp.topMargin = pos;
        mRlVoiceChatPos.get().requestLayout();
        int messageBottom = lp.topMargin;
        // posLp.height becomes pos, so the effect view lands 24 dp plus the row height plus the
        // surface's top margin from the parent top.
        adjustGitShowPosition(true, posLp.height, messageBottom);
    }


    /**
     * PK礼物动画显示位置
     *
     * @param pos  位置
     * @param dTop 动画位置
     */
    public void adjustGitShowPosition(boolean pk, int pos, int dTop) {
        // PK mode pins both gift views to the parent top with computed margins, and non-PK mode
        // restores their relative rules. Each branch removes the other's rule first because
        // RelativeLayout keeps a rule until it is removed.
        if (pk) {
            // 特效位置
            View giftShowView = mHwvAnnualActivity.get();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftShowView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Example: at density 3, 24 dp is 72 px, so a 100 px row and a 200 px dTop give a 372
            // px margin.
            layoutParams.topMargin = DensityUtil.dpToPx(giftShowView.getContext(), 24.0F) + pos + dTop;
            giftShowView.requestLayout();
            // Gift...
            View giftContentView = mLlVoiceChatGiftContent.get();

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) giftContentView.getLayoutParams();
            layoutParams2.removeRule(RelativeLayout.ALIGN_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The gift list ignores pos and sits 65 dp below dTop, with its left margin taken from
            // R.dimen.hyzs_dp5.
            layoutParams2.topMargin = DensityUtil.dpToPx(giftContentView.getContext(), 65.0F) + dTop;
            layoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.hyzs_dp5);
            giftContentView.requestLayout();
        } else {
            // 特效位置
            View giftShowView = mHwvAnnualActivity.get();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftShowView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.pk_info_container);
            // Back under pk_info_container, a small 10 dp gap replaces the large PK offset.
            layoutParams.topMargin = DensityUtil.dpToPx(giftShowView.getContext(), 10.0F);
            giftShowView.requestLayout();
            // Gift...
            View giftContentView = mLlVoiceChatGiftContent.get();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) giftContentView.getLayoutParams();
            layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_TOP, R.id.message_container);
            // Reset to 0 so the PK offset does not carry over once the list aligns with
            // message_container again.
            layoutParams2.topMargin = 0;
            layoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.hyzs_dp22);
            giftContentView.requestLayout();
        }
    }

    public void hideSurfaceView(View surfaceView) {
        // Only the position row is reset here. The surface's own size stays until the next
        // showSurfaceView recomputes it.
        surfaceView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams posLp = (ViewGroup.MarginLayoutParams) mRlVoiceChatPos.get().getLayoutParams();
        posLp.topMargin = 0;
        mRlVoiceChatPos.get().requestLayout();

        adjustGitShowPosition(false, 0, 0);
    }

    @Override
    public void initMicSeatList() {
        super.initMicSeatList();
        // The PK decoration is added only when an IVoiceChatPK was installed during
        // initLiveOption.
        if (mLiveOption.getApi(IVoiceChatPK.class) != null) {
            mRecyclerView.get().addItemDecoration(mLiveOption.getApi(IVoiceChatPK.class).getPkDecoration());
        }
    }

    @Override
    public void liveEnd(long presenterUid, long gameId, long liveId, String liveName, int liveDuration, int liveMaxViewCount) {
        super.liveEnd(presenterUid, gameId, liveId, liveName, liveDuration, liveMaxViewCount);
        L.info("VoiceChatLivingFragment", "liveEnd");

        // When logged out, the live shot stays empty and the end-live service, live count and
        // last-live statistics are all skipped. The EndLiving signal below is sent either way.
        String liveShot = "";
        if (LoginApi.isLogined()) {
            liveShot = getLiveShot(mActivity);
            boolean isShared = mLiveOption.getApi(IShareInterface.class) == null;
            int shareCount = isShared ? 0 : mLiveOption.getApi(IShareInterface.class).getShareCount();
            IEndLiveService endLiveService = ServiceManager.getInstance().getService(IEndLiveService.class);
            if (endLiveService != null) {
                endLiveService.liveEnd(mActivity, presenterUid, gameId, liveId, liveName, liveDuration, liveMaxViewCount, isShared, liveShot, shareCount);
            }

            IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (anchorService != null) {
                anchorService.addLiveCount();
            }

            // Records the peak viewer count and the current wall-clock time for later use by
            // AppVersionUtil.
            AppVersionUtil.setLastLiveStatistics(liveMaxViewCount);
            AppVersionUtil.setLastLiveEndTime(System.currentTimeMillis());
        }

        LiveRoomEvent.EndLiving endLiving = new LiveRoomEvent.EndLiving();
        ArkUtils.send(endLiving);
    }

    private String getLiveShot(FragmentActivity context) {
        Bitmap bitmap = AvatarConfig.liveShotBitmap.get();
        // With no cached shot, the method returns an empty string instead of a file name.
        if (bitmap == null) {
            return "";
        }

        String filename = "liveshot.png";

        try {
            // MODE_PRIVATE writes to the app's internal files directory and replaces any earlier
            // liveshot.png; the method returns the bare name, not a path.
            FileOutputStream fout = mActivity.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality value 0 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fout);
            } finally {
                // Closing in finally releases the stream even if compress throws. Any exception,
                // including one from close, makes the method return an empty string.
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return filename;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @IASlot(executorID = 1)
    public void onVirtualPk(VirtualPkEvent.PkEventMarkerA pkEventB) {// 开启
        L.debug("VoiceChatLivingFragment", "onVirtualPk: ");
        SurfaceView sv = mSurfaceView.get();
        // The surface is shown only if it is not visible yet. A repeated start signal keeps the
        // layout but still reapplies the resolution, rate and background.
        if (sv.getVisibility() != View.VISIBLE) {// 显示SUrface
            showSurfaceView(sv, 1280.0F, 1024.0F);
        }
        LiveConfigManager.getInstance().applyResolution(ResolutionOptions.createBlueRayParam(false));
        mPresenter.getMediaManager().changeRate(sv, true);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.hyzs_voice_chat_pk_virtual_bg);
        L.info("VoiceChatLivingFragment", "onVirtualPk_start_getBitmap w:" + bm.getWidth() + " h:" + bm.getHeight());
        mPresenter.getMediaManager().getMediaClient().getVideoHandler().setBackgroundBitmap(bm);
        // The mic seat list is hidden during a virtual PK; the stop handler makes it visible
        // again.
        mRecyclerView.get().setVisibility(View.GONE);
        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (iReactService != null) {
            iReactService.openTalnoTo(ConfigProperties.virtualPkExtidProperty.get(),
                    getActivity().getSupportFragmentManager());
        }
        // Both virtual PK handlers finish here, after the seat list visibility has changed.
        notifySeatLayoutInfo();
    }

    @IASlot(executorID = 1)
    public void onVirtualPk(VirtualPkEvent.PkEventMarkerB pkEventB) {// 关闭
        SurfaceView sv = mSurfaceView.get();
        if (sv.getVisibility() == View.VISIBLE) {// 隐藏SUrface
            hideSurfaceView(sv);
        }
        // Restores the voice chat resolution, the counterpart of the blue-ray parameters applied
        // on start.
        LiveConfigManager.getInstance().applyResolution(ResolutionOptions.getInstance().getVoiceChatParam());
        mPresenter.setPreviewView(sv, false);
        // When getBitmap returns null for the avatar URL, no preview frame is sent.
        Bitmap irMainHeadIcon = ImageLoader.getInstance().getBitmap(AvatarConfig.avatarUrl.get());
        if (irMainHeadIcon != null) {
            L.info("VoiceChatLivingFragment", "onVirtualPk_stop_getBitmap w:" + irMainHeadIcon.getWidth() + " h:" + irMainHeadIcon.getHeight());
            mPresenter.sendPreviewFrame(EncodeConfigFactory.padToCanvas(irMainHeadIcon));
        }

        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (iReactService != null) {
            iReactService.closeExt(ConfigProperties.virtualPkExtidProperty.get());
        }
        // 关闭
        LinkSwitch.getInstance().extraSwitch4.set(false);
        mRecyclerView.get().setVisibility(View.VISIBLE);
        notifySeatLayoutInfo();
    }

    @Override
    public void onItemClick(MicSeatData data, int position) {
        // The seat dialog needs both the data and its mic seat, and also living params for the
        // room id; otherwise it only reports the error.
        if (data != null && data.getMicSeat() != null) {
            LiveConfigManager config = LiveConfigManager.getInstance();
            if (!config.hasLivingParams()) {
                L.error("VoiceChatLivingFragment", "mic seat onclick VoiceChatLiveConfig is null");
                return;
            }
            InteractClickUserDialogFragment.getInstance(mActivity.getSupportFragmentManager())
                    .show(mActivity.getSupportFragmentManager(), config.getRoomId(), data.getMicSeat(), mMeetingStatMode);
            return;
        }
        L.error("VoiceChatLivingFragment", "mic seat onclick data is null");
    }

    @Override
    public void showShare() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate returns, so any value the base class assigned during onCreate
        // is overwritten with 1.
        mSignalRegisterLifeCycle = 1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void showVoiceChatMoreSetting() {
        // A room id of 0 is taken to mean no active room, so the settings dialog is not shown.
        if (LiveConfigManager.getInstance().getRoomId() == 0) {
            L.info("VoiceChatLivingFragment", "showMoreSettingFragment VoiceChatLiveConfig is null" +
                    " or getSessionId == 0");
            return;
        }
        MoreSettingDialogFragment dialog = MoreSettingDialogFragment.getInstance(mActivity.getSupportFragmentManager(),
                null, null);
        dialog.setLiveOption(mLiveOption);
        dialog.show(mActivity.getSupportFragmentManager());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // These null checks cover surface callbacks that arrive while mPresenter is unset.
        if (mPresenter != null) {
            mPresenter.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mPresenter != null) {
            mPresenter.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.surfaceDestroyed(holder);
        // While extraSwitch4 is set, the virtual PK background drawable is decoded and sent as the
        // preview frame after the presenter handles the destroyed surface.
        if (LinkSwitch.getInstance().extraSwitch4.get()) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.hyzs_voice_chat_pk_virtual_bg);
            L.info("VoiceChatLivingFragment", "onVirtualPk_start_getBitmap w:" + bm.getWidth() + " h:" + bm.getHeight());
            mPresenter.sendPreviewFrame(bm);
        }
    }
}
