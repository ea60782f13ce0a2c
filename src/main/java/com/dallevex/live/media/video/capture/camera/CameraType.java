/*
 * Maps the capture code's own facing values, FRONT = 0 and BACK = 1, to the old Camera API and
 * camera2 constants, and flips between them.
 */
package com.dallevex.live.media.video.capture.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

public class CameraType {
    public static final int FRONT = 0;
    public static final int BACK = 1;

    public static int toCamera1(int facingType) {
        switch (facingType){
            case FRONT: return Camera.CameraInfo.CAMERA_FACING_FRONT;
            case BACK: return Camera.CameraInfo.CAMERA_FACING_BACK;
            // An unknown value falls back to the front camera; toCamera2 does the same.
            default: return  Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int toCamera2(int facingType) {
        switch (facingType){
            case FRONT: return CameraMetadata.LENS_FACING_FRONT;
            case BACK: return  CameraMetadata.LENS_FACING_BACK;
            default: return CameraMetadata.LENS_FACING_FRONT;
        }
    }

    /**
     * Any value other than FRONT becomes FRONT. For example, 1 gives 0, 0 gives 1, and 7 gives 0.
     */
    public static int switchType(int facingType) {
        return facingType == FRONT ? BACK: FRONT;
    }
}
