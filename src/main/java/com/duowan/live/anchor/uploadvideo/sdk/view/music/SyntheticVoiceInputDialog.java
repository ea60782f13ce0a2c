/*
 * A bottom-anchored, full-width text input dialog that hands its text to a callback when the send
 * button is tapped. The send button stays disabled and faded until the text watcher sees content
 * that is neither empty nor blank. Focus and the keyboard are requested shortly after the views
 * are built. Every close path goes through dismiss, which clears focus and hides the keyboard,
 * then closes the window only while the owning activity, held weakly, is neither finishing nor
 * destroyed. show works as a toggle, so calling it while the dialog is visible closes it instead.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.dallevex.mtp.utils.StringUtils2;

import java.lang.ref.WeakReference;

public class SyntheticVoiceInputDialog extends Dialog {
    /**
     * Weak reference that is checked before each dismissal; once the activity is collected, get
     * returns null and the activity counts as gone.
     */
    public WeakReference<Activity> activityRef;
    public EditText inputEditText;
    public TextView sendView;
    public ISyntheticVoiceInputDialog callback;
    public ImageView closeView;

    public SyntheticVoiceInputDialog(Activity activity, ISyntheticVoiceInputDialog callback1) {
        super(activity, R.style.VeBottomDialog);
        activityRef = new WeakReference<>(activity);
        this.callback = callback1;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.ve_input_dialog_synthetic_voice);
        // View lookups in initViews depend on the content view set just above, so this call must
        // come after setContentView.
        initViews();
    }

    public interface ISyntheticVoiceInputDialog {
        void onSend(String content);
    }

    public final void initViews() {
        inputEditText = findViewById(R.id.ve_input_ed);
        sendView = findViewById(R.id.ve_send_img);
        closeView = findViewById(R.id.iv_synthetic_voice_close);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that either check treats as empty or blank turns sending off; any other
                // text turns it on. The check runs on every change, so clearing the field disables
                // the button again.
                if (StringUtils2.isEmpty(s.toString()) || StringUtils2.isBlank(s.toString())) {
                    setSendEnabled(false);
                } else {
                    setSendEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Runs 50 ms after construction on the field's message queue, regardless of when show is
        // called.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                UIUtils.showKeyBoard(inputEditText);
            }
        }, 50);

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // The raw text goes to the callback, and the dialog closes afterwards whether
                    // or not a callback is set.
                    callback.onSend(inputEditText.getText().toString());
                }
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Send starts disabled because the field starts empty and the watcher fires only on later
        // changes.
        setSendEnabled(false);
    }


    public final boolean isActivityGone(Activity activity) {
        // A null activity, for example after the weak reference is cleared, counts as gone.
        if (null == activity) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else if (activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden even when dismissIfAlive then skips closing, so with a finishing
        // activity the dialog can stay up without a keyboard.
        inputEditText.clearFocus();
        UIUtils.hideKeyboard(inputEditText);
        dismissIfAlive();
    }

    public final void dismissIfAlive() {
        if (null != activityRef && !isActivityGone(activityRef.get())) {
            super.dismiss();
        }
    }

    public void setInputText(String content) {
        // Null or empty content is ignored and the current text is kept; otherwise the cursor is
        // placed after the last character.
        if (null != inputEditText && !TextUtils.isEmpty(content)) {
            inputEditText.setText(content);
            inputEditText.setText(content);
            inputEditText.setSelection(content.length());
        }
    }

    public void setSendEnabled(boolean enabled) {
        // Enabled state and alpha change together: full opacity when enabled, 0.3 when disabled.
        sendView.setEnabled(enabled);
        if (enabled) {
            sendView.setAlpha(1F);
        } else {
            sendView.setAlpha(0.3f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resizes the window to full width and content height and pins it to the
        // bottom.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        // Toggle: a second call while visible goes through dismiss, with its keyboard and activity
        // checks.
        if (isShowing()) {
            dismiss();
        } else {
            super.show();
        }
    }
}
