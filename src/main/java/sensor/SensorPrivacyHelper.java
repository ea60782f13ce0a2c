package sensor;

import android.content.Context;
import android.hardware.SensorPrivacyManager;
import android.os.Build;

/**
 * Whether the system privacy switch of a sensor (1 microphone, 2 camera) is on. Before Android 13
 * there is no switch to query, so the answer is false.
 */
public class SensorPrivacyHelper {

    public static boolean isSensorPrivacyEnabled(Context context, int sensor) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        try {
            SensorPrivacyManager manager = context.getSystemService(SensorPrivacyManager.class);
            return manager != null && manager.supportsSensorToggle(sensor)
                    && manager.isSensorPrivacyEnabled(SensorPrivacyManager.TOGGLE_TYPE_SOFTWARE, sensor);
        } catch (Exception e) {
            return false;
        }
    }
}
