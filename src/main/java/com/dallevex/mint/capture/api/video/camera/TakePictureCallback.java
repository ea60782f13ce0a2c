package com.dallevex.mint.capture.api.video.camera;

/**
 * Result of a still capture: the shutter moment, then the JPEG bytes and their rotation.
 */
public interface TakePictureCallback {
    void onShutter();

    void onPictureTaken(byte[] picture, int rotation);
}
