/*
 * Carries encoded video frames from callers, and optionally encoded audio from an
 * AudioStreamingRecorder, into a native muxer that writes them to the output path. Both streams
 * are timestamped against the moment start() ran and go through one bounded FIFO queue, which a
 * single worker thread drains into the native side. The expected order is construct, setOutput,
 * setVideoInfo, enableRecordAudio, start, requestStop, then release. Any error from the audio
 * recorder, the native side or the final stop is stored in mError, which halts posting and the
 * worker loop. Errors and completion reach the caller through the callback Handler, and the worker
 * deletes the output file after an error or a cancel.
 */
package com.melsatra.arcompose;

import android.os.Handler;

import com.melsatra.nativeutils.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class Muxing {

    private static final String TAG = "Muxing";

    private static final boolean DEBUG = false;

    /**
     * Type of the end-of-stream sentinel that requestStop queues; it carries no data.
     */
    private static final int PACKET_TYPE_NONE = -1;
    private static final int PACKET_TYPE_VIDEO = 0;
    private static final int PACKET_TYPE_AUDIO = 1;

    /**
     * Value of notifyEvent's `what` meaning the native muxer failed, with the error code in arg1.
     */
    private static final int MUXING_NOTIFICATION_ERROR = 1;

    /**
     * Native muxer handle. It becomes 0 once the worker or release() has freed it, so it is freed
     * only once.
     */
    private long mNativeInstance = 0;
    private Thread mWorkThread;
    private LinkedBlockingQueue<Packet> mBuff;
    private Callbacks mCallbacks;
    private Handler mCallbackHandler;
    private String mOutputPath;
    /**
     * Gates both post methods. It is volatile because it is read on the recorder and caller
     * threads.
     */
    private volatile boolean mStarted;
    /**
     * Set only by release() while still started; it makes the worker discard queued packets and
     * delete the file.
     */
    private volatile boolean mCancel;
    private boolean mReleased;
    /**
     * 0 means no error. Any nonzero value stops posting and ends the worker loop; the code is
     * written from callback threads.
     */
    private volatile int mError;
    private boolean mRecordAudio;
    private AudioStreamingRecorder mAudioRecorder;
    /**
     * Base for all presentation timestamps, taken from System.nanoTime() in start().
     */
    private long mRecordStartTimeNs;

    public interface Callbacks {
        void onError(int err);
        void onMuxComplete();
    }

    public Muxing(Callbacks callbacks, Handler callbackHandler) {
        mWorkThread = new WorkThread();
        // At most 1000 queued packets. When the queue is full, video posts block and audio posts
        // are dropped.
        mBuff = new LinkedBlockingQueue<>(1000);
        mCallbacks = callbacks;
        mCallbackHandler = callbackHandler;
        mNativeInstance = nativeCreate();
    }

    public void setOutput(String path) {
        mOutputPath = path;
        nativeSetOutput(mNativeInstance, path);
    }

    public void enableRecordAudio(boolean recordAudio) {
        mRecordAudio = recordAudio;
    }

    public void setVideoInfo(int fps, int outputWidth, int outputHeight, byte[] extradata, int extradataSize) {
        nativeSetVideoInfo(mNativeInstance, fps, outputWidth, outputHeight, extradata, extradataSize);
    }

    /**
     * Converts a nanosecond time into microseconds since start. For example, a start at
     * 5,000,000,000 and a packet at 5,033,000,000 give 33,000 us; times earlier than start come
     * out negative.
     */
    private long sysClockTimeStampNsToMediaPtsUs(long timestampNsSysClock) {
        return (timestampNsSysClock - mRecordStartTimeNs) / 1000;
    }

    /**
     * Hands the channel layout, sample rate and codec config bytes (csd0) to the native muxer
     * before nativeStart.
     */
    private void setAudioInfo(int channelCount, int sampleRate, byte[] csd0, int csd0Offset, int csd0Size) {
        nativeSetAudioInfo(mNativeInstance, channelCount, sampleRate, csd0, csd0Offset, csd0Size);
    }

    /**
     * Called on the recorder's thread. Packets arriving before start, after requestStop or after
     * an error are silently ignored.
     */
    private void postAudioPacket(byte[] data, int offset, int size, long timestampNsSysClock) {
        if (mStarted && mError == 0) {
            try {
                if (mBuff.remainingCapacity() < 1) {
                    // queue full: drop the audio packet instead of blocking the recorder
                    Log.e(TAG, "buffer queue full, drop audio packet");
                } else {
                    long ptsUs = sysClockTimeStampNsToMediaPtsUs(timestampNsSysClock);
                    mBuff.put(new Packet(PACKET_TYPE_AUDIO, data, offset, size, ptsUs));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike audio, this blocks while the queue is full, which slows the video producer down. The
     * packet keeps a reference to `data`, so the buffer must stay unchanged until the worker has
     * consumed it.
     */
    public void postFrame(byte[] data, int offset, int size, long timestampNsSysClock) {
        if (mStarted && mError == 0) {
            try {
                long ptsUs = sysClockTimeStampNsToMediaPtsUs(timestampNsSysClock);
                mBuff.put(new Packet(PACKET_TYPE_VIDEO, data, offset, size, ptsUs));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        Log.i(TAG, "start");
        // The base time is set before mStarted, so every accepted packet gets a valid timestamp.
        mRecordStartTimeNs = System.nanoTime();
        mStarted = true;

        if (mRecordAudio) {
            mAudioRecorder = new AudioStreamingRecorder(new AudioStreamingRecorder.AudioDataSink() {
                @Override
                public void putAudioData(AudioData audioData) {
                    postAudioPacket(audioData.data, audioData.dataOffset, audioData.dataSize, audioData.timestampNsSysClock);
                }
            });

            mAudioRecorder.setErrorListener(new AudioStreamingRecorder.ErrorListener() {
                @Override
                public void onError(AudioStreamingRecorder recorder) {
                    // -2 stands for any recorder failure, whether at startup or while recording.
                    notifyAndSetError(-2);
                }
            }, null);
            try {
                mAudioRecorder.start();
            } catch (IOException e) {
                Log.e(TAG, "failed start audio recorder");
                notifyAndSetError(-2);
            }
            // If the recorder failed, the native muxer and worker still start, but with mError set
            // the worker skips its loop, frees the native side and deletes the file.
            if (mError == 0) {
                Log.i(TAG, "start: to get audio info from audio recorder");
                AudioInfo audioInfo = mAudioRecorder.getAudioInfo();
                Log.i(TAG, "start: get audio info from audio recorder complete");
                setAudioInfo(audioInfo.channelCount, audioInfo.sampleRate, audioInfo.csd0, 0, audioInfo.csd0.length);
            }
        }
        // Audio and video info must already be set at this point.
        nativeStart(mNativeInstance);
        // A Thread can be started only once, so a second start() call throws
        // IllegalThreadStateException.
        mWorkThread.start();
    }

    /**
     * Throws if start() has not run. The recorder is stopped first so that no audio arrives after
     * the sentinel. The sentinel put can block until the worker frees a queue slot.
     */
    public void requestStop() {
        Log.i(TAG, "request stop");
        if (!mStarted) {
            throw new IllegalStateException("request stop: but muxer not started");
        }
        Log.i(TAG, "request stop: stop audio recorder");
        if (mAudioRecorder != null) {
            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
        }
        Log.i(TAG, "request stop: stop audio recorder complete");
        // Stops further posting. The sentinel then marks the end of the queue, so the worker
        // drains the queued packets and exits when it reaches it.
        mStarted = false;
        try {
            mBuff.put(new Packet(PACKET_TYPE_NONE, null, 0, 0, 0));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only once, guarded by mReleased. If still recording, it sets mCancel before stopping so
     * the worker discards the rest and removes the file. It then waits for the worker; join
     * returns at once if the worker never started.
     */
    public void release() {
        Log.i(TAG, "release");
        if (!mReleased) {
            if (mStarted) {
                Log.w(TAG, "release muxer, but recorder is running, force stop, media file will removed");
                mCancel = true;
                requestStop();
            }
            try {
                mWorkThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The handle is still nonzero here only if the worker never freed it, for example when
            // start() was never called.
            if (mNativeInstance != 0) {
                nativeRelease(mNativeInstance);
                mNativeInstance = 0;
            }
            mReleased = true;
        }
    }

    private void notifyAndSetError(final int err) {
        // Set before posting, so posting and the worker loop stop at once rather than when the
        // callback runs.
        mError = err;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onError(err);
            }
        });
    }

    // Event notifications coming from the native muxer
    private void notifyEvent(int what, int arg1, int arg2) {
        // arg2 is not used.
        switch (what) {
            case MUXING_NOTIFICATION_ERROR:
                notifyAndSetError(arg1);
                break;
            default:
                Log.e(TAG, "unknown message from jni: " + what);
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Fallback only. It runs on the finalizer thread and may block there on the worker join.
        if (!mReleased) {
            Log.e(TAG, "Muxing finalizing: found it's not released. MUST manually release it");
            release();
        }
        super.finalize();
    }

    private void notifyMuxComplete() {
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onMuxComplete();
            }
        });
    }

    private native long nativeCreate();
    private native void nativeStart(long instance);
    private native int nativeStop(long instance);
    private native void nativeRelease(long instance);

    private native void   nativeSetOutput(long instance, String output);
    private native void   nativeSetVideoInfo(long instance, int fps, int outputWidth, int ouputHeight, byte[] extradata, int extradataSize);
    private native void   nativeSetAudioInfo(long instance, int channelCount, int sampleRate, byte[] csd0, int csd0Offset, int csd0Size);
    private native void   nativePostAudioPacket(long instance, byte[] data, int offset, int size, long ptsUs);
    private native void   nativePostFramePacket(long instance, byte[] data, int offset, int size, long ptsUs);

    /**
     * One queued unit: either an encoded audio or video payload with its timestamp, or the
     * end-of-stream sentinel.
     */
    private static class Packet {
        public int type;
        public byte[] data;
        public int offset;
        public int size;
        public long ptsUs;

        public Packet(int type, byte[] data, int offset, int size, long ptsUs) {
            this.type = type;
            this.data = data;
            this.offset = offset;
            this.size = size;
            this.ptsUs = ptsUs;
        }
    }

    /**
     * The only consumer of the queue and the only caller of the native post and stop methods.
     */
    private class WorkThread extends Thread {

        @Override
        public void run() {
            Thread.currentThread().setName("Muxer");
            Log.i(TAG, "work thread start");
            // The loop ends on error, on cancel, or on the end-of-stream sentinel.
            while (mError == 0 && !mCancel) {
                Packet packet = null;
                try {
                    // Blocks until a packet arrives. A cancel is seen only after the next packet,
                    // which requestStop's sentinel guarantees.
                    packet = mBuff.take();

                    if (packet.type == PACKET_TYPE_AUDIO) {
                        nativePostAudioPacket(mNativeInstance, packet.data, packet.offset, packet.size, packet.ptsUs);
                    } else if (packet.type == PACKET_TYPE_VIDEO) {
                        nativePostFramePacket(mNativeInstance, packet.data, packet.offset, packet.size, packet.ptsUs);
                    } else if (packet.type == PACKET_TYPE_NONE) {
                        // Because the queue is FIFO, everything queued before the sentinel has
                        // already been muxed.
                        break;
                    }

                } catch (InterruptedException e) {
                    // An interrupt does not stop the worker; the loop re-checks its conditions and
                    // takes again.
                    e.printStackTrace();
                }
            }
            boolean needRemoveFile = false;
            if (mError != 0) {
                Log.w(TAG, "muxer met error, file will removed");
                needRemoveFile = true;
            } else if (mCancel) {
                Log.w(TAG, "muxer canceled, file will removed");
                needRemoveFile = true;
            } else {
                Log.i(TAG, "to finish muxer");
                // A return of 0 means the file was finalized. A nonzero value is reported as the
                // error code, and the file is removed.
                int retv = nativeStop(mNativeInstance);
                if (retv == 0) {
                    Log.i(TAG, "finish muxer complete: " + mOutputPath);
                    notifyMuxComplete();
                } else {
                    Log.i(TAG, "finish muxer met error: " + retv);
                    needRemoveFile = true;
                    notifyAndSetError(retv);
                }
                Log.i(TAG, "finish muxer complete");
            }
            // The worker frees the native side itself, so release() finds a 0 handle after
            // joining.
            nativeRelease(mNativeInstance);
            mNativeInstance = 0;
            if (needRemoveFile) {
                // The result of delete is ignored.
                new File(mOutputPath).delete();
            }
            Log.i(TAG, "work thread end");
        }
    }

    static {
        // Loads the native libraries before any native method of this class can run.
        NativeLibsLoader.load();
    }
}
