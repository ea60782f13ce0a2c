/*
 * Runs the channel setting page for camera channels with two presenters. The settings presenter
 * made in createPresenter handles join and live actions. A CameraChannelPresenter made in onCreate
 * handles the beauty menu, and its lifecycle follows the container's. A channel type change saves
 * the label and its orientation and then selects the new label, sharing the
 * needResetCameraOrientation flag with the base class. Going live clears the user id and joins
 * after a delay, and refreshContent needs two back presses within two seconds to leave the app.
 */
package com.dallevex.live.channelsetting.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.beauty.LandBeautySettingDialogFragment;
import com.duowan.live.beauty.PortBeautySettingDialogFragment;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer;
import com.dallevex.live.channelsetting.manager.ChannelTypeManager;
import com.dallevex.live.channelsetting.presenter.CameraChannelSettingPresenter;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.sdk.newapi.HYSDK;

import java.lang.ref.WeakReference;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import app.session.AppSession;
import background.WindowBackground;
import calrador.CalraDorState;
import channel.setting.presenter.CameraChannelPresenter;
import common.util.StatusBarUtils;
import presenter.PresenterConfigLoader;
import throttle.ClickThrottle;

/**
 * Channel setting container for camera channels (the labels that are neither games nor voice
 * chat): camera beauty panel, go-live delay and two-step back exit, laid out like the game and
 * voice chat containers beside it.
 */
public class CameraChannelContainer extends BaseChannelSettingContainer {
    private static final String TAG = "CameraChannelContainer";

    /**
     * Null until initPresenterData runs and again after onDestroy, so every use below checks it
     * first.
     */
    public CameraChannelPresenter beautifyPresenter;
    /** The beauty dialog shown last; CameraChannelPresenter clears it once its config is applied. */
    public WeakReference<?> beautyDialogRef = new WeakReference<>(null);

    public CameraChannelContainer(Context context, WindowBackground windowBackground, ChannelTypeSelectContainer channelTypeSelectContainer, ChannelTypeManager channelTypeManager, LayoutInflateCallBack layoutInflateCallBack) {
        super(context, windowBackground, channelTypeSelectContainer, channelTypeManager, layoutInflateCallBack);
    }

    @Override
    public CameraChannelSettingPresenter createPresenter() {
        // Also stored in the inherited presenter field, so onClick, initData and the base class
        // reach the same instance that is returned.
        CameraChannelSettingPresenter settingPresenter = new CameraChannelSettingPresenter(this, getContext());
        presenter = settingPresenter;
        return settingPresenter;
    }

    @Override
    public void initPresenterData() {
        // A second onCreate keeps the existing beauty presenter and its state.
        if (beautifyPresenter == null) {
            beautifyPresenter = new CameraChannelPresenter(this);
        }
    }

    @Override
    public void showChannelCheck(FragmentActivity activity, boolean isShowArrow) {
        L.info(TAG, "onClick onBeautifyClicked");
        if (beautifyRedDot != null) {
            beautifyRedDot.reportShow();
        }
        if (beautifyPresenter != null) {
            beautifyPresenter.showBeautyMenu(activity, isShowArrow, this);
        }
        ReportUtils2.reportEventWithValue("zs/click/preview/beautify", "助手/点击/预览页/美化");
    }

    /** The beauty settings panel, in the layout of the current orientation. */
    public void showBeautyFilter() {
        // Only a FragmentActivity gives a fragment manager; otherwise nothing opens and
        // beautyDialogRef keeps its old value.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // Both branches replace beautyDialogRef with the dialog just shown, so it points at the
        // latest one.
        if (LiveConfigManager.getInstance().isLandscape()) {
            LandBeautySettingDialogFragment fragment = LandBeautySettingDialogFragment.getInstance(activity.getSupportFragmentManager());
            fragment.show(activity.getSupportFragmentManager());
            beautyDialogRef = new WeakReference<DialogFragment>(fragment);
        } else {
            PortBeautySettingDialogFragment fragment = PortBeautySettingDialogFragment.getInstance(activity.getSupportFragmentManager());
            fragment.show(activity.getSupportFragmentManager());
            beautyDialogRef = new WeakReference<DialogFragment>(fragment);
        }
    }

    /**
     * The special effect (IxnoVan AI widget) panel. No panel class is available here, so nothing
     * opens; the false result tells the caller, as a missing container would.
     */
    public boolean showIxnoVanDialog() {
        L.info(TAG, "showIxnoVanDialog: no special effect panel to open");
        return false;
    }

    /**
     * The material click of the beauty menu: opens the channel check panel the way the fragment's
     * sticker entrance does. True when it opened.
     */
    public boolean onStickerClicked() {
        // Without a FragmentActivity context nothing opens and the caller gets false.
        if (!(getContext() instanceof FragmentActivity)) {
            return false;
        }
        showChannelCheck((FragmentActivity) getContext(), false);
        return true;
    }

    public void onDialogDismissed(WeakReference<?> dialogRef) {
        beautyDialogRef = dialogRef;
    }

    @Override
    public void onChangeChannelType(ChannelType channelType, boolean resetOrientation) {
        super.onChangeChannelType(channelType, resetOrientation);
        String channelName = channelType.getsChineseName();
        // The label and orientation are saved unless a reset is pending and this call is not one.
        // With the flag set and resetOrientation false, nothing is saved and the flag is cleared
        // below, so the next change saves normally.
        if (!needResetCameraOrientation || resetOrientation) {
            ChannelInfoConfig.saveLastChannelLabel(channelType);
            // The channel type's screen type is stored only when getGameOrientation gives -1 for
            // this game id; any other stored value is left as it is.
            if (ChannelInfoConfig.getGameOrientation(channelType.getiGameId()) == -1) {
                ChannelInfoConfig.setGameOrientation(channelType.getGameScreenType(), channelType.getiGameId());
            }
        }
        // A reset call goes on to onChannelTypeSelected, which clears the flag itself; a plain
        // call with the flag set only clears it.
        if (resetOrientation) {
            onChannelTypeSelected(channelName, channelType);
        } else if (needResetCameraOrientation) {
            needResetCameraOrientation = false;
        }
        requestChannelPermission();
        if (!resetOrientation && channelTypeManager != null) {
            channelTypeManager.reportChannelTypeEvent(channelType, 0L);
        }
    }

    @Override
    public void onChannelTypeSelected(String channelName, ChannelType channelType) {
        super.onChannelTypeSelected(channelName, channelType);
        // This is read after the super call, so after a reset in onChangeChannelType the label
        // saved there is the one whose config is loaded below.
        ChannelInfoConfig.LastChannelLabel labelData = ChannelInfoConfig.getLastChannelLabelData();
        if (needResetCameraOrientation) {
            needResetCameraOrientation = false;
        }
        // Each newly selected channel starts with the AI title flag off and a join state with
        // neither orientation, keyed by the multi packet name.
        LiveProperties.hasAiTitle.set(false);
        showJoinState(false, false, channelType.getSMultiPacketName());
        PresenterConfigLoader.loadConfigWithFlags(labelData.getLabelId(), 0L, false, true);
    }

    @Override
    public void showViewByChannel(ChannelInfoConfig.LastChannelLabel labelInfo) {
        super.showViewByChannel(labelInfo);
        // Preview icon and text come first, then the dp-based layout, before the beauty manager is
        // touched.
        setPreviewInfo(labelInfo.getLabelId());
        initLayout();
        if (beautifyPresenter != null && beautifyRedDot != null) {
            // The first call with a red dot builds the beauty manager and runs onCreate, plus
            // onResume if the container is already resumed, so the presenter catches up on a
            // lifecycle it missed. Later calls only run updateChannel2.
            if (!beautifyPresenter.hasBeautyManager()) {
                beautifyPresenter.initBeautyManager((FragmentActivity) getContext(), beautifyRedDot);
                beautifyPresenter.onCreate();
                if (isResumed) {
                    beautifyPresenter.onResume();
                }
            } else {
                beautifyPresenter.updateChannel2();
            }
        }
    }

    @Override
    public void showGoLiveProgress() {
        L.info(TAG, "[开播过程]onGoLive--->");
        // Both values are read before the user id is set to 0 below, so the delayed join still
        // gets the old uid and hash.
        final long oldUid = AppSession.getInstance().getUserId();
        final String password = ChannelInfoConfig.liveConfigData.getNewHash();
        // The join waits 2000 ms when a user id was set (oldUid above 0), otherwise 1 ms. For
        // example, uid 0 joins almost at once. Either way it runs on the main handler after this
        // method returns.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.info(TAG, "[开播过程]onGoLive run... ");
                CalraDorState.getInstance().reportBufferEnd(0, SystemClock.elapsedRealtime());
                LiveConfigManager.getInstance().setStopped(false);
                LiveConfigManager.getInstance().setPushUrl("");
                LiveConfigManager.getInstance().setPullUrl("");
                if (liveRoomListener != null) {
                    L.info(TAG, "hasPassword:" + !TextUtils.isEmpty(password));
                    liveRoomListener.onJoinChannel(password, oldUid);
                }
            }
        }, oldUid > 0 ? 2000L : 1L);
        // This runs synchronously, before the delayed runnable, which is why the uid was captured
        // first.
        AppSession.getInstance().setUserId(0L);
        HYSDK.getInstance().setGlobalConfig(403, 1);
        HYSDK.getInstance().setGlobalConfig(405, 1);
    }

    @Override
    public void initLayout() {
        // Nothing is laid out before the container view exists. Once it does, the head, live set,
        // bulletin, task card and bottom views are used without null checks.
        if (containerView == null) {
            return;
        }
        // Sizes are in dp converted to px: head 69 dp high, live set 171 dp high, 16 dp side
        // margins on four blocks, and a 27 dp bottom margin.
        ViewGroup.MarginLayoutParams headParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        headParams.height = DensityUtil.dpToPx(context, 69);
        headView.setLayoutParams(headParams);

        int margin = DensityUtil.dpToPx(context, 16);
        ViewGroup.MarginLayoutParams liveViewParams = (ViewGroup.MarginLayoutParams) liveSetView.getLayoutParams();
        liveViewParams.height = DensityUtil.dpToPx(context, 171);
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
        bottomParams.bottomMargin = DensityUtil.dpToPx(context, 27);
        bottomLayout.setLayoutParams(bottomParams);

        // Both calls cast the context to Activity. The new background replaces the one the
        // constructor received and is full screen and transparent.
        StatusBarUtils.setActivityStatusBarMode((Activity) getContext(), true);
        windowBackground = new WindowBackground((Activity) getContext());
        windowBackground.setFullScreen(true);
        windowBackground.setColor(Color.parseColor("#00000000"));
    }

    @Override
    public void initChannelDetail() {
        if (rotateTipsManager != null && rotateTipsManager.isTipsVisible()) {
            return;
        }
        int hPadding = DensityUtil.dpToPx(context, 60);
        joinChannelButton.setPadding(hPadding, 0, hPadding, 0);
    }

    @Override
    public void onChannelContentShown() {
        if (liveSetView != null) {
            liveSetView.updateContainerPosition();
        }
    }

    @Override
    public void setPreviewInfo(long labelId) {
        // labelId is not used. The icon and text are fixed, and room encryption shows as selected
        // exactly when the live config hash is non-empty.
        beautifyIcon.setImageResource(R.drawable.hyzs_icon_beautify_menu);
        beautifyText.setText(context.getString(R.string.hyzs_beautify));
        if (headView != null) {
            headView.setRoomEncryptionSelected(!TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash()));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Needs createPresenter to have set presenter before initData runs.
        presenter.onPauseLive();
    }

    @Override
    public void onChannelTypeChanged(ChannelType channelType) {
    }

    @Override
    public void onRoomEncryptionClick() {
        // Re-renders the view for the last saved label, which refreshes the encryption state in
        // setPreviewInfo.
        showViewByChannel(ChannelInfoConfig.getLastChannelLabelData());
    }

    @Override
    public void onLocationTipShow(boolean show) {
    }

    @Override
    public void onSettingsChanged(boolean isOpen, boolean force) {
    }

    @Override
    public void onGameOrientationChanged(boolean isLandscape) {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        L.info(TAG, "onClick viewId:" + viewId);
        if (viewId == R.id.join_channel) {
            // A click that ClickThrottle reports as fast within 1000 ms is dropped before the
            // presenter sees it.
            if (ClickThrottle.isFastClick(1000L)) {
                return;
            }
            if (presenter != null) {
                presenter.joinChannel(isDataReady);
            }
        } else if (viewId == R.id.fl_channel_setting_beautify) {
            // Beautify clicks use an 800 ms window and are also dropped while a channel type
            // change is in progress.
            if (ClickThrottle.isFastClick(800L) || ChannelTypeManager.Companion.isChannelTypeChanging()) {
                return;
            }
            if (getContext() instanceof FragmentActivity) {
                showChannelCheck((FragmentActivity) getContext(), true);
            }
        } else if (viewId == R.id.tv_anchor_task) {
            if (presenter != null) {
                presenter.onIxteRenClicked();
                ixteRenRedDot.reportShow();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPresenterData();
    }

    @Override
    public void onDestroy() {
        // Destroyed before the base onDestroy and set to null, so later pause or resume calls skip
        // it.
        if (beautifyPresenter != null) {
            beautifyPresenter.onDestroy();
            beautifyPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The beauty presenter pauses before the base container, and it also resumes first.
        if (beautifyPresenter != null) {
            beautifyPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (beautifyPresenter != null) {
            beautifyPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void showCheckingState() {
        super.showCheckingState();
        // After the base checking state, a missing login or a uid of 0 stops here with
        // onUidInvalid, and no permission event is sent.
        if (!LoginApi.isLogined() || LoginApi.getUid() == 0L) {
            onUidInvalid();
            return;
        }
        if (channelTypeSelectContainer != null) {
            // The channel type history is saved before the permission check event, with argument
            // 1, is posted on the ArkUtils bus.
            channelTypeSelectContainer.saveHistory();
        }
        ArkUtils.send(new LiveRoomEvent.CheckLivePermission(1));
    }

    @Override
    public void refreshContent() {
        // Back handling needs both the manager and the select container; without either it does
        // nothing.
        if (channelTypeManager == null || channelTypeSelectContainer == null) {
            return;
        }
        // The cases are checked in order. An open template selector takes the back press first.
        // With the audience SDK switch on, the activity finishes. Otherwise the first press shows
        // the press-again toast, and a second press inside 2000 ms destroys the virtual service
        // and leaves the app.
        if (channelTypeManager.getTemplateType() != ChannelTypeManager.TemplateType.NONE && channelTypeSelectContainer.isShown()) {
            channelTypeSelectContainer.handleBack();
        } else if (FeatureSwitch.isAudienceSdkEnabled()) {
            ((Activity) context).finish();
        } else if (!ClickThrottle.isFastClick(2000L)) {
            ToastCompat.makeText(context, context.getString(R.string.hyzs_press_again_to_exit), Toast.LENGTH_SHORT).show();
        } else {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                virtualService.onDestroy();
            }
            IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
            if (applicationService != null) {
                applicationService.leaveApp();
            }
        }
    }
}
