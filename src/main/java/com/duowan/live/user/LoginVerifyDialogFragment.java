/*
 * Runs a second login verification step in a full-screen dialog, picking its page from the
 * strategy of the NextVerify handed to show together with the user name and password. Strategy 8
 * shows an SMS page: a code is requested on open and on each resend, a 60-second countdown locks
 * the resend button, and commit sends a Login call with the typed code. Strategy 16 fills an HTML
 * template with the decoded verify data in a web view whose script answers through
 * onDrawVerifyResult. A progress dialog covers the wait, and event slots for login success,
 * failure and SMS results close it or show toasts.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.StringUtils2;
import com.sydarel.core.AuthEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LoginVerifyDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    /**
     * Used both as the fragment-manager tag in show and getInstance and as the log tag.
     */
    public static String TAG = "LoginVerifyDialogFragment";
    /**
     * Notified on back, on progress-dialog cancel and on missing verify data; the success slot and
     * the web result path only dismiss without calling it.
     */
    private DialogInterface.OnDismissListener mListener;

    private Context mContext;
    private ViewFlipper mVfContentLayout;
    private CustomTitleBar mCustomTitleBar;

    /**
     * Child indices of the ViewFlipper, so the layout must hold the SMS page first and the web
     * page second.
     */
    private static final int CHILD_SMS = 0;
    private static final int CHILD_WEB = 1;

    private Button mSms;
    private TextView mMobile;
    private EditText mSmsEdit;
    private Button mBtnCommit;
    /**
     * Created only in the strategy 8 branch and stays null otherwise, which is why onDestroy
     * checks it.
     */
    private CountDownTimer mCountDownTimer;

    private HYWebView mWebView;
    /**
     * Built lazily by startLoginUI on the first submit and reused for every later one.
     */
    private ProgressDialog mLogining;

    /**
     * These three are set by show and read by onViewCreated and by every Login call.
     */
    private String mUserName;
    private String mPassword;
    private AuthEvent.NextVerify mNextVerify;

    /**
     * Builds a cancelable progress dialog with the given string resource as message; being
     * cancelable, the back key fires cancelListener, which startLoginUI uses to abort the login.
     */
    public static ProgressDialog createProgressDialog(final Activity activity, int id, final DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(id));
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    private void dismissLogining() {
        // Checks both so endLoginUI can run before any submit has created the dialog or after it
        // is already gone.
        if (mLogining != null && mLogining.isShowing()) {
            mLogining.dismiss();
        }
    }

    private void endLoginUI() {
        dismissLogining();
    }

    /**
     * Returns the instance already registered under TAG, so repeated calls do not stack a second
     * dialog; otherwise a new, not yet shown one.
     */
    public static LoginVerifyDialogFragment getInstance(FragmentManager fragmentManager) {
        LoginVerifyDialogFragment fragment = (LoginVerifyDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LoginVerifyDialogFragment();
        }
        return fragment;
    }

    private boolean isDialogShow() {
        return (mLogining != null) && (mLogining.isShowing());
    }

    /**
     * Sends LogOut to drop the half-finished login and shows a cancel toast.
     */
    public static void loginCancel() {
        ArkUtils.send(new LoginInterface.LogOut());
        ToastHelper.showResToastShort(R.string.hyzs_login_cancel);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resend: the button is disabled and the countdown restarted before the request, and
            // only the countdown's onFinish enables it again.
            case R.id.sms:
                mSms.setEnabled(false);
                mCountDownTimer.start();
                ArkUtils.call(new LoginInterface.LoginSmsCode(mUserName));
                break;
            case R.id.btn_commit:
                // Only the SMS strategy submits from this button; with strategy 16 the web page
                // submits through onDrawVerifyResult instead.
                if (mNextVerify.strategy == 8) {
                    //commit sms code
                    String smsCode = mSmsEdit.getText().toString().trim();
                    // A code of only spaces trims to empty and just shows a toast, sending
                    // nothing.
                    if (StringUtils2.isEmpty(smsCode)) {
                        ToastHelper.showResToastShort(R.string.hyzs_verify_code_empty);
                    } else {
                        startLoginUI();
                        // The strategy goes along with the code so the login call knows which kind
                        // of verification value it carries.
                        ArkUtils.call(new LoginInterface.Login(mUserName, mPassword, mNextVerify.strategy, smsCode));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches must not close it; the exits are back, progress cancel, or a login
        // result.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.hyzs_fragment_login_verify, container);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onTick no longer writes to mSms once the fragment is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Exposed to page script as WebBridge.onDrawVerifyResult; on true it logs in again with the
     * page's value as verification value and closes at once without a progress dialog, while false
     * does nothing and leaves the page open.
     */
    @JavascriptInterface
    public void onDrawVerifyResult(String ticket, boolean result) {
        if (result) {
            ArkUtils.call(new LoginInterface.Login(mUserName, mPassword, mNextVerify.strategy, ticket));
            dismissAllowingStateLoss();
        }
    }

    @IASlot
    public void onLoginNextVerifyFailed(LoginCallback.LoginNextVerifyFailed event) {
        // On failure only the progress dialog closes, so the user stays on the page and can try
        // again after reading the server description.
        endLoginUI();
        ToastHelper.showToastShort(event.description);
    }

    @IASlot
    public void onLoginReqSuccess(LoginEvent.LoginReqSuccess event) {
        // Success closes the progress dialog and this fragment; the dismiss listener is not called
        // here.
        endLoginUI();
        dismissAllowingStateLoss();
    }

    @IASlot
    public void onRefreshSmsCode(final LoginCallback.RefreshSmsCodeCallBack callback) {
        // uiAction 0 shows a fixed toast, 1 a toast with the description and the error code in
        // parentheses, e.g. errCode 500 ends in "(500)", and any other value is only logged.
        switch (callback.event.uiAction) {
            case 0:
                ToastHelper.showToastShort("验证码短信已下发，请留意");
                break;
            case 1:
                ToastHelper.showToastShort("短信下发失败：" + callback.event.description + "(" + callback.event.errCode + ")");
                break;
            default:
                String handleError = String.format("RefreshSmsCode failed, action : %s", callback.event.uiAction);
                L.error(TAG, handleError);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 500 ms after resume through the inherited handler and toggles the soft keyboard
        // using the flipper's context.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mVfContentLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVfContentLayout = (ViewFlipper) findViewById(R.id.vf_content_layout);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        // Back closes the dialog and then tells the listener, passing the dialog from getDialog().
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onDismiss(getDialog());
                }
            }
        });
        // Without NextVerify, e.g. when the system recreates the fragment and show never set the
        // fields, there is nothing to verify, so the dialog closes at once.
        if (mNextVerify == null) {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onDismiss(getDialog());
            }
            return;
        }
        switch (mNextVerify.strategy) {
            // SMS code verification
            case 8:
                // The first code is requested as soon as the page opens, and the countdown below
                // starts with the button disabled, so no second request is possible within 60 s.
                ArkUtils.call(new LoginInterface.LoginSmsCode(mUserName));
                mSms = (Button) findViewById(R.id.sms);
                mSms.setOnClickListener(this);
                mMobile = (TextView) findViewById(R.id.mobile);
                String sms_mobile = getString(R.string.hyzs_sms_mobile);
                // promptContent fills the format slot of hyzs_sms_mobile.
                mMobile.setText(String.format(sms_mobile, mNextVerify.promptContent));
                mSmsEdit = (EditText) findViewById(R.id.sms_edit);
                mVfContentLayout.setDisplayedChild(CHILD_SMS);
                // 60 000 ms in 1 000 ms ticks; onTick shows whole seconds left by integer
                // division, e.g. 45 300 ms shows "45S".
                mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mSms.setText(String.format("%dS", millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        mSms.setEnabled(true);
                        mSms.setText(R.string.hyzs_get_verify_code);
                    }
                };
                mSms.setEnabled(false);
                mCountDownTimer.start();
                break;

            // web page verification
            case 16:
                mVfContentLayout.setDisplayedChild(CHILD_WEB);
                mWebView = (HYWebView) findViewById(R.id.web_view);
                // Registers this fragment under the name WebBridge so the page script can reach
                // onDrawVerifyResult.
                mWebView.addJavascriptInterface(this, "WebBridge");
                String baseHtml = readBaseHtml();
                // data is Base64; the decoded bytes become a String in the platform default
                // charset and fill the template's format placeholder.
                String html = String.format(baseHtml, new String(Base64.decode(mNextVerify.data, Base64.DEFAULT)));
                mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                break;

            default:
                break;
        }
        // The commit button is wired for every strategy, including ones that fall to default and
        // set up neither page.
        mBtnCommit = (Button) view.findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mListener = onDismissListener;
    }

    public void show(FragmentManager fragmentManager, String userName, String password, AuthEvent.NextVerify nextVerify) {
        // Shows first, then stores the values; onViewCreated reads them once the show transaction
        // has run and the view exists.
        super.show(fragmentManager, TAG);
        mUserName = userName;
        mPassword = password;
        mNextVerify = nextVerify;
    }

    /**
     * Reads the raw template and joins its lines with no separator, so line breaks are lost; on
     * any read error it prints the trace and returns an empty string.
     */
    private String readBaseHtml() {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.hyzs_interative));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line;
            String result = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the InputStreamReader also closes the raw resource stream it wraps; the
            // BufferedReader is not closed separately.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    private void startLoginUI() {
        if (mLogining == null) {
            mLogining = createProgressDialog(getActivity(),
                    R.string.hyzs_logining, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the progress dialog aborts the whole verification: log
                            // out, close this fragment, then notify the listener.
                            loginCancel();
                            dismissAllowingStateLoss();
                            if (mListener != null) {
                                mListener.onDismiss(getDialog());
                            }
                        }
                    });
        }
        mLogining.show();
    }
}
