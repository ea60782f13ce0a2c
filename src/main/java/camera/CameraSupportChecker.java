package camera;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualCameraSwitch;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;

import client.ClientTypeManager;
import telbera.manager.TelbeRaModifier;

/**
 * Switches the camera of the cloud 3D scene: the client, screen and camera types go to the
 * game as a camera-switch packet; false when no packet could be built.
 */
public class CameraSupportChecker {
    public static boolean switchCamera(String typeCamera, String typeScreen) {
        HuyaVirtualCameraSwitch data = new HuyaVirtualCameraSwitch(String.valueOf(ClientTypeManager.getInstance().getClientType()), typeScreen, typeCamera);
        Runnable runnable = TelbeRaModifier.getInstance().getCameraSwitchRunnable(data);
        if (runnable == null) {
            return false;
        }
        TelbeRaNetHelper.getInstance().postRunnable(runnable);
        return true;
    }
}
