/*
 * Carries the encoder's settings as public mutable fields. The default configuration is 1280x720,
 * 1500 KBps, 24 fps, colour format 3 and scenario 1. update copies another configuration in,
 * merging its attributes into this one's instead of replacing the attribute set.
 */
package com.dallevex.hyencoder;

/**
 * Encoder configuration: size, bitrate (KBps), fps, picture colour format, scenario
 * (1 normal, 2 low delay) and the extra attributes.
 */
public class HYCConfiguration {
    public int mWidth;
    public int mHeight;
    public int mBitrateInKBps;
    public int mFps;
    public int mColorFormat;
    public int mScenario;
    /**
     * The field initializer gives 1.0 with both constructors, and update copies the other
     * configuration's ratio.
     */
    public float mBitrateRatio = 1.0f;
    public HYCAttributes mAttrs = new HYCAttributes();

    public HYCConfiguration() {
    }

    public HYCConfiguration(int width, int height, int bitrateInKBps, int fps, int colorFormat, int scenario) {
        mWidth = width;
        mHeight = height;
        mBitrateInKBps = bitrateInKBps;
        mFps = fps;
        mColorFormat = colorFormat;
        mScenario = scenario;
    }

    public static HYCConfiguration defaultConfiguration() {
        return new HYCConfiguration(1280, 720, 1500, 24, 3, 1);
    }

    public void update(HYCConfiguration config) {
        mWidth = config.mWidth;
        mHeight = config.mHeight;
        mBitrateInKBps = config.mBitrateInKBps;
        mFps = config.mFps;
        mColorFormat = config.mColorFormat;
        mScenario = config.mScenario;
        mBitrateRatio = config.mBitrateRatio;
        // Keys only in this configuration survive and keys in both take the other's value; a null
        // attribute set on the other leaves these attributes as they are.
        if (config.mAttrs != null) {
            mAttrs.update(config.mAttrs);
        }
    }

    @Override
    public String toString() {
        return "HYCConfiguration{w=" + mWidth + " h=" + mHeight + " kbps=" + mBitrateInKBps + " fps=" + mFps
                + " color=" + mColorFormat + " scenario=" + mScenario + " ratio=" + mBitrateRatio + " attrs=" + mAttrs + "}";
    }
}
