/*
 * Holds the settings for one media export as public mutable fields with defaults: GIF type, a 5000
 * ms duration at 10 fps, a 540x960 size cap, zero offsets and a watermark ratio of 1. toString
 * prints every setting except the listener field.
 */
package com.dallevex.hyrender;

public class GifExportConfig {

    public HYRGIFExportListener.ExportType exportType = HYRGIFExportListener.ExportType.Gif;
    public String outputFilename = null;
    public String waterMarkFile = null;
    /**
     * Has no initializer, so a new config starts at 0.
     */
    public long   beginTimestamp;
    /**
     * The L suffix makes the product a long: 5 * 1000 = 5000 ms.
     */
    public long   durationMs = 5 * 1000L;
    public int    fps = 10;
    public int    maxWidth = 540;
    public int    maxHeight = 960;
    public int    offsetX = 0;
    public int    offsetY = 0;
    public float  waterMarkRatio = 1.0f;

    public HYRGIFExportListener mGIFListener;

    @Override
    public String toString() {
        return "HYRGIFExportConfig{" +
                "exportType:" + exportType +
                " outputFilename:" + outputFilename +
                " waterMarkFile:" + waterMarkFile +
                " beginTimestamp:" + beginTimestamp +
                " durationMs:" + durationMs +
                " fps:" + fps +
                " maxWidth:" + maxWidth +
                " maxHeight:" + maxHeight +
                " offsetX:" + offsetX +
                " offsetY:" + offsetY +
                " waterMarkRatio:" + waterMarkRatio +
                '}';
    }
}
