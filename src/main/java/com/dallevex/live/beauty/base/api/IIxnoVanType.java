package com.dallevex.live.beauty.base.api;

/**
 * Tells which detection an effect (by name) needs before it can be drawn.
 */
public interface IIxnoVanType {
    boolean isNeedHairSegmentDetect(String effect);

    boolean isNeedSegmentDetect(String effect);

    boolean isNeedHandSegmentDetect(String effect);

    boolean isNeedCartoonDetect(String effect);

    boolean isNeedExpressionDetect(String effect);

    boolean isNeedFace3DDetect(String effect);

    boolean isNeedFaceSegment(String effect);
}
