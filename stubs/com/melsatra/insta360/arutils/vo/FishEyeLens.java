package com.melsatra.insta360.arutils.vo;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): a lens
 * with the SDK's calibration left out: its image circle fills a unit picture, it looks along the
 * given yaw, it sees 200 degrees and maps angles linearly (equidistant fisheye).
 */
public class FishEyeLens implements IFishEyeLens {
    private final float yawAngle;

    public FishEyeLens(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    @Override
    public float getCenterX() {
        return 0.5f;
    }

    @Override
    public float getCenterY() {
        return 0.5f;
    }

    @Override
    public float getCenterR() {
        return 0.5f;
    }

    @Override
    public float getOriginWidth() {
        return 1f;
    }

    @Override
    public float getOriginHeight() {
        return 1f;
    }

    @Override
    public float getPitchAngle() {
        return 0f;
    }

    @Override
    public float getYawAngle() {
        return yawAngle;
    }

    @Override
    public float getRollAngle() {
        return 0f;
    }

    @Override
    public float getFieldOfView() {
        return 200f;
    }

    @Override
    public float getBlendWidth() {
        return 0f;
    }

    @Override
    public double map(double degree) {
        return degree;
    }
}
