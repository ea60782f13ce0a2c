/*
 * Copies plain text to the system clipboard under a fixed label, and returns false only when the
 * clipboard service cannot be obtained.
 */
package com.duowan.live.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.duowan.auk.app.BaseApp;

public class ClipboardUtils {
    private static final String CLIPBOARD_LABEL = "ClipboardUtils";

    public static boolean clipText(String text) {
        // Uses the application context, so no activity is needed.
        ClipboardManager cmb = (ClipboardManager) BaseApp.gContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return false;
        }
        ClipData clipData = ClipData.newPlainText(CLIPBOARD_LABEL, text);

        cmb.setPrimaryClip(clipData);

        return true;
    }

}
