/*
 * Declares the camera presenter contract: open, switch and release the camera.
 */
package com.duowan.liveroom.live.living.cameralive.interfaces;

public interface ICamera {
    interface Presenter {
        void openCamera();

        void switchCamera();

        void releaseCamera();
    }
}
