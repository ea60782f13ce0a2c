/*
 * Reads the default display's size in pixels. getScreenSize leaves the Point at (0, 0) when no
 * window manager is returned, and getScreenWidth returns 0 for a null context and falls back to
 * Display.getWidth when the reflective call fails.
 */
package app.util5;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.duowan.auk.util.L;

import java.lang.reflect.InvocationTargetException;

public class ScreenUtils {
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        try {
            // Display.getSize is looked up and invoked by reflection, so a lookup or invocation
            // failure reaches the catch below instead of propagating.
            Display.class.getMethod("getSize", new Class[]{Point.class}).invoke(defaultDisplay, new Object[]{point});
            return point.x;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            L.error("ViewUtils", "Exception:" + e);
            return defaultDisplay.getWidth();
        }
    }
}
