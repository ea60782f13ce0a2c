/*
 * Builds WindowManager.LayoutParams for floating windows added directly to the window manager. The
 * window type is fixed once at class load: the overlay type from API 26 on, the older system-error
 * type before it. The default flags keep the window unfocusable so key input stays with the app
 * below, let touches outside it pass through, and keep the screen on.
 */
package screencapture;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import cutout.CutoutCompat;

public class WindowParamsFactory {
    public static int windowType;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }

    public static WindowManager.LayoutParams createDefaultLayoutParams() {
        return createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static WindowManager.LayoutParams createLayoutParams(int width, int height) {
        return createLayoutParamsWithType(width, height, WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static WindowManager.LayoutParams createLayoutParamsWithType(int width, int height, int flags) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, windowType, flags, PixelFormat.TRANSLUCENT);
        params.format = PixelFormat.TRANSLUCENT;
        // Top-start gravity makes the params' x and y offsets count from the top-left corner, or
        // the top-right in a right-to-left layout.
        params.gravity = Gravity.START | Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutCompat.setCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        return params;
    }

}
