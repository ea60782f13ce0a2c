package device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id handed to the SDK: the ANDROID_ID of this device, or "" when there is none.
 */
public class DeviceIdHelper {

    public static String get(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
