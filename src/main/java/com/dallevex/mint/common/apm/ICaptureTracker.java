/*
 * Capture lifecycle tracker; start, stop, pause, resume and error callbacks each carry success,
 * error code and message, while screen on or off arrives separately.
 */
package com.dallevex.mint.common.apm;

public interface ICaptureTracker {

    void onCaptureStarted(boolean success, int error, String message);

    void onCaptureStopped(boolean success, int error, String message);

    void onScreenState(boolean isOn);

    void onCapturePaused(boolean success, int error, String message);

    void onCaptureResumed(boolean success, int error, String message);

    void onCaptureError(boolean success, int error, String message);
}
