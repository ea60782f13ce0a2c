/*
 * Screen where the user enters a numeric password of at least four characters and returns it to
 * the caller as an MD5 digest string. Typing switches the save button between clickable orange and
 * unclickable grey. Tapping save validates the input, wraps it between the HUYA and LIVE
 * constants, hashes the UTF-8 bytes and finishes with RESULT_OK and the digest under
 * PASSWORD_DATA. The keyboard is raised one second after each resume and hidden on stop and on
 * finish.
 */
package com.duowan.live.live.living.voicechat.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.live.living.voicechat.widget.PayPsdInputView;
import com.duowan.live.one.fileCache.MD5;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@IAActivity(R.layout.activity_voice_chat_set_password)
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller finds the digest; it is set only together with
     * RESULT_OK.
     */
    public static final String PASSWORD_DATA = "password_data";

    private ArkView<ImageView> mIvLeftBack;
    private ArkView<TextView> mTvRight;
    private ArkView<PayPsdInputView> mEtPassword;

    /**
     * Fixed prefix and suffix around the digits before hashing; changing either changes every
     * digest. For example, 1234 is hashed as HUYA1234LIVE.
     */
    private static final String HUYA = "HUYA";
    private static final String LIVE = "LIVE";

    /**
     * Posted with a 1000 ms delay from onResume and removed in onStop. The null checks cover views
     * that are not yet available.
     */
    private Runnable mShowKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEtPassword != null && mEtPassword.get() != null) {
                mEtPassword.get().requestFocus();
                UIUtils.showKeyBoard(mEtPassword.get());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewClickListener();
        mEtPassword.get().addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                     }

                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                         // Four characters matches the minimum savePassword
                                                         // enforces; below it the button is made unclickable
                                                         // and grey.
                                                         boolean isTextCanSave = (s != null && s.length() >= 4);
                                                         mTvRight.setClickable(isTextCanSave);

                                                         mTvRight.get().setTextColor(getResources().getColor(isTextCanSave ?
                                                                 R.color.channel_text_orange_base : R.color.gray99));
                                                     }
                                                 }
        );
    }


    private void setViewClickListener() {
        mIvLeftBack.get().setOnClickListener(this);
        mTvRight.get().setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the pending runnable keeps the keyboard from being reopened after the
        // activity leaves the screen.
        BaseApp.removeRunAsync(mShowKeyboardRunnable);
        UIUtils.hideKeyboard(mEtPassword.get());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApp.runAsyncDelayed(mShowKeyboardRunnable, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the success path in savePassword.
        UIUtils.hideKeyboard(mEtPassword.get());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                savePassword();
                break;
        }
    }

    private void savePassword() {
        String password = mEtPassword.get().getPasswordString();
        // Every validation failure shows the same enter-number toast and keeps the screen open
        // without a result.
        if (password == null || TextUtils.isEmpty(password)) {
            ArkToast.show(getString(R.string.voice_chat_enter_number));
            return;
        } else {
            // The digit check runs before the length check. For example, 12a4 fails here, and 123
            // passes here but fails the length check.
            if (!checkNumber(password)) {
                ArkToast.show(getString(R.string.voice_chat_enter_number));
                return;
            }
            if (password.length() < 4) {
                ArkToast.show(getString(R.string.voice_chat_enter_number));
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(HUYA).append(password).append(LIVE);
            try {
                // The encoding is fixed to UTF-8 so the digest does not depend on the platform
                // default charset. On either exception the stack trace is printed, no result is
                // set and the screen stays open.
                String passWordMD5 = MD5.getMD5(builder.toString().getBytes("utf-8"));
                Intent result = new Intent();
                result.putExtra(PASSWORD_DATA, passWordMD5);
                setResult(RESULT_OK, result);
                finish();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean checkNumber(String str) {
        // Matches an optional leading minus followed by one or more digits spanning the whole
        // string. For example, 0420 and -12 match, while 12a does not.
        Pattern pattern = Pattern.compile("^-?[0-9]\\d*$");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
