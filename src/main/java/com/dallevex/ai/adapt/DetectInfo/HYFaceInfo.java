package com.dallevex.ai.adapt.DetectInfo;

/**
 * One detected face of a frame: its 106-point result.
 */
public class HYFaceInfo {
    public HYFace106 hFace106Array;

    public HYFace106 getFace106Info() {
        return hFace106Array;
    }
}
