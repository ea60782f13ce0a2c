/*
 * Abstract base for audio encoders: setListener stores the listener in mListener for subclasses to
 * report to, while start, stop and pushPcmData are left for each subclass to implement.
 */
package com.dallevex.mint.encode.api.audio;

import com.dallevex.mint.common.encode.AudioEncoderListener;
import com.dallevex.mint.common.encode.IAudioEncoder;

/**
 * audio encoder interface
 */
public abstract class IAudioEncode implements IAudioEncoder {

    protected AudioEncoderListener mListener;

    @Override
    public void setListener(AudioEncoderListener listener) {
        mListener = listener;
    }

    @Override
    public abstract void start(int sampleRate, boolean biChannel, int maxInputSize);

    @Override
    public abstract void stop();

    @Override
    public abstract void pushPcmData(byte[] byPcm, int len, long pts);

}
