package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

/**
 * One encoded video frame queued for the hardware decoder: its bytes (the first mLen of them are
 * the frame), presentation time, codec and frame type.
 */
public class OMXDecoderData {
    public byte[] mDataToDecode;
    public int mLen;
    public long mPts;
    public int mCodec;
    public int mFrameType;
}
