/*
 * Builds a feedback panel over a translucent background, where the user picks a preset reason or
 * types one and then sends it with FeedbackSender. The radio group listener, the first call in
 * initView and each submit all go through setFeedmsg, which keeps feedbackMessage in step with the
 * checked button or the typed text. Submitting by button or by Enter either flashes an empty hint
 * or hides the form and flashes a success view, each for one second.
 */
package com.duowan.live.feedback.view;

import app.feedback.FeedbackSender;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkValue;
import com.duowan.live.foreshow.R;
import com.duowan.live.feedback.IFeedBackView;
import com.dallevex.mtp.utils.FP;

public class FeedBackView extends FrameLayout implements IFeedBackView {

    //选择原因的View。集合
    public RadioGroup feedbackChooser;

    //反馈内容
    public EditText feedbackText;

    //提交按钮
    public Button submitButton;

    //提交反馈Item
    public String feedbackMessage;

    //内容布局
    public LinearLayout feedbackContentView;

    public FeedBackView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Preset ids map to fixed strings. Any other id, including the "other" button and -1 for no
     * selection, copies the trimmed text as it stands at that moment. Submit calls this again, so
     * later edits are picked up.
     */
    private void setFeedmsg(int checkedId) {
        int feedbackMessageRes = 0;
        if (checkedId == R.id.feedback_a) {
            feedbackMessageRes = R.string.hyzs_feedback_a;
        } else if (checkedId == R.id.feedback_b) {
            feedbackMessageRes = R.string.hyzs_feedback_b;
        } else if (checkedId == R.id.feedback_c) {
            feedbackMessageRes = R.string.hyzs_feedback_c;
        }
        if (feedbackMessageRes == 0) {
            feedbackMessage = feedbackText.getText().toString().trim();
        } else {
            feedbackMessage = getContext().getResources().getString(feedbackMessageRes);
        }
    }

    /**
     * Closes the soft keyboard using the window token of the text field.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) feedbackText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(feedbackText.getWindowToken(), 0);
    }

    public final void initView(Context context){
        // Every constructor calls this. It inflates the layout into this view, so the ids below
        // are looked up in that layout.
        setBackgroundColor(getResources().getColor(R.color.hyzs_black_transparent_60));

        LayoutInflater.from(context).inflate(R.layout.hyzs_feedback_view, this, true);
        feedbackContentView = findViewById(R.id.feedback_content_view);
        feedbackChooser = findViewById(R.id.feedback_chooser);
        submitButton = findViewById(R.id.submit);
        feedbackText = findViewById(R.id.feedback_text);
        feedbackChooser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setFeedmsg(checkedId);
            }
        });
        // Seeds feedbackMessage before any change event fires. With no button checked the id is
        // -1, so the current text is copied.
        setFeedmsg(feedbackChooser.getCheckedRadioButtonId());
        // Tapping the text field checks the other button, and that button's change event then
        // copies the text into feedbackMessage.
        feedbackText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) findViewById(R.id.feedback_other)).setChecked(true);
            }
        });
        feedbackText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Enter, so one press submits once. Returning false
                // also leaves the event to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyboard();
                    submit();
                }
                return false;
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public final void submit() {
        // The message is refreshed from the current selection and text. An empty message is
        // re-read from the text field.
        setFeedmsg(feedbackChooser.getCheckedRadioButtonId());
        // Example: with a preset button checked, the message is its fixed string; with other
        // checked and the text "  hi ", it becomes "hi".
        if (feedbackMessage == null || feedbackMessage.equals("")) {
            feedbackMessage = feedbackText.getText().toString().trim();
        }
        // When this check fails, the empty hint is shown and nothing is sent.
        if (FP.isTextEmpty(feedbackMessage)) {
            showEmptyToast();
            return;
        }
        // The first argument is a fixed string resource read through ArkValue.gContext, not
        // through this view's context.
        FeedbackSender.submitFeedback(ArkValue.gContext.getString(R.string.hyzs_feedback_user), feedbackMessage);
        showSuccessToast();
    }

    public final void showEmptyToast() {
        // new Handler() binds to the calling thread's Looper, so this method and showSuccessToast
        // must run on a thread that has one, such as the main thread.
        findViewById(R.id.feedback_empty).setVisibility(VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.feedback_empty).setVisibility(GONE);
            }
        }, 1000);
    }

    public final void showSuccessToast() {
        // The form is hidden, and the success view is hidden again after 1000 ms, which leaves
        // neither visible. Nothing here shows the form again.
        feedbackContentView.setVisibility(GONE);
        findViewById(R.id.success_toast_view).setVisibility(VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.success_toast_view).setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            //隐藏悬浮弹窗，必须拦截点击事件
            return true;
        }else{
            return super.onTouchEvent(event);
        }
    }

}
