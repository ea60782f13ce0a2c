/*
 * Drives phone-number login by SMS code: the user picks a country prefix, types a number, requests
 * a code, then types the code and submits it. One button serves both steps: while the code area is
 * hidden it requests a code, and after a request succeeds startCountDown shows the code area and
 * relabels the button for login. Requests and logins go out as events through ArkUtils.send, and
 * results come back through the @IASlot handlers, which start the resend countdown, open a
 * verification page, show errors or end loading. Sending and submitting both need the policy box
 * ticked, otherwise a dialog asks for it first.
 */
package com.duowan.live.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.login.LoginConstants;
import com.duowan.live.user.helper.CountryHelper;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.service.ServiceManager;
import com.sydarel.core.AuthEvent;
import com.solletix.LoginProxy;

import java.util.ArrayList;

import util.SafeLists;
import common.util.StatusBarUtils;
import report.ReportUtils;
import login.util.WebViewLauncher;
import app.config3.AppConstants;
import app.security.MobileSecurityGuard;
import app.login.agreement.LoginAgreementHelper;
import alert.LiveAlertHelper;

public class LoginSmsActivity extends BaseLoginActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "LoginSmsActivity";

    private static final String CHINESE_PRE_CODE = "+86";

    private static final String DEFAULT_PRE_CODE = "+86";

    /**
     * Error code in a code-request result that sends control to handleNextVerify instead of a
     * toast.
     */
    private static final int VERTIFY_CODE = 10030;

    /**
     * Passed to CountrySelectActivity; onActivityResult acts only on this value together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Intent extra read by initData; decides whether the back arrow is shown.
     */
    private static final String KEY_SHOW_BACK = "KEY_SHOW_BACK";

    private ArkView<ImageView> mIvBack;

    private ArkView<TextView> mTvArea;

    private ArkView<EditText> mEtMobile;

    private ArkView<LiveTextView> mGetSmsCode;

    private ArkView<EditText> mEtCode;

    private ArkView<TextView> mTvUserServerPro;

    private ArkView<TextView> mTvUserGuide;

    private ArkView<ImageView> mImageArea;

    private ArkView<TextView> mTvCodeTime;

    private ArkView<TextView> mTvNoVerifyCode;

    private ArkView<ImageView> mLoginSmsIvPolicyCheck;

    private static final String KEY_IS_SMS_CHECK_POLICY = "privacyPolicy/isSmsCheckPolicy";

    /**
     * Required by requestSmsCode and submitSmsLogin; set by the checkbox and the dialog's confirm,
     * and reset to false in onRestart.
     */
    private boolean mIsCheckPolicy = false;

    private ArkView<TextView> mTvAccountPswLogin;

    /**
     * Text of the mobile field as last seen by its watcher, trimmed again in requestSmsCode;
     * refreshGetSmsCodeButton treats empty as no number yet.
     */
    private String mPhoneNumber;

    /**
     * Kept in step by the code field's watcher; submitSmsLogin needs at least six characters here.
     */
    private String mEtCodeStr;

    /**
     * Prefix plus number captured when a code is requested; login sends this value, so editing the
     * number field later does not change the number used until a new code is requested.
     */
    private String mSmsPhoneNumber;

    private ArkView<ImageView> mIvInputClear;

    private ArkView<ConstraintLayout> mClCode;

    private static final int FAST_CODE = 210003;

    /**
     * Prepended to the number: "0" plus the country code for +86, "00" plus it for any other
     * country, so the default "086" matches the default +86.
     */
    private String mPreCode = "086";

    /**
     * Stored without the leading '+', so comparisons with CHINESE_PRE_CODE add it back.
     */
    private String mCountryCode = "86";

    /**
     * Minimum number length, checked only when the country is +86.
     */
    private static final int PHONE_NUMBER_LEN = 11;

    /**
     * Seconds left before a resend is allowed; 0 means no countdown is running.
     */
    private int mCountDownTime = 0;

    private boolean mShowBack = false;

    /**
     * Opens this screen with the back arrow shown when b is true; CLEAR_TOP closes activities
     * above an existing instance in the task, and any failure to start is only printed.
     */
    public static void start(FragmentActivity activity, boolean b) {
        try {
            Intent intent = new Intent(activity, LoginSmsActivity.class);
            intent.putExtra(KEY_SHOW_BACK, b);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the back arrow hidden.
            mShowBack = intent.getBooleanExtra(KEY_SHOW_BACK, false);
        }
    }

    /**
     * Confirming ticks the policy box but does not repeat the blocked request or submit, so the
     * user must press the button again; cancelling leaves the box unticked.
     */
    private void showPrivacyPolicyDialog() {
        PrivacyPolicyTipDialogFragment fragment = PrivacyPolicyTipDialogFragment.getInstance(getSupportFragmentManager());
        fragment.setIPrivacyPolicy(new PrivacyPolicyTipDialogFragment.IPrivacyPolicy() {
            @Override
            public void onConfirm() {
                setPolicyChecked(true);
            }

            @Override
            public void onCancel() {

            }
        });
        fragment.show(getSupportFragmentManager(), ArkValue.gContext.getString(R.string.hyzs_login_tip_privacy_policy_register), LoginAgreementHelper.getAgreementUrls(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_login_sms;
    }

    /**
     * Each tick first removes any pending copy of itself, so at most one stays queued before
     * updateCountDown reposts it.
     */
    private final Runnable mCountDownTask = new Runnable() {
        @Override
        public void run() {
            ArkValue.gMainHandler.removeCallbacks(mCountDownTask);
            updateCountDown();
        }
    };

    /**
     * Runs after the server accepts a code request: shows the code area and the appeal link,
     * clears and focuses the code field, locks resend for 60 seconds and relabels the main button
     * as login, which stays disabled until a code is typed.
     */
    public final void startCountDown() {
        mTvNoVerifyCode.get().setVisibility(View.VISIBLE);
        mClCode.get().setVisibility(View.VISIBLE);
        mEtCode.get().setText("");
        mEtCode.get().requestFocus();
        mCountDownTime = 60;
        mTvCodeTime.get().setText(String.format(getString(R.string.hyzs_login_new_get_code_time), mCountDownTime + ""));
        mTvCodeTime.get().setEnabled(false);
        ArkValue.gMainHandler.postDelayed(mCountDownTask, 1000);
        mGetSmsCode.get().setEnabled(false);
        mGetSmsCode.get().setText(R.string.hyzs_login);
    }

    /**
     * Called once a second through mCountDownTask. Starting from 60 the label shows 59, 58 and so
     * on down to 1; the tick that reaches 0 stops rescheduling, re-enables the resend label, sets
     * it to opaque grey and shows the plain get-code text.
     */
    public final void updateCountDown() {
        mCountDownTime--;
        if (mCountDownTime <= 0) {
            ArkValue.gMainHandler.removeCallbacks(mCountDownTask);
            mTvCodeTime.get().setEnabled(true);
            mTvCodeTime.get().setTextColor(0xff666666);
            mTvCodeTime.get().setText(getString(R.string.hyzs_login_new_get_code));
            return;
        }

        ArkValue.gMainHandler.postDelayed(mCountDownTask, 1000);
        mTvCodeTime.get().setText(String.format(getString(R.string.hyzs_login_new_get_code_time), mCountDownTime + ""));
    }

    /**
     * Codes shorter than six characters return silently, even though the button is enabled for any
     * non-empty code. The typed code goes out with the number captured at request time, then the
     * loading state is shown.
     */
    public final void submitSmsLogin() {
        if (mEtCodeStr == null || mEtCodeStr.length() < 6) {
            return;
        }

        if (!mIsCheckPolicy) {
            showPrivacyPolicyDialog();
            return;
        }

        ArkUtils.send(new LoginInterface.LoginPhoneSms(mSmsPhoneNumber, mEtCodeStr));
        showLoading();
        ReportUtils.reportEventWithValue("ZS/Click/SMSLogin/InputCode/Confirm", "助手/点击/短信快捷登录/输入验证码/登录");
    }

    /**
     * The clear icon is hidden for an empty number and shown otherwise.
     */
    public final void updateClearIconVisibility(String number) {
        mIvInputClear.get().setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the flag and the checkbox's selected state in step.
     */
    public final void setPolicyChecked(boolean isChecked) {
        mIsCheckPolicy = isChecked;
        mLoginSmsIvPolicyCheck.get().setSelected(mIsCheckPolicy);
    }

    /**
     * Clears the typed code so a retry needs a new entry, ends the login and reports the failure.
     * When the screen is not resumed only a log line is written; otherwise an empty description or
     * a no-network reason is replaced by the local no-network text before the alert.
     */
    @IASlot(executorID = 1)
    public void onLoginFail(LoginEvent.LoginFail loginFail) {
        if (mEtCode != null && mEtCode.get() != null) {
            mEtCode.get().setText("");
        }
        onLoginEnd();
        ReportUtils.reportEventWithValue("ZS/Status/Login/SMSLogin/InputCode/Loginfail", "助手/状态/登录/短信快捷登录页/输入验证码/登录失败");
        if (!mIsResume) {
            L.info(TAG, "onLoginFail is pause, not show LiveAlert:%s", loginFail != null ? loginFail.des : "");
            return;
        }
        String des = loginFail.des;
        //no network, custom des for network error
        if (TextUtils.isEmpty(des) || loginFail.reason == LoginEvent.LoginFail.Reason.NoNetwork) {
            des = getString(R.string.hyzs_live_no_network);
        }
        LiveAlertHelper.showAlert(LoginSmsActivity.this, des);
    }

    @IASlot(executorID = 1)
    public void onLoginReqSuccess(LoginEvent.LoginReqSuccess event) {
        ReportUtils.reportEventWithValue("ZS/Status/Login/SMSLogin/InputCode/Loginsuccess", "助手/状态/登录/短信快捷登录页/输入验证码/登录成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick changes the prefix. Picking "+1" gives mCountryCode "1" and
        // mPreCode "001"; picking "+86" gives "86" and "086". The button state is then
        // re-evaluated.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            CountryHelper.CountryInfo countryInfo = (CountryHelper.CountryInfo) data.getSerializableExtra("country_info");
            mTvArea.get().setText(countryInfo.number);

            mTvArea.get().setTag(countryInfo.number);

            mCountryCode = countryInfo.number.substring(1);
            if (CHINESE_PRE_CODE.equals(countryInfo.number)) {
                mPreCode = "0" + mCountryCode;
            } else {
                mPreCode = "00" + mCountryCode;
            }

            refreshGetSmsCodeButton();
        }
    }

    /**
     * Checks and sends a code request; the answer arrives in onRefreshSmsCode. An empty number is
     * rejected, and so is a +86 number shorter than 11 characters; other countries need only a
     * non-empty number. With mPreCode "086" and number "12345678901", mSmsPhoneNumber becomes
     * "08612345678901".
     */
    public final void requestSmsCode() {
        mPhoneNumber = mEtMobile.get().getText().toString().trim();
        // mCountryCode is stored without the leading '+'
        if (TextUtils.isEmpty(mPhoneNumber) || (CHINESE_PRE_CODE.equals("+" + mCountryCode) && mPhoneNumber.length() < PHONE_NUMBER_LEN)) {
            ArkToast.show(R.string.hyzs_login_phone_number_check);
            return;
        }

        if (!mIsCheckPolicy) {
            showPrivacyPolicyDialog();
            return;
        }

        mSmsPhoneNumber = mPreCode + mPhoneNumber;
        ArkUtils.send(new LoginInterface.SendLoginPhoneSms(mSmsPhoneNumber));
        ReportUtils.reportEventWithValue("ZS/Click/Login/SMSLogin/GetCode", "助手/点击/登录/短信快捷登录/获取短信验证码");
    }

    /**
     * VERTIFY_CODE leads to handleNextVerify only when a description is present, 0 starts the
     * countdown, and any other code shows its description as a toast if there is one.
     */
    @IASlot(executorID = 1)
    public void onRefreshSmsCode(LoginCallback.RefreshSmsCodeCallBack refreshSmsCodeCallBack) {
        if (refreshSmsCodeCallBack.event.errCode == VERTIFY_CODE) {
            if (!TextUtils.isEmpty(refreshSmsCodeCallBack.event.description)) {
                handleNextVerify(refreshSmsCodeCallBack.event.nextVerifies);
            }
        } else if (refreshSmsCodeCallBack.event.errCode == 0) {
            startCountDown();
        } else if (!TextUtils.isEmpty(refreshSmsCodeCallBack.event.description)) {
            ArkToast.show(refreshSmsCodeCallBack.event.description);
        }
    }

    /**
     * Reports the same failure event as onLoginFail, then ends the login and shows the timeout
     * toast.
     */
    @IASlot(executorID = 1)
    public void onLoginTimeout(LoginEvent.LoginTimeout loginTimeout) {
        ReportUtils.reportEventWithValue("ZS/Status/Login/SMSLogin/InputCode/Loginfail", "助手/状态/登录/短信快捷登录页/输入验证码/登录失败");
        onLoginEnd();
        ArkToast.show(R.string.hyzs_login_timeout);
    }

    /**
     * Sets the enabled state of the two-step button: disabled with no number; enabled with a
     * number while the code area is hidden; once the code area shows, a non-empty code is also
     * needed.
     */
    public final void refreshGetSmsCodeButton() {
        if (TextUtils.isEmpty(mPhoneNumber)) {
            mGetSmsCode.get().setEnabled(false);
        } else {
            if (mClCode.get().getVisibility() != View.VISIBLE) {
                mGetSmsCode.get().setEnabled(true);
            } else {
                if (!TextUtils.isEmpty(mEtCodeStr)) {
                    mGetSmsCode.get().setEnabled(true);
                } else {
                    mGetSmsCode.get().setEnabled(false);
                }
            }
        }
    }

    /**
     * Only the first entry is used. Its data is Base64-decoded into the URL that gets logged, and
     * a web view opens with it only when the strategy is 64 and the web-view service is available.
     */
    public final void handleNextVerify(ArrayList<AuthEvent.NextVerify> nextVerifies) {
        if (nextVerifies != null && !nextVerifies.isEmpty()) {
            AuthEvent.NextVerify verify = SafeLists.get(nextVerifies, 0, null);
            String jumpUrl = new String(Base64.decode(verify.data.getBytes(), Base64.DEFAULT));
            L.info(TAG, "Login jumpUrl:" + jumpUrl);
            if (verify.strategy == 64) {
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openWebViewActivity(this, jumpUrl, getString(R.string.hyzs_login_verify_jump_url));
                }
            }
        } else {
            L.info(TAG, "onLoginNextVerifyImpl nextVerifies isEmpty");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        initData();
        // initData runs first so that mShowBack has been read from the intent.
        mIvBack.setVisibility(mShowBack ? View.VISIBLE : View.GONE);
        mIvBack.get().setOnClickListener(this);
        mTvArea.get().setOnClickListener(this);
        mGetSmsCode.get().setOnClickListener(this);
        mTvUserServerPro.get().setOnClickListener(this);
        mTvUserGuide.get().setOnClickListener(this);
        mImageArea.get().setOnClickListener(this);
        mTvAccountPswLogin.get().setOnClickListener(this);
        mTvNoVerifyCode.get().setOnClickListener(this);
        // The appeal link stays hidden until startCountDown shows it.
        mTvNoVerifyCode.get().setVisibility(View.GONE);
        mLoginSmsIvPolicyCheck.get().setOnClickListener(this);
        mIvInputClear.get().setOnClickListener(this);
        mTvCodeTime.get().setOnClickListener(this);
        mEtMobile.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the untrimmed text; requestSmsCode trims it when a code is requested.
                mPhoneNumber = s.toString();
                updateClearIconVisibility(mPhoneNumber);
                refreshGetSmsCodeButton();
            }
        });

        mEtMobile.get().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE hides the keyboard and consumes the action; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        mEtCode.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is stored as an empty string, which keeps the button disabled in
                // the code step.
                mEtCodeStr = s != null ? s.toString() : "";
                refreshGetSmsCodeButton();
            }
        });

        // No number has been typed yet, so the button starts disabled.
        refreshGetSmsCodeButton();

        ReportUtils.reportEventWithValue("ZS/PageView/Login/SMSLogin", "助手/状态/登录/短信快捷登录页");

        // These listeners see presses before click handling; onTouch returns false so clicks still
        // fire.
        mTvArea.get().setOnTouchListener(this);
        mEtMobile.get().setOnTouchListener(this);
        mGetSmsCode.get().setOnTouchListener(this);

        MobileSecurityGuard.getInstance().showSecureAlert(this, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_area || v.getId() == R.id.image_area) {
            CountrySelectActivity.startForResult(this, REQUEST_CODE);
            ReportUtils.reportEventWithValue("ZS/Click/Login/SMSLogin/Area", "助手/点击/登录/短信快捷登录/国家地区");
        } else if (v.getId() == R.id.tv_user_server_pro) {
            WebViewLauncher.openLoadingPage(this, "https://agreements.example/mobile/index.html");
            ReportUtils.reportEventWithValues("ZS/Click/Login/SMSLogin/GetCode/Agreement", "助手/点击/登录/短信快捷登录/协议", "《用户服务协议》");
        } else if (v.getId() == R.id.tv_user_guide) {
            WebViewLauncher.openLoadingPage(this, LoginConstants.PRIVACY_POLICY_URL);
            ReportUtils.reportEventWithValues("ZS/Click/Login/SMSLogin/GetCode/Agreement", "助手/点击/登录/短信快捷登录/协议", "《隐私政策》");
        } else if (v.getId() == R.id.get_sms_code) {
            // The code area's visibility decides the step: request a code first, then submit the
            // login.
            if (mClCode.get().getVisibility() != View.VISIBLE) {
                requestSmsCode();
            } else {
                submitSmsLogin();
            }
        } else if (v.getId() == R.id.login_sms_iv_policy_check) {
            setPolicyChecked(!mIsCheckPolicy);
        } else if (v.getId() == R.id.tv_account_psw_login) {
            // Hands off to account-password login through the navigation service, passing the
            // argument 1 as it stands.
            ServiceManager.getInstance().getService(ILoginNavigationService.class).login(this, 1);
        } else if (v.getId() == R.id.tv_no_verify_code) {
            // The appeal page receives the current prefix and field number, such as
            // "?user=08612345678901".
            WebViewLauncher.openWebView(this, "", AppConstants.APPEAL_URL + "?user=" + mPreCode + mPhoneNumber);
            ReportUtils.reportEventWithValue("ZS/Click/Login/SMSLogin/InputCode/Appeal", "助手/点击/登录/短信快捷登录/输入验证码/已更换手机");
        } else if (v.getId() == R.id.iv_input_clear) {
            // Clearing the text fires the mobile watcher, which hides this icon and disables the
            // button.
            mEtMobile.get().setText("");
        } else if (v.getId() == R.id.tv_code_time) {
            // Resend; this label is enabled only after the countdown reaches 0.
            requestSmsCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mEtMobile.get().clearFocus();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the countdown stops touching views once the screen is
        // destroyed.
        ArkValue.gMainHandler.removeCallbacks(mCountDownTask);
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void checkUserRegisterResult(LoginCallback.CheckUserRegisterResult event) {
        // Only logs the result.
        L.info(TAG, "uiAction:" + event.event.uiAction + ",description" + event.event.description);
    }

    @IASlot(executorID = 1)
    public void onWebEvent(WebEvents.WebEventData webEventData) {
        L.info(TAG, "onWebEvent:" + webEventData);
        if (webEventData == null) {
            return;
        }

        // "realSmsLgn" sends the code field's current text with mSmsPhoneNumber when it is
        // non-empty; the six-character and policy checks of submitSmsLogin do not run on this
        // path. "smsLgn" goes through requestSmsCode with its checks.
        String event = webEventData.getEventName();
        if ("realSmsLgn".equals(event)) {
            String code = mEtCode != null && mEtCode.get() != null ? mEtCode.get().getText().toString() : "";
            if (!TextUtils.isEmpty(code)) {
                ArkUtils.send(new LoginInterface.LoginPhoneSms(mSmsPhoneNumber, code));
                showLoading();
            }
        } else if ("smsLgn".equals(event)) {
            requestSmsCode();
        }
    }

    @IASlot
    public void onLoginNextVerify(LoginCallback.LoginNextVerify event) {
        // Ends the loading state that a submit started before handing off to the verification
        // step.
        hideLoading();
        handleNextVerify(event.nextVerifies);
    }


    @IASlot(executorID = 1)
    public void onH5SendSms(LoginEvent.H5SendSms event) {
        // Rebuilds the number from the current prefix and field text and requests a code directly;
        // requestSmsCode's length and policy checks do not run here.
        mSmsPhoneNumber = mPreCode + mPhoneNumber;
        ArkUtils.send(new LoginInterface.SendLoginPhoneSms(mSmsPhoneNumber));
    }

    // Reports touch positions on the login controls to the login SDK
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the press-down is reported: each watched control uses its own fixed action id, and
        // raw screen coordinates are cut to int.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            String res = getResources().getResourceEntryName(view.getId());
            L.info(TAG, "login onTouch %s %f, %f", res, motionEvent.getRawX(), motionEvent.getRawY());
            if (view.getId() == R.id.tv_area) {
                LoginProxy.getInstance().loginUserAction("16", (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            } else if (view.getId() == R.id.et_mobile) {
                LoginProxy.getInstance().loginUserAction("17", (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            } else if (view.getId() == R.id.get_sms_code) {
                LoginProxy.getInstance().loginUserAction("18", (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            }
        }
        // Returning false leaves the event to normal click handling.
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen resets the policy tick, so it must be ticked again before
        // sending or submitting.
        if (mLoginSmsIvPolicyCheck.get() != null) {
            setPolicyChecked(false);
        }
    }
}
