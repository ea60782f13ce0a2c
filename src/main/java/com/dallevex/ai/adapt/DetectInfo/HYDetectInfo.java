package com.dallevex.ai.adapt.DetectInfo;

/**
 * The result of one detection pass over a frame, handed from the detectors to the capture and
 * filter code. Only the parts that callers read are held here.
 */
public class HYDetectInfo {
    public int hFaceCount;
    public int hFace106ModelType;
    public int hFaceLostType;
    public HYHand3DInfo[] hHands3D;
    public int hBodyCount;
    public HYFaceInfo[] hFaces;
    public HYHandInfo[] hHands;
    public HYFaceAnimation hFaceAnimations;
    public HYCartoonImageInfo hCartoonStyleInfo;
    public HYBodyInfo[] hBody;
    public int hFace3DCount;
    public HYFaceMesh[] hFace3DMesh;
    public HYSegmentInfo hSkinSegImage;
    public HYSegmentInfo hFaceSegImage;
    public HYSegmentInfo hHairSegImage;
    public HYSegmentInfo hHandSegImage;
    public HYSegmentInfo hBodySegImage;
    public boolean hFaceGestureResult;

    public int gethFaceCount() {
        return hFaceCount;
    }
}
