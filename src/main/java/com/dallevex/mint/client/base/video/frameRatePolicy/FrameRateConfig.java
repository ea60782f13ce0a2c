/*
 * Carries the target frame rate, in frames per second, that pacing policies read.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

public class FrameRateConfig {
    public int frameRate;

    public FrameRateConfig(int frameRate) {
        this.frameRate = frameRate;
    }
}
