package com.dallevex.rtspuer;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native RTSP push client that streams to the PC companion (the native library
 * has no served artifact). This machine has no such transport: start reports error -1 to the
 * session callback and returns false, and no data is sent.
 */
public class Rtspuser {
    public static final int ERROR_NO_TRANSPORT = -1;

    private PushSessionCallback callback;
    private boolean started;

    public static void initSimpleLogCallback() {
    }

    public void setSessionCallback(PushSessionCallback callback) {
        this.callback = callback;
    }

    public void configureVideo(VideoEncodeType type, int bitrateKbps) {
    }

    public void configureAudio(int sampleRate, int channels, int profile, int bitrateKbps, boolean adts) {
    }

    public boolean start(String url, TransType transType) {
        started = false;
        if (callback != null) {
            callback.onSessionStart(this, ERROR_NO_TRANSPORT);
        }
        return false;
    }

    /**
     * Returns false: no session is up, so nothing is sent.
     */
    public boolean pushData(StreamType type, ByteBuffer data, long timestampMs) {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        callback = null;
    }
}
