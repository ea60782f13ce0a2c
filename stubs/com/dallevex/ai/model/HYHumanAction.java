package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYHumanAction {
    public int faceCount;
    public int face106ModelType;
    public int faceLostType;
    public HYMobileFaceInfo[] faces = new HYMobileFaceInfo[0];
    public int face3dCount;
    public HYMobileFace3D[] face3D = new HYMobileFace3D[0];
    public int bodyCount;
    public HYMobileBodyInfo[] bodys = new HYMobileBodyInfo[0];
}
