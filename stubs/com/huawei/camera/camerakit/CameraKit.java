package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the entry of Huawei's CameraKit SDK (com.huawei.camera.camerakit, a camera service
 * that only Huawei ROMs carry; no registry serves it). Here no such service is present, so
 * getInstance answers null, which HWCameraKit treats as "this device does not support CameraKit".
 * Only the members HWCameraKit calls.
 */
public abstract class CameraKit {

    public static CameraKit getInstance(Context context) {
        return null;
    }

    public abstract String[] getCameraIdList();

    public abstract int[] getSupportedModes(String cameraId);

    public abstract ModeCharacteristics getModeCharacteristics(String cameraId, int modeType);

    public abstract void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler);
}
