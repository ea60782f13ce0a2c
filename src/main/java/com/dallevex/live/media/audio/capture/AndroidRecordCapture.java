/*
 * Records microphone PCM through AudioRecord on its own urgent-audio thread and hands each filled
 * 10 ms buffer to a listener as a new byte array with a nanoTime stamp. start sizes a shared
 * direct buffer from its arguments, builds and checks the recorder, then launches the thread. The
 * thread and the outer object share the recorder, the buffer and the listener fields. stop must
 * follow start: it signals the thread, waits for it to end, and only then releases the recorder.
 * The recorder itself is always opened as stereo 16-bit PCM from the microphone.
 */
package com.dallevex.live.media.audio.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.media.audio.AudioEvent;

import java.nio.ByteBuffer;

public class AndroidRecordCapture implements IAudioCapture {

    private static final String TAG = "AndroidRecordCapture";

    // Requested size of each recorded buffer provided to the client.
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;

    // Average number of callbacks per second.
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

    /**
     * Multiplier on the platform minimum buffer size; for example, a minimum of 3528 bytes gives a
     * 7056-byte recorder buffer unless the 10 ms buffer is larger.
     */
    private static final int BUFFER_SIZE_FACTOR = 2;

    /**
     * Direct buffer that read fills on the recording thread; its capacity equals bytesPerBuffer
     * and sets how many bytes each read requests.
     */
    private ByteBuffer byteBuffer;

    private int bytesPerBuffer;

    private AudioRecord audioRecord = null;
    private AudioRecordThread audioThread = null;

    //听回调，向外回调pcm
    private Listener mListener;

    @Override
    public void start(int sampleRate, int channels, int bitsPerSample) {
        // For 44100 Hz, 2 channels and 16 bits this gives 4 bytes per frame and 44100 / 100 = 441
        // frames, so 1764 bytes per 10 ms callback.
        final int BYTES_PER_FRAME = channels * (bitsPerSample / 8);
        final int FRAMES_PER_BUFFER = sampleRate / BUFFERS_PER_SECOND;
        bytesPerBuffer = BYTES_PER_FRAME * FRAMES_PER_BUFFER;
        byteBuffer = ByteBuffer.allocateDirect(bytesPerBuffer);
        final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

        // Get the minimum buffer size required for the successful creation of an AudioRecord
        // object, in byte units.
        // Note that this size doesn't guarantee a smooth recording under load.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        L.info(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);

        // Release any instance left over from a previous start.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        // Use a larger buffer size than the minimum required when creating the
        // AudioRecord instance to ensure smooth recording under load.
        int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());

        // Construct the AudioRecord object.
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes);
        } catch (IllegalArgumentException e) {
            L.error(TAG, e.getMessage());
            return;
        }

        // A constructor that does not throw can still leave the recorder uninitialized; it is
        // released here so no half-built instance remains and no thread is started.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            L.error(TAG, "AudioRecord state invalid, state=%d", audioRecord.getState());
            audioRecord.release();
            audioRecord = null;
            return;
        }
        if (audioThread != null) {
            L.error(TAG, "start() was already called");
            return;
        }
        audioThread = new AudioRecordThread("AudioRecordJavaThread");
        audioThread.start();
    }

    @Override
    public void stop() {
        if (audioThread == null) {
            L.error(TAG, "start() was never called, or stop() was already called");
            return;
        }
        // Waits for the loop to end before releasing, so read is not called on a released
        // recorder.
        audioThread.joinThread();
        audioThread = null;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private class AudioRecordThread extends Thread {
        /**
         * Volatile so the recording loop sees joinThread clearing it from the caller's thread.
         */
        private volatile boolean keepAlive = true;

        AudioRecordThread(String name) {
            super(name);
        }

        private boolean hasRecPermission(Context context, String permission) {
            int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            return res == PackageManager.PERMISSION_GRANTED;
        }

        void joinThread() {
            keepAlive = false;
            // Joins again after each interrupt, so joinThread returns only once run has ended.
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                L.error(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
                return;
            }
            boolean isRecording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            if (!isRecording) {
                // Recording did not start, most likely because the permission is missing.
                L.error(TAG, "AudioRecord recording state invalid, state=%d", audioRecord.getRecordingState());
                // Only a notification; the loop below still runs and keeps retrying reads every
                // 100 ms until stopped.
                ArkUtils.send(new AudioEvent.AudioRecordNoPermission());
            }
            long lastTime = System.nanoTime();
            boolean haveNotifyError = false;
            int failTimes = 0;
            while (keepAlive) {
                // AudioRecord.read into a ByteBuffer leaves its position unchanged, so remaining()
                // still covers the full capacity for the copy below.
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead == byteBuffer.capacity()) {
                    haveNotifyError = false;
                    failTimes = 0;
                    byte[] data = new byte[byteBuffer.remaining()];
                    byteBuffer.get(data);
                    // get moved the position to the limit; flip puts it back at zero with the
                    // limit still at capacity, ready for the next read.
                    byteBuffer.flip();
                    if (mListener != null) {
                        mListener.onCaptureData(data, data.length, System.nanoTime());
                    }
                } else {
                    // Invalid-operation ends the thread only when recording had started; otherwise
                    // every short or failed read sleeps 100 ms and retries.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION && isRecording) {//-3
                        keepAlive = false;
                        break;
                    }
                    // Marks more than three consecutive failures; a full read resets both the
                    // count and the mark.
                    if (!haveNotifyError && ++failTimes > 3) {
                        haveNotifyError = true;
                    }
                    SystemClock.sleep(100);
                }
            }
        }
    }

}
