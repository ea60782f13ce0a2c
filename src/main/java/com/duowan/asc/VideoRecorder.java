/*
 * Java side of a native audio and video recorder. The static initializer loads a pair of native
 * libraries chosen by the running Android API level, then calls nativeInit once for the class.
 * Each instance is then set up natively with the voice buffer size, sample rate and channel count.
 * Setters, buffer fills, start, stop, prepare and release all go straight to native code. Only API
 * levels 14 through 19 load a library pair; on any other level nativeInit has no native
 * implementation to bind to.
 */
package com.duowan.asc;

import android.os.Build;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

public class VideoRecorder {
    private int nativeBuffer;
    private int nativeRecorder;

    static {
        // API 14 and 15 share one pair, while each Jelly Bean level and KitKat get their own. Both
        // libraries are loaded before nativeInit runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            System.loadLibrary("rty.ics");
            System.loadLibrary("codec.ics");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            System.loadLibrary("rty.jb.1");
            System.loadLibrary("codec.jb.1");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            System.loadLibrary("rty.jb.2");
            System.loadLibrary("codec.jb.2");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            System.loadLibrary("rty.jb.3");
            System.loadLibrary("codec.jb.3");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            System.loadLibrary("rty.kk");
            System.loadLibrary("codec.kk");
        }

        nativeInit();
    }

    public VideoRecorder(int voiceBufferSize, int voiceSampleRate, int voiceChannels) {
        // A WeakReference to this object is handed to native code, so that handle alone does not
        // keep the recorder reachable.
        nativeSetup(new WeakReference<VideoRecorder>(this), voiceBufferSize, voiceSampleRate, voiceChannels);
    }

    @Override
    protected void finalize() {
        nativeFinalize();
    }

    private final native void nativeFinalize();

    private static final native void nativeInit();

    private final native void nativeSetup(Object videoRecorder, int voiceBufferSize, int voiceSampleRate, int voiceChannels);

    public native void setOutputFile(String savePath);

    public native void setAltOutputStream(FileDescriptor fd, FileDescriptor altFd);

    public native void setVideoBitRate(int value);

    public native void setVideoColorFormat(int colorFormat, int value);

    public native void setVideoEncoder(int value);

    public native void setVideoRotation(int value);

    public native void setVoiceBitRate(int value);

    public native void setVoiceBufferSize(int value);

    public native void setVoiceChannelCount(int value);

    public native void setVoiceEncoder(int value);

    public native void setVoiceEncoderName(String value);

    public native void setVoiceSampleRate(int value);

    public native void setVideoFrameRate(int fps);

    public native void setVideoSize(int width, int height);

    public native int fillVideoBuffer(byte[] buffer, int offset, int length, int reserved1, int colorFormat, byte[] reserved, int reserved2, int width, int height, int bitsPerPixel, int rotation);

    public native int fillVoiceBuffer(byte[] buffer, int offset, int length);

    public native int getVideoCodecSpecificData(byte[] data, int dataSize);

    public native int getVoiceCodecSpecificData(byte[] data, int dataSize);

    public native void start();

    public native void stop();

    public native boolean prepare(boolean reencoding);

    public native void release();

    public native int getVideoColorFormat();
}
