/*
 * Picks a camera capture implementation from a type name and builds it for the given camera id. It
 * logs the requested type before choosing.
 */
package app.beauty.ai;

import android.text.TextUtils;

import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.camera.asyncamera1.AsynCamera1Capture;
import com.dallevex.mint.capture.camera.oppo.CameraUnitCapture;

import camera.Camera1Capture;
import camera.Camera2Capture;
import camera.capture.AsyncCamera1Capture;
import dualcamera.DualCameraCapture;
import log.MintLogFacade;

public class CameraCaptureFactory {

    public static ICameraCapture createCameraCapture(String cameraType, int cameraId) {
        MintLogFacade.infoArgs("CameraCaptureFactory", "createCameraCapture, cameraType=%s", cameraType);
        // A null or empty type falls back to AsynCamera1Capture, and so does any unknown name.
        if (TextUtils.isEmpty(cameraType)) {
            // 默认使用API1方案
            return new AsynCamera1Capture(cameraId);
        }
        // A switch on a String compares with equals, so names must match exactly, case included.
        switch (cameraType) {
            case "Camera1Capture":
                return new Camera1Capture(cameraId);
            case "Camera2Capture":
                return new Camera2Capture(cameraId);
            case "CameraHwKitCapture":
                // The name CameraHwKitCapture builds AsyncCamera1Capture from the camera.capture
                // package, which is a different class from the AsynCamera1Capture default.
                return new AsyncCamera1Capture(cameraId);
            case "DualCameraCapture":
                return new DualCameraCapture(cameraId);
            case "CameraUnitCapture":
                return new CameraUnitCapture(cameraId);
            default:
                return new AsynCamera1Capture(cameraId);
        }
    }

}
