/*
 * Carries one video picture between caller and encoder: a format code, size and timestamp, plus a
 * byte array with per-plane strides, a texture id, or neither. Each of the three constructors sets
 * one of these sources. The encoders read the public fields directly. mSize is never set here.
 */
package com.dallevex.hyencoder;

import java.util.Arrays;

/**
 * Data of one picture
 */
public class HYCPicture {

    /**
     * Format code. The texture and data-less constructors fix it at 23 and 22, which
     * SoftwareEncoder rejects.
     */
    public int mFmt;
    public int mWidth;
    public int mHeight;
    /**
     * Presentation time in milliseconds. HYCVideoEncoder.encode compares it with the previous
     * picture's value to detect timestamps that do not increase.
     */
    public long mPtsInMs;

    /////////////////////////////////////////////////////////////////////////
    //////////////////// Input   ///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    // Input
    public int[] mStrides;
    // Input
    public byte[] mData;

    /////////////////////////////////////////////////////////////////////////
    //////////////////// Output   //////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public int mSize;

    /////////////////////////////////////////////////////////////////////////
    //////////////////// Surface texture support   //////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public int mTextureId;

    //////////////////////////////////////////////////////////////////
    ///////////////// Constructor for input   ////////////////////////
    //////////////////////////////////////////////////////////////////

    public HYCPicture(byte[] data, int[] strides, int fmt, int width, int height, long ptsInMs) {
        // Byte-backed input: the array and strides are stored as given, not copied, and mTextureId
        // is set to 0.
        mFmt = fmt;
        mWidth = width;
        mHeight = height;
        mPtsInMs = ptsInMs;

        mTextureId = 0;
        mData = data;
        mStrides = strides;
    }


    //////////////////////////////////////////////////////////////////
    ///////////////// Texture / surface constructors   ///////////////
    //////////////////////////////////////////////////////////////////

    public HYCPicture(int textureId, int width, int height, long ptsInMs) {
        // Texture-backed picture: mData is left null and strides are four zeros.
        mFmt = 23;
        mWidth = width;
        mHeight = height;
        mPtsInMs = ptsInMs;
        mTextureId = textureId;
        mStrides = new int[]{0, 0, 0, 0};
    }

    public HYCPicture(int width, int height, long ptsInMs) {
        // Picture carrying neither bytes nor a texture: texture id 0, null data and zero strides.
        mFmt = 22;
        mWidth = width;
        mHeight = height;
        mPtsInMs = ptsInMs;
        mTextureId = 0;
        mData = null;
        mStrides = new int[]{0, 0, 0, 0};
    }

    //////////////////////////////////////////////////////////////////
    //////////////////////   toString   /////////////////////////////
    /////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // mData is printed through the default array toString (type and identity hash), not its
        // bytes, so logging a large picture stays short.
        return "HYCPicture{" +
                "mFmt=" + mFmt +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mPtsInMs=" + mPtsInMs +
                ", mStrides=" + Arrays.toString(mStrides) +
                ", mData=" + mData +
                ", mSize=" + mSize +
                ", mTextureId=" + mTextureId +
                '}';
    }
}
