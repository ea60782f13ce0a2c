/*
 * Runs the setup screen shown before going live: it inflates a landscape or portrait layout from
 * the stored channel label, wires every button, and turns clicks into service calls, bus events or
 * activity launches. Much of the shared state sits in ChannelSettingStore's label data (game id,
 * name, landscape flag), which refreshPage, setPreviewInfo and the orientation code all read and
 * rewrite. The presenter is built through createPresenter and is asked to query channel info on
 * resume, on type-list changes and when the view is built. Bus handlers marked @IASlot only fire
 * between onResume, which registers with ArkUtils, and onPause, which unregisters.
 */
package com.duowan.liveroom.channelsetting;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.kiwi.ui.ThrottleClickListener;
import com.duowan.live.activeCenter.api.event.ActiveCenterCallback;
import com.duowan.live.activeCenter.api.event.ActiveCenterInterface;
import com.duowan.live.ixnovan.IxnoVanDialogFragment;
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService;
import com.duowan.live.anchor.uploadvideo.data.VideoEditExportConfig;
import com.duowan.live.apps.util.AppHelper;
import com.duowan.live.beautify.BeautifyPopMenu;
import com.duowan.live.beauty.BeautyDialogHelper;
import com.duowan.live.beauty.BeautySwitch;
import com.duowan.live.beauty.event.BeautyFragmentVisibleEvent;
import com.duowan.live.beauty.event.CameraSwitchEvent;
import com.duowan.live.beauty.manager.BeautyManager;
import com.duowan.live.channelsetting.ChannelTypeList;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.channelsetting.ChannelSettingStore.ChannelLabelData;
import com.duowan.live.channelsetting.model.ChannelAudioLiveType;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.DeviceUtils;
import com.duowan.live.common.framework.AbsPresenter;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.navigation.EntryNavigator;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.dialog.CommonDialogBuilder;
import com.duowan.live.dynamicconfig.callback.DynamicConfigCallback;
import com.duowan.live.dynamicconfig.properties.DynamicConfigProperties;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.PackageUtil;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.qrscan.api.IQRScanService;
import com.duowan.live.qrscan.config.QrScanProperties;
import com.duowan.live.room.api.IHDModeService;
import com.duowan.live.room.api.popup.ChannelExportConfig;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.event.CameraFacingChangedEvent;
import com.duowan.live.textwidget.TextWidgetActivity;
import com.duowan.live.thirdpush.api.IRtmpService;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.AddNewTelbeRaEvent;
import com.duowan.live.virtual.event.OnVirtualFragmentVisibleEvent;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewProperties;
import com.duowan.liveroom.LiveRoomAction;
import com.duowan.liveroom.channelsetting.Interface.IChannelSetting;
import com.duowan.liveroom.channelsetting.presenter.ChannelSettingPresenter;
import com.duowan.liveroom.channelsetting.utils.ActivePopHelper;
import com.duowan.liveroom.common.LiveRoomCommon;
import com.duowan.liveroom.common.LiveRoomHelper;
import com.duowan.liveroom.common.LocationPresenter;
import com.duowan.liveroom.common.popup.PopupDialogHelper;
import com.duowan.liveroom.live.living.LivingEvents;
import com.duowan.liveroom.live.living.helper.GameChangeHelper;
import com.duowan.liveroom.live.living.module.VoiceChatEvents;
import com.duowan.liveroom.live.living.voicechat.password.SetPasswordActivity;
import com.duowan.liveroom.live.phonecamera.PhoneCameraActivity;
import com.duowan.networkmars.push.IPushWatcher;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserInterface;
import com.dallevex.live.anchor.AnchorCallback;
import com.dallevex.live.anchor.config.AnchorProperties;
import com.dallevex.live.anchor.event.QueryVideoBlackListEvent;
import com.dallevex.live.anchor.event.RefreshMsgEvent;
import com.dallevex.live.pridator.event.PridaTorCallback;
import com.dallevex.live.pridator.preference.LocationPreference;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.api.ChannelInfoCallback;
import com.dallevex.live.channelinfo.api.ChannelInfoInterface;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeHelper;
import com.dallevex.live.cl2d.CL2DEvents;
import com.dallevex.live.common.BeautyConfigStore;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.location.LocationBDUtil;
import com.dallevex.live.ns.rx.DefaultObserver;
import com.dallevex.live.ixrovo.manager.IxroVoManager;
import com.dallevex.live.rxutils.SchedulerTransformers;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.utils.CommonUtils;
import com.dallevex.live.utils.ui.StatusBarUtil;
import com.dallevex.liveconfig.api.LiveProperties;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.event.ConversationUpdateNotify;
import com.hy.component.im.event.MarkMsgReadNotify;
import com.hy.component.im.event.QueryConversationEvent;
import com.hy.component.im.util.MsgCountUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 直播间设置界面
 */
public class ChannelSettingContainer extends BaseViewContainer implements View.OnClickListener, IChannelSetting.IView, LocationPresenter.Listener,
        IPushWatcher {
    private Context context;
    /** 标题栏 */
    private CustomTitleBar titleBar;
    /** 当前选中的直播间类型的显示控件 */
    private TextView channelTypeText;
    /** 开始直播按钮 */
    private TextView joinChannelText;
    /** 其它的内容显示区域 */
    private ViewFlipper mainFlipper;
    /** 显示最新的活动信息 */
    private View activeLayout;
    /** 最新的活动标题 */
    private TextView activeTitleText;
    /**
     * Close button on the active-event banner; clicking it hides the banner and records the
     * dismissal for the current uid through ActivePopHelper.markClosed.
     */
    private View activeCloseView;
    /** 分享 */
    private TextView shareText;
    /** 直播间标题输入框 */
    private EditText liveNameEdit;

    /**
     * Badge over the message button; refreshUnreadCount shows it with a formatted count when the
     * IM service reports more than zero unread items, and hides it otherwise.
     */
    private TextView unreadMessageText;
    /** 直播类型列表 */
    private ChannelTypeList channelTypeList;
    /** 直播封面上传按钮 */
    private ImageView coverUploadIcon;
    /**
     * Block whose top margin carries the status-bar offset while not live; setLiveRoomState moves
     * that offset to the living tip when live.
     */
    private RelativeLayout presenterInfoLayout;
    /**
     * Tip bar shown only while live (see setLiveRoomState); its clicks go to
     * presenter.onLivingTipClick.
     */
    private LinearLayout livingTipLayout;
    /** 接管直播的提示信息 */
    private FrameLayout takeOverTipsLayout;
    /** 消息按钮 */
    private RelativeLayout msgLayout;
    /** 视频按钮 */
    private RelativeLayout videoLayout;
    /** 客服按钮 */
    private RelativeLayout serviceLayout;
    /** 我-> 编辑资料 */
    private RelativeLayout mineLayout;

    /**
     * Event picked by ActivePopHelper.pickEvent in updateActiveEvent; the banner and title click
     * handlers read its link, detail URL and title, so it stays null until an event is shown.
     */
    private ActiveEventInfo activeEventInfo;

    private RelativeLayout beautifyLayout;
    private TextView beautifyText;
    private ImageView beautifyIcon;
    private ImageView passwordIcon;
    private FrameLayout contentLayout;
    private AnimationDrawable beautifyAnimation;
    private AnimationDrawable msgAnimation;

    private IxnoVanDialogFragment ixnoVanDialog;

    /**
     * When non-null, updateActiveEvent hides the active-event banner whatever the event list
     * holds.
     */
    private MsgSession msgSession;

    /**
     * Voice-chat room password held between the password screen and the join step. Empty or null
     * means a public room; onGetPresenterConfig hands it to JoinChannelEvent once and clears it.
     */
    private String joinPassword;
    /**
     * Location callbacks that keep the location button in step with locating: clicks are blocked
     * while onLocating runs and allowed again when a location arrives or locating ends. Each
     * callback reads the city from the location it has and passes it to refreshLocationText, or
     * passes an empty string when that location is not valid.
     */
    LocationBDUtil.ReceiveListener locationReceiveListener = new LocationBDUtil.ReceiveListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (!LocationBDUtil.isValid(bdLocation)) {
                refreshLocationText("");
            } else {
                refreshLocationText(LocationBDUtil.getCity(bdLocation));
            }
            locationLayout.setClickable(true);
        }

        @Override
        public void onLocating() {
            // onLocating gives no location, so the last cached fix from the location util decides
            // the text.
            BDLocation bdLocation = LocationBDUtil.getInstance().getLastLocation();
            if (!LocationBDUtil.isValid(bdLocation)) {
                refreshLocationText("");
            } else {
                refreshLocationText(LocationBDUtil.getCity(bdLocation));
            }
            // Blocking clicks while locating stops toggleLocation from firing a second permission
            // request or flipping the preference mid-locate.
            locationLayout.setClickable(false);
        }

        @Override
        public void onLocateFinish() {
            BDLocation bdLocation = LocationBDUtil.getInstance().getLastLocation();
            if (!LocationBDUtil.isValid(bdLocation)) {
                refreshLocationText("");
                locationLayout.setClickable(true);
            } else {
                refreshLocationText(LocationBDUtil.getCity(bdLocation));
                locationLayout.setClickable(true);
            }
        }
    };
    /**
     * Layout holding the location icon and city label; its clickability tracks the locating state
     * set by locationReceiveListener.
     */
    private RelativeLayout locationLayout;
    private ImageView locationIcon;
    private ImageView msgIcon;
    /**
     * Created in the field initializer, so it depends on context having been set before this point
     * (init() assigns it). onDestroy sets it to null, and later users check for null.
     */
    private LocationPresenter locationPresenter = new LocationPresenter((Activity) context, locationReceiveListener);
    /** 虚拟人像按钮视图控件，里面包含了红点 */
    private View virtualModelLayout;
    private ImageView hdIcon;
    private ViewGroup hdTipView;
    private ObjectAnimator cameraRotateAnimator;
    private ImageView flashLightIcon;
    private ImageView screenOrientationIcon;
    private ImageView pridaTorNoticeIcon;
    private TextView pridaTorTipsText;
    private TextView pridaTorTipsRightText;
    /**
     * Number of half-turns to rotate the camera-switch icon to next; starts at 1 in initView and
     * grows by one on each animated switch.
     */
    int rotateCount;
    /** 切换摄像头*/
    private ImageView cameraSwitchIcon;
    /** 红点标识*/
    private ImageView newIcon;
    private TextView virtualModelText;
    private TextView locationTipText;
    private TextView locationNewText;
    /**
     * Pending runnable that hides the location tip; kept so onDestroy can remove it from the tip
     * view before it runs.
     */
    private Runnable hideLocationTipRunnable;
    /**
     * Time of the last back press that showed the exit toast, from SystemClock.elapsedRealtime; 0
     * means none yet.
     */
    private long lastBackPressTime = 0;
    private IChannelSetting.IPresenter presenter;
    /**
     * Guards loadInitialData so it runs on the first onResume only; setInitedData can reset it.
     */
    private boolean inited = false;
    private View rootView;

    /**
     * Timer started in onResume and stopped in onPause that polls the stream info.
     */
    private EasyTimer refreshTimer = new EasyTimer();
    /**
     * Status-bar height in pixels, used as the top margin of the title bar and of whichever block
     * sits at the top of the screen.
     */
    private int topOffset;

    /**
     * Callbacks from the channel-type list that store server orientations, apply a selected type,
     * or launch a linked page or app for types that cannot be picked directly.
     */
    private ChannelTypeList.Listener channelTypeListener = new ChannelTypeList.Listener() {

        @Override
        public void onChannelTypesLoaded(List<ChannelAudioLiveType> data) {
            // An empty list from the server clears the stored label to no name, id -1 and
            // portrait, so later code sees "no label".
            if (FP.empty(data)) {
                ChannelSettingStore.saveLabel("", -1, false);
                L.error("ChannelSettingContainer", " getGameNameInfo, gameNameInfos from server is empty.");
                return;
            }
            // Records each type's server screen type under its name; restoreChannelConfig reads
            // these back when orientation switching is disabled.
            for (ChannelAudioLiveType channelAudioLiveType : data) {
                ChannelConfig.setServerOrientation(channelAudioLiveType.getName(), channelAudioLiveType.getScreenType());
            }
        }

        @Override
        public boolean onItemClick(ChannelAudioLiveType info) {
            // Returning false leaves click handling to the list itself.
            return false;
        }

        @Override
        public boolean onItemSelected(ChannelAudioLiveType info) {
            // A null item clears the label and shows the "no label" text; a selectable item
            // becomes the current channel type through onChannelTypeSelected.
            if (info == null) {
                channelTypeText.setText(context.getString(R.string.channel_setting_no_label));
                ChannelSettingStore.saveLabel("", -1, false);
                return false;
            } else if (info.isSelectable()) {
                onChannelTypeSelected(info);
                return false;
            }

            switch (info.getLinkType()) {
                case 1: {
                    IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                    if (null != webViewService) {
                        webViewService.openWebViewActivity(context, info.getLinkUrl(), info.getName(),
                                info.getExtra());
                    }
                }
                break;

                case 2: {
                    // The VR branch needs a non-empty package field with that scheme prefix;
                    // anything else under link type 2 is ignored.
                    if (!TextUtils.isEmpty(info.getAppPackage()) && info.getAppPackage().startsWith("vrlive://")) {
                        Report.event("Click/LiveType/VRLive", "点击/直播类型页/VR全景直播");
                        IRtmpService rtmpService = ServiceManager.getInstance().getService(IRtmpService.class);
                        if (null != rtmpService) {
                            rtmpService.vrLive((Activity) context);
                        }
                    }
                }
                break;

                case 3: {
                    if (!TextUtils.isEmpty(info.getAppPackage())) {
                        switch (info.getAppPackage()) {
                            // For this package an installed app starts the game helper through the
                            // QR-scan service; otherwise a fixed help page opens in a web view
                            // with the phone-game title.
                            case "com.yy.huyaassist4game":
                                Report.event("Click/LiveType/Games", "点击/直播类型页/手机游戏");
                                if (PackageUtil.isAppInstalled(context, info.getAppPackage())) {
                                    IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                    if (null != qrScanService) {
                                        qrScanService.startGameHelper((Activity) context);
                                    }
                                } else {
                                    IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                    if (null != webViewService) {
                                        webViewService.openWebViewActivity(context, "https://hd.live.example/handLive/index.html", getResources().getString(R.string.phone_game));
                                    }
                                }
                                break;

                            // For this package the install check uses AppHelper rather than
                            // PackageUtil; a missing app falls back to the type's own link URL.
                            case "com.dallevex.keke":
                                Report.event("Click/LiveType/Games", "点击/直播类型页/手机游戏");
                                if (AppHelper.isInstalled(context, info.getAppPackage())) {
                                    IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                    if (null != qrScanService) {
                                        qrScanService.startMaiMaiHelper(context);
                                    }
                                } else {
                                    IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                    if (null != webViewService) {
                                        webViewService.openWebViewActivity(context, info.getLinkUrl(), info.getName());
                                    }
                                }
                                break;

                            // Any other package is handed to the QR-scan service together with the
                            // type's name, link and extra data.
                            default:
                                IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                if (null != qrScanService) {
                                    qrScanService.startOtherApp((Activity) context, info.getAppPackage(), info.getName(),
                                            info.getLinkUrl(),
                                            info.getExtra());
                                }
                                break;
                        }
                    }
                }
                break;

                default:
                    break;
            }


            // Shortcut types never become the selection, so the list is told the item was not
            // selected.
            return false;
        }

        @Override
        public void onListChanged() {
            // The stored game id is read before presenter.queryChannelInfo runs so the two can be
            // compared afterwards; a difference sends ChannelTypeChanged(true), and the page is
            // then rebuilt from the current label.
            long gameId = ChannelSettingStore.getLabelData().getGameId();
            if (presenter != null) {
                presenter.queryChannelInfo();
            }

            if (gameId != ChannelSettingStore.getLabelData().getGameId()) {
                ArkUtils.send(new ChannelSettingEvents.ChannelTypeChanged(true));
            }
            refreshPage();
        }
    };

    /**
     * BaseViewContainer calls this to get the presenter; buildPresenter also keeps it in the
     * presenter field as the IChannelSetting.IPresenter view of the same object.
     */
    @Override
    public AbsPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The location presenter is started and given this container as its listener before initView,
     * so location callbacks have a listener as soon as views exist.
     */
    public ChannelSettingContainer(Context context) {
        super(context);
        locationPresenter.onCreate();
        locationPresenter.setListener(this);
        initView();
    }

    /**
     * Builds (or rebuilds, from onConfigurationChanged) the whole view tree. The layout is picked
     * from the stored label's landscape flag, and all old children are removed first so a rebuild
     * replaces the views instead of stacking a second copy. Margins need the inflated views,
     * findViews must fill the fields before bindListeners uses them, and the channel query runs
     * last so its answer lands in the new views.
     */
    private void initView() {
        // Restarting at 1 pairs with a fresh camera icon whose rotation is 0, so the next switch
        // turns it to -180 degrees.
        rotateCount = 1;
        topOffset = StatusBarUtil.getStatusBarHeight(context);
        if (ChannelSettingStore.getLabelData().isLandscape(ChannelInfoApi.isForcePortrait())) {
            rootView = LayoutInflater.from(context).inflate(R.layout.land_container_channel_setting, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.container_channel_setting, null);
        }
        removeAllViews();
        addView(rootView);
        applyTitleMargin();
        findViews();
        bindListeners();
        // The presenter may be null when initView runs from the constructor, so the query is
        // skipped there and made later in onResume.
        if(presenter != null) {
            presenter.queryChannelInfo();
        }
        showLocationTipDelayed();
    }

    /**
     * Pushes both the presenter info block and the title bar down by the status-bar height; the
     * title bar keeps its margin only when its layout params support margins.
     */
    private void applyTitleMargin() {
        setViewTopMargin(R.id.presenter_info_rl, topOffset);
        ViewGroup titleView = findViewById(R.id.custom_title_bar);
        ViewGroup.LayoutParams layoutParam = titleView.getLayoutParams();
        if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParam).topMargin = topOffset;
            titleView.setLayoutParams(layoutParam);
        }
    }

    /**
     * Sets one view's top margin in pixels; parents whose params are not MarginLayoutParams are
     * left unchanged. The view with that id must exist in the inflated layout, or this fails on a
     * null view.
     */
    private void setViewTopMargin(int resId, int topOffset) {
        ViewGroup lFrame = (ViewGroup) findViewById(resId);
        ViewGroup.LayoutParams layoutParam = lFrame.getLayoutParams();
        if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParam).topMargin = topOffset;
            lFrame.setLayoutParams(layoutParam);
        }
    }

    /**
     * Looks up every widget in the current layout and sets initial display state. flashLightIcon
     * and hdIcon are null-checked elsewhere, while most other fields are used without a check.
     */
    private void findViews() {
        livingTipLayout = (LinearLayout) findViewById(R.id.ll_living_tip);
        channelTypeText = (TextView) findViewById(R.id.tv_choose_channel_type);
        joinChannelText = (TextView) findViewById(R.id.join_channel);
        presenterInfoLayout = (RelativeLayout) findViewById(R.id.presenter_info_rl);
        liveNameEdit = (EditText) findViewById(R.id.et_live_name);
        unreadMessageText = (TextView) findViewById(R.id.tv_my_messages_unread_number);
        shareText = (TextView) findViewById(R.id.tv_channel_share);
        activeTitleText = (TextView) findViewById(R.id.tv_active_title);
        activeCloseView = findViewById(R.id.iv_active_close);
        activeLayout = findViewById(R.id.rl_active_view);
        mainFlipper = (ViewFlipper) findViewById(R.id.vf_main);
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        channelTypeList = (ChannelTypeList) findViewById(R.id.common_list_block);
        coverUploadIcon = (ImageView) findViewById(R.id.tv_cover_upload);
        takeOverTipsLayout = (FrameLayout) findViewById(R.id.fl_take_over_tips);
        msgLayout = (RelativeLayout) findViewById(R.id.rl_channel_setting_msg);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_channel_setting_video);
        serviceLayout = (RelativeLayout) findViewById(R.id.rl_channel_setting_service);
        mineLayout = (RelativeLayout) findViewById(R.id.rl_channel_setting_mine);
        beautifyLayout = (RelativeLayout) findViewById(R.id.ll_channel_setting_beautify);
        beautifyText = (TextView) findViewById(R.id.tv_channel_setting_beautify);
        beautifyIcon = (ImageView) findViewById(R.id.iv_channel_setting_beautify);
        passwordIcon = (ImageView) findViewById(R.id.iv_channel_setting_pwd);
        virtualModelText = (TextView) findViewById(R.id.tv_channel_setting_virtual_model);
        cameraSwitchIcon = (ImageView) findViewById(R.id.iv_camera_switch);
        newIcon = (ImageView) findViewById(R.id.iv_icon_new);
        locationTipText = (TextView) findViewById(R.id.tv_channel_setting_location_tip);
        locationNewText = (TextView) findViewById(R.id.tv_location_new);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_channel_setting_location);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        msgIcon = (ImageView) findViewById(R.id.iv_channel_setting_msg);
        contentLayout = (FrameLayout) findViewById(R.id.fl_channel_setting_content);
        flashLightIcon = (ImageView) findViewById(R.id.iv_flash_light);
        screenOrientationIcon = (ImageView) findViewById(R.id.iv_change_screen_orientation);
        virtualModelLayout = findViewById(R.id.rl__channel_setting_virtual_model);
        hdIcon = (ImageView) findViewById(R.id.iv_hight_definition);
        hdTipView = (ViewGroup) findViewById(R.id.tv_hight_definition_tip1);
        pridaTorNoticeIcon = (ImageView) findViewById(R.id.iv_begin_live_notice);
        pridaTorTipsText = (TextView) findViewById(R.id.tv_begin_live_tips);
        pridaTorTipsRightText = (TextView) findViewById(R.id.tv_begin_live_tips_right);
        //直播类型字体显示
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        // With no stored game name the "no label" text shows and no active-event request is sent;
        // otherwise the name is shown and the event lookup for that game id begins.
        if (StringUtils.isNullOrEmpty(labelData.getGameName())) {
            channelTypeText.setText(context.getString(R.string.channel_setting_no_label));
        } else {
            channelTypeText.setText(formatHtml(labelData.getGameName(), labelData.isLandscape(ChannelInfoApi.isForcePortrait())));

            //根据游戏ID，请求最新的活动信息
            requestActiveEvent(labelData.getGameId());
        }
        channelTypeList.setListener(channelTypeListener);
        // The beautify icon gets a fresh AnimationDrawable from the app resources and starts it;
        // refreshPage later stops or restarts this same drawable.
        beautifyAnimation = (AnimationDrawable) ArkValue.gContext.getResources().getDrawable(R.drawable.anim_channel_setting_beautify);
        beautifyIcon.setImageDrawable(beautifyAnimation);
        beautifyAnimation.start();
        // The layout must give msgIcon an AnimationDrawable, since the cast would throw otherwise.
        msgAnimation = (AnimationDrawable) msgIcon.getDrawable();
        // An empty city makes refreshLocationText rely only on the cached location.
        refreshLocationText("");
    }


    /**
     * Plays the message icon animation once for about 1200 ms, then resets it to frame 0 and
     * stops. The isRunning check stops repeated unread updates from starting overlapping runs, and
     * any exception is printed instead of thrown.
     */
    private void startMsgAnimation() {
        try {
            if (msgAnimation != null && !msgAnimation.isRunning()) {
                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (msgAnimation != null) {
                            msgAnimation.selectDrawable(0);
                            msgAnimation.stop();
                        }
                    }
                }, 1200);

                msgAnimation.start();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the base container to cache the context; the context field must hold it before
     * locationPresenter and the views are created.
     */
    @Override
    protected void init() {
        context = getContext();
    }

    /**
     * Creates the presenter bound to this view and keeps it for direct calls such as
     * queryChannelInfo and checkLiveState.
     */
    public BasePresenter buildPresenter() {
        presenter = new ChannelSettingPresenter(this, getContext());
        return (BasePresenter) presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
    }

    /**
     * Gaining window focus is passed to the presenter; losing it is ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && presenter != null) {
            presenter.onWindowFocused();
        }
    }

    /**
     * 注册事件并刷新界面数据
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册事件
        L.info("ChannelSettingContainer", "ArkUtils register");
        // Registering here makes the @IASlot handlers below live only while the screen is resumed;
        // onPause undoes it.
        ArkUtils.register(this);


        if (null != presenter) {
            presenter.queryChannelInfo();
        }

        //开启定时器，每10秒发起一次查询
        refreshTimer.resetAndStart(10 * 1000, new Runnable() {
            @Override
            public void run() {
                if (LoginApi.getUid() != 0 && QrScanProperties.pushQueryEnabled.get()) {
                    ArkUtils.call(new VoiceChatEvents.QueryStreamInfo());
                }
            }
        });

        getUserProfile();

        // Marks the live state as 0 for this activity each time the screen resumes.
        LiveRoomCommon.setLiveState(0, (Activity) context);
        ArkUtils.send(new QueryConversationEvent());
        refreshUnreadCount();
        if (null != presenter) {
            presenter.onViewResume();
        }

        // loadInitialData runs on the first resume only; later resumes do the lighter refreshes
        // above.
        if(!inited) {
            inited = true;
            loadInitialData();
        }

        // Puts the content area back after overlays hid it, unless the virtual service reports a
        // 3D model being edited; with no virtual service the area stays as it is.
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && !virtualService.isIs3DVirtualModelEditing()) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        // Starts a relocation whenever no valid cached location exists, such as after permission
        // was granted elsewhere.
        requestLocationIfNeeded();
    }

    //获取用户个人资料
    private void getUserProfile() {
        // The profile is fetched for the current uid on the IO scheduler and delivered on the main
        // thread; RxLife ties the subscription to this view, and DefaultObserver discards the
        // result here.
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        if (null != userService) {
            userService.getUserProfile(LoginApi.getUid()).compose(SchedulerTransformers.ioToMain())
                    .as(RxLife.as(this))
                    .subscribe(new DefaultObserver<>());
        }
    }

    /**
     * Skipped once onDestroy has released locationPresenter, and when a valid cached location
     * already exists.
     */
    private void requestLocationIfNeeded() {
        if (locationPresenter != null && !LocationBDUtil.isValid(LocationBDUtil.getInstance().getLastLocation())) {
            locationPresenter.relocate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        L.info("ChannelSettingContainer", "ArkUtils unregister");
        ArkUtils.unregister(this);
        refreshTimer.stop();

        //没有处于接管状态时，隐藏接管提示
        if(IxroVoManager.getInstance().getTakeOverId() <= 0) {
            takeOverTipsLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the location presenter and setting it to null makes requestLocationIfNeeded a
        // no-op from here on.
        if (locationPresenter != null) {
            locationPresenter.onDestroy();
            locationPresenter = null;
        }

        // Drops the pending hide task and hides the location tip now, so the posted runnable never
        // runs against a destroyed screen.
        if (hideLocationTipRunnable != null && locationTipText != null) {
            locationTipText.removeCallbacks(hideLocationTipRunnable);
            if (locationTipText != null) {
                locationTipText.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the location icon and city label. With no valid cached location the icon shows "closed"
     * and the label hides, whatever city is passed. With a valid one, the icon and label follow
     * the location preference, and the city from the cached location wins over the argument: city
     * "" with cached city "X" shows "X". If both are empty the label hides.
     */
    private void refreshLocationText(String city) {
        BDLocation bdLocation = LocationBDUtil.getInstance().getLastLocation();
        if (!LocationBDUtil.isValid(bdLocation)) {
            locationIcon.setImageResource(R.drawable.channel_setting_close_location);
            locationNewText.setVisibility(GONE);
        } else {
            locationIcon.setImageResource(LocationPreference.isLocationEnabled()
                    ? R.drawable.channel_setting_open_location : R.drawable.channel_setting_close_location);
            locationNewText.setVisibility(LocationPreference.isLocationEnabled() ? VISIBLE : GONE);
            String cityName = LocationBDUtil.getCity(bdLocation);
            if (!TextUtils.isEmpty(city)) {
                locationNewText.setText(city);
            }
            if (!TextUtils.isEmpty(cityName)) {
                locationNewText.setText(cityName);
            }

            if (TextUtils.isEmpty(city) && TextUtils.isEmpty(cityName)) {
                locationNewText.setVisibility(GONE);
            }
        }
    }

    /**
     * After 9.5 seconds shows the tip asking the user to turn location on, then hides it 5 seconds
     * later. It is scheduled only while location is disabled and the tip is not already visible;
     * the hide runnable is stored so onDestroy can cancel it.
     */
    private void showLocationTipDelayed() {
        if (!LocationPreference.isLocationEnabled() && locationTipText != null &&
                locationTipText.getVisibility() != VISIBLE) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationTipText.setVisibility(VISIBLE);
                    hideLocationTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            locationTipText.setVisibility(GONE);
                        }
                    };
                    locationTipText.postDelayed(hideLocationTipRunnable, 5 * 1000);
                }
            }, 9500);
        }
    }

    /**
     * Fires a RefreshMsgEvent, then asks the IM service for the unread count. Only result code 200
     * changes the badge: a positive count shows it and plays the message animation, while zero or
     * null hides it. Other codes leave the badge as it was.
     */
    private void refreshUnreadCount() {
        ArkUtils.send(new RefreshMsgEvent());
        IIm im_service = ServiceManager.getInstance().getService(IIm.class);
        if (null == im_service)
            return;
        im_service.getNewMsgItemCount(new IImModel.MsgCallBack() {
            @Override
            public void callBack(int i, Object o) {
                // The callback's object is cast to Integer, so the IM service must deliver an
                // Integer (or null) here.
                onResult(i, (Integer) o);
            }

            public void onResult(int result, Integer params) {
                if (result == 200) {
                    if (params != null && params.intValue() > 0) {
                        unreadMessageText.setVisibility(VISIBLE);
                        unreadMessageText.setText(MsgCountUtil.format(params.intValue()));
                        //消息按钮添加动画
                        startMsgAnimation();

                    } else {
                        unreadMessageText.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * 处理返回：列表显示时回到主页面，否则两次返回退出
     */
    public void handleBack() {
        //由于接管正在弹提示，这里不处理返回事件。
        if (takeOverTipsLayout.getVisibility() == VISIBLE) {
            return;
        }

        // Flipper child 1 is the channel-type list; back from it returns to the main page (child
        // 0) and does not count toward exit.
        if (mainFlipper.getDisplayedChild() != 0) {
            mainFlipper.setDisplayedChild(0);
        } else {
            // Exit needs two presses less than 2000 ms apart: a press at 10000 with the last at 0
            // shows the toast and records 10000, and a press at 11500 (1500 ms later) exits. A
            // press at 12100 or later would show the toast again.
            long curClickTime = SystemClock.elapsedRealtime();

            if (curClickTime - lastBackPressTime >= 2000) {
                Toast.makeText(context, context.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = curClickTime;
            } else {
                // The virtual service is torn down before the whole app exits.
                IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                if (virtualService != null) {
                    virtualService.onDestroy();
                }

                LiveRoomCommon.exitApp();
            }
        }
    }

    @Override
    public void onExit() {
        // Returns to the entry screen and closes this activity.
        EntryNavigator.backToEntry((Activity) context);
        ((Activity) context).finish();
    }

    /**
     * Every result goes to ShareHelper first, so share callbacks work whatever the result code.
     * Only RESULT_OK is handled here: 6 carries a new portrait, 10 a QR scan result, 123 returns
     * from the anchor screen opened by the "mine" button, and 15 returns from SetPasswordActivity.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        L.info("ChannelSettingContainer", "onActivityResult :" + data);
        ShareHelper.onActivityResult((Activity) context, requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 6:
                    updatePortrait(data);
                    break;
                case 10:
                    // A scan result with a URL opens the phone-camera screen with its transform
                    // type (0 when missing); an empty URL does nothing.
                    String url = data.getStringExtra("key_qr_scan_result");
                    int transformType = data.getIntExtra("key_transform_type", 0);
                    if (!TextUtils.isEmpty(url)) {
                        openPhoneCamera(url, transformType);
                    }
                    break;
                case 123:
                    // Coming back from the anchor profile screen with OK leaves this screen for
                    // the entry screen.
                    EntryNavigator.backToEntry((Activity) context);
                    ((Activity) context).finish();
                    break;
                case 15: //重新设置了密码
                    handlePasswordResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only voice-chat channels use a room password. An empty returned password clears joinPassword
     * without a toast; a non-empty one is stored and the locked state is shown. A missing intent
     * or missing extras leaves joinPassword unchanged.
     */
    private void handlePasswordResult(Intent data) {
        ChannelSettingStore.ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        if (ChannelTypeHelper.isVoiceChatType(labelData.getGameId())) {
            if (null != data && null != data.getExtras()) {
                String password = data.getStringExtra("password_data");
                if (TextUtils.isEmpty(password)) {
                    joinPassword = null;
                } else {
                    joinPassword = password;
                    applyPasswordState(true, password, labelData.getGameId());
                }
            }
        }
    }

    /**
     * For voice-chat types, updates the lock icon and, when isRefrushed is true, shows a toast
     * saying the room is locked or unlocked, based on whether password is empty. The toast is
     * placed relative to the join button's position on screen. Other types change nothing.
     */
    private void applyPasswordState(boolean isRefrushed, String password, long gameId) {
        if (ChannelTypeHelper.isVoiceChatType(gameId)) {
            setPreviewInfo(gameId);

            if (isRefrushed){
                if (joinChannelText != null) {
                    int[] location = new int[2];
                    joinChannelText.getLocationOnScreen(location);
                    int topCopywriteMariginTop = DensityUtil.dip2px(context, 20);
                    int topCopywriteHeight = joinChannelText.getHeight();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // A (0,0) location means the button is not yet laid out, so no toast is shown.
                    if (location[0] != 0 && location[1] != 0) {
                        // deltaY is the distance from the button's bottom to the screen middle.
                        // Example: screen height 2000, button height 100 at y 1500 gives 1000 -
                        // 1600 = -600, so the 20 dp base margin grows by 600 px; a button above
                        // the middle shrinks the margin instead.
                        int deltaY = dm.heightPixels / 2 - (topCopywriteHeight + location[1]);
                        if (deltaY > 0) {
                            topCopywriteMariginTop = topCopywriteMariginTop - deltaY;
                        } else {
                            deltaY = Math.abs(deltaY);
                            topCopywriteMariginTop = topCopywriteMariginTop + deltaY;
                        }
                        ArkToast.show(context.getString(TextUtils.isEmpty(password) ? R.string.room_unlock : R.string.room_locked), 1000, 0, topCopywriteMariginTop);
                    }
                }
            }
        }
    }

    /**
     * Starts the phone-camera screen with the scanned URL and the transform type from the result.
     */
    private void openPhoneCamera(String url, int transformType) {
        PhoneCameraActivity.start((Activity) context, url, transformType);
    }

    /**
     * 绑定按钮点击等事件
     */
    private void bindListeners() {

        // The title-bar back also returns the flipper to the main page after the default back
        // handling.
        titleBar.setCustomTitleBarClickAction(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                mainFlipper.setDisplayedChild(0);
            }
        });

        // The join button goes through a 1000 ms throttle, so a quick double tap sends only one
        // start request.
        joinChannelText.setOnClickListener(new ThrottleClickListener(1000) {
            @Override
            public void onThrottleClick(View v) {
                ChannelSettingContainer.this.onClick(v);
            }
        });

        // The live name is stored per uid; with none saved, the welcome text is shown and saved
        // right away, so the store is never empty after first display.
        String liveName = ChannelSettingStore.getLiveName(LoginApi.getUid());
        if (TextUtils.isEmpty(liveName)) {
            liveName = String.format(context.getString(R.string.channel_setting_welcome));
            liveNameEdit.setText(liveName);
            ChannelSettingStore.saveLiveName(LoginApi.getUid(), liveName);
        } else {
            liveNameEdit.setText(liveName);
        }
        // Places the cursor after the loaded title.
        liveNameEdit.setSelection(liveNameEdit.getText().length());
        joinChannelText.setSelected(true);
        //监听直播名的输入的内容
        liveNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit saves the trimmed title for the current uid. A blank or
                // whitespace-only title saves "" and deselects the join button, which
                // showShareDialog then treats as "no channel name".
                if (null != editable && editable.toString().trim().length() != 0) {
                    ChannelSettingStore.saveLiveName(LoginApi.getUid(), editable.toString().trim());
                    joinChannelText.setSelected(true);
                } else {
                    ChannelSettingStore.saveLiveName(LoginApi.getUid(), "");
                    joinChannelText.setSelected(false);
                }
            }
        });

        shareText.setOnClickListener(this);
        activeCloseView.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        activeTitleText.setOnClickListener(this);
        coverUploadIcon.setOnClickListener(this);
        livingTipLayout.setOnClickListener(this);
        channelTypeText.setOnClickListener(this);
        beautifyLayout.setOnClickListener(this);

        msgLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        virtualModelText.setOnClickListener(this);
        cameraSwitchIcon.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        liveNameEdit.setOnClickListener(this);
        pridaTorNoticeIcon.setOnClickListener(this);
        // Flash and HD buttons may be missing from the inflated layout, so they are bound only
        // when present.
        if (flashLightIcon != null) {
            flashLightIcon.setOnClickListener(this);
        }
        if (hdIcon != null) {
            hdIcon.setOnClickListener(this);
        }
        screenOrientationIcon.setOnClickListener(this);
    }

    /**
     * 处理开播配置返回结果，成功后发送进入直播间事件
     */
    @IASlot(executorID = 1)
    public void onGetPresenterConfig(final DynamicConfigCallback.GetPresenterConfig result) {
        joinChannelText.setEnabled(true);
        if (null == result || null == result.config) {
            ArkToast.show(R.string.get_presenter_config_fail);
            return;
        }

        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        if (-1 != labelData.getGameId() &&
                ChannelTypeHelper.isNoCameraType(labelData.getGameId())) {
            LiveProperties.enableH265.set(false);
        }

        final String password = joinPassword;
        joinPassword = null;
        // A follow id above 0 on a non-voice-chat type also announces a channel-type change before
        // the delayed join.
        if (result.followId > 0 && !
                ChannelTypeHelper.isVoiceChatType(labelData.getGameId())) {
            ArkUtils.send(new ChannelSettingEvents.ChannelTypeChanged(false));
        }

        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.info("ChannelSettingContainer", "send JoinChannel event");
                ArkUtils.send(new ChannelSettingEvents.JoinChannelEvent(password, result.followId));
            }
        }, result.followId > 0 ? 2000 : 1);
    }

    /**
     * Reads the "data" bitmap from the result extras and asks the user module to set it as the
     * portrait; missing data or extras do nothing.
     */
    private void updatePortrait(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = bundle.getParcelable("data");
                ArkUtils.send(new UserInterface.ModifyMyPortrait(bitmap));
            }
        }
    }

    /**
     * Only a failed channel creation is shown to the user; success needs nothing here.
     */
    @IASlot(executorID = 1)
    public void onCreateChannel(ChannelInfoCallback.CreateChannel result) {
        if (!result.mSuccess) {
            ArkToast.show(R.string.create_channel_failed);
        }
    }

    @Override
    public void setJoinChannelEnabled(boolean enabled) {
        joinChannelText.setEnabled(enabled);
    }

    /**
     * Passes the live-state check to the presenter when one exists.
     */
    public void checkLiveState() {
        if (presenter != null) {
            presenter.checkLiveState();
        }
    }

    /**
     * Shows a toast only when saving the presenter auth info failed.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterVeriInfo(LoginCallback.SetPresenterPCAuthInfoResult result) {
        if (!result.isOk) {
            ArkToast.show(R.string.set_user_setting_failed);
        }
    }

    /**
     * Shows server popups unless a take-over is active. Each popup id keeps its last shown time in
     * ChannelExportConfig. An interval of 0 means show once: it shows while the stored time is 0
     * and is skipped after that.
     */
    @IASlot(executorID = 1)
    public void onQueryPopupData(ChannelInfoCallback.QueryPopupData data) {
        if (data != null && data.mPresenterNotifyPopupRsp != null && data.mPresenterNotifyPopupRsp.getData() != null
                && IxroVoManager.getInstance().getTakeOverId() <= 0) {
            for (PresenterPopData popData : data.mPresenterNotifyPopupRsp.getData()) {
                long lastPopupTime = ChannelExportConfig.lastPopupTime(popData.lId);
                L.info(String.format(Locale.US, "popData lastPopupTime %d", lastPopupTime));
                if (popData.iPopInterval == 0) {
                    //只弹一次
                    if (lastPopupTime == 0) {
                        PopupDialogHelper.show((Activity) context, popData);
                        ChannelExportConfig.setLastPopupTime(popData.lId, popData.lNowTime);
                        continue;
                    }
                    L.info(String.format(Locale.US, "popData whose iPopInterval is 0 and id is %d has shown.",
                            popData.lId));
                    continue;
                }
                // Otherwise a popup repeats once its interval has passed: stored time 1000, now
                // 5000 and interval 3600 give 4000 > 3600, so it shows and 5000 is stored; at now
                // 4000 it would wait.
                if (popData.lNowTime - lastPopupTime > popData.iPopInterval) {
                    PopupDialogHelper.show((Activity) context, popData);
                    ChannelExportConfig.setLastPopupTime(popData.lId, popData.lNowTime);
                }
            }
        }
    }

    /**
     * Shows every popup in the notify list right away, with no interval or take-over check.
     */
    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(PridaTorCallback.PridaTorPopupNotice event) {
        if (event != null && event.notify != null) {
            PridaTorPopupNotify popupNotify = event.notify;
            if (popupNotify.getVData() != null) {
                for (PresenterPopData popData : popupNotify.getVData()) {
                    PopupDialogHelper.show((Activity) context, popData);
                }
            }
        }
    }

    /**
     * 处理各按钮的点击
     */
    @Override
    public void onClick(View v) {
        // One handler for all buttons, dispatched by view id; the join button arrives here through
        // the throttled listener.
        int id = v.getId();
        if (id == R.id.tv_choose_channel_type) {//点击选择直播类型
            showChannelTypeList();
        } else if (id == R.id.join_channel) {//点击开始直播
            Report.event("Click/Setting/Play", "点击/配置页/开播");
            ChannelLabelData labelData = ChannelSettingStore.getLabelData();
            Report.eventWithValue("Status/Setting/ScreenChange", "状态/配置页/横竖屏切换",
                    labelData == null ? "" : labelData.getGameName());

            // Starting a live needs a logged-in session with a non-zero uid; otherwise the dialog
            // sends the user back to login.
            if (LoginApi.isLogined() && LoginApi.getUid() != 0) {
                //主播还没有开播,点开播按钮
                ArkUtils.send(new LiveRoomAction.LiveRoomActionEvent(1));
            } else {
                showUidInvalidDialog();
            }
        } else if (id == R.id.rl_channel_setting_service) {
            IFeedbackService feedbackService = ServiceManager.getInstance().getService(IFeedbackService.class);
            if (feedbackService != null) {
                IWebViewService viewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (viewService != null) {
                    String url;
                    String title;
                    String feedbackName;
                    int feedbackType;
                    // The help entry opens either the new online service page (feedback type 103)
                    // or the default help center (type 100), chosen by the feedback service; both
                    // need the feedback and web-view services.
                    if (feedbackService.enableNewOnlineServer()) {
                        url = feedbackService.getNewOnLineServiceUrl();
                        title = context.getString(R.string.online_service);
                        feedbackName = context.getString(R.string.online_feedback_title);
                        feedbackType = 103;
                    } else {
                        url = feedbackService.getDefaultHelpCenterUrl();
                        title = context.getString(R.string.help_center);
                        feedbackName = context.getString(R.string.anchor_feedback);
                        feedbackType = 100;
                    }
                    viewService.openWebViewActivity(context, url, title,
                            WebViewProperties.enableLgnJump.get(), "", null,
                            WebViewProperties.enableLgnJump.get(), feedbackName, feedbackType, true, false);
                    Report.event("Click/Setting/HelpCenter", "点击/配置页/客服");
                }

            }
        } else if (id == R.id.ll_living_tip) {
            if (null != presenter) {
                presenter.onLivingTipClick();
            }
        } else if (id == R.id.tv_channel_share) {//点击分享按钮
            // Sharing needs a network connection and ready share info; with no network the tap
            // does nothing.
            if (CommonUtils.isNetworkAvailable()) {
                LiveRoomHelper.checkShareInfo(context, new IShareInfoCallback() {
                    @Override
                    public void onShareInfoReady() {
                        showShareDialog();
                        Report.event("Click/Setting/Share", "点击/配置页/分享给好友");
                    }
                });
            }
        } else if (id == R.id.rl_channel_setting_msg) {//点击展开我的消息列表
            IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
            if (null != imNavigation) {
                imNavigation.conversationList((Activity) context);
            }
            Report.event("Click/Setting/Message", "点击/配置页/消息");
        } else if (id == R.id.iv_active_close) {//点击关闭活动领取tab
            activeLayout.setVisibility(GONE);
            ActivePopHelper.markClosed(activeEventInfo, LoginApi.getUid());
            Report.event("Click/activity/push/close", "点击/活动中心/活动推荐/关闭");
        } else if (id == R.id.rl_active_view) {//点击活动领取
            if (activeEventInfo != null && !TextUtils.isEmpty(activeEventInfo.sLinkUrl)) {
                IWebViewService viewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (viewService != null) {
                    viewService.openWebViewActivity(context, activeEventInfo.sLinkUrl, activeEventInfo.sTitle);
                }
                Report.event("Click/Setting/Promotion", "点击/配置页/推广弹出框");
            }
        } else if (id == R.id.tv_active_title) {//活动标题
            if (activeEventInfo != null) {
                IWebViewService viewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (null != viewService) {
                    viewService.openWebViewActivity(context, activeEventInfo.sDetailUrl, activeEventInfo.sTitle);
                }
                Report.event("Click/Setting/Promotion", "点击/配置页/推广弹出框");
            }
        } else if (id == R.id.tv_cover_upload) {//上传直播封面
            ChannelLabelData labelData = ChannelSettingStore.getLabelData();
            Report.eventWithValue("Click/Setting/Cover", "点击/配置页/封面",
                    labelData == null ? "" : labelData.getGameName());

            // Uploading a cover needs real-name verification; the cover screen gets the current
            // game id, or 0 without label data.
            if (!UserProperties.isRealNameVerified.get()) {
                LiveRoomHelper.showTipDialog(context, null, context.getString(R.string.tips_not_yet_verify_4_cover));
            } else {
                ICoverService coverService = ServiceManager.getInstance().getService(ICoverService.class);
                if (null != coverService) {
                    coverService.coverActivity((Activity) context, false, labelData != null ? labelData.getGameId() : 0L);
                }
            }
        } else if (id == R.id.rl_channel_setting_location) {
            toggleLocation();
            Report.event("Click/Setting/Location", "点击/配置页/定位");
        } else if (id == R.id.rl_channel_setting_video) { //视频
            ArkUtils.send(new QueryVideoBlackListEvent());
            Report.event("Click/Setting/Video", "点击/配置页/视频");
        } else if (id == R.id.rl_channel_setting_mine) {//个人资料的按钮
            IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (null != anchorService) {
                // Opened with request code 123, so an OK result closes this screen (see
                // handleActivityResult).
                anchorService.startAnchorActivityForResult((Activity) context, 123);
            }
            Report.event("Click/Setting/Personal", "点击/配置页/头像");
        } else if (id == R.id.ll_channel_setting_beautify) {
            showBeautifyMenu();
        } else if (id == R.id.tv_channel_setting_virtual_model) {
            ArkUtils.send(new LiveRoomAction.LiveRoomActionEvent(3));
        } else if (id == R.id.iv_camera_switch) {
            ArkUtils.send(new LiveRoomAction.LiveRoomActionEvent(4));
        } else if (id == R.id.et_live_name) {//点击直播间标题
            Report.event("Click/Setting/Tittle", "点击/配置页/标题");
        } else if (id == R.id.iv_flash_light) {
            toggleFlashLight();
        } else if (id == R.id.iv_change_screen_orientation) {
            // While a virtual model is live, switching orientation asks for confirmation first.
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isVirtualModelLiving(false)) {
                showOrientationConfirm();
            } else {
                changeScreenOrientation();
            }
        } else if (id == R.id.iv_hight_definition) {
            toggleHighDefinition();
        } else if (id == R.id.iv_begin_live_notice && presenter != null) {
            presenter.toggleLiveNotice();
        }
    }

    /**
     * Confirmation dialog; only the positive button switches the orientation.
     */
    private void showOrientationConfirm() {
        new CommonDialogBuilder(getContext())
                .title(R.string.tips)
                .message(R.string.confirm_change_screen_orientation)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            changeScreenOrientation();
                        }
                    }
                })
                .show();
    }

    /**
     * Flips the stored landscape flag for the current game and announces the change. Flash is
     * turned off first, and beauty settings are reset last. The value written for the game name is
     * 1 when labelData reports landscape and 0 otherwise; syncChannelSettings reads 0 as landscape
     * and 1 as portrait.
     */
    private void changeScreenOrientation() {
        LiveConfig.getInstance().setFlashLightOn(false);
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        ChannelSettingStore.saveLabel(labelData.getGameName(), labelData.getGameId(), !labelData.isLandscape(ChannelInfoApi.isForcePortrait()));
        ArkUtils.send(new ChannelSettingEvents.ChangeOrientationEvent());

        Report.eventWithValue("Click/Setting/ScreenChange", "点击/配置页/横竖屏切换",
                labelData == null ? "" : labelData.getGameName());
        int orientation = labelData.isLandscape(ChannelInfoApi.isForcePortrait()) ? 1 : 0;
        ChannelConfig.setOrientation(labelData.getGameName(), orientation);
        BeautyManager.getInstance().reset((CallbackFun) null);
    }

    /**
     * The front camera has no flash, so the toggle only warns. Otherwise the flash state is
     * inverted, saved to LiveConfig, shown on the button, broadcast and reported as on or off.
     */
    private void toggleFlashLight() {
        if (LiveConfig.getInstance().isFrontCamera()) {
            ArkToast.show(R.string.front_camera_can_not_use_flash_light);
        } else {
            boolean isOpen = false;
            if (!LiveConfig.getInstance().isFlashLightOn()) {
                isOpen = true;
            } else {
                isOpen = false;
            }

            LiveConfig.getInstance().setFlashLightOn(isOpen);
            updateFlashLightState(isOpen, true);
            ArkUtils.send(new StreamSettingCallback.FlashLightChanged(isOpen));

            if (isOpen) {
                Report.event("Click/Live/FlashlightOn", "点击/直播间/打开手电筒");
            } else {
                Report.event("Click/Live/FlashlightOff", "点击/直播间/关闭手电筒");
            }
        }
    }

    // 更新闪光灯按钮状态并上报
    public void updateFlashLightState(boolean isOpen, boolean isUpdateConfig) {
        if (flashLightIcon != null) {
            flashLightIcon.setSelected(isOpen);
        }

        // 上报使用闪光灯的时机
        boolean isUpColligation = LiveConfig.getInstance().isPreviewing();
        if (isUpColligation) {
            if (isOpen) {
                Report.event("Click/Preview/FlashlightOn", "点击/预览页/关闭闪光灯");
            } else {
                Report.event("Click/Preview/FlashlightOff", "点击/预览页/打开闪光灯");
            }
        } else {
            if (isOpen) {
                Report.event("Status/Live2/More/FlashlightOn", "点击/直播间/更多/打开闪光灯");
            } else {
                Report.event("Status/Live2/More/FlashlightOff", "点击/直播间/更多/关闭闪光灯");
            }
        }
    }

    @Override
    public void showPermissionTip() {
        // A new spin starts only when none is running, so taps during the 300 ms animation are
        // ignored. The target rotation is absolute: -180 degrees the first time, -360 the second,
        // so each switch turns half a turn further.
        if (cameraRotateAnimator == null || !cameraRotateAnimator.isRunning()) {
            cameraRotateAnimator = ObjectAnimator.ofFloat(cameraSwitchIcon, "rotation", rotateCount * (-180f));
            rotateCount++;
            cameraRotateAnimator.setDuration(300);
            cameraRotateAnimator.start();
            switchCamera();
        }
    }

    /**
     * Switches to the other camera. Going to the front turns flash off (front has none) and hides
     * its button; going to the back shows it. The new facing is saved for the current game name
     * and broadcast before the camera-switch event.
     */
    private void switchCamera() {
        boolean isFront = LiveConfig.getInstance().isFrontCamera();
        LivingParams.CameraType type = null;
        if (isFront) {
            type = LivingParams.CameraType.FACING_BACK;
        } else {
            type = LivingParams.CameraType.FACING_FRONT;
            updateFlashLightState(false, false);
            LiveConfig.getInstance().setFlashLightOn(false);
        }
        ArkUtils.send(new CameraFacingChangedEvent(!isFront));
        LiveConfig.getInstance().setCameraType((type));
        flashLightIcon.setVisibility(isFront ? VISIBLE : GONE);
        ChannelConfig.setCameraFacing(ChannelSettingStore.getLabelData().getGameName(), isFront ? "BACK" : "FRONT");
        ArkUtils.send(new CameraSwitchEvent());
        Report.event("Click/Setting/Camera", "点击/配置页/摄像头切换");
    }

    @Override
    public List<ChannelAudioLiveType> getChannelTypes() {
        // Null when the list view is absent.
        return channelTypeList != null ? channelTypeList.getChannelTypes() : null;
    }

    @Override
    public void setCurrentType(int type) {
        if (channelTypeList != null) {
            channelTypeList.setCurrentType(type);
        }
    }

    /**
     * Three cases: with no valid cached location, only the permission request runs. If location is
     * shown it is turned off and the reminder tip is scheduled again. If it is hidden it is turned
     * on and any visible tip is hidden.
     */
    private void toggleLocation() {
        if (!LocationBDUtil.isValid(LocationBDUtil.getInstance().getLastLocation())) {
            locationPresenter.requestPermission();
        } else if (LocationPreference.isLocationEnabled()) {
            LocationPreference.setLocationEnabled(false);
            refreshLocationText("");
            showLocationTipDelayed();
            Report.event("Status/Setting/Location/off", "状态/配置页/定位/关闭");
        } else {
            if (locationTipText != null && locationTipText.getVisibility() == VISIBLE) {
                locationTipText.setVisibility(View.INVISIBLE);
            }
            LocationPreference.setLocationEnabled(true);
            refreshLocationText("");
            Report.event("Status/Setting/Location/on", "状态/配置页/定位/开启");
        }
    }

    /**
     * The red "new" badge on the virtual-model button follows the stored Virtual_Model_New flag.
     */
    private void updateNewIcon() {
        if (SettingConfig.isNew(SettingConfig.NewFlag.Virtual_Model_New)) {
            newIcon.setVisibility(VISIBLE);
        } else {
            newIcon.setVisibility(GONE);
        }
    }

    @Override
    public void showPermissionGuide() {
        // Clears the virtual-model "new" badge for good, then opens the virtual-model dialog when
        // the service exists.
        newIcon.setVisibility(GONE);
        SettingConfig.setNew(SettingConfig.NewFlag.Virtual_Model_New, false);
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.showVirtualModelDialog(getFragmentManager());
        }

        Report.event("Click/Setting/Avatar", "点击/配置页/虚拟形象");
    }

    /**
     * Room-lock toggle for voice chat: with no password, the password screen opens (result code
     * 15); with one, it is cleared and the unlocked state is shown.
     */
    private void onChannelTypeSelectedLabel(ChannelLabelData labelData) {
        //未设置密码时进入密码设置界面
        if (TextUtils.isEmpty(joinPassword)) {
            SetPasswordActivity.launchForResult((Activity) context, 15);
        } else {
            joinPassword = null;
            applyPasswordState(true, joinPassword, labelData.getGameId());
        }
    }


    /**
     * 显示当前直播频道类型的列表,即直播频道
     */
    private void showChannelTypeList() {
        // Reloads types before showing them, then shows flipper child 1, the type list.
        channelTypeList.refreshTypes();
        mainFlipper.setDisplayedChild(1);
        Report.event("Click/Setting/Tag", "点击/配置页/直播类型");
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    //选中直播类型后刷新页面
    private void onChannelTypeSelected(ChannelAudioLiveType channelType) {
        if (channelType == null) {
            L.error("ChannelSettingContainer", "channelType == null");
            return;
        }
        boolean isGameChange = channelType.getId() != ChannelSettingStore.getLabelData().getGameId();
        // A screen type of 0 is passed as landscape here.
        channelTypeText.setText(formatHtml(channelType.getName(), channelType.getScreenType() == 0));
        ChannelSettingStore.saveChannelType(channelType); //更新下当前直播类型.
        channelTypeList.setCurrentType(channelType.getId());
        mainFlipper.setDisplayedChild(0);
        requestActiveEvent(channelType.getId());
        setChannelId((long) channelType.getId());

        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        refreshPage();

        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.checkVirtualAudioLive(labelData);
        }

        if (isGameChange) {
            ArkUtils.send(new ChannelSettingEvents.ChannelTypeChanged(false));
            GameChangeHelper.onGameChanged(labelData.getGameId(), 0L, false, true);
        }
        ArkUtils.send(new LivingEvents.ChannelTypeSelected());
    }

    /**
     * 这里拿到横竖屏配置，来显示横竖屏切换按钮
     */
    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(DynamicConfigCallback.GetLocationPresenterConfig result) {
        screenOrientationIcon.setVisibility(DynamicConfigProperties.enableOrientationSwitch.get() ? View.VISIBLE : View.GONE);
        restoreChannelConfig();
    }

    @IASlot(executorID = 1)
    public void onGetChannelPresenterConfig(DynamicConfigCallback.GetChannelPresenterConfig result) {
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        if (result.gameId != labelData.getGameId()) {
            L.info("ChannelSettingContainer", "onGetChannelPresenterConfig config.gameId != labelData.getGameId() return");
            return;
        }
        screenOrientationIcon.setVisibility(DynamicConfigProperties.enableOrientationSwitch.get() ? VISIBLE : GONE);
        restoreChannelConfig();
    }

    /**
     * When users cannot switch orientation, the server's orientation for the current game
     * (recorded in onChannelTypesLoaded) becomes the saved orientation; -1 means none is recorded,
     * and the saved value is kept.
     */
    private void restoreChannelConfig() {
        if (!DynamicConfigProperties.enableOrientationSwitch.get()) {
            ChannelLabelData labelData = ChannelSettingStore.getLabelData();
            int config = ChannelConfig.getServerOrientation(labelData.getGameName());
            if (config != -1) {
                ChannelConfig.setOrientation(labelData.getGameName(), config);
            }
        }
    }

    /**
     * 根据类型来刷新页面
     */
    @Override
    public void refreshPage() {
        newIcon.setVisibility(View.GONE);
        cameraSwitchIcon.setVisibility(View.VISIBLE);
        screenOrientationIcon.setVisibility(DynamicConfigProperties.enableOrientationSwitch.get() ? View.VISIBLE :
                View.GONE);
        //设置横竖屏
        syncChannelSettings();
        //拿到当前选中的类型标签
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        //语音直播
        if (ChannelTypeHelper.isVoiceChatType(labelData.getGameId())) {
            virtualModelLayout.setVisibility(View.INVISIBLE);
            // Voice chat shows the beautify/lock entry only when enableVoiceChatBeautify is on.
            beautifyLayout.setVisibility(DynamicConfigProperties.enableVoiceChatBeautify.get() ? View.VISIBLE : View.INVISIBLE);
            cameraSwitchIcon.setVisibility(View.GONE);
            flashLightIcon.setVisibility(View.GONE);
        } else if (ChannelTypeHelper.isNoCameraType(labelData.getGameId())) {
            virtualModelLayout.setVisibility(View.INVISIBLE);
            beautifyLayout.setVisibility(View.INVISIBLE);
            cameraSwitchIcon.setVisibility(View.GONE);
            flashLightIcon.setVisibility(View.GONE);
        } else if (ChannelTypeHelper.isHdModeType(labelData.getGameId())) {
            updateVirtualModelVisibility(labelData.getGameId(), labelData.isLandscape(ChannelInfoApi.isForcePortrait()));
            beautifyLayout.setVisibility(View.VISIBLE);
            //前置摄像头时不显示闪光灯按钮
            boolean isFront = LiveConfig.getInstance().isFrontCamera();
            // Flash only applies to the back camera.
            flashLightIcon.setVisibility(isFront ? View.GONE : View.VISIBLE);
        } else {
            boolean isLand = labelData.isLandscape(ChannelInfoApi.isForcePortrait());
            updateVirtualModelVisibility(labelData.getGameId(), isLand);
            beautifyLayout.setVisibility(View.VISIBLE);
            boolean isFront = LiveConfig.getInstance().isFrontCamera();
            flashLightIcon.setVisibility(isFront ? View.GONE : View.VISIBLE);
        }

        setPreviewInfo(labelData.getGameId());
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        // Runs after the type branches so a live virtual model overrides whatever they showed for
        // camera and flash.
        if (virtualService != null && virtualService.isVirtualModelLiving(false)) {
            cameraSwitchIcon.setVisibility(View.GONE);
            flashLightIcon.setVisibility(View.GONE);
        }

        // In super HD mode on an HD type the beautify animation is stopped and a static HD icon
        // replaces it; in every other case, including layouts without hdIcon, the animation is put
        // back and restarted.
        if (hdIcon != null) {
            if (ChannelSettingStore.isSuperHDMode() && ChannelTypeHelper.isHdModeType(labelData.getGameId())) {
                beautifyAnimation.stop();
                beautifyIcon.setImageResource(R.drawable.ic_beautify_high_definition);
            } else {
                beautifyIcon.setImageDrawable(beautifyAnimation);
                beautifyAnimation.start();
            }
        } else {
            beautifyIcon.setImageDrawable(beautifyAnimation);
            beautifyAnimation.start();
        }

        if (hdIcon != null) {
            // When the HD service allows HD mode, the join button shows the super-HD style and
            // text while super HD is on; while it is off the normal style shows and the HD tip may
            // appear. Without HD mode the HD button hides.
            if (isHdModeEnabled()) {
                hdIcon.setVisibility(View.VISIBLE);
                if (ChannelSettingStore.isSuperHDMode()) {
                    joinChannelText.setBackground(getResources().getDrawable(R.drawable.selector_join_channel_hight_definition_btn));
                    joinChannelText.setText(R.string.super_hd_mode_begin_live);
                    hdIcon.setSelected(true);
                } else {
                    joinChannelText.setBackground(getResources().getDrawable(R.drawable.selector_join_channel_btn));
                    joinChannelText.setText(R.string.channel_setting_join_channel);
                    hdIcon.setSelected(false);

                    showHdTip();
                }
            } else {
                hdIcon.setVisibility(View.GONE);
                joinChannelText.setBackground(getResources().getDrawable(R.drawable.selector_join_channel_btn));
                joinChannelText.setText(R.string.channel_setting_join_channel);
            }
        }
    }

    /**
     * The virtual-model button shows only in portrait and not for an HD type in super HD mode;
     * when shown, its "new" badge is refreshed.
     */
    private void updateVirtualModelVisibility(long channelId, boolean isLand) {
        if (!isLand && !(ChannelSettingStore.isSuperHDMode() && ChannelTypeHelper.isHdModeType(channelId))) {
            virtualModelLayout.setVisibility(VISIBLE);
            updateNewIcon();
        } else {
            virtualModelLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the HD tip 4.5 seconds later and hides it 5 seconds after that, then records it as
     * shown. It is scheduled only when ChannelExportConfig allows it, the tip is not already
     * visible and beauty is not open.
     */
    private void showHdTip() {
        if (ChannelExportConfig.isShowHightDefinitionTip1() && hdTipView != null && hdTipView.getVisibility() != VISIBLE &&
                !BeautySwitch.getInstance().isOpened()) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hdTipView != null) {
                        hdTipView.setVisibility(VISIBLE);
                        ArkValue.gMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (hdTipView != null) {
                                    hdTipView.setVisibility(GONE);
                                    ChannelExportConfig.setHightDefinitionTip1();
                                }
                            }
                        }, 5000);
                    }
                }
            }, 4500);
        }
    }

    @Override
    public void setChannelInfo(String info, boolean isLand) {
        // Null or empty info shows the "no label" text.
        if (StringUtils.isNullOrEmpty(info)) {
            channelTypeText.setText(context.getString(R.string.channel_setting_no_label));
        } else {
            channelTypeText.setText(formatHtml(info, isLand));
        }
    }

    /**
     * isLand is ignored; the name is parsed as HTML, so tags in it render as styled text.
     */
    public Spanned formatHtml(String info, boolean isLand) {
        return Html.fromHtml(info);
    }

    /**
     * Copies the per-game saved orientation into the label: 0 means landscape, 1 portrait, any
     * other value keeps the label's current flag. The local named isForcePortrait holds that
     * current landscape flag.
     */
    private void syncChannelSettings() {
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        boolean isForcePortrait = labelData.isLandscape(ChannelInfoApi.isForcePortrait());
        int config = ChannelConfig.getOrientation(labelData.getGameName());
        boolean isLand = false;
        switch (config) {
            case 0:
                isLand = true;
                break;
            case 1:
                isLand = false;
                break;
            default:
                isLand = isForcePortrait;
                break;
        }

        ChannelSettingStore.saveLabel(labelData.getGameName(), labelData.getGameId(), isLand);
    }

    @Override
    public void setLiveRoomState(boolean isLiving) {
        // While live, the living tip takes the status-bar offset and the presenter block loses it;
        // when not live it is the other way round, so the top block always clears the status bar.
        if (isLiving) {
            livingTipLayout.setVisibility(View.VISIBLE);
            setViewTopMargin(R.id.presenter_info_rl, 0);
            setViewTopMargin(R.id.ll_living_tip, topOffset);
        } else {
            livingTipLayout.setVisibility(View.GONE);
            setViewTopMargin(R.id.presenter_info_rl, topOffset);
            setViewTopMargin(R.id.ll_living_tip, 0);
        }
    }

    /**
     * Shares only when a live name is stored for the current uid; otherwise a toast asks for one.
     */
    private void showShareDialog() {
        if (ChannelSettingStore.getLiveName(LoginApi.getUid()).isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
        } else {
            IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
            if (null != shareService) {
                shareService.showChannelShareDialog(getFragmentManager());
            }
        }
    }

    private void updateActiveEvent(ArrayList<ActiveEventInfo> data) {
        if (null != msgSession) {
            activeLayout.setVisibility(View.GONE);
        } else if (null != data && data.size() != 0) {
            // From a non-empty list, ActivePopHelper.pickEvent chooses one event for this uid. A
            // null pick, an empty or null list, or a set msgSession hides the banner; a shown
            // event is remembered and reported as a page view.
            ActiveEventInfo eventInfo = ActivePopHelper.pickEvent(data, LoginApi.getUid());
            if (eventInfo == null) {
                activeLayout.setVisibility(View.GONE);
            } else {
                activeEventInfo = eventInfo;
                activeTitleText.setText(eventInfo.sTitle);
                activeLayout.setVisibility(View.VISIBLE);
                ChannelLabelData labelData = ChannelSettingStore.getLabelData();
                Report.eventWithValue("PageView/Setting/Promotion", "PV/配置页/推广弹出框",
                        labelData == null ? "" : labelData.getGameName());
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Id 0 means no game, so no request is sent.
     */
    private void requestActiveEvent(int gameId) {
        if (gameId != 0) {
            ArkUtils.send(new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_GAME_ID, gameId));
        }
    }

    @IASlot(executorID = 1)
    public void onGetActiveEventInfo(ActiveCenterCallback.OnGetActiveEventInfo info) {
        // Only replies for the game-id query update the banner.
        if (null != info && ActiveCenterInterface.TYPE_GAME_ID == info.mType) {
            updateActiveEvent(info.mList);
        }
    }

    /**
     * 设置预览界面的美颜/房间密码入口
     */
    private void setPreviewInfo(long gameId) {
        int beautifyStrId = R.string.beautify;
        if (ChannelTypeHelper.isVoiceChatType(gameId)) {
            int passwordId;
            if (TextUtils.isEmpty(joinPassword)) {
                beautifyStrId = R.string.voice_chat_public_room;
                passwordId = R.drawable.voice_chat_lock_public_icon_new;
            } else {
                beautifyStrId = R.string.voice_chat_private_room;
                passwordId = R.drawable.voice_chat_lock_private_icon_new;
            }

            passwordIcon.setImageResource(passwordId);
            passwordIcon.setVisibility(View.VISIBLE);
            beautifyIcon.setVisibility(View.INVISIBLE);
        } else {
            passwordIcon.setVisibility(View.INVISIBLE);
            beautifyIcon.setVisibility(View.VISIBLE);
        }
        beautifyText.setText(context.getString(beautifyStrId));
    }

    /**
     * 根据直播类型显示或隐藏封面上传按钮
     */
    @Override
    public void setChannelId(long channelId) {
        //这些类型的直播间，显示封面上传按钮
        if (ChannelTypeHelper.isHdModeType(channelId) ||
                ChannelTypeHelper.isCoverType(channelId) ||
                ChannelTypeHelper.isNoCameraType(channelId)||
                ChannelTypeHelper.isVoiceChatType(channelId)||
                ChannelTypeHelper.isFixedOrientationType(channelId)) {
            coverUploadIcon.setVisibility(View.VISIBLE);
        } else {
            coverUploadIcon.setVisibility(View.GONE);
        }
    }

    @IASlot(executorID = 1)
    public void onGetHuyaSignProfileStatus(AnchorCallback.HuyaSignProfileStatus result) {
    }

    /**
     * Both conversation updates and read marks trigger a fresh unread count.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify result) {
        refreshUnreadCount();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify result) {
        refreshUnreadCount();
    }

    /**
     * Hides the content area while the beauty panel shows and restores it after.
     */
    @IASlot(executorID = 1)
    public void onBeautyFragmentVisible(BeautyFragmentVisibleEvent event) {
        if (contentLayout != null) {
            contentLayout.setVisibility(event.visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Hides the content area while the virtual panel shows, and keeps it hidden during 3D model
     * editing. When the panel closes, camera, flash and HD buttons are reset: all hidden while a
     * virtual model is live, otherwise set from the camera facing and the game type.
     */
    @IASlot(executorID = 1)
    public void OnVirtualFragmentVisible(OnVirtualFragmentVisibleEvent event) {
        L.info("ChannelSettingContainer", "OnVirtualFragmentVisible:" + event.mShow);
        if (contentLayout != null) {
            contentLayout.setVisibility(event.mShow ? View.INVISIBLE : View.VISIBLE);

            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isIs3DVirtualModelEditing()) {
                contentLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (!event.mShow) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isVirtualModelLiving(false)) {
                cameraSwitchIcon.setVisibility(View.GONE);
                flashLightIcon.setVisibility(View.GONE);

                if (hdIcon != null) {
                    hdIcon.setVisibility(View.GONE);
                }
            } else {
                cameraSwitchIcon.setVisibility(View.VISIBLE);
                //更新闪光灯按钮
                boolean isFront = LiveConfig.getInstance().isFrontCamera();
                flashLightIcon.setVisibility(isFront ? View.GONE : View.VISIBLE);
                ChannelLabelData labelData = ChannelSettingStore.getLabelData();
                if (ChannelTypeHelper.isHdModeType(labelData.getGameId()) || ChannelTypeHelper.isFixedOrientationType(labelData.getGameId())) {
                    screenOrientationIcon.setVisibility(View.GONE);
                } else {
                    screenOrientationIcon.setVisibility(View.VISIBLE);
                }
                //更新超清按钮
                if (hdIcon != null) {
                    // The HD button shows for HD types when super-HD live mode is enabled or
                    // already on.
                    if (
                            ChannelTypeHelper.isHdModeType(labelData.getGameId()) &&
                            (LiveProperties.enabledSuperHDLiveMode.get() || ChannelSettingStore.isSuperHDMode())) {
                        hdIcon.setVisibility(View.VISIBLE);
                    } else {
                        hdIcon.setVisibility(View.GONE);
                    }
                }
            }
            // Whatever the branch chose, the orientation button ends up following
            // enableOrientationSwitch.
            screenOrientationIcon.setVisibility(DynamicConfigProperties.enableOrientationSwitch.get() ? View.VISIBLE :
                    View.GONE);
        }
    }

    /**
     * Applies the presenter's config map. A null map is logged and ignored. On x86 devices not
     * allowed by config, the process exits after a toast.
     */
    @Override
    public void onConfigReceived(Map<String, String> config) {
        if (null == config) {
            L.error("ChannelSettingContainer", "mpConfig == null");
            return;
        }

        if (DeviceUtils.isX86() && !DynamicConfigProperties.supportX86.get()) {
            ToastUtil.showToast(context.getString(R.string.not_support_x86));
            L.info("ChannelSettingContainer", "cpu invalid!");
            Runtime.getRuntime().exit(0);
            return;
        }

        if (null != config) {
            // "enablePhoneCamera" is parsed with Boolean.parseBoolean, so only "true" in any case
            // enables it; a missing, empty or other value disables it.
            String openBDC = config.get("enablePhoneCamera");
            boolean value = false;
            if (!TextUtils.isEmpty(openBDC)) {
                value = Boolean.parseBoolean(openBDC);
            }
            QrScanProperties.enablePhoneCamera.set(value);
        }
        // Reloads the type list so config-dependent types update.
        channelTypeList.refreshTypes();
    }

    /**
     * 显示uid无效的提示框，点击确定按钮后结束当前页面
     */
    public void showUidInvalidDialog() {
        new CommonDialogBuilder(context).title(R.string.tips).message(R.string.uid_is_invalid_no_live).cancelable(false)
                .positive(R.string.confirm).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    EntryNavigator.backToLogin((Activity) context, false);
                    ((Activity) context).finish();
                }
            }
        }).create().show();
    }

    /**
     * The value is used directly as a visibility, so callers must pass VISIBLE, INVISIBLE or GONE.
     */
    @Override
    public void setLiveStatus(int state) {
        if (takeOverTipsLayout != null) {
            takeOverTipsLayout.setVisibility(state);
        }
    }

    /**
     * A configuration change rebuilds the whole view tree through initView, then refreshes the
     * unread badge and the presenter's focus handling, since the new views start blank.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
        refreshUnreadCount();
        if (presenter != null) {
            presenter.onWindowFocused();
        }
    }

    /**
     * First-resume loading: active events for a game id above 0, the user's channel info, the sign
     * invite unless a take-over is active, and a location fix.
     */
    private void loadInitialData() {
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        if (labelData.getGameId() > 0) {
            //请求活动信息
            requestActiveEvent(labelData.getGameId());
        }

        //查询直播间信息
        ArkUtils.call(new ChannelInfoInterface.QueryMyChannelInfo());
        if (IxroVoManager.getInstance().getTakeOverId() <= 0) {
            ArkUtils.call(new ChannelInfoInterface.GetPresenterSignInvite());
        }

        locationPresenter.startLocate();
    }

    /**
     * Lets the owner reset the flag so the next onResume reloads initial data.
     */
    public void setInitedData(boolean isInited) {
        this.inited = isInited;
    }

    /**
     * A blacklisted account only gets a toast; otherwise the real-name check decides whether the
     * video home opens.
     */
    @IASlot(executorID = 1)
    public void onIsInVideoBlackList(AnchorCallback.IsInVideoBlackList result) {
        if (null != result && result.isInBlackList) {
            ArkToast.show(R.string.video_black_tip);
        } else {
            checkVideoVerify();
        }
    }



    /**
     * Verified users clear the video "new" flag and open the video home. Others get a dialog whose
     * positive button opens the real-name page in a web view.
     */
    private void checkVideoVerify() {
        if (UserProperties.isRealNameVerified.get()) {
            VideoEditExportConfig.setNew(VideoEditExportConfig.NewFlag.My_Video, false);
            IVideoEditService videoEditService = ServiceManager.getInstance().getService(IVideoEditService.class);
            if (videoEditService != null) {
                videoEditService.startVideoHome((Activity) context);
            }

        } else {
            new CommonDialogBuilder(context)
                    .title(R.string.tips)
                    .message(R.string.upload_video_no_verify)
                    .negative(R.string.i_known)
                    .positive(R.string.now_to_verify)
                    .cancelable(false)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                IWebViewService viewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                if (viewService != null) {
                                    viewService.openWebViewActivity(context, AnchorProperties.realNameUrl.get(), R.string.real_name_title);
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showLivePermissionError() {

        // Opens the beauty dialog matching the stored orientation; the landscape one also gets the
        // land-panel flag, and only the portrait path is reported.
        if(ChannelSettingStore.getLabelData().isLandscape(ChannelInfoApi.isForcePortrait())){
            BeautyDialogHelper.showLandscape(getFragmentManager(), BeautyConfigStore.beautyEnabled.get(),
                    DynamicConfigProperties.enableLandBeautyPanel.get(),
                    DynamicConfigProperties.enableBeautyFilter.get());
        }else{
            BeautyDialogHelper.showPortrait(getFragmentManager(), BeautyConfigStore.beautyEnabled.get(),
                    DynamicConfigProperties.enableBeautyFilter.get(),
                    BeautySwitch.getInstance().isOpened());
            Report.event("Click/Preview/Filter", "点击/预览页/美颜设置");
        }


    }

    /**
     * False when the HD service is missing.
     */
    private boolean isHdModeEnabled() {
        IHDModeService service = ServiceManager.getInstance().getService(IHDModeService.class);
        return service != null && service.enableHDMode();
    }

    @Override
    public void showLiveRequirement(){
        // Gets the dialog instance for this fragment manager and shows it.
        ixnoVanDialog = IxnoVanDialogFragment.getInstance(getFragmentManager());
        ixnoVanDialog.show(getFragmentManager());
    }

    /**
     * For voice chat, the beautify button toggles the room lock. Otherwise it opens a menu with
     * beauty, material and special-effects entries. Beauty is refused while a virtual model is
     * live, material is skipped while a 3D model is live, and effects are skipped while a virtual
     * model is live.
     */
    private void showBeautifyMenu() {
        if (ChannelTypeHelper.isVoiceChatType(ChannelSettingStore.getLabelData().getGameId())) {
            onChannelTypeSelectedLabel(ChannelSettingStore.getLabelData());
        } else {
            Report.event("zs/click/preview/beautify", "助手/点击/预览页/美化");
            BeautifyPopMenu beautifyPopMenu = new BeautifyPopMenu(getContext(), new BeautifyPopMenu.IBeautifyPopMenuListener() {
                @Override
                public void onBeauty() {
                    if (ChannelTypeHelper.isVoiceChatType(ChannelSettingStore.getLabelData().getGameId())) {
                        onChannelTypeSelectedLabel(ChannelSettingStore.getLabelData());
                    } else {
                        Report.event("zs/click/preview/beauty", "助手/点击/预览页/美颜");
                        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                        if (virtualService.isVirtualModelLiving(false)) {
                            ArkToast.show("虚拟形象开启时，无法使用该功能");
                        } else {
                            ArkUtils.send(new LiveRoomAction.LiveRoomActionEvent(2));
                        }
                    }
                }

                @Override
                public void onMaterial() {
                    IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                    if (!virtualService.is3DVirtualModelLiving(true)) {
                        Report.event("zs/click/preview/material", "助手/点击/预览页/素材");
                        TextWidgetActivity.start((Activity) getContext(), LiveConfig.getInstance().isLandscape());
                    }
                }

                @Override
                public void onSpecialEffects() {
                    IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                    if (!virtualService.isVirtualModelLiving(true)) {
                        Report.event("zs/click/preview/special effects/entrance", "助手/点击/预览页/特效/入口");
                        ArkUtils.send(new LiveRoomAction.LiveRoomActionEvent(5));
                    }
                }
            }, false, LiveConfig.getInstance().isLandscape());
            beautifyPopMenu.show(beautifyIcon, true);
        }
    }

    /**
     * Opens the virtual-model editor, in edit mode if the event asks for it.
     */
    @IASlot(executorID = 1)
    public void onClickAddNewImage(AddNewTelbeRaEvent event) {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if(virtualService != null) {
            virtualService.showVirtualModelEditorFragment(getFragmentManager(), event.isEditMode);
        }
    }

    /**
     * After a 2D model reset, waits 100 ms and then sets the camera-switch button: hidden while a
     * virtual model is live or for voice-chat and no-camera types, shown otherwise.
     */
    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvents.CL2DModelResetEvent event) {
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                if (virtualService != null && virtualService.isVirtualModelLiving(false)) {
                    cameraSwitchIcon.setVisibility(View.GONE);
                } else {
                    long channelId = ChannelSettingStore.getLabelData().getGameId();
                    boolean isGame = ChannelTypeHelper.isVoiceChatType(channelId) || ChannelTypeHelper.isNoCameraType(channelId);
                    if (isGame) {
                        cameraSwitchIcon.setVisibility(View.GONE);
                    } else {
                        cameraSwitchIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void setVirtualViewVisibility(int visibility) {
        if (contentLayout != null) {
            contentLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setFlashLightChecked(boolean checked) {
        if (flashLightIcon != null) {
            flashLightIcon.setSelected(checked);
        }
    }

    @Override
    public void setFlashLightVisibility(int visibility) {
        if (flashLightIcon != null) {
            flashLightIcon.setVisibility(visibility);
        }
    }

    /**
     * Flips super HD mode and saves it, then refreshes the page so the buttons match. Leaving
     * shows a toast, entering shows the HD alert, and either way the new state is broadcast.
     */
    private void toggleHighDefinition() {
        boolean value = false;
        if (!ChannelSettingStore.isSuperHDMode()) {
            value = true;
        } else {
            value = false;
        }

        ChannelSettingStore.setSuperHDMode(value);

        refreshPage();

        if (!value) {
            ArkToast.show(R.string.super_hd_mode_exit_tips);
        } else {
            HightDefinitionAlertFragment fragment = HightDefinitionAlertFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager());
        }
        ArkUtils.send(new ChannelSettingEvents.HighDefinitionEvent(value));
    }

    /**
     * Voice chat shows the notice in the right-hand text, other types in the left; whichever is
     * visible hides after 3000 ms. Nothing happens when the left text view is absent.
     */
    @Override
    public void showNotice(final String msg) {
        if(pridaTorTipsText != null) {
            if(ChannelTypeHelper.isVoiceChatType(LiveConfig.getInstance().getGameId())) {
                pridaTorTipsRightText.setText(msg);
                pridaTorTipsRightText.setVisibility(VISIBLE);
            } else {
                pridaTorTipsText.setText(msg);
                pridaTorTipsText.setVisibility(VISIBLE);
            }

            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pridaTorTipsText != null && pridaTorTipsText.getVisibility() == VISIBLE) {
                        pridaTorTipsText.setVisibility(GONE);
                    }

                    if (pridaTorTipsRightText != null && pridaTorTipsRightText.getVisibility() == VISIBLE) {
                        pridaTorTipsRightText.setVisibility(GONE);
                    }

                }
            }, 3000);
        }
    }

    /**
     * Swaps the notice icon between its selected and plain images.
     */
    @Override
    public void setLiveNoticeChecked(boolean checked) {

        if (checked) {
            pridaTorNoticeIcon.setImageDrawable(getResources().getDrawable(R.drawable.begin_live_notice_icon_selected));
        } else {
            pridaTorNoticeIcon.setImageDrawable(getResources().getDrawable(R.drawable.begin_live_notice_icon));
        }

    }
}
