package util2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.env.AppUtils;

/**
 * Tells whether a headset (wired, USB or Bluetooth) is connected to the device's audio output.
 */
public class HeadsetUtils {
    public static boolean isHeadsetConnected() {
        Context context = AppUtils.getAppContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public static boolean isAnyHeadsetAvailable() {
        return isHeadsetConnected();
    }
}
