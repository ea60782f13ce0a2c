/*
 * Declares a camera abstraction: preview size and sensor orientation, field of view, open by width
 * and height, close, and preview on a Surface. It also covers autofocus triggering and flags
 * selecting capture, reprocessing and burst flows.
 */
package com.yy.hymedia.camera;

import android.util.Size;
import android.view.Surface;

public interface CameraInterface {
    Size getPreviewSize();

    int getOrientation();

    float[] getFieldOfView();

    void openCamera(int width, int height);

    void closeCamera();

    void startPreview(Surface surface);

    void triggerAFScan();

    void setCaptureFlow(Boolean mBurstCapture, Boolean mPrivacyMode, Boolean mReprocessYuv, Boolean mReprocessSurface, Boolean mPicture, Boolean mVideo);

    void setCAF();

    boolean isReprocessingAvailable();

    boolean isRawAvailable();

    void setReprocessingFlow(Boolean mRawReprocess, Boolean mYuvReprocess);

    void setBurst(boolean mBurstCapture);
}
