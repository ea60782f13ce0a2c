/*
 * Holds output video settings (size, frame rate and bitrate), defaulting to 1280x720 at 25 fps,
 * and derives the bitrate as 0.5 per pixel per frame whenever none is given.
 */
package com.dallevex.svkit.edit;

import androidx.annotation.Keep;

@Keep
public class SvVideoResolution {

    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public final static int BASE_PIXEL = 720;//基准

    public static final int DEFAULT_FPS = 25;
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;

    public static final int VIDEO_720P = BASE_PIXEL;
    public static final int VIDEO_1080P = 1080;

    public SvVideoResolution() {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_FPS);
    }

    public SvVideoResolution(int width, int height, int fps) {
        this(width, height, fps, calcDefaultBitrate(fps, width, height));
    }

    public SvVideoResolution(int width, int height, int fps, int bitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
    }

    public static int calcDefaultBitrate() {
        return calcDefaultBitrate(DEFAULT_FPS, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Example: 25 fps at 1280x720 gives 25 * 0.5 * 1280 * 720 = 11,520,000; the product is
     * computed in float and truncated to int.
     */
    public static int calcDefaultBitrate(int fps, int width, int height) {
        final float BASE_BITRATE_PER_PIXEL = 0.5f;
        int bitrate = (int) (fps * BASE_BITRATE_PER_PIXEL * width * height);
        return bitrate;
    }
}
