package orientation;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the user has locked the screen rotation (auto-rotate off in the system settings).
 */
public class OrientationLock {

    public static boolean isOrientationLocked(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }
}
