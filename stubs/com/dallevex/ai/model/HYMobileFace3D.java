package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileFace3D {
    public int pointsCount;
    public int triangleCount;
    public float[] vertices;
    public float[] textureCoordinates;
    public int[] triangleIndices;
    public float[] affineM;
    public float[] projM;
    public float[] viewM;
    public float[] alignM;
}
