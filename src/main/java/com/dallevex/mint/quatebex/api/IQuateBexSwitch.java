package com.dallevex.mint.quatebex.api;

/**
 * Switches the AI detections (QuateBex) that run on the video frames to those a config enables.
 */
public interface IQuateBexSwitch {
    void switchQuateBex(QuateBexConfig config);
}
