/*
 * Resolves a color resource id to an ARGB int via Context.getColor.
 */
package screencapture;

import android.content.Context;

public class ColorUtils {
    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
