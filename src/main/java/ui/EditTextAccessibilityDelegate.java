/*
 * Takes over only ACTION_SET_TEXT on EditText hosts and reports it handled; any other action or
 * host type falls through to the default delegate.
 */
package ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * <p>
 * EditText AccessibilityDelegate类，处理设置文本的无障碍动作，并将光标移到文本末尾
 */

@SuppressLint("ObsoleteSdkInt")
public class EditTextAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        if (action != AccessibilityNodeInfo.ACTION_SET_TEXT || !(host instanceof EditText)) {
            return super.performAccessibilityAction(host, action, args);
        }
        EditText editText = (EditText) host;
        // Missing arguments give null text, which clears the field.
        CharSequence text = args != null ? args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE) : null;
        editText.setText(text);
        // Reads the text back instead of using the argument, since the field's filters may have
        // changed it, and the caret index must fit the stored text.
        CharSequence newText = editText.getText();
        if (TextUtils.isEmpty(newText)) {
            return true;
        }
        editText.setSelection(newText.length());
        return true;
    }
}
