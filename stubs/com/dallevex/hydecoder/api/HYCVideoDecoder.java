package com.dallevex.hydecoder.api;

/**
 * Stand-in for the native hardware decoder library's decoder (no registry serves it; the frames
 * reach the real one from native code). It keeps the configuration, options and listeners a
 * player gives it; nothing is decoded, so no callback fires.
 */
public class HYCVideoDecoder {
    private final int mCodecType;
    private final int mMultiMode;
    private HYCConfiguration mConfig;
    private final HYCAttributes mOptions = new HYCAttributes();
    private HYCDefine.DecoderListener mDecoderListener;
    private HYCDefine.FrameInfoListener mFrameListener;
    private HYCDefine.DuplicateModeListener mDuplicateListener;
    private boolean mDestroyed = false;

    private HYCVideoDecoder(int codecType, int multiMode) {
        mCodecType = codecType;
        mMultiMode = multiMode;
    }

    public static HYCVideoDecoder create(int codecType, int decoderType, int multiMode) {
        return new HYCVideoDecoder(codecType, multiMode);
    }

    public void setDecoderListener(HYCDefine.DecoderListener listener) {
        mDecoderListener = listener;
    }

    public void setFrameListener(HYCDefine.FrameInfoListener listener) {
        mFrameListener = listener;
    }

    public void setDuplicateListener(HYCDefine.DuplicateModeListener listener) {
        mDuplicateListener = listener;
    }

    public void setOpt(HYCAttributes attributes) {
        if (!mDestroyed) {
            mOptions.values().putAll(attributes.values());
        }
    }

    public void configure(HYCConfiguration config, HYCDefine.DecoderListener listener) {
        if (mDestroyed) {
            return;
        }
        mConfig = config;
        mDecoderListener = listener;
    }

    public void reset() {
        mConfig = null;
    }

    public void destroy() {
        mDestroyed = true;
        mConfig = null;
        mDecoderListener = null;
        mFrameListener = null;
        mDuplicateListener = null;
    }
}
