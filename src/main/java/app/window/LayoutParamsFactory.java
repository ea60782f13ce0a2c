/*
 * Creates WindowManager.LayoutParams by delegating to WindowParamsFactory, with shortcuts for
 * wrap-content size and for fixed type values. windowType picks an overlay window type by SDK
 * level.
 */
package app.window;

import android.os.Build;
import android.view.WindowManager;

import screencapture.WindowParamsFactory;

public class LayoutParamsFactory {

    /**
     * Set once at class load: TYPE_APPLICATION_OVERLAY from Android 8.0 (O) onward,
     * TYPE_SYSTEM_ERROR on earlier releases.
     */
    public static int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

    /**
     * Width and height both wrap their content; the window type is whatever
     * WindowParamsFactory.createLayoutParams applies.
     */
    public static WindowManager.LayoutParams createDefaultParams() {
        return createParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static WindowManager.LayoutParams createParams(int width, int height) {
        return WindowParamsFactory.createLayoutParams(width, height);
    }

    public static WindowManager.LayoutParams createParamsWithType(int width, int height, int type) {
        return WindowParamsFactory.createLayoutParamsWithType(width, height, type);
    }

    public static WindowManager.LayoutParams createOverlayParams(int width, int height) {
        // Each shortcut from here on passes its fixed type number unchanged to
        // createParamsWithType.
        return createParamsWithType(width, height, 1440);
    }

    public static WindowManager.LayoutParams createDialogParams(int width, int height) {
        return createParamsWithType(width, height, 1024);
    }

    public static WindowManager.LayoutParams createPopupParams(int width, int height) {
        return createParamsWithType(width, height, 1432);
    }
}
