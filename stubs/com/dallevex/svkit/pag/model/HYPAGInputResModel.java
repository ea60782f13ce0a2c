package com.dallevex.svkit.pag.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the video-edit engine's PAG layer input: the picture (by path or as a bitmap) that
 * replaces a layer, with the layer's type and time range.
 */
public class HYPAGInputResModel {
    public int resLayerType;
    public long startMs;
    public long duration;
    public String inputImage;
    public Bitmap inputBitmap;

    public HYPAGInputResModel(int resLayerType, long startMs, long duration) {
        this.resLayerType = resLayerType;
        this.startMs = startMs;
        this.duration = duration;
    }
}
