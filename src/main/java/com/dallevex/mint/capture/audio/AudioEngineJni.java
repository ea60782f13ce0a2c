/*
 * Wraps a native audio engine, loaded from two shared libraries, whose handle is kept in mPtr;
 * almost every public call forwards to a native method only while that handle is nonzero. init
 * gives the engine two direct buffers, and onAudioEngineDataCallback later copies byte ranges out
 * of them into reusable arrays for the Listener. The expected order is init, then start and
 * startRender, optional mic-remix calls, then stop and unInit. startEmptyCapture stops engine
 * capture and lets an AudioEmptyHelper on the given Looper feed data through the same listener.
 * Capture progress is tracked in mCaptureStarted and remix progress in mMixRemixState, and both
 * gate which calls have an effect.
 */
package com.dallevex.mint.capture.audio;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.capture.api.audio.MicRemixParams;

import hy.org.webrtc.voiceengine.AudioRecordSubmix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppEnvironment;
import app.monitor.MonitorTrackerHub;
import log.LogThrottle;
import log.MintLogFacade;
import util2.FileUtils2;
import util2.HeadsetUtils;
import util2.TimeUtils;

public class AudioEngineJni {

    private static final String TAG = "AudioEngineJni";

    /**
     * 40 * 1024 = 40960 bytes, the size of each direct buffer and the size value passed with it to
     * initAudio.
     */
    private static final int CAPTURE_BUFFER_CAPACITY = 40 * 1024;

    /**
     * 64 * 128 = 8192 bytes; each callback copies its slice into a cache of this size, so a slice
     * longer than 8192 bytes makes ByteBuffer.get throw IndexOutOfBoundsException.
     */
    private static final int CAPTURE_CACHE_CAPACITY = 64 * 128;

    /**
     * Held weakly, so init logs and returns without creating the engine once the context has been
     * collected.
     */
    private final WeakReference<Context> mContext;

    /**
     * Allocated once in the constructor and handed to initAudio, so they must stay the same
     * objects for the engine's lifetime; callbacks read them by absolute offsets.
     */
    private ByteBuffer mLiveBuffer;
    private ByteBuffer mLinkBuffer;
    /**
     * Reused on every callback, so a listener that keeps data beyond onCaptureData must copy it
     * before the next callback overwrites it.
     */
    private byte[] mLiveCache = new byte[CAPTURE_CACHE_CAPACITY];
    private byte[] mLinkCache = new byte[CAPTURE_CACHE_CAPACITY];

    /**
     * Native handle; 0 means not initialized or already released, and every forwarding method
     * checks it first.
     */
    private long mPtr = 0;

    /**
     * Last value seen by onCaptureVolumeVisual; onErrorApm uses it to tell -1001 (volume above
     * zero) from -1002.
     */
    private int mLastVolume;
    /**
     * Last error code passed to onCaptureError; start resets it to -1000, and an error equal to
     * the stored code is handled as a repeat rather than a new error.
     */
    private AtomicInteger mAudioErrorFlag = new AtomicInteger(-1000);
    /**
     * Counts repeats of error 0 only; onErrorApm reports a second time when it reaches 5.
     */
    private AtomicInteger mAudioErrorNum = new AtomicInteger(0);
    /**
     * Makes startRender and stopRender call native only on a real transition; it changes only when
     * a handle exists.
     */
    private AtomicBoolean mRenderStarted = new AtomicBoolean(false);
    /**
     * Set by the first loopback record error so later ones are ignored until startMicRemix clears
     * it.
     */
    private AtomicBoolean mMixRemixErrorFlag = new AtomicBoolean(false);
    private AtomicInteger mCaptureStarted = new AtomicInteger(0); // 0 stop， 1 error，2 started，3 start success
    /**
     * Holds the value returned by starMicRemix, so it is native's answer rather than the state
     * requested.
     */
    private AtomicInteger mMixRemixState = new AtomicInteger(0);    //0:stop 1:Mix 2:Link
    private boolean mMixMicAndThirdPartyAudio;
    protected Listener mListener;
    private IAudioCapture.ChangePlusType mChangePlusType;
    /**
     * Becomes true on the first data callback with remixFlag > 0 while remix is active;
     * startMicRemix and stopMicRemix reset it.
     */
    private AtomicBoolean mMixRemixFinsh = new AtomicBoolean(false);
    /**
     * Created lazily by getEmptyHelper and dropped by stopEmptyCapture.
     */
    private AudioEmptyHelper mEmptyHelper = null;
    private WeakReference<Looper> mLooper = null;
    /**
     * Like mMixMicAndThirdPartyAudio, stored by startMicRemix so updateLinkState can restart remix
     * with the same flags.
     */
    private boolean mOnlyMic;

    /**
     * Callbacks for captured data, volume, errors and the first successful capture; onCaptureData
     * and onLinkCaptureData pass shared arrays plus a valid length.
     */
    public interface Listener {
        void onCaptureData(byte[] data, int dataLen, long sampleTime);

        void onCaptureVolume(int volume);

        void onCaptureError(int error);

        void onAudioCaptureSuccess();

        void onLinkCaptureData(byte[] data, int dataLen, long sampleTime);
    }

    /**
     * Only the ordinal is sent to native getAudioStatisticsInfo, so reordering constants changes
     * which value is queried.
     */
    public enum AudioStatisticsInfoType {
        AUDIO_FRAME_RATE,
        AUDIO_TOTAL_TIME,
        AUDIO_KIT_TIME,
        AUDIO_LONG_TIME_COUNT,
        AUDIO_KIT_LONG_TIME_COUNT
    }

    static {
        // Each library loads in its own try and failures are only logged, so the class still
        // initializes; native methods from a missing library then throw UnsatisfiedLinkError when
        // called.
        MintLogFacade.info(TAG, "loadLibrary audiomedia start");
        try {
            System.loadLibrary("audiomedia");
            Log.e(TAG, "loadLibrary audiomedia finish");
        } catch (Throwable e) {
            String msg = "audiomedia error:" + Log.getStackTraceString(e);
            MintLogFacade.logError(TAG, msg);
            Log.e(TAG, msg);
        }
        MintLogFacade.info(TAG, "loadLibrary hyaudiokit start");
        try {
            System.loadLibrary("hyaudiokit");
        } catch (Throwable e) {
            String msg = "hyaudiokit error:" + Log.getStackTraceString(e);
            MintLogFacade.logError(TAG, msg);
            Log.e(TAG, msg);
        }

        MintLogFacade.info(TAG, "loadLibrary finish");
    }

    // 耗时统计工具
    private CaptureVolumeTracker mTimeLog = new CaptureVolumeTracker(TAG, 10 * 1000L);

    /**
     * Allocates both direct buffers up front and logs a stack trace of the creating caller.
     */
    public AudioEngineJni(Context context, Looper looper) {
        mContext = new WeakReference<Context>(context);
        mLiveBuffer = ByteBuffer.allocateDirect(CAPTURE_BUFFER_CAPACITY);
        mLinkBuffer = ByteBuffer.allocateDirect(CAPTURE_BUFFER_CAPACITY);
        mLooper = new WeakReference<Looper>(looper);
        MintLogFacade.info(TAG, "new AudioEngineJni from:" + Log.getStackTraceString(new Throwable()));
    }

    /**
     * Does nothing when the context is gone or a handle already exists, so repeated calls keep the
     * first engine; the model load runs after initAudio because it needs mPtr nonzero and is
     * skipped if initAudio returned 0.
     */
    public void init(int sampleRate, boolean isOpenSensitivity) {
        Context context = mContext.get();
        if (context == null) {
            MintLogFacade.logError(TAG, "init, context == null");
            return;
        }
        if (mPtr != 0) {
            MintLogFacade.logError(TAG, "init, mPtr != 0");
            return;
        }
        mCaptureStarted.set(0);
        MintLogFacade.info(TAG, "init audio...");
        mPtr = initAudio(context, mLiveBuffer, CAPTURE_BUFFER_CAPACITY,
                mLinkBuffer, CAPTURE_BUFFER_CAPACITY, sampleRate, isOpenSensitivity ? 1 : 0);
        loadAudioKitModel();
    }

    /**
     * The finally clears mPtr even when native release throws, so every later call becomes a
     * no-op; the empty helper is also stopped.
     */
    public void unInit() {
        if (mPtr == 0) {
            MintLogFacade.info(TAG, "unInit, mPtr == 0");
            return;
        }
        MintLogFacade.info(TAG, "unInitAudio..." + Log.getStackTraceString(new Throwable()));
        try {
            unInitAudio(mPtr);
        } catch (Exception e) {
            MintLogFacade.errorThrowable(TAG, e);
        } finally {
            mPtr = 0;
        }
        stopEmptyCapture();
    }

    /**
     * Without a handle it reports code -3 and returns; otherwise the empty helper is stopped first
     * so it cannot deliver data alongside the engine.
     */
    public void start(int sampleFormat, int sampleRate, int channelCnt, int ratio, int bufLen) {
        if (mPtr == 0) {
            MonitorTrackerHub.getInstance().onCapturePaused(false, -3, "mPtr为空");
            return;
        }
        stopEmptyCapture();
        // Only states 0 (stopped) and 1 (error) start capture; a second call while at 2 or 3 does
        // nothing. Only ratio and bufLen reach native startCapture.
        if (mCaptureStarted.get() < 2) {
            MintLogFacade.info(TAG, "start capture...");
            mCaptureStarted.set(2);
            mLastVolume = 0;
            // Clears error tracking so errors after this start count from zero.
            mAudioErrorFlag.set(-1000);
            mAudioErrorNum.set(0);
            MonitorTrackerHub.getInstance().onCapturePaused(false, 1, "开启音频采集");
            startCapture(mPtr, ratio, bufLen);
            MonitorTrackerHub.getInstance().onCaptureStopped(false, 0, "音频采集");
        }
    }

    public void stop() {
        // Acts only in states 2 and 3; state drops to 0 before native stop, and stopMicRemix(true)
        // resets remix state without calling native stopMicRemix before stopCapture runs.
        if (mPtr != 0 && mCaptureStarted.get() > 1) {// 2表示开启，3表示有上报
            MintLogFacade.info(TAG, "stop capture" + Log.getStackTraceString(new Throwable()));
            mCaptureStarted.set(0);
            stopMicRemix(true);
            stopCapture(mPtr);
        }
        // Runs even when capture was not started, clearing the media projection object and the
        // remix-running mark.
        AudioRecordSubmix.setMediaProjectionObject(null);
        MonitorTrackerHub.getInstance().clearMicRemixRunning();
    }

    /**
     * Synchronized lazy creation; returns null when the looper has been collected. The callback
     * reads mListener into a local once, so a listener cleared between the check and the call is
     * not hit with null.
     */
    private synchronized AudioEmptyHelper getEmptyHelper() {
        Looper looper = mLooper.get();
        if (mEmptyHelper == null && looper != null) {
            AudioEmptyHelper helper = new AudioEmptyHelper(looper);
            helper.setCallback(new AudioEmptyHelper.Callback() {
                @Override
                public void onAudioData(byte[] bytes, int dataLen, long sampleTime) {
                    Listener listener = mListener;
                    if (listener != null) {
                        listener.onCaptureData(bytes, dataLen, sampleTime);
                    }
                }
            });
            mEmptyHelper = helper;
        }
        return mEmptyHelper;
    }

    /**
     * Stops engine capture first; without a looper it reports error -1000, otherwise it starts the
     * helper and reports volume 0.
     */
    public void startEmptyCapture() {
        stop();
        AudioEmptyHelper emptyHelper = getEmptyHelper();
        if (emptyHelper == null) {
            onCaptureError(-1000);
            return;
        }
        emptyHelper.start();
        onCaptureVolumeVisual(0);
    }

    /**
     * Clears the field before stopping and detaches the callback so the old helper no longer
     * reaches the listener.
     */
    public void stopEmptyCapture() {
        AudioEmptyHelper emptyHelper = mEmptyHelper;
        mEmptyHelper = null;
        if (emptyHelper != null) {
            emptyHelper.setCallback(null);
            emptyHelper.stop();
        }
    }

    /**
     * Copies liveEnd - liveStart bytes starting at liveStart, e.g. liveStart 1000 and liveEnd 2920
     * copy 1920 bytes into mLiveCache[0..1919]; sampleTime is the current clock rather than a
     * value from native.
     */
    public void onAudioEngineDataCallback(int liveStart, int liveEnd, int flag, int linkStart, int linkEnd, int remixFlag) {
        MonitorTrackerHub.getInstance().getStatistics().recordValue("aCaptureFps", 1L);

        mTimeLog.setCaptureFlag(flag);
        mLiveBuffer.position(liveStart);
        mLiveBuffer.get(mLiveCache, 0, liveEnd - liveStart);

        // The first callback with remixFlag > 0 during active remix marks remix as started and
        // reports it once until the next start or stop.
        if (remixFlag > 0 && !mMixRemixFinsh.get() && mMixRemixState.get() > 0) {
            mMixRemixFinsh.set(true);
            MintLogFacade.info(TAG, "[MicRemix]onAudioEngineDataCallback-onMicRemixStartSuc");
            MonitorTrackerHub.getInstance().onMicMuteChanged(false);
        }

        if (mListener != null) {
            mListener.onCaptureData(mLiveCache, liveEnd - liveStart, TimeUtils.nowMillis());
        }

        // The 2 to 3 step fires onAudioCaptureSuccess once per start, on the first data after
        // start.
        if (mCaptureStarted.get() == 2) {
            mCaptureStarted.set(3);
            if (mListener != null) {
                MintLogFacade.info(TAG, "onAudioEngineDataCallback-onAudioCaptureSuccess");
                mListener.onAudioCaptureSuccess();
            }
        }
        MonitorTrackerHub.getInstance().finishReplayCapture();

        // Link data is copied only when linkEnd is nonzero, and is delivered with sampleTime 0.
        if (linkEnd != 0) {
            mLinkBuffer.position(linkStart);
            mLinkBuffer.get(mLinkCache, 0, linkEnd - linkStart);
            if (mListener != null) {
                mListener.onLinkCaptureData(mLinkCache, linkEnd - linkStart, 0);
            }
        }
    }

    /**
     * Maps a raw error to a monitoring code: 0 gives -1000 on first report and -1001 or -1002 once
     * repeated 5 times depending on mLastVolume; 2 gives -1003; anything else gives -5.
     */
    private void onErrorApm(int error) {
        String des = "";
        int code;
        if (error == 0) {
            des = "系统状态错误,音频采集失败";
            if (mAudioErrorNum.get() >= 5) {
                // 检测麦克风声音大小
                if (mLastVolume > 0) {
                    code = -1001;
                } else {
                    code = -1002;
                }
            } else {
                code = -1000;
            }
        } else if (error == 2) {
            des = "没有录音权限";
            code = -1003;
        } else {
            des = "录音采集错误";
            code = -5;
        }

        MonitorTrackerHub.getInstance().onCapturePaused(false, code, des);
    }

    /**
     * Error 1 is only logged. A new code resets the repeat count, tells the listener, sets state 1
     * (so start may run again) and reports. Repeats of 0 count up: with six 0 errors the first
     * reports -1000 and the sixth, at count 5, reports -1001 or -1002; after the count passes 10
     * repeats are ignored.
     */
    public void onCaptureError(int error) {
        if (error == 1) {
            MintLogFacade.info(TAG, "onCaptureError error=1,尝试重启音频采集渲染");
            return;
        }

        MintLogFacade.logErrorArgs(TAG, "onCaptureError error=%d", error);
        if (mAudioErrorFlag.get() == error) {
            if (mAudioErrorNum.get() > 10) {
                return;
            }

            if (error == 0) {
                int value = mAudioErrorNum.incrementAndGet();
                if (value == 5) {
                    onErrorApm(error);
                }
            }
        } else {
            mAudioErrorNum.set(0);
            mAudioErrorFlag.set(error);
            if (mListener != null) {
                mListener.onCaptureError(error);
            }
            mCaptureStarted.set(1);
            onErrorApm(error);
        }
    }

    /**
     * Feeds the volume tracker and remembers the value for error classification before telling the
     * listener.
     */
    public void onCaptureVolumeVisual(int volume) {
        mTimeLog.addVolumeSample(volume);
        mLastVolume = volume;
        if (mListener != null) {
            mListener.onCaptureVolume(volume);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Returns 0 when there is no handle.
     */
    public int getAudioStatisticsInfo(AudioStatisticsInfoType type) {
        return mPtr == 0 ? 0 : getAudioStatisticsInfo(mPtr, type.ordinal());
    }

    /**
     * This and the setters that follow are no-ops without a handle and pass booleans to native as
     * 1 or 0.
     */
    public void setTestState(int testState) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setTestState testState=%d", testState);
        setTestState(mPtr, testState);
    }

    public void setMuteMode(boolean isOn) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setMuteMode isOn=%d", isOn ? 1 : 0);
        setMuteMode(mPtr, isOn ? 1 : 0);
    }

    public void setAecSwitch(boolean isOn) {
        if (mPtr != 0) {
            MintLogFacade.info(TAG, "setAecSwitch " + isOn);
            setAecSwitch(mPtr, isOn ? 1 : 0);
        }
    }

    public void setEchoCancellationOn(boolean on) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setEchoCancellationOn isOn=%d", on ? 1 : 0);
        setEchoCancellationOn(mPtr, on ? 1 : 0);
    }

    public void setRenderCaptureOn(boolean on) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setRenderCaptureOn isOn=%d", on ? 1 : 0);
        setRenderCaptureOn(mPtr, on ? 1 : 0);
    }

    public void setAnchorLinkStarted(boolean isOn) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setAnchorLinkStarted isOn=%d", isOn ? 1 : 0);
        setAnchorLinkStarted(mPtr, isOn ? 1 : 0);
    }

    public void setAecType(int aecType) {
        if (mPtr != 0) {
            MintLogFacade.info(TAG, "setAecType " + aecType);
            setAecType(mPtr, aecType);
        }
    }

    public void setAppUseReplayKitForLoopBack(boolean value) {
        if (mPtr != 0) {
            MintLogFacade.info(TAG, "setAecType " + value);
            setAppUseReplayKitForLoopBack(mPtr, value ? 1 : 0);
        }
    }

    public void setSpeakerVol(int percentVol) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setSpeakerVol percentVol=%d", percentVol);
        setSpeakerVol(mPtr, percentVol);
    }

    public void setMicVolume(int volume) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.info(TAG, "setVirtualMicVolume:" + volume);
        setVirtualMicVolume(mPtr, volume);
    }

    public void setLoopBackVolume(int volume) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.info(TAG, "setVirtualLoopBackVolume:" + volume);
        setVirtualLoopBackVolume(mPtr, volume);
    }

    public void setAudioRecordSourceType(int type) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.info(TAG, "resetAudioRecordSourceType:" + type);
        setAudioRecordSourceType(mPtr, type);
    }

    /**
     * path is the key native uses to find the audio source whose volume is set.
     */
    public void setAudioVolume(String path, int percentVol) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.infoArgs(TAG, "setMusicVol key=%s,percentVol=%d", path, percentVol);
        setAudioVolume(mPtr, path, percentVol);

    }

    public void clearAudio(String path) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.info(TAG, "clearMusic=" + path);
        clearAudio(mPtr, path);
    }

    /**
     * Returns native's result, or 0 when there is no handle; offset and len pass through
     * unchanged.
     */
    public int setAudioData(String path, ByteBuffer mBuffer, int offset, int len, int sampleRate, int channel) {
        return mPtr == 0 ? 0 : setAudioData(mPtr, path, mBuffer, offset, len, sampleRate, channel);
    }

    /**
     * A null type and kYUANSHENG both send kYUANSHENG's index; the given type is stored as is,
     * possibly null, and echo cancellation is then recomputed from it.
     */
    public void setAudioKitChangePlusType(IAudioCapture.ChangePlusType type) {
        if (mPtr != 0) {
            if (type == null || type == IAudioCapture.ChangePlusType.kYUANSHENG) {
                setAudioKitChangePlusType(mPtr, IAudioCapture.ChangePlusType.kYUANSHENG.index());
            } else {
                setAudioKitChangePlusType(mPtr, type.index());
            }
            mChangePlusType = type;
            updateEchoCancellation();
        }
    }

    /**
     * A null type and kNone both send -1.
     */
    public void setAudioKitReverbType(IAudioCapture.ReverbType type) {
        if (mPtr != 0) {
            if (type == null || type == IAudioCapture.ReverbType.kNone) {
                setAudioKitReverbType(mPtr, -1);
            } else {
                setAudioKitReverbType(mPtr, type.index());
            }
        }
    }

    /**
     * gender must not be null, since its index is read before the call.
     */
    public void setAudioKitGender(IAudioCapture.Gender gender) {
        if (mPtr != 0) {
            MintLogFacade.infoArgs(TAG, "setAudioKitGender gender=%d", gender.index());
            setAudioKitGender(mPtr, gender.index());
        }
    }

    /**
     * Falls back to kFEMALE without a handle; the log is throttled to once per 10 seconds under
     * its key.
     */
    public IAudioCapture.Gender getAudioKitGender() {
        IAudioCapture.Gender gender = IAudioCapture.Gender.kFEMALE;
        if (mPtr != 0) {
            gender = IAudioCapture.Gender.valueOf(getAudioKitGender(mPtr));
        }
        LogThrottle.logThrottled("getAudioKitGender", 10 * 1000L, TAG, "getAudioKitGender %d", gender.index());
        return gender;
    }

    public void setAudioKitPitchParam(int pitch) {
        if (mPtr != 0) {
            setAudioKitPitchParam(mPtr, pitch);
        }
    }

    public void onLogCallback(final String str) {
        MintLogFacade.info(TAG, str);
    }

    /**
     * Copies the model from assets into the app files directory on first use, then loads it into
     * native only if the file exists and a handle is set; the file is located through the
     * application from AppEnvironment, not mContext.
     */
    private void loadAudioKitModel() {
        // 判断模型文件是否存在
        Context app = AppEnvironment.getInstance().getApplication();
        String path = app.getFilesDir().getAbsolutePath() + "/audiokit/svm_model_v20191127";
        File local = new File(path);
        if (!FileUtils2.fileExists(path)) {
            // 文件不存在，则将assets下的模型文件拷贝过去
            try {
                AssetManager am = app.getAssets();
                InputStream is = am.open("audiokit/svm_model_v20191127");
                fillInfo(is, local);
            } catch (IOException e) {
                MintLogFacade.errorThrowable(TAG, e);
                if (local != null) {
                    local.delete();
                }
            }
        }

        if (FileUtils2.fileExists(path) && mPtr != 0) {
            int ret = loadAudioKitModel(mPtr, path);
            MintLogFacade.infoArgs(TAG, "loadAudioKitModel %s ret %d", path, ret);
        }
    }

    public void restartCapture() {
    }

    /**
     * Creates missing parent directories, copies in 1 KiB chunks and closes both streams,
     * including the caller's input stream, even when reading or writing throws.
     */
    private static void fillInfo(InputStream src, File out) throws IOException {
        File dir = out.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(out);
            try {
                final int buff = 1024;
                byte[] buffer = new byte[buff];
                int length = -1;
                while ((length = src.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            src.close();
        }
    }

    public void onAudioLoopbackClipedCallback(int errorCode) {
        MintLogFacade.logError(TAG, "onAudioLoopbackClipedCallback:" + errorCode);
    }

    public void onAudioMicRecordClipedCallback(int errorCode) {
        MintLogFacade.logError(TAG, "onAudioMicRecordClipedCallback:" + errorCode);
    }

    /**
     * The first loopback error after startMicRemix reports a mic error and fully stops remix,
     * including native stopMicRemix.
     */
    public void onLoopbackRecordErrorCallback(int type) {
        MintLogFacade.logError(TAG, "[MicRemix]onLoopbackRecordErrorCallback type=" + type);
        if (mMixRemixErrorFlag.get()) {
            return;
        }
        mMixRemixErrorFlag.set(true);
        MonitorTrackerHub.getInstance().onMicError();
        stopMicRemix(false);
    }

    public void onAudioEngineStartStopEvent(int isStart) {
        MintLogFacade.infoArgs(TAG, "onAudioEngineStartStopEvent isStart=%d, mCaptureStarted=%d", isStart, mCaptureStarted.get());
    }

    /**
     * Synchronized with updateLinkState. The wanted state is 2 for link and 1 otherwise; if
     * mMixRemixState already equals it, only a mute change is reported. The two flags are stored
     * before that check, so they change even when no restart happens.
     */
    public synchronized void startMicRemix(MicRemixParams params) {
        if (mPtr == 0) {
            MonitorTrackerHub.getInstance().onRemixStart();
            return;
        }
        Set<Integer> matchingUsageConfigs = params.getMatchingUsageConfigs();
        if (matchingUsageConfigs == null || matchingUsageConfigs.isEmpty()) {
            MonitorTrackerHub.getInstance().onMicError();
            MintLogFacade.info(TAG, "[MicRemix]startMicRemix return,matchingUsageConfigs can't be empty!");
            return;
        }

        mMixMicAndThirdPartyAudio = params.getMixMicAndThirdPartyAudio();
        mOnlyMic = params.isOnlyMic();
        int state = params.isLink() ? 2 : 1;
        MintLogFacade.info(TAG, "[MicRemix]startMicRemix->mixMicAndThirdPartyAudio " + mMixMicAndThirdPartyAudio + ",isOnlyMic " + params.isOnlyMic() + ",state " + state + ",Version " + params.getVersion());
        if (mMixRemixState.get() != state) {
            // Remix starts only for version "3" or when a media projection is given; otherwise it
            // logs which of projection and result intent were missing.
            if ("3".equals(params.getVersion()) || params.getMediaProjection() != null) {
                MonitorTrackerHub.getInstance().onMicConnected();
                for (Integer usageConfig : matchingUsageConfigs) {
                    AudioRecordSubmix.addMatchingUsageConfig(usageConfig);
                }
                AudioRecordSubmix.setVersion(params.getVersion());
                AudioRecordSubmix.setMediaProjectionObject(params.getMediaProjection());
                mMixRemixErrorFlag.set(false);
                mMixRemixFinsh.set(false);
                // A result above 0 counts as unmuted and any other value as muted; the result also
                // becomes mMixRemixState.
                int res = starMicRemix(mPtr, params.getMixMicAndThirdPartyAudio() ? 1 : 0, params.isLink() ? 1 : 0, params.isOnlyMic() ? 1 : 0);
                mMixRemixState.set(res);
                MintLogFacade.info(TAG, "[MicRemix]startMicRemix res:" + res + ",version:" + params.getVersion());
                if (res > 0) {
                    MonitorTrackerHub.getInstance().onMicUnmuted();
                } else {
                    MonitorTrackerHub.getInstance().onMicMuted();
                }
            } else {
                if (params.getResultData() != null && params.getMediaProjection() != null) {
                    MonitorTrackerHub.getInstance().onMicError();
                } else {
                    MonitorTrackerHub.getInstance().onRemixPause();
                }
                MintLogFacade.info(TAG, "[MicRemix]startMicRemix return,mediaProjection null=" + (params.getMediaProjection() == null) + ",Intent null=" + (params.getResultData() == null));
            }

        } else {
            MintLogFacade.info(TAG, "[MicRemix]startMicRemix-onMicRemixStartSuc");
            MonitorTrackerHub.getInstance().onMicMuteChanged(true);
        }
    }

    /**
     * Acts only while remix is active; when the link state differs it restarts native remix with
     * the stored flags and the new link flag, storing the returned state.
     */
    public synchronized void updateLinkState(boolean isLink) {
        if (mPtr == 0) {
            return;
        }
        int state = isLink ? 2 : 1;

        if (mMixRemixState.get() > 0) {
            if (mMixRemixState.get() == state) {
                MintLogFacade.info(TAG, "[MicRemix]mMixRemixState same link,state:" + state);
            } else {
                int res = starMicRemix(mPtr, mMixMicAndThirdPartyAudio ? 1 : 0, isLink ? 1 : 0, mOnlyMic ? 1 : 0);
                mMixRemixState.set(res);
                MintLogFacade.info(TAG, "[MicRemix]updateLinkState res:" + res + ",isLink:" + isLink);
            }
        }
    }

    /**
     * Does nothing unless remix is active; onlyStopApm true resets Java state and reports resume
     * but skips native stopMicRemix.
     */
    public void stopMicRemix(boolean onlyStopApm) {
        if (mPtr == 0) {
            return;
        }
        if (mMixRemixState.get() > 0) {
            mMixRemixState.set(0);
            mMixRemixFinsh.set(false);
            MintLogFacade.info(TAG, "[MicRemix]stopMicRemix...");

            if (!onlyStopApm) {
                stopMicRemix(mPtr);
            }

            MonitorTrackerHub.getInstance().onRemixResume();
        }

    }

    /**
     * The argument is not used; headset state is queried again inside updateEchoCancellation.
     */
    public void onHeadSetConnected(boolean isHeadSetConnected) {
        updateEchoCancellation();
    }

    /**
     * Sends 0 when no voice change is set (null or kYUANSHENG) or a headset is connected, and 1
     * otherwise; e.g. another type with no headset sends 1.
     */
    private void updateEchoCancellation() {
        if ((mChangePlusType == null || mChangePlusType == IAudioCapture.ChangePlusType.kYUANSHENG) || HeadsetUtils.isHeadsetConnected()) {
            setEchoCancellationOn1(0);
        } else {
            setEchoCancellationOn1(1);
        }
    }

    private void setEchoCancellationOn1(int on) {
        if (mPtr == 0) {
            return;
        }
        MintLogFacade.info(TAG, "setEchoCancellation1 " + on);
        setEchoCancellationOn1(mPtr, on);
    }

    /**
     * The flag is set only when a handle exists, so a call without one leaves render marked as
     * stopped.
     */
    public void startRender() {
        if (mRenderStarted.get()) {
            MintLogFacade.warn(TAG, "startRender, is started");
            return;
        }

        if (mPtr != 0) {
            MintLogFacade.info(TAG, "start render");
            mRenderStarted.set(true);
            startRender(mPtr);
        }
    }

    public void stopRender() {
        if (!mRenderStarted.get()) {
            MintLogFacade.warn(TAG, "stopRender, is stopped");
            return;
        }

        if (mPtr != 0) {
            MintLogFacade.info(TAG, "stop render");
            mRenderStarted.set(false);
            stopRender(mPtr);
        }
    }

    /**
     * Opened on the first testSetPCM call and reused for later writes.
     */
    private FileOutputStream mFos = null;

    /**
     * Appends the whole array to a raw file on external storage; IO errors are only printed.
     */
    private void testSetPCM(byte[] data) {
        try {
            if (mFos == null) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/link-audio.raw";
                MintLogFacade.info("TEST_FILE", path);
                mFos = new FileOutputStream(path);
            }
            mFos.write(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the handle stored in mPtr; every deviceId parameter below receives that handle, and
     * isOpenAGC receives init's isOpenSensitivity flag.
     */
    private native long initAudio(Context context, ByteBuffer buffer0, int size0, ByteBuffer buffer1, int size1, int sampleRate, int isOpenAGC);

    private native void unInitAudio(long deviceId);

    private native void startCapture(long deviceId, int channel, int bufferLength);

    private native void stopCapture(long deviceId);

    private native void restartCapture(long deviceId);

    private native void onAudioProcess(long deviceId);

    private native void startRender(long deviceId);

    private native void stopRender(long deviceId);

    private native int getAudioStatisticsInfo(long deviceId, int type);

    /**
     * Its return value is stored in mMixRemixState, where values above 0 mean remix is running.
     */
    private native int starMicRemix(long deviceId, int mixMicAndThirdPartyAudio, int onLink, int OnlyMic);

    private native void stopMicRemix(long deviceId);

    private native void setSpeakerVol(long deviceId, int percentVol);

    private native void setVirtualMicVolume(long deviceId, int volume);

    private native void setVirtualLoopBackVolume(long deviceId, int volume);

    private native void setAudioRecordSourceType(long deviceId, int type);

    private native void setTestState(long deviceId, int testState);

    private native void setAudioVolume(long deviceId, String path, int percentVol);

    private native void clearAudio(long deviceId, String path);

    private native void setEchoCancellationOn(long deviceId, int on);

    private native void setEchoCancellationOn1(long deviceId, int on);

    private native void setRenderCaptureOn(long deviceId, int on);

    private native void setAecType(long deviceId, int on);

    private native void setMuteMode(long deviceId, int isOn);

    private native void setAecSwitch(long deviceId, int isOn);

    private native void setAnchorLinkStarted(long deviceId, int isOn);

    private native void setAppUseReplayKitForLoopBack(long deviceId, int isOn);

    private native int setAudioData(long deviceId, String path, ByteBuffer buffer, int offset, int len, int sampleRate, int channel);

    private native void setAudioKitChangePlusType(long deviceId, int type);

    private native void setAudioKitReverbType(long deviceId, int type);

    private native void setAudioKitChangeType(long deviceId, int type);

    private native int getAudioKitGender(long deviceId);

    private native void setAudioKitGender(long deviceId, int gender);

    private native void setAudioKitPitchParam(long deviceId, int pitch);

    private native void setAudioKitDisable(long deviceId, int flags);

    private native void setAudioKitEnable(long deviceId, int flags);

    private native int loadAudioKitModel(long deviceId, String filePath);
}
