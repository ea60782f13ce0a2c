package com.melsatra.minicamera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.arcompose.RendererFactory;
import com.melsatra.minicamera.exception.CameraIOException;
import com.melsatra.minicamera.exception.UsbIOException;

import java.io.IOException;

/**
 * Stand-in for the vendor camera SDK's CameraImplement (the USB panoramic camera device behind
 * MiniCamera: its native driver, stream decoding and render pipeline; no served artifact). Without
 * the setting {@code minicamera.attached} it is a camera that is not attached: opening, capturing
 * and recording report an error through the callbacks, streaming and the device controls answer
 * -1, and reading or writing the camera's storage fails with UsbIOException. A test or the host
 * attaches one by that setting, whose value is the lens offset that the camera holds: then it
 * opens (onOpenComplete), answers that offset, streams, and records to the path it is given,
 * printing what it was asked ("[device] 360 camera: ..."), until stopRecord (onRecordComplete).
 * The stream and still image parameters are kept, so the preview size is the video size that was
 * set.
 */
class CameraImplement {

    private static final String NOT_ATTACHED = "No camera attached";

    private final Callbacks mCallbacks;
    private final Handler mCallbackHandler;

    private int mVideoWidth;
    private int mVideoHeight;

    CameraImplement(Looper looper, Context context, RendererFactory stage0RendererFactory,
                    Callbacks callbacks, Handler callbackHandler, boolean useMediaCodecPlayerBackend) {
        mCallbacks = callbacks;
        mCallbackHandler = callbackHandler != null ? callbackHandler : new Handler(looper);
    }

    private void reportError() {
        if (mCallbacks == null) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onError(-1, -1, NOT_ATTACHED);
            }
        });
    }

    private void reportRecordError(final RecordType type) {
        if (mCallbacks == null) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onRecordError(type);
            }
        });
    }

    boolean isNoncancelableTaskRunning() {
        return false;
    }

    void setInfoUpdateListener(Handler handler, InfoUpdateListener listener) {
    }

    /** The lens offset of the camera that a test or the host attached, or null when none is. */
    private static String attached() {
        return System.getProperty("minicamera.attached");
    }

    private void post(Runnable callback) {
        if (mCallbacks != null) {
            mCallbackHandler.post(callback);
        }
    }

    void open(String panoOffset) {
        if (attached() == null) {
            reportError();
            return;
        }
        System.out.println("[device] 360 camera: open");
        post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onOpenComplete();
            }
        });
    }

    void close() {
        if (attached() != null) {
            System.out.println("[device] 360 camera: close");
        }
    }

    void release() {
    }

    void setVideoParam(int videoWidth, int videoHeight, int fps, int format, int bitrate,
                       TimestampCarryOption timestampCarryOption) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    void setStillImageParam(int stillImageFormat, int stillImageWidth, int stillImageHeight) {
    }

    void setSurface(Surface surface) {
    }

    void updatePanoOffset(String panoOffset) {
    }

    int startStreaming() {
        if (attached() == null) {
            reportError();
            return -1;
        }
        System.out.println("[device] 360 camera: stream " + mVideoWidth + "x" + mVideoHeight);
        return 0;
    }

    void stopStreaming() {
        if (attached() != null) {
            System.out.println("[device] 360 camera: stop stream");
        }
    }

    void captureStillImage(String stillImagePath) {
        reportError();
    }

    void captureStillImage(String stillImagePath, boolean stitching) {
        reportError();
    }

    void takePhoto(int width, int height, String stillImagePath) {
        reportError();
    }

    void startOriginalRecord(String path) {
        reportRecordError(RecordType.Origin);
    }

    void startRecord(int width, int height, int fps, int bitrate, String format, String videoType, String path) {
        if (attached() == null) {
            reportRecordError(RecordType.Panoramic);
            return;
        }
        System.out.println("[device] 360 camera: record " + width + "x" + height + " " + fps + " fps " + bitrate + " bps "
                + format + " to " + path);
    }

    void stopRecord() {
        if (attached() == null) {
            return;
        }
        System.out.println("[device] 360 camera: stop record");
        post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onRecordComplete(RecordType.Panoramic);
            }
        });
    }

    void resetRecord() {
    }

    void enableRecordAudio(boolean enable) {
    }

    int getPreviewWidth() {
        return mVideoWidth;
    }

    int getPreviewHeight() {
        return mVideoHeight;
    }

    String readCameraPanoOffset() throws CameraIOException, UsbIOException {
        if (attached() != null) {
            return attached();
        }
        throw new UsbIOException(NOT_ATTACHED);
    }

    String readUUID() throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    String readCameraSerialInfo() throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    String readCameraActivationInfo() throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    CameraDataLayoutVersion readCameraDataLayoutVersion() throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    void writeCameraPanoOffset(String panoOffset) throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    void writeUUID(String uuid) throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    void writeCameraSerialInfo(String serialNo) throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    void writeCameraActivationInfo(String activation) throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    void writeCameraDataLayoutVersion(CameraDataLayoutVersion version) throws CameraIOException, UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    int setAutoExposeXU(boolean isAuto) {
        return -1;
    }

    int setISOXU(int isoValue) {
        return -1;
    }

    int setEVXU(int evValue) {
        return -1;
    }

    int setWhiteBalanceXU(int whiteBalanceValue) {
        return -1;
    }

    int setShutterXU(int shutterValue) {
        return -1;
    }

    int setPowerLineFrequency(int frequency) {
        return -1;
    }

    void readFwVersion(FwVersionInfo versionInfo) throws IOException {
        throw new UsbIOException(NOT_ATTACHED);
    }

    String readFwBuildDate() {
        return null;
    }

    int ledOn(LedColor ledColor, boolean isBlink, int blinkPeriodMs) {
        return -1;
    }

    int ledOff(LedColor ledColor) {
        return -1;
    }

    int verifyDevice() throws UsbIOException {
        throw new UsbIOException(NOT_ATTACHED);
    }
}
