/*
 * Reports screen dimensions, diagonal size and whether the screen counts as large. Width and
 * height from getMetrics are cached in static fields on the first successful read and reused by
 * the text and pixel getters. The JSON and diagonal methods measure afresh each time.
 * getRealMetrics includes system decoration areas that getMetrics may leave out, so the two paths
 * can report different sizes on the same device.
 */
package app.device2;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

public class ScreenInfo {

    /**
     * Zero means not yet measured. The getters below measure again while a field is still zero.
     */
    public static int screenWidth = 0, screenHeight = 0;

    public static String getScreenSizeText(Context context){
        //获取当前屏幕的大小
        try {
            // Measures only when both fields are zero. A failure leaves them at zero, so the text
            // reads "W:0; H:0".
            if(screenWidth == 0 && screenHeight == 0){
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "W:"+screenWidth+"; H:"+screenHeight;
    }

    /**
     * 是否是大屏幕
     *
     * @return "1":是
     */
    public static String isLargeScreen(Context mAppContext) {
        Configuration configuration = mAppContext.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        // Masks the size-class bits, so both LARGE and XLARGE return "1".
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * 计算屏幕尺寸(inch)
     */
    public static String getScreenDiagonalInches(Context mAppContext) {
        WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;
        // Pixels divided by dpi give inches along each axis. For example, 1080/400 = 2.7 and
        // 1920/400 = 4.8, so the diagonal is sqrt(2.7² + 4.8²) ≈ 5.51.
        double screenSize = Math.sqrt(Math.pow(realWidth / displayMetrics.xdpi, 2) + Math.pow(realHeight / displayMetrics.ydpi, 2));
        return String.valueOf(screenSize);
    }

    public static String getScreenSizeJson(Context context) {
        try {
            // These locals shadow the static cache, so this method never fills or reads it.
            int screenWidth;
            int screenHeight;
            // 真实分辨率
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            JSONObject jResult = new JSONObject();
            jResult.put("W", screenWidth);
            jResult.put("H", screenHeight);
            return jResult.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception gives an empty string instead of JSON.
        return "";
    }

    public static long getScreenWidthPx(Context context) {
        // Triggers a measurement when width is unset. The measurement itself only runs if both
        // fields are still zero.
        if(screenWidth == 0){
            getScreenSizeText(context);
        }
        return screenWidth;
    }

    public static long getScreenHeightPx(Context context) {
        if(screenHeight == 0){
            getScreenSizeText(context);
        }
        return screenHeight;
    }
}
