package com.dallevex.sdk.api;

/**
 * One upload encoding choice (codec, resolution, fps, code rate), from the SDK's table or a fallback.
 */
public class HYVideoEncConfig {
    public final boolean mFromNative;
    public HYConstant.CODEC_MIME_TYPE mCodecType;
    public int mResolution;
    public int mFPS;
    public int mCodeRate;

    public HYVideoEncConfig(boolean fromNative) {
        mFromNative = fromNative;
    }

    @Override
    public String toString() {
        return "HYVideoEncConfig{codec=" + mCodecType + ", resolution=" + mResolution + ", fps=" + mFPS
                + ", codeRate=" + mCodeRate + ", fromNative=" + mFromNative + "}";
    }
}
