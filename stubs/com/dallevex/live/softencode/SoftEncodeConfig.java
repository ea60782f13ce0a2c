package com.dallevex.live.softencode;

/**
 * Stand-in for the settings of the media library's native x264 soft encoder (no registry serves
 * it): bitrate (kbps), frame rate, size and orientation of the frames to encode.
 */
public class SoftEncodeConfig {
    public final int bitRateInKbps;
    public final int frameRate;
    public final int width;
    public final int height;
    public final int orientation;

    public SoftEncodeConfig(int bitRateInKbps, int frameRate, int width, int height, int orientation) {
        this.bitRateInKbps = bitRateInKbps;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
