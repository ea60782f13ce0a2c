package com.duowan.live.live.channelsetting;

import android.animation.IntEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.duowan.live.R;
import com.duowan.live.anchor.PersonalInfoActionActivity;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.HyAssist4GameUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.LocationPresenter;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.TimeDayUtil;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.common.popup.PopupManager;
import com.duowan.live.common.webview.CookieWebView;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.channelsetting.entities.PermissionState;
import com.duowan.live.live.channelsetting.utils.ActivePopHelper;
import com.duowan.live.live.channelsetting.utils.PermissionTool;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.common.StartLiveHelper;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.activeCenter.ActiveCenterInterface;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.cover.CoverCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.uploadLog.FeedBackInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.PayUtils;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.upgrade.NewUpgradeDialog;
import com.duowan.live.upgrade.UpgradeDialog;
import upgrade.UpgradeShowEvent;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.duowan.taf.jce.JceInputStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@IAActivity(R.layout.activity_channel_setting)
public class ChannelSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final long KWaitTime = 2000;
    public static final int KEY_CHANNEL_ID=201;
    public static final String KEY_CHANNEL_ID_RESULT="channel_id_result";
    public static final String KEY_CHANNEL_NAME_RESULT="channel_name_result";
    private static final String TAG = "ChannelSettingActivity";
    public static final String KEY_FAIL_REASON = "fail_reason";
    public static final String KEY_SWITCH_CHANNEL_TYPE = "switch_channel_type";

    private ArkView<CustomTitleBar> mCustomTitleBar ;
    private ArkView<TextView> mTvChooseChannelType;

    private ArkView<ViewFlipper> mVfMain ;
    private ArkView<ChannelTypeList> mCommonListBlock ;
    private ArkView<ImageView> mIvQrscan;
    private ArkView<Button> mJoinChannel;
    private ArkView<ImageView> mIvMyMessages;
    private ArkView<TextView> mTvHelpCenter;
    private ArkView<TextView> mTvUnreadPoint;
    private ArkView<TextView> mTvMyMessagesUnreadPoint, mTvMyMessagesUnreadNumber;
    private ArkView<ImageView> mIvSetting;

    private ArkView<TextView> mTvLocation;

    private ArkView<LinearLayout> mLlSharePop;
    private ArkView<TextView> mTvSharePop;

    private ArkView<TextView> mTvAnchorRecruit;
    private ArkView<TextView> mTvOfficialNews;
    private ArkView<TextView> mTvChannelShare;
    private ArkView<TextView> mTvPreview;
    private ArkView<TextView> mTvCoverUpload;
    private ArkView<RelativeLayout> mPresenterInfoRl;
    private ArkView<ImageView> mAvatar;
    private ArkView<LinearLayout> mChannelSettingActivity;
    private ArkView<FrameLayout> mWebviewLayout;

    private ArkView<LinearLayout> mLlLivingTip;

    private ArkView<EditText> mEtLiveName;

    private long mTouchTime = 0;
    private ChannelSettingModule channelSettingModule;

    private boolean mJoinChannelPreview = false;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    private ArkView<View> mRlActiveView;
    private ArkView<View> mIvActiveClose;
    private ArkView<TextView> mActiveTv;
    private ArkView<TextView> mTvActiveTitle;
    private ArkView<TextView> mTvActiveTime;
    private ActiveEventInfo mActiveEventInfo;
    private boolean mInitData = false;

    private ArkView<TextView> mSignTv;
    private ArkView<View> mRlSignTipsView;
    private ArkView<TextView> mTvSignTime;
    private ArkView<TextView> mTvSignTitle;
    private ArkView<View> mIvSignClose;
    private MsgSession mSignMsgSession;

    private GameLiveInfo mSelfLiveInfo = new GameLiveInfo();
    private EasyTimer mGetLiveInfoTimer = new EasyTimer();

    LocationBDUtil.ReceiveListener mLocationReceiveListener = new LocationBDUtil.ReceiveListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mTvLocation.get().setVisibility(View.VISIBLE);
            // The text is clickable only after a failed fix, so a tap can retry. A successful city
            // is not clickable.
            if (!LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
                mTvLocation.get().setClickable(false);
            }

        }

        @Override
        public void onStartLocation() {
            // Shows the last cached city while locating, if one exists, rather than the
            // in-progress text.
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(R.string.location_start);
            }else {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
            }
            mTvLocation.get().setClickable(false);
            mTvLocation.get().setVisibility(View.VISIBLE);
        }

        @Override
        public void onTimeout() {
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            if (!LocationBDUtil.isSuccess(location)) {
                mTvLocation.get().setText(R.string.location_none);
                mTvLocation.get().setClickable(true);
            } else {
                mTvLocation.get().setText(LocationBDUtil.getCity(location));
                mTvLocation.get().setClickable(false);
            }
            mTvLocation.get().setVisibility(View.VISIBLE);
        }
    };
    private LocationPresenter mLocationPresenter = new LocationPresenter(this, mLocationReceiveListener);

    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        @Override
        public void onGetChannelTypeList(List<ChannelType> gameNameInfos) {
            // An empty list from the server clears the saved label to an empty name and id -1,
            // which the rest of the page treats as no label.
            if (FP.empty(gameNameInfos)) {
                ChannelConfig.setLastChannelLabelData("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }

        }

        @Override
        public boolean onFilterItem(ChannelType channelType) {
            return false;
        }

        @Override
        public boolean onClickItem(ChannelType channelType) {
            // A null type clears the selection. Types that cannot be checked are not selected;
            // they launch a page or an app by their action type.
            if(channelType == null){
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
            }else {
                if (channelType.isAllowCheck()) {
                    onChangeChannelType(channelType);
                } else {
                    switch (channelType.getIActionType()){
                        case 1:
                            StartActivity.openWebViewActivity(ChannelSettingActivity.this, channelType.getSActionUrl(),
                                    channelType.getsChineseName(), channelType.isLogin());
                            break;
                        case 2:
                            if(!TextUtils.isEmpty(channelType.getSCallType()) && channelType.getSCallType().startsWith("vrlive://")) {
                                Report.event("Click/LiveType/VRLive", "点击/直播类型页/VR全景直播");
                                StartActivity.vrLive(ChannelSettingActivity.this);
                            }
                            break;
                        case 3:
                            // Action type 3 names a package. Two packages have their own helpers,
                            // with a web page fallback when the package is not installed. Any
                            // other package goes through startOtherApp.
                            if(!TextUtils.isEmpty(channelType.getSCallType())) {
                                switch (channelType.getSCallType()) {
                                    case "com.yy.huyaassist4game":
                                        Report.event("Click/LiveType/Games", "点击/直播类型页/手机游戏");
                                        if (PayUtils.isAppInstalled(ChannelSettingActivity.this, channelType.getSCallType())) {
                                            HyAssist4GameUtil.startGameHelper(ChannelSettingActivity.this);
                                        } else {
                                            String url = "http://hd.streaming.example/handLive/index.html";
                                            StartActivity.openWebViewActivity(ChannelSettingActivity.this, url, getResources().getString(R.string.phone_game));
                                        }
                                        break;
                                    case "com.dallevex.keke":
                                        Report.event("Click/LiveType/Games", "点击/直播类型页/手机游戏");
                                        if (PayUtils.isAppInstalled(ChannelSettingActivity.this, channelType.getSCallType())) {
                                            HyAssist4GameUtil.startMaiMaiHelper(ChannelSettingActivity.this);
                                        } else {
                                            StartActivity.openWebViewActivity(ChannelSettingActivity.this, channelType.getSActionUrl(), channelType.getsChineseName());
                                        }
                                        break;
                                    default:
                                        HyAssist4GameUtil.startOtherApp(ChannelSettingActivity.this, channelType.getSCallType(),
                                                channelType.getsChineseName(), channelType.getSActionUrl(), channelType.isLogin());
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
            // Always returns false, whatever branch ran.
            return false;
        }

        @Override
        public void onFinish() {
            // Re-applies the saved label once the list finishes, since updateChannelType skips
            // validation while the list is empty.
            updateChannelType();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.info(TAG, "ChannelSettingActivity onCreate, time=%d", System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        channelSettingModule = Helper.getModule(ChannelSettingModule.class);
        // initSetting binds the avatar, listeners and saved name before initViews sets the label
        // text and margins.
        initSetting();
        initViews();
        Report.event("PageView/Setting", "PV/配置页");
        // Must run before onResume, which registers mGlobalLayoutListener on the view tree.
        initKeyboard();
        mLocationPresenter.onCreate();
        mLocationPresenter.getLocationPermisson();

        ArkUtils.send(new AnchorInterface.GetLanleViaAuthority());

        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                showFailReasonTip(getIntent());
                onSwitchChannelType();
            }
        });

        // A leftover last live state is closed out and reported with the app-kill feedback text.
        // Only without one is a log upload check sent.
        String lastLiveState = ChannelConfig.getLastLiveState();
        L.info(TAG, "lastLiveState %s ...", lastLiveState);
        if (!TextUtils.isEmpty(lastLiveState)) {
            ChannelConfig.liveEnd();
            LiveHelper.sendFeedback(getString(R.string.feedback_appkill), lastLiveState);
        } else {
            ArkUtils.send(new FeedBackInterface.IsNeedUploadLog());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cookie web view is attached only until loading completes. It is not removed if the
        // page is already finishing. An exception is logged so the page still opens.
        if (!Properties.isCookieSet.get()) {
            try {
                L.info(TAG, "写入cookie");
                CookieWebView mCookieWebview = new CookieWebView(this);
                mCookieWebview.setLoadCompleted(new CookieWebView.LoadCompleted() {

                    @Override
                    public void onLoadCompleted() {
                        if (!isFinishing()) {
                            mWebviewLayout.get().removeAllViews();
                        }
                    }
                });
                mWebviewLayout.get().removeAllViews();
                mWebviewLayout.get().addView(mCookieWebview);
                mCookieWebview.cookieUrl(Properties.cookieUrl.get());
            } catch (Exception e) {
                L.error(TAG, "CookieWebView Exception %s", e.toString());
            }

        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onSwitchChannelType, which reads getIntent, sees the new
        // extras.
        setIntent(intent);
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                showFailReasonTip(intent);
                onSwitchChannelType();
            }
        });
    }

    private void showFailReasonTip(Intent intent){
        if(intent != null){
            String failReason = intent.getStringExtra(KEY_FAIL_REASON);
            if(!TextUtils.isEmpty(failReason)){
                if(!YY.isLogined()){
                    PopupData popupData = new PopupData();
                    popupData.setSContent(failReason);
                    popupData.setSTitle(getString(R.string.tips));
                    ArrayList<PopupButtonInfo> buttonInfos = new ArrayList<>();
                    buttonInfos.add(new PopupButtonInfo(getString(R.string.confirm), "", 0 ));
                    popupData.setVButtonInfo(buttonInfos);
                    LIVE.addPopupData(3, popupData);
                }else {
                    LiveAlert alert = new LiveAlert.Builder(ChannelSettingActivity.this)
                            .title(R.string.tips)
                            .message(failReason)
                            .cancelable(true)
                            .positive(R.string.confirm)
                            .create();
                    alert.show();
                }
            }
        }
    }

    private void initViews() {
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        if (StringUtils.isNullOrEmpty(channelType.getGameName())) {
            mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
        } else {
            mTvChooseChannelType.get().setText(buildTypeString(channelType.getGameName(), channelType.getLandscape()));
            getActiveData(channelType.getGameId());
        }

        mTvHelpCenter.setOnClickListener(this);

        mCommonListBlock.get().setListener(mChannelTypeListListener);

        // The margin scales with screen width at a ratio of 61/750. For example, a width of 1080
        // px gives 87.84, which is cast to 87 px on each side of both buttons.
        int margin = (int)(getResources().getDisplayMetrics().widthPixels * 61 / 750.0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvPreview.get().getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        mTvPreview.get().setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mTvCoverUpload.get().getLayoutParams();
        layoutParams1.leftMargin = margin;
        layoutParams1.rightMargin = margin;
        mTvCoverUpload.get().setLayoutParams(layoutParams1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a login the page hands off to login and finishes. Nothing else in onResume runs.
        if (!Ln.isUserLogined()) {
            StartActivity.login(this);
            finish();
        } else {
            updateChannelType();
            mEtLiveName.get().setText(ChannelConfig.getLastLiveName(Properties.uid.get()));
            LIVE.showForceUpgradeIfNeed(this);
            // The older upgrade dialog wins over the new one when both flags are set. Each handler
            // resets its flag after showing, so a dialog appears once per request.
            if (Properties.showUpgradeDialog.get()) {
                onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
            } else if (Properties.showNewUpgradeDialog.get()) {
                L.info(TAG,"onResume() Properties.showNewUpgradeDialog.get()");
                onRequestShowNewUpgradeDialog(new UpgradeShowEvent());
            }
            // The listener is created in initKeyboard during onCreate and removed in onPause, so
            // it only runs while this page is resumed.
            mChannelSettingActivity.get().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            updateUnreadPoint();
            // Polls self live info every 10 s only while resumed. onPause stops the timer. The
            // request is skipped without a uid or when QR scan login is disabled.
            mGetLiveInfoTimer.resetAndStart(10 * 1000, new Runnable() {
                @Override
                public void run() {
                    if (null != Properties.uid.get() && Properties.eanbleQRScanLogin.get()) {
                        ArkUtils.call(new LiveInterface.RequestSelfLiveInfo());
                    }
                }
            });
            ArkUtils.send(new AnchorInterface.GetUserProfile(Properties.uid.get()));

            setBackground();

            LIVE.showPopups(0, this);

            String showUrl = Properties.huyaAccountUpgradeTips.get();
            if (!StringUtils.isNullOrEmpty(showUrl)) {
                String title = BaseApp.gContext.getString(R.string.account_migrate);
                StartActivity.userH5(this, title, Properties.huyaAccountUpgradeTips.get());
                // The flag is reset after opening, so the account migration page opens once per
                // value.
                Properties.huyaAccountUpgradeTips.reset();
            }
            ArkUtils.send(new FetchImMsgHistory());

            // The type list refresh and own-channel query run only on the first resume, not on
            // every return to this page.
            if (!mInitData) {
                mInitData = true;
                mCommonListBlock.get().refresh();
                ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());
            }
        }
    }

    // Night background between 18:00 and 05:59.
    private void setBackground() {
        boolean isNight = false;

            int AFTERNOON = 18;
            int NIGHT1 = 5;
            int NIGHT2 = 59;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            try {
                // Only hours and minutes are parsed, so both bounds are times of day. TimeDayUtil
                // decides the window that wraps past midnight. On a parse error isNight stays
                // false and the day background is used.
                Date Noon = format.parse(AFTERNOON+":00");
                Date now = new Date();
                Date Night = format.parse(NIGHT1+":"+NIGHT2);

                isNight = TimeDayUtil.isInTime(now, Noon, Night);

            } catch (Exception e) {
                e.printStackTrace();
            }


        mChannelSettingActivity.get().setBackgroundDrawable(getResources().getDrawable( isNight ? R.drawable.channel_setting_night_bg : R.drawable.channel_setting_bg));
    }

    @SuppressWarnings("deprecation")
    private void updateUnreadPoint() {
        mTvMyMessagesUnreadPoint.get().setVisibility(View.GONE);
        ArkUtils.send(new AnchorInterface.GetHuyaSignProfileStatus());
        IMService.getModule().getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int responseCode, Integer responseData) {
                if (responseCode == 200) {
                    if (responseData != null && responseData.intValue() > 0) {
                        mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
                        mTvMyMessagesUnreadNumber.get().setText(Utils.getUnReadCount(responseData));
                    } else {
                        mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the type list page is showing, back returns to the main page instead of counting
        // toward exit.
        if (0 != mVfMain.get().getDisplayedChild()) {
            mVfMain.get().setDisplayedChild(0);
        } else {


            long now = SystemClock.elapsedRealtime();
            // Exiting needs two presses less than KWaitTime apart. For example, a press at 10,000
            // ms shows the toast, and a second press at 11,500 ms (1,500 < 2,000) leaves the app.
            // Because mTouchTime starts at 0, the first press only shows the toast.
            if (now - mTouchTime >= KWaitTime) {
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                mTouchTime = now;
            } else {
                LIVE.leaveApp();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onExitChannelSetting(ChannelSettingEvent.Exit exitEvent) {
        // Auto login is turned off before logging out and returning to the login page.
        Properties.needAutoLogin.set(false);
        ArkUtils.send(new LoginInterface.LogOut());
        StartActivity.login(this);
        finish();
    }

    // Moves the layout up while the keyboard covers the live name input.
    private void initKeyboard() {
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onGlobalLayout() {
                int Y = getYOnScreen(mEtLiveName.get()) + mEtLiveName.get().getMeasuredHeight();
                int screenHeight = getWindow().getDecorView().getHeight();
                if (isKeyboardShown()) {
                    // Shifts only when the input's bottom edge falls under the keyboard. For
                    // example, with a screen of 1920, a keyboard of 800 and Y of 1300, margin is
                    // -180 and topMargin becomes 180.
                    if(Y > screenHeight - getKeyboardHeight()){
                        int margin = (screenHeight - getKeyboardHeight() - Y);
                        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mChannelSettingActivity.get().getLayoutParams();
                        // Set only on a change: setting the same params again lays out again, which ends here again.
                        if (lps.topMargin != -margin) {
                            lps.topMargin = -margin;
                            mChannelSettingActivity.get().setLayoutParams(lps);
                        }
                    }
                } else {
                    // When the keyboard is hidden the margin is always reset to 0, so no shift
                    // survives closing it.
                    FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mChannelSettingActivity.get().getLayoutParams();
                    if (lps.topMargin != 0) {
                        lps.topMargin = 0;
                        mChannelSettingActivity.get().setLayoutParams(lps);
                    }
                }
            }
        };
    }

    private boolean isKeyboardShown() {
        int heightDiff = getKeyboardHeight();
        View rootView = getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the covered height is above 100 dp. For example, at
        // density 3.0 that is 300 px.
        return heightDiff > 100 * dm.density;
    }

    private int getYOnScreen(View view) {
        int localtion[] = new int[2];
        view.getLocationOnScreen(localtion);
        return localtion[1];
    }

    private int getKeyboardHeight() {
        View rootView = getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Covered height is the decor view bottom minus the visible frame bottom. It is 0 when
        // nothing overlays the window.
        return rootView.getBottom() - r.bottom;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.info(TAG, "onActivityResult :" + data);
        ShareHelper.onActivityResult(this,requestCode,resultCode,data);
        // Share results are passed on before this check, so ShareHelper sees every result,
        // including cancels.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                uploadAvatarIfNeed(data);
                break;
            // Request code 10 is the QR scan login started by goQRcodeScan. An OK result goes to
            // preview.
            case 10:
                goPriview();
                break;
            // Request code 123 comes from the anchor and settings pages. An OK result restarts at
            // login and closes this page.
            case 123:
                StartActivity.login(this);
                finish();
                break;
            default:
                break;
        }
    }


    private void initSetting() {
        if(Properties.portrait.get() == null){
            mAvatar.get().setImageResource(R.drawable.default_photo_circle);
        }else {
            mAvatar.get().setImageBitmap(Properties.portrait.get());
        }

        mAvatar.get().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StartActivity.anchorActivity(ChannelSettingActivity.this, 123);
            }
        });

        mLlLivingTip.get().setOnClickListener(this);

        mIvSetting.get().setOnClickListener(this);


        mIvQrscan.get().setOnClickListener(this);

        mTvChooseChannelType.get().setOnClickListener(this);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp(){
            @Override
            public void onClickBack() {
                super.onClickBack();
                mVfMain.get().setDisplayedChild(0);
            }
        });




        mJoinChannel.setOnClickListener(this);

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        // The join button starts selected only when a saved name exists, matching the watcher
        // below.
        if(!StringUtils.isNullOrEmpty(liveName)) {
            mJoinChannel.get().setSelected(true);
        }

        mEtLiveName.get().setText(liveName);
        mEtLiveName.get().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is saved trimmed per uid. Whitespace-only text saves an empty name, and
                // the join button's selected state follows whether a name exists.
                if(s == null || s.toString().trim().length() == 0){
                    ChannelConfig.setLastLiveName(Properties.uid.get(), "");
                    mJoinChannel.get().setSelected(false);
                }else {
                    ChannelConfig.setLastLiveName(Properties.uid.get(), s.toString().trim());
                    mJoinChannel.get().setSelected(true);
                }
            }
        });
        mIvMyMessages.get().setOnClickListener(this);
        mTvChannelShare.get().setOnClickListener(this);

        mTvAnchorRecruit.get().setOnClickListener(this);

        mTvOfficialNews.get().setOnClickListener(this);
        mIvActiveClose.setOnClickListener(this);
        mActiveTv.setOnClickListener(this);
        mTvActiveTitle.setOnClickListener(this);
        mTvCoverUpload.setOnClickListener(this);
        mTvPreview.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mIvSignClose.setOnClickListener(this);
        mSignTv.setOnClickListener(this);
        mTvSignTitle.setOnClickListener(this);
    }

    @IASlot(executorID = 1,
            mark = "yyAvatar")
    public void onAvatarChange(PropertySet<Bitmap> bitmap) {
        Bitmap avatar = Properties.avatar.get();
        if(avatar == null){
            BitmapFactory.decodeResource(BaseApp.gContext.getResources(),R.drawable.icon_presenter_avatar_default);
        }
    }

    @IASlot(executorID = 1,
            mark = "yyPortrait")
    public void onPortraitChange(PropertySet<Bitmap> bitmap) {
        LIVE.updatePortrait(mAvatar.get(),R.drawable.icon_presenter_avatar_default);
    }

    private void goLiving() {
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        // Both sid and subSid must be positive before going live. Missing or non-positive ids stop
        // here with a toast.
        if (null == channelData || 0 >= channelData.getSid() || 0 >= channelData.getSubSid()) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
        } else {
            // Ownership is re-derived from the module's sid set when the saved channel is not
            // marked as owned.
            if (!channelData.isOwn()) {
                ChannelSettingModule module = Helper.getModule(ChannelSettingModule.class);
                if (null != module) {
                    channelData.setIsOwn(module.getmSidSet().contains(channelData.getSid()));
                }
            }

            String channelName = ChannelConfig.getLastLiveName(Properties.uid.get());
            // Preview may start without a live name. A real live needs one.
            if (!mJoinChannelPreview && channelName.isEmpty()) {
                ArkToast.show(R.string.channel_setting_no_channel_name);
            } else {
                ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
                int gameId = labelData.getGameId();
                // A game id of -1 means no type is selected; that value is what gets stored when
                // the list is empty or cleared.
                if (-1 == gameId) {
                    ArkToast.show(R.string.channel_setting_no_label);
                } else {

                    // The rest of the flow continues in onGetPresenterConfig once the config
                    // response arrives.
                    StartLiveHelper.getPresenterConfig(gameId);
                }
            }
        }
    }

    private int parseResolutionInt(String string) {
        return Utils.parseInt(string, 1);
    }

    @IASlot(executorID = 1)
    public void onGetPresenterConfig(LiveCallback.GetPresenterConfig config) {
        if (null == config || null == config.mpConfig) {
            ArkToast.show(R.string.get_presenter_config_fail);
        } else {
            // mJoinChannelPreview, set by the preview or join click, decides whether this starts a
            // preview or a real live.
            StartLiveHelper.goLiving(this, mJoinChannelPreview);
        }
    }

    /**
     * Both camera and audio must be on. A permission missing from the list counts as off. A null
     * list shows a toast and returns false.
     */
    private boolean hasPermition() {
        boolean isCamera = false;
        boolean isAudio = false;

        List<PermissionState> permisson = PermissionTool.getPermisson(this);
        if (null == permisson) {
            ArkToast.show("cannot get permition");
        } else {
            for (PermissionState ps : permisson) {
                if ("android.permission.RECORD_AUDIO".equals(ps.getName())) {
                    isAudio = ps.isOn();
                }
                if ("android.permission.CAMERA".equals(ps.getName())) {
                    isCamera = ps.isOn();
                }
            }
        }


        return isCamera && isAudio;
    }

    private void uploadAvatarIfNeed(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap avatar = extras.getParcelable("data");
                ArkUtils.send(new LoginInterface.ModifyMyPortrait(avatar));
            }
        }
    }

    @IASlot(executorID = 1)
    public void onCreateChannel(ChannelSettingCallback.CreateChannel resp) {
        if (!resp.mSuccess) {
            ArkToast.show(R.string.create_channel_failed);
        }
    }

    @IASlot(executorID = 1)
    public void onGetMobilePresenterChannel(ChannelSettingCallback.GetMobilePresenterChannel resp) {
        if(resp.channelInfo == null){
            L.error(TAG, "获取顶级频道失败");
        }else {
            setChannelData(resp.channelInfo.mSid, resp.channelInfo.mSubSid, resp.channelInfo.mChannelName, true);
        }
    }

    private void setChannelData(long sid, long subSid, String channelName, boolean isOW) {
        ChannelConfig.setLastChannel(Properties.uid.get(), sid, subSid,
                channelName, isOW);

        ChannelConfig.LabelData labelData = ChannelConfig
                .getLastChannelLabelData();
        // Popup data is requested only when a label exists, so the query carries the saved game
        // id.
        if (labelData != null) {
            ArkUtils.call(new ChannelSettingInterface.QueryPopupData(
                    sid, subSid, labelData.getGameId()));
        }

        ArkUtils.call(new LoginInterface.RequestPresenterVeriInfo());
    }

    @IASlot(executorID = 1)
    public void onGetPresenterVeriInfo(LoginCallback.GetPresenterVeriInfo info) {
        if (info == null) {
            L.error(TAG, " onGetPresenterVeriInfo, info == null");
        } else {
            // For a QR scan request, only the forced verification dialog can appear here; scanning
            // is not started from this callback. For a start-live request, the page moves on to
            // the cover step unless verification is forced and missing.
            if(info.isQRScan) {
                if (info.isForceVerify && info.data != null && info.data.getIVerified() == 0) {
                    showVerifyDialog();
                }
            } else if (info.isStartLive){
                if (info.isForceVerify && info.data != null && info.data.getIVerified() == 0) {
                    showVerifyDialog();
                } else {
                    goCover();
                }
            }
            // The PC auth info is pushed after every verification response, whatever branch ran.
            initPresenterPCAuthInfo();
        }
    }

    private void initPresenterPCAuthInfo() {
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if(channelData != null){
            LoginInterface.PresenterChannelInfo data = new LoginInterface.PresenterChannelInfo(
                    Properties.presentVerifyPresenterInfo.get() ? 1 : 0,
                    channelData.getSid(), channelData.getSubSid());
            ArkUtils.send(new LoginInterface.SetPresenterPCAuthInfo(data));
        }
    }

    @IASlot(executorID = 1)
    public void onGetPresenterVeriInfo(LoginCallback.SetPresenterPCAuthInfoResult result) {
        if (!result.isOk) {
            com.duowan.auk.ui.ArkToast.show(R.string.set_user_setting_failed);
        }
    }

    private void goCover() {
        onJoinChannelClickedImpl();

    }

    @IASlot(executorID = 1)
    public void queryCoverInfo(CoverCallback.QueryCoverInfoRep rsp) {
        boolean hasNeverCover = false;
        // A cover counts as never set only when the query succeeded, status is 0 and no release
        // URL exists. In that case the cover page opens instead of continuing toward live.
        if (rsp != null && rsp.isSuccess && rsp.mCoverInfo != null && rsp.mCoverInfo.getStatus() == 0
                && TextUtils.isEmpty(rsp.mCoverInfo.getReleaseUrl())) {
            hasNeverCover = true;
        }

        if (hasNeverCover) {
            StartActivity.coverActivity(this, true);
        } else {
            onJoinChannelClickedImpl();
        }
    }

    @IASlot(executorID = 1)
    public void onQueryPopupData(ChannelSettingCallback.QueryPopupData info) {
        if ((info != null) && (info.mPresenterNotifyPopupRsp != null)
                && (info.mPresenterNotifyPopupRsp.getData() != null)) {
            for (PresenterPopData data : info.mPresenterNotifyPopupRsp
                    .getData()) {
                long lastPopupTime = ChannelConfig.lastPopupTime(data.lId);
                // An interval of 0 means the popup shows at most once per id. A stored time of 0
                // means it has not been shown yet.
                if (data.iPopInterval == 0) {
                    if (lastPopupTime == 0) {
                        PopupManager.showPopup(this, data);
                        ChannelConfig.setLastPopupTime(data.lId,
                                data.lNowTime);
                    } else {
                        L.info(String
                                .format(Locale.US,
                                        "popData whose iPopInterval is 0 and id is %d has shown.",
                                        data.lId));
                    }
                } else {
                    // A popup with a nonzero interval shows again once more than iPopInterval has
                    // passed since it was last shown, in the same units as lNowTime. For example,
                    // last shown at 1000 with an interval of 3600: it shows at 4700 (gap 3700) but
                    // not at 4500 (gap 3500). A popup never shown has a stored time of 0, so it
                    // shows as soon as lNowTime exceeds the interval.
                    if (data.lNowTime - lastPopupTime > data.iPopInterval) {
                        PopupManager.showPopup(this, data);
                        ChannelConfig.setLastPopupTime(data.lId,
                                data.lNowTime);
                    }
                }
            }
        }

    }

    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(YYServiceCallback.PridaTorPopupNotice notice) {
        if (notice != null && notice.notify != null) {
            PridaTorPopupNotify notify = notice.notify;
            if (notify.getVData() != null) {
                for (PresenterPopData item : notify.getVData()) {
                    PopupManager.showPopup(this, item);
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void queryChannelHistory(ChannelSettingCallback.LiveListChannel rsp) {
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if (channelData == null) {
            // A channel that is already saved is never overwritten. Otherwise the first channel in
            // the history is taken.
            if (rsp.getChannelInfos() != null && rsp.getChannelInfos().size() > 0) {
                ChannelInfo info = rsp.getChannelInfos().get(0);
                ChannelConfig.setLastChannel(Properties.uid.get(), info.mSid, info.mSubSid,
                        info.mChannelName, info.mOwUid != -123);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onUpgradeIgnore(LoginInterface.UpgradeIgnore resp) {
        L.info(TAG,"onUpgradeIgnore");
        UpgradeModule module = Helper.getModule(UpgradeModule.class);
        // Ignoring a forced upgrade leaves the app. Ignoring an optional one does nothing.
        if ( module.needForceUpgrade() ) {
            LIVE.leaveApp();
        }
    }

    @IASlot(executorID = 1)
    public void onRequestShowUpgradeDialog(LoginInterface.upgradeDialogShow resp) {
        UpgradeDialog.showInstance(this);
        Properties.showUpgradeDialog.reset();
    }

    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent resp) {
        NewUpgradeDialog.showInstance(this);
        Properties.showNewUpgradeDialog.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChannelSettingActivity.get().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        mGetLiveInfoTimer.stop();
    }

    public Spanned buildTypeString(String gameName, boolean islandscape) {
        return Html.fromHtml(gameName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.active_tv:
                if(mActiveEventInfo != null && !TextUtils.isEmpty(mActiveEventInfo.sLinkUrl)) {
                    StartActivity.openWebViewActivity(ChannelSettingActivity.this, mActiveEventInfo.sLinkUrl,
                            mActiveEventInfo.sTitle);
                    Report.event("Click/activity/push/apply", "点击/活动中心/活动推荐/报名");
                }
                break;
            case R.id.ll_living_tip:
                StartActivity.livingTipActivity(ChannelSettingActivity.this,
                        mSelfLiveInfo.sGameName, mSelfLiveInfo.sLiveDesc, mSelfLiveInfo.lUid,
                        mSelfLiveInfo.lLiveId);
                Report.event("Click/QRScan/LivingTpi");
                break;
            case R.id.iv_qrscan:
                onQRScanClicked();
                Report.event("Click/Setting/Qrcode", "点击/配置页/扫一扫");
                break;

            case R.id.iv_setting:
                StartActivity.settingForResult(this, 123);

                Report.event("Click/Setting/SetButton", "点击/配置页/设置");
                break;

            case R.id.iv_my_messages:
                StartActivity.myMessage(ChannelSettingActivity.this);

                Report.event("Click/Setting/Message", "点击/配置页/消息");
                break;

            case R.id.avatar:
                StartActivity.anchorActivity(ChannelSettingActivity.this, 123);
                Report.event("Click/Setting/Personal", "点击/配置页/个人中心（图标）");
                break;
            case R.id.tv_location:
                // After a timeout a tap restarts locating. Otherwise a tap opens the location
                // dialog only while there is no successful fix.
                if (mLocationPresenter.isTimeout()) {
                    mLocationPresenter.startLocation();
                } else {
                    BDLocation location = LocationBDUtil.getInstance().getLocation();
                    if (!LocationBDUtil.isSuccess(location)) {
                        mLocationPresenter.showLocationDialog();
                    }
                }

                break;

            case R.id.tv_choose_channel_type:
                showType();
                break;


            case R.id.tv_channel_share:
                ArkUtils.send(new AnchorInterface.GetShareUrl("ChannelSettingActivity"));
                break;
            case R.id.tv_preview:
                mJoinChannelPreview = true;
                // Preview checks only for a nonzero uid, while join also requires an SDK login.
                if (Properties.uid.get() != 0) {
                    onJoinChannelClicked();
                    Report.event("Click/Setting/Preview", "点击/配置页/预览");
                } else {
                    ArkToast.show(R.string.uid_is_null_login_again);
                }

                break;
            case R.id.join_channel:
                Report.event("Click/Setting/Play", "点击/配置页/开播");
                mJoinChannelPreview = false;
                if (YY.isLogined() && YY.getUid() != 0) {
                    onJoinChannelClicked();
                } else {
                    ArkToast.show(R.string.uid_is_null_login_again);
                }
                break;

            case R.id.tv_cover_upload:
                StartActivity.coverActivity(this);
                Report.event("Click/Setting/Cover", "点击/配置页/封面");
                break;

            case R.id.tv_anchor_recruit:
                if(Properties.enableActiveCenter.get()) {
                    StartActivity.activityCenter(this);
                    Report.event("Click/activity", "点击/活动中心");
                } else {
                    String url = Properties.recruitmenUrl.get();
                    StartActivity.openWebViewActivity(this, url, getString(R.string.anchor_recruitment), true);
                    Report.event("Click/Setting/Recruiting", "点击/配置页/招募");
                }
                break;

            case R.id.tv_help_center:
                StartActivity.helpCenter(this);
                Report.event("Click/Setting/HelpCenter", "点击/配置页/客服");
                break;
            case R.id.tv_official_news:
                StartActivity.conversationList(getFragmentManager());
                Report.event("Click/Setting/Message", "点击/配置页/消息");
                break;
            case R.id.tv_active_title:
                if(mActiveEventInfo != null) {
                    StartActivity.openWebViewActivity(ChannelSettingActivity.this, mActiveEventInfo.sDetailUrl,
                            mActiveEventInfo.sTitle);
                    Report.event("Click/activity/push/detail", "点击/活动中心/活动推荐/详情");
                }
                break;
            case R.id.iv_active_close:
                mRlActiveView.setVisibility(View.GONE);
                ActivePopHelper.setActivePop(mActiveEventInfo, Properties.uid.get());
                Report.event("Click/activity/push/close", "点击/活动中心/活动推荐/关闭");
                break;
            case R.id.tv_sign_title:
            case R.id.sign_tv:
                if (mSignMsgSession != null) {
                    StartActivity.messageSession(this, mSignMsgSession);
                }
                break;
            case R.id.iv_sign_close:
                if (mSignMsgSession != null) {
                    // Marks the first message of the session as read, then drops the session so
                    // updateAnchorSignTips hides the tips view.
                    MsgItem newMsg = mSignMsgSession.getVMsgItem().get(0);
                    ArkUtils.send(new AnchorInterface.MarkReadIMMsg(mSignMsgSession.lId, newMsg.lMsgId));
                    mSignMsgSession = null;
                    updateAnchorSignTips();
                }
                break;
            default:
                break;
        }
    }

    private void onQRScanClicked() {

        initPresenterPCAuthInfo();

        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        // Only a zero or missing sid blocks scanning here. Verification info is requested first
        // when the presenter is not yet verified.
        if (null == channelData || 0 == channelData.getSid()) {
            ArkToast.show(R.string.channle_id_fail);
        } else {
            if (!Properties.presentVerifyPresenterInfo.get()) {
                ArkUtils.send(new LoginInterface.RequestPresenterVeriInfo(false, true));
            } else {
                goQRcodeScan();
            }
        }
    }

    private void goQRcodeScan() {
        StartActivity.startQRScanLoginActivity(ChannelSettingActivity.this, 10);

    }

    private void onJoinChannelClickedImpl() {
        // While a live is already running (nonzero lLiveId) and QR scan login is enabled, the
        // living tip page opens instead of starting a new live.
        if (Properties.eanbleQRScanLogin.get() && mSelfLiveInfo.lLiveId != 0) {
            StartActivity.livingTipActivity(ChannelSettingActivity.this,
                    mSelfLiveInfo.sGameName, mSelfLiveInfo.sLiveDesc, mSelfLiveInfo.lUid,
                    mSelfLiveInfo.lLiveId);
        } else {

            // These checks repeat those in goLiving, so a failure toasts before anything further
            // is requested.
            ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
            if (null == channelData || 0 >= channelData.getSid() || 0 >= channelData.getSubSid()) {
                ArkToast.show(R.string.channel_setting_no_channel_id);
            } else {
                String channelName = ChannelConfig.getLastLiveName(Properties.uid.get());
                if (!mJoinChannelPreview && channelName.isEmpty()) {
                    ArkToast.show(R.string.channel_setting_no_channel_name);
                } else {
                    ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
                    long gameId = labelData.getGameId();
                    if (-1 == gameId) {
                        ArkToast.show(R.string.channel_setting_no_label);
                    } else {
                        String gameName = labelData.getGameName();
                        if (gameName == null) {
                            L.error(TAG, "game label null");
                        }
                        goLiving();
                    }
                }
            }
        }
    }

    /**
     * Preview, join and the type switch all enter through here. goCover leads to
     * onJoinChannelClickedImpl and then goLiving.
     */
    private void onJoinChannelClicked() {
            goCover();

    }

    private void showType() {
        mCommonListBlock.get().refresh();
        mVfMain.get().setDisplayedChild(1);
        Report.event("PageView/LiveType", "PV/直播类型页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is destroyed once and nulled, so a repeated call skips it. The page then
        // unregisters from events.
        if (mLocationPresenter != null) {
            mLocationPresenter.onDestroy();
            mLocationPresenter = null;
        }
        ArkUtils.unregister(this);
    }

    private void onChangeChannelType(ChannelType channelType) {
        if(channelType == null){
            L.error(TAG, "channelType == null");
        }else {
            mTvChooseChannelType.get().setText(buildTypeString(channelType.getsChineseName(), channelType.getiScreenType() == 0));
            ChannelConfig.setLastChannelLabelData(channelType.getsChineseName(), channelType.getiGameId(), channelType.getiScreenType() == 0);
            mCommonListBlock.get().setCurrentType(channelType.getiGameId());
            mVfMain.get().setDisplayedChild(0);

            getActiveData(channelType.getiGameId());

            showCoverUpload(channelType.getiGameId());
        }
    }

    private void updateChannelType(){
        ChannelConfig.LabelData lastChannelTypeTemp = ChannelConfig.getLastChannelLabelData();

        if(lastChannelTypeTemp != null) {
            // Nothing here runs until the type list has loaded, so the saved label is only
            // replaced once real data can be checked against it.
            if(!mCommonListBlock.get().getChannelTypes().isEmpty()) {
                boolean data = StringUtils.isNullOrEmpty(lastChannelTypeTemp.getGameName()) && -1 == lastChannelTypeTemp.getGameId();
                // Fallback type (game id 2168) used when the saved label is missing or no longer listed.
                ChannelType recChannelType = null;
                boolean labelValid = true;
                // labelValid stays true only when no listed type has the saved game id. When a
                // match is found the loop breaks early, so recChannelType may still be null, but
                // it is then not used because labelValid is false.
                for (ChannelType channelType : mCommonListBlock.get().getChannelTypes()) {
                    if (channelType.getiGameId() == 2168) {
                        recChannelType = channelType;
                    }
                    if (channelType.getiGameId() == lastChannelTypeTemp.getGameId()) {
                        labelValid = false;
                        break;
                    }
                }
                // A replacement is chosen only when there is no saved label (empty name and id -1)
                // or the saved id is no longer listed. The 2168 entry is preferred; otherwise the
                // first list entry is used.
                if(data || labelValid){
                    if(recChannelType == null){
                        recChannelType = mCommonListBlock.get().getChannelTypes().get(0);
                    }
                    ChannelConfig.setLastChannelLabelData(recChannelType.getsChineseName(), recChannelType.getiGameId(), recChannelType.getiScreenType() == 0);
                    lastChannelTypeTemp = ChannelConfig.getLastChannelLabelData();
                }

                // A pending section id overrides whatever label was chosen above. It is cleared to
                // 0 whether or not it matched, so it applies only once.
                if (ChannelInfoApi.mHuyaSectionid != 0) {
                    for (ChannelType channelType : mCommonListBlock.get().getChannelTypes()) {
                        if (channelType.getiGameId() == ChannelInfoApi.mHuyaSectionid) {
                            ChannelConfig.setLastChannelLabelData(channelType.getsChineseName(), channelType.getiGameId(),
                                    channelType.getiScreenType() == 0);
                            lastChannelTypeTemp = ChannelConfig.getLastChannelLabelData();
                            break;
                        }
                    }
                    ChannelInfoApi.mHuyaSectionid = 0;
                }
            }

            if(StringUtils.isNullOrEmpty(lastChannelTypeTemp.getGameName())){
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
            } else {
                mTvChooseChannelType.get().setText(buildTypeString(lastChannelTypeTemp.getGameName(), lastChannelTypeTemp.getLandscape()));
            }

            // This runs on every call so the list highlight and cover button stay in step with the
            // saved label, even when the list is still empty.
            mCommonListBlock.get().setCurrentType(lastChannelTypeTemp.getGameId());

            showCoverUpload(lastChannelTypeTemp.getGameId());
        }
    }


    private void showVerifyDialogFragment() {
        VerifyDialogFragment verifyDialogFragment = VerifyDialogFragment.getInstance(getFragmentManager());
        verifyDialogFragment.show(getFragmentManager(), VerifyDialogFragment.TAG);
    }

    @IASlot(executorID = 1)
    public void onGetSelfLiveInfo(LiveCallback.GetSelfLiveInfo info) {
        // A missing live or a live id of 0 means not live. mSelfLiveInfo is reset to an empty
        // object so the lLiveId check in onJoinChannelClickedImpl falls through.
        if(info.data == null || info.data.tLiveInfo == null || info.data.tLiveInfo.lLiveId == 0) {
            mSelfLiveInfo = new GameLiveInfo();

            mLlLivingTip.get().setVisibility(View.GONE);
        }else {
            mSelfLiveInfo = info.data.tLiveInfo;

            mLlLivingTip.get().setVisibility(View.VISIBLE);
        }
    }

    private void goPriview() {
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        Bundle bundle = new Bundle();
        bundle.putLong("live_sid", channelData.getSid());
        bundle.putLong("live_subsid", channelData.getSubSid());
        bundle.putBoolean("live_landscape", true);
        bundle.putBoolean("is_preview_mode", true);

        StartActivity.goPreview(this, bundle);
    }

    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(LiveCallback.GetLocationPresenterConfig config) {
        if (null != config && null != config.mpConfig) {

            // With the SDK enabled, preview is hidden but keeps its space. The QR scan icon is
            // removed entirely when QR login is off.
            mTvPreview.setVisibility(Properties.enableSdk.get() ? View.INVISIBLE : View.VISIBLE);

            mIvQrscan.setVisibility(Properties.eanbleQRScanLogin.get() ? View.VISIBLE : View.GONE);
        }

    }

    @IASlot(executorID = 1)
    public void onModifyHuyaPortraitResult(LoginCallback.ModifyHuyaPortraitResult result) {
        if (result != null && result.success) {
            ArkToast.show(R.string.upload_photo_success);
            PersonalInfoActionActivity.updateLastPopupRecord();
        } else {
            ArkToast.show(R.string.upload_photo_fail);
        }
    }

    private void shareToFriend() {

        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        // Sharing needs a saved live name, the same rule a real live uses.
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
        } else {
            ChannelShareDialogFragment fragment = new ChannelShareDialogFragment();
            fragment.show(getFragmentManager(), "ChannelShareDialogFragment");
        }
    }

    private void showActivePop(ArrayList<ActiveEventInfo> mList) {
        // Sign tips take priority over the activity popup. While a sign session is held, the popup
        // stays hidden.
        if (mSignMsgSession != null) {
            mRlActiveView.setVisibility(View.GONE);
            return;
        }
        if(mList == null || mList.size() == 0) {
            mRlActiveView.setVisibility(View.GONE);
            return;
        }

        ActiveEventInfo info = ActivePopHelper.getPopActiveEventInfo(mList, Properties.uid.get());
        if(info != null) {
            mActiveEventInfo = info;
            mActiveTv.get().setText(ActivePopHelper.getButtonStr(info.iActButtionState));
            mTvActiveTitle.get().setText(info.sTitle);
            // The long literal keeps the multiplication out of int range. For example, a begin
            // time of 1,700,000,000 seconds times 1000 is far above the int maximum of
            // 2,147,483,647. It is converted to milliseconds for the day formatter.
            mTvActiveTime.get().setText(DigitUtil.dayTimeFormat1(info.iActBeginTime * 1000l));
            mRlActiveView.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(mActiveEventInfo.sLinkUrl)) {
                mActiveTv.get().setBackgroundResource(R.drawable.shape_btn_gray_round_corner);
            } else {
                mActiveTv.get().setBackgroundResource(R.drawable.selector_login_btn);
            }
        } else {
            mRlActiveView.setVisibility(View.GONE);
        }
    }

    private void getActiveData(int gameId) {
        // A game id of 0 and a disabled activity center both skip the request. The response
        // arrives in onGetActiveEventInfo.
        if(gameId != 0 && Properties.enableActiveCenter.get()) {
            ArkUtils.send(new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_GAME_ID, gameId));
        }
    }

    @IASlot(executorID = 1)
    public void onGetActiveEventInfo(AnchorCallback.OnGetActiveEventInfo info) {
        if(info != null) {
            // Only responses for game id queries drive the activity popup.
            if(ActiveCenterInterface.TYPE_GAME_ID == info.mType) {
                showActivePop(info.mList);
            }
        }
    }

    private void showVerifyDialog() {
        new LiveAlert.Builder(this)
                .title(R.string.real_name_title)
                .message(R.string.force_verify_tips)
                .positive(R.string.now_to_verify)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.openWebViewActivity(ChannelSettingActivity.this, Properties.verifyUrl.get(), R.string.real_name_title);
                        }
                    }
                })
                .show();
    }

    private void showCoverUpload(long gameId) {
        // The cover button appears only for game id 2168. INVISIBLE keeps its layout space for
        // other types.
        if (gameId == 2168) {
            mTvCoverUpload.setVisibility(View.VISIBLE);
        } else {
            mTvCoverUpload.setVisibility(View.INVISIBLE);
        }
    }

    private void onSwitchChannelType() {

        // Runs when the intent asks for a type switch or when there is no intent. The 100 ms post
        // moves the start-live flow from the runAsync thread onto the main handler.
        if (getIntent() == null || getIntent().getBooleanExtra(KEY_SWITCH_CHANNEL_TYPE, false)) {
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onJoinChannelClicked();
                }
            }, 100);
        }
    }

    @IASlot(executorID = 1)
    public void onGetMsgSession(AnchorCallback.GetMsgSession getMsgSession) {
        if (getMsgSession != null && getMsgSession.rsp != null && getMsgSession.rsp.getTMsgSession() != null) {
            // Two sessions are checked in a chain. When the first id has no new messages, or its
            // response is missing, the second id is queried. A zero count on the second id hides
            // the dot, and any nonzero count shows it.
            if (getMsgSession.rsp.getTMsgSession().getINewMsgCount() == 0) {
                if (getMsgSession.sessionId == 1749462776L) {
                    mTvMyMessagesUnreadPoint.setVisibility(View.GONE);
                } else if(getMsgSession.sessionId == 1749441550L) {
                    ArkUtils.send(new AnchorInterface.GetMsgSession(1749462776L, null));
                }
            } else {
                mTvMyMessagesUnreadPoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (getMsgSession != null && getMsgSession.sessionId == 1749441550L) {
                ArkUtils.send(new AnchorInterface.GetMsgSession(1749462776L, null));
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGetHuyaSignProfileStatus(AnchorCallback.GetHuyaSignProfileStatus getHuyaSignProfileStatus) {
        if (getHuyaSignProfileStatus != null) {
            // A status of -1 leaves the dot unchanged. Status 2 shows the dot only while newFlag
            // reports this opTime as unseen. Any other status hides the dot.
            if (getHuyaSignProfileStatus.status != -1) {
                if (getHuyaSignProfileStatus.status == 2) {
                    boolean red = ChannelConfig.newFlag(ChannelConfig.NewFlag.Anchor_Sign, String.valueOf(getHuyaSignProfileStatus.opTime));
                    mTvUnreadPoint.setVisibility(red ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mTvUnreadPoint.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void updateAnchorSignTips() {
        // The same priority applies from the sign side: a sign session hides an already visible
        // activity popup.
        if (mSignMsgSession != null && mRlActiveView.get().getVisibility() == View.VISIBLE) {
            mRlActiveView.setVisibility(View.GONE);
        }
        if (mSignMsgSession == null) {
            mRlSignTipsView.setVisibility(View.GONE);
        } else {
            // Only the first message of the session is shown. Its payload is Jce-decoded into
            // MsgCommType for the title and body.
            MsgItem newMsg = mSignMsgSession.getVMsgItem().get(0);
            MsgCommType msg = new MsgCommType();
            msg.readFrom(new JceInputStream(newMsg.getVData()));
            mRlSignTipsView.setVisibility(View.VISIBLE);
            mTvSignTitle.get().setText(msg.getSTitle());
            mTvSignTime.get().setText(msg.getSBody());
        }
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        if (!isFinishing()) {
            updateUnreadPoint();
        }
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        if (!isFinishing()) {
            updateUnreadPoint();
        }
    }

    @IASlot(executorID = 1)
    public void onGetShareUrl(AnchorCallback.GetShareUrl getShareUrl) {

        // Only share URL responses requested under this page's key open the share dialog.
        if(getShareUrl != null && "ChannelSettingActivity".equals(getShareUrl.requestKey)) {
            shareToFriend();

            Report.event("Click/Setting/Share", "点击/配置页/分享");
        }
    }

    @IASlot(executorID = 1)
    public void onGetUserProfile(AnchorCallback.GetUserProfile getUserProfile) {
        if (getUserProfile.userProfile != null && getUserProfile.userProfile.getTPresenterBase() != null) {
            int presenterLevel = getUserProfile.userProfile.getTPresenterBase().iPresenterLevel;
            Properties.presenterLevel.set(presenterLevel);
        }
    }
}
