/*
 * Adds one immutable integer, extra, beside the mutable frame rate inherited from FrameRateConfig.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

public class ExtendedFrameRateConfig extends FrameRateConfig {

    public final int extra;

    /**
     * @param frameRate 帧率
     */
    public ExtendedFrameRateConfig(int frameRate, int extra) {
        super(frameRate);
        this.extra = extra;
    }

}
