package com.dallevex.live.link.api;

/**
 * Told by the media side of a mini-app when the video stream's render size changes.
 */
public interface IExtMediaEventCallback {

    void updateRenderLayout(int videoStreamWidth, int videoStreamHeight);
}
