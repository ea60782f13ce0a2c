/*
 * Runs the password login screen: it loads saved accounts, shows either a saved-account panel or
 * the full user name and password form, and sends login requests to a LoginPresenter. Results come
 * back through the ILoginView callbacks. Failures and extra verification steps are packed into
 * Bundles and posted to small Handler subclasses, so the UI updates run later on the handler's
 * looper instead of inside the callback. mStrategy records which verification step is pending; a
 * non-zero value sends the next submit down the verification-code path instead of a plain password
 * login. A delayed timeout message, the privacy-agreement flag and the shared progress dialog tie
 * the flows together, and each of them is reset at several lifecycle points.
 */
package com.duowan.live.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.ArkRemoteConfig;
import com.duowan.auk.share.ThirdAppUtil;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkAdapter;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.login.LoginConstants;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.sql.SqlHelper;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.ciku.apm.launch.LaunchTimeUtils;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.LoginAccount;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.IQuickLoginModule;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.location.LocationPerformer;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;
import com.sydarel.core.AuthEvent;
import com.solletix.LoginProxy;

import app.config3.PrefsStore;
import app.live.login.LoginReport;
import app.login.agreement.LoginAgreementHelper;
import app.report4.ReportUtils2;
import app.security.MobileSecurityGuard;
import common.util.StatusBarUtils;
import tips.ErrorTipUtil;
import login.util.WebViewLauncher;
import image.ImageLoader;
import util.SafeArrays;
import util.SafeLists;
import upgrade.UpgradeShowEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity implements ILoginView, View.OnClickListener, View.OnTouchListener {

    /**
     * Bundle keys shared by the posting methods and the handlers that read the Message data back.
     */
    private static final String KEY_PRIVACY_POLICY_ISSHOW_CHECK = "privacyPolicy/isLoginCheckPolicy";
    private static final String STRATEGY_TYPE = "StrategyType";
    private static final String PICCODE_BITMAP = "PicCodeBitmap";
    private static final String TAG = "LoginActivity";

    private static final String SMS_UP_TIP = "SmsUpTip";

    /**
     * Shows the picture verification image that showVerifyStrategy decodes from the posted bytes.
     */
    private ArkView<ImageView> mImageCode;
    private static final String LOGIN_FAIL_REASON = "LoginFailReason";
    private static final String LOGIN_FAIL_DESCRIPTION = "LoginFailDescription";
    private static final String LOGIN_FAIL_ERRORCODE = "LoginFailErrorCode";
    private static final String JUMP_URL = "jumpUrl";


    /**
     * Fixed mask text written into the password field for a saved account. When the typed user
     * name equals mLastLoginAccount and the field still holds this value, submitLoginForm sends
     * the saved password in its place.
     */
    private static final String FAKE_PASSWORD = "12345";
    /**
     * Request code for the registration screen; onActivityResult handles a RESULT_OK reply for it
     * through handleIntent.
     */
    public static final int REGISTER = 3;
    /**
     * Whether the user has accepted the privacy agreement. checkPrivacyPolicy reads it. onRestart,
     * the "other account" button and the back arrow clear it, so agreement must be given again.
     */
    private boolean mIsCheckLogin;
    /**
     * Static re-entry guard for updateRightIconState, shared by every instance of this activity.
     */
    private static boolean inDoing = false;


    /**
     * Right-hand icon state of the user name field. setRightIconDrawable stores it as the view
     * tag, and the touch handler reads that tag to decide what a tap on the icon does.
     */
    public enum ICON_STATUS {
        RIGHT_NONE, RIGHT_DROWP_DOWN, RIGHT_DELETE, RIGHT_DROP_UP
    }

    private ArkView<AutoCompleteTextView> mUserName;
    private ArkView<EditText> mPassword;

    // progressRunnable 只在主线程中使用
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private Runnable progressRunnable;

    public interface ErrorCode {
    }

    /**
     * Single progress dialog, created lazily and reused. The first creator, either
     * showLoginProgress or showProgressDelayed, fixes its title and cancel listener for the life
     * of the activity.
     */
    private ProgressDialog mLogining;
    /**
     * Saved accounts shown in the user name drop-down. removeAccount replaces this instance with a
     * new adapter.
     */
    private ArkAdapter<Account> mAdapter;

    private ArkView<Button> mRegister;
    private ArkView<ImageButton> mLoginQq;
    private ArkView<ImageButton> mLoginWechat;
    private ArkView<ImageButton> mLoginWeibo;
    private ArkView<LinearLayout> mInputContainer;
    private ArkView<FrameLayout> mMain;

    private ArkView<TextView> mTestMode;
    private ArkView<Button> mForgetPassword;
    private ArkView<TextView> mVersion;

    private ArkView<LinearLayout> mLlLoginBtn;

    private ArkView<ImageView> mLoginIvPolicyCheck;
    private ArkView<TextView> mLoginPrivacyPolicy;
    private ArkView<TextView> mLoginPrivacyPolicyUser;
    private ArkView<TextView> mTvOtherAccountLogin;
    private ArkView<TextView> mTvAccountLogin;
    private ArkView<LiveTextView> mTvThisAccountLogin;


    /**
     * Child indexes for mVfContentLayout. setDisplayedChild selects children by position, so these
     * values must follow the child order in the layout.
     */
    private static final int CHILD_PICCODE = 0;
    private static final int CHILD_HWCODE = 1;
    private static final int CHILD_MOBCODE = 2;
    private static final int CHILD_SMSUP = 3;
    private ArkView<ViewFlipper> mVfContentLayout;
    /**
     * These handlers are created with the activity, so their messages are handled on the looper
     * that built it.
     */
    private TimeOutHandler timeOutHandler = new TimeOutHandler(this);
    private NextVerifyHandler nextVerifyHandler = new NextVerifyHandler(this);
    private NextVerifyFailHandler nextVerifyFailHandler = new NextVerifyFailHandler(this);
    private LoginFailHandler loginFailHandler = new LoginFailHandler(this);
    /**
     * Screen mode read from the intent in handleIntent. 0 lets switchLoginModeUi choose a panel
     * from saved data, 1 forces the login form.
     */
    private int mLoginMode = 0;
    private ArkView<LinearLayout> mVerifyLayout;
    private ArkView<ImageView> mVerifySeparator;
    private ArkView<EditText> mPicCode;
    private ArkView<TextView> mSmsUp;
    private ArkView<EditText> mHwCode;
    private ArkView<EditText> mMobileCode;
    private ArkView<ImageView> mChanageImageCode;
    private ArkView<ImageView> mIvBack;
    private ArkView<ImageView> mIvAvatar;
    private ArkView<TextView> mTvName;
    private ArkView<LiveTextView> mLogin;
    private ArkView<LinearLayout> mThirdLoginLl;
    private ArkView<ConstraintLayout> mClLoginHasAccount;
    private ArkView<LinearLayout> mLlLogin;
    private LoginReport mLoginTracer = new LoginReport();
    /**
     * Account last filled into the form. submitLoginForm uses it to swap the mask password for the
     * stored one.
     */
    private Account mLastLoginAccount = null;
    /**
     * Pending verification strategy from the last next-verify reply. 0 means none.
     * hideVerifyLayout resets it.
     */
    private int mStrategy = 0;
    /**
     * True while a login is in progress. onRequestShowNewUpgradeDialog reads it and skips the
     * upgrade dialog while it is set.
     */
    private boolean mIsLogining = false;
    /**
     * From the GO_LIVE extra, defaulting to true. It decides whether onLoginSuccess starts the
     * live service before finishing.
     */
    private boolean mIsGoLive = true;
    private LoginEvent.LoginCode mLoginCode;
    private LoginVerifyDialogFragment mLoginCodeFragment;
    /**
     * Phone token and operator from the quick-login module. They are set only by a successful
     * fetchPhoneInfo, and a non-empty token routes users to one-key login.
     */
    private String mPrePhoneScrip;
    private int mOperatorType;
    /**
     * Password used in the first attempt. Verification-code retries send this value instead of
     * re-reading the password field.
     */
    private String mStrPassword;
    private LoginPresenter mPresenter;


    /**
     * Fires the login timeout armed in onResume. The activity is held through a WeakReference, so
     * a pending message does not keep a finished activity alive, and a cleared reference makes the
     * message a no-op.
     */
    public static class TimeOutHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public TimeOutHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only reports a failure if the progress dialog is still up after the delay. A
                // login that finished in time and already hid the dialog is left alone.
                case 100:
                    LoginActivity ref = activityRef.get();
                    if (ref != null) {
                        if (ref.isLoginDialogShowing()) {
                            L.error("Login","time out so login fail");
                            ref.onLoginFail(new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.Unknown, ArkValue.gContext.getString(R.string.hyzs_third_login_fail)));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves a next-verify request onto the handler's looper and passes its Bundle to
     * showVerifyStrategy.
     */
    public static class NextVerifyHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public NextVerifyHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity ref = activityRef.get();
            if (ref != null) {
                ref.showVerifyStrategy(msg.getData());
            }
        }
    }

    /**
     * Delivers the failure description posted by onLoginNextVerifyFailed to showNextVerifyFailed.
     */
    public static class NextVerifyFailHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public NextVerifyFailHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity ref = activityRef.get();
            if (ref != null) {
                ref.showNextVerifyFailed(msg.getData().getString(LOGIN_FAIL_DESCRIPTION));
            }
        }
    }

    /**
     * Unpacks the reason ordinal, description and error code written by onLoginFail and passes
     * them to onLoginFailed.
     */
    public static class LoginFailHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public LoginFailHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity ref = activityRef.get();
            if (ref != null) {
                Bundle args = msg.getData();
                ref.onLoginFailed(args.getInt(LOGIN_FAIL_REASON), args.getString(LOGIN_FAIL_DESCRIPTION), args.getInt(LOGIN_FAIL_ERRORCODE));
            }
        }
    }

    private void stopLoginTracer() {
        mLoginTracer.finish();
    }

    /**
     * Marks the login as running, shows the dialog and remembers the password so later
     * verification retries can reuse it.
     */
    private void loginWithPassword(String username, String password) {
        mIsLogining = true;
        showLoginProgress();
        mStrPassword = password;
        mPresenter.login(username, password);
    }

    /**
     * Unlike loginWithPassword, this leaves mIsLogining unchanged and passes the strategy and code
     * along with the credentials.
     */
    private void loginWithVerifyCode(String username, String password, int strategy, String verifyCode) {
        showLoginProgress();
        mStrPassword = password;
        mPresenter.loginWithVerifyCode(username, password, strategy, verifyCode);
    }

    /**
     * Acts on the first entry only. Strategy 1 decodes a picture, and 2, 4, 32 and 64 are posted
     * to nextVerifyHandler for showVerifyStrategy. Any other value opens
     * LoginVerifyDialogFragment. mStrategy is stored first so the next submit follows the matching
     * branch.
     */
    private void handleNextVerify(ArrayList<AuthEvent.NextVerify> nextVerifies) {
        L.info(TAG, "onLoginNextVerifyImpl ");
        // A null or empty list leaves mStrategy and the UI untouched.
        if (nextVerifies == null || nextVerifies.size() <= 0) {
            return;
        }
        AuthEvent.NextVerify verify = SafeLists.get(nextVerifies, 0, null);
        int strategy = verify.strategy;
        mStrategy = strategy;
        if (strategy == 1) {
            showPicCode(verify.data);
        } else if (strategy == 2) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt(STRATEGY_TYPE, verify.strategy);
            msg.setData(bundle);
            nextVerifyHandler.sendMessage(msg);
        } else if (strategy == 4) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt(STRATEGY_TYPE, verify.strategy);
            msg.setData(bundle);
            nextVerifyHandler.sendMessage(msg);
        } else if (strategy == 32) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(SMS_UP_TIP, verify.promptTitle);
            bundle.putInt(STRATEGY_TYPE, verify.strategy);
            msg.setData(bundle);
            nextVerifyHandler.sendMessage(msg);
        } else if (strategy == 64) {
            // For strategy 64, verify.data holds Base64 text that decodes to the URL later opened
            // in a web view.
            String jumpUrl = new String(Base64.decode(verify.data.getBytes(), Base64.DEFAULT));
            L.info(TAG, "Login jumpUrl:" + jumpUrl);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt(STRATEGY_TYPE, verify.strategy);
            bundle.putString(JUMP_URL, jumpUrl);
            msg.setData(bundle);
            nextVerifyHandler.sendMessage(msg);
        } else {
            // getInstance goes through the fragment manager, and the isAdded check keeps a
            // repeated next-verify reply from showing the dialog twice.
            mLoginCodeFragment = LoginVerifyDialogFragment.getInstance(getSupportFragmentManager());
            if (!mLoginCodeFragment.isAdded()) {
                mLoginCodeFragment.show(getSupportFragmentManager(), mUserName.get().getText().toString(),
                        mStrPassword, verify);
            }
            // Closing the dialog resets mStrategy through hideVerifyLayout, so the next submit is
            // a plain password login again.
            mLoginCodeFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideVerifyLayout();
                    hideLoginDialog();
                }
            });
        }
    }

    private void showLoginProgress() {
        // Skipped once the activity is finishing, because a dialog shown then would outlive its
        // window.
        if (isFinishing()) {
            L.info(TAG, "startLoginUI isFinishing");
            return;
        }
        if (mLogining == null) {
            mLogining = BaseLoginActivity.createProgressDialog(this, getString(R.string.hyzs_logining),
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog cancels the login itself, not just the
                            // spinner.
                            BaseLoginActivity.cancelLogin();
                        }
                    });
        }
        mLogining.show();
    }

    private void dismissProgress() {
        // Dropping the pending runnable means a showProgressDelayed call that has not fired yet
        // never shows its dialog.
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        if (isFinishing() || isDestroyed()) {
            L.info(TAG, "dismissProgress return,isFinishing->" + isFinishing() + ",isDestroyed:" + isDestroyed());
            return;
        }
        if (mLogining != null && mLogining.isShowing()) {
            L.info(TAG, "dismissProgress Logining.dismiss()");
            mLogining.dismiss();
        }
    }

    /**
     * Same as dismissProgress but leaves any pending delayed progress runnable in place.
     */
    private void dismissLoginDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLogining != null && mLogining.isShowing()) {
            L.info(TAG, "dismissLogining Logining.dismiss()");
            mLogining.dismiss();
        }
    }

    private void hideLoginDialog() {
        dismissLoginDialog();
    }

    /**
     * True only when both fields have non-blank text after trimming. Drives the selected state of
     * the login button.
     */
    public final boolean isInputFilled() {
        String username = getUserName(), password = getPassword();
        return !(username == null || username.trim().length() == 0 || password == null ||
                password.trim().length() == 0);
    }

    public final boolean isLoginDialogShowing() {
        return mLogining != null && mLogining.isShowing();
    }

    /**
     * Cancels any pending timeout first, so a slow earlier attempt cannot fail this one. With
     * mStrategy set, it reads the matching code field and retries with mStrPassword. Strategy 32
     * only asks the presenter to check the SMS step. Other non-zero strategies send nothing.
     */
    public final void submitLoginForm() {
        removeTimeoutMessage();
        String username = getUserName(), password = getPassword();

        // Example: the last account is "abc" with saved password "p" and the field shows the mask.
        // Submitting "abc" then sends "p". Typing anything else into the password field sends the
        // typed text.
        if (mLastLoginAccount != null && FP.equalsNullSafe(username, mLastLoginAccount.account) &&
                FP.equalsNullSafe(password, FAKE_PASSWORD)
                ) {
            password = mLastLoginAccount.password;
        }
        if (mStrategy != 0) {

            if (mStrategy == 1) {
                String verifyCode = mPicCode.get().getText().toString().trim();
                loginWithVerifyCode(username, mStrPassword, mStrategy, verifyCode);
            } else if (mStrategy == 4) {
                String verifyCode = mHwCode.get().getText().toString().trim();
                loginWithVerifyCode(username, mStrPassword, mStrategy, verifyCode);
            } else if (mStrategy == 2) {
                String verifyCode = mMobileCode.get().getText().toString().trim();
                loginWithVerifyCode(username, mStrPassword, mStrategy, verifyCode);
            }else if (mStrategy == 32) {
                showLoginProgress();
                mPresenter.checkSmsCode(username, mStrPassword);
            }
        } else {
            // A fresh password attempt replaces the password kept for later verification retries.
            mStrPassword= password;
            loginWithPassword(username, password);
        }
    }

    @Override
    public void onLoginNextVerifyFailed(final LoginCallback.LoginNextVerifyFailed loginCode) {
        // The failure tip is posted and shows later, while handleNextVerify runs right away, so
        // the next verification step is set up before the tip appears.
        Message msg = nextVerifyFailHandler.obtainMessage(0);
        msg.getData().putString(LOGIN_FAIL_DESCRIPTION, loginCode.description);
        nextVerifyFailHandler.sendMessage(msg);
        handleNextVerify(loginCode.nextVerifies);
    }

    /**
     * Reached through loginFailHandler. Error code 60043 opens the description with
     * WebViewLauncher.openLoadingPage. Other codes bring back the login form and show a tip, with
     * the no-network reason replaced by a local message.
     */
    public void onLoginFailed(int reason, String description, int errCode) {
        hideVerifyLayout();
        L.info(TAG, "onLoginFail %d, %s, %d", reason, description, errCode);
        ReportUtils2.reportEventWithValues("Status/Login/UserLogin", "状态/登录页/用户登录", String.valueOf(errCode));
        if (errCode == 60043) {
            WebViewLauncher.openLoadingPage(this, description);
        } else {
            showLoginPanel();
            ErrorTipUtil.showTip(this, reason == LoginEvent.LoginFail.Reason.NoNetwork.ordinal() ?
                    getString(R.string.hyzs_live_no_network) : description);
        }
    }

    /**
     * Reads the strategy from the Bundle posted by handleNextVerify or showPicCode. Code
     * strategies show the verify row, pick the flipper child, and clear and focus its input.
     * Strategy 32 shows tip text with no separator, and 64 opens the decoded URL.
     */
    public void showVerifyStrategy(Bundle data) {
        int strategyType = data.getInt(STRATEGY_TYPE);
        if (strategyType == 1) {
            mVerifyLayout.get().setVisibility(View.VISIBLE);
            mVerifySeparator.get().setVisibility(View.VISIBLE);
            mPicCode.get().setText("");
            mPicCode.get().requestFocus();
            mVfContentLayout.get().setDisplayedChild(CHILD_PICCODE);
            // The bytes come from showPicCode, which posts them already Base64-decoded.
            byte[] bis = data.getByteArray(PICCODE_BITMAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            mImageCode.get().setImageBitmap(bitmap);
        } else if (strategyType == 4) {
            mVerifyLayout.get().setVisibility(View.VISIBLE);
            mVerifySeparator.get().setVisibility(View.VISIBLE);
            mVfContentLayout.get().setDisplayedChild(CHILD_HWCODE);
            mHwCode.get().setText("");
            mHwCode.get().requestFocus();
        } else if (strategyType == 2) {
            mVerifyLayout.get().setVisibility(View.VISIBLE);
            mVerifySeparator.get().setVisibility(View.VISIBLE);
            mVfContentLayout.get().setDisplayedChild(CHILD_MOBCODE);
            mMobileCode.get().setText("");
            mMobileCode.get().requestFocus();
        } else if (strategyType == 32) {
            mVerifyLayout.get().setVisibility(View.VISIBLE);
            mVerifySeparator.get().setVisibility(View.GONE);
            mVerifyLayout.get().setVisibility(View.VISIBLE);
            mVfContentLayout.get().setDisplayedChild(CHILD_SMSUP);
            String tip = data.getString(SMS_UP_TIP);
            mSmsUp.get().setText(tip);
        } else if (strategyType == 64) {
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                String url = data.getString(JUMP_URL);
                webViewService.openWebViewActivity(this, url, "");
            }
        }
    }

    /**
     * Hides the progress dialog and shows the server's description as a tip.
     */
    public void showNextVerifyFailed(String description) {
        hideLoginDialog();
        ErrorTipUtil.showTip(this, description);
    }


    /**
     * Cancels the timeout message armed in onResume.
     */
    public final void removeTimeoutMessage() {
        timeOutHandler.removeMessages(100);
    }

    /**
     * Resetting mStrategy to 0 makes the next submit a plain password login. It runs on user name
     * edits, onStart, onLoginFailed and when the verify dialog closes.
     */
    public final void hideVerifyLayout() {
        mVerifyLayout.setVisibility(View.GONE);
        mStrategy = 0;
    }


    /**
     * Has three branches. With a current account, it fills the drop-down and form, may auto-login
     * and switches the panel. With only a saved nickname, it shows the account panel. With
     * neither, it shows a delayed progress and waits for the phone-info lookup before choosing the
     * UI.
     */
    @Override
    public void onQueryAccountResult(List<Account> results) {
        Account account = mPresenter.getCurrentAccount();
        String phone =  UserInfoConfig.getLastNickName();
        boolean hasPreLogin;
        if (account != null) {
            L.info(TAG, "onQueryAccountResult: db has " + account);
            mAdapter.addAll(results);
            updateDropDownHeight();
            fillLastAccount(account);
            checkAutoLogin();

            hasPreLogin = false;
            switchLoginModeUi();
        } else {
            if (!TextUtils.isEmpty(phone)) {
                L.info(TAG, "onQueryAccountResult: db has no，but phone account exist ");
                showAccountPanel();
                hasPreLogin = false;
            } else {
                hasPreLogin = true;
            }
        }

        // Both entries start as hasPreLogin. [0] is cleared when the user cancels the progress
        // dialog, and [1] marks the branch that waits for the phone lookup. An array lets both
        // anonymous classes share the mutable values.
        final boolean[] flags = new boolean[] { hasPreLogin, hasPreLogin };
        if (hasPreLogin) {
            showProgressDelayed("检测手机号", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SafeArrays.setBoolean(flags, 0, false);
                }
            });
        }

        // Runs in all three branches. When the lookup succeeds it stores the phone token even if
        // the UI was already chosen.
        fetchPhoneInfo(new Runnable() {
            @Override
            public void run() {
                // In the first two branches the UI is already chosen, so the lookup result changes
                // nothing on screen.
                if (!SafeArrays.getBoolean(flags, 1, false)) {
                    return;
                }

                dismissProgress();
                // A cancelled progress dialog keeps the current screen instead of switching, which
                // could otherwise jump to another activity.
                if (SafeArrays.getBoolean(flags, 0, false)) {
                    switchLoginModeUi();
                }
            }
        });
    }


    /**
     * Decodes the Base64 image text to raw bytes and posts them under strategy 1.
     * showVerifyStrategy turns the bytes into the bitmap.
     */
    public final void showPicCode(String pic) {
        byte[] bis = Base64.decode(pic, Base64.DEFAULT);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt(STRATEGY_TYPE, 1);
        bundle.putByteArray(PICCODE_BITMAP, bis);
        msg.setData(bundle);
        nextVerifyHandler.sendMessage(msg);
    }

    /**
     * Order matters. Setting the name fires the text watcher, which empties the password field,
     * and clearPassword then writes the mask.
     */
    public final void setUserNameText(String text) {
        mUserName.get().setText(text);
        clearPassword();
    }


    public final void clearPassword() {
        mPassword.get().setText(FAKE_PASSWORD);
    }

    /**
     * A null account only clears mLastLoginAccount and leaves the fields as they are. Otherwise it
     * selects the name text so typing replaces it.
     */
    public final void fillLastAccount(Account account) {
        mLastLoginAccount = account;
        if (account != null) {
            AutoCompleteTextView userNameView = mUserName.get();
            userNameView.setText(account.account);
            userNameView.selectAll();
            clearPassword();
        }
    }

    /**
     * Only the positive button removes the account. Cancel just closes the alert.
     */
    public final void showDeleteAccountDialog(final Account account) {
        new LiveAlert.Builder(this).setMessage(String.format(getString(R.string.hyzs_delete_user), account.account))
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            removeAccount(account);

                        }
                    }
                })
                .show();
    }

    /**
     * Waits 800 ms before showing, so a lookup that finishes sooner, followed by dismissProgress,
     * never flashes the dialog.
     */
    public final void showProgressDelayed(final String title, final DialogInterface.OnCancelListener listener) {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                if (mLogining == null) {
                    mLogining = BaseLoginActivity.createProgressDialog(LoginActivity.this, title, listener);
                }
                L.info(TAG, "showProgress run show");
                mLogining.show();
            }
        };

        ArkValue.gMainHandler.postDelayed(progressRunnable, 800);
    }


    /**
     * In mode 0 it tries, in order, the saved nickname for the account panel, the phone token for
     * one-key login, and a current account for the form. If none applies, the UI is left
     * unchanged. Mode 1 always shows the form.
     */
    public final void switchLoginModeUi() {
        Account account = mPresenter.getCurrentAccount();

        L.debug(TAG, "switchLoginMode: " + mLoginMode + " " + account);
        if (mLoginMode == 0) {
            if (!TextUtils.isEmpty(UserInfoConfig.getLastNickName())) {
                showAccountPanel();
            } else if (!TextUtils.isEmpty(mPrePhoneScrip)) {
                jumpToOtherLogin();
            } else if (account != null){
                showLoginPanel();
            }
        } else if (mLoginMode == 1) {
            showLoginPanel();
        }
    }


    @Override
    public void onLoginFinish() {
        L.debug(TAG, "onLoginFinish: ");
        removeTimeoutMessage();
    }

    public final void showLoginPanel() {
        mMain.get().setVisibility(View.VISIBLE);
        mClLoginHasAccount.setVisibility(View.GONE);
        mLlLogin.setVisibility(View.VISIBLE);

        // The back arrow appears only when a saved avatar exists, because it returns to the
        // saved-account panel that needs one.
        if (!TextUtils.isEmpty(UserInfoConfig.getLastAvatarUrl())) {
            mIvBack.get().setVisibility(View.VISIBLE);
        }

        MobileSecurityGuard.getInstance().showSecureAlert(getActivity(), null);
    }


    /**
     * Chooses SMS login when no phone token was fetched and one-key login otherwise. It starts the
     * chosen screen with false, turns off the transition animation and closes this screen.
     */
    public final void jumpToOtherLogin() {
        if (TextUtils.isEmpty(mPrePhoneScrip)) {
            LoginSmsActivity.start(this, false);
            overridePendingTransition(0, 0);
            finish();
        } else {
            LoginOneKeyActivity.start(this, mPrePhoneScrip, mOperatorType, false);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onRefreshPicCodeResult(LoginCallback.RefreshPicCodeCallback callback) {
        // A null or empty image keeps the current picture and shows a send-failure toast.
        String pic = callback.event.pic;
        if (pic != null && pic.length() > 0) {
            showPicCode(pic);
        } else {
            ToastHelper.showResToastShort(R.string.hyzs_error_send_verify_code_fail);
        }
    }

    /**
     * Rebinds both buttons every time it is shown, replacing the earlier listeners. The image load
     * is skipped once the activity is destroyed or finishing.
     */
    public final void showAccountPanel() {
        mMain.get().setVisibility(View.VISIBLE);
        mLlLogin.setVisibility(View.GONE);
        mIvBack.get().setVisibility(View.GONE);
        mClLoginHasAccount.setVisibility(View.VISIBLE);

        L.debug(TAG, "onQueryAccountResult: " + UserInfoConfig.getLastAvatarUrl());
        if (!isDestroyed() && !isFinishing()) {
            ImageLoader.load(mIvAvatar.get(), UserInfoConfig.getLastAvatarUrl());
        }

        mTvName.get().setText(UserInfoConfig.getLastNickName());

        mTvThisAccountLogin.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the network and the privacy agreement before logging in with the saved
                // session through autoLogin.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastHelper.showResToastWithGravity(R.string.hyzs_live_no_network, true);
                    return;
                }

                checkPrivacyPolicy(new Runnable() {
                    @Override
                    public void run() {
                        mIsLogining = true;
                        showLoginProgress();
                        L.info(TAG, "autoLogin->checkAndShowPrivacyPolicyDialog..");
                        mPresenter.autoLogin();
                    }
                });
            }
        });

        mTvOtherAccountLogin.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the form clears the agreement tick, so it must be accepted again
                // there.
                showLoginPanel();
                if (mLoginIvPolicyCheck.get() != null) {
                    mIsCheckLogin = false;
                    mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
                }
            }
        });

        MobileSecurityGuard.getInstance().showSecureAlert(getActivity(), null);
    }

    @Override
    public void onDismissProgress() {
        dismissProgress();
    }


    /**
     * Shows at most three 40 dp rows. Example: 5 accounts gives 3 × 40 dp, and 0 accounts gives a
     * height of 0.
     */
    public final void updateDropDownHeight() {
        mUserName.get().setDropDownHeight(Math.min(mAdapter.getCount(), 3) * DensityUtil.dp2px(this, 40.0F));
    }

    public void clickLoginPrivacyPolicy(View v) {
        WebViewLauncher.openWebView(this, "", LoginConstants.PRIVACY_POLICY_URL);
    }

    public void clickLoginPrivacyPolicyUser(View v) {
        WebViewLauncher.openWebView(this, "", "https://app-agreements.example/13587/mobile/index.html");
    }

    /**
     * Flips the agreement flag and mirrors it on the checkbox image.
     */
    public void clickPrivacyPolocyCheck(View v) {
        mIsCheckLogin = !mIsCheckLogin;
        mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
    }


    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    /**
     * The user name watcher updates the button state, drops any pending verification and then
     * empties the password. So editing the name always requires a new password and replaces the
     * mask.
     */
    public final void bindListeners() {
        mUserName.get().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateRightIconState(hasFocus);

            }
        });
        mUserName.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean focus = mUserName.get().hasFocus();
                updateRightIconState(focus);
            }
        });
        mUserName.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginSelected(isInputFilled());
                hideVerifyLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRightIconState(true);
                mPassword.get().setText("");
            }
        });
        mPassword.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginSelected(isInputFilled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * dismissProgress returns early once isFinishing is true, so it must run before super.finish()
     * or the dialog would stay up.
     */
    @Override
    public void finish() {
        hideKeyboard();
        dismissProgress();
        super.finish();
        L.info(TAG, "finish");
    }


    @Override
    public FragmentActivity getActivity() {
        return this;
    }


    /**
     * A row tap logs in at once with that row's stored password and skips the privacy check. The
     * delete button asks for confirmation first.
     */
    public final void bindAccountItem(View view, final Account account) {
        Button account1 = (Button) view.findViewById(R.id.login_name);
        ImageButton btn = (ImageButton) view.findViewById(R.id.delete);
        account1.setText(account.account);
        account1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                setUserNameText(account.account);
                loginWithPassword(account.account, account.password);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountDialog(account);
                setRightIconDrawable(ICON_STATUS.RIGHT_DROWP_DOWN);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_login;
    }

    /**
     * Focused and empty: no icon without saved accounts, otherwise an arrow matching the popup
     * state. Focused with text: a delete icon, or the up arrow while the popup shows. Unfocused:
     * no icon or the down arrow.
     */
    public final void updateRightIconState(boolean hasFocus) {
        if (inDoing) {
            return;
        }
        inDoing = true;
        if (hasFocus) {
            if (mUserName.get().getText().toString().trim() == null ||
                    mUserName.get().getText().toString().trim().length() == 0) {
                if (mAdapter.getDataSourceCopy() == null || mAdapter.getDataSourceCopy().size() == 0) {
                    setRightIconDrawable(ICON_STATUS.RIGHT_NONE);
                } else {
                    if (!mUserName.get().isPopupShowing()) {
                        setRightIconDrawable(ICON_STATUS.RIGHT_DROWP_DOWN);
                    } else {
                        setRightIconDrawable(ICON_STATUS.RIGHT_DROP_UP);
                    }
                }
            } else {
                if (!mUserName.get().isPopupShowing()) {
                    setRightIconDrawable(ICON_STATUS.RIGHT_DELETE);
                } else {
                    setRightIconDrawable(ICON_STATUS.RIGHT_DROP_UP);
                }
            }
        } else {
            if (mAdapter.getDataSourceCopy() == null || mAdapter.getDataSourceCopy().size() == 0) {
                setRightIconDrawable(ICON_STATUS.RIGHT_NONE);
            } else {
                setRightIconDrawable(ICON_STATUS.RIGHT_DROWP_DOWN);
            }
        }
        inDoing = false;

    }

    /**
     * The selected state of the login button tracks whether both inputs are filled.
     */
    public final void setLoginSelected(boolean b) {
        if (b) {
            mLogin.setSelected(true);
        } else {
            mLogin.setSelected(false);
        }
    }

    /**
     * Clears the agreement tick before going back to the saved-account panel.
     */
    public void ivBackToThisAccount(View v) {
        if (mLoginIvPolicyCheck.get() != null) {
            mIsCheckLogin = false;
            mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
        }
        showAccountPanel();
    }

    /**
     * The AUTO_LOGIN extra starts a session login. If a login is already under way globally, it
     * only shows progress. Otherwise mIsLogining is cleared.
     */
    public final void checkAutoLogin() {
        if (getIntent().getBooleanExtra("AUTO_LOGIN", false)) {
            L.info(TAG, "checkAndAutoLogin: autoLogin");
            mIsLogining = true;
            showLoginProgress();
            mPresenter.autoLogin();
        } else if (LoginProperties.loginState.get() == LoginProperties.LoginState.Logining) {
            L.info(TAG, "checkAndAutoLogin: is logining");
            mIsLogining = true;
            showLoginProgress();
        } else {
            mIsLogining = false;
        }

    }

    /**
     * With the agreement already ticked, onAgree runs at once. Otherwise the dialog opens and
     * onAgree is dropped. Confirming only ticks the box, so the user's next tap is what passes
     * this check.
     */
    public final void checkPrivacyPolicy(Runnable onAgree) {
        if (mIsCheckLogin) {
            if (null != onAgree) {
                onAgree.run();
            }
            return;
        }
        PrivacyPolicyTipDialogFragment prf = PrivacyPolicyTipDialogFragment.getInstance(getSupportFragmentManager());
        prf.setIPrivacyPolicy(new PrivacyPolicyTipDialogFragment.IPrivacyPolicy() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                mIsCheckLogin = true;
                mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
            }
        });
        prf.show(getSupportFragmentManager(),ArkValue.gContext.getString(R.string.hyzs_login_tip_privacy_policy),
                LoginAgreementHelper.getAgreementUrls(0));

    }


    /**
     * Stores the status as the view tag after setting the drawable. The touch handler in
     * initUserNameView reads that tag. Errors are printed and the call returns.
     */
    public final void setRightIconDrawable(ICON_STATUS status) {
        try {

            switch (status) {
                case RIGHT_NONE:
                    mUserName.get().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case RIGHT_DROWP_DOWN:
                    Drawable dropDown = getResources().getDrawable(R.drawable.hyzs_login_new_account_drop_down);
                    mUserName.get().setCompoundDrawablesWithIntrinsicBounds(null, null, dropDown, null);
                    break;
                case RIGHT_DROP_UP:
                    Drawable dropUp = getResources().getDrawable(R.drawable.hyzs_login_new_account_drop_up);
                    mUserName.get().setCompoundDrawablesWithIntrinsicBounds(null, null, dropUp, null);
                    break;
                case RIGHT_DELETE:
                    Drawable delete = getResources().getDrawable(R.drawable.hyzs_selector_delete_username_login_icon);
                    mUserName.get().setCompoundDrawablesWithIntrinsicBounds(null, null, delete, null);
                    break;
            }
            mUserName.get().setTag(status);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void hideKeyboard() {
        UIUtils.hideKeyboard(getWindow().getDecorView());
    }

    /**
     * 配置文件控制是否显示第三方登录
     */
    public final void updateThirdLoginVisibility() {
        // Remote switches default to true. The container hides only when all three are off.
        boolean qq = ArkRemoteConfig.getInstance().getBoolean("thirdLogin/qq", true);
        boolean sina = ArkRemoteConfig.getInstance().getBoolean("thirdLogin/sina", true);
        boolean wechat = ArkRemoteConfig.getInstance().getBoolean("thirdLogin/wechat", true);

        mThirdLoginLl.get().setVisibility(qq || sina || wechat ? View.VISIBLE : View.GONE);
        mLoginQq.get().setVisibility(qq ? View.VISIBLE : View.GONE);
        mLoginWeibo.get().setVisibility(sina ? View.VISIBLE : View.GONE);
        mLoginWechat.get().setVisibility(wechat ? View.VISIBLE : View.GONE);

    }

    /**
     * Builds a new adapter with every current item except the removed one and installs it. It
     * clears the form if it showed that account, then passes a record of the removed entry to
     * SqlHelper.saveLoginAccounts.
     */
    public final void removeAccount(Account account) {
        ArkAdapter<Account> adapter = new ArkAdapter<Account>(this, new int[]{R.layout.hyzs_login_drop_item}) {
            @Override
            public void bindView(View view, final Account account, int position) {
                if (view == null || account == null || position >= this.getCount()) {
                    return;
                }
                bindAccountItem(view, account);
            }
        };
        int count = mAdapter.getCount();

        for (int i = 0; i < count; i++) {
            adapter.add(mAdapter.getItem(i));
        }
        adapter.remove(account);
        mAdapter = adapter;
        mUserName.get().setAdapter(mAdapter);
        if (getUserName().equals(account.account)) {
            mUserName.get().setText("");
            mPassword.get().setText("");
        }
        LoginAccount accountDB = new LoginAccount();
        accountDB.setAccountInfo(account.account, account.password, account.token, account.type, account.lastLoginTime, account.uid);
        // For the last logged-in uid, it clears the saved avatar and nickname and hides the back
        // arrow, so switchLoginModeUi no longer offers that account's panel.
        if (account.uid != LoginApi.getLastLoginUid()) {
        } else {
            L.debug(TAG, "deleteAccount with avatar and nickname " + account.uid);
            UserInfoConfig.setLastAvatarUrl("");
            UserInfoConfig.setLastNickName("");
            mIvBack.setVisibility(View.GONE);
        }
        SqlHelper.saveLoginAccounts(this, new LoginAccount[]{accountDB});
        updateDropDownHeight();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party login results go to the login module first, whatever the request code.
        ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
        if (loginModule != null) {
            loginModule.onActivityResult(requestCode, resultCode, data);
        }

        // A successful registration may return userName and password extras, which handleIntent
        // uses to log in straight away.
        if (requestCode == REGISTER && resultCode == RESULT_OK) {
            handleIntent(data);

        } else {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the refresh-image view uses this listener, so any click asks for a new picture code for
     * the typed user name.
     */
    @Override
    public void onClick(View v) {
        String username = getUserName();
        ArkUtils.call(new LoginInterface.RefreshPicCode(username));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login tracer starts before any setup and stops on the first drawn frame, through the
        // callback at the end.
        mLoginTracer.start();
        L.info(TAG, "LoginActivity onCreate, time=%d", System.currentTimeMillis());
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);

        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);

        mPresenter = new LoginPresenter(this);
        mPresenter.onCreate();
        // The adapter must exist before initUserNameView attaches it to the field.
        mAdapter = new ArkAdapter<Account>(this, new int[]{R.layout.hyzs_login_drop_item}) {

            @Override
            public void bindView(View view, final Account account, int position) {
                if (view == null || account == null || position >= this.getCount()) {
                    return;
                }
                bindAccountItem(view, account);
            }
        };

        bindListeners();

        initUserNameView();

        // Enter on the password submits directly and skips the field and agreement checks that
        // onLoginClick makes.
        mPassword.get().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    submitLoginForm();
                    return true;
                }
                return false;
            }
        });

        mChanageImageCode.get().setOnClickListener(this);


        // handleIntent runs after the listeners are bound, so a login it starts uses a fully wired
        // form.
        handleIntent(getIntent());
        updateThirdLoginVisibility();

        initVersionText();

        initTestMode();
        updatePolicyCheck();
        L.info(TAG, "LoginActivity1 onCreate, time=%d", System.currentTimeMillis());

        ReportUtils2.reportEventWithValue("PageView/LoginPage", "PV/登录页");
        // Query previous logged in account
        if (mPresenter != null) {
            mPresenter.queryAccounts();
        }

        LocationPerformer locationPerformer = new LocationPerformer();
        // Coordinates stay 0 when no location fix exists.
        double x = 0, y = 0;
        if (locationPerformer.getLocator().hasLocation()) {

            double[] doubles = locationPerformer.getLocator().getLocation();

            x = SafeArrays.getDouble(doubles, 0, 0);
            y = SafeArrays.getDouble(doubles, 1, 0);

        }
        LoginProxy.getInstance().loginStart(x, y, NetworkUtil2.getLocalIp(this), null, null);
        // The user name field is not listed there; its own touch listener forwards to onTouch.
        bindThirdLoginTouch();

        LaunchTimeUtils.listenFirstFrame(this, () -> stopLoginTracer());
    }


    @Override
    public void onDestroy() {
        // Cancels the timeout so it cannot fire after the activity is gone.
        super.onDestroy();
        removeTimeoutMessage();
    }

    /**
     * Cancels the pending timeout before leaving for the password-recovery page.
     */
    public void onForgetPasswordClick(View view) {
        removeTimeoutMessage();
        if (view.getId() == R.id.forget_password) {
            ReportUtils2.reportEventWithValue("Click/Login/RetrievePassword", "点击/登录页/找回密码");
        }
        WebViewLauncher.openFindPassword(this);
    }

    /**
     * Checks in order: network, user name, password, then the code field for strategies 1, 4 and
     * 2. Strategy 32 needs no typed code. Only then does it submit, after the agreement check.
     */
    public void onLoginClick(View view) {
        hideKeyboard();
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showResToastWithGravity(R.string.hyzs_live_no_network, true);
            return;
        }
        ReportUtils2.reportEventWithValue("Click/Login/Login", "点击/登录页/登陆");

        if (StringUtils2.isEmpty(mUserName.get().getText().toString())) {
            ToastHelper.postToast("账号不能为空", true);
            return;
        }
        if (StringUtils2.isEmpty(mPassword.get().getText().toString())) {
            ToastHelper.postToast("密码不能为空", true);
            return;
        }
        if ((mStrategy == 1 && StringUtils2.isEmpty(mPicCode.get().getText().toString().trim())) ||
                (mStrategy == 4 && StringUtils2.isEmpty(mHwCode.get().getText().toString().trim())) ||
                (mStrategy == 2 && StringUtils2.isEmpty(mMobileCode.get().getText().toString().trim())) ) {
            ToastHelper.showResToastShort(R.string.hyzs_verify_code_empty);
            return;
        }
        checkPrivacyPolicy(new Runnable() {
            @Override
            public void run() {
                submitLoginForm();
            }
        });
    }

    /**
     * Reached from login callbacks and from TimeOutHandler. The reason travels as its ordinal,
     * which onLoginFailed compares against the no-network ordinal.
     */
    @Override
    public void onLoginFail(LoginEvent.LoginFail loginFail) {
        mIsLogining = false;
        hideLoginDialog();
        Message message = new Message();
        message.getData().putInt(LOGIN_FAIL_REASON, loginFail.reason.ordinal());
        message.getData().putString(LOGIN_FAIL_DESCRIPTION, loginFail.des);
        message.getData().putInt(LOGIN_FAIL_ERRORCODE, loginFail.errorCode);
        loginFailHandler.sendMessage(message);
    }

    /**
     * Hides the dialog before showing the next verification step.
     */
    @Override
    public void onLoginNextVerify(LoginCallback.LoginNextVerify loginCode) {
        hideLoginDialog();
        handleNextVerify(loginCode.nextVerifies);
    }

    /**
     * Sets RESULT_OK for the caller, optionally starts the live flow as chosen by the GO_LIVE
     * extra, then closes.
     */
    @Override
    public void onLoginSuccess() {
        hideLoginDialog();
        setResult(RESULT_OK);
        L.info(TAG, "onLoginSuccess uid" + LoginApi.getUid() + ",  " + LoginApi.getYY() + ", " + LoginApi.getYY());
        if (mIsGoLive) {
            ILiveService iLiveService = ServiceManager.getInstance().getService(ILiveService.class);
            if (iLiveService != null) {
                iLiveService.goLive(this);
            }
        }

        ReportUtils2.reportEventWithValues("Status/Login/UserLogin", "状态/登录页/用户登录", "成功");
        finish();
    }

    /**
     * Hides the dialog and toasts, leaving mStrategy and the form as they were.
     */
    @IASlot(executorID = 1)
    public void onLoginTimeout(final LoginEvent.LoginTimeout loginCode) {
        ReportUtils2.reportEventWithValue("ZS/Status/Login/MobileLogin/Loginfail", "助手/状态/登录/手机一键登录页/登录失败");
        dismissLoginDialog();
        ArkToast.show(R.string.hyzs_login_timeout);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.debug(TAG, "onNewIntent: ");
        handleIntent(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        int emptyViewId = android.R.id.content;
        View parent = getWindow().getDecorView().findViewById(emptyViewId);

        mPresenter.onPause();
    }

    /**
     * Cancels the pending timeout before opening the registration page.
     */
    public void onRegisterClick(View view) {
        removeTimeoutMessage();
        ReportUtils2.reportEventWithValue("Click/Login/SignUp", "点击/登录页/注册");

        WebViewLauncher.openRegister(this);
    }


    /**
     * Runs only while resumed and not logging in. Cancelling the upgrade leaves the app.
     */
    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent upgradeRequestEvent) {
        if (!mIsResume) {
            return;
        }

        if (mIsLogining) {
            return;
        }

        IUpgradeService upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (upgradeService != null) {
            upgradeService.showUpgradeDialog(this, new IUpgradeService.UpgradeCallback() {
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
     * Coming back to this screen always clears the agreement tick.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mLoginIvPolicyCheck.get() != null) {
            mIsCheckLogin = false;
            mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
        }
    }

    /**
     * Arms a ten-second timeout when LoginProperties.cancelParams is set and clears the flag, so
     * each setting arms it only once. TimeOutHandler then fails the login if the dialog is still
     * up.
     */
    @Override
    public void onResume() {
        super.onResume();

        mPresenter.onResume();
        PrefsStore.getInstance().saveLong(this, "phonetimes", System.currentTimeMillis());
        IUpgradeService upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (upgradeService != null && upgradeService.isShowNewUpgradeDialog()) {
            L.info(TAG, "upgrade onRequestShowNewUpgradeDialog");
            onRequestShowNewUpgradeDialog(new UpgradeShowEvent());
        }
        if (LoginProperties.cancelParams.get()) {
            L.info("Login","time out start");
            timeOutHandler.sendEmptyMessageDelayed(100,10000);
            LoginProperties.cancelParams.set(false);
        }
        L.info(TAG, "LoginActivity2 onCreate, time=%d", System.currentTimeMillis());

        ICommonService commonService = ServiceManager.getInstance().getService(ICommonService.class);
        if (commonService != null) {
            commonService.showPopups(3, this);
        }
        IUpgradeService upgradeService1 = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (upgradeService1 != null) {
            upgradeService1.checkUpgrade(false);
        }
    }


    /**
     * Each time the screen becomes visible, any pending verification is dropped.
     */
    @Override
    public void onStart() {
        super.onStart();
        hideVerifyLayout();
    }


    /**
     * Reports ACTION_DOWN only, sending a per-view action code with raw screen coordinates. It
     * returns false so the view still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String name = getResources().getResourceEntryName(v.getId());
            L.info("LoginActivity", "login onTouch %s %f, %f", StringUtils2.isEmpty(name)?String.valueOf(v.getId()):name, event.getRawX(), event.getRawY());
            if (v.getId() == R.id.login_qq) {
                LoginProxy.getInstance().loginUserAction("4", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.login_wechat) {
                LoginProxy.getInstance().loginUserAction("5", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.login_weibo) {
                LoginProxy.getInstance().loginUserAction("6", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.user_name) {
                // Separates taps on the right icon from taps on the text. Example: width 600,
                // right padding 20 and icon 40 make x > 540 an icon tap.
                Drawable drawable = SafeArrays.getObject(mUserName.get().getCompoundDrawables(), 2, null);
                if (drawable != null && event.getX() > mUserName.get().getWidth() - mUserName.get().getPaddingRight() - drawable.getIntrinsicWidth()) {
                    LoginProxy.getInstance().loginUserAction("9", (int)event.getRawX(), (int)event.getRawY());
                } else {
                    LoginProxy.getInstance().loginUserAction("7", (int)event.getRawX(), (int)event.getRawY());
                }

            } else if (v.getId() == R.id.password) {
                LoginProxy.getInstance().loginUserAction("8", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.login) {
                LoginProxy.getInstance().loginUserAction("11", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.pic_code) {
                LoginProxy.getInstance().loginUserAction("12", (int)event.getRawX(), (int)event.getRawY());
            } else if (v.getId() == R.id.forget_password) {
                LoginProxy.getInstance().loginUserAction("13", (int)event.getRawX(), (int)event.getRawY());
            }
        }
        return false;
    }

    /**
     * "thirdLogin" passes its string data to thirdLoginAuth, and null data is ignored.
     * "passwordLgn" submits the form.
     */
    @IASlot(executorID = 1)
    public void onWebEvent(WebEvents.WebEventData webEvent) {
        L.info(TAG, "onWebEvent:" + webEvent);
        if (webEvent == null) {
            return;
        }
        String name = webEvent.getName();

        if ("thirdLogin".equals(name)) {
            if (webEvent.getData() == null) {
                return;
            }
            String event = (String) webEvent.getData();
            LoginProxy.getInstance().thirdLoginAuth(event, false);
        } else if ("passwordLgn".equals(name)){
            submitLoginForm();
        }
    }



    /**
     * Picks SMS or one-key login by whether a phone token exists. It passes true and, unlike
     * jumpToOtherLogin, keeps this screen open.
     */
    public void phoneLogin(View v) {

        removeTimeoutMessage();
        if (TextUtils.isEmpty(mPrePhoneScrip)) {
            LoginSmsActivity.start(this, true);
        } else {
            LoginOneKeyActivity.start(this, mPrePhoneScrip, mOperatorType, true);
        }
        ReportUtils2.reportEventWithValue("ZS/Click/Login/MobileLogin", "助手/点击/登录/手机登录");
    }

    /**
     * Applies mode, GO_LIVE and optional credentials. Only when both userName and password are
     * non-empty does it fill the name and log in at once.
     */
    public final void handleIntent(Intent intent) {
        mLoginMode = intent.getIntExtra("", 0);
        String username = intent.getStringExtra("userName");
        String password = intent.getStringExtra("password");
        mIsGoLive = intent.getBooleanExtra("GO_LIVE", true);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            setUserNameText(username);
            loginWithPassword(username, password);
        }
    }

    public void qqLogin(View view) {
        checkPrivacyPolicy(new Runnable() {
            @Override
            public void run() {
                removeTimeoutMessage();
                showLoginProgress();
                ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                if (loginModule != null) {
                    LoginInfo.LoginType loginType = LoginInfo.LoginType.TYPE_QQ;
                    // The app key is written onto the shared enum constant, so every use of
                    // TYPE_QQ sees it.
                    loginType.appKey = BaseApi.getShareApi().getQQAppId();
                    loginModule.thirdLogin(LoginActivity.this, loginType);
                }
                ReportUtils2.reportEventWithValues("Click/Login/ThirdParty", "点击/登录/第三方登录", "QQ");
            }
        });

    }


    public final String getPassword() {
        return mPassword.get().getText().toString();
    }

    /**
     * Lowercases with Locale.CHINA, so "ABC" reads as "abc" everywhere, including the
     * saved-account match.
     */
    public final String getUserName() {
        return mUserName.get().getText().toString().toLowerCase(Locale.CHINA);
    }

    /**
     * If no quick-login module is available, returns without ever running onFinish. Both outcomes
     * post onFinish to the main handler, and only success updates the phone token and operator.
     */
    public final void fetchPhoneInfo(final Runnable onFinish) {
        L.debug(TAG, "getPhoneInfo: ");
        IQuickLoginModule mIQuickLoginModule = ServiceManager.getInstance().getService(IQuickLoginModule.class);
        if (mIQuickLoginModule == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();

        mIQuickLoginModule.getPhoneInfo(new IQuickLoginModule.GetPhoneInfoListener() {
            @Override
            public void onSuccess(String phonescrip, int operatorType) {
                L.debug(TAG, "getPhoneInfo use time:" + (System.currentTimeMillis() - startTime));
                mPrePhoneScrip = phonescrip;
                mOperatorType = operatorType;
                if (onFinish != null) {
                    ArkValue.gMainHandler.post(onFinish);
                }
            }

            @Override
            public void onFail(JSONObject resultMap) {
                if (onFinish != null) {
                    ArkValue.gMainHandler.post(onFinish);
                }
            }
        });
    }

    /**
     * Mirrors mIsCheckLogin on the checkbox image.
     */
    public final void updatePolicyCheck() {
        mLoginIvPolicyCheck.get().setSelected(mIsCheckLogin);
    }


    /**
     * Debug 模式初始化
     */
    public final void initTestMode() {
        // The switch is shown for snapshot or debuggable builds, login test mode, or when the
        // live_hotfix_test file exists on external storage. Long-pressing it opens the debug
        // screen.
        String strTestMode = Environment.getExternalStorageDirectory() + "/live_hotfix_test";
        File fileTestMode = new File(strTestMode);

        if (ArkValue.gIsSnapshot || ArkValue.debuggable() || LoginApi.getLoginTestMode() || fileTestMode.exists()) {
            mTestMode.get().setVisibility(View.VISIBLE);
        } else {
            mTestMode.get().setVisibility(View.GONE);
            return;
        }

        mTestMode.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class);
                if (debugService != null) {
                    debugService.startDebugActivity(LoginActivity.this);
                }
                return true;
            }
        });


    }

    public void weChatLogin(View view) {
        checkPrivacyPolicy(new Runnable() {
            @Override
            public void run() {
                removeTimeoutMessage();
                // Stops before showing progress when WeChat is missing, and also when no login
                // module is available.
                if (!ThirdAppUtil.isWXAppInstalled(ArkValue.gContext)) {
                    ArkToast.show(R.string.hyzs_install_weichat_client_tips);
                    return;
                }

                ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                if (loginModule == null) {
                    return;
                }

                showLoginProgress();
                LoginInfo.LoginType loginType = LoginInfo.LoginType.TYPE_WE_CHAT;
                loginType.appKey = BaseApi.getShareApi().getWxAppId();
                loginModule.thirdLogin(LoginActivity.this, loginType);
                ReportUtils2.reportEventWithValues("Click/Login/ThirdParty", "点击/登录/第三方登录", "微信");
            }
        });

    }

    public void weiBoLogin(View v) {
        checkPrivacyPolicy(new Runnable() {
            @Override
            public void run() {
                removeTimeoutMessage();
                showLoginProgress();
                // Progress shows on the calling thread, while thirdLogin and its report run
                // through ThreadUtils.runOnWorker.
                final ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                final LoginInfo.LoginType loginType = LoginInfo.LoginType.TYPE_WEI_BO;
                loginType.appKey = BaseApi.getShareApi().getSinaAppId();
                ThreadUtils.runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        L.info(TAG, "weibo thirdLogin begin...");
                        loginModule.thirdLogin(LoginActivity.this, loginType);
                        ReportUtils2.reportEventWithValues("Click/Login/ThirdParty", "点击/登录/第三方登录", "微博");
                        L.info(TAG, "weibo thirdLogin begin finish...");
                    }
                });
            }
        });
    }


    /**
     * The touch listener first forwards to onTouch for reporting, then acts only on ACTION_UP
     * inside the icon area, using the stored ICON_STATUS tag. It always returns false so the field
     * keeps normal touch handling. Enter moves focus to the password.
     */
    public final void initUserNameView() {
        mUserName.get().setAdapter(mAdapter);
        mUserName.get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v1, MotionEvent event) {
                LoginActivity.this.onTouch(v1, event);
                Drawable right = SafeArrays.getObject(mUserName.get().getCompoundDrawables(), 2, null);
                if (right == null) {
                    return false; //自动补全控件可内置显示右边图标
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                if (event.getX() > mUserName.get().getWidth() - mUserName.get().getPaddingRight() - right.getIntrinsicWidth()) {
                    Object tag = mUserName.get().getTag();
                    if (!(tag instanceof ICON_STATUS)) {
                        return false;
                    }
                    ICON_STATUS rightStatus = (ICON_STATUS) tag;
                    L.debug(TAG, "onTouch_action:" + event.getAction() + ", ordinal:" + rightStatus);
                    switch (rightStatus) {
                        case RIGHT_DROWP_DOWN:
                            mUserName.get().showDropDown();
                            setRightIconDrawable(ICON_STATUS.RIGHT_DROP_UP);
                            break;
                        case RIGHT_DROP_UP:
                            mUserName.get().dismissDropDown();
                            setRightIconDrawable(ICON_STATUS.RIGHT_DROWP_DOWN);
                            break;
                        case RIGHT_DELETE:
                            mUserName.get().setText("");
                            break;
                    }
                }
                return false;
            }
        });
        mUserName.get().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    mPassword.get().requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 登陆界面显示版本信息
     */
    public final void initVersionText() {
        // With the hotfix file present, it appends the tinker id. Example: version 5.0 and id t1
        // give "V5.0.t1". The label shows only for debuggable or hotfix-test builds.
        String version = "V" + DeviceUtil.getAppVersion();
        boolean isHotfixTest = false;

        try {
            String strTestMode = Environment.getExternalStorageDirectory() + "/live_hotfix_test";
            File fileTestMode = new File(strTestMode);
            isHotfixTest = fileTestMode.exists();
            if (isHotfixTest) {
                IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
                String tinkerId = applicationService != null ? applicationService.getTinkerID() : "";
                if (!StringUtils2.isEmpty(tinkerId)) {
                    version += "." + tinkerId;
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
        boolean debug = ArkValue.debuggable() || isHotfixTest;
        mVersion.setVisibility(debug ? View.VISIBLE : View.GONE);
        mVersion.get().setText(version);
    }

    /**
     * Makes this activity the touch listener on these views so onTouch can report their presses.
     */
    public final void bindThirdLoginTouch() {
        mLoginQq.get().setOnTouchListener(this);
        mLoginWechat.get().setOnTouchListener(this);
        mLoginWeibo.get().setOnTouchListener(this);
        mPassword.get().setOnTouchListener(this);
        mLogin.get().setOnTouchListener(this);
        mPicCode.get().setOnTouchListener(this);
        mForgetPassword.get().setOnTouchListener(this);
    }

}
