/*
 * Hides or shows the soft keyboard for a given view through the system input method service, and
 * does nothing when the context or that service is missing.
 */
package app.sticker7;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    public static void hideKeyboard(Context context, View text) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void showKeyboard(Context context, View text) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested only when the input method already treats the view as
            // active, so a view without input focus gets no keyboard.
            if (imm != null && imm.isActive(text)) {
                imm.showSoftInput(text, 0);
            }
        }
    }

}
