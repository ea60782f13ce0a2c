/*
 * Builds and runs the pre-live channel-setting screen. It inflates one layout, finds the head,
 * live-setting, bulletin and task-card views and the join and beautify controls, and wires them to
 * the presenter and to the channel-type selector. Construction runs initViews, which finds views,
 * sizes the status-bar spacer, binds head events, lets the subclass lay out and fill channel
 * details, resets the right-hand card, then loads presenter data. Event-bus slots and the
 * live-config observer registered in onCreate fan incoming data out to the sub-views. The
 * right-hand card data is stored by showRightIcon and drawn only by updateIxteRen.
 */
package com.dallevex.live.channelsetting.base;

import background.WindowBackground;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ixteren.TaskState;
import channel.ChannelTypeHelper;
import com.duowan.kiwi.ui.DebouncingOnClickListener;
import calrador.CalraDorState;
import app.core.LiveConfigManager;
import presenter.PresenterUiHelper;
import configevent.ChannelConfigEvent;
import configevent.LocationConfigEvent;
import configevent.PresenterConfigEvent;
import app.apm.report.LiveStatReporter;
import app.apm.report.PreviewEvent;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import call.WupCall;
import app.session.AppSession;
import screencapture.StatusBarUtil;
import app.bravatra.BravaTraHelper;
import util.SafeMaps;
import image.ImageLoader;

import com.duowan.ActTask.TActOuterTaskInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.data.LiveConfigData;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.duowan.live.voicechat.api.IVoiceChatRoomApi;
import com.duowan.liveroom.api.ILiveRoomListener;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.api.IChannelInfoService;
import com.dallevex.live.channelsetting.Interface.IChannelSetting;
import com.dallevex.live.channelsetting.manager.ChannelTypeManager;
import com.dallevex.live.channelsetting.manager.RotateTipsManager;
import com.dallevex.live.channelsetting.view.ChannelBulletinView;
import com.dallevex.live.channelsetting.view.RenvaVikView;
import com.dallevex.live.channelsetting.view.ChannelLiveSetView;
import com.dallevex.live.channelsetting.view.ChannelTaskCardView;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.StringUtils2;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for channel-setting screens. Subclasses supply the presenter, layout, channel
 * detail, preview info and go-live progress, and may override the many empty IBaseView callbacks.
 * The class is also the head view's listener and the click listener for the join, beautify and
 * card controls.
 */
public abstract class BaseChannelSettingContainer
        extends BaseViewContainer<BaseChannelSettingPresenter>
        implements View.OnClickListener, RenvaVikView.ChannelTopHeadContainerViewListener, IChannelSetting.IBaseView {

    private static final String TAG = "BaseChannelSettingContainer";
    /**
     * Static, so it is shared by every instance in the process. initViews passes it to
     * resetChannelState and then clears it, so only the first build outside a channel-type change
     * calls setBeautifyEnabled(true).
     */
    public static boolean isFirstLaunch = true;
    /**
     * Data for the right-hand card. null means nothing is drawn: showRightIcon sets it,
     * resetChannelState clears it, and updateIxteRen and its image callback read it.
     */
    public ComponentInfo componentInfo;
    public WindowBackground windowBackground;
    /**
     * Assigned in init() from getContext(). Several methods cast it to Activity or
     * FragmentActivity, so those paths expect an activity context.
     */
    public Context context;
    /**
     * Not assigned in this class. The constructor calls onCreateView on it only when it is
     * non-null and no channel-type change is running.
     */
    public IChannelSetting.IBasePresenter presenter;

    /**
     * Shown or hidden (INVISIBLE, not GONE) by setChannelContentVisible, and handed to the head
     * view as its root.
     */
    public ConstraintLayout rootLayout;
    public View containerView;
    public View statusBarView;
    public RenvaVikView headView;
    public ChannelLiveSetView liveSetView;
    public ChannelBulletinView bulletinView;
    public ChannelTaskCardView taskCardView;
    public FrameLayout bottomLayout;
    /**
     * Its enabled state serves as the "ready to go live" flag that onGetPresenterConfig and
     * onResume read.
     */
    public LiveTextView joinChannelButton;
    public View beautifyView;
    public TextView beautifyText;
    public ImageView beautifyIcon;
    public RedDotView beautifyRedDot;
    /**
     * Card container. findViews looks it up, and updateIxteRen looks it up again if it is null.
     */
    public FrameLayout ixteRenLayout;
    public RedDotView ixteRenRedDot;
    public RotateTipsManager rotateTipsManager;
    public BravaTraHelper orientationHelper;
    public ILiveRoomListener liveRoomListener;
    public boolean isDataReady;
    /**
     * Set to true when handleOrientationChange forces the activity back to portrait. It is logged
     * on each channel-type change.
     */
    public boolean needResetCameraOrientation;
    /**
     * true between onResume and onPause.
     */
    public boolean isResumed = false;
    /**
     * Makes initData run once, on the first onResume. setInitedData(false) lets the next resume
     * run it again.
     */
    public boolean isDataInited = false;
    /**
     * Reported together with the orientation switch in onHeadReset, then reset to 0 there.
     */
    public Property<Long> elapsedTimeProperty = new Property<>(0L);
    /**
     * Set to null in onDestroy. Methods copy it into a local and null-check it before use.
     */
    public ChannelTypeManager channelTypeManager;
    public ChannelTypeSelectContainer channelTypeSelectContainer;

    /**
     * Passes null background, selector and manager. initViews still runs, but the steps that
     * depend on the manager or selector are skipped.
     */
    public BaseChannelSettingContainer(Context context) {
        this(context, null, null, null);
    }

    public BaseChannelSettingContainer(Context context, WindowBackground windowBackground, ChannelTypeSelectContainer channelTypeSelectContainer, ChannelTypeManager channelTypeManager) {
        this(context, windowBackground, channelTypeSelectContainer, channelTypeManager, null);
    }

    /**
     * The manager and selector must be assigned before initViews, because findViews,
     * initLiveSetView and adjustStatusBarHeight read them. Presenter start-up is skipped while a
     * channel-type change is in progress.
     */
    public BaseChannelSettingContainer(Context context, WindowBackground windowBackground, ChannelTypeSelectContainer channelTypeSelectContainer, ChannelTypeManager channelTypeManager, LayoutInflateCallBack layoutInflateCallBack) {
        super(context);
        this.channelTypeManager = channelTypeManager;
        setWindowBackground(windowBackground);
        this.channelTypeSelectContainer = channelTypeSelectContainer;
        initViews(layoutInflateCallBack);
        if (null != presenter && !ChannelTypeManager.Companion.isChannelTypeChanging()) {
            presenter.onCreateView();
            getPatPopupConfig();
        }
    }

    /**
     * Forwards to presenter.onExitRequested when a presenter exists. It runs after construction
     * and after each channel-type selection.
     */
    private void getPatPopupConfig() {
        if (null != presenter) {
            presenter.onExitRequested();
        }
    }

    @Override
    public abstract BaseChannelSettingPresenter createPresenter();

    /**
     * Casts context to FragmentActivity, so this must only be called with an activity of that
     * type.
     */
    @Override
    public void showPresenterPopup(PresenterNotifyPopupRsp popupRsp) {
        PresenterUiHelper.showPresenterPopups((FragmentActivity) context, popupRsp);
    }

    /**
     * Only refreshes the selector's data, and only when a selector is attached.
     */
    @Override
    public void showGoLiveDialog() {
        if (channelTypeSelectContainer != null) {
            channelTypeSelectContainer.refreshData();
        }
    }

    @Override
    public abstract void showGoLiveProgress();

    public void onLiveStateChanged(boolean isLogin) {
    }

    /**
     * Redraws the card for the current screen orientation. It shares this object's monitor with
     * updateIxteRen.
     */
    @Override
    public synchronized void showReclaimTips() {
        updateIxteRen(getResources().getConfiguration().orientation);
    }

    public void requestChannelPermission() {
        L.info(TAG, "requestPermission: ");
        // Asks for channel selection by posting OnSelectChannel on the event bus.
        ArkUtils.send(new LiveRoomEvent.OnSelectChannel());
    }

    @Override
    public void showCheckingState() {
        L.info(TAG, " [开播过程]gotoLiveImpl");
        // Stamps mark slot 0 with the current elapsedRealtime before hiding the rotate tips and
        // reporting the start-live click.
        CalraDorState.getInstance().setLastMark(0, SystemClock.elapsedRealtime());
        if (null != rotateTipsManager) {
            rotateTipsManager.hideTips();
        }
        LiveStatReporter.reportStartLiveClick();
    }

    @Override
    public void setLoadingVisible(boolean show) {
        // The show flag directly sets the join button's enabled state.
        joinChannelButton.setEnabled(show);
        // The stack trace of a fresh Error is logged to record which caller changed the button
        // state.
        L.info(TAG, "[开播过程]onJoinChannelEnabled isEnable:" + show + ";" + Log.getStackTraceString(new Error()));
    }

    public abstract void showChannelCheck(FragmentActivity fragment, boolean showToast);

    public void onSubViewsReady() {
    }

    public void onResetState() {
    }

    public void refreshChannelView() {
        // Reads the last stored channel label. Landscape is allowed only if the label allows it
        // under the current force-portrait flag.
        ChannelInfoConfig.LastChannelLabel labelInfo = ChannelInfoConfig.getLastChannelLabelData();
        showGoLiveDialog();
        showChannelName(labelInfo.getLabelName(), labelInfo.isLandscapeAllowed(ChannelInfoApi.isForcePortrait()));
        showViewByChannel(ChannelInfoConfig.getLastChannelLabelData());
    }

    /**
     * Returns early, with a log, when the type or the manager is null. It clears the current uid's
     * "show channel info" flag so onResume will not reopen the selector. With a NONE template, the
     * switch waits for the sign-invite step. Any other template switches at once. The selector is
     * always hidden, and onSubViewsReady runs only when changed is true.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void onChangeChannelType(ChannelType channelType, boolean changed) {
        if (channelType == null) {
            L.error(TAG, "channelType == null");
            return;
        }
        ChannelTypeManager manager = channelTypeManager;
        if (manager == null) {
            L.error(TAG, "channelTypeManager == null");
            return;
        }
        L.info(TAG, " onChangeChannelType channelType actionId:%d,gameId %d",
                channelType.getIActionType(), channelType.getiGameId());
        L.info(TAG, "onChangeChannelType changed:%s  mNeedReSetCameraOrientation %s,action %d",
                changed, needResetCameraOrientation, channelType.getIActionType());
        IChannelInfoService channelInfoService = ServiceManager.getInstance().getService(IChannelInfoService.class);
        if (channelInfoService != null) {
            // Clearing this flag is what stops the selector from showing again on the next
            // onResume.
            channelInfoService.setShowChannelinfoPre(LoginApi.getUid(), false);
        }
        if (manager.getTemplateType() == ChannelTypeManager.TemplateType.NONE) {
            // Switch the channel type only after the sign invite step has emitted
            WupCall.create(this::showSignInvite).subscribe(new Observer<Object>() {
                @Override
                public void onComplete() {
                }

                // Errors and completion are ignored. If the sign-invite step fails or ends without
                // emitting, onChannelTypeChanged is never called for this type.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    BaseChannelSettingContainer.this.onChannelTypeChanged(channelType);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }
            });
        } else {
            // Templates other than NONE skip the sign-invite dialog and apply the new type right
            // away.
            onChannelTypeChanged(channelType);
        }
        if (channelTypeSelectContainer != null) {
            channelTypeSelectContainer.setVisibility(View.GONE);
        }
        if (changed) {
            // Sub-views are refreshed only when the caller reports an actual change.
            onSubViewsReady();
        }
    }

    @Override
    public void updateChannelType(ChannelType channelType) {
        if (channelTypeSelectContainer != null) {
            channelTypeSelectContainer.setCurrentType(channelType);
        }
    }

    /**
     * Acts only on an Activity context that is neither finishing nor destroyed. In that case it
     * opens the presenter settings. Any other state only logs.
     */
    public void onUidInvalid() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            PresenterUiHelper.openPresenterSettings(context);
            return;
        }
        L.info(TAG, "onUidInvalid ,activity is Destroyed!");
    }

    public void requestPresenterInfo() {
        if (null != presenter) {
            // Forwards to presenter.onSwitchScreen when a presenter exists.
            presenter.onSwitchScreen();
        }
    }

    @Override
    public void onPridaTorNoticeClick() {
        if (presenter == null) {
            return;
        }
        // The head view's notice click is forwarded to presenter.onCancelLive.
        presenter.onCancelLive();
    }

    /**
     * This and the callbacks below are empty in this base. Subclasses override the ones their
     * screen needs.
     */
    @Override
    public void showErrorMessage(String msg) {
    }

    @Override
    public void onDisplayGameId(int channelId) {
    }

    @Override
    public void showActionId(int actionId) {
    }

    @Override
    public void onLiveModeChanged(int mode) {
    }

    @Override
    public void showChannelSettingPage() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onChannelInfoLoaded() {
    }

    @Override
    public void setBeautifyVisible(boolean visible) {
    }

    @Override
    public void setAiTitleVisible(boolean visible) {
    }

    /** Permission check origin 2 is the beauty entry (as in the older channel setting container). */
    @Override
    public void showEmptyState() {
        // Runs only when context is a FragmentActivity. With any other context the call does
        // nothing.
        if (context instanceof FragmentActivity) {
            showChannelCheck((FragmentActivity) context, true);
        }
    }

    /** The flash light (push mode) toggle is the head view's; this container has no control of its own. */
    @Override
    public void showPushMode(int visibility) {
    }

    /**
     * Hook for request code 10 in handleActivityResult. It is empty here.
     */
    public void onRequestIntentResult(Intent data) {
    }

    @Override
    public void hideRightIcon() {
        // Runs the join button's debounced click listener from bindHeadViewEvents as if the button
        // were tapped. That listener routes to onClick.
        joinChannelButton.performClick();
    }

    public Context getmContext() {
        return context;
    }

    public void setLiveRoomListener(ILiveRoomListener liveRoomListener) {
        this.liveRoomListener = liveRoomListener;
    }

    @Override
    public List<ChannelType> getChannelTypes() {
        // Returns null when no selector is attached.
        return channelTypeSelectContainer != null ? channelTypeSelectContainer.getChannelTypes() : null;
    }

    public boolean isChannelTypeShowing() {
        // true only when a selector exists and is VISIBLE. INVISIBLE and GONE both count as not
        // showing.
        return null != channelTypeSelectContainer && channelTypeSelectContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPreviewVisible(boolean isShow) {
        if (headView != null) {
            // The preview flag maps onto the head view's notice-selected state.
            headView.setPridaTorNoticeSelected(isShow);
        }
    }

    @Override
    public void updateButtonsState(boolean isJoinChannelVisible, boolean isBeautifyVisible) {
        // orientationHelper is created in findViews, so this relies on construction having
        // completed.
        orientationHelper.showButtonsTips(isJoinChannelVisible, isBeautifyVisible, rotateTipsManager);
    }

    @Override
    public void init() {
        // initViews inflates with this context, so it must be set before initViews runs.
        context = getContext();
    }

    public void initViews(LayoutInflateCallBack layoutInflateCallBack) {
        ChannelInfoConfig.LastChannelLabel labelInfo = ChannelInfoConfig.getLastChannelLabelData();

        // The layout is inflated without a parent. removeAllViews runs first, so a repeat call
        // replaces the old content instead of stacking it.
        containerView = LayoutInflater.from(context).inflate(R.layout.hyzs_container_channel_setting, null);
        removeAllViews();
        addView(containerView);
        // findViews must come first: adjustStatusBarHeight and bindHeadViewEvents dereference the
        // views it assigns.
        findViews(layoutInflateCallBack);
        adjustStatusBarHeight();
        bindHeadViewEvents();
        initLayout();
        initChannelDetail();
        // A camera type of "none" for the stored label switches the live config to FACING_NONE.
        if ("none".equals(ChannelConfig.getCameraType(labelInfo.getLabelName(), labelInfo.getLabelType()))) {
            LiveConfigManager.getInstance().setCameraType3(LivingParams.CameraType.FACING_NONE);
        }
        if (null != channelTypeManager) {
            // Even during a channel-type change the AI title is still checked. Only the state
            // reset and the isFirstLaunch flip wait until no change is running.
            channelTypeManager.resetAiTitleIfChanged(labelInfo);
            if (!ChannelTypeManager.Companion.isChannelTypeChanging()) {
                resetChannelState(isFirstLaunch);
                isFirstLaunch = false;
            }
        }
        // Runs last, after every view and child presenter is wired.
        initPresenterData();
    }

    /**
     * Called from findViews once all fields are located: head first, then live setting, then
     * bulletin.
     */
    public void initChildViews(LayoutInflateCallBack layoutInflateCallBack) {
        initHeadView(layoutInflateCallBack);
        initLiveSetView(layoutInflateCallBack);
        initBulletinView(layoutInflateCallBack);
    }

    public abstract void initLayout();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.info(TAG, "ChannelSettingContainerSTATE: onCreate");
        // Registers for the @IASlot handlers below and observes liveConfigData with this container
        // as lifecycle owner. onDestroy undoes both.
        ArkUtils.register(this);
        ChannelInfoConfig.liveConfigData.observe(this, this::onLiveConfigChanged2);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "ChannelSettingContainer onDestroy");
        ArkUtils.unregister(this);

        // The head listener and selector are detached before destroy, so the head view keeps no
        // path back into this container.
        if (headView != null) {
            headView.setHeadListener(null);
            headView.setChannelTypeSelectContainer(null);
            headView.destroy();
        }
        if (liveSetView != null) {
            liveSetView.release();
        }
        if (bulletinView != null) {
            bulletinView.onDestroy();
        }
        if (taskCardView != null) {
            taskCardView.onDestroy();
        }
        // Nulling these makes later callbacks that check the manager or selector return early.
        channelTypeManager = null;
        channelTypeSelectContainer = null;
        ChannelInfoConfig.liveConfigData.removeObservers(this);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null response is handled in two early branches. With the check switch off and a live
     * session running, it returns. With the switch on, the button disabled and no live session, it
     * re-enables the button, shows a retry toast and returns. Every other case, including any
     * non-null response, reaches showGoLiveProgress. For example, null response, switch off, not
     * live falls through to showGoLiveProgress.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterConfig(PresenterConfigEvent event) {
        L.info(TAG, "onGetPresenterConfig onGoLive");
        if (event.response == null) {
            L.info(TAG, "onGetPresenterConfig null. mJoinChannel:" + joinChannelButton.isEnabled() + ",isLiving:" + LiveConfigManager.getInstance().isLive());
            if (!LiveProperties.sreLiveCheck.get() && LiveConfigManager.getInstance().isLive()) {
                L.info(TAG, "onGetPresenterConfig sreLiveCheck开关关闭，且开播按钮可点击，或者正在直播");
                return;
            } else if (LiveProperties.sreLiveCheck.get() && !joinChannelButton.isEnabled() && !LiveConfigManager.getInstance().isLive()) {
                setLoadingVisible(true);
                ArkToast.show(R.string.hyzs_network_error_retry);
                L.info(TAG, "网络异常，获取开播配置失败");
                return;
            }
        }
        showGoLiveProgress();
    }

    public abstract void initChannelDetail();

    public abstract void onChannelContentShown();

    public abstract void refreshContent();

    /**
     * Sends channel config to the head and live-setting views, then rebuilds the rotate tips from
     * the new config.
     */
    @IASlot(executorID = 1)
    public void onGetChannelPresenterConfig(ChannelConfigEvent event) {
        L.info(TAG, "onGetChannelPresenterConfig");
        if (null != headView) {
            headView.onChannelPresenterConfig(event);
        }
        if (null != liveSetView) {
            liveSetView.onLiveConfigChanged(event);
        }
        if (null != rotateTipsManager) {
            rotateTipsManager.resetAndRefresh();
        }
    }

    /**
     * Location config goes to the head view. The same event drives the live-setting view's
     * template update.
     */
    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(LocationConfigEvent event) {
        if (null != headView) {
            headView.onLocationPresenterConfig(event);
        }
        if (null != liveSetView) {
            liveSetView.onTemplateChanged(event);
        }
    }

    public abstract void initPresenterData();

    public abstract void onChannelTypeChanged(ChannelType channelType);

    /**
     * A non-empty name is replaced by the selector's current type's Chinese name when a current
     * type exists. An empty or null name is passed through unchanged. For example, "X" with a
     * current type shows the type's name, and "" stays "".
     */
    @Override
    public void showChannelName(String gameName, boolean isLandscapeAllowed) {
        L.info(TAG, "updateChooseChannelType: gameName=" + gameName + " landscape=" + isLandscapeAllowed);
        if (!StringUtils2.isNullOrEmpty(gameName) && channelTypeSelectContainer != null && channelTypeSelectContainer.getCurrentType() != null) {
            gameName = channelTypeSelectContainer.getCurrentType().getsChineseName();
        }
        if (liveSetView != null) {
            liveSetView.updateChannelLabel(true, gameName, isLandscapeAllowed);
        }
    }

    @Override
    public void showViewByChannel(ChannelInfoConfig.LastChannelLabel labelInfo) {
        L.info(TAG, "showViewByChannel:");
        // Drops any background drawable and sets the transparent colour resource, so the content
        // behind this view shows through.
        setBackground(null);
        setBackgroundColor(getResources().getColor(R.color.hyzs_transparent));
        if (headView != null) {
            L.info(TAG, "showViewByChannel:mTopHeadContainerView");
            headView.bindChannelLabel(labelInfo);
            headView.refreshCover();
            headView.refreshTitle();
        }
        if (liveSetView != null) {
            // The live-setting view selects by label id and label type together.
            liveSetView.updateChannelSelection(labelInfo.getLabelId(), labelInfo.getLabelType());
        }
    }

    @Override
    public void showTaskCards(ArrayList<TActOuterTaskInfo> cardList, boolean isShowPresenter) {
        if (taskCardView != null) {
            taskCardView.showTasks(cardList, isShowPresenter);
        }
    }

    /**
     * The spacer is as tall as the status bar. The selector is pushed down by the same height so
     * it starts below the status bar.
     */
    public final void adjustStatusBarHeight() {
        statusBarView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        statusBarView.requestLayout();
        if (channelTypeSelectContainer != null) {
            channelTypeSelectContainer.setViewTop(StatusBarUtil.getStatusBarHeight(context));
        }
    }

    /**
     * elapsedTime goes to the subclass through setPreviewInfo. The password tip is shown only
     * while recording.
     */
    @Override
    public void showLiveStatus(boolean isRecording, String pushUrl, long elapsedTime) {
        setPreviewInfo(elapsedTime);
        if (isRecording) {
            orientationHelper.showPasswordTips(pushUrl, rotateTipsManager);
        }
    }

    @Override
    public void onJoinChannelABEnabled(boolean isEnable) {
        // Stores the flag only. No view changes here.
        isDataReady = isEnable;
    }

    @Override
    public void refreshRotateTips() {
        if (null != rotateTipsManager) {
            // Hides the current tip before resetting, so a stale tip does not stay on screen while
            // new ones are computed.
            rotateTipsManager.hideTips();
            rotateTipsManager.resetAndRefresh();
        }
    }

    /**
     * Ignored when rsp is null or a user id above 0 is already set. The dialog opens only when
     * iHaveInvite is 1 and the selector is not VISIBLE. It is shown without an emitter.
     */
    @Override
    public void onSignInviteResult(GetPresenterSignInviteRsp rsp) {
        if (rsp == null) {
            return;
        }
        if (AppSession.getInstance().getUserId() > 0L) {
            return;
        }
        if (rsp.iHaveInvite == 1) {
            if (channelTypeSelectContainer == null || channelTypeSelectContainer.getVisibility() != View.VISIBLE) {
                showSignInvite(null);
            }
        }
    }

    /**
     * Used both as the WupCall source in onChangeChannelType, with an emitter, and directly with
     * null. Without a presenter it returns without passing the emitter on, so nothing is emitted
     * from here.
     */
    public void showSignInvite(ObservableEmitter<Object> emitter) {
        if (presenter == null) {
            return;
        }
        PresenterUiHelper.showSignInviteDialog((Activity) context, presenter.getPresenterSignInvite(), emitter);
    }

    public abstract void setPreviewInfo(long elapsedTime);

    /**
     * The mode tip is shown only when show is true. type and oldType are passed through for the
     * tip text.
     */
    public final void updateCameraOrientation(boolean show, int type, int oldType) {
        if (show) {
            orientationHelper.showModeTips(type, oldType, rotateTipsManager);
        }
    }

    public void refreshLiveSet() {
        if (liveSetView != null) {
            // Only hides the soft keyboard owned by the live-setting view.
            liveSetView.hideKeyboard();
        }
    }

    public void setChannelContentVisible(boolean show, boolean needAnim) {
        if (needAnim) {
            // The delayed transition animates the visibility change below.
            TransitionManager.beginDelayedTransition(this);
        }
        L.info(TAG, "showChannelContent:" + show);
        // INVISIBLE keeps the layout space, so sibling views do not shift when the content is
        // hidden.
        rootLayout.setVisibility(show ? VISIBLE : INVISIBLE);
        if (headView != null) {
            headView.onLocationVisibilityChanged(show);
        }
    }

    public void setInitedData(boolean b) {
        this.isDataInited = b;
    }

    /**
     * The last label id feeds both the bulletin and the presenter. When the user id is 0 or below,
     * the presenter loads channel types and the head view requests location permission; the
     * permission request is skipped during a type change. The video SDK is then asked for its
     * activity list and for whether a new video exists.
     */
    public void initData() {
        L.info(TAG, "initData");
        int labelId = ChannelInfoConfig.getLastLabelId();
        if (bulletinView != null) {
            bulletinView.dispatchPresenterAction(labelId);
            bulletinView.onStart();
        }
        if (presenter != null) {
            presenter.selectActionId(labelId);
            presenter.onStartLive();
        }
        if (AppSession.getInstance().getUserId() <= 0L) {
            if (presenter != null) {
                presenter.loadChannelTypes();
            }
            if (headView != null && !ChannelTypeManager.Companion.isChannelTypeChanging()) {
                headView.getLocationPermission();
            }
        }

        IVideoSdk service = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (service != null) {
            service.getProducerActivityListReq(this);
            service.hasNewVideo();//看是否有新视频
        } else {
            L.debug(TAG, "IVideoEditService is null..");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the sub-views pause, so the resumed flag is already false while they
        // pause.
        isResumed = false;
        if (headView != null) {
            headView.pause();
        }
        if (bulletinView != null) {
            bulletinView.onPause();
        }
        if (liveSetView != null) {
            liveSetView.pausePresenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        L.info(TAG, "ChannelSettingContainerSTATE: onResume");
        // A disabled join button with no live session is re-enabled on every resume.
        if (!joinChannelButton.isEnabled() && !LiveConfigManager.getInstance().isLive()) {
            setLoadingVisible(true);
        }

        if (TaskState.requireInstance().isPendingTask()) {
            presenter.onDestroyView();
        }

        // A non-zero section id refreshes the channel list and hides the selector if it is
        // showing. Without a presenter, neither step runs.
        if (ChannelInfoApi.mHuyaSectionid != 0) {
            if (presenter != null) {
                presenter.refreshChannelList();
                if (isChannelTypeShowing() && channelTypeSelectContainer != null) {
                    channelTypeSelectContainer.setVisibility(View.GONE);
                }
            }
        }
        // Preview resume, popup callbacks and the IM history fetch are skipped while a
        // channel-type change is in progress.
        if (!ChannelTypeManager.Companion.isChannelTypeChanging()) {
            if (presenter != null) {
                presenter.onResumePreview();
            }
            PresenterUiHelper.showPopupCallbacks((Activity) context);
            ArkUtils.send(new FetchImMsgHistory());
        }
        // The flag is set before initData runs, so re-entry during initData cannot start it twice.
        if (!isDataInited) {
            isDataInited = true;
            initData();
        }
        IChannelInfoService channelInfoService = ServiceManager.getInstance().getService(IChannelInfoService.class);
        // When the uid's pre-selection flag is set, the selector opens with all groups. The back
        // icon is shown if either the outside-go-live property or the audience SDK switch is on.
        if (channelInfoService != null && channelInfoService.isShowChannelinfoPre(LoginApi.getUid())) {
            if (channelTypeSelectContainer != null) {
                channelTypeSelectContainer.setVisibility(View.VISIBLE);
                LiveStatReporter.reportChooseGidShow("index", true);
                channelTypeSelectContainer.setNewChoose(true);
                channelTypeSelectContainer.showAllGroups();
                L.info(TAG, "showBackIcon " + LiveProperties.outGoToLive.get() + ", " + FeatureSwitch.isAudienceSdkEnabled());
                if (LiveProperties.outGoToLive.get() || FeatureSwitch.isAudienceSdkEnabled()) {
                    channelTypeSelectContainer.showBackIcon(View.VISIBLE);
                }
            }
        }
        View view = headView;
        if (null != view) {
            view.setVisibility(View.VISIBLE);
            headView.onContainerResume();
        }

        if (liveSetView != null) {
            liveSetView.resumeView();
        }
        if (null != bulletinView) {
            bulletinView.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs each time the window gains focus, not only the first time.
        if (hasWindowFocus) {
            if (presenter != null) {
                presenter.onChannelSettingShown();
            }
        }
    }

    public void onChannelTypeSelected(String gameName, ChannelType channelType) {
        // A locked config is unlocked and a SwitchEvent(false) is posted. An unlocked config is
        // left as is.
        if (LiveConfigManager.getInstance().isLocked()) {
            LiveConfigManager.getInstance().setLocked(false);
            ArkUtils.send(new StreamSettingCallback.SwitchEvent(false));
        }
        showViewByChannel(ChannelInfoConfig.getLastChannelLabelData());
        if (liveSetView != null) {
            // Landscape is allowed only when the type's screen type is 0.
            liveSetView.updateChannelLabel(true, gameName, channelType.getiScreenType() == 0);
            liveSetView.setSettingExpanded(false);
        }
        if (bulletinView != null) {
            // Old banners are cleared and the bulletin is hidden, then restarted with the new game
            // id.
            bulletinView.clearBannerItems();
            bulletinView.setVisibility(View.GONE);
            bulletinView.dispatchPresenterAction(channelType.getiGameId());
            bulletinView.onStart();
        }
        initChannelDetail();
        if (presenter != null) {
            presenter.onChannelTypeChosen(channelType);
            getPatPopupConfig();
            // true hides the card and clears componentInfo, so a fresh icon has to arrive through
            // showRightIcon.
            resetChannelState(true);
        }
    }

    public void checkPasswordThenJoin(ChannelInfoConfig.LastChannelLabel labelInfo) {
        // With no new hash, the password page opens with request code 15, which
        // handleActivityResult routes to the presenter. Its flag is true for channels that are not
        // friend channels. With a hash, the password is cleared, mode is set to 1 and the live
        // status is shown with that hash.
        if (TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash())) {
            boolean isInteract = ChannelTypeHelper.isFriendChannel(labelInfo.getLabelId());
            IVoiceChatRoomApi voiceChatRoomApi = ServiceManager.getInstance().getService(IVoiceChatRoomApi.class);
            if (voiceChatRoomApi != null) {
                voiceChatRoomApi.startPasswordForResult((FragmentActivity) context, !isInteract, 15);
            }
        } else {
            ChannelInfoConfig.liveConfigData.setPassword("");
            ChannelInfoConfig.liveConfigData.setMode(1);
            showLiveStatus(true, ChannelInfoConfig.liveConfigData.getNewHash(), labelInfo.getLabelId());
        }
    }

    @Override
    public void onHeadReset() {
        if (liveRoomListener != null) {
            // The elapsed time is reported with the orientation result and then zeroed, so the
            // next report counts from 0.
            PreviewEvent.PreviewReporter.reportSwitchLandscape(liveRoomListener.onChangeScreenOrientations(), elapsedTimeProperty.get());
            elapsedTimeProperty.set(0L);
        }
    }

    /**
     * Needs liveSetView from findViews. The none-channel-type flag is true only when the manager's
     * template is NONE.
     */
    public final void initLiveSetView(LayoutInflateCallBack layoutInflateCallBack) {
        liveSetView.initKeyboardListener();
        liveSetView.setLayoutInflateCallBack(layoutInflateCallBack);
        liveSetView.ensurePresenter();

        if (null != channelTypeManager) {
            liveSetView.setMSwitchTemplateCB(channelTypeManager.getSwitchTemplateCallback());
            // Left untouched when no manager is attached.
            liveSetView.getMNoneChannelType().set(channelTypeManager.getTemplateType() == ChannelTypeManager.TemplateType.NONE);
        }
        liveSetView.setMChannelTypeSelectContainer(channelTypeSelectContainer);
        liveSetView.setMLiveRoomList(liveRoomListener);
    }

    /**
     * Hides the card and drops componentInfo before requesting a new icon, so updateIxteRen
     * draws nothing until showRightIcon supplies fresh data. presenter must not be null.
     */
    public final void resetChannelState(boolean refreshChannelBanner) {
        if (null != ixteRenLayout) {
            ixteRenLayout.setVisibility(GONE);
        }
        componentInfo = null;
        presenter.setBeautifyEnabled(refreshChannelBanner);
    }

    @Override
    public void showRightIcon(ComponentInfo iconInfo) {
        // A null icon keeps the previous componentInfo. This method only stores the data;
        // updateIxteRen does the rendering.
        if (iconInfo == null) {
            return;
        }
        componentInfo = iconInfo;
    }

    public final void bindHeadViewEvents() {
        // Repeats the head-view wiring that initHeadView also does, using the same values.
        headView.setHeadListener(this);
        headView.setChannelTypeSelectContainer(channelTypeSelectContainer);
        headView.setClRoot(rootLayout);
        headView.setPassword(ChannelInfoConfig.liveConfigData.getNewHash());
        //开播
        joinChannelButton.setOnClickListener(new DebouncingOnClickListener(1000) {
            @Override
            public void doClick(View v) {
                BaseChannelSettingContainer.this.onClick(v);
            }
        });
        //美颜
        beautifyView.setOnClickListener(this);
        ixteRenLayout.setOnClickListener(this);
    }

    /**
     * The share API sees every result, including cancelled ones. The cases below run only on
     * RESULT_OK. Code 6 goes to the head view's crop handler, 10 to onRequestIntentResult, 15 to
     * the presenter, 2333 enables the AI title, and 123 opens login and finishes the activity. Any
     * other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        ShareApi shareService = BaseApi.getShareApi();
        if (shareService != null) {
            shareService.onActivityResult((Activity) context, requestCode, resultCode, data);
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                if (headView != null) {
                    headView.onCropResult(data);
                }
                break;
            case 10:
                onRequestIntentResult(data);
                break;
            case 15: // password page result
                if (presenter != null) {
                    presenter.handleActivityIntent(data);
                }
                break;
            case 2333:
                if (presenter != null) {
                    presenter.setAiTitleEnabled(true);
                }
                break;
            case 123:
                ILoginNavigationService loginService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                if (loginService != null) {
                    // Login is started from the activity, and then that activity is finished.
                    loginService.login((Activity) context);
                }
                ((Activity) context).finish();
                break;
        }
    }

    /**
     * With newIsAllowed and isPortrait true while the screen is landscape, the flag is set and the
     * activity is forced to portrait. With newIsAllowed false and isAlreadyAllowed true, the
     * content is shown without animation. Rotate tips are rebuilt in every case.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void handleOrientationChange(boolean newIsAllowed, boolean isAlreadyAllowed, boolean isPortrait) {
        if (newIsAllowed && isPortrait) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                needResetCameraOrientation = true;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (!newIsAllowed) {
            if (isAlreadyAllowed) {
                setChannelContentVisible(true, false);
                onChannelContentShown();
            }
        }
        if (null != rotateTipsManager) {
            rotateTipsManager.hideTips();
            rotateTipsManager.resetAndRefresh();
        }
    }

    /**
     * Sub-views are refreshed before the card is redrawn for the new orientation.
     */
    public void handleConfigurationChanged(Configuration newConfig) {
        onSubViewsReady();
        updateIxteRen(newConfig.orientation);
    }

    /**
     * Returns at once without card data. disableLandscape or disablePortrait equal to 1 hides the
     * card for that orientation, and other orientations skip both checks. The title is set
     * immediately. The card becomes visible only after the icon loads. A failed load leaves the
     * visibility unchanged.
     */
    public final synchronized void updateIxteRen(int orientation) {
        if (null == componentInfo) {
            return;
        }

        // 如果当前配置的是横屏，并且当前模式不让横屏看到卡片，则不显示
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && componentInfo.disableLandscape == 1) {
            ixteRenLayout.setVisibility(GONE);
            return;
        }
        // 如果当前配置的是竖屏，并且当前模式不让竖屏看到卡片，则不显示
        if (orientation == Configuration.ORIENTATION_PORTRAIT && componentInfo.disablePortrait == 1) {
            ixteRenLayout.setVisibility(GONE);
            return;
        }

        if (null == ixteRenLayout) {
            // Looks the card and its red dot up again if the field is null, and re-attaches this
            // container as click listener.
            ixteRenLayout = (FrameLayout) findViewById(R.id.tv_anchor_task);
            ixteRenRedDot = (RedDotView) ixteRenLayout.findViewById(R.id.rdv_tv_anchor_task);
            ixteRenLayout.setOnClickListener(this);
        }

        final TextView ixteRenText = (AppCompatTextView) ixteRenLayout.findViewById(R.id.tv_anchor_task_text);
        final ImageView iconView = (ImageView) ixteRenLayout.findViewById(R.id.tv_anchor_task_icon);
        ixteRenText.setText(componentInfo.sTitle);
        ImageLoader.loadBitmap(context, componentInfo.sIconUrl, new ImageLoaderListener<Bitmap>() {
            @Override
            public void onLoadSuccess(Bitmap object) {
                L.info(TAG, "load background success");
                // componentInfo can be cleared by resetChannelState while the icon loads. In that
                // case the card stays hidden.
                if (componentInfo == null) {
                    return;
                }
                iconView.setImageBitmap(object);
                ixteRenRedDot.setRedDotId(componentInfo.iRedId);
                // Visibility is set only here, after the icon is in place, so the card never
                // appears without its icon.
                ixteRenLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onFail() {
                L.error(TAG, "load background fail");
            }
        });
    }

    public void requestChannelList() {
        if (null != presenter) {
            // Asks the presenter to refresh the channel list when a presenter exists.
            presenter.refreshChannelList();
        }
    }

    public void resetChannelLabel() {
        if (liveSetView != null) {
            // Shows the "no label" text with landscape disallowed.
            liveSetView.updateChannelLabel(false, context.getString(R.string.hyzs_channel_setting_no_label), false);
        }
        // Resets the stored label to an empty name, id -1 and landscape off.
        ChannelInfoConfig.setLastChannelLabelInfo("", -1, false);
    }

    /**
     * Without a listener nothing is reported. Otherwise an empty package name is sent as "-1", and
     * the manager's change time is reported and then reset to 0.
     */
    @Override
    public void showJoinState(boolean isLandscape, boolean isPortrait, String gamePkgName) {
        if (liveRoomListener != null) {
            ArrayMap options = liveRoomListener.onChangeChannelTypes(isLandscape, isPortrait);
            SafeMaps.put(options, "gamePkgName", StringUtils2.isNullOrEmpty(gamePkgName) ? "-1" : gamePkgName);

            ChannelTypeManager manager = channelTypeManager;
            if (manager != null) {
                PreviewEvent.PreviewReporter.reportSwitchCategory(options, manager.getChangeTimeMillis());
                manager.setChangeTimeMillis(0L);
            }
        }
    }

    @Override
    public void onCameraFlashToggle(boolean isCloseFlashLight) {
        if (liveRoomListener != null) {
            // The flash flag is forwarded to the live-room listener when one is set.
            liveRoomListener.onChangeChangeCamera(isCloseFlashLight);
        }
    }

    @Override
    public ComponentInfo getRightIconInfo() {
        return componentInfo;
    }

    public void refreshHeadView() {
        if (headView != null) {
            // Redraws the head view when it exists.
            headView.refreshView();
        }
    }

    /**
     * Every view field is assigned here. The red dot is searched inside the card layout, not the
     * whole tree. The selector's listener is the manager only when both are present.
     * orientationHelper is created before the child views initialise.
     */
    public void findViews(LayoutInflateCallBack layoutInflateCallBack) {
        rootLayout = findViewById(R.id.cl_root);
        statusBarView = findViewById(R.id.view_statusBar);

        headView = findViewById(R.id.rl_channel_set_title);
        bottomLayout = findViewById(R.id.fl_channel_set_bottom);
        bulletinView = findViewById(R.id.ll_active_view);
        liveSetView = findViewById(R.id.ll_channel_live_set);
        taskCardView = findViewById(R.id.hyzs_card_view);
        joinChannelButton = findViewById(R.id.join_channel);
        beautifyView = findViewById(R.id.fl_channel_setting_beautify);
        beautifyText = (TextView) findViewById(R.id.tv_channel_setting_beautify);
        beautifyIcon = (ImageView) findViewById(R.id.iv_channel_setting_beautify);
        beautifyRedDot = findViewById(R.id.rdv_beautify);

        ixteRenLayout = findViewById(R.id.tv_anchor_task);
        ixteRenRedDot = ixteRenLayout.findViewById(R.id.rdv_tv_anchor_task);
        if (null != channelTypeManager && null != channelTypeSelectContainer) {
            channelTypeSelectContainer.setListener(channelTypeManager);
        }
        orientationHelper = new BravaTraHelper(getContext());
        initChildViews(layoutInflateCallBack);
    }

    /**
     * initView must run before the listener and other setters, and refreshView runs last so it
     * sees all of them.
     */
    public final void initHeadView(LayoutInflateCallBack layoutInflateCallBack) {
        headView.initView();
        headView.setHeadListener(this);
        headView.setLayoutInflateCallBack(layoutInflateCallBack);
        headView.setChannelTypeSelectContainer(channelTypeSelectContainer);
        headView.setClRoot(rootLayout);
        headView.setPassword(ChannelInfoConfig.liveConfigData.getNewHash());
        headView.refreshView();
    }

    public final void initBulletinView(LayoutInflateCallBack layoutInflateCallBack) {
        // The bulletin's presenter is created before its inflate callback is set.
        bulletinView.initPresenter();
        bulletinView.setLayoutInflateCallBack(layoutInflateCallBack);
    }

    /**
     * Returns when both mode and hash are unchanged; TextUtils.equals treats two nulls as equal.
     * For example, old mode 0 to new mode 1 with the same hash goes on. The password and mode tip
     * are applied only on a plain game channel. onLiveStateChanged(false) runs for every real
     * change.
     */
    public final void onLiveConfigChanged2(LiveConfigData data) {
        if (data.getNewMode() == data.getOldMode() && TextUtils.equals(data.getOldHash(), data.getNewHash())) {
            L.info(TAG, "ChannelSettingContainer:mPridaTorData change return!");
            return;
        }
        L.info(TAG, "ChannelSettingContainer:mPridaTorData change!");
        if (ChannelTypeHelper.isPlainGameChannel(ChannelInfoConfig.getLastLabelId())) {
            headView.applyPassword(data.getNewMode(), data.getNewHash());
            updateCameraOrientation(true, data.getNewMode(), data.getOldMode());
        }
        onLiveStateChanged(false);
    }

    public void setGameLiveInfo(GameLiveInfo liveInfo) {
        // Delegates to mBasePresenter, which this class inherits from BaseViewContainer.
        mBasePresenter.setGameLiveInfo(liveInfo);
    }

    /**
     * Passed from the constructor down to the head, live-setting and bulletin views.
     */
    public interface LayoutInflateCallBack {
        void onLayoutInflated(View rootView);
    }

    public final void setWindowBackground(WindowBackground windowBackground) {
        this.windowBackground = windowBackground;
        if (null != windowBackground) {
            // Makes the window background fully transparent. A null background is stored without
            // changes.
            windowBackground.setColor(Color.parseColor("#00000000"));
        }
    }

}
