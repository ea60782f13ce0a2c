/*
 * Builds its only content, a single-line EditText, in code rather than from a layout.
 * setMaxLength, setHint and setInputListener configure it before it is shown, and submit() is the
 * one way out.
 */
package com.dallevex.live.common.speech;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * A one-line text input dialog: the entered text goes to the input listener when the keyboard's
 * done key is pressed, and the dialog closes. Empty input is dropped.
 */
public class BaseInputDialog extends Dialog {

    public interface onInputListener {
        void onInput(String inputStr);
    }

    private final EditText mEditText;
    private onInputListener mInputListener;

    public BaseInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The action id is not checked, so any editor action submits; returning true consumes it,
        // so the keyboard does not act on it as well.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        setContentView(mEditText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMaxLength(int maxLength) {
        // Replaces any earlier filters; input longer than maxLength is cut off as it is typed.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputListener(onInputListener listener) {
        mInputListener = listener;
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, so it never reaches the listener.
        String text = mEditText.getText().toString().trim();
        if (!text.isEmpty() && mInputListener != null) {
            mInputListener.onInput(text);
        }
        // Cleared so the next showing starts blank; the dialog closes even when nothing was sent.
        mEditText.setText("");
        dismiss();
    }
}
