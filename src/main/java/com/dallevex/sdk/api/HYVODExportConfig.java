package com.dallevex.sdk.api;

/**
 * What part of a VOD stream to export as an animation, and how.
 */
public class HYVODExportConfig {
    public String outputFilename;
    public String waterMarkFile;
    public long beginTimestamp;
    public long durationMs = 5 * 1000L;
    public int fps = 10;
    public int maxWidth = 540;
    public int maxHeight = 960;
    public int offsetX;
    public int offsetY;
    public float waterMarkRatio = 1.0f;

    @Override
    public String toString() {
        return "HYVODExportConfig{output=" + outputFilename + ", begin=" + beginTimestamp + ", duration=" + durationMs
                + ", fps=" + fps + ", max=" + maxWidth + "x" + maxHeight + "}";
    }
}
