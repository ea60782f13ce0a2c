package app.display;

import android.content.Context;

/**
 * Size conversions for views that are laid out in screen pixels.
 */
public class SizeUtils {

    /**
     * The value to pass to TextView.setTextSize (scaled pixels) for a text px pixels high.
     */
    public static float getTextSizePx(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
