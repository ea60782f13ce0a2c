package com.melsatra.arcompose;

import android.os.Handler;

import java.io.IOException;

/**
 * Stand-in for the 360 camera AR compose SDK's audio recorder and encoder (the SDK is not served by
 * any registry): it has no encoder, so it cannot start and the callers record without an audio
 * track.
 */
public class AudioStreamingRecorder {

    public interface AudioDataSink {
        void putAudioData(AudioData audioData);
    }

    public interface ErrorListener {
        void onError(AudioStreamingRecorder recorder);
    }

    private final AudioDataSink mSink;
    private ErrorListener mErrorListener;
    private Handler mErrorHandler;

    public AudioStreamingRecorder(AudioDataSink sink) {
        mSink = sink;
    }

    public void setErrorListener(ErrorListener listener, Handler handler) {
        mErrorListener = listener;
        mErrorHandler = handler;
    }

    public void start() throws IOException {
        throw new IOException("no audio encoder");
    }

    public AudioInfo getAudioInfo() {
        return null;
    }

    public void stopAndRelease() {
        mErrorListener = null;
        mErrorHandler = null;
    }
}
