/*
 * Converts dp and sp to pixels. dpToPx adds 0.5 so that truncating its result to int rounds to the
 * nearest pixel.
 */
package util.display;

import android.content.res.Resources;

public final class DisplayUtils {

    public static float dpToPx(Resources res, float dp) {
        return dp * res.getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Resources res, float sp) {
        return sp * res.getDisplayMetrics().scaledDensity;
    }
}
