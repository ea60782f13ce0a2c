/*
 * Holds the target frames per second; the timed policies divide 1000 by it.
 */
package com.dallevex.live.media.video.frameRatePolicy;

/**
 * 帧率控制的配置文件
 */
public class FrameRatePolicyConfig {
    public int frameRate;  //帧率

    public FrameRatePolicyConfig(int frameRate) {
        this.frameRate = frameRate;
    }
}
