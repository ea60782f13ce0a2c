package com.dallevex.hydecoder.api;

import android.view.Surface;

/**
 * Stand-in for the native hardware decoder library's decoder configuration (no registry serves
 * it): output surface, size, codec type (200 H.264, 201 HEVC), color format, decoder flag, parameter
 * sets (SPS/PPS), stream format, profile and extra options.
 */
public class HYCConfiguration {
    public Surface mSurface;
    public int mWidth;
    public int mHeight;
    public int mCodecType;
    public int mColorFormat;
    public HYCAttributes mAttrs = new HYCAttributes();
    public int mDecoderFlag;
    public byte[] mParameterSet;
    public int mStreamFormat;
    public int mProfile;

    /** Takes over every setting of other; its options are added to these. */
    public void update(HYCConfiguration other) {
        mSurface = other.mSurface;
        mWidth = other.mWidth;
        mHeight = other.mHeight;
        mCodecType = other.mCodecType;
        mColorFormat = other.mColorFormat;
        mDecoderFlag = other.mDecoderFlag;
        mParameterSet = other.mParameterSet;
        mStreamFormat = other.mStreamFormat;
        mProfile = other.mProfile;
        mAttrs.update(other.mAttrs);
    }
}
