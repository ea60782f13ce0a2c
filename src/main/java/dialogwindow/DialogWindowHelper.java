package dialogwindow;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes and places a dialog's window, and sets its status bar, input and navigation bar modes.
 */
public class DialogWindowHelper {

    /**
     * @param landInput     lets the soft keyboard resize the window (input in landscape)
     * @param showStatusBar false makes the window full screen
     * @param light         a light navigation bar, so its icons draw dark
     */
    public static void applyWindow(Window window, boolean landInput, int width, int height, int gravity,
                                   boolean showStatusBar, boolean light) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        if (showStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (landInput) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
