/*
 * Static helpers that read display properties. Most of them fetch the default display from
 * WindowManager and return a zeroed Point or PointF, 0f or a blank DisplayMetrics when the service
 * is missing or a call throws. Physical sizes are pixel counts divided by xdpi and ydpi. The
 * "Real" variants take pixels from getRealSize, the full panel, while the others use getSize or
 * getMetrics. Brightness helpers read Settings.System, isScreenOn scans every display, and the bar
 * heights come from platform dimension resources.
 */
package com.dallevex.mtp.symbolkit.device;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfo
{
    /**
     * 获取当前Display的尺寸。如果是需要获取实际尺寸可以调getRealResolution接口
     */
    public static Point getResolution(Context context)
    {
        // A fresh Point is (0, 0), which is what callers get on any failure.
        Point point = new Point();
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return point;
            // getSize reports the area available to the app, which can be smaller than the panel
            // when system decorations are excluded.
            windowManager.getDefaultDisplay().getSize(point);
            return point;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * 获取屏幕真实的尺寸
     */
    public static Point getRealResolution(Context context)
    {
        Point point = new Point();
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return point;
            // getRealSize reports the full display size without subtracting system decorations.
            windowManager.getDefaultDisplay().getRealSize(point);
            return point;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return point;
    }

    public static DisplayMetrics getDefaultDisplayMetrics(Context context)
    {
        // On failure the blank DisplayMetrics is returned with its fields at their defaults.
        DisplayMetrics dm = new DisplayMetrics();
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return dm;
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dm;
    }

    public static PointF getSizeInch(Context context)
    {
        PointF result = new PointF();
        DisplayMetrics displayMetrics = null;
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return result;
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Inches are pixels divided by dots per inch along each axis, e.g. 1080 px at 400 xdpi
            // gives 2.7 in; this is float division, so it yields a float rather than truncating.
            result.x = displayMetrics.widthPixels / displayMetrics.xdpi;
            result.y = displayMetrics.heightPixels / displayMetrics.ydpi;
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static float getRefreshRate(Context context)
    {
        float result = 0f;
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return result;

            // Refresh rate in frames per second; stays 0f when the service is missing or the call
            // throws.
            result = windowManager.getDefaultDisplay().getRefreshRate();
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static float getCrossLengthInch(Context context)
    {
        float result = 0f;
        DisplayMetrics displayMetrics = null;
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return result;
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Diagonal by Pythagoras: 1080 px / 400 dpi = 2.7 and 1920 px / 400 dpi = 4.8, so
            // sqrt(7.29 + 23.04) ≈ 5.51 in.
            result = (float)(Math.sqrt(
                    Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi), 2) + Math.pow((displayMetrics.heightPixels / displayMetrics.ydpi), 2)));

            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static PointF getRealSizeInch(Context context)
    {
        PointF pointF = new PointF();
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
            {
                return pointF;
            }
            // Combines pixel counts from getRealSize with densities from getMetrics, since
            // DisplayMetrics from getMetrics describe the app-usable area.
            Display display = windowManager.getDefaultDisplay();
            Point realWH = new Point();
            DisplayMetrics displayMetrics = null;
            display.getRealSize(realWH);
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // e.g. a real size of 1080 x 2340 at 400 dpi on both axes gives 2.7 x 5.85 in.
            pointF.x = realWH.x / displayMetrics.xdpi;
            pointF.y = realWH.y / displayMetrics.ydpi;
            return pointF;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pointF;
    }

    public static float getRealCrossLengthInch(Context context)
    {
        float result = 0f;
        try
        {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return result;
            Display display = windowManager.getDefaultDisplay();
            Point realWH = new Point();
            DisplayMetrics defaultDisplayMetrics = null;
            display.getRealSize(realWH);
            defaultDisplayMetrics = new DisplayMetrics();
            display.getMetrics(defaultDisplayMetrics);
            // Same diagonal formula as getCrossLengthInch, but on the real pixel size.
            result = (float)Math.sqrt(Math.pow(realWH.x / defaultDisplayMetrics.xdpi, 2D) + Math.pow(realWH.y / defaultDisplayMetrics.ydpi, 2D));
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取屏幕亮度
     */
    public static int getCurrentBrightness(Context context)
    {
        // Returns -1 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * 是否开启自动亮度调节
     */
    public static boolean isAutoBrightness(Context context)
    {
        // A missing setting reads as -1, which never equals the automatic mode, so it counts as
        // manual.
        boolean automicBrightness = Settings.System
                .getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        return automicBrightness;
    }

    /**
     * 当前屏幕是否开启
     */
    public static boolean isScreenOn(Context context)
    {
        // Any display whose state is not STATE_OFF counts as on, including dozing states; it
        // returns false only when every display is off or there are none.
        DisplayManager displayManager = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays)
        {
            if (display.getState() != Display.STATE_OFF)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取StatusBar的高度， 如果有StatusBar则获取值大于0
     */
    public static int getStatusBarHeightInPixel(Context context)
    {
        int result = 0;

        // getIdentifier returns 0 when the platform has no such resource, so the check leaves the
        // result at 0 in that case.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取NavigationBar的高度， 如果有NavigationBar则获取值大于0
     */
    public static int getNavigationBarHeightInPixel(Context context)
    {
        int result = 0;

        // Same lookup as the status bar height; 0 when the platform defines no
        // navigation_bar_height dimension.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
