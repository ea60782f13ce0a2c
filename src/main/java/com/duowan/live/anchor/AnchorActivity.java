/*
 * Personal-center screen for a streamer account. It shows avatar, nickname, room number, level
 * badge, follower count, gift income, wallet balance, unread messages and a list of function
 * entries, and it launches PC casting, QR scanning, video editing, settings and help.
 * AnchorPresenter fetches the profile, revenue, follower count, level progress and function
 * entries, and answers through the show* callbacks. The wallet balance is posted directly over
 * HTTP and handled by DividendInfoHandler. onResume runs initData on every return to the screen,
 * after sending a signed-out user to login. PC casting is a chain through onActivityResult: a scan
 * result sets mCastType and mResultData, an optional screen-capture request follows, and
 * handleCaptureIntent or checkTouPinAndStart finally hands both intents to the PC play service.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.PresenterFunctionEntry;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.duowan.HUYA.QueryPresenterRevenueRsp;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.Ark;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.adapters.AnchorLabelAdapter;
import com.duowan.live.anchor.data.AnchorDataStore;
import com.duowan.live.anchor.presenter.IAnchorContract;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.one.module.props.ActivePropsModule;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.qrscan.api.IQRScanService;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.banner.Banner;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.dallevex.live.anchor.api.IVerifyService;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.pcplay.api.IPCPlayService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.permissions.Action;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.hy.component.im.helper.NumberHelper;

import anchortype.AnchorCategory;
import avatar.AvatarConfig;
import banner.DecoderMessage;
import com.duowan.live.one.util.FastBlur;
import carousel.MultiDeviceHelper;
import app.presenter2.PresenterConfig;
import app.presenter2.WebUrls;
import ui.decor.SpacingItemDecoration;
import bitmap.BitmapLoader;
import imageloader.ImageLoader;
import level.LevelIcons;
import app.permission9.PermissionHelper2;
import app.props.LongValueHolder;
import app.report4.ReportUtils2;
import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;
import app.live2.TimeUtils;
import upgrade.UpgradeShowEvent;
import util.SafeLists;
import util.SafeMaps;
import video.VideoActiveInfo;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IAnchorContract view. It is also the one click listener for the header and menu
 * views, and the checked-change listener for the debug checkbox.
 */
public class AnchorActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IAnchorContract.IView {
    private static final String TAG = "AnchorActivity";

    /**
     * Request codes for activities started for a result. Each result returns through the switch in
     * onActivityResult, which also handles the settings screen's literal code 123.
     */
    private static final int CHOOSE_AVATAR = 6;
    private static final int QRSCAN_LOGIN_REQUST = 10;


    /**
     * CODE_QUERY_SCREEN_CAPTURE goes with the media-projection request and
     * CODE_PC_LIVE_SCAN_RESULT with the camera QR scanner; onActivityResult matches both.
     */
    private static final int CODE_QUERY_SCREEN_CAPTURE = 2345;
    private static final int CODE_PC_LIVE_SCAN_RESULT = 5432;

    private ImageView mViewTopBg;
    private View mViewTopMask;
    private Banner mBanner;
    private CheckBox mDebugModelCheck;
    private View mDebugSetting;

    private View mVMsgUnreadPoint;
    private TextView mTvMsgUnreadNumber;

    private ImageView mTvUserLevelBackGround;
    private TextView mTvUserLevel;
    private ImageView mIvAvatar;
    private TextView mTvNickName;
    private ImageView mIvHasRealCertificationed;
    private TextView mTvRoomid;

    private TextView mTvGoldIngot;
    private TextView mTvAttentionNumber;
    private TextView mTvReceivedGiftDetials;
    /**
     * Adapter of the vertical banner. refreshBannerList creates it once and afterwards only
     * refills it. startVideoSdk runs only while it is non-null.
     */
    private DecoderMessage mVideoActiveAdapter;
    /**
     * Extra banner entries. When this is null or empty, refreshBannerList shows a single tip item
     * instead.
     */
    private List<VideoActiveInfo> mBannerList;
    private View mVwLanleVia;
    private Context mContext;

    /**
     * When true, refreshBannerList puts a new-video item first; startVideoSdk clears it.
     */
    private boolean mHasNewVideo = false;
    private IAnchorContract.AnchorPresenter mPresenter;

    private RecyclerView mRyData;
    private AnchorLabelAdapter mAnchorLabelAdapter;
    /**
     * Casting mode taken from the last PC scan result. It is 0 until a scan arrives, 1 when the
     * scanned device type is 0 and screen capture is required, and 2 for other device types, where
     * capture is optional. handleCaptureIntent does nothing while it is 0.
     */
    private int mCastType = 0;
    /**
     * Scan result intent, kept so it can reach the PC play service once the asynchronous
     * screen-capture permission result arrives.
     */
    private Intent mResultData;
    /**
     * True while the function list shows entries from AnchorDataStore instead of a fresh load;
     * onNetworkAvailable uses it to retry the load.
     */
    private boolean mIsLocalData = false;

    public static final int TYPE_LIVE_HISTORY = 101;

    private void setStatusBarStyle() {
        StatusBarUtils.setActivityStatusBarColor(this, true, true, 0);
    }

    /**
     * This helper and the similar request helpers skip silently when there is no presenter, so
     * initView must create it first.
     */
    private void requestPresenterInfo() {
        if (null != mPresenter)
            mPresenter.requestUserProfile();
    }

    private void requestPropsInfo() {
        if (null != mPresenter)
            mPresenter.requestRevenue();
    }

    /**
     * Starts this screen with the caller's bundle stored under the extra key "bundle". Any
     * exception while starting is printed and swallowed, so the caller sees nothing start.
     */
    public static void startForResult(Activity activity, Bundle bundle, int requestCode) {
        try {
            Intent intent = new Intent(activity, AnchorActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the IM service for unread state and updates the badge. It is skipped entirely when
     * social entries are disabled, so the badges stay hidden as initView left them. Only a
     * callback with code 200 and non-null data changes the views; any other outcome keeps the
     * previous badge.
     */
    private void refreshUnreadMessages() {
        if (AppFeature.disableSocialEntries) {
            return;
        }
        IIm imService = ServiceManager.getInstance().getService(IIm.class);
        if (imService == null) {
            return;
        }
        imService.getNewMsgItemCount(new IImModel.MsgCallBack<UnreadData>() {
            @Override
            public void callBack(int code, UnreadData unreadData) {
                if (code == 200 && unreadData != null) {
                    // The count and the dot are independent. The number shows only for a positive
                    // count, so 5 shows text from NumberHelper and 0 hides it. The dot follows
                    // isShowReadPoint whatever the count is.
                    if (unreadData.getCount() > 0) {
                        mTvMsgUnreadNumber.setVisibility(View.VISIBLE);
                        mTvMsgUnreadNumber.setText(NumberHelper.getUnReadCount(unreadData.getCount()));
                    } else {
                        mTvMsgUnreadNumber.setVisibility(View.GONE);
                    }
                    mVMsgUnreadPoint.setVisibility(unreadData.isShowReadPoint() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Sends every data request. onResume calls it, so each return to the screen refreshes revenue,
     * followers, profile, level, wallet and function entries. Results arrive asynchronously
     * through the show* callbacks and DividendInfoHandler.
     */
    private void initData() {
        requestPropsInfo();
        requestSubscribedCount();
        requestPresenterInfo();
        loadLiveData();
        requestWalletSummary();
        loadFunctionEntries();
    }

    private void initView() {
        // The presenter is built first because each request helper skips when it is null.
        mPresenter = new IAnchorContract.AnchorPresenter(this, this);
        mRyData = findViewById(R.id.ry_data);
        mViewTopBg = findViewById(R.id.view_top_bg);
        // The header background and its mask are both sized to the status bar height plus 137dp,
        // so the header also spans the status bar strip. refreshTopBackground then fills them.
        mViewTopBg.getLayoutParams().height = DisplayUtil.getStatusBarHeight() + DisplayUtil.dpToPx(137.0F);
        mViewTopMask = findViewById(R.id.view_top_mask);
        mViewTopMask.getLayoutParams().height = DisplayUtil.getStatusBarHeight() + DisplayUtil.dpToPx(137.0F);
        refreshTopBackground();

        findViewById(R.id.iv_anchor_back).setOnClickListener(this);
        findViewById(R.id.iv_enter_im).setOnClickListener(this);
        findViewById(R.id.iv_enter_service).setOnClickListener(this);

        findViewById(R.id.ll_bean_count).setOnClickListener(this);
        findViewById(R.id.tv_bean_count_des).setOnClickListener(this);
        findViewById(R.id.tv_icon_enter_bean).setOnClickListener(this);

        findViewById(R.id.tv_received_gift_detials_des).setOnClickListener(this);
        findViewById(R.id.tv_icon_enter_gift).setOnClickListener(this);

        findViewById(R.id.iv_scan).setOnClickListener(this);

        mTvMsgUnreadNumber = findViewById(R.id.tv_messages_unread_number);
        mVMsgUnreadPoint = findViewById(R.id.v_unread_point);

        mIvAvatar = findViewById(R.id.iv_avatar_anchor);
        mIvAvatar.setOnClickListener(this);
        mTvNickName = findViewById(R.id.tv_nickname_anchor);
        mTvUserLevel = findViewById(R.id.tv_user_level);
        mTvUserLevelBackGround = findViewById(R.id.tv_user_level_background);
        mTvRoomid = findViewById(R.id.tv_roomid_anchor);
        mTvAttentionNumber = findViewById(R.id.tv_fans_count);
        mTvGoldIngot = findViewById(R.id.tv_bean_count);
        mTvReceivedGiftDetials = findViewById(R.id.tv_received_gift_detials);
        mVwLanleVia = findViewById(R.id.vw_video_point);
        mBanner = findViewById(R.id.banner_view_pager);

        mTvReceivedGiftDetials.setOnClickListener(this);
        findViewById(R.id.iv_enter_edit_personal).setOnClickListener(this);

        findViewById(R.id.ll_setting).setOnClickListener(this);

        // With social entries disabled, the IM, profile-edit and video entries are hidden,
        // matching the early returns in refreshUnreadMessages and openPersonalInfo.
        if (AppFeature.disableSocialEntries) {
            findViewById(R.id.iv_enter_im).setVisibility(View.GONE);
            findViewById(R.id.iv_enter_edit_personal).setVisibility(View.GONE);
            mVMsgUnreadPoint.setVisibility(View.GONE);
            mTvMsgUnreadNumber.setVisibility(View.GONE);
        }

        findViewById(R.id.cl_video_item).setOnClickListener(this);

        if (AppFeature.disableSocialEntries) {
            findViewById(R.id.cl_video_item).setVisibility(View.GONE);
        }

        mIvHasRealCertificationed = (ImageView) findViewById(R.id.iv_has_real_certificationed);
        // The starting certification state comes from the cached property; later changes arrive
        // through onVerifyAPresenterInfo.
        updateCertificationIcon(PresenterConfig.presenterVerifyInfo.get());

        mDebugModelCheck = findViewById(R.id.debug_model);
        mDebugSetting = findViewById(R.id.debug_setting);
        IDebugService debugModuleService = ServiceManager.getInstance().getService(IDebugService.class);
        // Debug controls appear only when the debug service exists and the build is a snapshot, is
        // debuggable, or is in login test mode.
        if (debugModuleService != null && (ArkValue.gIsSnapshot || ArkValue.debuggable() || LoginApi.getLoginTestMode())) {
            mDebugModelCheck.setVisibility(View.VISIBLE);
            // The checked state is set before the listener is attached, so this first setChecked
            // does not fire onCheckedChanged and its app exit.
            mDebugModelCheck.setChecked(ArkValue.debuggable());
            mDebugModelCheck.setOnCheckedChangeListener(this);

            mDebugSetting.setVisibility(View.VISIBLE);
            mDebugSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceManager.getInstance().getService(IDebugService.class).startDebugActivity(AnchorActivity.this);
                }
            });
        }

        // mBanner must already be found here, because refreshBannerList attaches its adapter to it
        // on the first call.
        refreshBannerList();


        mRyData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAnchorLabelAdapter = new AnchorLabelAdapter();
        mRyData.setAdapter(mAnchorLabelAdapter);
        mRyData.addItemDecoration(new SpacingItemDecoration(16, 10));
    }

    /**
     * Launches the video SDK only once the banner adapter exists, then clears the new-video flag.
     * The banner is not rebuilt here, so its new-video item stays until refreshBannerList runs
     * again.
     */
    public final void startVideoSdk() {
        if (null != mVideoActiveAdapter) {
            IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
            if (null != videoSdk) {
                videoSdk.start(this, 1, 0);
            }
            mHasNewVideo = false;
        }
    }

    @Override
    public void showRevenue(QueryPresenterRevenueRsp queryPresenterRevenueRsp) {
        // The raw total is reported as "income30" before clamping, so a negative value is reported
        // unchanged while the label shows 0. The clamped value goes through
        // TimeUtils.millisToSeconds and DigitUtils.formatNumber before display.
        long count = queryPresenterRevenueRsp.lTotalIncome;
        Map<String, Long> params = new ArrayMap<>();
        SafeMaps.put(params, "income30", count);
        Func.report(AnchorCategory.Presets.personalCenter, params);

        if (count < 0) {
            count = 0;
        }
        mTvReceivedGiftDetials.setText(DigitUtils.formatNumber(TimeUtils.millisToSeconds(count)));
    }

    // 拉取金银币数量
    public final void requestWalletSummary() {
        // Builds a POST body from the default login token, its type and the uid. The device field
        // joins the model name and Build.DEVICE with no separator; for example, model "X1" and
        // device "abc" give "X1abc".
        HttpClient.RequestParams httpParams = new HttpClient.RequestParams();
        httpParams.putBody("appId", "YOUR_APP_ID");
        httpParams.putBody("apiType", "TOKEN");
        httpParams.putBody("client", "101");
        httpParams.putBody("device", String.format("%s%s", SystemInfoUtils.getModel(), Build.DEVICE));
        httpParams.putBody("tokenType", "" + LoginApi.getDefaultToken().getTokenType());
        httpParams.putBody("token", LoginApi.getDefaultToken().getToken());
        httpParams.putBody("uid", "" + LoginApi.getUid());
        String url;
        // Debuggable builds post to the test endpoint and all others to the production one.
        // DividendInfoHandler parses the reply.
        if (ArkValue.debuggable()) {
            url = "https://api-commission-test.live.example/commission/walletSum";
        } else {
            url = "https://api-commission.live.example/commission/walletSum";
        }
        HttpClient.post(url, httpParams, new DividendInfoHandler(this));
    }

    /**
     * Static and holding the activity only weakly, so a slow request does not keep a closed screen
     * alive. The response is dropped once the activity is gone, finishing or destroyed.
     */
    public static class DividendInfoHandler implements HttpClient.HttpHandler {
        public WeakReference<AnchorActivity> activityRef;

        public DividendInfoHandler(AnchorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Failures are only logged; the balance text keeps what it showed before.
         */
        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers,
                              byte[] body, Exception error) {

            L.info(TAG, "getDividendInfo success fail:" + (null == body ? "" : new String(body))
                    + " exception:" + (null == error ? "" : error.getMessage()));
        }

        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
            String resp = (null == body ? "" : new String(body));
            L.info(TAG, "getDividendInfo success resp:" + resp);
            if (null == activityRef) {
                return;
            }
            AnchorActivity anchorActivity = activityRef.get();
            // The activity state is checked before posting and again inside the runnable, because
            // the activity can finish between the post and its run on the UI thread.
            if (null != anchorActivity && !anchorActivity.isFinishing() && !anchorActivity.isDestroyed()) {
                anchorActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorActivity.isFinishing() || anchorActivity.isDestroyed()) {
                            return;
                        }
                        try {
                            // The expected reply is code 1 with a data object holding balance. A
                            // missing data object makes getJSONObject throw, and text that is not
                            // JSON makes the constructor throw. Both land in the JSONException
                            // catch and are only logged.
                            JSONObject result = new JSONObject(resp);
                            int code = result.optInt("code", -1);
                            String msg = result.optString("message", "");
                            if (code == 1) {
                                JSONObject data = result.getJSONObject("data");
                                String uid = data.optString("uid");
                                String unit = data.optString("unit");
                                // optDouble yields NaN when balance is missing or not numeric, and
                                // in that case the text is left unchanged.
                                double balance = data.optDouble("balance");
                                if (!Double.isNaN(balance)) {
                                    String str = anchorActivity.formatLargeNumber(balance);
                                    anchorActivity.mTvGoldIngot.setText(str);
                                }
                            } else {
                                L.info(TAG, "getDividendInfo success fail:" + msg);
                            }
                        } catch (JSONException e) {
                            L.info(TAG, "getDividendInfo success fail:" + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests level progress; showLevelProgress renders the answer.
     */
    public void loadLiveData() {
        if (null != mPresenter)
            mPresenter.requestLevelProgress();
    }

    /**
     * 跳转到帮助中心
     */
    public final void openHelpCenter() {
        // The click is reported only when the feedback service exists and openOnlineServer returns
        // true.
        IFeedbackService helpModule = ServiceManager.getInstance().getService(IFeedbackService.class);
        if (null == helpModule) {
            return;
        }

        if (!helpModule.openOnlineServer(this)) {
            return;
        }

        ReportUtils2.reportEventWithValue("Click/Setting/HelpCenter", "点击/配置页/客服");
    }

    /**
     * Lets the dynamic-resource interceptor gate the PC live start. The start happens only if its
     * callback reports true, and happens at once when no interceptor is registered. scanResultData
     * is the scanner's intent; screenCaptureData is the projection intent, or null when casting
     * without capture.
     */
    public final void checkTouPinAndStart(final Intent scanResultData, final Intent screenCaptureData) {
        L.info("goToTouPin ...");

        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTouPin(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        startPcLiveWithIntents(scanResultData, screenCaptureData);
                    }
                }
            }, this);
        } else {
            startPcLiveWithIntents(scanResultData, screenCaptureData);
        }

    }

    /**
     * Formats a balance with Chinese units. Above 99999999 it divides by 100000000 and keeps one
     * decimal with DecimalFormat's default half-even rounding, so 123456789 gives "1.2亿". Above
     * 99999 it divides by 10000 and truncates, so 156789 becomes 15.6789 and then "15.6万".
     * Anything else, negatives included, goes through String.valueOf, so 500 prints as "500.0".
     * Exactly 0 is special-cased to "0".
     */
    public final String formatLargeNumber(double tempBalance) {
        if (tempBalance == 0D) {
            return "0";
        }

        if (tempBalance > 99999999) {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(tempBalance / 100000000) + "亿";
        } else if (tempBalance > 99999) {
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(tempBalance / 10000) + "万";
        } else {
            return String.valueOf(tempBalance);
        }
    }

    /**
     * Continues a cast once the capture permission outcome is known. Mode 1 needs a projection
     * intent and stops with an error log without one. Mode 2 goes on with or without one: a
     * refused request calls this with null, and mode 2 still starts PC live without capture. Mode
     * 0 does nothing.
     */
    private void handleCaptureIntent(Intent intent) {
        if (mCastType == 1 || mCastType == 2) {
            if (mCastType == 1 && intent == null) {
                // 投屏开播
                L.error(TAG, "[开播过程]投屏开播必须要请求录屏权限成功!");
                return;
            }
            checkTouPinAndStart(mResultData, intent);
        }
    }



    public final void requestSubscribedCount() {
        if (null != mPresenter)
            mPresenter.requestSubscribedCount();
    }

    /**
     * Function entries come back through showFunctionEntries.
     */
    public final void loadFunctionEntries() {
        if (null != mPresenter)
            mPresenter.loadFunctionEntries();
    }

    /**
     * Rebuilds the banner items on each call. With no banner list there is exactly one item: the
     * new-video notice (type 1) when mHasNewVideo is set, otherwise the my-video tip (type 0).
     * With a list, the optional new-video item is followed by at most the list's first three
     * entries.
     */
    public final void refreshBannerList() {
        List<VideoActiveInfo> videoActiveInfos = new ArrayList<>();
        if (mBannerList == null || mBannerList.isEmpty()) {
            if (mHasNewVideo) {
                VideoActiveInfo it = new VideoActiveInfo();
                it.type = 1;
                it.text = getString(R.string.hyzs_anchor_new_video);
                SafeLists.add(videoActiveInfos, it);
            } else {
                VideoActiveInfo it = new VideoActiveInfo();
                it.type = 0;
                it.text = getString(R.string.hyzs_anchor_my_video_tips);
                SafeLists.add(videoActiveInfos, it);
            }

        } else {
            if (mHasNewVideo) {
                VideoActiveInfo it = new VideoActiveInfo();
                it.type = 1;
                it.text = getString(R.string.hyzs_anchor_new_video);
                SafeLists.add(videoActiveInfos, it);
            }
            if (mBannerList != null && !mBannerList.isEmpty()) {
                // The break comes after the add, so indices 0, 1 and 2 are copied. A five-entry
                // list plus a new video therefore yields four items.
                for (int i = 0; i < mBannerList.size(); i++) {
                    VideoActiveInfo videoActiveInfo = SafeLists.get(mBannerList, i, null);
                    SafeLists.add(videoActiveInfos, videoActiveInfo);
                    if (i >= 2) {
                        break;
                    }
                }
            }
        }
        // The adapter is created and attached only once, with vertical paging and swiping turned
        // off; later calls only swap its data.
        if (mVideoActiveAdapter == null) {
            mVideoActiveAdapter = new DecoderMessage(videoActiveInfos);
            mBanner.setAdapter(mVideoActiveAdapter).setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                    .setUserInputEnabled(false);
        } else {
            mVideoActiveAdapter.setDatas(videoActiveInfos);
            mVideoActiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both the avatar and the edit icon lead here. It does nothing when social entries are
     * disabled.
     */
    public void openPersonalInfo() {
        if (AppFeature.disableSocialEntries) {
            return;
        }
        PersonalInfoActionActivity.launch(this);
        ReportUtils2.reportEventWithValue("Click/Personal/Edit", "点击/我的/编辑");
    }

    /**
     * The interceptor decides whether the video editor may open. On success, startVideoSdk is
     * posted to the UI thread so it runs there whatever thread the callback used. Failure or a
     * missing interceptor is only logged.
     */
    public final void openVideoEdit() {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToVideoEditSdk(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        AnchorActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AnchorActivity.this.startVideoSdk();
                            }
                        });
                    } else {
                        L.error("onClickMyVideoImpl failed");
                    }
                }
            }, mContext);
        } else {
            L.error("onClickMyVideoImpl failed dynamicResInterceptor ==null");
        }
    }

    /**
     * Without the camera scan feature, it opens the multi-device scan flow with the last channel
     * label id. With the feature, it first asks for camera permission and then starts the scanner
     * for CODE_PC_LIVE_SCAN_RESULT, whose result onActivityResult turns into a cast.
     */
    public final void openQrScan() {
        if (!AppFeature.enableCameraQrScan) {
            //打开扫碼
            MultiDeviceHelper.openScan(AnchorActivity.this, ChannelInfoConfig.getLastChannelLabelData().getLabelId(), "livepre-saoma");
        } else {
            PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_camera_scan")
                    .permission("android.permission.CAMERA")
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            IQRScanService qrScan = ServiceManager.getInstance().getService(IQRScanService.class);
                            if (null != qrScan) {
                                qrScan.startQRScanActivity(AnchorActivity.this, CODE_PC_LIVE_SCAN_RESULT);
                            }
                        }
                    }).onDenied(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    ToastHelper.showResToastShort(R.string.hyzs_camera_permission_denied);
                }
            })
                    .request();

        }
    }

    /**
     * A cached projection intent is reused at once. Otherwise a new media-projection request
     * starts, and its result comes back through onActivityResult under CODE_QUERY_SCREEN_CAPTURE.
     * Returns true when the cached intent was used, or else whatever the cache's start call
     * reports.
     */
    public final boolean startScreenCapture() {
        Intent storedIntent = CaptureIntentCache.getCaptureIntent();
        if (null == storedIntent) {
            return CaptureIntentCache.startMediaProjection(this, CODE_QUERY_SCREEN_CAPTURE);
        } else {
            handleCaptureIntent(storedIntent);
            return true;
        }
    }

    /**
     * Sends the verification query. The EmptyObserver ignores what it emits, and RxLife ties the
     * subscription to this activity's lifecycle.
     */
    public final void loadVerifyInfo() {
        IVerifyService service = ServiceManager.getInstance().getService(IVerifyService.class);
        if (null != service) {
            service.getPresenterVeriInfo()
                    .compose(SchedulerTransformers.ioObserveDefaultTransformer())
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(new EmptyObserver<>());
        }
    }

    @Override
    public void showSubscribedCount(SubscribedCountResp rsp) {
        mTvAttentionNumber.setText(DigitUtils.formatCount(rsp.iCount));
    }

    /**
     * Uses a copy of the current avatar bitmap blurred with radius 30 and shows the mask. Without
     * an avatar, it decodes the bundled header asset with inDensity 480 and hides the mask.
     * Returns early if called before initView has found both views.
     */
    public final void refreshTopBackground() {
        if (mViewTopBg == null || mViewTopMask == null) {
            return;
        }
        Bitmap bitmap = AvatarConfig.avatarBitmap.get();
        if (bitmap != null) {
            Bitmap blurredBitmap = FastBlur.doBlur(bitmap, 30, false);
            mViewTopBg.setImageBitmap(blurredBitmap);
            mViewTopMask.setVisibility(View.VISIBLE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 480;
            mViewTopBg.setImageBitmap(BitmapLoader.decodeAsset(this, "hyzs/anchor/hyzs_ic_anchor_top_bg.png", options));
            mViewTopMask.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLevelProgress(PresenterLevelProgressRsp presenterLevelProgressRsp) {
        // A null response clears the badge image and the number. A response missing tLevelBase or
        // tGrowInfo leaves the current badge untouched.
        if (presenterLevelProgressRsp == null) {
            if (null != mTvUserLevel && null != mTvUserLevelBackGround) {
                mTvUserLevelBackGround.setImageResource(0);
                mTvUserLevel.setText("");
            }
            return;
        }
        if (null == mTvUserLevel || null == mTvUserLevelBackGround) {
            return;
        }
        if (presenterLevelProgressRsp.tLevelBase == null || presenterLevelProgressRsp.tGrowInfo == null) {
            return;
        }
        mTvUserLevelBackGround.setVisibility(View.VISIBLE);
        mTvUserLevel.setVisibility(View.VISIBLE);
        int level = presenterLevelProgressRsp.tLevelBase.iLevel;
        // The fallback icon depends on the level and two flags: lit when iLightUp is 1, and buffed
        // when iAwardBuffReaminDay is anything but -1. A non-empty remote icon URL is loaded with
        // that resource as its default; otherwise the resource is shown directly.
        int defaultRes = LevelIcons.getLevelIconRes(level, presenterLevelProgressRsp.iLightUp == 1, presenterLevelProgressRsp.tGrowInfo.iAwardBuffReaminDay != -1);
        String imgUrl = presenterLevelProgressRsp.tLevelBase.sCurrLevelIcon;
        if (imgUrl != null && !imgUrl.equals("")) {
            ImageLoader.loadImage(mContext, mTvUserLevelBackGround, imgUrl, defaultRes);
        } else {
            mTvUserLevelBackGround.setImageResource(defaultRes);
        }
        mTvUserLevel.setText(String.valueOf(level));
    }

    /**
     * Passes no capture intent, while startPcLiveWithIntents below forwards both intents. Both do
     * nothing when no PC play service is registered.
     */
    public final void startPcLive(Intent intent) {
        IPCPlayService ipcPlayService = ServiceManager.getInstance().getService(IPCPlayService.class);
        if (null != ipcPlayService) {
            ipcPlayService.startLivingPcActivity(this, intent, null);
        }
    }

    public final void startPcLiveWithIntents(final Intent intent, final Intent screenCaptureData) {
        IPCPlayService ipcPlayService = ServiceManager.getInstance().getService(IPCPlayService.class);
        if (null != ipcPlayService) {
            ipcPlayService.startLivingPcActivity(this, intent, screenCaptureData);
        }
    }

    public final void updateCertificationIcon(boolean isCertifiedA) {
        if (null == mIvHasRealCertificationed)
            return;
        mIvHasRealCertificationed.setVisibility(isCertifiedA ? View.VISIBLE : View.GONE);
    }


    /**
     * Ignores profiles for any uid other than the logged-in one, so a late reply after an account
     * change cannot overwrite the header. A missing profile or presenter base shows a failure
     * toast and stops.
     */
    public void onUserProfileLoaded(long uid, UserProfile userProfile) {
        if (uid != LoginApi.getUid()) {
            return;
        }
        if (userProfile == null || userProfile.tPresenterBase == null) {
            ArkToast.show(R.string.hyzs_get_user_profile_failed);
            L.error(TAG, "get_user_profile_failed");
            return;
        }
        PresenterBase info = userProfile.tPresenterBase;


        if (mTvRoomid != null) {
            mTvRoomid.setVisibility(View.VISIBLE);
            // Certified accounts (iCertified 1) show their room number in #666666; all others show
            // the not-an-anchor string in the lighter #999999.
            if (info.iCertified == 1) {//开通主播
                int lRoomID = info.iRoomId;
                mTvRoomid.setTextColor(Color.parseColor("#666666"));
                mTvRoomid.setText("房间号:" + lRoomID);
            } else {
                mTvRoomid.setTextColor(Color.parseColor("#999999"));
                mTvRoomid.setText(R.string.hyzs_no_be_anchor);
            }
        }

        // The avatar is refreshed through UserApi with the circle placeholder, not from the
        // profile's own fields.
        UserApi.updatePortrait(mIvAvatar, R.drawable.default_photo_circle);
    }


    /**
     * Decodes the picked image's Uri into a bitmap and sends a portrait change request. A null
     * intent returns silently, while a missing Uri or a failed decode shows a not-found toast. The
     * outcome arrives in onModifyPortraitResult.
     */
    public final void handlePortraitPicked(Intent data) {
        if (data == null) {
            return;
        }
        Uri imagePath = data.getData();
        Bitmap bitmap = null;
        if(imagePath != null) {
            bitmap = BitmapLoader.loadBitmap(imagePath);
        }
        if (bitmap == null) {
            ArkToast.show(R.string.hyzs_not_found_picture);
            return;
        }
        ArkUtils.send(new LoginInterface.ModifyMyPortrait(bitmap));
    }

    /**
     * A non-empty list is shown and replaces the stored copy. An empty list falls back to the
     * stored entries and sets mIsLocalData, so onNetworkAvailable can reload later. If the store
     * is empty too, nothing changes on screen. The list must not be null, since size() is called
     * first.
     */
    @Override
    public void showFunctionEntries(List<FunctionEntity> entries) {
        if (entries.size() > 0) {
            mIsLocalData = false;
            mAnchorLabelAdapter.setDatas(entries);
            AnchorDataStore.getInstance().replaceFunctionEntries(entries);
        } else {
            if (AnchorDataStore.getInstance().getFunctionEntries().size() > 0) {
                mIsLocalData = true;
                entries = AnchorDataStore.getInstance().getFunctionEntries();
                mAnchorLabelAdapter.setDatas(entries);
            }
        }

        if(SafeLists.isNullOrEmpty(entries)){
            return;
        }

        // One page-show event is reported for each inner entry, with its title in JSON under
        // "name". Groups with no inner entries are skipped, so two groups of three entries give
        // six reports.
        for (FunctionEntity functionEntity : entries) {
            if (SafeLists.isNullOrEmpty(functionEntity.entries)) {
                continue;
            }

            for (PresenterFunctionEntry entity : functionEntity.entries
            ) {
                JSONObject params = new JSONObject();
                try {
                    params.put("name", entity.sTitle);
                    ReportUtils2.reportEventWithFields("sys/pageshow/function/personal-center", "系统/展示/功能入口/个人中心", "", params.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every non-OK result ends here. Only a refused screen-capture request gets a centered toast
     * and is forwarded as null to handleCaptureIntent, so mode 2 can still go on without capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == CODE_QUERY_SCREEN_CAPTURE) {
                String toastString = "获取截屏权限失败";
                Toast toast = Toast.makeText(this, toastString, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                handleCaptureIntent(null);
            }
            L.info("queryScreenCapture failed");
            return;
        }

        switch (requestCode) {
            case CHOOSE_AVATAR:
                handlePortraitPicked(data);
                break;
            case CODE_QUERY_SCREEN_CAPTURE:
                // The granted projection intent is cached, so startScreenCapture can skip the
                // permission prompt next time.
                CaptureIntentCache.setCaptureIntent(data);
                handleCaptureIntent(data);
                break;
            case QRSCAN_LOGIN_REQUST:
                // Starts PC live with the whole result intent, but only when it carries a
                // non-empty key_qr_scan_result and the interceptor, if present, allows it.
                String qrScanResult = data.getStringExtra("key_qr_scan_result");
                if (!TextUtils.isEmpty(qrScanResult)) {
                    IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                    if (dynamicResInterceptor != null) {
                        dynamicResInterceptor.goToTouPin(new InterceptorCallback<Boolean>() {
                            @Override
                            public void onCallback(Boolean aBoolean) {
                                if (aBoolean) {
                                    startPcLive(data);
                                } else {
                                    L.error("queryScreenCapture failed");
                                }
                            }
                        }, this);
                    } else {
                        startPcLive(data);
                    }
                }
                break;
            case CODE_PC_LIVE_SCAN_RESULT:
                // Kept for handleCaptureIntent, which runs after the capture permission result.
                mResultData = data;
                // Audio defaults to on when the extra is absent. Device type 0 always needs screen
                // capture (mode 1). Other types use mode 2 and capture only when audio is on and
                // the remix service enables mic remix. For example, audio on, type 1 and remix
                // enabled go through startScreenCapture, while audio off and type 1 call
                // checkTouPinAndStart with no capture intent.
                boolean openAudio = data.getBooleanExtra("key_open_audio", true);
                if (!openAudio) {
                    int deviceType = data.getIntExtra("key_device_type", 0);
                    if (deviceType == 0) {
                        mCastType = 1;
                        startScreenCapture();
                    } else {
                        mCastType = 2;
                        checkTouPinAndStart(data, null);
                    }
                } else {
                    // With audio on and no remix service, the result is dropped and no cast
                    // starts.
                    IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
                    if (remixService == null) {
                        return;
                    }
                    boolean enableMicRemix = remixService.initEnableMicRemix(false);
                    int deviceType = data.getIntExtra("key_device_type", 0);
                    if (deviceType == 0) {
                        mCastType = 1;
                        startScreenCapture();
                    } else {
                        mCastType = 2;
                        if (enableMicRemix) {
                            startScreenCapture();
                        } else {
                            checkTouPinAndStart(data, null);
                        }
                    }
                }
                break;
            // Request code given to the settings screen. An OK result from it closes this screen
            // as well and passes RESULT_OK back to this screen's own caller.
            case 123:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Toggling the debug checkbox stores the new debuggable flag, then asks the application
     * service to leave the app.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = compoundButton.getId();
        if (i == R.id.debug_model) {
            ArkValue.setDebuggable(isChecked);
            IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
            if (applicationService != null) {
                applicationService.leaveApp();
            }
        }
    }

    /**
     * Dispatches clicks by view id, and several views share one action. The gift number, its label
     * and its arrow all open the gifts screen; the three bean-count views open the brokerage web
     * page.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_anchor_back) {
            finish();

        } else if (i == R.id.iv_enter_im) {
            IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
            if (imNavigation != null) {
                imNavigation.conversationList(this);
            }
            ReportUtils2.reportEventWithValue("Click/Setting/Message", "点击/配置页/消息");
        } else if (i == R.id.iv_enter_service) {
            openHelpCenter();

        } else if (i == R.id.tv_received_gift_detials || i == R.id.tv_received_gift_detials_des || i == R.id.tv_icon_enter_gift) {
            ReportUtils2.reportEventWithValue("Click/Personal/Gift", "点击/我的礼物");
            AnchorGiftsActivity.start(this);
        } else if (i == R.id.iv_avatar_anchor) {
            openPersonalInfo();


        } else if (i == R.id.ll_bean_count || i == R.id.tv_bean_count_des || i == R.id.tv_icon_enter_bean) {
            IWebViewService webViewModule = ServiceManager.getInstance().getService(IWebViewService.class);
            String brokerageUrl = WebUrls.brokerageUrl.get();
            if (webViewModule != null) {
                webViewModule.openWebViewActivity(this, brokerageUrl, true);
            }
            ReportUtils2.reportEventWithValue("Click/Personal/Commission", "点击/我的/佣金流水");


        } else if (i == R.id.iv_enter_edit_personal) {
            openPersonalInfo();
        } else if (i == R.id.ll_setting) {
            // Started with request code 123, which onActivityResult handles.
            SettingActivity.startSettingActivity(this, 123);
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp", "点击/我的/设置");
        } else if (i == R.id.iv_scan) {
            openQrScan();

        } else if (i == R.id.cl_video_item) {
            openVideoEdit();
        }
    }

    /**
     * Conversation updates and read marks both re-query the unread badge.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify notify) {
        refreshUnreadMessages();
    }

    /**
     * setSignalRegisterLifeCycle is called before super.onCreate. If the base context is not set
     * up, creation stops before the layout is set. ActivePropsModule is started only when no
     * instance is found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);

        if (null == ArkValue.gContext) {
            L.error("base api need init");
            return;
        }

        // The Context later passed to the video-edit interceptor and the image loader.
        mContext = this;

        setContentView(R.layout.hyzs_activity_anchor_label);//加载布局
        setStatusBarStyle();//状态栏
        initView();
        loadVerifyInfo();
        ReportUtils2.reportEventWithValue("PageView/Personal", "点击/我的/编辑");

        ActivePropsModule activePropsModule = Ark.getModule(ActivePropsModule.class);
        if (null == activePropsModule) {
            Ark.startModule(ActivePropsModule.class);
        }

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactService) {
            // The extension manager is attached to the window's content view; onDestroy releases
            // it.
            reactService.initExtLiveManager((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), this, getSupportFragmentManager(), null);
        }
    }

    /**
     * Opens the debug screen, the same action as the debug settings view's listener set in
     * initView.
     */
    public void onDebugSettingClick(View view) {
        IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class);
        if (debugService != null) {
            debugService.startDebugActivity(this);
        }
    }

    /**
     * After the base class has handled destruction, releases the running extension and lets the
     * presenter clean up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactService) {
            reactService.releaseRunningExt();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify notify) {
        refreshUnreadMessages();
    }

    /**
     * On success, redraws the blurred header from the new avatar and calls
     * PersonalInfoActionActivity.updateLastPopupRecord. A failure with status 929 shows nothing.
     * Other failures show the server message, or the generic upload-failure string when that
     * message is empty.
     */
    @IASlot(executorID = 1)
    public void onModifyPortraitResult(LoginCallback.ModifyHuyaPortraitResult result) {
        if (result == null) {
            return;
        }

        if (result.success) {
            ArkToast.show(R.string.hyzs_upload_photo_success);
            refreshTopBackground();
            PersonalInfoActionActivity.updateLastPopupRecord();
        } else if (result.status != 929) {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastHelper.postToast(result.msg, true);
            } else {
                ToastHelper.showResToastWithGravity(R.string.hyzs_upload_photo_fail, true);
            }
        }
    }

    /**
     * Retries the function-entry load only when the network becomes available while cached entries
     * are on screen, a presenter exists and NetworkUtil2 confirms the network.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> booleanPropertySet) {
        L.info(TAG, "onNetworkAvailable newValue=" + booleanPropertySet.newValue + ",mIsLocalData=" + mIsLocalData);
        if (booleanPropertySet.newValue && mIsLocalData && null != mPresenter && NetworkUtil2.isNetworkAvailable(this)) {
            mPresenter.loadFunctionEntries();
        }
    }

    /**
     * Reads the nickname from AvatarConfig instead of the event, and ignores it while the property
     * still holds its default.
     */
    @IASlot(executorID = 1, mark = "yyNickName")
    public void onNickName(PropertySet<String> nameProperty) {
        Property<String> property = AvatarConfig.nickName;
        if (property.isDefault()) {
            return;
        }
        String nickname = property.get();
        mTvNickName.setText(nickname);
    }

    /**
     * Banner rotation stops while paused and restarts in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @IASlot(executorID = 1, mark = "yyPortrait")
    public void onPortrait(PropertySet<Bitmap> propertySet) {
        UserApi.updatePortrait(mIvAvatar, R.drawable.default_photo_circle);
    }

    /**
     * Revenue is queried again once props are initialised.
     */
    @IASlot(executorID = 1)
    public void onPropsInited(LongValueHolder holder) {
        requestPropsInfo();
    }

    /**
     * Shown only while the screen is resumed. Cancelling the upgrade dialog asks the application
     * service to leave the app.
     */
    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent tips) {
        if (!mIsResume) {
            return;
        }

        final IUpgradeService upgrade = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (null != upgrade) {
            upgrade.showUpgradeDialog(this, new IUpgradeService.UpgradeCallback() {
                @Override
                public void onCancel() {
                    IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (applicationService != null) {
                        applicationService.leaveApp();
                    }
                }
            });
        }
    }

    /**
     * A signed-out user is sent to login, and this screen finishes before any request runs.
     * Otherwise all data is refreshed, a pending upgrade dialog is shown, and unread counts are
     * queried again. Receiving shared video is then enabled under this screen's tag, and the
     * banner and presenter resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!LoginApi.isLogined()) {
            ILoginNavigationService loginNavigation = ServiceManager.getInstance().getService(ILoginNavigationService.class);
            if (loginNavigation != null) {
                loginNavigation.login(this);
            }
            finish();
            return;
        }

        initData();

        IUpgradeService upgrade = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (null != upgrade && upgrade.isShowNewUpgradeDialog()) {
            L.debug(TAG, "upgrade onRequestShowNewUpgradeDialog");
            onRequestShowNewUpgradeDialog(new UpgradeShowEvent());
        }

        refreshUnreadMessages();
        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (videoSdk != null) {
            videoSdk.setEnableReceiveShareVideo(true, "AnchorActivity");
        }

        mBanner.start();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * Reads the property itself instead of the event's value.
     */
    @IASlot(executorID = 1, mark = "yyVerifyAPresenterInfo")
    public void onVerifyAPresenterInfo(PropertySet<Boolean> propertySet) {
        updateCertificationIcon(PresenterConfig.presenterVerifyInfo.get());
    }

    /**
     * A null response is passed on as a null profile. onUserProfileLoaded treats that as a
     * failure, provided the uid matches.
     */
    @Override
    public void showUserProfile(long lPresenterUid, GetUserProfileRsp rsp) {
        onUserProfileLoaded(lPresenterUid, rsp == null ? null : rsp.tUserProfile);
    }

    /**
     * On a revenue error the income text shows 0.
     */
    @Override
    public void showRevenueError() {
        mTvReceivedGiftDetials.setText(String.valueOf(0));
    }
}
