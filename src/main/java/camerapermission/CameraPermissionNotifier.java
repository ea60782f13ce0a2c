package camerapermission;

import android.app.Application;

import com.duowan.auk.ArkUtils;

import event.CameraPermissionGrantedEvent;

/**
 * Tells the listeners of the app that the camera permission has been granted.
 */
public class CameraPermissionNotifier {

    public static void onCameraGranted(Application application) {
        ArkUtils.send(new CameraPermissionGrantedEvent());
    }
}
