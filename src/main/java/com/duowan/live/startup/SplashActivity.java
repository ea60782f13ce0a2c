/*
 * Shows the launch screen and decides where the app goes next. initData reads the launch intent
 * (extras, deep-link data, section id, encrypted credentials), may start a login through
 * LoginPresenter, and posts mRunnable on the main handler. Login success, that delayed task, the
 * skip button or a splash-info event's own keep time each lead into onSplashTimeout. While the
 * screen is paused, onSplashTimeout only sets mIsSplashTimeout, and onResume replays it. When not
 * paused, it hands off to a pending start action, the live screen or the login screen, then
 * finishes. The IASlot methods handle upgrade-dialog and splash-image events.
 */
package com.duowan.live.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.android.base.Tea;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.splash.SplashCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.login.Account;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.LUtil;
import com.duowan.live.upgrade.UpgradeDialog;
import com.duowan.live.user.ILoginView;
import com.duowan.live.user.LoginPresenter;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.yy.hymedia.utils.FP;

import java.util.List;

public class SplashActivity extends Activity implements ILoginView, View.OnClickListener {
    public static final String TAG = "SplashActivity";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String KEY_SECTIONID = "sectionid";

    /**
     * Default wait in milliseconds before onSplashTimeout when no splash info arrives;
     * onSplashInfo reschedules with the server keep time.
     */
    private static final int SPLASH_TIMEOUT = 1000;//ms
    private LoginPresenter mLoginPresenter;
    /**
     * Guards onLoginSuccess so a repeated success callback does not navigate twice;
     * onSplashTimeout also reads it to choose the live screen.
     */
    private boolean mIsLoginSuccess = false;
    /**
     * Set when the timeout fires while paused, so onResume can finish the hand-off instead of
     * refreshing login state.
     */
    private boolean mIsSplashTimeout = false;
    private boolean mIsPause = false;
    private boolean mHasAccount = false;//启动参数中是否带有账号密码

    private ImageView mIvSplash;
    private LinearLayout mLlSkip;
    private String mUrl;//点击闪屏跳转的链接

    /**
     * The same instance is posted and then cancelled with removeCallbacks in onLoginSuccess,
     * onSplashTimeout and onSplashInfo.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            onSplashTimeout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.info(TAG, "SplashActivity onCreate, time=%d", System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mIvSplash = (ImageView) findViewById(R.id.iv_splash);
        mLlSkip = (LinearLayout) findViewById(R.id.ll_skip);

        mLoginPresenter = new LoginPresenter(this);

        // Stays hidden until a splash-info event allows skipping.
        mLlSkip.setVisibility(View.GONE);
        mLlSkip.setOnClickListener(this);
        mIvSplash.setOnClickListener(this);

        // Runs after the views and presenter exist, because initData may start a login or finish
        // the activity at once.
        initData();
    }

    private void initData() {
        final Intent intent = getIntent();

        if (intent != null) {
            // The whole extras bundle is kept globally for later start-action processing.
            LiveApplication.mStartBundle = intent.getExtras();
            Uri uri = getIntent().getData();

            if (uri != null) {
                LiveApplication.processSchmeAction(uri);
            }
        }

        L.info(TAG, "intent is %snull, userName=%s, password=%s, sectionid=%s",
                intent != null ? "not" : "", intent != null && intent.getByteArrayExtra(USER_NAME) != null ?
                        intent.getByteArrayExtra(USER_NAME) : "", intent != null &&
                        intent.getByteArrayExtra(PASSWORD) != null ? intent.getByteArrayExtra(PASSWORD) : "",
                intent != null && intent.getStringExtra(KEY_SECTIONID) != null ? intent
                        .getStringExtra(KEY_SECTIONID) : "");

        // A missing or empty section id leaves LiveApplication.mHuyaSectionid unchanged.
        if (intent != null && !StringUtils.isNullOrEmpty(intent.getStringExtra(KEY_SECTIONID))) {
            LiveApplication.mHuyaSectionid = Integer.parseInt(intent.getStringExtra(KEY_SECTIONID));
        }

        // An automatic credential login needs both byte arrays.
        mHasAccount = intent != null && intent.getByteArrayExtra(USER_NAME) != null && intent.getByteArrayExtra
                (PASSWORD) != null;
        //当非单Activity进入且不是首次进入时 直接进入LiveActivity
        if (isFirst() || Properties.uid.get() == 0L) {
            //uid是0 代表未登录
            if (Properties.uid.get() == 0L) {
                // With no user logged in, launch credentials are decrypted and used for a direct
                // login; otherwise the presenter begins its own flow.
                if (mHasAccount) {
                    byte[] userName = intent.getByteArrayExtra(USER_NAME);
                    byte[] password = intent.getByteArrayExtra(PASSWORD);
                    String strUserName = Tea.decrypt("huyaAssist", userName);
                    String strPassword = Tea.decrypt("huyaAssist", password);
                    LUtil.info(TAG, "has decrypted: userName=%s", strUserName);
                    mLoginPresenter.login(strUserName, strPassword);
                } else {
                    mLoginPresenter.onCreate();
                }
            }
            // Posted even when a user is already logged in, so this screen stays up for at least
            // this delay unless login success, skip or splash info changes that.
            BaseApp.gMainHandler.postDelayed(mRunnable, SPLASH_TIMEOUT);
        } else {
            // The task already holds other activities and a user id is set, so the splash is
            // skipped entirely.
            LiveApplication.processStartAction();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() inside initData reads the new extras and
        // data.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        // A timeout that fired during the pause goes straight to navigation, without resuming the
        // presenter or attempting auto-login.
        if (mIsSplashTimeout) {
            onSplashTimeout();
        } else {
            mLoginPresenter.onResume();
            if (GlobalPreference.getLoginStatus(getApplicationContext())) {
                mLoginPresenter.autoLogin();
            }
            LIVE.showForceUpgradeIfNeed(this);
            // Shows a dialog that was requested before this screen resumed;
            // onRequestShowUpgradeDialog resets the flag once shown.
            if (Properties.showUpgradeDialog.get()) {
                onRequestShowUpgradeDialog(new LoginInterface.upgradeDialogShow());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLoginPresenter.onPause();
        // onSplashTimeout checks this flag to defer navigation until the next onResume.
        mIsPause = true;

        //启动统计
        Report.eventHuya("startup", getString(R.string.huya_startup));
        // Runs on every pause, so the startup event and heartbeat start happen each time this
        // screen leaves the foreground.
        Report.startHuyaHeartBeat();
    }

    private void jumpToLogin() {
    }

    @Override
    public void onLoginSuccess() {
        // The uid is recorded for channel config and crash reports only when it is nonzero.
        if (Properties.uid.get() != 0L) {
            ChannelConfig.setLastLoginUid(Properties.uid.get());
            CrashReport.setUserId(String.valueOf(Properties.uid.get()));
        }
        if (!mIsLoginSuccess) {
            mIsLoginSuccess = true;
            // The pending timeout is cancelled first so the direct call below is the only
            // hand-off.
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
            onSplashTimeout();
        }
    }

    /**
     * Final exit path. When a start action takes over, the activity only finishes. Otherwise a
     * login success or a nonzero uid opens the live screen. With neither, the login screen opens,
     * flagged true when a saved login status or launch credentials exist.
     */
    private void onSplashTimeout() {
        L.info(TAG, "onSplashTimeout()");
        if (mIsPause) {
            mIsSplashTimeout = true;
        } else {
            // A true result means the start action handled navigation itself.
            boolean isStart = LiveApplication.processStartAction();

            if (!isStart) {
                if (mIsLoginSuccess || Properties.uid.get() != 0L) {

                    BaseApp.gMainHandler.removeCallbacks(mRunnable);
                    StartActivity.goLive(SplashActivity.this);
                } else {
                    StartActivity.login(this, GlobalPreference.getLoginStatus(this) || mHasAccount);
                }
                finish();
            } else {
                finish();
            }
        }

    }

    @Override
    public void onLoginNextVerify(LoginCallback.LoginNextVerify rsp) {
        // jumpToLogin has an empty body, so navigation waits for the pending timeout, which opens
        // the login screen while uid is 0.
        jumpToLogin();
    }

    @Override
    public void onLoginNextVerifyFailed(LoginCallback.LoginNextVerifyFailed rsp) {
    }

    /**
     * 刷新登录验证码
     */
    @Override
    public void onRefreshPicCode(LoginCallback.RefreshPicCodeCallback out) {
    }

    @Override
    public void onLoginFail(LoginCallback.LoginFail rsp) {
        // As with verification, the pending timeout decides where to go after a failed login.
        jumpToLogin();
    }

    @Override
    public void onBackPressed() {
        //不允许按back退出，否则从HD退出应用时，先退到本Activity，然后再进入live，不合理
    }

    @Override
    public void onQueryAccountResult(List<Account> accountList) {
        L.info(TAG, "SplashActivity1 onCreate, time=%d", System.currentTimeMillis());
        // With no stored accounts, the login screen opens at once; otherwise auto-login runs and
        // navigation waits for its callbacks or the timeout.
        if (FP.empty(accountList)) {//登录
            StartActivity.login(this, GlobalPreference.getLoginStatus(this));//第一次不成功的时候只展示登录，不展示其他action
            finish();
        } else {
            mLoginPresenter.autoLogin();
        }
    }

    /**
     * Counts as first when the top running task holds exactly one activity. Any exception, such as
     * a restricted getRunningTasks or an empty list, also counts as first, so the splash flow
     * runs.
     */
    private boolean isFirst() {
        boolean isFirst = true;
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
            isFirst = info.numActivities == 1;
        } catch (Throwable e) {
            L.error(this, "get running task fail : %s", e);
            isFirst = true;
        }
        return isFirst;
    }

    @IASlot(executorID = 1)
    public void onUpgradeIgnore(LoginInterface.UpgradeIgnore resp) {
        //force upgrade need exit
        UpgradeModule upgradeModule = Helper.getModule(UpgradeModule.class);
        // Ignoring a forced upgrade leaves the app; an optional upgrade can be ignored.
        if (upgradeModule.needForceUpgrade()) {
            LIVE.leaveApp();
        }
    }

    @IASlot(executorID = 1)
    public void onRequestShowUpgradeDialog(LoginInterface.upgradeDialogShow resp) {
        // Not shown on a finishing activity; the flag is then left set for a later onResume to
        // pick up.
        if (!isFinishing()) {
            UpgradeDialog.showInstance(this);
            Properties.showUpgradeDialog.reset();
        }
    }

    @IASlot(executorID = 1)
    public void onSplashInfo(SplashCallback.SplashInfo splashInfo) {
        // Needs both the image and its config. The keep time is in seconds and replaces the
        // pending timeout; for example, iKeepTime 3 reschedules onSplashTimeout to 3000 ms after
        // this event.
        if (splashInfo.bitmap != null && splashInfo.splash != null) {
            mUrl = splashInfo.splash.getSUrl();
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
            BaseApp.gMainHandler.postDelayed(mRunnable, splashInfo.splash.iKeepTime * 1000);
            mIvSplash.setImageBitmap(splashInfo.bitmap);
            // iIsSkip 0 hides the skip button; any other value shows it.
            mLlSkip.setVisibility(splashInfo.splash.iIsSkip == 0 ? View.GONE : View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_splash) {
            // Only http or https links are opened. When no app can view the link, startActivity
            // throws, and the catch shows a toast instead.
            if (!StringUtils.isNullOrEmpty(mUrl) && (mUrl.startsWith("https://") || mUrl.startsWith("http://"))) {//下载的url不是链接，就直接过滤掉。
                try {
                    Uri uri = Uri.parse(mUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkToast.show(R.string.no_web_browser_found);
                }
            }

        } else if (v.getId() == R.id.ll_skip) {
            // Skip uses the same exit path as the timeout, including the deferral while paused.
            onSplashTimeout();

        }
    }
}
