package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's face blending node (the SDK is not served by any registry): blends
 * a face image (e.g. a cartoon style face) into the frame at the given corners. pixelFormat as in
 * HBKImageInfo; null data with size 0 x 0 clears the image.
 */
public class HBKFaceBlendingEffect extends HNode {
    private byte[] faceImageData;
    private int faceImageWidth;
    private int faceImageHeight;
    private int faceImageFormat;
    private HBKCorners facePosition;

    public HBKFaceBlendingEffect(long ptr) {
        super(ptr);
    }

    public void setFacelImageData(byte[] data, int width, int height, int pixelFormat) {
        this.faceImageData = data;
        this.faceImageWidth = width;
        this.faceImageHeight = height;
        this.faceImageFormat = pixelFormat;
    }

    public void setFacePosition(HBKCorners corners) {
        this.facePosition = corners;
    }
}
