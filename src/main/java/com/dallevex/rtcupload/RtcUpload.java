/*
 * Wraps the native "datachannel" library so that encoded audio and video can be sent through a
 * handle held in nativePtr. The expected order is create, then configureAudio/configureVideo and
 * start, then the send calls, then stop and close. The configure, send and start calls throw
 * IllegalStateException until create succeeds. Every native call runs under lock, so calls never
 * overlap and never use a destroyed handle. As an IRtcCallback, it passes each event to the
 * callback given to setRtcCallback, and does nothing if none is set.
 */
package com.dallevex.rtcupload;

import android.util.Log;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class RtcUpload implements Closeable, IRtcCallback {
    /**
     * Its values are the integers passed to nativeSendVideoData. Unknown numbers map to kUnknown
     * (-1).
     */
    public enum VideoFrameType {
        kUnknown(-1),
        kIFrame(1),
        kPFrame(2),
        kBFrame(3),
        kHeader(4),
        kIDR(5);

        private final int value;

        VideoFrameType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VideoFrameType fromValue(int value) {
            for (VideoFrameType type : VideoFrameType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return kUnknown;
        }
    }

    /**
     * onStateChanged delivers the raw int; fromValue maps it here and falls back to RTC_NEW, e.g.
     * 9 becomes RTC_NEW.
     */
    public enum State {
        RTC_NEW(0),
        RTC_CONNECTING(1),
        RTC_CONNECTED(2),
        RTC_DISCONNECTED(3),
        RTC_FAILED(4),
        RTC_CLOSE(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static State fromValue(int value) {
            for (State state : State.values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return RTC_NEW;
        }
    }

    private static final String TAG = "RtcUpload";

    /**
     * The handle returned by nativeCreate. It is meaningful only while isCreated is true and is
     * reset to 0 by close.
     */
    private long nativePtr;
    /**
     * Guarded by lock, like nativePtr: create and close change it, and every native call checks it.
     */
    private boolean isCreated = false;
    private final Object lock = new Object();

    /**
     * Read without taking lock by the event-forwarding methods.
     */
    private IRtcCallback mRtcCallback;

    static {
        // Runs once when the class loads. The tag is set first so that native log lines read
        // "RtcUpload_<tag>". If the library cannot be loaded, loadLibrary throws
        // UnsatisfiedLinkError.
        RtcLog.setTag(TAG);
        System.loadLibrary("datachannel");
    }

    /**
     * Callers hold lock, so the flag cannot change between this check and the native call that
     * follows.
     */
    private void checkCreated() {
        if (!isCreated) {
            throw new IllegalStateException("WHIPOutput not created. Call create() first.");
        }
    }

    public static void setIRtcLog(IRtcLog rtcLog) {
        RtcLog.setIRtcLog(rtcLog);
    }

    /**
     * Calling close again does nothing. After close, isCreated is false, so create may be called
     * again.
     */
    @Override
    public void close() {
        Log.i(TAG, "close");
        synchronized (lock) {
            if (isCreated) {
                nativeDestroy(nativePtr);
                nativePtr = 0;
                isCreated = false;
            }
        }
    }

    public void configureAudio(int sampleRate, int numChannels, boolean enable) {
        synchronized (lock) {
            checkCreated();
            nativeConfigureAudio(nativePtr, sampleRate, numChannels, enable);
        }
    }

    public void configureVideo(int width, int height, int fps, boolean enable) {
        synchronized (lock) {
            checkCreated();
            nativeConfigureVideo(nativePtr, width, height, fps, enable);
        }
    }

    /**
     * The url is passed to nativeCreate as its config argument. A second create without close
     * throws instead of leaking the first handle.
     */
    public void create(String url) throws IllegalStateException {
        synchronized (lock) {
            if (isCreated) {
                throw new IllegalStateException("WHIPOutput already created");
            }

            nativePtr = nativeCreate(url);
            isCreated = true;
            Log.i(TAG, "create nativePtr " + nativePtr);
        }
    }

    @Override
    public void onError(int code, String description) {
        if (mRtcCallback != null) {
            mRtcCallback.onError(code, description);
        }
    }

    @Override
    public void onForceIFrame() {
        if (mRtcCallback != null) {
            mRtcCallback.onForceIFrame();
        }
    }

    @Override
    public void onStateChanged(int state, String description) {
        if (mRtcCallback != null) {
            mRtcCallback.onStateChanged(state, description);
        }
    }

    @Override
    public void onVideoBitrateChanged(int bitrate) {
        if (mRtcCallback != null) {
            mRtcCallback.onVideoBitrateChanged(bitrate);
        }
    }

    @Override
    public void onVideoFramerateChanged(int framerate) {
        if (mRtcCallback != null) {
            mRtcCallback.onVideoFramerateChanged(framerate);
        }
    }

    public boolean sendAudioData(ByteBuffer data, long timestampUs) {
        synchronized (lock) {
            checkCreated();
            // The native side gets the buffer itself rather than an array, so only direct buffers
            // are accepted.
            if (!data.isDirect()) {
                throw new IllegalArgumentException("Must use direct ByteBuffer");
            }

            // Counts the bytes between position and limit, e.g. position 4 and limit 100 send 96.
            // This code does not move the position.
            int length = data.limit() - data.position();
            return nativeSendAudioData(nativePtr, data, length, timestampUs);
        }
    }

    public boolean sendVideoData(VideoFrameType type, ByteBuffer data, long timestampUs, long dts) {
        synchronized (lock) {
            checkCreated();
            if (!data.isDirect()) {
                throw new IllegalArgumentException("Must use direct ByteBuffer");
            }

            int length = data.limit() - data.position();
            // The enum goes across as its number, e.g. kIDR as 5.
            return nativeSendVideoData(nativePtr, type.getValue(), data, length, timestampUs, dts);
        }
    }

    public void setRtcCallback(IRtcCallback rtcCallback) {
        this.mRtcCallback = rtcCallback;
    }

    public boolean start(String url, String token) {
        synchronized (lock) {
            checkCreated();
            return nativeStart(nativePtr, url, token);
        }
    }

    /**
     * Unlike the other calls, stop does nothing when no session exists. It keeps the handle, so
     * close is still needed to destroy it.
     */
    public void stop(boolean quit) {
        synchronized (lock) {
            if (isCreated) {
                nativeStop(nativePtr, quit);
            }
        }
    }

    // Native methods
    private native void nativeConfigureAudio(long nativePtr,
                                             int sampleRate,
                                             int numChannels,
                                             boolean bitrateAdaptive);

    private native void nativeConfigureVideo(long nativePtr,
                                             int width,
                                             int height,
                                             int fps,
                                             boolean bitrateAdaptive);

    private native long nativeCreate(String config);

    private native void nativeDestroy(long nativePtr);

    private native boolean nativeSendAudioData(long nativePtr,
                                               ByteBuffer data,
                                               int length,
                                               long timestampUs);

    private native boolean nativeSendVideoData(long nativePtr,
                                               int type,
                                               ByteBuffer data,
                                               int length,
                                               long timestampUs,
                                               long timestampDts);

    private native boolean nativeStart(long nativePtr, String url, String token);

    private native void nativeStop(long nativePtr, boolean quit);
}
