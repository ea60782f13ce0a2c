/*
 * Shows a short toast for a string resource, and does nothing for a null context.
 */
package com.dallevex.hybrid.webview.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the web container.
 */
public class WebToast {

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The application context is used, so the toast does not keep a reference to an activity.
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
