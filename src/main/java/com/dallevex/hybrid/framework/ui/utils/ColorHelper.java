package com.dallevex.hybrid.framework.ui.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Colour helpers of the cross-platform toolbar.
 */
public class ColorHelper {

    /** Alpha of a colour as a view alpha, from 0 (transparent) to 1 (opaque). */
    public static float alpha(int color) {
        return Color.alpha(color) / 255f;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
