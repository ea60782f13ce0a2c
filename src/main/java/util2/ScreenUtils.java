package util2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size and orientation of the default display.
 */
public class ScreenUtils {

    /**
     * Size of the default display in pixels, (0, 0) without a context or WindowManager.
     */
    private static Point getScreenSize(Context context) {
        Point point = new Point();
        if (context == null) {
            return point;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    /**
     * True when the context's configuration is portrait; true without a context.
     */
    public static boolean isPortrait(Context context) {
        if (context == null) {
            return true;
        }
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
