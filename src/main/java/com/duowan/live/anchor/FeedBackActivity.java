/*
 * Collects user feedback as either one of three preset answers picked with radio buttons or free
 * text typed into a field tied to the "other" button. setFeedmsg and sendFeed share mFeedmsg: a
 * radio change stores the preset string or a snapshot of the text, and sendFeed reads the field
 * again when "other" is checked. Feedback can be sent with the submit button or the Enter key; a
 * non-empty message is passed to LiveHelper.sendFeedback, and the network state then picks a short
 * success toast with a form reset, or an error toast. The title bar's right menu opens online
 * service when Properties.onlineServiceOpen is set.
 */
package com.duowan.live.anchor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.auk.ArkProperties;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ToastUtil;

@IAActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<EditText> mFeedback;
    private ArkView<RadioGroup> mFeedbackGroup;
    private ArkView<RadioButton> mFeedbackOther;
    private ArkView<TextView> mSubmitBtn;
    /**
     * Message to send: a preset string, a snapshot of the text field, or null before any
     * selection.
     */
    private String mFeedmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillViews();
        setViewActions();

    }

    private void setViewActions() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                FeedBackActivity.this.finish();
            }

            @Override
            public void onclickRightMenu() {
                StartActivity.onlineService(FeedBackActivity.this);
                Report.event("Click/Help/OnlineService", "点击/帮助中心/在线客服");
            }
        });

        // The online service menu shows only while Properties.onlineServiceOpen is true.
        mCustomTitleBar.get().setRightMenuVisible(Properties.onlineServiceOpen.get());

        mFeedbackGroup.get().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSubmitBtn.get().setSelected(true);
                setFeedmsg(checkedId);
            }
        });
        // Captures the starting selection; with no checked button the id matches no preset and the
        // field's text is used.
        setFeedmsg(mFeedbackGroup.get().getCheckedRadioButtonId());

        mFeedback.get().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on ACTION_UP so one Enter press sends once; returning false lets the
                // field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendFeed();
                }
                return false;
            }
        });

        mFeedback.get().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text field switches the choice to "other" so the typed text is what
                // gets sent.
                if (hasFocus) {
                    mSubmitBtn.get().setSelected(true);
                    mFeedbackOther.get().setChecked(true);
                }
            }
        });
        mFeedback.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubmitBtn.get().setSelected(true);
                RadioButton button = (RadioButton) findViewById(R.id.feedback_other);
                button.setChecked(true);
                mFeedback.get().requestFocus();
            }
        });

        // The listener is set on the ArkView wrapper itself rather than on the view from get().
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeed();
            }
        });

        // Done last so the field does not start with focus, which would check "other" on its own.
        mFeedback.get().clearFocus();
    }

    private void fillViews() {

    }

    /**
     * Only the three preset ids map to a string resource; any other id, including "other" or -1,
     * leaves 0 and the text field is read instead.
     */
    private void setFeedmsg(int checkedId) {
        int feedmsgId = 0;
        switch (checkedId) {
            case R.id.feedback_a:
                feedmsgId = R.string.feedback_a;
                break;
            case R.id.feedback_b:
                feedmsgId = R.string.feedback_b;
                break;
            case R.id.feedback_c:
                feedmsgId = R.string.feedback_c;
                break;
        }
        if (feedmsgId == 0) {
            mFeedmsg = mFeedback.get().getText().toString();
        } else {
            mFeedmsg = getString(feedmsgId);
            // When a preset is picked, focus leaves the field and the keyboard is hidden.
            mFeedback.get().clearFocus();
            UIUtils.hideKeyboard(mFeedback.get());
        }
    }

    private void sendFeed() {
        // The text field is read again when no message was captured or "other" is checked, so a
        // preset answer is sent as it was.
        if (mFeedmsg == null || mFeedmsg.equals("") || mFeedbackOther.get().isChecked()) {
            mFeedmsg = mFeedback.get().getText().toString().trim();
        }

        // A message that is empty after trimming only shows a hint toast and sends nothing.
        if (TextUtils.isEmpty(mFeedmsg)) {
            ToastUtil.showToast(R.string.feedback_notext);
        } else {
            // Sending happens before the network check; the check decides only which toast appears
            // and whether the form is reset.
            LiveHelper.sendFeedback(getString(R.string.feedback_user), mFeedmsg);
            if (ArkProperties.networkAvailable.get()) {
                showFeedbackOK();
                mFeedback.get().setText("");
                // Back to "other", so the next send reads the now empty text field.
                mFeedbackOther.get().setChecked(true);
            } else {
                ToastUtil.showToast(getString(R.string.network_error), true);
            }
        }
    }

    private void showFeedbackOK() {
        // Toast with a custom layout, centred on screen.
        final Toast tast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        tast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(this).inflate(R.layout.live_toast_feedback_ok, null);
        tast.setView(view);
        tast.show();

        // Cancels the toast after 500 ms, well before LENGTH_LONG would end it; mHandler comes
        // from the base activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tast.cancel();
            }
        }, 500);
    }
}
