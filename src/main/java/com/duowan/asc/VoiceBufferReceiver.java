/*
 * Captures microphone audio and feeds it to a VideoRecorder at a steady pace. All recording work
 * runs on one shared worker thread through handler H: startRecording and stopRecording only post
 * messages, and H owns the read buffer and the pacing counters. Once started, each fill message
 * reads one buffer from AudioRecorder, hands it to fillVoiceBuffer and reschedules itself against
 * a fixed schedule that counts from the start time, so delays do not add up. A VideoRecorder must
 * be set before each start, because the fill step calls it directly. The Binder entry points do
 * nothing.
 */
package com.duowan.asc;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

public class VoiceBufferReceiver extends VoiceBufferReceiverStub {
    private static final int MSG_FILL_VOICE_BUFFER = 1;
    private static final int MSG_START_RECORDING = 2;
    private static final int MSG_STOP_RECORDING = 3;
    private Context context;
    private AudioRecorder audioRecorder;
    /**
     * Set to null on every stop, so setVideoRecorder must be called again before the next start.
     */
    private VideoRecorder videoRecorder = null;
    private ScreenRecorderManager.ExtraAudioStream extraAudioStream;
    private MemoryFile memoryFile = null;
    private FileDescriptor fileDescriptor = null;
    private int sampleRate = 0;
    private int bitRate = 0;
    private int channels = 0;
    private int encoderType = 0;
    private int bufferSize = 0;
    private String encoderName = "";
    /**
     * Read and written only on the worker thread, which makes a repeated start or stop message a
     * no-op.
     */
    private boolean recording = false;
    /**
     * One worker thread, started in the static block, is shared by every instance and never quit,
     * so messages from all receivers run one at a time on it.
     */
    private static final HandlerThread workerThread = new HandlerThread("Voice Recorder Worker Thread");

    private Handler handler = null;
    OnRecordListener recordListener = null;

    static {
        workerThread.start();
    }

    /**
     * Callbacks run on the shared worker thread, not the caller's. Error code 1 means
     * AudioRecorder failed to start, and 2 means a buffer fill failed.
     */
    public interface OnRecordListener {
        void onRecordStarted();
        void onRecordError(int errorCode);
        void onRecordStopped();
    }

    /**
     * bufferSize is the platform minimum for 16-bit PCM at this rate and channel layout, raised to
     * at least 8192 bytes. A negative error code from getMinBufferSize is also replaced by 8192.
     * Any channel count other than 2 is treated as mono.
     */
    public VoiceBufferReceiver(Context context, int sampleRate, int channels) {
        this.context = context;
        this.sampleRate = sampleRate;
        this.channels = channels;
        int channelConfig = (channels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        int MIN_BUFFER_SIZE = 8192;
        if (this.bufferSize <= MIN_BUFFER_SIZE) {
            this.bufferSize = MIN_BUFFER_SIZE; //  8k
        }

        audioRecorder = new AudioRecorder();
        handler = new H(workerThread.getLooper(), this);
    }

    /**
     * Holds the receiver weakly so queued messages do not keep it alive; messages for a collected
     * receiver are dropped.
     */
    private static class H extends Handler {
        private WeakReference<VoiceBufferReceiver> receiverRef;
        private long lastIntervalMs = 0;
        private long startTimeMs = 0;
        private long frameCount = 0;
        private byte buffer[] = null;

        public H(Looper looper, VoiceBufferReceiver receiver) {
            super(looper);
            receiverRef = new WeakReference<VoiceBufferReceiver>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            VoiceBufferReceiver receiver = receiverRef.get();
            if (null == receiver) {
                return;
            }

            switch (msg.what) {
                case MSG_FILL_VOICE_BUFFER: {
                    // After a stop clears recording, the next pending fill finds it false and the
                    // loop ends without rescheduling.
                    if (receiver.recording) {
                        receiver.audioRecorder.readAudio(buffer, 0, receiver.bufferSize);
                        int result = receiver.videoRecorder.fillVoiceBuffer(buffer, receiver.bufferSize, 0);
                        long interval = 0;
                        long now = SystemClock.uptimeMillis();
                        if (0 == startTimeMs) {
                            startTimeMs = now;
                        }
                        ++ frameCount;
                        // The next fire time is start plus frameCount whole intervals, so with 93
                        // ms frame 3 is due at start + 279. If the handler is already late, the
                        // delay is 0 and it catches up at once.
                        long next = startTimeMs + frameCount * (lastIntervalMs);
                        if (next >= now) {
                            interval = next - now;
                        }
                        Log.i("Video Recorder - Voice Buffer Receiver", "Fill Voice Buffer Interval: " + interval + ", now: " + now + ", next: " + next);
                        // The loop reschedules before checking the result, so a failed fill
                        // reports error 2 but recording goes on.
                        sendEmptyMessageDelayed(MSG_FILL_VOICE_BUFFER, interval);
                        if (0 != result) {
                            Log.e("Video Recorder - Voice Buffer Receiver", "Failed to fill buffer");
                            if (null != receiver.recordListener) {
                                receiver.recordListener.onRecordError(2);
                            }
                        }
                    }
                    break;
                }
                case MSG_START_RECORDING: {
                    // The flag is set and onRecordStarted fires before AudioRecorder starts. If
                    // that start fails, onRecordError(1) follows and recording stays true, so a
                    // stop message is still needed to reset it.
                    if (!receiver.recording) {
                        receiver.recording = true;
                        if (null != receiver.recordListener) {
                            receiver.recordListener.onRecordStarted();
                        }

                        buffer = new byte[receiver.bufferSize];
                        startTimeMs = 0;
                        frameCount = 0;
                        // This is one buffer's duration in milliseconds, counting 2 bytes per
                        // 16-bit sample. For example, 8192 bytes, mono at 44100 Hz gives 500 ×
                        // 8192 / 44100 = 92.9, which becomes 93.
                        lastIntervalMs = (int) ((500.0 * receiver.bufferSize / (receiver.channels * receiver.sampleRate)) + 0.5);

                        int channelConfig = (receiver.channels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;

                        int result = receiver.audioRecorder.startRecording(
                            receiver.sampleRate,
                            channelConfig,
                            AudioFormat.ENCODING_PCM_16BIT,
                            receiver.bufferSize
                        );

                        if (0 == result) {
                            sendEmptyMessage(MSG_FILL_VOICE_BUFFER);
                        } else {
                            if (null != receiver.recordListener) {
                                receiver.recordListener.onRecordError(1);
                            }
                        }
                    }
                    break;
                }
                case MSG_STOP_RECORDING: {
                    if (receiver.recording) {
                        receiver.recording = false;
                        if (null != receiver.recordListener) {
                            Log.i("Video Recorder - Voice Buffer Receiver", "Send stop notification");
                            receiver.recordListener.onRecordStopped();
                        } else {
                            Log.i("Video Recorder - Voice Buffer Receiver", "No record listener");
                        }
                        // Capture is stopped after the listener is notified, and then the
                        // VideoRecorder reference is dropped.
                        receiver.audioRecorder.stopRecording();
                        receiver.videoRecorder = null;

                    } else {
                        Log.i("Video Recorder - Voice Buffer Receiver", "Recording is not started when receiving stop msg");
                    }
                    break;
                }
            }
        }
    }

    /**
     * The three Binder entry points accept any arguments and return 0 without acting.
     */
    @Override
    public int configure(int what, int bufferSize) {
        return 0;
    }

    @Override
    public int readBuffer(int pos, int offset, int len) {
        return 0;
    }

    @Override
    public int writeBuffer(int pos, int offset, int len) {
        return 0;
    }

    public void setExtraAudioStream(ScreenRecorderManager.ExtraAudioStream stream) {
        this.extraAudioStream =stream;
    }

    public void setVideoRecorder(VideoRecorder videoRecorder) {
        this.videoRecorder = videoRecorder;
    }

    /**
     * Returns at once, because the start happens later on the worker thread; the listener is how
     * callers learn the outcome.
     */
    public void startRecording() {
        handler.sendEmptyMessage(MSG_START_RECORDING);
    }

    public void stopRecording() {
        Log.i("Video Recorder - Voice Buffer Receiver", "Stop recording");
        handler.sendEmptyMessage(MSG_STOP_RECORDING);
    }

    public void setRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setEncoderType(int encType) {
        encoderType = encType;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderName(String encName) {
        encoderName = encName;
    }

    public String getEncoderName() {
        return encoderName;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getBitRate() {
        return bitRate;
    }
}
