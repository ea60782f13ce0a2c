/*
 * Adds camera controls to the base video capture: a facing switch, zoom steps, a flash toggle and
 * a check of whether opening failed.
 */
package com.dallevex.live.media.video.capture.camera;

import com.dallevex.live.media.video.capture.IVideoCapture;

public abstract class ICameraCapture extends IVideoCapture{


    public abstract void switchCamera();
    public abstract void setZoom(boolean isZoomIn);
    public abstract void setFlash(boolean isOn);
    public abstract boolean isCameraOpenFailed();

}
