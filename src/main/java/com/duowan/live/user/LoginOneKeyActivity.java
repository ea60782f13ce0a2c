/*
 * Drives a one-key phone login screen that shows a number and an operator passed in by start. The
 * main button does nothing until the user ticks a consent box or confirms a consent dialog; after
 * that it hands a quick-login request to the IQuickLoginModule service. Results come back through
 * the static GetPhoneInfoListener, which holds the activity only weakly, and through login event
 * slots that cancel the delayed progress indicator and report or show failures. cancelPendingLogin
 * is the shared teardown step: after it, late callbacks find no activity and return. Page views,
 * several clicks and each login outcome are also reported as analytics events.
 */
package com.duowan.live.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.login.LoginConstants;
import com.dallevex.component.login.api.IQuickLoginModule;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;
import com.solletix.LoginProxy;

import java.lang.ref.WeakReference;

import app.login.agreement.LoginAgreementHelper;
import login.util.WebViewLauncher;
import app.config3.PrefsStore;
import app.report4.ReportUtils2;
import app.security.MobileSecurityGuard;
import common.util.StatusBarUtils;

public class LoginOneKeyActivity extends BaseLoginActivity implements View.OnClickListener, View.OnTouchListener {
    public static String TAG = "LoginOneKeyActivity";
    /**
     * Intent extra key that start writes and initData reads to decide whether the back arrow is
     * shown.
     */
    private static final String KEY_SHOW_BACK = "KEY_SHOW_BACK"; //是否显示返回键

    private ArkView<ImageView> mIvBack;
    private ArkView<TextView> mTvPhoneNumber;
    private ArkView<LiveTextView> mOneKeyLogin;
    private ArkView<ImageView> mLoginOneKeyIvPolicyCheck;
    private ArkView<TextView> mTvSmsFastLogin;
    private ArkView<TextView> mTvMobilePro;
    private ArkView<TextView> mTvUserServerPro;
    private ArkView<TextView> mTvUserGuide;

    private boolean mShowBack = false;
    /**
     * Consent flag, false on each create. Inside this class only the check-box click and the
     * dialog's confirm set it true; outside code can also set it through setCheckPolicy.
     */
    private boolean mIsCheckPolicy; //是否同意隐私政策

    /**
     * One listener instance is reused across attempts. startOneKeyLogin points it back at this
     * activity because the cancel paths clear its reference.
     */
    private GetPhoneInfoListener mGetPhoneInfoListener = new GetPhoneInfoListener(this);
    /**
     * Phone number taken from the "securityphone" extra and shown unchanged in the number field.
     */
    private String mPrePhoneScrip;
    /**
     * Operator type from the "operatortype" extra, 0 when missing. It selects the operator label,
     * the licence URL, the consent dialog text and the agreement URLs.
     */
    private int mOperatortype;
    /**
     * Null until the first scheduleProgressTimeout call. It is kept so the cancel paths can remove
     * the same instance from the main handler.
     */
    private Runnable progressRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_login_one_key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        // initData must run before the visibility line below, because that line reads the
        // mShowBack value initData sets from the intent.
        initData();

        Intent mIntent = getIntent();
        mPrePhoneScrip = mIntent.getStringExtra("securityphone");
        mOperatortype = mIntent.getIntExtra("operatortype", 0);
        mIvBack.setVisibility(mShowBack ? View.VISIBLE : View.GONE);

        // All these clicks go to the single onClick, which dispatches on the view id.
        mIvBack.get().setOnClickListener(this);
        mTvPhoneNumber.get().setOnClickListener(this);
        mOneKeyLogin.get().setOnClickListener(this);
        mTvSmsFastLogin.get().setOnClickListener(this);
        mTvUserServerPro.get().setOnClickListener(this);
        mTvUserGuide.get().setOnClickListener(this);
        mTvMobilePro.get().setOnClickListener(this);
        mLoginOneKeyIvPolicyCheck.get().setOnClickListener(this);

        mTvPhoneNumber.get().setText(mPrePhoneScrip);
        mLoginOneKeyIvPolicyCheck.get().setSelected(mIsCheckPolicy);
        mTvMobilePro.get().setText(LoginAgreementHelper.getOperatorLabel(this, mOperatortype));

        // Grey shows that login is blocked until consent is given; the three colours are the
        // enabled gradient. updateBackground must follow setColors for either to take effect.
        if (!mIsCheckPolicy) {
            mOneKeyLogin.get().setColors(Color.LTGRAY);
        } else {
            mOneKeyLogin.get().setColors(0xffffa900, 0xffffc828, 0xffffd937);
        }
        mOneKeyLogin.get().updateBackground();
        // These touch listeners only log and report the press position; they return false, so the
        // clicks still reach onClick.
        mOneKeyLogin.get().setOnTouchListener(this);
        mTvSmsFastLogin.get().setOnTouchListener(this);

        MobileSecurityGuard.getInstance().showSecureAlert(this, null);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (null != mLoginOneKeyIvPolicyCheck.get()) {
            // Consent is withdrawn each time the activity restarts after being stopped. Only the
            // check icon is refreshed here; the login button keeps its current colours.
            mIsCheckPolicy = false;
            mLoginOneKeyIvPolicyCheck.get().setSelected(mIsCheckPolicy);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view event is sent on every resume, not only on first display.
        ReportUtils2.reportEventWithValue("ZS/PageView/Login/MobileLogin",
                "\u52a9\u624b/\u72b6\u6001/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875");
    }

    @Override
    public void onDestroy() {
        // Cancelling first drops the pending progress runnable and the listener's reference, so no
        // quick-login result acts on this activity after it is destroyed.
        cancelPendingLogin();
        super.onDestroy();
    }

    @Override
    public void cancelPendingLogin() {
        // After the base cleanup, this removes the delayed progress runnable and clears the
        // listener's weak reference, so a result arriving later finds null and returns. onFail,
        // onLoginFail and onLoginTimeout all call this, so each failure path stops the progress
        // indicator from appearing.
        super.cancelPendingLogin();
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        mGetPhoneInfoListener.clearActivity();
    }

    @Override
    public void cancelPendingLoginOnStop() {
        // Runs the same two steps as cancelPendingLogin for the base class's stop-time path. The
        // next startOneKeyLogin re-attaches the listener.
        super.cancelPendingLoginOnStop();
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        mGetPhoneInfoListener.clearActivity();
    }

    /**
     * The progress indicator shows only if the login is still pending after 800 ms, so fast
     * results never flash it. Each call removes the previous progressRunnable before replacing it,
     * so only one is ever pending and cancel can remove it.
     */
    public void scheduleProgressTimeout() {
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // A delayed post can still fire while the activity is closing; in that case the
                // progress indicator is not shown.
                if (isFinishing()) {
                    return;
                }
                showLoginProgress();
            }
        };
        ArkValue.gMainHandler.postDelayed(progressRunnable, 800);
    }

    /**
     * Declared static so it holds no implicit reference to the activity. The WeakReference lets a
     * slow quick-login result arrive after the activity is gone without keeping it alive.
     */
    public static class GetPhoneInfoListener implements IQuickLoginModule.GetPhoneDirectResultListener {

        /**
         * Replaced by setActivity and cleared by clearActivity. Each callback checks get() for
         * null before using it.
         */
        public WeakReference<LoginOneKeyActivity> activityRef;

        public GetPhoneInfoListener(LoginOneKeyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void clearActivity() {
            activityRef.clear();
        }

        public void setActivity(LoginOneKeyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * 一键登录成功
         */
        @Override
        public void onSuccess(final String token, final String mobile, final int code, final int smsBusinessType, final String param) {
            L.info(TAG, "oneKeyLogin onSuccess...");
            LoginOneKeyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null or empty token counts as a failure and takes the onFail path, which cancels
            // and shows a retry toast, instead of sending a login request.
            if (TextUtils.isEmpty(token)) {
                onFail();
            } else {
                // Success only forwards the token, number, code, business type and param as a
                // LoginMobileQuick event. The pending progress runnable is not removed here, so
                // the indicator can still appear while the follow-up login runs.
                ArkUtils.send(new LoginInterface.LoginMobileQuick(token, mobile, code, smsBusinessType, param));
            }
        }

        /**
         * 一键登录失败
         */
        @Override
        public void onFail() {
            L.info(TAG, "oneKeyLogin onLoginFail...");
            // The UI work is posted to the main thread, and the activity is looked up only inside
            // the runnable, so a cancel that happens before the runnable runs still suppresses the
            // toast.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoginOneKeyActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    activity.cancelPendingLogin();
                    ArkToast.show(R.string.hyzs_login_retry);
                }
            });
        }
    }

    /**
     * Starts one quick-login attempt; onClick has already checked consent before calling this.
     */
    public final void startOneKeyLogin() {
        // The attempt time is stored under "phonetimes" before the service check, so it is saved
        // even when no module is registered.
        PrefsStore.getInstance().saveLong(this, "phonetimes", System.currentTimeMillis());
        IQuickLoginModule helper = ServiceManager.getInstance().getService(IQuickLoginModule.class);
        // Without a registered module the tap does nothing further: no progress indicator, no
        // toast and no report.
        if (null == helper) {
            return;
        }
        mGetPhoneInfoListener.setActivity(this);
        // Scheduling before quickLogin means a failure reported straight away still finds a
        // runnable for cancelPendingLogin to remove.
        scheduleProgressTimeout();
        helper.quickLogin(mGetPhoneInfoListener);
        ReportUtils2.reportEventWithValue("ZS/Click/Login/MobileLogin/Confirm",
                "\u52a9\u624b/\u70b9\u51fb/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sms_fast_login) {
            LoginSmsActivity.start(this, true);
            ReportUtils2.reportEventWithValue("ZS/Click/Login/MobileLogin/SMSLogin",
                    "\u52a9\u624b/\u70b9\u51fb/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u77ed\u4fe1\u5feb\u6377\u767b\u5f55");
        } else if (id == R.id.tv_mobile_pro) {
            // The licence page depends on the operator type; the other two agreement links use
            // fixed URLs.
            WebViewLauncher.openWebView(this, "", LoginAgreementHelper.getLicenceUrl(mOperatortype));
            ReportUtils2.reportEventWithValues("ZS/Click/Login/MobileLogin/Agreement",
                    "\u52a9\u624b/\u70b9\u51fb/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u534f\u8bae",
                    "\u300a\u4e2d\u56fd\u79fb\u52a8\u8ba4\u8bc1\u670d\u52a1\u6761\u6b3e\u300b");
        } else if (id == R.id.tv_user_server_pro) {
            WebViewLauncher.openWebView(this, "", "https://agreements.example/mobile/index.html");
            ReportUtils2.reportEventWithValues("ZS/Click/Login/MobileLogin/Agreement",
                    "\u52a9\u624b/\u70b9\u51fb/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u534f\u8bae",
                    "\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b");
        } else if (id == R.id.tv_user_guide) {
            WebViewLauncher.openWebView(this, "", LoginConstants.PRIVACY_POLICY_URL);
            ReportUtils2.reportEventWithValues("ZS/Click/Login/MobileLogin/Agreement",
                    "\u52a9\u624b/\u70b9\u51fb/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u534f\u8bae",
                    "\u300a\u9690\u79c1\u653f\u7b56\u300b");
        } else if (id == R.id.one_key_login) {
            // Without consent the tap only opens the consent dialog. Confirming the dialog does
            // not start the login, so the user has to tap again.
            if (!mIsCheckPolicy) {
                showPrivacyPolicyDialog();
                return;
            }
            startOneKeyLogin();
        } else if (id == R.id.login_one_key_iv_policy_check) {
            // Toggles consent and repaints the button with the same two colour schemes as
            // onCreate. For example, going from unchecked to checked switches grey to the
            // three-colour gradient and lets the next tap start the login.
            boolean flag = !mIsCheckPolicy;
            mIsCheckPolicy = flag;
            if (!flag) {
                mOneKeyLogin.get().setColors(Color.LTGRAY);
            } else {
                mOneKeyLogin.get().setColors(0xffffa900, 0xffffc828, 0xffffd937);
            }
            mOneKeyLogin.get().updateBackground();
            mLoginOneKeyIvPolicyCheck.get().setSelected(mIsCheckPolicy);
        }
    }

    public final void showPrivacyPolicyDialog() {
        PrivacyPolicyTipDialogFragment privacyPolicyTipDialogFragment = PrivacyPolicyTipDialogFragment.getInstance(getSupportFragmentManager());
        privacyPolicyTipDialogFragment.setIPrivacyPolicy(new PrivacyPolicyTipDialogFragment.IPrivacyPolicy() {
            @Override
            public void onConfirm() {
                // Consent is set directly. The button repaint is posted to the UI thread, while
                // the check icon is updated at once.
                mIsCheckPolicy = true;
                // Here this is the anonymous callback, so the method reference points to the
                // refreshLoginButton helper declared just below.
                runOnUiThread(this::refreshLoginButton);
                mLoginOneKeyIvPolicyCheck.get().setSelected(mIsCheckPolicy);
            }

            public void refreshLoginButton() {
                mOneKeyLogin.get().setColors(0xffffa900, 0xffffc828, 0xffffd937);
                mOneKeyLogin.get().updateBackground();
            }

            @Override
            public void onCancel() {
                // ignore
            }
        });
        // The prompt text is formatted with the operator name, and the agreement URLs passed in
        // depend on mOperatortype. Declining leaves consent off and the button grey.
        privacyPolicyTipDialogFragment.show(
                getSupportFragmentManager(),
                ArkValue.gContext.getString(R.string.hyzs_login_tip_privacy_policy_quick_register, LoginAgreementHelper.getOperatorName(this, mOperatortype)),
                LoginAgreementHelper.getAgreementUrls(mOperatortype)
        );
    }

    /**
     * 登录失败
     */
    @IASlot(executorID = 1)
    public void onLoginFail(LoginEvent.LoginFail loginFail) {
        // Cancels first, so the progress runnable and the listener are dropped whatever the
        // failure reason.
        cancelPendingLogin();
        ReportUtils2.reportEventWithValue("ZS/Status/Login/MobileLogin/Loginfail",
                "\u52a9\u624b/\u72b6\u6001/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u767b\u5f55\u5931\u8d25");
        // Only failures that carry a description get an alert; a failure without one is only
        // reported.
        if (!TextUtils.isEmpty(loginFail.des)) {
            new LiveAlert.Builder(this)
                    .setMessage(loginFail.des)
                    .setPositiveText(R.string.hyzs_alright)
                    .setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 请求登陆成功
     */
    @IASlot(executorID = 1)
    public void onLoginReqSuccess(LoginEvent.LoginReqSuccess loginReqSuccess) {
        // Only reports the event; the progress runnable is left pending here.
        ReportUtils2.reportEventWithValue("ZS/Status/Login/MobileLogin/Loginsuccess",
                "\u52a9\u624b/\u72b6\u6001/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u767b\u5f55\u6210\u529f");
    }

    /**
     * 请求登陆超时
     */
    @IASlot(executorID = 1)
    public void onLoginTimeout(LoginEvent.LoginTimeout loginTimeout) {
        // Reported under the same event key as onLoginFail, then cleaned up, and shown as a toast
        // instead of an alert.
        ReportUtils2.reportEventWithValue("ZS/Status/Login/MobileLogin/Loginfail",
                "\u52a9\u624b/\u72b6\u6001/\u767b\u5f55/\u624b\u673a\u4e00\u952e\u767b\u5f55\u9875/\u767b\u5f55\u5931\u8d25");
        cancelPendingLogin();
        ArkToast.show(R.string.hyzs_login_timeout);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on the first touch-down; move and up events pass through unlogged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            L.info(TAG, "login onTouch %s %f, %f", getResources().getResourceEntryName(v.getId()), event.getRawX(), event.getRawY());
            if (v.getId() == R.id.one_key_login) {
                // The raw screen position of the press is truncated to int and sent with a fixed
                // action code for each of the two buttons.
                LoginProxy.getInstance().loginUserAction("14", (int) event.getRawX(), (int) event.getRawY());
            } else if (v.getId() == R.id.tv_sms_fast_login) {
                LoginProxy.getInstance().loginUserAction("21", (int) event.getRawX(), (int) event.getRawY());
            }
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

    /**
     * 获取是否同意隐私政策
     */
    public static boolean isCheckPolicy(LoginOneKeyActivity activity) {
        return activity.mIsCheckPolicy;
    }

    /**
     * 设置是否同意隐私政策
     */
    public static boolean setCheckPolicy(LoginOneKeyActivity activity, boolean p1) {
        // Changes only the flag and returns the new value. The login button colours and the check
        // icon are not repainted.
        activity.mIsCheckPolicy = p1;
        return activity.mIsCheckPolicy;
    }

    /**
     * 获取同意隐私政策view
     */
    public static ArkView getPolicyCheckView(LoginOneKeyActivity activity) {
        // Returns the ArkView wrapper rather than the ImageView, so outside code can reach the
        // check box.
        return activity.mLoginOneKeyIvPolicyCheck;
    }


    /**
     * Launches the screen with the number, operator type and back-button flag as extras, under the
     * keys that onCreate and initData read.
     */
    public static void start(FragmentActivity activity, String scriptName, int operatortype, boolean showBack) {
        try {
            final Intent intent = new Intent(activity, LoginOneKeyActivity.class);
            // If the task already holds this activity, CLEAR_TOP finishes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("securityphone", scriptName);
            intent.putExtra("operatortype", operatortype);
            intent.putExtra(KEY_SHOW_BACK, showBack);
            activity.startActivity(intent);
        } catch (Exception v2) {
            v2.printStackTrace();
        }
    }

    /**
     * Gives outside code the login button wrapper, alongside getPolicyCheckView.
     */
    public static ArkView getOneKeyLoginView(LoginOneKeyActivity activity) {
        return activity.mOneKeyLogin;
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the back arrow stays hidden, because the field defaults to false.
        if (intent != null) {
            mShowBack = intent.getBooleanExtra(KEY_SHOW_BACK, false);
        }
    }
}
