package com.dallevex.gallery.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the gallery's screens.
 */
public class ToastUtil {

    /** A null context or an empty text shows nothing. */
    public static void showToast(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
