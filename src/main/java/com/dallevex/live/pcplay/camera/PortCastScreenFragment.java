/*
 * Runs the bottom toolbar of the portrait cast screen. It reads open_audio and push_type from its
 * arguments, inflates the buttons, and in onActivityCreated builds a LiveCastScreenOption bound to
 * a music manager (only when audio is open), a beauty presenter from IBeautyService (when the
 * service exists) and a setting board. Button clicks and setting-board callbacks are routed to
 * those managers or to the PcPlayPresenter given through setPresenter; every presenter call is
 * null-checked, so callbacks before setPresenter do nothing. It also shows mute snackbars, the
 * end-live confirmation and, on the first resume, a delayed microphone tip toast.
 */
package com.dallevex.live.pcplay.camera;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import login.alert.ConfigBase;
import app.config6.AppConfig;
import app.beauty12.BaseBeautyPresenter;
import app.beauty12.BeautifyMenuShowConfig;
import app.beauty12.ToggleFlags;
import app.device.BeautyPanelBean;
import app.core.LiveConfigManager;
import app.gesture4.GestureMagicLauncher;
import com.duowan.live.live.living.performance.PerformanceParams;
import app.menu2.PlayerViewBuilder;
import live.reddot.RedDotButtonHolder;
import app.report4.ReportUtils2;
import app.stats3.StatsReporter;
import app.config7.SwitchProperties;
import throttle.ClickThrottle;

import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.MusicManager;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.room.api.IBeautyService;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingBoardManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback;
import com.dallevex.live.gesture.api.IGestureDismissListener;
import com.dallevex.live.pcplay.LiveCastScreenOption;
import com.dallevex.live.pcplay.presenter.PcPlayPresenter;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.ui.base.BaseSupportFragment;
import com.dallevex.liveconfig.api.LiveProperties;

/**
 * Several board callbacks are empty or return false, so the matching features stay inert on this
 * screen.
 */
public class PortCastScreenFragment extends BaseSupportFragment implements ISettingBoard.Callback, View.OnClickListener, SettingBoardListener, IBeautyManagerCallback {
    public static final String TAG = "PortCastScreenFragment";
    private boolean mOpenAudio;
    private View parent;
    private Button mBeautyEntryButton;
    private RedDotView mRdvBeautify;
    private RedDotView mRdvMusic;
    private FrameLayout mFlAtmosphereContainer;
    private MusicContainer mMusicContainer;
    private FrameLayout mFlToolBeauty;
    private FrameLayout mFlMusicTool;
    private Button mMusicToolBtn;
    private Button mBtnRank;
    private Button mBtnMore;
    private ImageView mIconLivingMute;
    private ConfigBase mMuteModeTips;
    private LiveCastScreenOption mLiveOption;
    private PcPlayPresenter mPresenter;
    private TopSnackBar mTopSnackBar;
    /**
     * Holds the mute-on snackbar so that turning mute off can hide it early.
     */
    private TopSnackBar mSnackBar;

    /**
     * A value of 5 changes the end-live message and unhides the music player view.
     */
    protected int mPushType;
    /**
     * Keeps the microphone tip to one showing per fragment instance rather than one per resume.
     */
    private boolean hasShowTips = false;

    /**
     * The Bundle created here is empty; showCastFragment replaces it with one carrying open_audio
     * and push_type.
     */
    public static PortCastScreenFragment newInstance() {
        PortCastScreenFragment fragment = new PortCastScreenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mOpenAudio stays false and mPushType stays 0.
        if (getArguments() != null) {
            mOpenAudio = getArguments().getBoolean("open_audio");
            mPushType = getArguments().getInt("push_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager attaches it to the container.
        parent = inflater.inflate(R.layout.hyzs_fragment_port_cast_screen, container, Boolean.FALSE);
        mBeautyEntryButton = parent.findViewById(R.id.btn_tool_beauty);
        mBeautyEntryButton.setVisibility(View.VISIBLE);
        mBeautyEntryButton.setOnClickListener(this);
        mRdvBeautify = parent.findViewById(R.id.rdv_tool_beauty_point);
        mFlAtmosphereContainer = parent.findViewById(R.id.fl_atmosphere_container);
        mRdvMusic = parent.findViewById(R.id.rdv_music);
        mFlMusicTool = parent.findViewById(R.id.fl_tool_music);
        mMusicToolBtn = parent.findViewById(R.id.btn_tool_music);
        // The music tool appears only when audio is open, matching initLiveOption, which creates
        // the music manager only in that case.
        mFlMusicTool.setVisibility(mOpenAudio ? View.VISIBLE : View.GONE);
        mMusicToolBtn.setOnClickListener(this);
        mMusicContainer = parent.findViewById(R.id.music_container);
        mBtnMore = parent.findViewById(R.id.btn_tool_more);
        mBtnMore.setVisibility(View.VISIBLE);
        mBtnMore.setOnClickListener(this);
        mBtnRank = parent.findViewById(R.id.btn_tool_rank);
        // The rank button and the play center entry are hidden on this screen.
        mBtnRank.setVisibility(View.GONE);
        parent.findViewById(R.id.fl_tool_play_center).setVisibility(View.GONE);
        mIconLivingMute = parent.findViewById(R.id.icon_living_mute);
        mFlToolBeauty = parent.findViewById(R.id.fl_tool_beauty);
        // The cast requires fl_tool_beauty to sit inside a LinearLayout; setting leftMargin to 0
        // lines the beauty button up with the toolbar edge.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mFlToolBeauty.getLayoutParams();
        llp.leftMargin = 0;
        mFlToolBeauty.setLayoutParams(llp);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs both the inflated buttons and the
        // host activity.
        initLiveOption();

        if (mLiveOption.getSettingBoard() != null) {
            mLiveOption.getSettingBoard().setSettingBoardListener(this);
        }

        // The music manager is bound only when audio is open, so without audio getMusic has
        // nothing to attach to the lifecycle.
        if (mLiveOption != null && mLiveOption.getMusic() != null) {
            mLiveOption.getMusic().bindLifecycle(this);
        }


    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
    }

    public void setPresenter(PcPlayPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The gesture entry follows the enableAiGesture property, makeup is always hidden, and filter,
     * sticker and beauty detail are always shown.
     */
    private BeautifyMenuShowConfig getBeautifyMenuShowConfig() {
        BeautifyMenuShowConfig config = new BeautifyMenuShowConfig();
        config.showGesture = LiveProperties.enableAiGesture.get();
        config.showFilter = true;
        config.showMakeup = false;
        config.showSticker = true;
        config.showBeautyDetail = true;
        return config;
    }

    private void initLiveOption() {
        mLiveOption = new LiveCastScreenOption(this, getActivity());
        // The holder pairs the beauty button with its red dot, starting disabled with the dot
        // visible; the beauty presenter drives it after that.
        RedDotButtonHolder redDotButtonHolder = new RedDotButtonHolder();
        redDotButtonHolder.setButton(mBeautyEntryButton);
        redDotButtonHolder.setEnabled(false);
        redDotButtonHolder.setRedDotView(mRdvBeautify);
        redDotButtonHolder.setDotVisible(true);

        // The music player is built hidden unless mPushType is 5, and starts disabled with its red
        // dot attached.
        if (mOpenAudio) {
            PlayerViewBuilder builder = new PlayerViewBuilder();
            builder.setLayout(mFlAtmosphereContainer)
                    .setView(mMusicToolBtn)
                    .setContainer(mMusicContainer)
                    .setEnabled(false)
                    .setRedDot(mRdvMusic)
                    .setHidden(mPushType != 5);
            // The game id is narrowed from its getter's type to int before it is passed to the
            // music manager.
            MusicManager musicManager = new MusicManager(getActivity(), builder, (int) LiveConfigManager.getInstance().getGameId(), 2, null);
            mLiveOption.bindMusicManager(musicManager);
        }
        IBeautyService service = ServiceManager.getInstance().getService(IBeautyService.class);
        // Without the beauty service no beauty presenter is bound, and the beauty and mirror
        // handlers check getLiveBeauty for null before using it.
        if (service != null) {
            BaseBeautyPresenter presenter = service.getLiveBeautyManager(getActivity(),
                    redDotButtonHolder,
                    this,
                    mLiveOption,
                    (int) LiveConfigManager.getInstance().getGameId(), 2, true);
            BeautifyMenuShowConfig config = getBeautifyMenuShowConfig();
            presenter.setSelectedItem(config);
            mLiveOption.bindBeautyManager(presenter);
        }
        // The setting board is always bound, and this fragment serves as its callback for the
        // board actions below.
        SettingBoardManager settingBoard = new SettingBoardManager(getActivity().getSupportFragmentManager(), this, null);
        mLiveOption.bindSettingBoardManager(settingBoard);
    }

    public void onVirtual(FragmentActivity controlTemplateEvent) {
    }

    @Override
    public void onChangeDefinition(int tag) {
    }

    @Override
    public void onSwitchCamera() {
        if (mPresenter != null) {
            mPresenter.onSwitchCamera();
        }
    }

    @Override
    public void onSwitchMirror() {
        // After the presenter toggles the mirror, the beauty manager is enabled or disabled
        // according to the isMirror2 value read at that moment.
        if (mPresenter != null) {
            mPresenter.toggleMirror();
        }
        if (mLiveOption != null && mLiveOption.getLiveBeauty() != null) {
            mLiveOption.getLiveBeauty().setBeautyEnabled(LiveConfigManager.getInstance().isMirror2());
        }
    }

    @Override
    public boolean showVirtual() {
        return false;
    }

    public void onLanleVia(FragmentActivity event) {
    }

    @Override
    public void showVoiceChatMoreSetting() {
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
    public boolean showGestureMagic() {
        // Opens the gesture magic panel with a dismiss listener that does nothing, and returns
        // false.
        GestureMagicLauncher.show(getActivity(), new IGestureDismissListener() {
            @Override
            public void onDismiss() {
            }

        });
        return false;
    }

    @Override
    public void onSwitchFlashlight() {
        if (mPresenter != null) {
            mPresenter.onSwitchFlashlight();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tool_more) {
            if (mLiveOption != null && mLiveOption.getSettingBoard() != null) {
                // Opens the setting board with -1 and no extra argument, and the click is reported
                // as "more" from the camera screen.
                mLiveOption.getSettingBoard().showPcPlaySettingBoardFragment(-1, null);
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("more", "camera");
        } else if (v.getId() == R.id.btn_tool_music) {
            // A second tap within 500 ms is ignored, and no stats are reported for it.
            if (ClickThrottle.isFastClick(500L)) return;
            // The music stops when no presenter is set, or when checkLiveAvailable(true) passes.
            if (mPresenter == null || mPresenter.checkLiveAvailable(true)) {
                if (mLiveOption != null && mLiveOption.getMusic() != null) {
                    mLiveOption.getMusic().stop();
                }
            }
            StatsReporter.INSTANCE.reportBottomButtonClick("sound", "camera");
        } else if (v.getId() == R.id.btn_tool_beauty) {
            if (ClickThrottle.isFastClick(500L)) return;
            if (mLiveOption != null && mLiveOption.getLiveBeauty() != null) {
                // The beauty red dot is hidden as soon as the panel is opened.
                mRdvBeautify.applyVisibility(false, 0);
                ToggleFlags flags = new ToggleFlags();
                flags.ready = BeautyConfigManager.getInstance().isHDMode();
                // active mirrors LiveProperties.isLivePreviewMode, which the portrait
                // activity sets false in init.
                if (!LiveProperties.isLivePreviewMode.get()) {
                    flags.active = false;
                } else {
                    flags.active = true;
                }
                // enabled follows SwitchProperties.disabledByDefault, and visible follows
                // AppConfig.enableFaceDetect.
                flags.enabled = SwitchProperties.disabledByDefault.get();
                flags.visible = AppConfig.enableFaceDetect.get();
                BeautifyMenuShowConfig config = getBeautifyMenuShowConfig();
                config.showBeautyDetail = true;

                // The panel bean is a snapshot of the camera state at click time, marked as
                // cast-screen.
                BeautyPanelBean beautyPanelBean = BeautyPanelBean.Builder.newBuilder()
                        .setGameId(LiveConfigManager.getInstance().getGameId())
                        .setHighDefinition(ChannelInfoConfig.isHighDefinitionMode())
                        .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                        .setScreenCapture(LiveConfigManager.getInstance().isScreenCapture())
                        .setMirror(LiveConfigManager.getInstance().isMirror2())
                        .setCastScreen(true)
                        .setLandscape(LiveConfigManager.getInstance().isLandscape())
                        .build();
                mLiveOption.getLiveBeauty().applyBeautyConfig(flags, beautyPanelBean, config, "");
            }
            // The beautify click is reported even when no beauty manager is bound.
            StatsReporter.INSTANCE.reportBottomButtonClick("beautify", "camera");
        } else if (v.getId() == R.id.iv_back) {
            showEndLiveConfirm();
        }

    }

    @Override
    public void showMuteModeTips(boolean isOpen) {
        // Mute on shows a 3000 ms warning snackbar that cannot be swiped away, keeps it in
        // mSnackBar, and shows the mute icon.
        if (isOpen) {

            mSnackBar = TopSnackBar.makeWithResource(getActivity(), R.string.hyzs_mute_on_tips, 3000);
            mSnackBar.setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                    .setDismissible(false)
                    .show();
            mIconLivingMute.setVisibility(View.VISIBLE);
            ReportUtils2.reportEventWithValue("Status/Live2/More/MuteOn", "点击/直播间/更多/静音开启");
        } else {
            // Mute off hides the stored warning if there is one, then shows a 2000 ms notice and
            // hides the icon.
            if (mSnackBar != null) {
                mSnackBar.hide();
            }
            TopSnackBar.makeWithResource(getActivity(), R.string.hyzs_mute_off_tips, 2000).show();
            mIconLivingMute.setVisibility(View.GONE);
            ReportUtils2.reportEventWithValue("Status/Live2/More/MuteOff", "点击/直播间/更多/静音关闭");
        }
    }

    /**
     * When upload starts, the music player is marked paused.
     */
    public void startUpload() {
        if (mLiveOption != null && mLiveOption.getMusic() != null) {
            mLiveOption.getMusic().setPaused(true);
        }
    }

    public void stopUpload() {
        if (mLiveOption != null && mLiveOption.getMusic() != null) {
            // When upload stops, the music is paused and then its paused mark is cleared.
            mLiveOption.getMusic().pause();
            mLiveOption.getMusic().setPaused(false);
        }
    }

    private void showEndLiveConfirm() {
        // For push type 5 the message is hyzs_device_confirm_end; for any other type it is
        // hyzs_do_you_close_camera.
        int message = mPushType == 5 ? R.string.hyzs_device_confirm_end : R.string.hyzs_do_you_close_camera;
        new LiveAlert.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getString(R.string.hyzs_exit))
                .setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button exits the live session through the presenter, the
                        // negative button only dismisses, and any other button does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.exitLive();
                            }
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set as soon as the tip is scheduled, so a second resume within the 1 s delay
        // does not schedule another tip.
        if (!hasShowTips) {
            runOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // With audio open the tip uses the phone-mic text, otherwise the PC-mic text,
                    // shown for 5000 ms.
                    String tips = getString(mOpenAudio ? R.string.hyzs_cast_phone_mic : R.string.hyzs_cast_pc_mic);
                    ToastHelper.getToastApi().setDuration(5000).showToast(tips);
                }
            }, 1 * 1000);
            hasShowTips = true;
        }
    }

    @Override
    public void onMultiDevice(FragmentActivity event) {
    }

    @Override
    public PerformanceParams getPerformanceParams() {
        // No performance parameters are supplied to the setting board.
        return null;
    }

    @Override
    public void onBeautifyDismiss(boolean isReset) {
    }
}
