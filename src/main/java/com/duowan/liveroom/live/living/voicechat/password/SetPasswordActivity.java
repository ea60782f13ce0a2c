/*
 * Collects a numeric room password of at least four digits and hands it back to the launching
 * activity only as a hex digest. Callers start it for a result through either static launcher. A
 * text watcher unlocks the right-hand confirm button once four characters are typed.
 * submitPassword then validates the input, wraps it in fixed prefix and suffix strings, digests
 * it, and finishes with RESULT_OK. The keyboard is raised one second after resume and hidden again
 * on stop and on finish.
 */
package com.duowan.liveroom.live.living.voicechat.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.liveroom.R;
import com.duowan.liveroom.live.living.voicechat.widget.PayPsdInputView;
import com.dallevex.live.utils.hash.DigestUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public static final String PASSWORD_DATA = "password_data";

    /**
     * Launch extra: whether the room password is being set (true) rather than entered to join.
     */
    public static final String SET_PASSWORD = "set_password";

    /**
     * Prefix and suffix wrapped around the typed digits before hashing; changing either one
     * changes every digest this screen produces.
     */
    private static final String HUYA = "NOVA";
    private static final String LIVE = "LIVE";

    private ArkView<PayPsdInputView> mEtPassword;
    private ArkView<ImageView> mIvLeftBack;
    private ArkView<TextView> mTvRight;

    /**
     * Posted from onResume and removed in onStop, so it focuses the field and opens the keyboard
     * only if the activity is still started after the delay. The null checks cover a view that is
     * not bound.
     */
    private Runnable mShowKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if(mEtPassword != null && mEtPassword.get() != null){
                mEtPassword.get().requestFocus();
                UIUtils.showKeyBoard(mEtPassword.get());
            }
        }
    };

    /**
     * Stores the set-versus-join flag under SET_PASSWORD. Any exception while building or starting
     * the intent is printed and swallowed, so the caller then gets no result callback.
     */
    public static void startSetPasswordActivity(Activity activity, boolean setPassword, int requestCode) {
        try {
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            intent.putExtra(SET_PASSWORD, setPassword);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as above, but without the SET_PASSWORD extra.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_chat_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClickListeners();
        mEtPassword.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check counts length only: three typed digits leave the button unclickable
                // and gray, and the fourth makes it clickable and orange. Digit rules are applied
                // later in submitPassword.
                boolean b = (s != null && s.length() >= 4);
                mTvRight.get().setClickable(b);
                mTvRight.get().setTextColor(getResources().getColor(b ? R.color.channel_text_orange_base : R.color.gray99));
            }
        });
    }

    private void bindClickListeners() {
        mIvLeftBack.get().setOnClickListener(this);
        mTvRight.get().setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ArkValue.gMainHandler.removeCallbacks(mShowKeyboardRunnable);
        UIUtils.hideKeyboard(mEtPassword.get());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArkValue.gMainHandler.postDelayed(mShowKeyboardRunnable, 1000);

    }

    @Override
    public void finish() {
        super.finish();
        UIUtils.hideKeyboard(mEtPassword.get());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_back) {
            onBackPressed();
        } else if (id == R.id.tv_right) {
            submitPassword();
        }

    }

    private void submitPassword() {
        // Empty, non-numeric and shorter-than-four input all get the same toast and return early,
        // so nothing is hashed and no result is set.
        String passwordString = mEtPassword.get().getPasswordString();
        if (passwordString == null || TextUtils.isEmpty(passwordString)) {
            ArkToast.show(getString(R.string.voice_chat_enter_number));
            return;
        } else if (!isNumeric(passwordString)) {
            ArkToast.show(getString(R.string.voice_chat_enter_number));
            return;
        } else if (passwordString.length() < 4) {
            ArkToast.show(getString(R.string.voice_chat_enter_number));
            return;
        }

        // For input 1234 the hashed text is NOVA1234LIVE, encoded as UTF-8. Only its hex digest
        // goes into PASSWORD_DATA; the raw digits are never put in the result.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HUYA).append(passwordString).append(LIVE);

        try {
            String digestHexString = DigestUtil.digestToHex(stringBuilder.toString().getBytes("utf-8"));
            Intent intent = new Intent();
            intent.putExtra(PASSWORD_DATA, digestHexString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts an optional leading minus followed by one or more digits: 0123 and -12 pass, while
     * 12a fails. The pattern is compiled again on every call.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^-?[0-9]\\d*$");
        return pattern.matcher(str).find();
    }
}
