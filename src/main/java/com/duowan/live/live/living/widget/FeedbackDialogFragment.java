/*
 * Shows a dialog where the user either picks one of three preset feedback reasons or types free
 * text, and then submits it. mFeedmsg holds the message about to be sent. The radio group listener
 * updates it whenever the selection changes, and sendFeed recomputes it just before sending.
 * Submission can come from the button or from Enter in the text field. It either shows a toast
 * asking for text, or sends the message, shows a short confirmation toast and closes the dialog.
 */
package com.duowan.live.live.living.widget;

import app.feedback.FeedbackSender;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.FP;

public class FeedbackDialogFragment extends BaseSupportDialogFragment {

    public static String TAG = "FeedbackDialogFragment";
    private Button mSubmitBtn;
    private EditText mFeeedback;
    private RadioGroup mFeedbackGroup;
    private RadioButton mFeedbackOther;
    private String mFeedmsg;

    /**
     * Returns the instance already registered under TAG in the given manager, if one exists, so a
     * second dialog is not created; otherwise it returns a new, unattached fragment.
     */
    public static FeedbackDialogFragment getInstance(FragmentManager fm) {
        FeedbackDialogFragment feedbackDialogViewObject = (FeedbackDialogFragment) fm.findFragmentByTag(TAG);
        if (feedbackDialogViewObject != null) {
            return feedbackDialogViewObject;
        } else {
            return new FeedbackDialogFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The window title must be removed before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.hyzs_fragment_live_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFeedbackGroup = (RadioGroup) findViewById(R.id.feedback_chooser);
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mFeeedback = (EditText) findViewById(R.id.feedback_text);
        mFeedbackOther = (RadioButton) findViewById(R.id.feedback_other);
        mFeedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setFeedmsg(checkedId);
            }
        });
        // Sets the initial message from the radio button that is checked in the layout.
        setFeedmsg(mFeedbackGroup.getCheckedRadioButtonId());
        mFeeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) FeedbackDialogFragment.this.findViewById(R.id.feedback_other)).setChecked(true);
            }
        });
        mFeeedback.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            sendFeed();
                    }
                }
                // Returning false leaves the key event to the EditText as well.
                return false;
            }
        });
        // This runs after the listener is attached, so it fires setFeedmsg and starts the dialog
        // in free-text mode.
        mFeedbackOther.setChecked(true);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeed();
            }
        });
    }

    private void sendFeed() {
        setFeedmsg(mFeedbackGroup.getCheckedRadioButtonId());
        // A preset reason always yields its string, so this fallback only matters when no preset
        // is selected.
        if (mFeedmsg == null || mFeedmsg.equals("")) {
            mFeedmsg = mFeeedback.getText().toString().trim();
        }
        if (FP.isTextEmpty(mFeedmsg)) {
            ToastUtil.showResToastShort(R.string.hyzs_feedback_notext);
            return;
        } else {

            FeedbackSender.submitFeedback(getString(R.string.hyzs_feedback_user),
                    mFeedmsg);
            showFeedbackOK();
            // This form of dismiss still works when the fragment's state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    private void setFeedmsg(int checkId) {
        // The id stays 0 for the free-text button or when nothing is checked (-1); either case
        // falls back to the trimmed typed text.
        int id = 0;
        if (checkId == R.id.feedback_a) {
            id = R.string.hyzs_feedback_a;
        } else if (checkId == R.id.feedback_b) {
            id = R.string.hyzs_feedback_b;
        } else if (checkId == R.id.feedback_c) {
            id = R.string.hyzs_feedback_c;
        }
        if (id == 0) {
            mFeedmsg = mFeeedback.getText().toString().trim();
        } else {
            mFeedmsg = getString(id);
        }
    }

    private void showFeedbackOK() {

        // A toast with a custom layout, centred on screen; the inherited handler cancels it after
        // 500 ms, well before LENGTH_LONG would end.
        final Toast toast = ToastCompat.makeText(getActivity(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(LayoutInflater.from(getActivity()).inflate(
                R.layout.hyzs_live_toast_feedback_ok,
                null));
        toast.show();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }
}
