package com.dallevex.live.talnoto.utils;

import android.util.DisplayMetrics;

import com.duowan.auk.ArkValue;

/**
 * Sizes of the app's dialog views.
 */
public class DialogViewUtil {

    /** The height, in pixels, of a half-screen panel dialog in portrait: half the screen's long side. */
    public static int getPortDialogHeight() {
        DisplayMetrics metrics = ArkValue.gContext.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
    }
}
