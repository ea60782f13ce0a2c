package com.dallevex.mint.common.capturecollect;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;

/**
 * Collects captured frames (with their detection result) while a capture runs: the capture calls
 * start and stop around it, and collectFrame for each frame.
 */
public interface ICaptureCollect {

    void start();

    void stop();

    void collectFrame(byte[] data, int width, int height, int timestamp, HYDetectInfo detectInfo);
}
