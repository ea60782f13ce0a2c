package com.dallevex.ai.adapt.DetectInfo;

/**
 * Three integers of a detection result: the vertex indices of one face mesh triangle.
 */
public class HYPoint3i {
    public int x;
    public int y;
    public int z;
}
