/*
 * Receives events from an upload session: state changes, errors, keyframe requests, bitrate and
 * framerate changes.
 */
package com.dallevex.rtcupload;

public interface IRtcCallback {
    void onStateChanged(int state, String description);
    void onError(int code, String description);
    void onForceIFrame();
    void onVideoBitrateChanged(int bitrate);
    void onVideoFramerateChanged(int framerate);
}
