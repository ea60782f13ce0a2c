/*
 * Callback that receives input, encode, send and render frame rates together.
 */
package com.dallevex.mint.common.api;

public interface IMediaFpsCallback {
    /**
     * 视频帧率回调
     */
    void onApmVideoFps(double inputFps, double encodeFps, double sendFps, double renderFps);
}
