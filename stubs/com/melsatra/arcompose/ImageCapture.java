package com.melsatra.arcompose;

import android.os.Handler;

/**
 * Stand-in for the 360 camera AR compose SDK's still capture (the SDK's native image encoder is not
 * served by any registry): it takes the capture requests but encodes no image, so no capture is
 * reported.
 */
public class ImageCapture {

    public interface Callbacks {
        void onImageCaptured(int imageWidth, int imageHeight, int compressQuality, String imagePath);
    }

    private Callbacks mCallbacks;

    public ImageCapture(Callbacks callbacks, Handler handler) {
        mCallbacks = callbacks;
    }

    public void capture(ARTexture texture, int width, int height, int quality, String path) {
    }

    public void release() {
        mCallbacks = null;
    }
}
