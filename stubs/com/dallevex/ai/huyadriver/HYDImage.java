package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's image buffer (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDImage {
    public byte[] bData;
    public int nWidth;
    public int nHeight;
    public int nChannels;
    public int nColor;
    public int nRotateType;
    public int nPatchNum;
    public int x;
    public int y;
    public int w;
    public int h;
    public int cx;
    public int cy;
    public int nRadius;
    public int[] nWarpRect;
    public float[] nWarpRectFloat;
}
