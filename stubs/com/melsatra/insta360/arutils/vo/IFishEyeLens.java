package com.melsatra.insta360.arutils.vo;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): one
 * fisheye lens of the camera: where its image circle lies in the source picture, how it is turned,
 * its field of view and the projection that maps an angle from the lens axis to a radius.
 */
public interface IFishEyeLens {
    float getCenterX();

    float getCenterY();

    float getCenterR();

    float getOriginWidth();

    float getOriginHeight();

    float getPitchAngle();

    float getYawAngle();

    float getRollAngle();

    float getFieldOfView();

    float getBlendWidth();

    double map(double degree);
}
