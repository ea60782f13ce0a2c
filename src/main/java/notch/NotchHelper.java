package notch;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import screencapture.StatusBarUtil;

/**
 * Reads a window's display cutout (Android P and later; 0 everywhere before, or while the window is
 * not attached).
 */
public class NotchHelper {

    private static final NotchHelper sInstance = new NotchHelper();

    public static NotchHelper getInstance() {
        return sInstance;
    }

    /**
     * The safe inset at the top of the cutout, or 0 when the window has none.
     */
    public int getCutoutHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /**
     * The status bar height when the window has a cutout, else 0.
     */
    public int getStatusNotch(Window window) {
        return getCutout(window) == null ? 0 : StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    /**
     * The larger of the left and right safe insets of the cutout, or 0.
     */
    public int getSideNotch(Window window) {
        DisplayCutout cutout = getCutout(window);
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }

    private DisplayCutout getCutout(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
