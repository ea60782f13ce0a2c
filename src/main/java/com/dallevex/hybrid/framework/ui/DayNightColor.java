package com.dallevex.hybrid.framework.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

/**
 * A colour with a day and a night value; the one shown follows the app's night mode.
 */
public class DayNightColor {

    public final int dayColor;
    public final int nightColor;

    public DayNightColor(int dayColor, int nightColor) {
        this.dayColor = dayColor;
        this.nightColor = nightColor;
    }

    /** The night colour when the context is in night mode, else the day colour; transparent for null. */
    public static int parseColor(Context context, DayNightColor color) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES ? color.nightColor : color.dayColor;
    }
}
