/*
 * Records PCM from the microphone on a dedicated thread and streams it to a listener in fixed-size
 * chunks. run() opens an AudioRecord at sampleRate and channels with 16-bit samples, taking the
 * first source in audioSources that initialises. It then reads defaultBufferSize bytes at a time
 * until stopRecording clears recording. Each chunk goes through the processAudio hook, and the
 * returned buffer is flipped to the read length before onData. The listener gets onStart when a
 * source initialises, onStop after recording stops, and onRelease after the AudioRecord is
 * released.
 */
package com.dallevex.svkit.recorder.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Audio Record Thread, not GLThread
 */
public class AudioRecordThread extends Thread {

    // Audio sources tried in this order
    public static final int[] audioSources = new int[]{
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
    };

    /**
     * Bytes per read, also passed to onBufferSizeChanged. At 44100 Hz with 2 channels of 2-byte
     * samples, this is 441 sample frames.
     */
    public static int defaultBufferSize = 1764;

    public AudioRecordListener listener;
    public int sampleRate = 44100;
    public int channels = 2;
    /**
     * Volatile because the read loop checks it without taking lock, while writers set it under
     * lock.
     */
    public volatile boolean recording = false;
    public final Object lock = new Object();
    /**
     * Allocated lazily by a subclass's processAudio and reused for every chunk.
     */
    public ByteBuffer outputBuffer;

    public interface AudioRecordListener {
        void onStart();

        void onStop();

        void onRelease();

        /**
         * buffer arrives flipped: position 0 and limit equal to length.
         */
        void onData(ByteBuffer buffer, int length);
    }

    public AudioRecordThread(AudioRecordListener listener) {
        super("\u200bcom.huya.svkit.k.b.b");
        this.listener = listener;
    }

    /**
     * Called once from run() with defaultBufferSize, before any AudioRecord is created.
     */
    public void onBufferSizeChanged(int frameBytesSize) {
    }

    /**
     * run() calls this for every read, so a subclass must override it and return a buffer with
     * capacity of at least the read size.
     */
    public ByteBuffer processAudio(byte[] buffer, int size) {
        throw null;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public final void notifyData(ByteBuffer buffer, int size) {
        if (listener != null) {
            listener.onData(buffer, size);
        }
    }

    public final void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void notifyRelease() {
        if (listener != null) {
            listener.onRelease();
        }
    }

    public final void notifyStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * The loop notices the cleared flag after its current read returns; stop, onStop, release and
     * onRelease then follow on the recording thread.
     */
    public void stopRecording() {
        synchronized (lock) {
            recording = false;
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        try {
            // AudioRecord's internal buffer size only; reads still use defaultBufferSize.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            onBufferSizeChanged(defaultBufferSize);
            AudioRecord audioRecord = null;
            // Each source that fails to reach STATE_INITIALIZED is released before the next one is
            // tried. A constructor exception also moves on to the next source.
            for (int audioSource : audioSources) {
                try {
                    audioRecord = new AudioRecord(audioSource,
                            sampleRate,
                            channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            bufferSize);
                    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        audioRecord.release();
                        audioRecord = null;
                    } else {
                        // onStart fires as soon as a source initialises, before startRecording.
                        recording = true;
                        notifyStart();
                    }
                } catch (Exception e) {
                    audioRecord = null;
                }

                if (audioRecord != null) {
                    break;
                }
            }
            // If every source failed, the thread ends without any of onStart, onStop or onRelease.
            if (audioRecord == null) {
                Log.e("AudioThread", "failed to initialize AudioRecord");
                return;
            }

            try {
                if (recording) {
                    byte[] buffer = new byte[defaultBufferSize];
                    audioRecord.startRecording();
                    try {
                        ByteBuffer byteBuffer;
                        for (; recording; ) {
                            // read blocks until data arrives. A negative error code skips delivery
                            // but is still passed to processAudio.
                            int size = audioRecord.read(buffer, 0, defaultBufferSize);
                            byteBuffer = processAudio(buffer, size);
                            if (size > 0) {
                                // position(size) followed by flip() yields position 0 and limit
                                // size, whatever position processAudio left behind.
                                byteBuffer.position(size);
                                byteBuffer.flip();
                                notifyData(byteBuffer, size);
                            }
                        }
                    } finally {
                        // Runs even if processAudio or the listener throws, so the recorder is
                        // stopped and onStop is sent.
                        audioRecord.stop();
                        notifyStop();
                    }
                }
            } finally {
                // Once an AudioRecord exists, it is always released here, followed by
                // notifyRelease, which subclasses extend to free their own resources.
                audioRecord.release();
                notifyRelease();
            }
        } catch (Exception e) {
            // Any exception escaping the steps above is logged and the thread ends.
            Log.e("AudioThread", "AudioThread#run", e);
        }
    }

    @Override
    public synchronized void start() {
        // Resets the flag before the thread launches; run() sets it true only after an AudioRecord
        // initialises.
        synchronized (lock) {
            recording = false;
        }
        super.start();
    }
}
