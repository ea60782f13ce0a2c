/*
 * Records audio through an AudioRecord built in one of three ways and hands it to native code in
 * 10 ms chunks of 16-bit stereo PCM through a shared direct buffer. The static setters fill shared
 * state that InitSubmixRecording reads. The version string picks the path: a reflected factory for
 * "3", playback capture through a MediaProjection for "2", and the remote submix source otherwise.
 * Calls go InitSubmixRecording, then StartRecording, then StopRecording. Start spawns a
 * high-priority thread that starts the recorder, reads until stopped, and reports byte counts or
 * negative codes through nativeSubmixDataIsRecorded; stop joins that thread before releasing the
 * recorder.
 */
package hy.org.webrtc.voiceengine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class AudioRecordSubmix {
    private static final String TAG = "[AudioRecordSubmix]";
    private static final int BUFFER_SIZE_FACTOR = 2;
    private static final int BITS_PER_SAMPLE = 16;
    private static final boolean DEBUG = false;

    /**
     * Static, so shared by every instance. It must be set through setMediaProjectionObject before
     * InitSubmixRecording on the "2" path, or init returns -1.
     */
    private static MediaProjection mediaProjection = null;

    // Native handle passed back with every native callback.
    private final long nativeAudioRecord;

    private final Context context;
    private final AudioManager audioManager;
    // See android.os.Process for valid values.
    // Urgent audio priority (android.os.Process.THREAD_PRIORITY_URGENT_AUDIO).
    private static final int THREAD_PRIORITY_AUDIO = -19;

    /**
     * Fallback rate that GetNativeSampleRate uses below API 17, or when the output-rate property
     * is absent.
     */
    private static final int SAMPLE_RATE_HZ = 44100;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    /**
     * Evaluates to 100. InitSubmixRecording uses the same 10 ms split directly as sampleRate /
     * 100.
     */
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
    /**
     * Selects the capture path in InitSubmixRecording: "3" and "2" are matched, and anything else
     * means remote submix. It is set through setVersion and read at init time.
     */
    private static String live_version;

    private MediaProjectionManager mProjectionManager;
    private Intent screenCaptureIntent;

    private int channelCount;
    private int sampleRate;
    private int bytesPerBuffer;
    private int framesPerBuffer;
    /**
     * Direct buffer of bytesPerBuffer bytes. Its address goes to native code once per init, and
     * every read fills it in place.
     */
    private ByteBuffer byteBuffer;

    /**
     * Usages that playback capture matches on the "2" path. As a set, adding the same usage twice
     * keeps one entry and removing an absent one does nothing.
     */
    private static Set<Integer>matchingUsageConfigs = new HashSet<>();

    // Audio recording source.
    private AudioRecord audioRecord = null;
    private AudioRecordSubmixThread audioThread = null;


    // Ids of the threads that have used this object; only logged.
    private final Set<Long> threadIds = new HashSet<>();

    private static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private static boolean runningOnLOLLIPOPOrHigher() {
             return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static boolean runningOnQOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private static boolean runningOnJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static boolean runningOnMOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Below API 17 the result is always 44100. Otherwise it is the AudioManager output-rate
     * property parsed as an int, or 44100 when that property is null.
     */
    private int GetNativeSampleRate() {
        if (!runningOnJellyBeanMR1OrHigher()) {
            return SAMPLE_RATE_HZ;
        }

        String nativeOutputSampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        int sampleRateHz = nativeOutputSampleRate == null ? SAMPLE_RATE_HZ :
                Integer.parseInt(nativeOutputSampleRate);
        return sampleRateHz;
    }

    public static void setMediaProjectionObject(MediaProjection projection) {
        mediaProjection = projection;
        AudioManagerAndroid.DoLog("setMediaProjectionObject");
    }

    public static void setVersion(String version) {
        live_version = version;
    }

    /**
     * Only affects recorders built by later InitSubmixRecording calls, because the set is read
     * when the capture configuration is built.
     */
    public static void addMatchingUsageConfig(int usage) {
        matchingUsageConfigs.add(usage);
        AudioManagerAndroid.DoLog("addMatchingUsageConfig: " + usage + "usage size: " + matchingUsageConfigs.size()
                + " [" + matchingUsageConfigs + "]");
    }

    public static void removeMatchingUsageConfig(int usage) {
        matchingUsageConfigs.remove(usage);
        AudioManagerAndroid.DoLog("removeMatchingUsageConfig: " + usage + "usage size: " + matchingUsageConfigs.size()
                + " [" + matchingUsageConfigs + "]");
    }

    /**
     * Only stores the context, the native handle and the audio service; no recorder exists until
     * InitSubmixRecording runs.
     */
    public AudioRecordSubmix(Context context, long nativeAudioRecord) {
        DoLog("constructor" + getThreadInfo());
        this.context = context;
        this.nativeAudioRecord = nativeAudioRecord;

        this.audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        sampleRate = 0;
        bytesPerBuffer = 0;
        framesPerBuffer = 0;
        DoLog("constructor 3" + getThreadInfo());
        DoLog("constructor end" + getThreadInfo());
    }

    private boolean hasRecPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the result says whether the app itself
        // holds the permission.
        return (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Looks up AudioRecord's declared getAudioRecord(Context, int, int, int) by reflection, makes
     * it accessible and calls it statically for 16-bit stereo at the given rate. A lookup or
     * invocation exception, or a null result, is logged and returns null, which
     * InitSubmixRecording turns into -1.
     */
    private AudioRecord getAudioRecord(Context context, int samplerate) {
        AudioRecord audioRecordReflect = null;
        Method method = null;
        // Non-public AudioRecord factory, looked up by reflection.
        try {
            method = Class.forName("android.media.AudioRecord").getDeclaredMethod("getAudioRecord", Context.class, int.class, int.class, int.class);
            if (null == method) {
                DoLogErr("reflect method is null");
            } else {
                DoLog("reflect method is: " + method);
                method.setAccessible(true);
                try {
                    audioRecordReflect = (AudioRecord) method.invoke(null, context, samplerate, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_STEREO);

                    if (null != audioRecordReflect) {
                        DoLog("audioRecordReflect is: " + audioRecordReflect.getAudioFormat() + ", " + audioRecordReflect.getChannelCount());
                        return audioRecordReflect;
                    } else {
                        DoLogErr("audioRecordReflect is null");
                    }
                } catch (Exception e) {
                    DoLogErr("getAudioRecord 0 failed, error: " + e.toString());
                }
            }
        } catch (Exception e) {
            DoLogErr("getAudioRecord 1 failed, error: " + e.toString());
        }
        return null;
    }

    /**
     * Sizes 10 ms buffers for the given rate, registers the buffer with native code and builds a
     * new recorder for the chosen path. Returns framesPerBuffer on success and -1 on any failure.
     */
    @SuppressLint("WrongConstant")
    public int InitSubmixRecording(int sampleRate) {
        this.sampleRate = sampleRate;
        this.channelCount = 2;
        // At 48000 Hz, framesPerBuffer is 480 and bytesPerBuffer is 2 * 2 * 480 = 1920, i.e. 480
        // stereo frames of 2-byte samples. At 44100 Hz the values are 441 frames and 1764 bytes.
        this.bytesPerBuffer = BUFFER_SIZE_FACTOR * (BITS_PER_SAMPLE / 8) * (this.sampleRate / 100);
        this.framesPerBuffer = this.sampleRate / 100;
        this.byteBuffer = ByteBuffer.allocateDirect(bytesPerBuffer);
        // The native side receives the buffer here once; later nativeSubmixDataIsRecorded calls
        // carry only a byte count and the handle.
        nativeCacheSubmixDirectBufferAddress(byteBuffer, nativeAudioRecord);
        DoLog("InitSubmixRecording(sampleRate=" + this.sampleRate + ")");
        final int bufferSizeInBytes =
                AudioRecord.getMinBufferSize(
                        this.sampleRate,
                        AudioFormat.CHANNEL_IN_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT);
        DoLog("AudioSubmixRecord.getMinBufferSize: " + bufferSizeInBytes);

        // A repeated init releases the earlier recorder before replacing it. If this init then
        // fails, audioRecord stays null.
        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }

        // The recorder buffer is at least one callback buffer and at least twice the platform
        // minimum. For example, 1920 bytes against a 3840-byte minimum gives 7680. A negative
        // error from getMinBufferSize leaves the callback buffer size.
        int maxBufferSize = Math.max(this.byteBuffer.capacity(), 2 * bufferSizeInBytes);
        DoLog("bufferSizeInBytes: " + maxBufferSize + ", " + this.byteBuffer.capacity() + ", " + bufferSizeInBytes);
        DoLog("live_version:" + live_version + ", mediaProjection:" + mediaProjection);
        if (live_version.equals("3")) {

            this.audioRecord = getAudioRecord(context, this.sampleRate);
            if (null == this.audioRecord) {
                return -1;
            }
        } else if (live_version.equals("2")) {

            // Playback capture needs API 29 and a projection; without either, the method returns
            // -1 with audioRecord still null.
            if (!runningOnQOrHigher()) {
                return -1;
            }
            else if (mediaProjection == null) {
                return -1;
            }
            else {
                AudioPlaybackCaptureConfiguration.Builder builder = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);

                for (Integer usage : matchingUsageConfigs) {
                    builder.addMatchingUsage(usage);
                }

                AudioPlaybackCaptureConfiguration configuration = builder.build();

                // Builder errors from bad parameters or denied capture are logged and returned as
                // -1.
                try {
                    this.audioRecord = new AudioRecord.Builder()
                            .setAudioPlaybackCaptureConfig(configuration)
                            .setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(this.sampleRate)
                                    .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                                    .build())
                            .setBufferSizeInBytes(maxBufferSize)
                            .build();
                } catch (IllegalArgumentException e) {
                    DoLog(e.getMessage());
                    return -1;
                } catch (SecurityException e) {
                    DoLog(e.getMessage());
                    return -1;
                }
            }
        } else {

            // Remote submix source: the Builder form on API 23 and up, the five-argument
            // constructor below that. Both use the same format and buffer size.
            if (runningOnMOrHigher()) {
                try {
                    this.audioRecord = new AudioRecord.Builder()
                            .setAudioSource(MediaRecorder.AudioSource.REMOTE_SUBMIX)
                            .setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(this.sampleRate)
                                    .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                                    .build())
                            .setBufferSizeInBytes(maxBufferSize)
                            .build();
                } catch (IllegalArgumentException e) {
                    DoLog(e.getMessage());
                    return -1;
                } catch (SecurityException e) {
                    DoLog(e.getMessage());
                    return -1;
                }
            } else {
                try {
                    this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX,
                            this.sampleRate, AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT, maxBufferSize);
                } catch (IllegalArgumentException e) {
                    DoLog(e.getMessage());
                    return -1;
                } catch (SecurityException e) {
                    DoLog(e.getMessage());
                    return -1;
                }
            }
        }

        // Reaching here means audioRecord is non-null, which is the condition StartRecording
        // checks.
        DoLog("AudioSubmixRecord audio format: " + this.audioRecord.getAudioFormat() + ", channels: " + this.audioRecord.getChannelCount() + ", sample rate: " + this.audioRecord.getSampleRate());
        return this.framesPerBuffer;
    }

    /**
     * Refuses to run before a successful init, or while a thread from an earlier start is still
     * held. Returns 0 once the reader thread is started.
     */
    public int StartRecording() {
        DoLog("StartSubmixRecording");
        if (this.audioRecord == null) {
            DoLogErr("start() called before init()");
            return -1;
        }
        if (this.audioThread != null) {
            DoLogErr("start() was already called");
            return -1;
        }
        audioThread = new AudioRecordSubmixThread("AudioRecordSubmixJavaThread");
        ShadowThread.setThreadName(audioThread, "\u200bhy.org.webrtc.voiceengine.AudioRecordSubmix").start();
        return 0;
    }

    /**
     * Joins the reader thread first, so the recorder is no longer read or stopped by it when
     * released. Returns 1 on success and -1 without a thread. Afterward audioRecord is null, so a
     * new start needs a new InitSubmixRecording.
     */
    public int StopRecording() {
        DoLog("StopSubmixRecording");
        if (audioThread == null) {
            DoLogErr("start() was never called, or stop() was already called");
            return -1;
        }

        audioThread.joinThread();
        audioThread = null;

        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }
        return 1;
    }

    private void AddThreadId() {
        threadIds.add(Thread.currentThread().getId());
        DoLog("threadIds: " + threadIds + " (#threads=" + threadIds.size() + ")");
    }

    private void RemoveThreadId() {
        threadIds.remove(Thread.currentThread().getId());
        DoLog("threadIds: " + threadIds + " (#threads=" + threadIds.size() + ")");
    }

    private void DoLog(String msg) {
        AudioManagerAndroid.DoLog(TAG + msg);
    }

    private void DoLogErr(String msg) {
        AudioManagerAndroid.DoLog(TAG + "[Error]" + msg);
    }

    private static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    private static void assertIsTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    private native void nativeCacheSubmixDirectBufferAddress(ByteBuffer byteBuffer, long nativeAudioRecord);

    /**
     * Receives either a positive byte count now in byteBuffer, or a negative code. The codes are:
     * -5 missing RECORD_AUDIO, -1 startRecording threw, -2 tenth failed start, -3
     * invalid-operation read, -4 repeated short reads.
     */
    private native void nativeSubmixDataIsRecorded(int bytes, long nativeAudioRecord);

    // Thread that reads the recorded audio and hands it to native code.
    public class AudioRecordSubmixThread extends Thread {
        /**
         * Volatile because joinThread clears it from the calling thread while run polls it on the
         * reader thread.
         */
        private volatile boolean keepAlive = true;

        public AudioRecordSubmixThread(String name) {
            super(ShadowThread.makeThreadName(name, "\u200bhy.org.webrtc.voiceengine.AudioRecordSubmix$AudioRecordSubmixThread"));
        }

        // Stop keeping the thread alive and wait for it to end.
        public void joinThread() {
            // Clearing keepAlive ends the read loop after its current read or sleep. The loop then
            // retries join until the thread has ended, restoring the interrupt flag after each
            // interruption.
            keepAlive = false;
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Wait indefinitely for the thread to die.
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            // Raises only this reader thread to the urgent audio priority.
            Process.setThreadPriority(THREAD_PRIORITY_AUDIO);
            DoLog("AudioRecordSubmixThread" + getThreadInfo());

            // Without RECORD_AUDIO the thread reports -5 and ends without ever starting the
            // recorder.
            if (!hasRecPermission(context, Manifest.permission.RECORD_AUDIO)) {
                nativeSubmixDataIsRecorded(-5, nativeAudioRecord);
                return;
            }

            boolean startRecord = false;

            // Up to 10 attempts to get the recorder into the recording state.
            int i = 0;
            // Each attempt calls startRecording and checks the state. A throw ends the thread with
            // -1, while a non-recording state stops the recorder and tries again. On the tenth
            // failure -2 is reported, startRecord stays false and the read loop still runs.
            while (i < 10) {
                i++;
                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    nativeSubmixDataIsRecorded(-1, nativeAudioRecord);
                    DoLogErr("AudioSubmixRecord.startRecording failed: " + e.getMessage() + ", try count: " + i);
                    return;
                }

                startRecord = (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);

                if (!startRecord) {
                    DoLogErr("AudioSubmixRecord.startRecording2 failed, try count: " + i);

                    if (i >= 10) {
                        nativeSubmixDataIsRecorded(-2, nativeAudioRecord);
                    }

                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException e) {
                        DoLogErr("AudioSubmixRecord.stop failed: " + e.getMessage() + ", try count: " + i);
                        return;
                    }
                }

                if (startRecord) {
                    break;
                }
            }
            DoLog("audioSubmixRecord try to startRecording, total try:" + i);

            long lastTime = System.nanoTime();

            int dropCount = 0;
            boolean dropReported = false;

            while (keepAlive) {
                // Read data from audioRecord
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());

                // Only a completely filled buffer is reported; a short positive read is handled
                // like a failed one.
                if (bytesRead == byteBuffer.capacity()) {
                    nativeSubmixDataIsRecorded(bytesRead, nativeAudioRecord);
                    dropCount = 0;
                    dropReported = false;
                } else {
                    // An invalid-operation read ends the loop with -3 only if the recorder did
                    // start; otherwise it counts as a drop.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION && startRecord) {
                        nativeSubmixDataIsRecorded(-3, nativeAudioRecord);
                        keepAlive = false;
                        break;
                    } else {
                        // After more than 3 failed reads in a row, report once until the next full read.
                        if (!dropReported && ++dropCount > 3) {
                            // Trace: short reads one to three only sleep. The fourth sends -4 and
                            // sets dropReported, so later short reads sleep silently until a full
                            // read clears both.
                            nativeSubmixDataIsRecorded(-4, nativeAudioRecord);
                            dropReported = true;
                        }
                        // Sleep before trying again
                        SystemClock.sleep(100);
                    }
                }
            }

            // Stop recording
            try {
                // Runs whether the loop ended through keepAlive or through the -3 break; a stop
                // failure is only logged.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                DoLogErr("AudioSubmixRecord.stop failed: " + e.getMessage());
            }

            RemoveThreadId();
        }
    }
}
