package com.dallevex.hybrid.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.hybrid.webview.activity.RedBoxActivity;

/**
 * Shows a page's script error full screen (RedBoxActivity), in debuggable web views with the red
 * box enabled.
 */
public class RedBoxUtils {

    public static void showRedBox(Context context, int lineNumber, String sourceId, String message) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RedBoxActivity.class);
        intent.putExtra("lineNumber", lineNumber);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("message", message);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
