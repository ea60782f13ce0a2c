package preview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Whether the device can follow the outdoor portrait preview (LiveRoomActivity): the preview turns
 * with the phone (PreviewOrientationManager), which needs an accelerometer to tell the orientation.
 */
public class PreviewSupportUtil {

    public static boolean isPreviewSupported(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
