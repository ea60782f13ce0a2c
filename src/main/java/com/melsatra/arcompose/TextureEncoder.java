/*
 * Drives a native video encoder that takes GL textures, optionally adding audio from an
 * AudioStreamingRecorder. The expected order is setOutput, then start, then postFrame and
 * putAudioData while recording, then stop and release. Video and audio presentation times are both
 * microseconds since start, measured on the System.nanoTime clock. Native events come in through
 * notifyEvent and are reposted to the callbacks Handler, which must not be null since every
 * notification is posted to it.
 */
package com.melsatra.arcompose;

import android.os.Handler;

import com.melsatra.nativeutils.Log;

import java.io.IOException;

/**
 * 将 EGL 环境内的 Texture 数据编码为视频，并可选择是否编码音频
 */
public class TextureEncoder implements AudioStreamingRecorder.AudioDataSink, AudioStreamingRecorder.ErrorListener {

    private static final String TAG = "TextureEncoder-java";

    private static final int TEXTUREENCODER_NOTIFICATION_ERROR = 1;
    private static final int TEXTUREENCODER_NOTIFICATION_COMPLETE = 2;
    private static final int TEXTUREENCODER_NOTIFICATION_FPS = 3;

    public interface Callbacks {
        /**
         * 完成录制
         */
        void onComplete();

        /**
         * 发生错误
         */
        void onError(int code);

        /**
         * 收到信息
         */
        void onInfo(int type, int info, Object extra);
    }

    static {
        NativeLibsLoader.load();
    }

    private long mNativeInstance;

    private Callbacks mCallbacks;
    private Handler mHandler;

    private boolean mReleased;
    private long mRecordStartTimeUs;
    /**
     * Volatile because frame producers and the audio recorder read it on their own threads to
     * decide whether to feed the encoder.
     */
    private volatile boolean mRecordStarted;

    private AudioStreamingRecorder mAudioRecorder;

    public TextureEncoder(Callbacks callbacks, Handler callbacksHandler) {
        mCallbacks = callbacks;
        mHandler = callbacksHandler;
        nativeCreate();
    }

    /**
     * 设置输出参数
     */
    public void setOutput(int fps, int outputWidth, int outputHeight, int outputBitrate, String format,
                          String sphericalType, String path, boolean pushLiveStream) {
        nativeSetOutput(fps, outputWidth, outputHeight, outputBitrate, format, sphericalType, path, pushLiveStream);
    }

    /**
     * 开始录制
     */
    public void start(boolean recordAudio) {
        // The start time is taken first, so both media streams get presentation times relative to
        // the same instant.
        mRecordStartTimeUs = System.nanoTime() / 1000L;

        if (recordAudio) {
            mAudioRecorder = new AudioStreamingRecorder(this);
            mAudioRecorder.setErrorListener(this, mHandler);
            boolean started = true;
            try {
                mAudioRecorder.start();
            } catch (IOException e) {
                // A failed audio start is not an error: recording goes on with video only.
                Log.e(TAG, "audio recorder start failed, won't add audio track");
                started = false;
            }
            if (started) {
                Log.i(TAG, "get audio info...");
                AudioInfo audioInfo = mAudioRecorder.getAudioInfo();
                Log.i(TAG, "get audio info complete");
                // Audio format and codec config are handed to native code before prepare is
                // called.
                setAudioInfo(audioInfo.channelCount, audioInfo.sampleRate, audioInfo.csd0, 0, audioInfo.csd0.length);
            }
        }
        Log.i(TAG, "prepare texture encoder");
        int retv = prepare();
        if (retv != 0) {
            Log.e(TAG, "failed prepare texture encoder: " + retv);
            // On failure mRecordStarted stays false, so later frames and audio are dropped.
            performError(retv);
        } else {
            Log.i(TAG, "start texture encoder");
            mRecordStarted = true;
            nativeStart();
        }
    }

    private void performError(final int err) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onError(err);
            }
        });
    }

    /**
     * 结束录制
     */
    public void stop() {
        Log.i(TAG, "stop encoder");
        // Clearing the flag first stops postFrame and putAudioData from feeding data while the
        // recorder and native encoder shut down.
        mRecordStarted = false;
        if (mAudioRecorder != null) {
            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
        }
        nativeStop();
    }

    public void release() {
        Log.i(TAG, "release");
        // Covers release without a prior stop, so the audio recorder is never left running.
        if (mAudioRecorder != null) {
            Log.w(TAG, "release: recorder not stop, force stop");
            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
        }
        nativeRelease();
        mReleased = true;
    }

    public void postFrame(ARTexture arTexture) {
        if (mRecordStarted) {
            // For example a frame stamped 5,000,000,000 ns with a start of 4,000,000 us gives
            // 5,000,000 - 4,000,000 = 1,000,000 us, one second in.
            long ptsUs = arTexture.timestampNsSysClock/1000 - mRecordStartTimeUs;
            nativePostFrame(
                    arTexture.textureId,
                    arTexture.type == ARTexture.Type.GLES2_OES,
                    arTexture.nativeEglContext,
                    ptsUs
            );
        }
    }

    // invoked from native code
    private void notifyEvent(int what, final int arg1, int arg2) {
        // Maps native event codes to callbacks, each posted to the Handler so callers never run on
        // the native caller's thread.
        switch (what) {
            case TEXTUREENCODER_NOTIFICATION_ERROR:
                performError(arg1);
                break;

            case TEXTUREENCODER_NOTIFICATION_COMPLETE:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onComplete();
                    }
                });
                break;

            case TEXTUREENCODER_NOTIFICATION_FPS:
                // The frame rate is reported as onInfo with type 1 and the rate as info.
                final int fps = arg1;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onInfo(1, fps, null);
                    }
                });
                break;

            default:
                Log.e(TAG, "unknown message from jni: " + what);
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            Log.e(TAG, "TextureEncoder finalizing: found it's not released. MUST manually release it");
            release();
        }
        super.finalize();
    }

    /*************
     *** audio
     *************/

    @Override
    public void onError(AudioStreamingRecorder recorder) {
        //TODO: 检测音频录制是否正常, 正常: 无异常, 间隔都正常. 方法: 每次取到音频帧打个计数
    }

    @Override
    public void putAudioData(AudioData data) {
        if (mRecordStarted) {
            // Same time base as postFrame, so audio and video presentation times line up.
            long ptsUs = data.timestampNsSysClock/1000 - mRecordStartTimeUs;
            postAudioPacket(data.data, data.dataOffset, data.dataSize, ptsUs);
        }
    }

    /*************
     *** native
     *************/

    private native void nativeCreate();
    private native void nativeSetOutput(int fps, int outputWidth, int outputHeight, int outputBitrate, String format,
                                        String sphericalType, String path, boolean pushLiveStream);

    private native void nativeStart();
    private native void nativeStop();
    private native void nativeRelease();
    private native void nativePostFrame(int textureId, boolean isOes, long nativeEglContext, long ptsUs);

    private native void nativeSetAudioInfo(int channelCount, int sampleRate, byte[] csd0, int csd0Offset, int csd0Size);
    public native void nativePostAudioPacket(byte[] data, int offset, int size, long ptsUs);

    private void setAudioInfo(int channelCount, int sampleRate, byte[] csd0, int offset, int size) {
        nativeSetAudioInfo(channelCount, sampleRate, csd0, offset, size);
    }
    private void postAudioPacket(byte[] data, int offset, int size, long presentationTimeUs) {
        nativePostAudioPacket(data, offset, size, presentationTimeUs);
    }

    private int prepare() {
        return nativePrepare();
    }

    private native int nativePrepare();
}
