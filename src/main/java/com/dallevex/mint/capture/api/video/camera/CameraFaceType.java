package com.dallevex.mint.capture.api.video.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

/**
 * App-level facing codes (0 front, 1 back), mapped to each camera API's own values.
 */
public class CameraFaceType {
    public static final int FRONT = 0;
    public static final int BACK = 1;

    public static int toCamera1(int facingType) {
        return facingType == BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int toCamera2(int facingType) {
        return facingType == BACK ? CameraMetadata.LENS_FACING_BACK : CameraMetadata.LENS_FACING_FRONT;
    }

    /**
     * Camera kit lists cameras by id, "0" for the back camera and "1" for the front one.
     */
    public static int toCameraKit(int facingType) {
        return facingType == BACK ? 0 : 1;
    }

    /**
     * FRONT becomes BACK; BACK and unknown codes become FRONT.
     */
    public static int switchType(int facingType) {
        return facingType == FRONT ? BACK : FRONT;
    }
}
