package com.dallevex.hydecoder.api;

import android.view.Surface;

/**
 * Stand-in for the native hardware decoder library's decoder configuration (no registry serves
 * it): output surface, size, codec type (200 H.264, 201 HEVC), color format and extra options.
 */
public class HYCConfiguration {
    public Surface mSurface;
    public int mWidth;
    public int mHeight;
    public int mCodecType;
    public int mColorFormat;
    public HYCAttributes mAttrs = new HYCAttributes();
}
