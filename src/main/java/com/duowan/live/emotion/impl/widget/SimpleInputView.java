package com.duowan.live.emotion.impl.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.duowan.live.R;

/**
 * A one-line message input at the bottom of its area: the keyboard's send (or enter) key hands
 * the trimmed text to the callback and clears the field; a tap beside the field or the back key
 * asks the callback to dismiss the input.
 */
public class SimpleInputView extends FrameLayout {

    /** Receives the messages typed here and the request to close the input. */
    public interface OnSimpleInputCallback {
        void sendMsg(String msg);

        void onDismiss();
    }

    private final EditText mInput;
    private OnSimpleInputCallback mCallback;

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setId(R.id.et_input);
        mInput.setSingleLine(true);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInput.setBackgroundColor(Color.WHITE);
        mInput.setTextColor(Color.BLACK);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
                send();
                return true;
            }
            return false;
        });
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSimpleInputCallback(OnSimpleInputCallback callback) {
        mCallback = callback;
    }

    private void send() {
        String msg = mInput.getText() == null ? "" : mInput.getText().toString().trim();
        if (msg.isEmpty() || mCallback == null) {
            return;
        }
        mCallback.sendMsg(msg);
        mInput.setText("");
    }

    private void dismiss() {
        if (mCallback != null) {
            mCallback.onDismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
