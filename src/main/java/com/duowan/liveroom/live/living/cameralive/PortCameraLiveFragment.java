package com.duowan.liveroom.live.living.cameralive;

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
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.MusicManager;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.room.api.IBeautyService;
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.duowan.live.ordercover.IOrder;
import com.duowan.live.ordercover.OrderCoverManager;
import com.duowan.live.settingboard.SettingBoardManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.liveroom.live.baselive.BaseCameraFragment;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApiImpl;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.live.share.ShareManager;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.messageboard.api.MsgBoardManager;
import com.dallevex.messageboard.container.MessageContainer;

import app.base.LiveRoomComponent;
import app.beauty12.BaseBeautyPresenter;
import app.beauty12.BeautifyMenuShowConfig;
import app.beauty12.ToggleFlags;
import app.config6.AppConfig;
import app.config7.SwitchProperties;
import app.core.LiveConfigManager;
import app.device.BeautyPanelBean;
import app.menu2.PlayerViewBuilder;
import live.reddot.RedDotButtonHolder;
import throttle.ClickThrottle;

/**
 * Portrait camera live screen: the camera preview sits behind it, this fragment holds the top bar
 * (live time, stop), the public screen and the tool buttons, and registers their managers on the
 * live room component.
 */
public class PortCameraLiveFragment<P extends ICameraLivePresenter> extends BaseCameraFragment<P>
        implements View.OnClickListener, IShareInterface.Callback {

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
        // Music (the effects dialog, the player in the music container) and beauty, as the camera rooms build them.
        PlayerViewBuilder musicBuilder = new PlayerViewBuilder().setView(mBtnToolMusic.get()).setContainer(mMusicContainer.get()).setEnabled(false);
        mLiveOption.putApi(IMusic.class, new MusicManager(mActivity, musicBuilder, (int) LiveConfigManager.getInstance().getSeqNo(), 2, null));
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if (beautyService != null) {
            RedDotButtonHolder beautyButton = new RedDotButtonHolder();
            beautyButton.setEnabled(false);
            BaseBeautyPresenter beautyManager = beautyService.getLiveBeautyManager(mActivity, beautyButton, null, null, (int) LiveConfigManager.getInstance().getSeqNo(), 2, false);
            beautyManager.setSelectedItem(beautyService.getBeautifyMenuShowConfig(false, true));
            mLiveOption.putApi(ILiveBeauty.class, beautyManager);
        }
        // The settings board behind the more button (its red point: updateMoreRedPoint).
        mLiveOption.putApi(ISettingBoard.class, new SettingBoardManager(mActivity.getSupportFragmentManager(), null, new SettingBoardManager.RedDotHolder()));
        // The anchor link (ILink); its LinkManager takes no container, callbacks or interaction yet.
        new CameraLiveOptionSetter().setupLinkManager(mLiveOption, mActivity, null, null, null, null);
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

    /**
     * enable covers the tool buttons; isShowInteract is for an interactive entrance, which this
     * screen does not have.
     */
    public void setToolBtnsEnable(boolean enable, boolean isShowInteract) {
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
                .setTitle3(R.string.hyzs_tips)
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
}
