package com.yy.hymedia.audio;

import com.dallevex.ciku.mp3.Mp3Jni;

/**
 * Stands in for the MP3 decoder of the native YY media library (a JNI class beside YYAudio), which
 * no registry serves. It keeps the native calling form (a handle from createDecoder, then open,
 * getSampleRate, getChannelCount, getPCMData until it returns 0, destroyDecoder) and hands on to
 * the MP3 decoder stand-in com.dallevex.ciku.mp3.Mp3Jni (MediaExtractor/MediaCodec, 16-bit PCM).
 */
public final class MP3 {

    private MP3() {
    }

    public static long createDecoder() {
        return Mp3Jni.createDecoder();
    }

    public static void destroyDecoder(long handle) {
        Mp3Jni.destroyDecoder(handle);
    }

    public static boolean open(long handle, String filePath) {
        return Mp3Jni.open(handle, filePath);
    }

    public static int getSampleRate(long handle) {
        return Mp3Jni.getSampleRate(handle);
    }

    public static int getChannelCount(long handle) {
        return Mp3Jni.getChannelCount(handle);
    }

    /**
     * Fills out with up to len bytes of PCM and returns how many it wrote; 0 at the end of the file.
     */
    public static int getPCMData(long handle, byte[] out, int len) {
        return Mp3Jni.getPCMData(handle, out, Math.min(len, out.length));
    }
}
