/*
 * Runs the launch screen that decides where the app goes after start. onCreate reads whether the
 * privacy prompt is pending, and init then creates the presenter and runs checkPrivacyPolicy. Once
 * the prompt is settled, the flow runs requestPermissions, then checkUpgradeThenInitData, then
 * initData. initData reads the intent extras, picks a login path and usually posts
 * splashTimeoutTask for 1.5 s. onSplashTimeout2 is the common exit: it runs a pending push start,
 * opens the login screen, or goes live, and then finishes. The paused and timeoutPending flags
 * defer that exit across pause and resume. The static firstFrameReported flag makes the startup
 * trace close exactly once, from either the decor-view post or finish.
 */
package com.duowan.live.splash;

import aimodule.AiModuleManager;
import app.config5.ConfigValue;
import app.faceverify.VersionChecker;
import sollalia.SollaLia;
import launch.SchemeSourceUtil;
import app.lifecycle.SplashInitStage;
import app.lifecycle.SplashStage;
import metric.MetricReporter;
import parse.NumberParser;
import app.permission7.AgreePermission;
import permissionevent.RequestPermissionEvent;
import app.report4.ReportUtils2;
import app.session.AppSession;
import common.util.StatusBarUtils;
import upgrade.UpgradeDialogEvent;
import app.presenter2.WebUrls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.one.util.LiveLog;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.permission.PermissionContainer;
import com.duowan.live.permission.PermissionUtil;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.upgrade.api.UpgradeConfig;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.VersionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Splash页
 */
public class SplashActivity extends FragmentActivity implements View.OnClickListener, ISplashView {

    private static final String TAG = "SplashActivity";

    /**
     * Extra keys read from the launching intent in initData. The two take-over keys are
     * alternatives, and the first one wins when both are non-empty.
     */
    private static final String UDB_TOKEN = "udbToken";
    private static final String USER_NID = "user_uid";
    private static final String APP_ID = "app_id";
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String SECTION_ID = "sectionid";
    private static final String TAKE_OVER_SESSION_ID1 = "take_over_session_id";
    private static final String TAKE_OVER_SESSION_ID2 = "take_over_sessionid";
    private static final String UA = "ua";
    private static final String PAGE = "page";
    private static final String SET_PAGE = "setting";

    public String userName;
    public String password;
    public long userUid;
    public SplashPresenter presenter;
    /**
     * Set in onPause, except while the first-run privacy panel is shown, and cleared in
     * resumeSplash. While it is set, onSplashTimeout2 only records timeoutPending and returns.
     */
    public boolean paused = false;
    /**
     * Static so that the once-only first-frame report is shared by every path that can trigger it.
     * It is reset in each onCreate and set by reportFirstFrame.
     */
    public static boolean firstFrameReported = false;
    /**
     * True while the first-run privacy panel must be shown. While it is true, onResume and onPause
     * skip the splash flow entirely.
     */
    public boolean firstStart;
    /**
     * Extras of the latest launching intent, and possibly null. handleStartBundle consumes them
     * and sets this field to null when they carry the open_rtmp action.
     */
    public static Bundle startBundle;
    public boolean hasAccount = false;
    /**
     * Token login needs a non-empty token, a non-zero uid and a non-empty app id, as computed in
     * initData.
     */
    public boolean hasToken = false;
    public String udbToken = "";
    public String appId = "";
    public final ConfigValue<Boolean> isShowV5Flag =
            new ConfigValue<>(false, "isShowV5", SplashActivity::getV5FlagKey);
    public String ua = "";
    public String sectionId = "";
    public long takeOverSessionId = 0;
    /**
     * Result of isTaskRoot() taken in onCreate. It is true for a fresh launch and false when the
     * splash opens on top of an existing task.
     */
    public boolean firstBegin = false;
    public boolean isCoverInstall = false;
    public SplashInitStage startupTracer = new SplashInitStage();
    /**
     * Volatile because login callbacks may come from other paths. It guards onLoginSuccess against
     * running the exit twice. initData also sets it directly when the take-over uid is already the
     * logged-in uid.
     */
    public volatile boolean loginSucceeded = false;
    /**
     * Records that the timeout fired while paused, so that resumeSplash can run the exit later.
     */
    public boolean timeoutPending = false;
    /**
     * One shared Runnable instance, so that removeCallbacks cancels exactly the task that
     * postDelayed scheduled; a new method reference would not match it.
     */
    public Runnable splashTimeoutTask = SplashActivity.this::onSplashTimeout2;

    private void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static String getV5FlagKey() {
        return "";
    }

    /** Opens the splash screen with the launcher's intro image address, logo data and play start time. */
    public static void start(Context context, String topintro_img_url, byte[] logo_img_bg_bin_data, byte[] logo_img_land_bin_data, long startPlayTs) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("topintro_img_url", topintro_img_url);
        intent.putExtra("logo_img_bg_bin_data", logo_img_bg_bin_data);
        intent.putExtra("logo_img_land_bin_data", logo_img_land_bin_data);
        intent.putExtra("startPlayTs", startPlayTs);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the splash screen with the extras of the given intent. */
    public static void startWithIntent(Intent intent) {
        // Uses the application-wide context, which is not an activity, so NEW_TASK is added
        // unconditionally.
        Context context = ArkValue.gContext;
        intent.setClass(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called once from onCreate after setContentView. The presenter must exist before
     * checkPrivacyPolicy, because that call can reach initData, which calls presenter.login and
     * presenter.loginWithToken.
     */
    private void init() {
        presenter = new SplashPresenter(this);

        setTranslucentStatus();

        UserInfoConfig.setIsCoverInstall();
        // When the installed version has changed, saveVersionName stores the current version name
        // under the version_name key.
        isCoverInstall = VersionChecker.getInstance().isVersionChanged2(ArkValue.gContext);

        if (isCoverInstall) {
            saveVersionName();
        }

        checkPrivacyPolicy();
    }

    /**
     * Chooses the exit route from the intent extras. A positive take-over id selects the take-over
     * path. A fresh launch, or one with no stored uid, runs a login attempt followed by the
     * timeout. Any other launch lands on top of a running task: it only forwards the start bundle
     * and finishes.
     */
    private void initData() {

        Intent intent = getIntent();
        // Falls back to an empty Bundle so that the log call below can use isEmpty without a null
        // check.
        Bundle bundle = getIntent() == null || getIntent().getExtras() == null ? new Bundle() : intent.getExtras();

        if (intent != null) {
            // Overwrites the static startBundle on every launch; it may become null when the
            // intent has no extras.
            startBundle = intent.getExtras();
            SchemeSourceUtil.setNextSourceByScheme(intent);
        }
        L.info(TAG, "intent is %s null, userUid=%s, appid=%s, userName=%s, password=%s, udbtoken=%s, sectionid=%s, takeOverSessionId=%s, takeOverSessionId1=%s, page=%s",
                bundle.isEmpty() ? "not" : "",
                intent == null ? "" : (intent.getStringExtra(USER_NID) == null ? "" : intent.getStringExtra(USER_NID)),
                intent == null ? "" : (intent.getStringExtra(APP_ID) == null ? "" : intent.getStringExtra(APP_ID)),
                intent == null ? "" : (intent.getByteArrayExtra(USER_NAME) == null ? "" : intent.getByteArrayExtra(USER_NAME)),
                intent == null ? "" : (intent.getByteArrayExtra(PASSWORD) == null ? "" : intent.getByteArrayExtra(PASSWORD)),
                intent == null ? "" : (intent.getStringExtra(UDB_TOKEN) == null ? "" : "***"),
                intent == null ? "" : (intent.getStringExtra(SECTION_ID) == null ? "" : intent.getStringExtra(SECTION_ID)),
                intent == null ? "" : (intent.getStringExtra(TAKE_OVER_SESSION_ID1) == null ? "" : intent.getStringExtra(TAKE_OVER_SESSION_ID1)),
                intent == null ? "" : (intent.getStringExtra(TAKE_OVER_SESSION_ID2) == null ? "" : intent.getStringExtra(TAKE_OVER_SESSION_ID2)),
                intent == null ? "" : (intent.getStringExtra(PAGE) == null ? "" : intent.getStringExtra(PAGE)));
        if (intent != null && !StringUtils2.isEmpty(intent.getStringExtra(UA))) {
            ua = intent.getStringExtra(UA);
        }
        if (intent != null && !StringUtils2.isEmpty(intent.getStringExtra(SECTION_ID))) {
            // The section id is also stored globally, parsed with 0 passed as the fallback. The
            // raw string is kept for reportEvocationSource.
            ChannelInfoApi.mHuyaSectionid = NumberParser.parseInt(intent.getStringExtra(SECTION_ID), 0);
            sectionId = intent.getStringExtra(SECTION_ID);
        }

        // take_over_session_id takes precedence over take_over_sessionid. Either parsed value also
        // becomes the session's user id.
        if (intent != null && !StringUtils2.isEmpty(intent.getStringExtra(TAKE_OVER_SESSION_ID1))) {
            takeOverSessionId = DigitUtils.parseLong(intent.getStringExtra(TAKE_OVER_SESSION_ID1));
            AppSession.getInstance().setUserId(takeOverSessionId);
        } else if (intent != null && !StringUtils2.isEmpty(intent.getStringExtra(TAKE_OVER_SESSION_ID2))) {
            takeOverSessionId = DigitUtils.parseLong(intent.getStringExtra(TAKE_OVER_SESSION_ID2));
            AppSession.getInstance().setUserId(takeOverSessionId);
        }

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(PAGE))) {
            // A page extra equal to setting raises certificateEnabled. The relaunch branch below
            // then clears it and opens the anchor settings screen through the channel setting
            // service.
            if (SET_PAGE.equals(intent.getStringExtra(PAGE))) WebUrls.certificateEnabled.set(true);
        }

        userUid = DigitUtils.parseLong(intent.getStringExtra(USER_NID));
        userName = "";
        password = "";
        L.info(TAG, "not_dec_un_ps_any_more");
        udbToken = intent.getStringExtra(UDB_TOKEN);
        userUid = DigitUtils.parseLong(intent.getStringExtra(USER_NID));
        appId = intent.getStringExtra(APP_ID);

        LiveLog.debug(TAG, "has decrypted: userName=%s, password=%s", userName, password);
        hasAccount = !StringUtils2.isEmpty(userName) && !StringUtils2.isEmpty(password);

        // Example: token "t", uid 123 and app id "a" give true. The same values with uid 0 give
        // false.
        hasToken = !StringUtils2.isEmpty(udbToken) && userUid != 0 && !StringUtils2.isEmpty(appId);

        L.info(TAG, "initData mHasAccount：" + hasAccount + ",mHasAccount:" + hasToken);

        // The take-over path also stores the uid as the session's channel id.
        if (takeOverSessionId > 0) {

            L.info(TAG, "login takeover");
            AppSession.getInstance().setChannelId(userUid);
            // When the uid handed over is already the logged-in uid, no login call is made.
            // Example: uid 123 with LoginApi.getUid() returning 123 marks success, and after 1.5 s
            // onSplashTimeout2 takes the goLive branch.
            if (userUid > 0
                    && userUid == LoginApi.getUid()) {
                loginSucceeded = true;
                ArkValue.gMainHandler.postDelayed(splashTimeoutTask, 1500L);
            } else {
                // No timeout is posted for these two login calls, so the splash waits for
                // onLoginSuccess or onLoginFail to leave.
                if (hasAccount) {
                    L.info(TAG, "LoginPresenter.login");
                    // Auto-login is switched off before an explicit login. That later makes
                    // onSplashTimeout2 and onLoginFail open the login screen with auto-login
                    // false.
                    LoginApi.saveAutoLogin(false);
                    presenter.login(userName, password);
                } else if (hasToken) {
                    String hyAppId = LoginApi.getHyAppId();
                    L.info(TAG, "loginWithToken");
                    LoginApi.saveAutoLogin(false);
                    presenter.loginWithToken(userUid, udbToken, appId, hyAppId);
                } else {
                    // no account to log in with: log out the current one, then go on after the timeout
                    ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                    if (loginModule != null) {
                        loginModule.forceLogout();
                    }
                    ArkValue.gMainHandler.postDelayed(splashTimeoutTask, 1500L);
                }
            }
        } else {

            boolean isOut = LoginApi.isUidEmpty();
            // A fresh launch (task root) or an empty stored uid runs the login flow. Otherwise the
            // splash was opened on top of a running task and closes at once.
            if (isFirstBegin() || isOut) {
                L.info(TAG, "login isUidEmpty：" + isOut);

                // Intent credentials are used only when no uid is stored, so they do not replace
                // an existing login.
                if (hasAccount && isOut) {
                    L.info(TAG, "login from Account");
                    LoginApi.saveAutoLogin(false);
                    presenter.login(userName, password);
                } else if (hasToken && isOut) {
                    String hyAppId = LoginApi.getHyAppId();
                    L.info(TAG, "loginWithToken");
                    LoginApi.saveAutoLogin(false);
                    presenter.loginWithToken(userUid, udbToken, appId, hyAppId);
                } else {
                    // With auto-login off, no call is made here; the timeout below then opens the
                    // login screen.
                    if (LoginApi.getAutoLogin()) {
                        L.info(TAG, "LoginPresenter.autoLogin");
                        presenter.tryAutoLogin();
                    }
                }

                // Posted after every branch of this path, so the splash leaves after 1.5 s even if
                // login never answers. onLoginSuccess cancels this task and leaves earlier.
                ArkValue.gMainHandler.postDelayed(splashTimeoutTask, 1500L);

            } else {
                L.info(TAG, "isFirst == false");
                // Its result is not used: the activity finishes whether or not a push start was
                // run.
                handleStartBundle();
                if (WebUrls.certificateEnabled.get()) {
                    WebUrls.certificateEnabled.set(false);
                    IChannelSettingService channelSettingService =
                            ServiceManager.getInstance().getService(IChannelSettingService.class);
                    if (channelSettingService != null) {
                        channelSettingService.navigateToAnchorActivity();
                    }
                }
                finish();
            }
        }
    }

    /**
     * When a crash upgrade is flagged and the upgrade service exists, initData is deferred until
     * onUpgradeCheckResult. Otherwise it runs immediately.
     */
    public final void checkUpgradeThenInitData() {
        IUpgradeService upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (UpgradeConfig.crashUpgrade() && upgradeService != null) {
            upgradeService.checkUpgrade(false);
        } else {
            initData();
        }
    }

    /**
     * Finishes first and then asks the application service, if present, to leave the app.
     */
    public final void finishAndLeave() {
        finish();
        IApplicationService appService = ServiceManager.getInstance().getService(IApplicationService.class);
        if (appService != null) {
            appService.leaveApp();
        }
    }

    /**
     * Handles three cases. On first start it shows the built-in privacy panel and waits for the
     * user's choice. When a policy-update dialog is pending, it builds the dialog from stored
     * JSON. Otherwise it hides the panel and starts the splash flow through requestPermissions.
     * Only the last case starts that flow itself.
     */
    public final void checkPrivacyPolicy() {

        L.info(TAG, "firstStart: " + firstStart);
        if (firstStart) {

            PermissionContainer pc = (PermissionContainer) findViewById(R.id.pc);
            if (pc != null) {

                // Reports the panel as shown only when it turns visible, so a repeated call does
                // not report it twice.
                if (pc.getVisibility() != View.VISIBLE) {
                    pc.setVisibility(View.VISIBLE);
                    SollaLia.reportPermissionShown();
                }

                pc.setCb(new PermissionContainer.OnCallback() {

                    @Override
                    public void onAgree() {
                        L.info(TAG, "agree setShowPrivacyPolicy false");
                        UserInfoConfig.setShowPrivacyPolicy(false);
                        SystemInfoUtils.setIsPrivacyAgree(true);
                        ArkUtils.send(new AgreePermission());
                        // Re-reads the stored flag after clearing it, so that firstStart becomes
                        // false and onResume and onPause stop skipping the splash flow.
                        firstStart = UserInfoConfig.isShowPrivacyPolicy();
                        if (pc != null) {
                            pc.setVisibility(View.INVISIBLE);
                        }
                        SollaLia.reportPermissionResult(true);
                        PermissionUtil.checkPolicyUpdateAsync(firstStart);
                        MetricReporter.getInstance().start();
                    }

                    @Override
                    public void onDisagree() {
                        SollaLia.reportPermissionResult(false);
                        String title = getString(R.string.hyzs_permission_double_check_title);
                        String content;
                        if (AppFeature.isGameApp) {
                            content = getString(R.string.hyzs_game_permission_double_check_content);
                        } else {
                            content = getString(R.string.hyzs_permission_double_check_content);
                        }
                        String buttonText = getString(R.string.hyzs_i_known);
                        FragmentManager fm = getSupportFragmentManager();
                        // This dialog only explains the request. Both of its callbacks do nothing
                        // and the panel stays visible, so the user can still agree.
                        PermissionUtil.showPermissionDialog(fm, title, content, buttonText, null, new PermissionUtil.IPrivacyCallBack() {
                            @Override
                            public void onAgree() {
                                L.info(TAG, "agree update privacy");
                            }

                            @Override
                            public void onDisagree() {
                            }
                        });
                    }
                });
            }

        } else if (PermissionUtil.needShowDialog) {

            try {
                // The stored JSON holds need_show_dialog, the window texts, and a
                // key_privacy_window_click_urls array of key and url pairs that are linked inside
                // the content text.
                String privacyData = PermissionUtil.getPrivacyJsonString();

                if (!TextUtils.isEmpty(privacyData)) {
                    JSONObject jsonObject = new JSONObject(privacyData);
                    // need_show_dialog arrives as a string and is parsed with 0 as the fallback.
                    // Only the value 1 shows the dialog.
                    int needShowDialog = NumberParser.parseInt(jsonObject.getString("need_show_dialog"),
                            0);
                    String title = jsonObject.getString("key_privacy_window_title");
                    String content = jsonObject.getString("key_privacy_window_content");
                    String agree = jsonObject.getString("key_privacy_window_positive_botton_text");
                    String disagree = jsonObject.getString("key_privacy_window_negative_botton_text");
                    Map<String, String> linkUrls = new HashMap<>();
                    JSONArray urlArray = jsonObject.getJSONArray("key_privacy_window_click_urls");

                    // Each entry maps a key in the content text to its url. With duplicate keys,
                    // the later entry replaces the earlier one in the HashMap.
                    for(int i = 0; i < urlArray.length(); i++) {
                        JSONObject urlObject = urlArray.getJSONObject(i);
                        linkUrls.put(urlObject.getString("key"), urlObject.getString("url"));
                    }

                    CharSequence linkedContent = PermissionUtil.buildLinkedText(content, linkUrls, this);

                    if (needShowDialog == 1) {
                        FragmentManager fm = getSupportFragmentManager();
                        PermissionUtil.showPermissionDialog(fm, title, linkedContent, agree, disagree,
                                new PermissionUtil.IPrivacyCallBack() {
                                    @Override
                                    public void onAgree() {
                                        L.info(TAG, "agree update privacy");
                                        SystemInfoUtils.setIsPrivacyAgree(true);
                                        ArkUtils.send(new AgreePermission());
                                        PermissionUtil.setNeedShowPermissionDialog(false);
                                        // Clears both the stored flag and the static flag, so
                                        // later onResume and onPause calls in this process stop
                                        // skipping the splash flow.
                                        PermissionUtil.needShowDialog = false;
                                        SollaLia.reportPermissionResult(true);
                                        MetricReporter.getInstance().start();
                                    }

                                    @Override
                                    public void onDisagree() {
                                        SollaLia.reportPermissionResult(false);
                                        // On refusal, the app leaves after an 800 ms delay on the
                                        // main handler.
                                        ArkValue.gMainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finishAndLeaveApp(SplashActivity.this);
                                            }
                                        }, 800);
                                    }
                                });

                    }
                }

            } catch (Exception e) {
                // org.json getString and getJSONArray throw on a missing key. Any such error lands
                // here, no dialog is shown, and the policy check below still runs.
                L.error(TAG, e);
                e.printStackTrace();
            }

            PermissionUtil.checkPolicyUpdateAsync(firstStart);
        } else {

            // Not first start and no update dialog: the panel stays hidden and the splash flow
            // begins at once.
            View pc = findViewById(R.id.pc);
            if (pc != null) {
                pc.setVisibility(View.INVISIBLE);
            }
            L.info(TAG, "notfirstStart setShowPrivacyPolicy false");
            UserInfoConfig.setShowPrivacyPolicy(false);
            requestPermissions();
            PermissionUtil.checkPolicyUpdateAsync(firstStart);
        }
    }

    public final void initFirstBegin() {
        // Called in onCreate before super.onCreate. isTaskRoot is true when this activity is the
        // first one in its task.
        firstBegin = isTaskRoot();
        L.error(TAG, "initFirstBegin:" + firstBegin);
    }

    public final boolean isFirstBegin() {
        return firstBegin;
    }

    /**
     * The single exit of the splash. It runs from the posted timeout, from onLoginSuccess, from
     * resumeSplash when a timeout was deferred, or through triggerSplashTimeout.
     */
    public final void onSplashTimeout2() {
        L.info(TAG, "onSplashTimeout: " + loginSucceeded);
        // Leaving while paused is deferred. resumeSplash sees timeoutPending and calls this method
        // again.
        if (paused) {
            timeoutPending = true;
            return;
        }
        // A pending open_rtmp start takes precedence over both login and going live.
        if (handleStartBundle()) {
            finish();
            return;
        }
        if (!loginSucceeded) {
            ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);

            // Opens the login screen with the user name and password that initData set.
            if (hasAccount) {
                L.info(TAG, "onSplashTimeout() login by username");
                if (loginNavigationService != null) {
                    loginNavigationService.login(SplashActivity.this, userName, password, false);
                }
            } else {
                boolean isAutoLogin = LoginApi.getAutoLogin();
                L.info(TAG, "onSplashTimeout() login by 2,auto:" + isAutoLogin);
                if (loginNavigationService != null) {
                    // Auto-login on the login screen is offered only when it is enabled and no
                    // take-over is active. Example: auto-login true with takeOverSessionId 42
                    // passes false.
                    loginNavigationService.login(SplashActivity.this, isAutoLogin && takeOverSessionId <= 0, 1);
                }
            }
        } else {
            L.info(TAG, "onSplashTimeout() gotLive");
            // Removes any copy of the timeout that is still posted, so this exit cannot run a
            // second time.
            ArkValue.gMainHandler.removeCallbacks(splashTimeoutTask);
            ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
            if (liveService != null) {
                liveService.goLive(this);
            }
        }
        // Reached on both login branches; only the paused case returns without finishing.
        finish();
    }

    /**
     * Returns true only for the open_rtmp action, after starting the push through the third-push
     * service if it exists. The bundle is then cleared, so later calls return false.
     */
    public boolean handleStartBundle() {
        if (startBundle == null) {
            return false;
        }
        if (StringUtils2.isEqual(startBundle.getString("KEY_START_ACTION"), "open_rtmp", true)) {
            L.info(TAG, "StartBundle:" + startBundle);
            IThirdPushService thirdPushService = ServiceManager.getInstance().getService(IThirdPushService.class);
            if (thirdPushService != null) {
                thirdPushService.startRtmpPush(ArkValue.gContext, startBundle.getString("KEY_START_FROM"), startBundle.getString("KEY_START_FROM_ACTIVITY"));
            }
            // The click report is sent only when a start source is present, and its event name
            // includes that source.
            if (startBundle.getString("KEY_START_SOURCE") != null) {
                ReportUtils2.reportEventWithValue("Click/OnePushRtmp/" + startBundle.getString("KEY_START_SOURCE"), "点击/一键推流/" + startBundle.getString("KEY_START_SOURCE"));
            }
            startBundle = null;
            return true;
        }
        return false;
    }

    public void reportEvocationSource() {
        // Joins ua and sectionId without a separator. Example: ua "abc" and section "12" report
        // "abc12"; two empty values report "".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.ua);
        stringBuilder.append(this.sectionId);
        String encodeValue = stringBuilder.toString();
        ReportUtils2.reportEventWithValues("evocation/source", "唤起/来源", TextUtils.isEmpty(encodeValue) ? "" : encodeValue);
    }

    /**
     * Only logs and hands over to checkUpgradeThenInitData; no system permission request is made
     * here.
     */
    public final void requestPermissions() {
        L.info(TAG, "requestPermissions: ");
        checkUpgradeThenInitData();
    }

    public final void resumeSplash() {
        L.info(TAG, "onResume");
        paused = false;

        AiModuleManager.downloadAll();

        // A timeout that fired while paused runs now, instead of the presenter resume and the
        // source report.
        if (timeoutPending) {
            onSplashTimeout2();
            return;
        }

        presenter.onResume();
        reportEvocationSource();

    }

    /**
     * Static wrappers that give outside callers, and the anonymous callbacks in this class, access
     * to instance members.
     */
    public static void triggerSplashTimeout(SplashActivity activity) {
        activity.onSplashTimeout2();
    }

    public static boolean getFirstStart(SplashActivity activity) {
        return activity.firstStart;
    }

    public static boolean setFirstStart(SplashActivity activity, boolean firstStart) {
        activity.firstStart = firstStart;
        return firstStart;
    }

    public static void finishAndLeaveApp(SplashActivity activity) {
        activity.finishAndLeave();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashStage.getInstance().start();
        L.info(TAG, "SplashActivity onCreate, time=%d", System.currentTimeMillis());
        Log.i(TAG, "SplashActivity onCreate, time="+System.currentTimeMillis());
        // Resets the static flag for each new splash instance, so this launch reports its first
        // frame again.
        firstFrameReported = false;
        startupTracer.start();
        initFirstBegin();
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SplashActivity setStatusBarVisibility");
        // Read from stored config before the layout is set, because it decides the status bar mode
        // and whether reporting starts now.
        firstStart = UserInfoConfig.isShowPrivacyPolicy();
        // With no privacy prompt pending, the status bar mode is set and the metric reporter
        // starts here. Otherwise the agree callbacks start the reporter.
        if (!firstStart && !PermissionUtil.needShowDialog) {
            StatusBarUtils.setWindowStatusBarMode(getWindow(), false);
            MetricReporter.getInstance().start();
        }
        setContentView(R.layout.hyzs_activity_splash);
        init();
        // Copies the flag into a local so that the lambda sees its value as of onCreate.
        boolean listenFirstFrame = firstStart;
        // A decor-view post runs after the view is attached. It then posts to the main handler
        // again before reporting the first frame.
        getWindow().getDecorView().post(() -> postFirstFrameCallback(listenFirstFrame));

        if (presenter != null) {
            L.info(TAG, "LoginPresenter.onCreate");
            presenter.onCreate();
        }

        startupTracer.finish();
    }

    @Override
    public void onDestroy() {
        SplashPresenter splashPresenter = presenter;
        if (splashPresenter != null) {
            splashPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot close the splash.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so that a later initData call reads the new extras.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is undone in onStop, so onRequestPermission receives events only between
        // onResume and onStop.
        ArkUtils.register(this);

        // While a privacy prompt is pending, resuming does nothing; the splash continues only
        // through the prompt callbacks or onRequestPermission.
        if (!firstStart && !PermissionUtil.needShowDialog) {
            resumeSplash();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the first-run panel is shown, pausing is not recorded and the presenter is not
        // paused, matching onResume, which skips resumeSplash in that state.
        if (firstStart) {
            return;
        }
        L.info(TAG, "onPause");
        presenter.onPause();

        paused = true;
        ReportUtils2.reportEventHuya("startup", getString(R.string.hyzs_huya_startup));
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onRequestPermission(RequestPermissionEvent permission) {
        resumeSplash();
        requestPermissions();
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    @Override
    public void finish() {
        super.finish();
        L.info(TAG, "finish");
        // If the decor-view callback has not reported yet, the report is posted from here, so a
        // splash that closes early still ends the startup trace.
        if (!firstFrameReported) {
            boolean listenFirstFrame = firstStart;
            ArkValue.gMainHandler.post(() -> onFirstFrameCallback(listenFirstFrame));
        }
    }

    public static void onFirstFrameCallback(boolean listenFirstFrame) {
        L.info(TAG, "listenFirstFrame callback");
        reportFirstFrame(listenFirstFrame);
    }

    public static void onFirstFrameListened(boolean listenFirstFrame) {
        L.info(TAG, "listenFirstFrame callback");
        reportFirstFrame(listenFirstFrame);
    }

    public static void postFirstFrameCallback(boolean listenFirstFrame) {
        L.info(TAG, "getDecorView post callback");
        ArkValue.gMainHandler.post(() -> onFirstFrameListened(listenFirstFrame));
    }

    /**
     * Both first-frame callbacks end here. The static flag lets only the first call record the
     * extras, clear the cold-start and first-run flags, and finish the stage.
     */
    public static void reportFirstFrame(boolean listenFirstFrame) {
        L.info(TAG, "onFirstFrame");
        Log.i(TAG, "onFirstFrame");
        if (firstFrameReported) {
            return;
        }
        firstFrameReported = true;
        SplashStage.getInstance().addExtra("cold_start", LiveApplication.sColdStart);
        SplashStage.getInstance().addExtra("first", UserInfoConfig.isFirstRun());
        SplashStage.getInstance().addExtra("show_privacy", listenFirstFrame);
        LiveApplication.sColdStart = false;
        UserInfoConfig.setFirstRun(false);
        SplashStage.getInstance().finish();
        // Resets the stage instance, so the next onCreate starts a fresh trace.
        SplashStage.resetInstance();
        L.info(TAG, "SplashTracer end");

        Log.i(TAG, "SplashTracer end");
    }

    public final void saveVersionName() {
        String verisonName = VersionUtil.getVersionName(SplashActivity.this);
        Config.getInstance(ArkValue.gContext).setString("version_name", verisonName);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLoginSuccess() {
        // Runs only once: it cancels the posted timeout and leaves immediately through
        // onSplashTimeout2.
        if (!loginSucceeded) {
            loginSucceeded = true;
            ArkValue.gMainHandler.removeCallbacks(splashTimeoutTask);
            onSplashTimeout2();
        }
    }

    @Override
    public void onLoginFail(int reason, int iErrorCode, String description) {
        L.info(TAG, "onLoginFail %d, %s, %d", reason, description, iErrorCode);
        // reason is compared with the NoNetwork ordinal. When it matches, the localized no-network
        // text is shown; otherwise the description passed in is shown.
        String err = reason == LoginEvent.LoginFail.Reason.NoNetwork.ordinal()
                ? getString(R.string.hyzs_live_no_network) : description;
        ToastHelper.postToast(err, true);
        ILoginNavigationService loginService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
        // The splash finishes only when the login navigation service exists; otherwise it stays
        // open.
        if (loginService != null) {
            loginService.login(SplashActivity.this, LoginApi.getAutoLogin() && takeOverSessionId <= 0, 1);
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onUpgradeCheckResult(UpgradeDialogEvent event) {
        // Ignores results that arrive after the activity has started closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        IUpgradeService upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class);
        // No upgrade needed, or no service: clears the crash-upgrade flag, so a later
        // checkUpgradeThenInitData goes straight to initData, and continues now.
        if (upgradeService == null || !event.needUpgrade) {
            UpgradeConfig.setCrashUpgrade(false);
            initData();
        } else {
            // Cancelling the upgrade leaves the app; initData is not called on this path.
            upgradeService.showUpgradeDialog(this, new IUpgradeService.UpgradeCallback() {
                @Override
                public void onCancel() {
                    IApplicationService appService = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (appService != null) {
                        appService.leaveApp();
                    }
                }
            });
        }
    }
}
