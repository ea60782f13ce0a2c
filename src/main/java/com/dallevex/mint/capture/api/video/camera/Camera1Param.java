package com.dallevex.mint.capture.api.video.camera;

/**
 * The parameters of an opened Camera1 (android.hardware.Camera) device: the capture fills the
 * fields of CameraParam from the camera's parameters; a listener tells the Camera1 answer apart by
 * its type.
 */
public class Camera1Param extends CameraParam {
}
