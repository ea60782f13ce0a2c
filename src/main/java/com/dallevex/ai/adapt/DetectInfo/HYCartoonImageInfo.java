package com.dallevex.ai.adapt.DetectInfo;

/**
 * The cartoon style result of a frame: the cartoon face image and the four corners (x, y pairs)
 * where it sits in the frame.
 */
public class HYCartoonImageInfo {
    public HYSegmentInfo hCartoonImage;
    public float[] hCarRect;
}
