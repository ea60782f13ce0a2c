/*
 * Runs the pre-live setup screen for game channels. It reacts to channel type selection, lays out
 * the preview cards, drives the beauty menu presenter through the container lifecycle, and starts
 * the join flow. A join tap either shows a reclaim dialog or calls presenter.joinChannel directly.
 * Every dialog path (cancel, the negative button, or returning from the web page opened with
 * request code 33) ends in that same call. showGoLiveProgress reads the saved live mode and hash
 * from ChannelInfoConfig, configures LiveConfigManager, and calls liveRoomListener.onJoinChannel
 * after a short delay.
 */
package com.dallevex.live.channelsetting.container;

import common.util.StatusBarUtils;

import background.WindowBackground;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.LiveConfigManager;
import app.mgg.data.Timestamp;
import app.report4.ReportUtils2;
import app.session.AppSession;
import beauty4.ChannelBeautyPresenter;
import app.channelsetting.presenter.GameChannelSettingPresenter;
import channel.ChannelTypeHelper;
import channel.setting.presenter.GameChannelPresenter;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.ciku.reddot.RedDotTipsView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer;
import com.dallevex.live.channelsetting.manager.ChannelTypeManager;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.pcplay.api.IPCPlayService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.sdk.newapi.HYSDK;

import calrador.CalraDorState;

import presenter.PresenterConfigLoader;

import reddot.RedDotData;

import screencapture.RomUtils;

import util.SafeMaps;

import throttle.ClickThrottle;

import java.util.Map;

/**
 * Game channel variant of the base setting container. It adds a theme tip view and a beauty
 * presenter to the views and presenter it shares with the base class.
 */
public class GameChannelContainer extends BaseChannelSettingContainer {
    private static final String TAG = "GameChannelContainer";

    /**
     * Bound in findViews. showViewByChannel and onGameOrientationChanged use it without a null
     * check, so findViews must have run before either is called.
     */
    public RedDotTipsView themeTipsView;

    /**
     * Created lazily by initPresenterData (from onCreate) and set back to null in onDestroy.
     * Lifecycle calls are forwarded to it only while it is non-null.
     */
    public GameChannelPresenter beautifyComponent;

    public GameChannelContainer(Context context, WindowBackground livePreviewMode, ChannelTypeSelectContainer channelTypeSelectContainer, ChannelTypeManager channelTypeManager, LayoutInflateCallBack layoutInflateCallBack) {
        super(context, livePreviewMode, channelTypeSelectContainer, channelTypeManager, layoutInflateCallBack);
        // Skipped while a channel type change is in progress; onChannelTypeSelected sends the same
        // Timestamp event once a selection completes.
        if (!ChannelTypeManager.Companion.isChannelTypeChanging()) {
            ArkUtils.send(new Timestamp(LoginApi.getUid()));
        }
    }


    /**
     * No-op for game channels.
     */
    @Override
    public void onSettingsChanged(boolean isOpen, boolean force) {
    }

    /**
     * Both red dots are reported as shown before the menu opens. The click event is reported even
     * when beautifyComponent is null and no menu appears.
     */
    @Override
    public void showChannelCheck(FragmentActivity activity, boolean isShowArrow) {
        L.info(TAG, "onClick onBeautifyClicked");
        if (beautifyRedDot != null) {
            beautifyRedDot.reportShow();
        }
        if (themeTipsView != null) {
            themeTipsView.reportShow();
        }
        if (beautifyComponent != null) {
            L.info(TAG, " onBeautifyClicked channelType actionId:%d,gameId %d",
                    ChannelInfoConfig.getLastLabelType(),
                    ChannelInfoConfig.getLastLabelId());
            beautifyComponent.showBeautyMenu(activity, isShowArrow);
        }
        ReportUtils2.reportEventWithValue("zs/click/preview/beautify", "助手/点击/预览页/美化");
    }

    /**
     * Updates the channel name, conditionally persists the label and orientation, then either runs
     * the full selection path or only clears the pending orientation reset. The permission request
     * runs in every case.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onChangeChannelType(ChannelType channelType, boolean resetOriention) {
        super.onChangeChannelType(channelType, resetOriention);
        String type = channelType.getsChineseName();
        if (liveSetView != null) {
            liveSetView.applyChannelName(channelType.getiGameId(), channelType.getsCustomGameName());
        }

        // The label is saved unless a camera orientation reset is pending and the caller did not
        // force one. Example: needResetCameraOrientation=true, resetOriention=false skips saving,
        // then clears the flag below.
        if (!this.needResetCameraOrientation || resetOriention) {
            ChannelInfoConfig.saveLastChannelLabel(channelType);
            // -1 means no orientation is stored for this game id yet, so the type's own screen
            // type is stored only on first use and an existing value is kept.
            if (ChannelInfoConfig.getGameOrientation(channelType.getiGameId()) == -1) {
                ChannelInfoConfig.setGameOrientation(channelType.getGameScreenType(), channelType.getiGameId());
            }
        }

        // The forced path delegates to onChannelTypeSelected, which also clears
        // needResetCameraOrientation.
        if (resetOriention) {
            onChannelTypeSelected(type, channelType);
        } else if (this.needResetCameraOrientation) {
            this.needResetCameraOrientation = false;
        }

        requestChannelPermission();
        // Reported with 0L only on the non-forced path.
        if (!resetOriention && channelTypeManager != null) {
            channelTypeManager.reportChannelTypeEvent(channelType, 0L);
        }
    }

    /**
     * The isBegin argument is ignored; the label depends only on the saved mode, with mode 4
     * getting the push text and every other mode the join text.
     */
    @Override
    public void onLiveStateChanged(boolean isBegin) {
        //开播界面 按钮的处理
        //推流界面的按钮
        int value = ChannelInfoConfig.liveConfigData.getNewMode() == 4 ? R.string.hyzs_channel_setting_join_push : R.string.hyzs_channel_setting_join_channel;
        joinChannelButton.setText(value);
    }


    @Override
    public void onLocationTipShow(boolean show) {
    }

    /**
     * Adds 60dp horizontal padding to the join button unless the rotate tips are visible. When
     * rotateTipsManager is null the padding is still applied.
     */
    @Override
    public void initChannelDetail() {
        boolean needOffset = true;
        if (rotateTipsManager != null) {
            boolean isShow = rotateTipsManager.isTipsVisible();
            if (isShow)
                needOffset = false;
        }
        if (needOffset) {
            int hPadding = DensityUtil.dpToPx(context, 60);
            joinChannelButton.setPadding(hPadding, 0, hPadding, 0);
        }
    }

    /**
     * Stored in the shared presenter field, which every joinChannel call in this class goes
     * through.
     */
    @Override
    public GameChannelSettingPresenter createPresenter() {
        GameChannelSettingPresenter gameChannelPresenter = new GameChannelSettingPresenter(this, getContext());
        presenter = gameChannelPresenter;
        return gameChannelPresenter;
    }

    /**
     * When the dynamic resource interceptor exists, the camera starts only from its callback;
     * otherwise it starts at once. context must be an Activity for the cast to succeed.
     */
    public final void checkCameraAndStart(String qrCode, int type) {
        IDynamicResInterceptor dynamicRepository = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (dynamicRepository != null) {
            dynamicRepository.goToTouPin(granted -> onTouPinResult(qrCode, type, granted), (Activity) context);
        } else {
            startPhoneCamera(qrCode, type);
        }
    }

    /**
     * An empty or missing scan result is ignored. The transform type defaults to 0 when absent.
     */
    @Override
    public void onRequestIntentResult(Intent intent) {
        String code = intent.getStringExtra("key_qr_scan_result");
        final int type = intent.getIntExtra("key_transform_type", 0);
        if (!TextUtils.isEmpty(code)) {
            checkCameraAndStart(code, type);
        }
    }

    /**
     * A true flag starts the phone camera; false only logs an error, so nothing else happens.
     */
    public final void onTouPinResult(String code, int type, Boolean isExpired) {
        if (isExpired) {
            startPhoneCamera(code, type);
        } else {
            L.error("goPhoneCamera failed");
        }
    }

    /**
     * 确定是否继续开播
     */
    public final void onReclaimDialogCancel(DialogInterface dialog) {
        // Cancelling the dialog does not stop the live start; it still joins with the current
        // data-ready flag.
        if (presenter != null) {
            presenter.joinChannel(isDataReady);
        }
    }

    /**
     * The positive button opens a tips web page when possible. Any other button joins immediately.
     */
    public final void onReclaimDialogConfirm(Activity activity, DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                String configStr = LiveProperties.reclaimTipsUrlConfig.get();
                // The config string is parsed into a key-to-url map. If parsing yields null, the
                // else branch below joins directly instead of opening a page.
                Map<String, String> configMap = new Gson().fromJson(LiveProperties.reclaimTipsUrlConfig.get(), new TypeToken<Map<String, String>>() {
                }.getType());
                // Both the web view service and the map are required; if either is missing the
                // flow falls back to joining so the user is not left stuck.
                if (webViewService != null && configMap != null) {
                    String title = getResources().getString(R.string.hyzs_reclaim_tips_title);
                    //h5 默认的 url端上配置
                    String defaultReclaimTipsUrl = SafeMaps.get(configMap, "default", "https://pages.example/a7ee4fe0/mobile/index.html?iChannel=1");
                    //h5 各厂商的配置
                    if (RomUtils.isOppo()) {
                        // The vendor checks are exclusive, so only the first matching device check
                        // replaces the default url.
                        defaultReclaimTipsUrl = SafeMaps.get(configMap, "oppo", "https://pages.example/a7ee4fe0/mobile/index.html?iChannel=1");
                    } else if (RomUtils.isVivo()) {
                        defaultReclaimTipsUrl = SafeMaps.get(configMap, "vivo", "https://pages.example/a7ee4fe0/mobile/index.html?iChannel=1");
                    } else if (RomUtils.isMiui()) {
                        defaultReclaimTipsUrl = SafeMaps.get(configMap, "miui", "https://pages.example/a7ee4fe0/mobile/index.html?iChannel=1");
                    } else if (RomUtils.isSamsung()) {
                        defaultReclaimTipsUrl = SafeMaps.get(configMap, "sansung", "https://pages.example/a7ee4fe0/mobile/index.html?iChannel=1");
                    }
                    WebViewInfo info = new WebViewInfo.Builder().setUrl(defaultReclaimTipsUrl).
                            setTitle(title).build();
                    // Request code 33 is matched in handleActivityResult, which joins when this
                    // page returns.
                    webViewService.openWebViewActivityForResult(activity, info, 33);
                } else {
                    if (presenter != null) {
                        presenter.joinChannel(isDataReady);
                    }
                }
                break;
            default:
                //开启开播
                if (presenter != null) {
                    presenter.joinChannel(isDataReady);
                }
                break;
        }
    }

    /**
     * Requires the context to be an Activity; the same activity is captured for the button
     * listener.
     */
    public final void showReclaimDialog() {
        final Activity activity = (Activity) getmContext();
        new LiveAlert.Builder(activity)
                .setTitle(R.string.hyzs_reclaim_dialog_title)
                .setMessage(R.string.hyzs_reclaim_begin_live_hint)
                .setPositiveButton(R.string.hyzs_reclaim_url_entry_text)
                .setNegativeButton(R.string.hyzs_i_known)
                .setOnCancelListener(dialogInterface -> {
                    onReclaimDialogCancel(dialogInterface);
                })
                .setButtonListener((dialogInterface, which) -> {
                    onReclaimDialogConfirm(activity, dialogInterface, which);
                })
                .show();
        // Reset right after showing, so the next join tap in onClick skips the dialog and joins
        // directly.
        LiveProperties.reclaimType = ReclaimData.ReclaimType.NONE;
    }

    @Override
    public void onChannelTypeSelected(String type, ChannelType channelType) {
        // The base selection runs first, then the Timestamp event is sent and the last saved label
        // is read back for the config load below.
        super.onChannelTypeSelected(type, channelType);
        ArkUtils.send(new Timestamp(LoginApi.getUid()));
        ChannelInfoConfig.LastChannelLabel lastChannelLabelData = ChannelInfoConfig.getLastChannelLabelData();
        // Selection consumes any pending orientation reset.
        if (this.needResetCameraOrientation) {
            this.needResetCameraOrientation = false;
        }
        LiveProperties.hasAiTitle.set(false);
        showJoinState(false, false, channelType.getSMultiPacketName());
        // Config is loaded for the saved label id with fixed flags and a 0L second argument.
        PresenterConfigLoader.loadConfigWithFlags(lastChannelLabelData.getLabelId(), 0L, false, true);
    }

    /**
     * Prepares encoder flags and the join parameters, then posts the actual join to the main
     * handler.
     */
    @Override
    public void showGoLiveProgress() {
        L.info(TAG, "[开播过程]onGoLive--->");
        // The -1 label id is skipped before asking isAudioLive. For matching labels H.265 is turned
        // off before going live.
        if (-1 != ChannelInfoConfig.getLastLabelId() && com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(ChannelInfoConfig.getLastLabelId())) {
            LiveProperties.enableH265.set(false);
        }
        // Read before setUserId(0L) below; a positive value both refreshes the join state now and
        // stretches the post delay to 2000ms instead of 1ms.
        final long startBetaUid = AppSession.getInstance().getUserId();
        if (startBetaUid > 0) {
            LiveProperties.hasAiTitle.set(false);
            showJoinState(false, false, ChannelInfoConfig.getLastPackageName(LoginApi.getUid()));
        }
        // Mode and hash are captured now because the runnable runs later, and ChannelInfoConfig
        // could change in between.
        final String password = ChannelInfoConfig.liveConfigData.getNewHash();
        final int liveMode = ChannelInfoConfig.liveConfigData.getNewMode();
        LiveConfigManager.getInstance().getEncodeWidth2();
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.info(TAG, "[开播过程]onGoLive run... ");
                CalraDorState.getInstance().reportBufferEnd(0, SystemClock.elapsedRealtime());
                if (liveRoomListener != null) {
                    // The join is skipped entirely when no listener is set by the time the
                    // runnable runs.
                    L.info(TAG, "mode: " + liveMode + "hasPassword:" + TextUtils.isEmpty(password));
                    // Mode 4 stores the director CDN url and stream name, marks the config
                    // stopped, and joins with an empty password and 0L. Other modes clear both
                    // urls. Modes 1 and 2 also clear the saved password and join with an empty
                    // one, mode 3 joins with the saved hash, and any other mode does not join.
                    if (liveMode == 4) {
                        String rtmpUrl = ChannelInfoConfig.getDirectorForwardCdnUrl();
                        String streamName = ChannelInfoConfig.getDirectorStreamName();
                        LiveConfigManager.getInstance().setStopped(true);
                        LiveConfigManager.getInstance().setPushUrl(rtmpUrl);
                        LiveConfigManager.getInstance().setPullUrl(streamName);
                        liveRoomListener.onJoinChannel("", 0L);
                    } else {
                        LiveConfigManager.getInstance().setStopped(false);
                        LiveConfigManager.getInstance().setPushUrl("");
                        LiveConfigManager.getInstance().setPullUrl("");
                        if (liveMode == 2 || liveMode == 1) {
                            ChannelInfoConfig.liveConfigData.setPassword("");
                            liveRoomListener.onJoinChannel("", startBetaUid);
                        } else if (liveMode == 3) {
                            liveRoomListener.onJoinChannel(password, startBetaUid);
                        }
                    }
                }
            }
        }, startBetaUid > 0 ? 2000L : 1L);
        // Runs synchronously, before the delayed join, so the captured value is used once and
        // later calls see 0.
        AppSession.getInstance().setUserId(0L);
        // Both SDK global settings are applied immediately, also before the posted join runs.
        HYSDK.getInstance().setGlobalConfig(403, 1);
        HYSDK.getInstance().setGlobalConfig(405, 1);
    }

    @Override
    public void onChannelContentShown() {
        if (liveSetView != null) {
            liveSetView.updateContainerPosition();
        }
    }

    @Override
    public void initLayout() {
        // Without an inflated container none of the child views exist, so layout is skipped.
        if (containerView == null) {
            return;
        }
        //昵称那一行
        ViewGroup.MarginLayoutParams headParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        headParams.height = DensityUtil.dpToPx(context, 69);
        headView.setLayoutParams(headParams);

        // The same 16dp side margin is applied to the settings, bulletin, task and bottom blocks
        // so they line up.
        int margin = DensityUtil.dpToPx(context, 16);
        // A game label type gets the taller 199dp settings card; any other type gets 171dp.
        // Example: a non-game label gives 171.
        boolean needPadding = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastChannelLabelData().getLabelType());
        ViewGroup.MarginLayoutParams liveViewParams = (ViewGroup.MarginLayoutParams) liveSetView.getLayoutParams();
        liveViewParams.height = !needPadding ? DisplayUtil.dpToPx(171) : DensityUtil.dpToPx(context, 199);
        liveViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        liveViewParams.leftMargin = margin;
        liveViewParams.rightMargin = margin;
        liveSetView.setLayoutParams(liveViewParams);


        ViewGroup.MarginLayoutParams bulletinParams = (ViewGroup.MarginLayoutParams) bulletinView.getLayoutParams();
        bulletinParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bulletinParams.leftMargin = margin;
        bulletinParams.rightMargin = margin;
        bulletinView.setLayoutParams(bulletinParams);

        ViewGroup.MarginLayoutParams taskCardParams = (ViewGroup.MarginLayoutParams) taskCardView.getLayoutParams();
        taskCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        taskCardParams.leftMargin = margin;
        taskCardParams.rightMargin = margin;
        taskCardView.setLayoutParams(taskCardParams);

        ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
        bottomParams.leftMargin = margin;
        bottomParams.rightMargin = margin;
        // The bottom block additionally sits 27dp above the container bottom.
        bottomParams.bottomMargin = DensityUtil.dpToPx(context, 27);
        bottomLayout.setLayoutParams(bottomParams);


        // The activity is switched to the light status bar mode before the window background is
        // rebuilt.
        StatusBarUtils.setActivityStatusBarMode((Activity) getContext(), true);
        // Each layout pass replaces windowBackground with a new wrapper. The colour "#00000000" is
        // fully transparent.
        windowBackground = new WindowBackground((Activity) getContext());
        windowBackground.setLightMode(true);
        windowBackground.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Sets the beauty entry icon and label, then selects the encryption toggle whenever a
     * non-empty hash is stored.
     */
    @Override
    public void setPreviewInfo(long typeId) {
        beautifyIcon.setImageResource(R.drawable.hyzs_icon_beautify_menu);
        beautifyText.setText(context.getString(R.string.hyzs_beautify));

        if (headView != null) {
            headView.setRoomEncryptionSelected(!TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash()));
        }
    }

    @Override
    public void findViews(LayoutInflateCallBack callBack) {
        // Base views are bound first; the theme tip view is bound afterwards from the same layout.
        super.findViews(callBack);
        themeTipsView = (RedDotTipsView) findViewById(R.id.rdtv_theme_tips);
    }

    /**
     * Re-applies the whole channel-dependent view setup for the last saved label, which also
     * refreshes the encryption toggle.
     */
    @Override
    public void onRoomEncryptionClick() {
        ChannelInfoConfig.LastChannelLabel channelLabel = ChannelInfoConfig.getLastChannelLabelData();
        showViewByChannel(channelLabel);
    }

    @Override
    public void onChannelTypeChanged(ChannelType channelType) {

    }

    @Override
    public void showViewByChannel(ChannelInfoConfig.LastChannelLabel channelLabel) {
        // The theme tip starts at NO_PARENT. Only game labels show the beauty entry and switch the
        // tip by the saved orientation.
        super.showViewByChannel(channelLabel);
        themeTipsView.setRedDotId(RedDotData.NO_PARENT);
        if (ChannelTypeHelper.isGameId(channelLabel.getLabelType())) {
            boolean isLandscape = ChannelInfoConfig.isLastGameLandscape();

            beautifyView.setVisibility(View.VISIBLE);
            onGameOrientationChanged(isLandscape);

        }
        // The preview info and layout are refreshed for every label type, not just game ones.
        setPreviewInfo(channelLabel.getLabelId());
        initLayout();

        // Local copy guards against the field being cleared by onDestroy during this block.
        ChannelBeautyPresenter beautifyComponent = this.beautifyComponent;
        if (beautifyComponent != null && beautifyRedDot != null) {
            // On first use the beauty manager is created and the presenter brought to onCreate,
            // plus onResume if the container is already resumed so its state matches. Later calls
            // only refresh it for the new channel.
            if (!beautifyComponent.hasBeautyManager()) {
                beautifyComponent.initBeautyManager((FragmentActivity) getContext(), beautifyRedDot);
                beautifyComponent.onCreate();
                if (isResumed) {
                    beautifyComponent.onResume();
                }
            } else {
                beautifyComponent.updateChannel2();
            }
        }

    }

    /**
     * Idempotent; an existing presenter is kept across repeated calls.
     */
    @Override
    public void initPresenterData() {
        if (beautifyComponent == null) {
            beautifyComponent = new GameChannelPresenter(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        L.info(TAG, "onClick viewId:" + viewId);
        // Join taps within 1000ms of the last throttled click are dropped. A pending reclaim
        // routes the tap through the dialog instead of joining.
        if (viewId == R.id.join_channel) {
            if (ClickThrottle.isFastClick(1000L)) {
                //防止快速点击
                return;
            }
            if (LiveProperties.reclaimType == ReclaimData.ReclaimType.RECLAIM) {

                showReclaimDialog();
            } else {
                if (presenter != null) {
                    presenter.joinChannel(isDataReady);
                }
            }
        } else if (viewId == R.id.fl_channel_setting_beautify) {
            // The beauty entry uses an 800ms throttle and is ignored while a channel type change
            // is in progress. It opens only when the context is a FragmentActivity.
            if (ClickThrottle.isFastClick(800L)) {
                //防止快速点击
                return;
            }
            if (ChannelTypeManager.Companion.isChannelTypeChanging()) {
                return;
            }
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                showChannelCheck(fragmentActivity, true);
            }
        } else if (viewId == R.id.tv_anchor_task) {
            // The task red dot is reported only when a presenter exists.
            if (presenter != null) {
                presenter.onIxteRenClicked();
                ixteRenRedDot.reportShow();
            }
        }
    }

    @Override
    public void onCreate() {
        // The base setup runs before the beauty presenter is created.
        super.onCreate();
        initPresenterData();
    }


    @Override
    public void onDestroy() {
        // The presenter is destroyed and cleared before base teardown, so later lifecycle calls
        // skip it.
        ChannelBeautyPresenter beautifyComponent = this.beautifyComponent;
        if (beautifyComponent != null) {
            beautifyComponent.onDestroy();
            this.beautifyComponent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The beauty presenter pauses before the base container.
        ChannelBeautyPresenter beautifyComponent = this.beautifyComponent;
        if (beautifyComponent != null) {
            beautifyComponent.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The beauty presenter resumes before the base container.
        ChannelBeautyPresenter beautifyComponent = this.beautifyComponent;
        if (beautifyComponent != null) {
            beautifyComponent.onResume();
        }
        super.onResume();
    }


    @Override
    public void showCheckingState() {
        // After the base state change, a missing login or a uid of 0 stops here via onUidInvalid.
        super.showCheckingState();
        if (!LoginApi.isLogined() || LoginApi.getUid() == 0L) {
            //未登录
            onUidInvalid();
            return;
        }
        // The selection history is saved before the permission check event is sent with argument
        // 1.
        if (channelTypeSelectContainer != null) {
            channelTypeSelectContainer.saveHistory();
        }
        ArkUtils.send(new LiveRoomEvent.CheckLivePermission(1));
    }

    /**
     * Landscape sets red dot id 101 on the theme tip; portrait sets NO_PARENT.
     */
    @Override
    public void onGameOrientationChanged(boolean isLandscape) {
        if (isLandscape) {
            themeTipsView.setRedDotId(101);
        } else {
            themeTipsView.setRedDotId(RedDotData.NO_PARENT);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Code 33 comes from the reclaim tips page; the join runs whatever resultCode is returned.
        if (requestCode == 33) {
            if (presenter != null) {
                presenter.joinChannel(isDataReady);
            }
        }
    }

    /**
     * Handles back. When a template is active and the type selector is visible, the selector
     * handles back. Otherwise, with the audience SDK enabled, the activity finishes. If not, a
     * press that isFastClick(2000L) reports as not fast shows a toast, and a fast one tears down
     * the virtual service and leaves the app.
     */
    @Override
    public void refreshContent() {
        if (channelTypeManager == null || channelTypeSelectContainer == null) {
            return;
        }
        if (channelTypeManager.getTemplateType() != ChannelTypeManager.TemplateType.NONE && channelTypeSelectContainer.isShown()) {
            channelTypeSelectContainer.handleBack();

        } else {
            if (FeatureSwitch.isAudienceSdkEnabled()) {
                ((Activity) context).finish();
            } else {
                //退出应用
                if (!ClickThrottle.isFastClick(2000L)) {
                    ToastCompat.makeText(context, context.getString(R.string.hyzs_press_again_to_exit), Toast.LENGTH_SHORT).show();
                } else {
                    IVirtualService mIVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                    if (mIVirtualService != null) {
                        mIVirtualService.onDestroy();
                    }
                    IApplicationService iApplicationService = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (iApplicationService != null) {
                        iApplicationService.leaveApp();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the PC play service is unavailable; context must be an Activity.
     */
    public final void startPhoneCamera(String code, int type) {
        IPCPlayService ipcPlayService = ServiceManager.getInstance().getService(IPCPlayService.class);
        if (ipcPlayService != null) {
            ipcPlayService.startPhoneCameraActivity((Activity) context, code, type);
        }
    }

}
