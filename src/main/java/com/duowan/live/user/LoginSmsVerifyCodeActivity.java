/*
 * Screen where the user types the SMS code sent to the phone number passed to launch. It shows a
 * masked number and starts a 60-second resend lock. Once the input view reports a complete code,
 * it sends a phone-SMS login event and shows loading. The resend link requests a new code and
 * restarts the lock; the change-phone link opens an appeal page. Login success, failure and
 * timeout arrive through the annotated slot methods.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.login.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.user.helper.WebPageLauncher;
import com.duowan.live.user.utils.AppealUrls;
import com.duowan.live.user.utils.PhoneMaskUtils;
import com.duowan.live.user.widget.PasswordInputView;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.login.history.LoginRecords;
import com.solletix.LoginProxy;

/**
 * 验证码验证页面
 */
public class LoginSmsVerifyCodeActivity extends BaseLoginActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "LoginSmsVerifyCodeActivity";

    private static final int MAX_NUM_CODE = 6; // 验证码长度
    /**
     * The stored prefix is compared with this value to decide how many leading characters to drop
     * for display.
     */
    private static final String DEFAULT_PRE_CODE = "086";
    private TextView mTvSendCodePhone, mTvSendReply, mTvChangePhone;
    /**
     * mPreCode is kept exactly as received. Joined with mPhoneNumber, it forms the account used
     * for login, resend and appeal; only the on-screen copy is trimmed.
     */
    private String mPreCode, mPhoneNumber;
    private PasswordInputView mViewVerifyCode;
    private CustomTitleBar mCustomTitleBar;

    /**
     * onCreate closes the screen if the number is empty. Otherwise it cuts leading characters from
     * the prefix, so a non-default prefix needs at least two characters.
     */
    public static void launch(Activity context, String phoneNumber, String preCode) {
        try {
            Intent intent = new Intent(context, LoginSmsVerifyCodeActivity.class);
            intent.putExtra("phonenumber", phoneNumber);
            intent.putExtra("phoneprecode", preCode);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sms_verify_code);

        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mTvSendCodePhone = (TextView) findViewById(R.id.tv_send_code_phone);
        mViewVerifyCode = (PasswordInputView) findViewById(R.id.view_verify_code);
        mTvChangePhone = (TextView) findViewById(R.id.tv_change_phone);
        mTvSendReply = (TextView) findViewById(R.id.tv_send_reply);

        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onClickBack() {
                finish();
            }
        });

        mTvChangePhone.setOnClickListener(this);
        mTvSendReply.setOnClickListener(this);

        mPhoneNumber = getIntent().getStringExtra("phonenumber");
        mPreCode = getIntent().getStringExtra("phoneprecode");
        // With no number there is nothing to verify, so the screen closes before the countdown or
        // the code listener is set up.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            finish();
            return;
        }
        String preCode = mPreCode;
        // The default prefix loses one leading character ("086" becomes "86"); any other prefix
        // loses two, so "00852" becomes "852". The result is used for display only.
        if (DEFAULT_PRE_CODE.equals(preCode)) {
            preCode = preCode.substring(1);
        } else {
            preCode = preCode.substring(2);
        }

        String phone = preCode + " " + PhoneMaskUtils.mask(mPhoneNumber);
        mTvSendCodePhone.setText(String.format(getString(R.string.login_has_send_code), phone));

        mViewVerifyCode.setCompleteListener(new PasswordInputView.CompleteListener() {
            @Override
            public void onComplete(String code, boolean finished) {
                L.info(TAG, "verify code input, finished: " + finished);
                // finished is false for partial input, so login is sent only once per complete
                // code. The failure and timeout slots hide the loading state.
                if (finished) {
                    ArkUtils.send(new LoginInterface.LoginPhoneSms(mPreCode + mPhoneNumber, code));
                    showLoading();
                    Report.event("ZS/Click/SMSLogin/InputCode/Confirm", "助手/点击/短信快捷登录/输入验证码/登录");
                }
            }
        });

        startCountDown();
        Report.event("ZS/PageView/Login/SMSLogin/InputCode", "助手/状态/登录/短信快捷登录/输入验证码页");

        mViewVerifyCode.setOnTouchListener(this);
        mTvSendReply.setOnTouchListener(this);
        mTvChangePhone.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press is reported, once per gesture, with its raw screen position and an action
        // code specific to each view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            L.info(TAG, "login onTouch %s %f, %f",
                    getResources().getResourceEntryName(v.getId()),
                    event.getRawX(), event.getRawY());
            if (v.getId() == R.id.view_verify_code) {
                LoginProxy.getInstance().loginUserAction("19", (int) event.getRawX(), (int) event.getRawY());
            } else if (v.getId() == R.id.tv_send_reply) {
                LoginProxy.getInstance().loginUserAction("20", (int) event.getRawX(), (int) event.getRawY());
            } else if (v.getId() == R.id.tv_change_phone) {
                LoginProxy.getInstance().loginUserAction("23", (int) event.getRawX(), (int) event.getRawY());
            }
        }
        // Returning false leaves the event unconsumed, so clicks and code entry still work.
        return false;
    }

    private int countDownTime = 0;

    /**
     * Locks the resend link, shows 60, schedules the first tick one second later and clears any
     * partly typed code. An earlier chain is not cancelled here, but resend is only clickable
     * after a chain has ended.
     */
    private void startCountDown() {
        countDownTime = 60;
        mTvSendReply.setEnabled(false);
        mTvSendReply.setTextColor(ContextCompat.getColor(this, R.color.gray_transparent_70));
        mTvSendReply.setText(String.format(getString(R.string.login_reply_send_code2), "" + countDownTime));
        countDownHandle.postDelayed(countDownTask, 1000);
        mViewVerifyCode.clear();
    }

    // 每秒触发一次倒计时
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Removing any other queued copy of this task keeps at most one tick pending, so the
            // countdown does not speed up.
            countDownHandle.removeCallbacks(countDownTask);
            tickCountDown();
        }
    };

    Handler countDownHandle = new Handler();

    /**
     * Each tick subtracts one: starting from 60, the link shows 59 down to 1. The sixtieth tick
     * reaches 0, re-enables the link in the highlight colour and stops rescheduling.
     */
    private void tickCountDown() {
        countDownTime--;
        if (countDownTime <= 0) {
            countDownHandle.removeCallbacks(countDownTask);
            mTvSendReply.setEnabled(true);
            mTvSendReply.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
            mTvSendReply.setText(getString(R.string.login_reply_send_code));
        } else {
            countDownHandle.postDelayed(countDownTask, 1000);
            mTvSendReply.setText(String.format(getString(R.string.login_reply_send_code2), "" + countDownTime));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Change-phone opens the appeal page with the unmasked prefix and number as the user
        // parameter. Resend requests a new code for the same account.
        if (id == R.id.tv_change_phone) {
            //changephone
            WebPageLauncher.open(this, "", AppealUrls.APPEAL_URL + "?user=" + mPreCode + mPhoneNumber);
            Report.event("ZS/Click/Login/SMSLogin/InputCode/Appeal", "助手/点击/登录/短信快捷登录/输入验证码/已更换手机");
        } else if (id == R.id.tv_send_reply) {
            //sendcodereply
            ArkUtils.send(new LoginInterface.SendLoginPhoneSms(mPreCode + mPhoneNumber));
            startCountDown();
            Report.event("ZS/Click/Login/SMSLogin/InputCode/GetCode", "助手/点击/登录/短信快捷登录/输入验证码/重新获取验证码");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Loading is hidden first. Afterwards every pending tick and message is removed, so no
        // tick updates the views of a destroyed screen.
        hideLoading();
        super.onDestroy();
        countDownHandle.removeCallbacks(countDownTask);
        countDownHandle.removeCallbacksAndMessages(null);
    }

    @IASlot(executorID = 1)
    public void onLoginReqSuccess(LoginCallback.LoginReqSuccess event) {
        Report.event("ZS/Status/Login/SMSLogin/InputCode/Loginsuccess", "助手/状态/登录/短信快捷登录页/输入验证码/登录成功");
        LoginRecords.saveAccount(mPhoneNumber, true);
    }

    @IASlot(executorID = 1)
    public void onLoginFail(LoginCallback.LoginFail event) {
        // Clearing the code lets the user retype from the first digit. A dialog appears only when
        // the failure carries a non-empty description.
        if (mViewVerifyCode != null) {
            mViewVerifyCode.clear();
        }
        hideLoading();
        Report.event("ZS/Status/Login/SMSLogin/InputCode/Loginfail", "助手/状态/登录/短信快捷登录页/输入验证码/登录失败");
        if (!TextUtils.isEmpty(event.des)) {
            new CommonDialog2.Builder(this)
                    .message(event.des)
                    .positiveText(R.string.alright)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    @IASlot(executorID = 1)
    public void onLoginTimeout(LoginCallback.LoginTimeout event) {
        // Timeout reports the same failure event as onLoginFail but shows a toast and keeps the
        // typed code.
        Report.event("ZS/Status/Login/SMSLogin/InputCode/Loginfail", "助手/状态/登录/短信快捷登录页/输入验证码/登录失败");
        hideLoading();
        ArkToast.show(R.string.login_timeout);
    }
}
