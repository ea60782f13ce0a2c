package com.dallevex.ai.adapt.DetectInfo;

/**
 * A segmentation mask of a frame (hair, body, face, cartoon image, ...): its pixels, size and
 * pixel format, and for a part of the frame its corners and region of interest.
 */
public class HYSegmentInfo {
    public byte[] hImageData;
    public int hWidth;
    public int hHeight;
    public int hStride;
    public int hPixelFormat;
    public float[] hConers;
    public HYRect hROIRect;
}
