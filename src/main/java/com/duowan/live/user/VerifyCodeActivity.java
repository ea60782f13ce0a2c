/*
 * Screen for entering a verification code and a password for the phone number passed in the
 * intent. An AutoExitTimer drives the resend button's countdown text and restores its label when
 * it finishes. A text watcher enables the done button only for a six-character code. An SMS
 * content observer, registered in onCreate and unregistered in onDestroy, reads the inbox on every
 * change and fills in the first code VerifyCodeParser finds. That code then passes through the
 * same watcher.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.user.utils.AutoExitTimer;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import common.util.StatusBarUtils;
import sms.SmsMessage;
import sms.SmsReader;
import sms.VerifyCodeParser;
import login.util.TextSpacingHelper;

import java.util.List;

/**
 * 密码登录逻辑
 */
public class VerifyCodeActivity extends BaseFragmentActivity {
    private static final String TAG = "UdbVerifyCode";
    /**
     * Passed to AutoExitTimer.setDuration; its unit is defined by that class.
     */
    private static final int DURATION_RESEND = 1;

    private ArkView<TextView> mHintCodeSent;
    private ArkView<TextView> mHintWrongPwd;
    private ArkView<TextView> mHintWrongCode;

    private ArkView<EditText> mPassword;
    private ArkView<EditText> mVerifyCode;

    private ArkView<Button> mBtnResend;
    private ArkView<Button> mBtnDone;
    private ArkView<CheckBox> mCheckShowPwd;

    private String mPhone;
    private boolean mSendCode;
    /**
     * The Handler is created on the thread that constructs the activity, the main thread, so
     * onChange is delivered on the main looper and may touch views.
     */
    private ContentObserver mSmsObserver = new SmsCodeObserver(new Handler(), VerifyCodeActivity.this);
    private AutoExitTimer mTimer = new AutoExitTimer();

    private AutoExitTimer.TimerListener mTimerListener = new AutoExitTimer.TimerListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated; 45800 ms remaining displays 45.
            mBtnResend.get().setText(getString(R.string.hyzs_send_verify_code_duration, (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            resetResendButton();
        }
    };

    /**
     * Re-enables the resend button and restores its label; called when the countdown finishes.
     */
    public final void resetResendButton() {
        mBtnResend.setEnabled(true);
        mBtnResend.get().setText(R.string.hyzs_resend_verify_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_verify_code;
    }

    /**
     * Also called from onCreate with a null view when send_code is set, so the view argument is
     * never read.
     */
    public void onResend(View view) {
        mBtnResend.setEnabled(false);
        mBtnResend.get().setText(R.string.hyzs_sending_msg);
    }

    /**
     * Clears both error hints, then disables the done button and shows the sending text before
     * submitting. This blocks a second tap until the button is enabled again.
     */
    public void onClick(View view) {
        // 登录头上的提示文字设为空
        mHintWrongPwd.get().setText(R.string.hyzs_empty_placeholder);
        mHintWrongCode.get().setText(R.string.hyzs_empty_placeholder);

        mBtnDone.get().setText(R.string.hyzs_sending_msg);
        mBtnDone.setEnabled(false);

        submitVerifyCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);

        registerSmsObserver();

        // A missing "phone" extra yields null, and send_code defaults to false.
        mPhone = getIntent().getStringExtra("phone");
        mSendCode = getIntent().getBooleanExtra("send_code", false);
        mTimer.setListener(mTimerListener);
        mTimer.setDuration(DURATION_RESEND);

        mVerifyCode.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only at exactly 6 characters; 5 or 7 disable it again. This also fires
                // when the SMS observer writes a parsed code.
                if (s.length() == 6) {
                    mBtnDone.setEnabled(true);
                } else {
                    mBtnDone.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCheckShowPwd.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked switches to the visible-password variation so the text shows; unchecked
                // masks it again.
                mPassword.get().setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                onPasswordVisibilityChanged(isChecked);
            }
        });
        // The phone number, passed through TextSpacingHelper.addSpaces, fills the code-sent hint.
        mHintCodeSent.get().setText(getString(R.string.hyzs_hint_verify_code_sent, TextSpacingHelper.addSpaces(mPhone)));

        if (mSendCode) {
            onResend(null);
        }
    }

    public final void submitVerifyCode() {
    }

    public final void onPasswordVisibilityChanged(boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so SMS changes stop reaching this activity once it
        // is destroyed.
        unregisterSmsObserver();
        super.onDestroy();
    }

    public final void registerSmsObserver() {
        ContentResolver resolver = getContentResolver();
        Uri smsUri = Uri.parse("content://sms/");
        resolver.registerContentObserver(smsUri, true, mSmsObserver);
    }

    public final void unregisterSmsObserver() {
        ContentResolver resolver = getContentResolver();
        resolver.unregisterContentObserver(mSmsObserver);
    }


    /**
     * An inner class, so onChange can reach mVerifyCode. It keeps the activity used to read
     * messages and the last list that was read.
     */
    public class SmsCodeObserver extends ContentObserver {
        public List<SmsMessage> smsList;
        public Activity activity;

        public SmsCodeObserver(Handler handler, Activity activity) {
            super(handler);
            this.activity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            Uri inSmsBox = Uri.parse("content://sms/inbox");
            SmsReader smsReader = new SmsReader(activity, inSmsBox);
            smsList = smsReader.readMessages();
            // Messages are scanned in the order SmsReader returns them. The first body that yields
            // a non-empty code wins, and later messages are not parsed.
            for (SmsMessage sms : smsList) {
                String timeStamp = sms.getBody();
                String verifyCode = VerifyCodeParser.parse(VerifyCodeActivity.this, timeStamp);
                if (!TextUtils.isEmpty(verifyCode)) {
                    mVerifyCode.get().setText(verifyCode);
                    break;
                }
            }
            super.onChange(selfChange);
        }
    }
}
