/*
 * Owns a HandlerThread and its AudioHandler. startStream creates both lazily and posts the config,
 * and stopStream posts a stop and drops both references, so the next start builds a new thread.
 */
package com.dallevex.live.media.audio;

import android.os.HandlerThread;
import android.os.Message;

public class AudioStream {
    private static final String TAG = "AudioStream";

    private HandlerThread mThread;
    /**
     * Marked volatile so that a handler assigned by one calling thread is seen by others.
     */
    private volatile AudioHandler mHandler;

    private void init() {
        mThread = new HandlerThread(TAG);
        mThread.start();
        // HandlerThread.getLooper blocks until the new thread has prepared its looper.
        mHandler = new AudioHandler(this, mThread.getLooper());
    }

    public void startStream(AudioConfig audioConfig) {
        if (mHandler == null) {
            init();
        }
        Message message = mHandler.obtainMessage(AudioHandler.MSG_START_STREAM, audioConfig);
        mHandler.sendMessage(message);
    }

    public void stopStream() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(AudioHandler.MSG_STOP_STREAM);

            // The references are cleared right away, while the old thread keeps running until it
            // processes the stop message and quits.
            mThread = null;
            mHandler = null;
        }
    }

}
