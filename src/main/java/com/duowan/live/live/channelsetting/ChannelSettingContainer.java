/*
 * Runs the screen where a streamer prepares a broadcast: picking a channel type, editing the live
 * title, toggling location, camera, flash, beauty, virtual model and voice-chat password, and
 * starting the live. Views are inflated and wired in reInit, state is read from and written to
 * ChannelConfig, and most work goes out as ArkUtils/SS events whose answers come back in the
 * @IASlot methods while the container is registered between onResume and onPause. Starting a live
 * is a chain: the join button asks for a permission check, whose callback goes through
 * verification and cover checks, then requests the presenter config, and that reply finally sends
 * JoinChannel. Location state is shared with a LocationPresenter through mLocationReceiveListener,
 * and the take-over path is driven by fields of AppSession.
 */
package com.duowan.live.live.channelsetting;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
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
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.PelsaRiaResource;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.MiUiUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.kiwi.ui.DebouncingOnClickListener;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import app.session.AppSession;
import com.duowan.live.R;
import com.duowan.live.anchor.PersonalInfoActionActivity;
import com.duowan.live.common.AppUtils;
import com.duowan.live.common.CpuUtils;
import com.duowan.live.common.HyAssist4GameUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.LocationPresenter;
import com.duowan.live.common.PressionSettingUtil;
import com.duowan.live.common.ReportHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.popup.PopupManager;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.channelsetting.entities.PermissionState;
import com.duowan.live.live.channelsetting.utils.ActivePopHelper;
import com.duowan.live.live.channelsetting.utils.PermissionTool;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.StartLiveHelper;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.duowan.live.live.living.settingboard.LandBeautySettingDialogFragment;
import com.duowan.live.live.living.settingboard.PortBeautySettingDialogFragment;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.activeCenter.ActiveCenterInterface;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.cover.CoverCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.PayUtils;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.share.ShareUtils;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.config.DanmakuConfiguration;
import com.dallevex.force.avfilter.NativeAudioFilter;
import com.duowan.kiwi.base.im.api.IIm;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.kiwi.base.im.IMService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * View container for the channel setting screen; it is its own click listener, so every wired view
 * lands in onClick and is routed by view id. It must live in an Activity context, since mContext
 * is cast to Activity for launching screens and dialogs.
 */
public class ChannelSettingContainer extends BaseViewContainer implements View.OnClickListener {

    private static final String TAG = "ChannelSettingContainer";
    /**
     * Assigned in init() from getContext(); every string, inflater and activity launch in this
     * class goes through it.
     */
    private Context mContext;

    private View mContentView;

    private TextView mTvChooseChannelType;
    private EditText mEtLiveName;
    private TextView mJoinChannel;
    private ViewFlipper mVfMain;
    private ImageView mTvCoverUpload;
    private TextView mTvMyMessagesUnreadNumber;
    private TextView mTvChannelShare;
    private RelativeLayout mPresenterInfoRl;
    private LinearLayout mLlLivingTip;
    private CustomTitleBar mCustomTitleBar;
    /**
     * Channel type picker shown on the second page of mVfMain; its Listener
     * (mChannelTypeListListener) reports loads, item clicks and completion back here.
     */
    private ChannelTypeList mCommonListBlock;
    private View mRlActiveView;
    private TextView mTvActiveTitle;
    private View mIvActiveClose;

    private RelativeLayout mRlChannelMsg;
    private RelativeLayout mRlChannelVideo;
    private RelativeLayout mRlChannelService;
    private RelativeLayout mRlChannelMine;
    private RelativeLayout mRlChannelBeautify;
    private TextView mTvchannelVirtualModel;
    private ImageView mIvCameraSwitch;
    private ImageView mIvIconNew;

    private RelativeLayout mRlLocation;
    private ImageView mIvLocation;
    private ImageView mIvFlashLight;

    private ImageView mIvChannelBeautify;
    private ImageView mIvChannelMsg;
    private ImageView mIvChannelPwd;
    private TextView mTvChannelBeautify;
    private FrameLayout mFlChannelContent;
    private FrameLayout mFlTakeOverTips;
    private TextView mTvLocationTip;
    private TextView mTvLocationNew;
    /**
     * Frame animation on the beautify icon, started once per inflation in initView.
     */
    private AnimationDrawable mAnimBeautify;
    /**
     * Frame animation taken from the message icon's own drawable; startMsgAnim plays it briefly
     * when unread messages exist.
     */
    private AnimationDrawable mAnimMsg;
    /**
     * Kept so startCameraSwitchAnim can ignore taps while a rotation is still running.
     */
    private ObjectAnimator mCameraSwitchAnim;

    /**
     * 最后一次点击返回键的时间
     */
    private long mTouchTime = 0;
    /**
     * 连续按两次返回键的时间
     */
    private static final long KWaitTime = 2000;

    /**
     * Duration in milliseconds that the message icon animation plays before it is stopped and
     * reset to its first frame.
     */
    private static final long ANIM_CHANNLE_MSG_TIEM = 1200;
    /**
     * Permission check "from" codes used with LiveRoomEvent.CheckLivePermission: 1 is start live,
     * 2 beautify, 3 virtual model, 4 camera switch; onCheckLivePermissionCallback compares the
     * literal numbers.
     */
    private static final int PERMISSION_TYPE_LIVE = 1;
    private static final int PERMISSION_TYPE_CAMERA = 2;

    /**
     * How long, in milliseconds, the "location is off" tip stays visible before showLocationTip's
     * runnable hides it.
     */
    private static final long LOCATION_TIP_SHOW_TIME = 5000;
    private static final String EXP_CHANNEL_SETTING_DEFAULT_TITLE = "exp_channel_setting_default_title";

    /**
     * Guards initData so it runs only on the first onResume; setInitedData lets the host reset it
     * to force another run.
     */
    private boolean mInitedData = false;
    /**
     * Last live reported by the server that differs from the stored last live id; an empty
     * instance means no other live is running, and lLiveId of 0 is the test for that.
     */
    private GameLiveInfo mSelfLiveInfo = new GameLiveInfo();

    /**
     * Drives the periodic self-live-info request; armed in onResume and stopped in onPause.
     */
    private EasyTimer mGetLiveInfoTimer = new EasyTimer();
    private ChannelSettingModule mChannelSettingModule;
    private ActiveEventInfo mActiveEventInfo;
    private MsgSession mSignMsgSession;
    private int mStatusBarHeight;

    private LocationPresenter mLocationPresenter;
    /**
     * Kept so onDestroy can cancel the pending hide of the location tip.
     */
    private Runnable mLocationTipRunnable;

    /**
     * Voice-chat room password chosen on the password screen; a non-empty value marks the room
     * private, and onGetPresenterConfig hands it to JoinChannel once and then clears it.
     */
    private String mPassword;

    /**
     * Bridges LocationPresenter callbacks to the location row: while locating the row is made
     * unclickable so a second request cannot start, and on a result or a timeout it is made
     * clickable again.
     */
    LocationBDUtil.ReceiveListener mLocationReceiveListener = new LocationBDUtil.ReceiveListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix shows the row with no city, so showLocation falls back to the
            // closed-location icon.
            if (!LocationBDUtil.isSuccess(location)) {
                showLocation("");
            } else {
                showLocation(LocationBDUtil.getCity(location));
            }
            mRlLocation.setClickable(true);
        }

        @Override
        public void onStartLocation() {
            // Starting a new request reuses the last cached location from the singleton, so a city
            // already known stays on screen during the search.
            BDLocation location = LocationBDUtil.getInstance().getLocation();

            if (!LocationBDUtil.isSuccess(location)) {

                showLocation("");
            } else {
                showLocation(LocationBDUtil.getCity(location));
            }
            mRlLocation.setClickable(false);
        }

        @Override
        public void onTimeout() {
            // On timeout the last cached location, if any, is still shown; either branch
            // re-enables the row so the user can retry.
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(location)) {
                showLocation("");
                mRlLocation.setClickable(true);
            } else {
                showLocation(LocationBDUtil.getCity(location));
                mRlLocation.setClickable(true);
            }
        }
    };

    /**
     * Creates the location presenter before reInit because initView calls showLocation, and
     * location requests are later started from initData; the Activity cast requires an Activity
     * host.
     */
    public ChannelSettingContainer(Context context) {
        super(context);
        mLocationPresenter = new LocationPresenter(((Activity) mContext), mLocationReceiveListener);
        mLocationPresenter.onCreate();
        reInit();
    }

    /**
     * Builds the whole screen from scratch; it is also called from onConfigurationChanged, so
     * every view field is re-bound to the newly inflated layout each time.
     */
    private void reInit() {
        // Reset so the camera switch rotation starts again from -180 degrees on the new icon.
        cameraSwitchAnimCount = 1;
        mStatusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        // Chooses the portrait layout unless the last channel is landscape and has no virtual
        // model, in which case the landscape layout is used.
        if(!labelData.getLandscape() ||VirtualModelManager.isVirtualModelEnabled(labelData) ){// 横屏频道走老 UI
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.container_channel_setting, null);
        }else{
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.land_container_channel_setting, null);
        }
        // Old views are dropped first so a re-inflation after rotation does not stack two layouts.
        removeAllViews();
        addView(mContentView);
        // Order matters: margins need mStatusBarHeight, initSetting needs the views bound by
        // initView, and updateChannelType needs the channel list view.
        setContentTopMargin();
        initView();
        initSetting();
        updateChannelType();
        showLocationTip();
    }

    /**
     * Request code used both to open the personal page and to recognise its result in
     * onActivityResult, where a RESULT_OK leads back to the login screen.
     */
    private static final int LOGIN_REQUEST_ID = 123;

    /**
     * 动态适配 添加状态栏下边距
     */
    private void setContentTopMargin() {
        // Pushes the presenter info block and the title bar below the status bar; showSelfLiveInfo
        // later moves this offset to the living tip when that tip is shown.
        setViewTopMargin(R.id.presenter_info_rl, mStatusBarHeight);
        ViewGroup titleBar = ((ViewGroup) findViewById(R.id.custom_title_bar));
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Only margin-capable layout params can take a top margin; other params leave the view
        // untouched.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.topMargin = mStatusBarHeight;
            titleBar.setLayoutParams(params);
        }
    }

    /**
     * Sets the top margin of the ViewGroup with the given id, doing nothing when its layout params
     * are not margin params; the view must exist in the current layout.
     */
    private void setViewTopMargin(int viewId, int topMargin) {
        ViewGroup v = ((ViewGroup) findViewById(viewId));
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.topMargin = topMargin;
            v.setLayoutParams(params);
        }
    }

    /**
     * Binds all views of the current layout and shows the saved channel type name, or the "no
     * label" text when the name is empty.
     */
    private void initView() {
        mLlLivingTip = (LinearLayout) findViewById(R.id.ll_living_tip);
        mTvChooseChannelType = (TextView) findViewById(R.id.tv_choose_channel_type);
        mJoinChannel = (TextView) findViewById(R.id.join_channel);
        mPresenterInfoRl = (RelativeLayout) findViewById(R.id.presenter_info_rl);
        mEtLiveName = (EditText) findViewById(R.id.et_live_name);
        mTvMyMessagesUnreadNumber = (TextView) findViewById(R.id.tv_my_messages_unread_number);
        mTvChannelShare = (TextView) findViewById(R.id.tv_channel_share);
        mTvActiveTitle = (TextView) findViewById(R.id.tv_active_title);
        mIvActiveClose = findViewById(R.id.iv_active_close);
        mRlActiveView = (View) findViewById(R.id.rl_active_view);
        mVfMain = (ViewFlipper) findViewById(R.id.vf_main);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mCommonListBlock = (ChannelTypeList) findViewById(R.id.common_list_block);
        mTvCoverUpload = (ImageView) findViewById(R.id.tv_cover_upload);
        mFlTakeOverTips = (FrameLayout) findViewById(R.id.fl_take_over_tips);
        mRlChannelMsg = (RelativeLayout) findViewById(R.id.rl_channel_setting_msg);
        mRlChannelVideo = (RelativeLayout) findViewById(R.id.rl_channel_setting_video);
        mRlChannelService = (RelativeLayout) findViewById(R.id.rl_channel_setting_service);
        mRlChannelMine = (RelativeLayout) findViewById(R.id.rl_channel_setting_mine);
        mRlChannelBeautify = (RelativeLayout) findViewById(R.id.ll_channel_setting_beautify);
        mTvChannelBeautify = (TextView) findViewById(R.id.tv_channel_setting_beautify);
        mIvChannelBeautify = (ImageView)findViewById(R.id.iv_channel_setting_beautify);
        mIvChannelPwd = (ImageView) findViewById(R.id.iv_channel_setting_pwd);
        mTvchannelVirtualModel = (TextView) findViewById(R.id.tv_channel_setting_virtual_model);
        mIvCameraSwitch = (ImageView)findViewById(R.id.iv_camera_switch);
        mIvIconNew = (ImageView) findViewById(R.id.iv_icon_new);
        mTvLocationTip = (TextView) findViewById(R.id.tv_channel_setting_location_tip);
        mTvLocationNew = (TextView) findViewById(R.id.tv_location_new);
        mRlLocation = (RelativeLayout) findViewById(R.id.rl_channel_setting_location);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mIvChannelMsg = (ImageView) findViewById(R.id.iv_channel_setting_msg);
        mFlChannelContent = (FrameLayout) findViewById(R.id.fl_channel_setting_content);
        mIvFlashLight = (ImageView)findViewById(R.id.iv_flash_light);
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        if (StringUtils.isNullOrEmpty(channelType.getGameName())) {
            mTvChooseChannelType.setText(mContext.getString(R.string.channel_setting_no_label));
        } else {
            mTvChooseChannelType.setText(buildTypeString(channelType.getGameName(), channelType.getLandscape()));
            // Activity promotions are fetched only when a channel type name is known.
            getActiveData(channelType.getGameId());
        }
        mCommonListBlock.setListener(mChannelTypeListListener);
        mAnimBeautify = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(R.drawable.anim_channel_setting_beautify);
        mIvChannelBeautify.setImageDrawable(mAnimBeautify);
        mAnimBeautify.start();
        // Assumes the message icon's drawable is an AnimationDrawable, since the cast fails
        // otherwise.
        mAnimMsg = ((AnimationDrawable) mIvChannelMsg.getDrawable());
        // Initial location display uses only the cached fix, as no city has been passed yet.
        showLocation("");
    }


    /**
     * Plays the message icon animation for ANIM_CHANNLE_MSG_TIEM ms; a run already in progress is
     * left alone, so repeated unread updates do not queue extra stops.
     */
    private void startMsgAnim() {
        try {
            if (mAnimMsg != null && !mAnimMsg.isRunning()) {
                // The stop is posted before start so the animation always ends on frame 0 after
                // 1200 ms.
                BaseApp.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAnimMsg != null) {
                            mAnimMsg.selectDrawable(0);
                            mAnimMsg.stop();
                        }
                    }
                }, ANIM_CHANNLE_MSG_TIEM);
                mAnimMsg.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        mContext = getContext();
    }
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    /**
     * Registers this container for events, starts the self-live polling, requests the user
     * profile, popups and message history, and handles any pending take-over; all event answers
     * below arrive only while registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "ArkUtils register");
        SS.register(this);
        ArkUtils.register(this);
        // Every run of the timer requests the self live info only when a uid exists and QR-scan
        // login is enabled; the reply is handled in onGetSelfLiveInfo.
        mGetLiveInfoTimer.resetAndStart(10 * 1000, new Runnable() {

            @Override
            public void run() {
                if (Properties.uid.get() == null) {
                    return;
                }

                if (!Properties.eanbleQRScanLogin.get()) {
                    return;
                }

                ArkUtils.call(new LiveInterface.RequestSelfLiveInfo());
            }
        });
        ArkUtils.send(new AnchorInterface.GetUserProfile(Properties.uid.get()));
        LIVE.showPopups(0, ((Activity)mContext));

        ArkUtils.send(new FetchImMsgHistory());
        updateUnreadPoint();

        ReportHelper.reportSourceEvent();
        // Done on every resume so a take-over set in AppSession while the screen was away is
        // picked up.
        processTakeOver();
        if(!mInitedData){
            mInitedData = true;
            initData();
        }
        // Restores the content area in case a beauty or virtual model fragment left it hidden.
        if(mFlChannelContent!=null && mFlChannelContent.getVisibility()!=View.VISIBLE){
            mFlChannelContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors onResume: event answers that arrive after this are not delivered here.
     */
    @Override
    public void onPause() {
        L.info(TAG, "ArkUtils unregister");
        SS.unregister(this);
        ArkUtils.unregister(this);
        mGetLiveInfoTimer.stop();
        // The take-over overlay is hidden only when no take-over user is pending.
        if(AppSession.getInstance().userId <=0){
            mFlTakeOverTips.setVisibility(GONE);
        }
    }

    /**
     * Releases the location presenter and cancels the pending hide of the location tip, leaving
     * the tip hidden.
     */
    @Override
    protected void onDestroy() {
        if (mLocationPresenter != null) {
            mLocationPresenter.onDestroy();
            mLocationPresenter = null;
        }
        if (mLocationTipRunnable != null && mTvLocationTip != null) {
            mTvLocationTip.removeCallbacks(mLocationTipRunnable);
            if (mTvLocationTip != null) {
                mTvLocationTip.setVisibility(View.GONE);
            }
        }
    }

    //register all events
    private void arkRegister() {
        L.info(TAG, "arkRegister");
        SS.register(this);
        ArkUtils.register(this);
    }

    private void arkUnRegister() {
        L.info(TAG, "arkUnRegister");
        SS.unregister(this);
        ArkUtils.unregister(this);
    }

    /**
     * Updates the location icon and city label; cityStr is a fallback, because a non-empty city
     * from the cached fix overwrites it. Example: cached fix with city empty and cityStr "A" shows
     * "A"; both empty hides the label; a failed fix hides the label whatever cityStr is.
     */
    private void showLocation(String cityStr) {
        BDLocation location = LocationBDUtil.getInstance().getLocation();
        if (!LocationBDUtil.isSuccess(location)) {
            mIvLocation.setImageResource(R.drawable.channel_setting_close_location);
            mTvLocationNew.setVisibility(View.GONE);
        } else {
            // The icon and label follow the user's location switch, not just whether a fix exists.
            mIvLocation.setImageResource(GlobalPreference.isOpenLocation() ? R.drawable.channel_setting_open_location : R.drawable.channel_setting_close_location);
            mTvLocationNew.setVisibility(GlobalPreference.isOpenLocation()? View.VISIBLE: View.GONE);
            String city = LocationBDUtil.getCity(location);
            if (!TextUtils.isEmpty(cityStr)) {
                mTvLocationNew.setText(cityStr);
            }
            if (!TextUtils.isEmpty(city)) {
                mTvLocationNew.setText(city);
            }
            if (TextUtils.isEmpty(cityStr) && TextUtils.isEmpty(city)) {
                mTvLocationNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the "location off" hint for LOCATION_TIP_SHOW_TIME ms, only when the location switch
     * is off and the hint is not already visible, so repeated calls do not restart the timer.
     */
    private void showLocationTip() {
        if (!GlobalPreference.isOpenLocation() && mTvLocationTip != null && mTvLocationTip.getVisibility() != View.VISIBLE) {
            mTvLocationTip.setVisibility(View.VISIBLE);
            mLocationTipRunnable = new Runnable() {
                @Override
                public void run() {
                    mTvLocationTip.setVisibility(View.GONE);
                }
            };
            mTvLocationTip.postDelayed(mLocationTipRunnable, LOCATION_TIP_SHOW_TIME);
        }
    }

    /**
     * Refreshes the unread message badge; it also asks for the sign profile status each time. When
     * the IM module is not available the badge keeps its current state.
     */
    private void updateUnreadPoint() {
        ArkUtils.send(new AnchorInterface.GetHuyaSignProfileStatus());
        IIm module = IMService.getModule();
        if (null != module) {
            module.getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int code, Integer response) {
                    // Only code 200 updates the badge; any other code leaves it as it was. A
                    // positive count shows the formatted number and plays the icon animation,
                    // while zero or null hides it.
                    if (code == 200) {
                        if (response != null && response > 0) {
                            mTvMyMessagesUnreadNumber.setVisibility(View.VISIBLE);
                            mTvMyMessagesUnreadNumber.setText(Utils.getUnReadCount(response));
                            startMsgAnim();
                        } else {
                            mTvMyMessagesUnreadNumber.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Back handling: ignored while the take-over overlay shows; from the type list it returns to
     * the main page; on the main page it needs two presses within KWaitTime. Example: a press at
     * 10000 ms shows the toast and stores 10000; a press at 11500 ms is 1500 ms later, under 2000,
     * so the app leaves.
     */
    public void onBackPressed() {
        if (mFlTakeOverTips.getVisibility() != View.VISIBLE) {
            if (mVfMain.getDisplayedChild() != 0) {
                mVfMain.setDisplayedChild(0);
            } else {
                long now = SystemClock.elapsedRealtime();
                if (now - mTouchTime >= KWaitTime) {
                    Toast.makeText(mContext, mContext.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                    mTouchTime = now;
                } else {
                    // Before leaving, the remembered virtual model is reset to the "none" item so
                    // the next start does not restore it.
                    ModelItem item = ModelItem.sNoneModelItem.cloneSelf();
                    ChannelConfig.setLastSelectedVirtualModel(item);
                    LIVE.leaveApp();
                }
            }
        }
    }

    /**
     * App退出登录，返回登录页
     */
    @IASlot(executorID = 1)
    public void onExitChannelSetting(ChannelSettingEvent.Exit event) {
        // Auto login is turned off before logging out so the login screen does not sign straight
        // back in; the current activity is then closed.
        Properties.needAutoLogin.set(false);
        ArkUtils.send(new LoginInterface.LogOut());
        StartActivity.login((Activity) mContext);
        ((Activity) mContext).finish();
    }

    /**
     * Every result is passed to ShareHelper first; the screen's own request codes are acted on
     * only for RESULT_OK: 6 is a new avatar, 10 a QR scan result, 15 the voice chat password, and
     * LOGIN_REQUEST_ID returns to login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.info(TAG, "onActivityResult :" + data);
        ShareHelper.onActivityResult((Activity) mContext, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    uploadAvatarIfNeed(data);
                    break;
                case 10:
                    final String scanResult = data.getStringExtra("key_qr_scan_result");
                    final int transformType = data.getIntExtra("key_transform_type", 0);
                    // An empty scan result starts nothing.
                    if (!TextUtils.isEmpty(scanResult)) {
                        goPhoneCamera(scanResult, transformType);
                    }
                    break;
                case 15:
                    handlePasswordIntent(data);
                    break;
                case LOGIN_REQUEST_ID:
                    StartActivity.login((Activity) mContext);
                    ((Activity) mContext).finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the password returned by the password screen, only when the current channel is voice
     * chat; an empty value clears mPassword without a toast, a non-empty one is stored and
     * announced as a locked room.
     */
    private void handlePasswordIntent(Intent data) {
        ChannelConfig.LabelData lastChannelTypeBeen = ChannelConfig.getLastChannelLabelData();
        if (ChannelTypeHelper.isVoiceChatLive(lastChannelTypeBeen.getGameId())) {
            if (data != null && data.getExtras() != null) {
                String password = data.getStringExtra("password_data");
                if(TextUtils.isEmpty(password)){
                    mPassword = null;
                }else {
                    mPassword = password;
                    setPasswordTipsInfo(true,password, lastChannelTypeBeen.getGameId());
                }
            }
        }
    }

    /**
     * Refreshes the voice chat preview icon from mPassword and, when isValid, shows a toast whose
     * text depends on the password argument: empty gives the unlock text, non-empty the locked
     * text. Non voice chat channels do nothing.
     */
    private void setPasswordTipsInfo(boolean isValid, String password, long gameId) {
        if(!ChannelTypeHelper.isVoiceChatLive(gameId)){
            return;
        }
        setPreviewInfo(gameId);
        if(!isValid){
            return;
        }

        if (mJoinChannel != null) {
            int[] buttonPos = new int[2];
            mJoinChannel.getLocationOnScreen(buttonPos);
            int offset = DensityUtil.dip2px(mContext, 20);
            int buttonHeight = mJoinChannel.getHeight();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // A zero screen coordinate is taken as "button not yet in a window", and no toast is
            // shown then.
            if (buttonPos[0] == 0 || buttonPos[1] == 0) {// 按钮没有添加到窗口上时
                return;
            }
            int dis2Center = dm.heightPixels / 2 - (buttonPos[1] + buttonHeight);

            if (dis2Center > 0) {
                offset = offset - dis2Center;
            } else {
                offset = Math.abs(dis2Center) + offset;
            }
            String tips = mContext.getString(TextUtils.isEmpty(password) ? R.string.room_unlock : R.string.room_locked);
            ArkToast.show(tips, 1000);
        }

    }

    private void goPhoneCamera(String scanResult, int transformType) {
        StartActivity.phoneCameraActivity((Activity) mContext, scanResult, transformType);
    }

    /**
     * Wires the title bar, join button, live title field and all clickable views; the title field
     * is filled before its TextWatcher is added, so the initial text does not trigger a save.
     */
    private void initSetting() {
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                // Going back from the title bar always returns the flipper to the main page.
                mVfMain.setDisplayedChild(0);
            }
        });
        // Taps on the join button are debounced to one per 1000 ms before reaching onClick, so a
        // double tap cannot start two permission checks.
        mJoinChannel.setOnClickListener(new DebouncingOnClickListener(1000) {
            @Override
            public void doClick(View v) {
                ChannelSettingContainer.this.onClick(v);
            }
        });

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        // With no saved title for this uid, the welcome string is formatted with the nickname and
        // saved at once, so later checks for an empty title pass.
        if (TextUtils.isEmpty(liveName)) {
            String tmp = String.format(mContext.getString(R.string.channel_setting_welcome), Properties.nickName.get());
            mEtLiveName.setText(tmp);
            ChannelConfig.setLastLiveName(Properties.uid.get(), tmp);
        } else {
            mEtLiveName.setText(liveName);
        }

        // Puts the cursor at the end of the restored title.
        mEtLiveName.setSelection(mEtLiveName.getText().length());
        mJoinChannel.setSelected(true);
        mEtLiveName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the trimmed title for this uid; an all-space title is saved as
                // empty and the join button is shown unselected, which makes the later start
                // checks refuse it.
                if (null != s && s.toString().trim().length() != 0) {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), s.toString().trim());
                    mJoinChannel.setSelected(true);
                } else {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), "");
                    mJoinChannel.setSelected(false);
                }
            }
        });
        mTvChannelShare.setOnClickListener(this);
        mIvActiveClose.setOnClickListener(this);
        mRlActiveView.setOnClickListener(this);
        mTvActiveTitle.setOnClickListener(this);
        mTvCoverUpload.setOnClickListener(this);
        mLlLivingTip.setOnClickListener(this);
        mTvChooseChannelType.setOnClickListener(this);
        mRlChannelBeautify.setOnClickListener(this);
        mRlChannelMsg.setOnClickListener(this);
        mRlChannelVideo.setOnClickListener(this);
        mRlChannelService.setOnClickListener(this);
        mRlChannelMine.setOnClickListener(this);
        mTvchannelVirtualModel.setOnClickListener(this);
        mIvCameraSwitch.setOnClickListener(this);
        mRlLocation.setOnClickListener(this);
        mEtLiveName.setOnClickListener(this);
        // The flash button exists only in some layouts, so it is wired only when found.
        if(mIvFlashLight!=null){
            mIvFlashLight.setOnClickListener(this);
        }
    }

    @IASlot(executorID = 1, mark = "yyAvatar")
    public void onAvatarChange(PropertySet<Bitmap> avatar) {

        Bitmap bitmap = Properties.avatar.get();

        if(bitmap == null){
            bitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.icon_presenter_avatar_default);
        }
    }

    @IASlot(executorID = 1, mark = "yyPortrait")
    public void onPortraitChange(PropertySet<Bitmap> avatar) {
    }

    /**
     * Final step before going live: checks the channel id, title and channel type again, then
     * disables the join button and requests the presenter config; onGetPresenterConfig re-enables
     * the button and continues.
     */
    private void goLiving() {
        // 开播前先判断频道号是否合法
        if (ChannelConfig.getLastChannelId(Properties.uid.get()) <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());
            return;
        }

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        int gameId = channelType.getGameId();
        // A game id of -1 is the "no channel type chosen" value set by the channel type listener.
        if (-1 == gameId) {
            ArkToast.show(R.string.channel_setting_no_label);
        } else {
            MonitorCenter.getInstance().startLive(channelType.getGameName());
            mJoinChannel.setEnabled(false);
            StartLiveHelper.getPresenterConfig(gameId);
        }
    }

    private int parseResolutionInt(String resolution) {
        return Utils.parseInt(resolution, 1);
    }

    @IASlot(executorID = 1)
    public void onGetPresenterConfig(LiveCallback.GetPresenterConfig config) {
        mJoinChannel.setEnabled(true);
        if (null == config || config.mpConfig == null) {
            ArkToast.show(R.string.get_presenter_config_fail);
        } else {
            ChannelConfig.LabelData lastChannelTypeBeen = ChannelConfig.getLastChannelLabelData();
            int gameId = lastChannelTypeBeen.getGameId();
            // Audio-only channels turn H.265 off before joining.
            if (-1 != gameId && ChannelTypeHelper.isAudioLive(gameId)) {
                Properties.enableH265.set(false);
            }
            // The password is copied and cleared so it is used by this one join only.
            String password = mPassword;
            mPassword = null;
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    L.info(TAG,"send JoinChannel event");
                    ArkUtils.send(new ChannelSettingEvent.JoinChannel(password,config.takeOverSessionId));
                }
            },config.takeOverSessionId>0?KWaitTime:1);
        }
    }



    private String handleDefaultTitle(String defaultTitle){
        String tite = "";
        if(!TextUtils.isEmpty(defaultTitle)){
            String nickName = "";
            if(!TextUtils.isEmpty(Properties.nickName.get())){
                nickName = Properties.nickName.get();
            }
            tite = defaultTitle.replace("%s",nickName);
        }
        return tite;
    }

    private boolean hasPermition() {
        boolean isTrue = false;
        boolean cameraPhone = false;
        boolean FileRead = false;

        List<PermissionState> permissons = PermissionTool.getPermisson(mContext);
        if (permissons == null) {
            ArkToast.show("cannot get permition");
        } else {
            for (PermissionState ps : permissons) {
                if ("android.permission.RECORD_AUDIO".equals(ps.getName())) {
                    FileRead = ps.isOn();
                }
                if ("android.permission.CAMERA".equals(ps.getName())) {
                    cameraPhone = ps.isOn();
                }
            }

            isTrue = cameraPhone && FileRead ? true : false;
        }
        return isTrue;
    }

    /**
     * Sends the bitmap under the "data" extra as the new portrait; the result comes back in
     * onModifyHuyaPortraitResult.
     */
    private void uploadAvatarIfNeed(Intent data) {
        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            ArkUtils.send(new LoginInterface.ModifyMyPortrait(photo));
        }
    }

    @IASlot(executorID = 1)
    public void onCreateChannel(ChannelSettingCallback.CreateChannel response) {
        if (!response.mSuccess) {
            ArkToast.show(R.string.create_channel_failed);
        }
    }

    /**
     * Handles verification info for two flows: a QR scan only warns when forced verification is
     * needed and the user is unverified, while a start-live request either warns the same way or
     * proceeds to goCover. In every non-null case the PC auth info is then sent.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterVeriInfo(LoginCallback.GetPresenterVeriInfo presenterVeriInfo) {
        if (presenterVeriInfo == null) {
            L.error(TAG, " onGetPresenterVeriInfo, info == null");
            return;
        }
        if (presenterVeriInfo.isQRScan) {
            if (presenterVeriInfo.isForceVerify && presenterVeriInfo.data != null && presenterVeriInfo.data.getIVerified() == 0) {
                showVerifyDialog4Live();
            }
        } else if (presenterVeriInfo.isStartLive) {
            if (presenterVeriInfo.isForceVerify && presenterVeriInfo.data != null && presenterVeriInfo.data.getIVerified() == 0) {
                showVerifyDialog4Live();
            } else {
                goCover();
            }
        }

        initPresenterPCAuthInfo();
    }

    /**
     * Sends PC auth info for the last channel, with 1 when the presenter is verified and 0
     * otherwise, and the channel id passed in both id positions; a channel id of 0 sends nothing.
     */
    private void initPresenterPCAuthInfo() {
        long channelId = ChannelConfig.getLastChannelId(Properties.uid.get());
        if(channelId != 0) {
            LoginInterface.PresenterChannelInfo info = new LoginInterface.PresenterChannelInfo(Properties.presentVerifyPresenterInfo.get() ? 1 : 0, channelId, channelId);
            ArkUtils.send(new LoginInterface.SetPresenterPCAuthInfo(info));
        }
    }

    @IASlot(executorID = 1)
    public void onGetPresenterVeriInfo(LoginCallback.SetPresenterPCAuthInfoResult result) {
        if(!result.isOk){
            com.duowan.auk.ui.ArkToast.show(R.string.set_user_setting_failed);
        }
    }

    /**
     * Continues the start-live chain; cover checks are done in queryCoverInfo when that reply
     * arrives.
     */
    private void goCover(){
        onJoinChannelClickedImpl();
    }

    @IASlot(executorID = 1)
    public void queryCoverInfo(CoverCallback.QueryCoverInfoRep rsp) {
        //从未上传过封面时，开播前先进入封面设置页面
        boolean needSetCover = false;
        if (rsp != null) {
            if (rsp.isSuccess && null != rsp.mCoverInfo) {
                // A cover is required only when its status is 0 and no release url exists.
                if (rsp.mCoverInfo.getStatus() == 0 &&
                        TextUtils.isEmpty(rsp.mCoverInfo.getReleaseUrl())) {
                    needSetCover = true;
                } else {
                    needSetCover = false;
                }
            }
        }
        if (needSetCover) {
            ChannelConfig.LabelData lastChannelTypeBeen = ChannelConfig.getLastChannelLabelData();
            // Opens the cover screen in its first-setup mode instead of going live.
            StartActivity.coverActivity((Activity) mContext, true);
        } else {
            onJoinChannelClickedImpl();
        }
    }

    @IASlot(executorID = 1)
    public void onQueryPopupData(ChannelSettingCallback.QueryPopupData popupData) {
        if (null == popupData || null == popupData.mPresenterNotifyPopupRsp
                || null == popupData.mPresenterNotifyPopupRsp.getData()) {
            return;
        }
        // While a take-over user is pending, popups are skipped.
        if(AppSession.getInstance().userId >0L){
            return;
        }
        for (PresenterPopData data : popupData.mPresenterNotifyPopupRsp.getData()) {
            long lastTime = ChannelConfig.lastPopupTime(data.lId);
            L.info(String.format(Locale.US, "popData lastPopupTime %d", lastTime));
            if (data.iPopInterval == 0) {
                if (lastTime == 0) {
                    PopupManager.showPopup ((Activity) mContext, data);
                    ChannelConfig.setLastPopupTime(data.lId, data.lNowTime);
                } else {
                    L.info(String.format(Locale.US, "popData whose iPopInterval is 0 and id is %d has shown.", data.lId));
                }
            } else if ((data.lNowTime - lastTime) > data.iPopInterval) {
                PopupManager.showPopup ((Activity) mContext, data);
                ChannelConfig.setLastPopupTime(data.lId, data.lNowTime);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(YYServiceCallback.PridaTorPopupNotice popupData) {
        if (null == popupData || null == popupData.notify) {
            return;
        }
        PridaTorPopupNotify notify = popupData.notify;
        if(notify.getVData() != null) {
            for(PresenterPopData item : notify.getVData()) {
                PopupManager.showPopup ((Activity) mContext, item);
            }
        }
    }

    /**
     * Renders the channel type name as HTML; only the name is used for the text.
     */
    public Spanned buildTypeString(String channelType, boolean isLandScape) {
        return Html.fromHtml(channelType);
    }

    private void testPcm(){
        NativeAudioFilter mAudioFilter = new NativeAudioFilter();
        int len = 1764;
        byte[] mAudioFilterBuffer = new byte[len];
        mAudioFilter.init(44100, 2, 16, mAudioFilterBuffer, len);
        mAudioFilter.setFilterType(1);
        try {

            File fileInput = new File(Environment.getExternalStorageDirectory(), "live_test_audio11.wav");
            File fileOutput = new File(Environment.getExternalStorageDirectory(), "live_test_audio22.wav");
            FileInputStream fis = new FileInputStream(fileInput);
            FileOutputStream fos = new FileOutputStream(fileOutput);
            byte[] buffer = new byte[len];
            int i = 0;
            while ((i = fis.read(buffer, 0, buffer.length))>=buffer.length){
                mAudioFilter.process(buffer,mAudioFilterBuffer);
                fos.write(mAudioFilterBuffer);
            }
            fis.close();
            fos.flush();
            fos.close();

        }catch (Exception e){
            L.error("testPcm",e);
        }
    }

    /**
     * Single router for every wired view; start live, beautify, virtual model and camera switch
     * first send a permission check with their "from" code, and the real action runs in
     * onCheckLivePermissionCallback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_living_tip:
                StartActivity.livingTipActivity((Activity) mContext, mSelfLiveInfo.sGameName, mSelfLiveInfo.sLiveDesc, mSelfLiveInfo.lUid, mSelfLiveInfo.lLiveId);
                Report.event("Click/QRScan/LivingTpi");
                break;
            case R.id.tv_choose_channel_type:
                showType();
                break;
            case R.id.et_live_name:
                Report.event("Click/Setting/Tittle", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u6807\u9898");
                break;
            case R.id.tv_channel_share:
                ShareUtils.shareToFriend(mContext, "ChannelSettingActivity");
                Report.event("Click/Setting/Share", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5206\u4eab\u7ed9\u597d\u53cb");
                break;
            case R.id.join_channel:
                Report.event("Click/Setting/Play", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5f00\u64ad");
                // Without a login or with uid 0 the user is sent back to login through a
                // non-cancelable dialog.
                if(!YY.isLogined() || YY.getUid() == 0){
                    onUidInvalid();
                }else {
                    ArkUtils.send(new LiveRoomEvent.CheckLivePermission(1));
                }
                break;
            case R.id.tv_cover_upload:
                ChannelConfig.LabelData lastChannelTypeBeen = ChannelConfig.getLastChannelLabelData();
                Report.event("Click/Setting/Cover", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5c01\u9762", lastChannelTypeBeen == null ? "" : lastChannelTypeBeen.getGameName());
                // Cover upload needs a verified presenter; otherwise a verify dialog is shown.
                if (!Properties.presentVerifyPresenterInfo.get()) {
                    ShareUtils.showVerifyDialog(mContext,null,mContext.getString(R.string.tips_not_yet_verify_4_cover));
                } else {
                    StartActivity.coverActivity((Activity) mContext);
                }
                break;
            case R.id.rl_active_view:
                // The banner opens its link url, while the title opens the detail url; the banner
                // needs a non-empty link.
                if (mActiveEventInfo != null && !TextUtils.isEmpty(mActiveEventInfo.sLinkUrl)) {
                    StartActivity.openWebViewActivity(mContext, mActiveEventInfo.sLinkUrl, mActiveEventInfo.sTitle);
                    Report.event("Click/Setting/Promotion", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u63a8\u5e7f\u5f39\u51fa\u6846");
                }
                break;
            case R.id.tv_active_title:
                if (mActiveEventInfo != null) {
                    StartActivity.openWebViewActivity(mContext, mActiveEventInfo.sDetailUrl, mActiveEventInfo.sTitle);
                    Report.event("Click/Setting/Promotion", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u63a8\u5e7f\u5f39\u51fa\u6846");
                }
                break;
            case R.id.iv_active_close:
                mRlActiveView.setVisibility(View.GONE);
                // Closing the banner records it for this uid so ActivePopHelper can skip it later.
                ActivePopHelper.setActivePop(mActiveEventInfo, Properties.uid.get());
                Report.event("Click/activity/push/close", "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u6d3b\u52a8\u63a8\u8350/\u5173\u95ed");
                break;
            case R.id.rl_channel_setting_location:
                clickLocation();
                Report.event("Click/Setting/Location", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5b9a\u4f4d");
                break;
            case R.id.iv_camera_switch:
                ArkUtils.send(new LiveRoomEvent.CheckLivePermission(4));
                break;
            case R.id.ll_channel_setting_beautify:
                ChannelConfig.LabelData lastChannelLabelData = ChannelConfig.getLastChannelLabelData();
                // On voice chat channels this button toggles the room password instead of opening
                // beauty settings.
                if(ChannelTypeHelper.isVoiceChatLive(lastChannelLabelData.getGameId())){
                    handleVoiceChatPreviewClick(lastChannelLabelData);
                    break;
                }
                Report.event("Click/Setting/Beautify", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u7f8e\u5316\u8bbe\u7f6e");
                // Beauty settings are blocked while a virtual model is live, before any permission
                // check.
                if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                    ArkToast.show("虚拟形象开启时，无法使用该功能");
                    return;
                }
                ArkUtils.send(new LiveRoomEvent.CheckLivePermission(2));
                break;
            case R.id.tv_channel_setting_virtual_model:
                ArkUtils.send(new LiveRoomEvent.CheckLivePermission(3));
                break;
            case R.id.rl_channel_setting_msg:
                StartActivity.conversationList(((Activity) mContext).getFragmentManager());
                Report.event("Click/Setting/Message", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u6d88\u606f");
                break;
            case R.id.rl_channel_setting_video:
                // The video entry first asks whether the user is black-listed;
                // onIsInVideoBlackList opens the video page.
                ArkUtils.send(new AnchorInterface.IsInVideoBlackList());
                Report.event("Click/Setting/Video", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u89c6\u9891");
                break;
            case R.id.rl_channel_setting_service:
                // A server flag picks the online service page over the help center.
                if (Properties.enableNewOnlineServer.get()) {
                    StartActivity.onlineService((Activity) mContext);
                } else {
                    StartActivity.helpCenter((Activity) mContext);
                }
                Report.event("Click/Setting/HelpCenter", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5ba2\u670d");
                break;
            case R.id.rl_channel_setting_mine:
                StartActivity.anchorActivity((Activity) mContext, LOGIN_REQUEST_ID);
                Report.event("Click/Setting/Personal", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u5934\u50cf");
                break;
            case R.id.iv_flash_light:
                clickFlashLight();
                break;
            default:
                break;
        }
    }
     /**
      * Flash is refused on the front camera; otherwise the stored flag is flipped, the button
      * state updated, and SwitchFlash sent with the new value.
      */
     private void clickFlashLight() {
        if(LiveConfigManger.getInstance().isFrontCamera()){
            ArkToast.show(R.string.front_camera_can_not_use_flash_light);
        }else{
            boolean isFlashlightOn = !LiveConfigManger.getInstance().isFlashlightOn();
            LiveConfigManger.getInstance().setIsFlashlightOn(isFlashlightOn);
            setFlashlightOn(isFlashlightOn,true);
            ArkUtils.send(new LiveEvent.SwitchFlash(isFlashlightOn));
            if(isFlashlightOn){
                Report.event("Click/Live/FlashlightOn", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u6253\u5f00\u624b\u7535\u7b52");
            }else{
                Report.event("Click/Live/FlashlightOff", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u5173\u95ed\u624b\u7535\u7b52");
            }
        }
    }

    /**
     * Marks the flash button selected to match isOn and reports the change, with different event
     * keys for the preview page and the live room as told by requestPreview.
     */
    public void setFlashlightOn(boolean isOn, boolean isAnim) {
        if(mIvFlashLight!=null){
            mIvFlashLight.setSelected(isOn);
        }
        if(LiveConfigManger.getInstance().requestPreview()){
            if(isOn){
                Report.event("Click/Preview/FlashlightOn", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5173\u95ed\u95ea\u5149\u706f");
            }else{
                Report.event("Click/Preview/FlashlightOff", "\u70b9\u51fb/\u9884\u89c8\u9875/\u6253\u5f00\u95ea\u5149\u706f");
            }
        }else{
            if(isOn){
                Report.event("Status/Live2/More/FlashlightOn", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u6253\u5f00\u95ea\u5149\u706f");
            }else{
                Report.event("Status/Live2/More/FlashlightOff", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5173\u95ed\u95ea\u5149\u706f");
            }
        }

    }

    /**
     * Multiplier for the rotation target of the camera switch icon; reset to 1 by reInit.
     */
    int cameraSwitchAnimCount ;
    /**
     * Rotates the icon to -180 times the counter, so the first tap turns to -180, the second to
     * -360, and each tap adds half a turn. Taps during the 300 ms run are ignored, which also
     * skips the camera switch itself.
     */
    private void startCameraSwitchAnim() {
        if(mCameraSwitchAnim != null && mCameraSwitchAnim.isRunning()){
            return;
        }
        mCameraSwitchAnim = ObjectAnimator.ofFloat(mIvCameraSwitch, "rotation", -180*cameraSwitchAnimCount);
        cameraSwitchAnimCount++;
        mCameraSwitchAnim.setDuration(300);
        mCameraSwitchAnim.start();
        clickCameraSwitch();

    }

    /**
     * Swaps between front and back camera, sending both SwitchCamera events and storing the new
     * type; moving to the front turns flash off first, since clickFlashLight refuses flash on the
     * front camera.
     */
    private void clickCameraSwitch() {
        boolean isFrontCamera = LiveConfigManger.getInstance().isFrontCamera();
        LivingParams.CameraType cameraType ;
        if (isFrontCamera) {
            cameraType = LivingParams.CameraType.FACING_BACK;
        } else {
            cameraType = LivingParams.CameraType.FACING_FRONT;
            //切换到前置摄像头，关闭闪光灯
            setFlashlightOn(false,false);
            LiveConfigManger.getInstance().setIsFlashlightOn(false);
        }
        // The flag sent is the new facing: true when switching to the front camera.
        ArkUtils.send(new LiveInterface.SwitchCamera(!isFrontCamera));
        LiveConfigManger.getInstance().setCameraType(cameraType);
        ArkUtils.send(new LiveEvent.SwitchCamera());
        Report.event("Click/Setting/Camera", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u6444\u50cf\u5934\u5207\u6362");
    }

    /**
     * Shows a permission dialog and returns true when the action must stop. Camera permission is
     * needed for every action, microphone only for start live (from 1). Example: camera granted,
     * microphone denied, from 3 returns false and the virtual model opens.
     */
    private boolean showPermissDialog(int from,boolean callerPermission,boolean recordAudioPermission) {
        boolean isShow = false;
        String tips = "";
        if(!callerPermission){
            tips = mContext.getString(R.string.channel_setting_permission_camera);
            isShow = true;
        }else if(!recordAudioPermission && from == 1){//from:1 开播 2:美化 3:虚拟形象  4:摄像头切换
            tips = mContext.getString(R.string.channel_setting_permission_mike);
            isShow = true;
        }
        if(isShow){
            new LiveAlert.Builder(mContext)
                    .title(R.string.request_permission)
                    .message(tips)
                    .negative(R.string.cancel)
                    .positive(R.string.open_permission)
                    .cancelable(true)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 is DialogInterface.BUTTON_POSITIVE, which opens the system
                            // permission settings.
                            if (which == -1) {
                                PressionSettingUtil.showPressionSetting((Activity) mContext);
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return isShow;
    }

    /**
     * Three cases: with no location fix the presenter's dialog is shown; with the switch on it is
     * turned off and the hint shown; with it off the hint is hidden and the switch turned on.
     */
    private void clickLocation() {
        if (!LocationBDUtil.isSuccess(LocationBDUtil.getInstance().getLocation())) {
            mLocationPresenter.showLocationDialog();
        } else if (GlobalPreference.isOpenLocation()) {
            GlobalPreference.setOpenLocation(false);
            showLocation("");
            showLocationTip();
            Report.event("Status/Setting/Location/off", "\u72b6\u6001/\u914d\u7f6e\u9875/\u5b9a\u4f4d/\u5173\u95ed");
        } else {
            if (mTvLocationTip != null && mTvLocationTip.getVisibility() == View.VISIBLE) {
                mTvLocationTip.setVisibility(View.INVISIBLE);
            }
            GlobalPreference.setOpenLocation(true);
            showLocation("");
            Report.event("Status/Setting/Location/on", "\u72b6\u6001/\u914d\u7f6e\u9875/\u5b9a\u4f4d/\u5f00\u542f");
        }
    }

    /**
     * 根据新功能标记显示虚拟形象的 new 标签
     */
    private void showVirtualModelNewIcon4Preview() {
        // The "new" badge follows the stored Virtual_Model_New flag.
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Virtual_Model_New)) {
            mIvIconNew.setVisibility(View.VISIBLE);
        } else {
            mIvIconNew.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the virtual model action after the permission check: clears the new flag for good and
     * opens the virtual model dialog.
     */
    private void hideVirtualModelNewIcon(){
        mIvIconNew.setVisibility(View.GONE);
        ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_New, false);
        VirtualModelDialogFragment fragment = VirtualModelDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
        Report.event("Click/Setting/Avatar", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u865a\u62df\u5f62\u8c61");

    }

    /**
     * Password toggle for voice chat: without a password the password screen opens and its result
     * comes through request code 15; with one it is cleared and the preview refreshed, so the
     * public icon and the unlock toast show.
     */
    private void handleVoiceChatPreviewClick(ChannelConfig.LabelData labelData) {
        if(TextUtils.isEmpty(mPassword)){
            StartActivity.goSetVoiceChatPassword((Activity) mContext);
        }else{
            mPassword = null;
            setPasswordTipsInfo(true,mPassword,labelData.getGameId());
        }

    }


    /**
     * Checks before goLiving: another running live redirects to the living tip screen, then
     * network, channel id, title and channel type are checked in order, each failure showing a
     * toast and stopping.
     */
    private void onJoinChannelClickedImpl() {
        // When QR-scan login is on and the server reports another live, the user is sent to that
        // live's tip screen instead of starting a new one.
        if(Properties.eanbleQRScanLogin.get() && mSelfLiveInfo.lLiveId != 0){
            StartActivity.livingTipActivity((Activity) mContext, mSelfLiveInfo.sGameName, mSelfLiveInfo.sLiveDesc, mSelfLiveInfo.lUid, mSelfLiveInfo.lLiveId);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ArkToast.show(R.string.network_tips);
            return;
        }

        // 开播前先判断频道号是否合法
        long chanelId = ChannelConfig.getLastChannelId(Properties.uid.get());
        if (chanelId <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());
            return;
        }

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        long gameId = channelType.getGameId();
        if (-1 == gameId) {
            ArkToast.show(R.string.channel_setting_no_label);
        } else {
            String gameName = channelType.getGameName();
            if (gameName == null) {
                L.error(TAG, "game label null");
            }
            goLiving();
        }
    }

    /**
     * Entry after the start-live permission check passes: stores the start time, optionally runs
     * the audio/video permission probe on Xiaomi devices when the flag asks for it, then continues
     * to goCover.
     */
    private void onJoinChannelClicked() {
        Properties.liveStartTime.set(System.currentTimeMillis());
        if (Properties.checkAudioPermission.get() && MiUiUtils.isXiaoMiMobile()) {
            boolean ret = PermissionTool.checkAVPermission();
            L.info(TAG, "checkAVPermission " + ret);
        }
        goCover();
    }

    /**
     * Refreshes the channel type list and flips to its page; picks come back through
     * mChannelTypeListListener.
     */
    private void showType() {
        mCommonListBlock.refresh();
        mVfMain.setDisplayedChild(1);
        Report.event("Click/Setting/Tag", "\u70b9\u51fb/\u914d\u7f6e\u9875/\u76f4\u64ad\u7c7b\u578b");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Applies a picked channel type: saves it, updates label, list selection, promotions, cover
     * button and preview controls. The change flag is read before saving, so it compares against
     * the old type.
     */
    private void onChangeChannelType(ChannelType channelType) {
        if (null == channelType) {
            L.error(TAG, "channelType == null");
        } else {
            boolean changeType = false;
            if (channelType.getiGameId() != ChannelConfig.getLastChannelLabelData().getGameId()) {
                changeType = true;
            }
            mTvChooseChannelType.setText(buildTypeString(channelType.getsChineseName(), channelType.getiScreenType()==0));
            ChannelConfig.setLastChannelLabelData(channelType);
            mCommonListBlock.setCurrentType(channelType.getiGameId());
            mVfMain.setDisplayedChild(0);
            getActiveData(channelType.getiGameId());
            showCoverUpload(channelType.getiGameId());
            ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
            showViewByChannel();
            //虚拟形象
            if(VirtualModelManager.isVirtualAudioLive(labelData)){
                Report.event(VirtualModelReportEvent.ClickLiveTypeVoiceAvatar.key, VirtualModelReportEvent.ClickLiveTypeVoiceAvatar.value);
            }
            // Only a real type change tells listeners and requests the presenter config for the
            // new game id.
            if (changeType) {
                ArkUtils.send(new ChannelSettingEvent.ChangeChannelType(false));
                StartLiveHelper.getPresenterConfig(labelData.getGameId());
            }
        }
    }

    /**
     * 根据选择的直播类型去控制view的显示/隐藏
     */
    private void showViewByChannel(){
        mIvIconNew.setVisibility(View.GONE);
        mIvCameraSwitch.setVisibility(View.VISIBLE);
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if(VirtualModelManager.isVirtualModelEnabled(labelData) ){
            mTvchannelVirtualModel.setVisibility(View.VISIBLE);
            mRlChannelBeautify.setVisibility(View.VISIBLE);
            showVirtualModelNewIcon4Preview();
        }else if(ChannelTypeHelper.isVoiceChatLive(labelData.getGameId())){
            mTvchannelVirtualModel.setVisibility(View.INVISIBLE);
            //加密功能未开通则不显示美化
            mRlChannelBeautify.setVisibility(Properties.encryptionPower.get()?View.VISIBLE:View.INVISIBLE);
            mIvCameraSwitch.setVisibility(View.GONE);
        }else if(ChannelTypeHelper.isAudioLive(labelData.getGameId())){// 语音直播下不能摄像头切换
            mTvchannelVirtualModel.setVisibility(View.INVISIBLE);
            mRlChannelBeautify.setVisibility(View.INVISIBLE);
            mIvCameraSwitch.setVisibility(View.GONE);
        }else if(ChannelTypeHelper.isFaceScoreLive(labelData.getGameId())){
            mTvchannelVirtualModel.setVisibility(View.INVISIBLE);
            mRlChannelBeautify.setVisibility(View.VISIBLE);
        }else{
            mTvchannelVirtualModel.setVisibility(View.INVISIBLE);
            mRlChannelBeautify.setVisibility(View.INVISIBLE);
        }
        setPreviewInfo(labelData.getGameId());
    }

    /**
     * Validates the stored channel type against the loaded list and falls back when it is invalid,
     * then applies a pending section id, and finally refreshes label, selection, cover button and
     * controls.
     */
    private void updateChannelType() {
        ChannelConfig.LabelData lastGameLabelData = ChannelConfig.getLastChannelLabelData();
        if (lastGameLabelData != null) {
            // With an empty list the stored type is kept as it is.
            if (!mCommonListBlock.getChannelTypes().isEmpty()) {
                boolean invalidLastGameName = StringUtils.isNullOrEmpty(lastGameLabelData.getGameName()) && -1 == lastGameLabelData.getGameId();
                boolean invalidLastLabelId = true;
                ChannelType defaultType = null;
                // The loop stops at the stored type's id; when that id is missing it runs to the
                // end, so every entry is checked for the default type id. Audio entries qualify as
                // default only if they are not virtual audio live.
                for(ChannelType channelType : mCommonListBlock.getChannelTypes()){
                    if(channelType.getiGameId() == Properties.defaultLiveTypeId.get()){
                        if(!ChannelTypeHelper.isAudioLive(channelType.getiGameId())){
                            defaultType = channelType;
                        }else if(VirtualModelManager.isNotVirtualAudioLive(channelType)){
                            defaultType = channelType;
                        }
                    }
                    if (channelType.getiGameId() == lastGameLabelData.getGameId()) {
                        invalidLastLabelId = false;
                        break;
                    }
                }
                if (invalidLastGameName || invalidLastLabelId) {
                    // Falls back to the default type, or the first entry when no default matched.
                    ChannelConfig.setLastChannelLabelData(defaultType == null? mCommonListBlock.getChannelTypes().get(0) : defaultType); // 标签无效时，选择默认类型，没有默认类型就选择第一个
                    lastGameLabelData = ChannelConfig.getLastChannelLabelData();
                }

                // A pending section id from ChannelInfoApi overrides the selection when present in
                // the list, and is cleared afterwards whether or not it matched.
                if (ChannelInfoApi.mHuyaSectionid != 0) {
                    for (ChannelType channelType : mCommonListBlock.getChannelTypes()) {
                        if (channelType.getiGameId() == ChannelInfoApi.mHuyaSectionid) {
                            ChannelConfig.setLastChannelLabelData(channelType);
                            lastGameLabelData = ChannelConfig.getLastChannelLabelData();
                            break;
                        }
                    }
                    ChannelInfoApi.mHuyaSectionid = 0;
                }
            }
            if (StringUtils.isNullOrEmpty(lastGameLabelData.getGameName())) {
                mTvChooseChannelType.setText(mContext.getString(R.string.channel_setting_no_label));
            } else {
                mTvChooseChannelType.setText(buildTypeString(lastGameLabelData.getGameName(), lastGameLabelData.getLandscape()));
            }
            mCommonListBlock.setCurrentType(lastGameLabelData.getGameId());

            showCoverUpload(lastGameLabelData.getGameId());
            showViewByChannel();
        }
    }

    private void showVerifyDialogFragment() {
        VerifyDialogFragment verifyDialogFragment = VerifyDialogFragment.getInstance(getFragmentManager());
        verifyDialogFragment.show(getFragmentManager(), VerifyDialogFragment.TAG);
    }

    /**
     * Opens the share dialog, refusing when no live title is saved.
     */
    private void shareToFriend() {
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        new ChannelShareDialogFragment().show(getFragmentManager(), "ChannelShareDialogFragment");
    }

    @IASlot(executorID = 1)
    public void onGetSelfLiveInfo(LiveCallback.GetSelfLiveInfo rsp) {
        long liveId = 0;
        if (rsp.data != null && rsp.data.tLiveInfo != null && rsp.data.tLiveInfo.lLiveId != 0) {
            liveId = rsp.data.tLiveInfo.lLiveId;
        }
        if (liveId == 0 || ChannelConfig.getLastLiveId(Properties.uid.get()) == liveId) {
            mSelfLiveInfo = new GameLiveInfo();
            showSelfLiveInfo(false);
        } else {
            mSelfLiveInfo = rsp.data.tLiveInfo;
            showSelfLiveInfo(true);
        }
    }

    /**
     * Exactly one of the living tip and the presenter info carries the status bar margin,
     * whichever is on top.
     */
    private void showSelfLiveInfo(boolean isShow) {
        if (isShow) {
            mLlLivingTip.setVisibility(View.VISIBLE);
            setViewTopMargin(R.id.presenter_info_rl, 0);
            setViewTopMargin(R.id.ll_living_tip, mStatusBarHeight);
        } else {
            mLlLivingTip.setVisibility(View.GONE);
            setViewTopMargin(R.id.presenter_info_rl, mStatusBarHeight);
            setViewTopMargin(R.id.ll_living_tip, 0);
        }
    }

    @IASlot(executorID = 1)
    public void onModifyHuyaPortraitResult(LoginCallback.ModifyHuyaPortraitResult result) {
        if (result == null || !result.success) {
            if (result != null && result.msg != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.showToast(result.msg, true);
            } else {
                ToastUtil.showToast(R.string.upload_photo_fail, true);
            }
            return;
        }
        ArkToast.show(R.string.upload_photo_success);
        PersonalInfoActionActivity.updateLastPopupRecord();
    }

    /**
     * Requests promotions for a game id; 0 sends nothing. Answers come back in
     * onGetActiveEventInfo.
     */
    private void getActiveData(int gameId) {
        if (0 == gameId) {
            return;
        }

        ArkUtils.send(new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_GAME_ID, gameId));
    }

    @IASlot(executorID = 1)
    public void onGetActiveEventInfo(AnchorCallback.OnGetActiveEventInfo data) {
        if (data == null) {
            return;
        }
        // 注意!这里需要的是通过gameId获取到的数据，否则就是不需要的流程，应该直接返回
        if (ActiveCenterInterface.TYPE_GAME_ID != data.mType) {
            return;
        }
        showActivePop(data.mList);
    }

    /**
     * Shows the promotion banner for the event that ActivePopHelper picks for this uid; a non-null
     * mSignMsgSession, an empty list or no pick hides it.
     */
    private void showActivePop(ArrayList<ActiveEventInfo> mList) {
        if (mSignMsgSession != null) {
            mRlActiveView.setVisibility(View.GONE);
            return;
        }
        if (mList == null || mList.size() == 0) {
            mRlActiveView.setVisibility(View.GONE);
            return;
        }

        ActiveEventInfo data = ActivePopHelper.getPopActiveEventInfo(mList, Properties.uid.get());
        if (data == null) {
            mRlActiveView.setVisibility(View.GONE);
            return;
        }
        mActiveEventInfo = data;
        mTvActiveTitle.setText(data.sTitle);
        mRlActiveView.setVisibility(View.VISIBLE);
        ChannelConfig.LabelData lastChannelTypeBeen = ChannelConfig.getLastChannelLabelData();
        Report.event("PageView/Setting/Promotion", "PV/\u914d\u7f6e\u9875/\u63a8\u5e7f\u5f39\u51fa\u6846", lastChannelTypeBeen == null ? "" : lastChannelTypeBeen.getGameName());
    }

    private void showVerifyDialog4Live() {
        showVerifyDialog(mContext.getString(R.string.real_name_title), mContext.getString(R.string.force_verify_tips));
    }

    /**
     * Verification dialog whose positive button opens the verify url in a web view.
     */
    private void showVerifyDialog(CharSequence title, CharSequence msg) {
        new LiveAlert.Builder(mContext)
                .title(title)
                .message(msg)
                .positive(R.string.now_to_verify)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.openWebViewActivity(mContext, Properties.verifyUrl.get(), R.string.real_name_title);
                        }
                    }
                })
                .show();
    }

    /**
     * Sets the beautify slot's icon and label: voice chat shows a lock icon, public when mPassword
     * is empty and private otherwise, in place of the beautify animation; other channels show the
     * beautify icon with the "beauty" label.
     */
    private void setPreviewInfo(long gameId) {
        int iconId;
        int tipId = R.string.beauty;
        if(ChannelTypeHelper.isVoiceChatLive(gameId)){
            if(TextUtils.isEmpty(mPassword)){
                iconId  = R.drawable.voice_chat_lock_public_icon_new;
                tipId = R.string.voice_chat_public_room;
            }else {
                iconId = R.drawable.voice_chat_lock_private_icon_new;
                tipId =R.string.voice_chat_private_room;
            }
            mIvChannelPwd.setImageResource(iconId);
            mIvChannelPwd.setVisibility(View.VISIBLE);
            mIvChannelBeautify.setVisibility(View.INVISIBLE);
        }else {
            mIvChannelPwd.setVisibility(View.INVISIBLE);
            mIvChannelBeautify.setVisibility(View.VISIBLE);
        }
        mTvChannelBeautify.setText(mContext.getString(tipId));
    }

    /**
     * 是否显示封面上传
     */
    private void showCoverUpload(long gameId){
        // The cover button is shown only for the listed channel categories.
        if(ChannelTypeHelper.isFaceScoreLive(gameId) || ChannelTypeHelper.isComicLive(gameId)||ChannelTypeHelper.isAudioLive(gameId) || ChannelTypeHelper.isVoiceChatLive(gameId) || ChannelTypeHelper.isStarShowLiveWithoutGame(gameId)){
            mTvCoverUpload.setVisibility(View.VISIBLE);
        }else{
            mTvCoverUpload.setVisibility(View.GONE);
        }
    }

    /**
     * 当前频道支持虚拟形象时，关闭虚拟形象提示标记
     */
    private void updateVirtualModelTipsConfig(){
        ChannelConfig.LabelData labelData =  ChannelConfig.getLastChannelLabelData() ;
        boolean isEnabled = VirtualModelManager.isVirtualModelEnabled(labelData);
        if(isEnabled){
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_Tips,false);
        }
    }

    @IASlot(executorID = 1)
    public void onGetMsgSession(AnchorCallback.GetMsgSession getMsgSessionResult) {
        if (getMsgSessionResult == null || getMsgSessionResult.rsp == null || getMsgSessionResult.rsp.getTMsgSession() == null) {
            if (getMsgSessionResult.sessionId == 1749441550L) {
                ArkUtils.send(new AnchorInterface.GetMsgSession(1749462776L, null));
            }
            return;
        }

        // 该会话没有新消息时，改为查询另一个会话
        if (getMsgSessionResult.rsp.getTMsgSession().getINewMsgCount() == 0) {
            if (getMsgSessionResult.sessionId != 1749462776L) {
                if (getMsgSessionResult.sessionId == 1749441550L) {
                    ArkUtils.send(new AnchorInterface.GetMsgSession(1749462776L, null));
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGetHuyaSignProfileStatus(AnchorCallback.GetHuyaSignProfileStatus result) {
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify updateNotify) {
        updateUnreadPoint();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        updateUnreadPoint();
    }

    @IASlot(executorID = 1)
    public void onGetShareUrl(AnchorCallback.GetShareUrl data) {
        if (data == null) {
            return;
        }
        if (!"ChannelSettingActivity".equals(data.requestKey)) {
            return;
        }

        shareToFriend();
    }

    /**
     * 控制直播间界面的一些元素的显示和隐藏
     */
    @IASlot(executorID = 1)
    public void onBeautyFragmentVisible(LiveEvent.OnBeautyFragmentVisible event) {
        // Hides the setting controls while the beauty fragment is open and restores them on close.
        if (mFlChannelContent != null) {
            mFlChannelContent.setVisibility(event.mShow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @IASlot(executorID = 1)
    public void OnVirtualFragmentVisible(LiveEvent.OnVirtualFragmentVisible event) {
        L.info(TAG, "OnVirtualFragmentVisible:" + event.mShow);
        if (mFlChannelContent != null) {
            mFlChannelContent.setVisibility(event.mShow ? View.INVISIBLE : View.VISIBLE);
        }
        // On closing the virtual model dialog the camera switch is hidden while a virtual model is
        // live and shown otherwise.
        if(!event.mShow){
            if(VirtualModelManager.getInstance().isVirtualModelLiving()){
                mIvCameraSwitch.setVisibility(View.GONE);
            }else{
                mIvCameraSwitch.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Receives list events from mCommonListBlock; an empty server list resets the stored type to
     * no name, id -1 and portrait.
     */
    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        // 没获取到频道类型时，清空上次选择的标签
        @Override
        public void onGetChannelTypeList(List<ChannelType> listGameTypeInfo) {
            if (FP.empty(listGameTypeInfo)) {
                ChannelConfig.setLastChannelLabelData("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }
        }

        @Override
        public boolean onFilterItem(ChannelType item) {
            return false;
        }

        //点击标签
        @Override
        public boolean onClickItem(ChannelType item) {
            // A null pick clears the stored type and shows the "no label" text.
            if (null == item) {
                mTvChooseChannelType.setText(mContext.getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
            } else if (item.isAllowCheck()) {
                onChangeChannelType(item);
            } else {
                switch (item.getIActionType()) {
                    case 1:
                        StartActivity.openWebViewActivity(mContext, item.getSActionUrl(), item.getsChineseName(), item.isLogin());
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(item.getSCallType()) && item.getSCallType().startsWith("vrlive://")) {
                            Report.event("Click/LiveType/VRLive", "\u70b9\u51fb/\u76f4\u64ad\u7c7b\u578b\u9875/VR\u5168\u666f\u76f4\u64ad");
                            StartActivity.vrLive((Activity) mContext);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(item.getSCallType())) {
                            switch (item.getSCallType()) {
                                case "com.dallevex.keke":
                                    Report.event("Click/LiveType/Games", "\u70b9\u51fb/\u76f4\u64ad\u7c7b\u578b\u9875/\u624b\u673a\u6e38\u620f");
                                    // When the helper app is not installed, its web page is shown
                                    // instead.
                                    if (AppUtils.isAppInstalled(mContext, item.getSCallType())) {
                                        HyAssist4GameUtil.startMaiMaiHelper(mContext);
                                    } else {
                                        StartActivity.openWebViewActivity(mContext, item.getSActionUrl(), item.getsChineseName());
                                    }
                                    break;
                                case "com.yy.huyaassist4game":
                                    Report.event("Click/LiveType/Games", "\u70b9\u51fb/\u76f4\u64ad\u7c7b\u578b\u9875/\u624b\u673a\u6e38\u620f");
                                    if (PayUtils.isAppInstalled(mContext, item.getSCallType())) {
                                        HyAssist4GameUtil.startGameHelper((Activity) mContext);
                                    } else {
                                        String url = "https://promo.example/handLive/index.html";
                                        StartActivity.openWebViewActivity(mContext, url, getResources().getString(R.string.phone_game));
                                    }
                                    break;
                                default:
                                    HyAssist4GameUtil.startOtherApp((Activity) mContext, item.getSCallType(), item.getsChineseName(), item.getSActionUrl(), item.isLogin());
                                    break;
                            }
                        }
                        break;
                }
            }
            // Always returns false.
            return false;
        }

        @Override
        public void onFinish() {
            long gameId = ChannelConfig.getLastChannelLabelData().getGameId();
            updateChannelType();
            if(gameId != ChannelConfig.getLastChannelLabelData().getGameId()){
                ArkUtils.send(new ChannelSettingEvent.ChangeChannelType(true));
            }
        }

    };

    /** The presenter config that LocationPresenter asked for (it reads the location part of it). */
    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(LiveCallback.GetLocationPresenterConfig event) {
        onGetLocationPresenterConfig(event != null ? event.mpConfig : null);
    }

    /**
     * Uses the location config: x86 devices not allowed by the flag get a toast and the process
     * exits. enablePhoneCamera is true only for a non-empty value that Boolean.parseBoolean reads
     * as true, such as "TRUE"; the type list is then refreshed.
     */
    public void onGetLocationPresenterConfig(Map<String, String> configInfo) {
        if (configInfo == null) {
            L.error(TAG, "mpConfig == null");
            return;
        }

        if (CpuUtils.checkIfCPUx86()
                && !Properties.enableX86Device.get()) {
            ToastUtil.showToast(mContext.getString(R.string.not_support_x86));
            L.info(TAG, "cpu invalid!");
            Runtime.getRuntime().exit(0);
            return;
        }
        if (configInfo != null) {
            String enablePhoneCamera = configInfo.get("enablePhoneCamera");

            Properties.enablePhoneCamera.set(!TextUtils.isEmpty(enablePhoneCamera) && Boolean.parseBoolean(enablePhoneCamera));
        }
        mCommonListBlock.refresh();
    }


    /**
     * Non-cancelable notice for a missing uid; confirming goes to login without auto login and
     * closes this screen.
     */
    public void onUidInvalid() {

        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.uid_is_invalid_no_live)
                .cancelable(false)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login((Activity) mContext, false);
                            ((Activity) mContext).finish();
                        }
                    }
                }).create();
        alert.show();
    }



    @IASlot(executorID = 1)
    public void onDanmakuConfigUpdate(LiveCallback.DanmakuConfigUpdate danmakuConfigUpdate) {
        if(null == danmakuConfigUpdate || TextUtils.isEmpty(danmakuConfigUpdate.data)) {
            return ;
        }

        try {
            JSONObject jsonObject = new JSONObject(danmakuConfigUpdate.data);
            boolean enbaleDanmaku = jsonObject.optBoolean("isDanmakuEnabled");
            if(enbaleDanmaku) {
                float landscapeSpeed = (float) jsonObject.optDouble("speedInLandscape");
                float portraitSpeed = (float) jsonObject.optDouble("speedInPortrait");
                long interval = jsonObject.optLong("interval");

                DanmakuConfiguration configuration = new DanmakuConfiguration();
                configuration
                        .enabled(enbaleDanmaku)
                        .interval(interval)
                        .speedInLandscape(landscapeSpeed)
                        .speedInPortrait(portraitSpeed);

                DanmakuManager.getInstance().initConfig(configuration);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Handles a pending take-over from AppSession: a different channel owner clears both ids; a
     * matching one shows the overlay, requests the voice chat presenter config with the take-over
     * user id, and clears only userId.
     */
    private void processTakeOver(){
        if(AppSession.getInstance().userId > 0){
            if(AppSession.getInstance().channelId != Properties.uid.get()){
                AppSession.getInstance().userId = 0;//当前用户和接力用户不一致
                AppSession.getInstance().channelId = 0;
            }else {
                mFlTakeOverTips.setVisibility(View.VISIBLE);
                StartLiveHelper.getPresenterConfig((int) ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID, AppSession.getInstance().userId);
                AppSession.getInstance().userId = 0;
            }

        }
    }

    @IASlot(executorID = 3)
    public void onVirtualModelItemResponse(LiveCallback.VirtualModelItemResponse response) {
        if (response == null || response.list == null || response.list.isEmpty()) {
            return;
        }
        List<PelsaRiaResource> listIdol = response.list;
        List<ModelItem> list = new ArrayList<>(listIdol.size());
        for (int i = 0, id = 0; i < listIdol.size(); i++) {
            PelsaRiaResource item = listIdol.get(i);
            ModelItem modelItem = new ModelItem(item.sIdolEngName, item.sIdolIcon, String.valueOf(i), item.sIdolName, item.sIdolEngName, String.valueOf(item.iType));
            modelItem.version = item.sVersion;
            modelItem.resourceFileUrl = item.sModelFile;
            if (item.iType == 0) {
                modelItem.id = String.valueOf(id);
                list.add(modelItem);
                id++;
            }
            VirtualModelManager.isDownloaded(modelItem);
        }
        VirtualModelManager.getInstance().setModelItems(list);
        ArkUtils.send(new LiveEvent.VirtualModelFetchedNotice());
    }
    private boolean hasPermission(Context context, String permission) {
        // 6.0 以下没有运行时权限
        return Build.VERSION.SDK_INT < 23 || PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reInit();
        updateUnreadPoint();
    }


    /**
     * One-time loading run on the first resume: promotions for a positive game id, the user's
     * channel info, the sign invite when no take-over is pending, and location permission.
     */
    private void initData(){
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (labelData.getGameId() > 0) {
            getActiveData(labelData.getGameId());
        }

        //获取用户直播间信息
        ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());

        if(AppSession.getInstance().userId <= 0 ) {
            ArkUtils.call(new ChannelSettingInterface.GetPresenterSignInvite());
        }

        //获取地理位置
        mLocationPresenter.getLocationPermisson();
    }

    public void setInitedData(boolean initedData) {
        mInitedData = initedData;
    }

    /**
     * Opens the video page for verified presenters, clearing its new flag; others get a dialog
     * offering verification.
     */
    private void onClickMyVideoImpl(){
        if (Properties.presentVerifyPresenterInfo.get()) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.My_Video, false);
            StartActivity.myVideo((Activity) mContext);
        } else {
            new LiveAlert.Builder(mContext)
                    .title(R.string.tips)
                    .message(R.string.upload_video_no_verify)
                    .negative(R.string.i_known)
                    .positive(R.string.now_to_verify)
                    .cancelable(false)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                StartActivity.openWebViewActivity(mContext, Properties.verifyUrl.get(), R.string.real_name_title);
                            }
                        }
                    }).show();
        }
    }

    @IASlot(executorID = 1)
    public void onIsInVideoBlackList(AnchorCallback.IsInVideoBlackList blackList) {
        if (null != blackList && blackList.isBlack) {
            com.duowan.auk.ui.ArkToast.show(R.string.video_black_tip);
        } else {
            onClickMyVideoImpl();
        }
    }
    @IASlot( executorID = 1)
    public void onCheckLivePermissionCallback(LiveRoomEvent.CheckLivePermissionCallback event) {
        if(!showPermissDialog(event.from,event.cameraPermission,event.recordAudioPermission)){
            if(event.from == 1){
                onJoinChannelClicked();
            }else if(event.from == 2){
                onBeautySettingClicked();
            }else if(event.from == 3){
                hideVirtualModelNewIcon();
            }else if(event.from==4){
                startCameraSwitchAnim();
            }
        }

    }
    /**
     * Landscape channels without a virtual model use the landscape beauty dialog; all others use
     * the portrait one, and only that path is reported.
     */
    private void onBeautySettingClicked() {
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        // 横屏频道走老 UI
        if (channelType.getLandscape() && !VirtualModelManager.isVirtualModelEnabled(channelType)) {
            LandBeautySettingDialogFragment beautyFragment = LandBeautySettingDialogFragment.getInstance(getFragmentManager());
            beautyFragment.show(getFragmentManager());

        } else {
            PortBeautySettingDialogFragment fragment = PortBeautySettingDialogFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager());
            Report.event("Click/Preview/Filter", "\u70b9\u51fb/\u9884\u89c8\u9875/\u7f8e\u989c\u8bbe\u7f6e");
        }
    }
}
