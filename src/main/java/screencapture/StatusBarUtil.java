package screencapture;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar measurements.
 */
public class StatusBarUtil {

    /**
     * The platform status bar height in pixels, or 0 when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
