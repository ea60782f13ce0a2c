package com.duowan.liveroom.live.living.cameralive;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.anchorinfo.AnchorInfoContainer;
import com.duowan.live.live.living.anchorinfo.api.AnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.live.living.vote.VoteInfoFloatView;
import com.duowan.live.live.living.vote.api.IVoteLiving;
import com.duowan.live.live.living.vote.api.VoteLivingManager;
import com.duowan.live.live.living.vote.api.VoteOption;
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.MusicManager;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.room.api.IBeautyService;
import com.dallevex.live.beauty.provider.api.IBeautyCallback;
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty;
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback;
import com.dallevex.live.gesture.api.IGestureService;
import com.dallevex.live.gesturemagic.report.GestureReport;
import com.dallevex.live.textwidget.activity.PluginEditGameActivity;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.duowan.live.ordercover.IOrder;
import com.duowan.live.ordercover.OrderCoverManager;
import com.duowan.live.settingboard.SettingBoardManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.dallevex.live.streamsetting.IClarity;
import com.dallevex.live.streamsetting.StreamSettingManager;
import livesettings.CameraSettingBoardListener;
import com.duowan.liveroom.live.baselive.BaseCameraFragment;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApiImpl;
import com.dallevex.banner.Banner;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.live.interact.FilteringInteractManager;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.InteractViewBuilder;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.ui.interact.InteractChannelContainer;
import com.dallevex.live.share.ShareManager;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.messageboard.api.MsgBoardManager;
import com.dallevex.messageboard.container.MessageContainer;
import com.hy.component.im.IMManager;
import com.hy.component.im.IMOption;
import com.hy.component.im.api.IIMLiving;

import java.util.ArrayList;

import app.base.LiveRoomComponent;
import app.beauty12.BaseBeautyPresenter;
import app.beauty12.BeautifyMenuShowConfig;
import app.beauty12.ToggleFlags;
import app.config6.AppConfig;
import app.config7.SwitchProperties;
import app.core.LiveConfigManager;
import app.device.BeautyPanelBean;
import androidx.fragment.app.FragmentActivity;
import app.menu2.PlayerViewBuilder;
import app.sticker7.StickerRepository;
import carousel.CarouselAdapter;
import live.reddot.RedDotButtonHolder;
import sticker.StickerEditChecker;
import throttle.ClickThrottle;

/**
 * Portrait camera live screen: the camera preview sits behind it, this fragment holds the top bar
 * (live time, stop), the public screen and the tool buttons, and registers their managers on the
 * live room component.
 */
public class PortCameraLiveFragment<P extends ICameraLivePresenter> extends BaseCameraFragment<P>
        implements View.OnClickListener, IShareInterface.Callback, IInteract.Callback, IIMLiving.Callback, IBeautyManagerCallback {

    public static final String FRAG_TAG = "PortCameraLiveFragment";

    protected ArkView<FrameLayout> mFlMain;
    protected ArkView<RelativeLayout> mRlMainContent;
    protected ArkView<LinearLayout> mLlMainContent;
    protected ArkView<RelativeLayout> mRlTop;
    protected ArkView<TextView> mTvLiveTime;
    protected ArkView<TextView> mTvLoading;
    protected ArkView<TextView> mBadNetworkTips;
    protected ArkView<View> mIvStop;
    protected ArkView<MessageContainer> mMessageContainer;
    protected ArkView<MusicContainer> mMusicContainer;
    protected ArkView<Button> mBtnToolCamera;
    protected ArkView<Button> mBtnToolRank;
    protected ArkView<Button> mBtnToolShare;
    protected ArkView<Button> mBtnToolMore;
    protected ArkView<Button> mBtnToolMusic;
    protected ArkView<Button> mBtnToolBeauty;
    protected ArkView<AnchorInfoContainer> mAnchorInfoContainer;
    protected ArkView<InteractChannelContainer> mInteractChannel;
    protected ArkView<View> mRlToolInteractive;
    protected ArkView<Banner<String, CarouselAdapter>> mBannerToolPlayCenter;
    protected ArkView<RedDotView> mRdvToolPlayCenter;
    protected ArkView<View> mIvMorePoint;
    protected ArkView<VoteInfoFloatView> mVoteInfoFloat;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_port_camera_live;
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public LiveRoomComponent initLiveOption(LiveBridgeApiImpl bridgeApiImpl) {
        mLiveOption.putApi(ICameraLiveMsgBoard.class, new MsgBoardManager(mMessageContainer.get(), mActivity.getSupportFragmentManager(), mHandler));
        mLiveOption.putApi(IOrder.class, new OrderCoverManager(this, mActivity));
        mLiveOption.putApi(IShareInterface.class, new ShareManager(this));
        // Anchor info (viewers, nobles, popularity; a click opens the rank dialog), the interact area (the play
        // center's components) and the IM unread point, as the game room puts them.
        mLiveOption.putApi(IAnchorInfo.class, new AnchorInfoManager(mAnchorInfoContainer.get(), mActivity));
        // The rank board behind the rank button and the anchor info, as the game room puts it (the face-score room puts its own).
        mLiveOption.putApi(IGiftList.class, new GiftListManager(mActivity.getSupportFragmentManager(), false));
        InteractViewBuilder interactBuilder = new InteractViewBuilder().setContext(mActivity)
                .setChannelContainer(mInteractChannel.get())
                .setRedDot(mRdvToolPlayCenter.get())
                .setBanner(mBannerToolPlayCenter.get());
        mLiveOption.putApi(IInteract.class, new FilteringInteractManager(this, interactBuilder, mActivity, bridgeApiImpl));
        IMOption imOption = new IMOption().setLandScape(false).setVoiceChat(false).setmIvMorePoint(mIvMorePoint.get());
        mLiveOption.putApi(IIMLiving.class, new IMManager(this, imOption, mActivity));
        // The vote (the play center's vote component; its running vote floats over the room).
        VoteOption voteOption = new VoteOption().setVoteInfoFloatView(mVoteInfoFloat.get());
        mLiveOption.putApi(IVoteLiving.class, new VoteLivingManager(voteOption, mActivity, bridgeApiImpl));
        // Music (the effects dialog, the player in the music container) and beauty, as the camera rooms build them.
        PlayerViewBuilder musicBuilder = new PlayerViewBuilder().setView(mBtnToolMusic.get()).setContainer(mMusicContainer.get()).setEnabled(false);
        mLiveOption.putApi(IMusic.class, new MusicManager(mActivity, musicBuilder, (int) LiveConfigManager.getInstance().getSeqNo(), 2, null));
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if (beautyService != null) {
            RedDotButtonHolder beautyButton = new RedDotButtonHolder();
            beautyButton.setEnabled(false);
            BaseBeautyPresenter beautyManager = beautyService.getLiveBeautyManager(mActivity, beautyButton, this, new CameraBeautyCallback(), (int) LiveConfigManager.getInstance().getSeqNo(), 2, false);
            beautyManager.setSelectedItem(beautyService.getBeautifyMenuShowConfig(false, true));
            mLiveOption.putApi(ILiveBeauty.class, beautyManager);
        }
        // The settings board behind the more button (its red point: updateMoreRedPoint).
        mLiveOption.putApi(ISettingBoard.class, new SettingBoardManager(mActivity.getSupportFragmentManager(), null, new SettingBoardManager.RedDotHolder()));
        // The board's clarity entry changes the resolution through IClarity.
        mLiveOption.putApi(IClarity.class, new StreamSettingManager(mActivity, mFlMain.get(), null, null));
        // The anchor link (ILink: its panels are dialogs, its invite tip the interact area's fast entrance) and the
        // new PK (INewPkManager, the bridge its listener), as CameraLiveOptionSetter puts them.
        CameraLiveOptionSetter optionSetter = new CameraLiveOptionSetter();
        optionSetter.setupLinkManager(mLiveOption, mActivity, null, null, null, mLiveOption.getApi(IInteract.class));
        optionSetter.setupIxleVikManager(mLiveOption, mActivity, bridgeApiImpl);
        return mLiveOption;
    }

    @SuppressWarnings("unchecked")
    @Override
    public P onCreatePresenter() {
        return (P) new CameraLivePresenter(this, getArguments());
    }

    @Override
    public void initSelfView() {
        initView();
    }

    /**
     * Binds the clicks of the stop and tool buttons; subclasses add their own views after super.
     */
    public void initView() {
        mIvStop.setOnClickListener(this);
        mBtnToolCamera.setOnClickListener(this);
        mBtnToolRank.setOnClickListener(this);
        mBtnToolShare.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolBeauty.setOnClickListener(this);
        mBannerToolPlayCenter.setOnClickListener(this);
        CarouselAdapter.BannerInitializer.setup(mBannerToolPlayCenter.get());
        IAnchorInfo anchorInfo = mLiveOption.getApi(IAnchorInfo.class);
        if (anchorInfo != null) {
            // The viewers (0) and popularity (2) items open the rank dialog's tab 3, the noble item (1) its tab 0.
            anchorInfo.setAnchorInfoCallback(anchorType -> {
                IGiftList giftList = mLiveOption.getApi(IGiftList.class);
                if (giftList != null) {
                    giftList.showGiftListDialog(anchorType == 1 ? 0 : anchorType == 0 || anchorType == 2 ? 3 : -1);
                }
            });
        }
        // The settings board's camera, torch, mirror and clarity entries reach the camera through the camera room's listener.
        ISettingBoard settingBoard = mLiveOption.getApi(ISettingBoard.class);
        if (settingBoard != null) {
            settingBoard.setSettingBoardListener(new CameraSettingBoardListener(mPresenter, this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_stop) {
            if (mPresenter != null) {
                mPresenter.stopLiving();
            }
        } else if (id == R.id.btn_tool_camera) {
            if (mPresenter != null) {
                mPresenter.onSwitchCamera();
            }
        } else if (id == R.id.btn_tool_rank) {
            IGiftList giftList = mLiveOption.getApi(IGiftList.class);
            if (giftList != null) {
                giftList.showGiftListDialog(0);
            }
        } else if (id == R.id.btn_tool_share) {
            showShare();
        } else if (id == R.id.btn_tool_music) {
            if (ClickThrottle.isFastClick(500L)) return;
            IMusic music = mLiveOption.getApi(IMusic.class);
            if (music != null) {
                music.stop();
            }
        } else if (id == R.id.btn_tool_beauty) {
            if (ClickThrottle.isFastClick(500L)) return;
            showBeauty();
        } else if (id == R.id.banner_tool_play_center) {
            mRdvToolPlayCenter.get().reportShow();
            IInteract interact = mLiveOption.getApi(IInteract.class);
            if (interact != null) {
                interact.release();
            }
        } else if (id == R.id.btn_tool_more) {
            ISettingBoard settingBoard = mLiveOption.getApi(ISettingBoard.class);
            if (settingBoard != null) {
                settingBoard.onBtnToolMoreClick();
            }
        }
    }

    /** Opens the beauty panel of the room's beauty manager over the live camera. */
    private void showBeauty() {
        ILiveBeauty beauty = mLiveOption.getApi(ILiveBeauty.class);
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if (beauty == null || beautyService == null) {
            return;
        }
        ToggleFlags flags = new ToggleFlags();
        flags.ready = BeautyConfigManager.getInstance().isHDMode();
        flags.active = LiveProperties.isLivePreviewMode.get();
        flags.enabled = SwitchProperties.disabledByDefault.get();
        flags.visible = AppConfig.enableFaceDetect.get();
        BeautifyMenuShowConfig config = beautyService.getBeautifyMenuShowConfig(false, true);
        BeautyPanelBean beautyPanelBean = BeautyPanelBean.Builder.newBuilder()
                .setGameId(LiveConfigManager.getInstance().getGameId())
                .setHighDefinition(ChannelInfoConfig.isHighDefinitionMode())
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setScreenCapture(LiveConfigManager.getInstance().isScreenCapture())
                .setMirror(LiveConfigManager.getInstance().isMirror2())
                .setLandscape(LiveConfigManager.getInstance().isLandscape())
                .build();
        beauty.applyBeautyConfig(flags, beautyPanelBean, config, "");
    }

    /** The play center's entrance shows while the server gives the room any component. */
    @Override
    public void updateRlToolInteractive(ArrayList<BaseComponentInfo> componentInfos) {
        mRlToolInteractive.setVisibility(componentInfos == null || componentInfos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateToolBtnEnable(ArrayList<BaseComponentInfo> componentInfos) {
    }

    @Override
    public void updateComponentPoint(boolean show) {
    }

    /** The IM unread point shows on the more button (its board holds the private messages). */
    @Override
    public void updateUnreadMsg(boolean hasUnreadMsg) {
        updateMoreRedPoint(hasUnreadMsg);
    }

    /**
     * enable covers the tool buttons; isShowInteract the play center's entrance.
     */
    public void setToolBtnsEnable(boolean enable, boolean isShowInteract) {
        mBannerToolPlayCenter.setEnabled(isShowInteract);
        mBtnToolCamera.setEnabled(enable);
        mBtnToolRank.setEnabled(enable);
        mBtnToolShare.setEnabled(enable);
        mBtnToolMore.setEnabled(enable);
        mBtnToolMusic.setEnabled(enable);
        mBtnToolBeauty.setEnabled(enable);
    }

    @Override
    public View getMainContentView() {
        return mLlMainContent.get();
    }

    @Override
    public ViewGroup getMainView() {
        return mFlMain.get();
    }

    @Override
    public RelativeLayout getRlMainContent() {
        return mRlMainContent.get();
    }

    @Override
    public TextView getLiveTimeView() {
        return mTvLiveTime.get();
    }

    @Override
    public void showStartLiveShare() {
        showShare();
    }

    @Override
    public void showShare() {
        IShareInterface share = mLiveOption == null ? null : mLiveOption.getApi(IShareInterface.class);
        if (share != null && mActivity != null) {
            share.showLivingShare(mActivity.getSupportFragmentManager(), mContext);
        }
    }

    @Override
    public void showMoreBtnTips(String msg, int duration) {
        ArkToast.show(msg);
    }

    /**
     * The text stays until dismissProgress; while others may not act (end of live) the tool
     * buttons are disabled.
     */
    @Override
    public void showProgress(final String msg, boolean success, final boolean allowOthers) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvLoading == null || mTvLoading.get() == null) {
                    return;
                }
                mTvLoading.get().setText(msg);
                mTvLoading.setVisibility(View.VISIBLE);
                setToolBtnsEnable(allowOthers, allowOthers);
            }
        });
    }

    @Override
    public void dismissProgress() {
        if (mTvLoading != null && mTvLoading.get() != null) {
            mTvLoading.setVisibility(View.GONE);
            setToolBtnsEnable(true, true);
        }
    }

    @Override
    public void setTopLayoutVisibility(boolean visible) {
        mRlTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * what is the packet loss the performance monitor measured; the tip shows while it is above 0.
     */
    @Override
    public void onNetWorkLoss(final int what) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBadNetworkTips != null) {
                    mBadNetworkTips.setVisibility(what > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Ending the live while an anchor video link runs closes the link first (live state 2).
     */
    @Override
    public void showEndAnchorVideoConfirm() {
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .setTitle(R.string.hyzs_tips)
                .setMessage(getString(R.string.live_confirm_end_anchorlink))
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE && mPresenter != null) {
                            mPresenter.setLiveState(2);
                        }
                    }
                }).create();
        alert.show();
        putAlert(alert);
    }

    /**
     * The plain camera live room has no hit-call pop.
     */
    @Override
    public void setHitCallPopVisible(boolean isVisible) {
    }

    @Override
    public void setVideoMirror(boolean mirrorVideo) {
        if (mPresenter instanceof BaseCameraLivePresenter) {
            ((BaseCameraLivePresenter) mPresenter).setMirrorEnabled(mirrorVideo);
        }
    }

    // The beauty board's entries that the camera room opens itself (IBeautyManagerCallback): the gesture panel.
    @Override
    public boolean showGestureMagic() {
        IGestureService gestureService = ServiceManager.getInstance().getService(IGestureService.class);
        if (gestureService == null) {
            return false;
        }
        gestureService.showGestureMagicPanel(mActivity, null);
        return true;
    }

    @Override
    public boolean showVirtual() {
        return false;
    }

    @Override
    public boolean showThemeTemplate() {
        return false;
    }

    @Override
    public boolean showSmartAssist() {
        return false;
    }

    @Override
    public void onBeautifyDismiss(boolean isReset) {
    }

    /**
     * What the beauty board asks of the camera room: its entries open while no background image is live; the
     * material entry opens the sticker and text-widget editor over the live camera.
     */
    private static class CameraBeautyCallback implements IBeautyCallback {

        @Override
        public void reportGestureMagic() {
            GestureReport.reportLiveSelected();
        }

        @Override
        public void reportImageLive() {
        }

        @Override
        public boolean isImageLive() {
            return StickerRepository.hasStickerBg();
        }

        @Override
        public boolean isVirtualModelLiving() {
            return false;
        }

        @Override
        public boolean is3DVirtualModelLiving(boolean isHint) {
            return false;
        }

        @Override
        public boolean canOpen(String type, boolean isAutoOpen) {
            return true;
        }

        /** The special effect panel has no class in the app, as on the go-live screen. */
        @Override
        public void showIxnoVanDialogFragment(FragmentActivity activity) {
        }

        /** The editor takes the room's orientation (the menu passes whether it was opened from a live room). */
        @Override
        public void startTextWidgetActivity(Activity activity, boolean isLandscape) {
            if (activity == null || !StickerEditChecker.canStartEdit("贴纸")) {
                return;
            }
            PluginEditGameActivity.startGameEdit(activity, LiveConfigManager.getInstance().isLandscape(), false);
        }
    }
}
