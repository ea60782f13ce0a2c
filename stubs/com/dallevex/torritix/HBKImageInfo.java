package com.dallevex.torritix;

import android.graphics.RectF;

/**
 * Stand-in for the beauty SDK's segment image (the SDK is not served by any registry): the mask of
 * one segmentation (skin, hair, hand, body, face occlusion) as the render wrapper takes it.
 * pixelFormat 0 or 2 as the detector gives it; corners and roiRect only for face occlusion.
 */
public class HBKImageInfo {
    public byte[] imageData;
    public int width;
    public int height;
    public int pixelFormat;
    public HBKCorners corners;
    public RectF roiRect;
}
