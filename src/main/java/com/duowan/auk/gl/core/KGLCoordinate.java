package com.duowan.auk.gl.core;

/**
 * Maps the world (view pixels, y down) to GL coordinates (y up). worldUnit pixels span glUnit GL
 * units; a world point (0, 0) is the GL (left, top) corner.
 */
public class KGLCoordinate {
    private float mTop;
    private float mBottom;
    private float mRight;
    private float mLeft;
    private float mGLUnit;
    private float mNear;
    private float mFar;
    private float mEyeZ;
    private float mWorldWidth;
    private float mWorldHeight;
    private float mWorldUnit = 1f;

    /**
     * top, bottom, right, glUnit, left, eye x, near, far, eye z, and the x, y, z scale of the
     * scene (1 for none).
     */
    public static KGLCoordinate create(float top, float bottom, float right, float glUnit, float left,
                                       float eyeX, float near, float far, float eyeZ,
                                       float scaleX, float scaleY, float scaleZ) {
        KGLCoordinate coordinate = new KGLCoordinate();
        coordinate.mTop = top * scaleY;
        coordinate.mBottom = bottom * scaleY;
        coordinate.mRight = right * scaleX;
        coordinate.mLeft = left * scaleX;
        coordinate.mGLUnit = glUnit;
        coordinate.mNear = near * scaleZ;
        coordinate.mFar = far * scaleZ;
        coordinate.mEyeZ = eyeZ;
        return coordinate;
    }

    public float getTop() {
        return mTop;
    }

    public float getBottom() {
        return mBottom;
    }

    public float getLeft() {
        return mLeft;
    }

    public void setLeft(float left) {
        mLeft = left;
    }

    public float getRight() {
        return mRight;
    }

    public void setRight(float right) {
        mRight = right;
    }

    public float getNear() {
        return mNear;
    }

    public float getFar() {
        return mFar;
    }

    public float getEyeZ() {
        return mEyeZ;
    }

    public float getGLUnit() {
        return mGLUnit;
    }

    public void setGLUnit(float glUnit) {
        mGLUnit = glUnit;
    }

    public void setWorldSize(float width, float height) {
        mWorldWidth = width;
        mWorldHeight = height;
    }

    public float getWorldWidth() {
        return mWorldWidth;
    }

    public float getWorldHeight() {
        return mWorldHeight;
    }

    public void setWorldUnit(float worldUnit) {
        mWorldUnit = worldUnit;
    }

    /** A world length (pixels) in GL units. */
    public float toGLSize(float worldSize) {
        return mWorldUnit == 0 ? 0 : worldSize / mWorldUnit * mGLUnit;
    }

    public float toGLPositionX(float worldX) {
        return mLeft + toGLSize(worldX);
    }

    public float toGLPositionY(float worldY) {
        return mTop - toGLSize(worldY);
    }
}
