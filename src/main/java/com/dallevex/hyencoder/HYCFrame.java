package com.dallevex.hyencoder;

/**
 * One encoded frame: type 0 key frame, 1 other; parameter set (SPS/PPS) on key frames.
 */
public class HYCFrame {
    public int mType;
    public int mCodec;
    public long mPtsInMs;
    public long mDtsInMs;
    public byte[] mData;
    public int mSize;
    public byte[] mParameterSet;
    public HYCAttributes mStatAttr;
}
