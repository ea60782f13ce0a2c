package app.util5;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 refuses a fixed orientation for a translucent or floating activity (it throws);
 * these helpers tell such an activity and drop the orientation its manifest entry asks for.
 */
public class OrientationHelper {

    /** Whether the activity's window theme is translucent, floating or swipe-to-dismiss. */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating, android.R.attr.windowSwipeToDismiss});
        try {
            return attrs.getBoolean(0, false) || attrs.getBoolean(1, false) || attrs.getBoolean(2, false);
        } finally {
            attrs.recycle();
        }
    }

    /**
     * Sets the activity's own ActivityInfo to an unspecified orientation; true when that worked.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
