package com.dallevex.sdk.live.video;

/**
 * One Gaussian blur setting as the media SDK hands it out (filled by the native side): the
 * blurriness level, kernel radius and sigma, and the scale of the blurred image.
 */
public class HYMGaussionBlurParam {
    public int mBlurriness;
    public int mRadius;
    public int mSigma;
    public float mScale;

    public HYMGaussionBlurParam() {
    }

    public HYMGaussionBlurParam(int blurriness, int radius, int sigma, float scale) {
        mBlurriness = blurriness;
        mRadius = radius;
        mSigma = sigma;
        mScale = scale;
    }
}
