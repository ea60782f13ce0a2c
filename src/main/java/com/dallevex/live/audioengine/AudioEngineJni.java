/*
 * Wraps a native audio engine through JNI. The class loads two native libraries and stores the
 * handle returned by the native initAudio in mAudioPtr, and most control methods forward to a
 * private native counterpart only while that handle is nonzero. The constructor creates two direct
 * bridge buffers and hands them to initAudio; the callback methods copy slices of them, given as
 * start and end offsets, into reusable arrays and pass those arrays to an IYYAudioCallback held by
 * weak reference. AtomicBoolean flags gate the capture start and stop calls and decide when the
 * Listener is asked to restart capture. initAudio must run first: after unInitAudio the handle is
 * zero and the controls do nothing until initAudio runs again.
 */
package com.dallevex.live.audioengine;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import com.duowan.auk.util.L;
import com.dallevex.ciku.apm.tracker.VoiceChatEvents;
import log.ThrottledLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioEngineJni {

    private static final String TAG = "AudioEngineJni";
    /** 音频数据缓存大小 */
    private static final int CAPTURE_CACHE_CAPACITY = 1024 * 8;
    /** jni传递数组最大值 */
    private static final int BYTE_BUFFER_CAPACITY = 1024 * 40;
    /** 限频的日志 */
    private ThrottledLogger mAudioCaptureLog = new ThrottledLogger(TAG, 10 * 1000);

    /**
     * Native engine handle. Zero means not initialised, and the wrappers test it before every
     * native call.
     */
    private long mAudioPtr = 0;
    
    static {
        // Both libraries load when the class initialises, before any native method can be bound.
        // If a library is absent, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("audiomedia");

        System.loadLibrary("hyaudiokit");
    }

    public AudioEngineJni() {
        // Field initializers, including the zero and null values declared further down, run before
        // this body, so these assignments are the values that remain.
        mBufferCapacity = BYTE_BUFFER_CAPACITY;
        // Direct allocation lets JNI code reach the memory without a Java-heap copy. The isDirect
        // check only logs and does not stop construction.
        mBridgeBuffer = ByteBuffer.allocateDirect(mBufferCapacity);
        if (!mBridgeBuffer.isDirect()) {
            L.error(TAG, "The birdge buffer is not direct.");
        }

        mLinkBufferCapacity = BYTE_BUFFER_CAPACITY;
        mLinkBridgeBuffer = ByteBuffer.allocateDirect(mLinkBufferCapacity);
        if (!mLinkBridgeBuffer.isDirect()) {
            L.error(TAG, "The birdge buffer is not direct.");
        }
    }

    /////////////////////////////////////
    //// audio engine sdk callback
    private int mBufferCapacity = 0;
    private ByteBuffer mBridgeBuffer = null;

    private int mLinkBufferCapacity = 0;
    private ByteBuffer mLinkBridgeBuffer = null;

    /**
     * Staging buffer for byte-array link audio, shared by setLinkAudio(byte[]) and setAudioLink.
     * Both are synchronized on this object, so they never fill it at the same time.
     */
    private ByteBuffer mAudioLinkBuffer = null;
    // 缓存
    private byte[] mAudioCache = new byte[CAPTURE_CACHE_CAPACITY];
    private byte[] mLinkAudioCache = new byte[CAPTURE_CACHE_CAPACITY];
    /**
     * Weak reference, so the engine does not keep the callback alive. Once the callback is
     * collected, get returns null and every callback path skips it silently.
     */
    private WeakReference<IYYAudioCallback> mAudioCB = null;

    public void setAudioCB(IYYAudioCallback audioCB) {
        // Passing null stores a reference to null, which behaves the same as having no callback.
        mAudioCB = new WeakReference<>(audioCB);
    }

    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Set on the first capture error and never cleared in this class, so the Listener and the
     * error report fire at most once per instance.
     */
    private AtomicBoolean mAudioErrorFlag = new AtomicBoolean(false);
    /** 渲染是否开始 */
    private AtomicBoolean mRenderStarted = new AtomicBoolean(false);
    /** 录制是否开始 */
    private AtomicBoolean mCaptureStarted = new AtomicBoolean(false);

    AudioProcessThread mAudioProcessThread = null;

    private class AudioProcessThread extends Thread {

        AudioEngineJni audioEngine;

        @Override
        public void run() {
            super.run();
            // Lowers this thread's priority before handing the handle to onAudioProcess, and
            // clears the outer reference once that call returns.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (audioEngine.mAudioPtr != 0) {
                audioEngine.onAudioProcess(audioEngine.mAudioPtr);
            }
            audioEngine.mAudioProcessThread = null;
        }
    }

    // 音乐播放日志
    private ThrottledLogger mMusicLog = new ThrottledLogger("music_play", 10 * 1000);

    public void initAudio(Context context, boolean isUseTransCodeSampleRate, boolean isAudioEnableEchoCancellation) {
        // Repeated calls are ignored while a handle exists. A null context returns early with the
        // handle still zero, so later calls stay no-ops.
        if (mAudioPtr == 0) {
            L.info(TAG, "Init audio.");
            if (context == null) {
                L.info(TAG, "Init audio. context == null, return");
                return;
            }
            // The booleans cross JNI as ints, 1 for true and 0 for false.
            mAudioPtr = initAudio(context, mBridgeBuffer, mBufferCapacity, mLinkBridgeBuffer, mLinkBufferCapacity,
                    isUseTransCodeSampleRate ? 1 : 0, isAudioEnableEchoCancellation ? 1 : 0);
            L.info(TAG, "setEchoCancellationOn isOn=%d", isAudioEnableEchoCancellation ? 1 : 0);
        }
    }

    public void unInitAudio() {
        if (mAudioPtr != 0) {
            L.info(TAG, "Uninit audio.");
            try {
                unInitAudio(mAudioPtr);
            } catch (Exception e) {
                L.error(TAG, e);
            }
            // The handle is zeroed even if the native call throws, so no later call passes a
            // handle that has already been torn down.
            mAudioPtr = 0;
            // Clearing the capture flag lets startCapture issue a native start again after the
            // engine is re-initialised.
            mCaptureStarted.set(false);
        }
    }

    public void startCapture() {
        // The flag makes repeated calls issue only one native start. It is set after the native
        // call returns.
        if (mAudioPtr != 0 && !mCaptureStarted.get()) {
            L.info(TAG, "Start capture audio.");
            startCapture(mAudioPtr);
            mCaptureStarted.set(true);
        }
    }

    public void restartCapture() {
        // Unlike startCapture, this neither reads nor changes the capture flag.
        if (mAudioPtr != 0) {
            L.info(TAG, "restartCapture");
            restartCapture(mAudioPtr);
        }
    }

    public void stopCapture() {
        if (mAudioPtr != 0 && mCaptureStarted.get()) {
            // Clearing the flag before the native stop means a stop event delivered during the
            // call sees capture as not started and does not trigger onNeedRestartCapture.
            mCaptureStarted.set(false);
            L.info(TAG, "Stop capture audio.");
            stopCapture(mAudioPtr);
        }
    }

    public void startRender() {
        if (mAudioPtr != 0) {
            L.info(TAG, "Start render audio.");
            // renderStarted reads this flag. It is set before the native start, not after it.
            mRenderStarted.set(true);
            startRender(mAudioPtr);
            // 开启回声消除
            L.info(TAG, "setEchoCancellationOn isOn=1");
            setEchoCancellationOn(true);
        }
    }

    public void stopRender() {
        if (mAudioPtr != 0) {
            L.info(TAG, "Stop render audio.");
            mRenderStarted.set(false);
            stopRender(mAudioPtr);
            // 关闭回声消除
            setEchoCancellationOn(false);
        }
    }

    public boolean renderStarted() {
        return mRenderStarted.get();
    }

    /**
     * ByteBuffer播放连麦音频
     */
    public int setLinkAudio(ByteBuffer buffer, int type, int len, int sampleRate, int channels, long pts) {
        // Returns 0 when not initialised; otherwise it returns the native result unchanged.
        int result = 0;
        if (mAudioPtr != 0) {
            result = setLinkAudio(mAudioPtr, buffer, type, len, sampleRate, channels, pts);
        }
        return result;
    }

    /**
     * ByteBuffer播放音乐
     * @param buffer 音乐数据
     * @param capacity 数据长度
     * @param sampleRate 采样率
     * @param channels 声道数
     * @param bits 位数
     * @param canCache 是否可缓存
     */
    public int setMusicAudio(ByteBuffer buffer, int capacity, int sampleRate, int channels, int bits, boolean canCache) {
        int result = 0;
        if (mAudioPtr != 0) {
            mMusicLog.log("setMusicAudio len=%d, sampleRate=%d, channels%d, bits=%d", capacity, sampleRate, channels, bits);
            result = setMusicAudio(mAudioPtr, buffer, capacity, sampleRate, channels, bits, canCache ? 1 : 0);
        }
        return result;
    }

    /////////////////////////////////////
    //// audio engine sdk callback

    public void onCaptureData(int cacheStart, int cacheEnd, int actualDataLen) {
        ((Buffer) mBridgeBuffer).position(cacheStart);
        // Positioning first makes the relative get start at cacheStart. For example, start 1024
        // and end 2944 copy 1920 bytes into mAudioCache[0..1919], and 1920 is the length reported
        // to the callback.
        mBridgeBuffer.get(mAudioCache, 0, cacheEnd - cacheStart);


        IYYAudioCallback cb = mAudioCB != null ? mAudioCB.get() : null;
        if(cb != null ){
            cb.onCaptureData2(mAudioCache, cacheEnd - cacheStart);
        }

        mAudioCaptureLog.log("onAudioCaptureData");
    }

    public void onLinkData(int cacheStart, int  cacheEnd) {
        ((Buffer) mLinkBridgeBuffer).position(cacheStart);
        // Same slicing as the capture path, but from the link bridge buffer into the link cache.
        mLinkBridgeBuffer.get(mLinkAudioCache, 0, cacheEnd - cacheStart);

        IYYAudioCallback cb = mAudioCB != null ? mAudioCB.get() : null;
        if (cb != null) {
            cb.onLinkData2(mLinkAudioCache, cacheEnd -  cacheStart);
        }
    }

    /**
     * Combines the capture and link callbacks in one call. The capture slice is always copied; the
     * link slice only when linkCacheEnd is nonzero.
     */
    public void onAudioEngineDataCallback(int cacheCaptureStart, int cacheCaptureEnd, int captureDataLen,
            int linkCacheStart, int linkCacheEnd) {
        // 本地Audio callback到这里
        ((Buffer) mBridgeBuffer).position(cacheCaptureStart);
        mBridgeBuffer.get(mAudioCache, 0, cacheCaptureEnd - cacheCaptureStart);

        IYYAudioCallback cb = mAudioCB != null ? mAudioCB.get() : null;
        if(cb != null ){
            cb.onCaptureData2(mAudioCache, cacheCaptureEnd - cacheCaptureStart);
        }
        mAudioCaptureLog.log("onAudioCaptureData");

        // An end offset of 0 means this round carries no link data. For example, (0, 0) skips the
        // copy, while (0, 960) copies 960 bytes.
        if (linkCacheEnd != 0) {
            ((Buffer) mLinkBridgeBuffer).position(linkCacheStart);
            mLinkBridgeBuffer.get(mLinkAudioCache, 0, linkCacheEnd - linkCacheStart);

            // The weak reference is read again, so a callback collected during the capture
            // delivery is also skipped here.
            IYYAudioCallback linkCb = mAudioCB != null ? mAudioCB.get() : null;
            if (linkCb != null) {
                linkCb.onLinkData2(mLinkAudioCache, linkCacheEnd -  linkCacheStart);
            }
        }
    }

    private FileOutputStream mFos = null;

    private void testSetPCM(byte [] pcmdata){
        try {
            if(mFos == null){
                String tmpPath = Environment.getExternalStorageDirectory().getPath() + "/link-audio.raw";
                L.info("TEST_FILE",tmpPath);
                mFos = new FileOutputStream(tmpPath);
            }
            mFos.write(pcmdata,0,pcmdata.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onCaptureError(int error) {
        L.error(TAG, "onCaptureError error=%d", error);
        // Only the first error reaches the Listener and VoiceChatEvents; later errors are just
        // logged.
        if (!mAudioErrorFlag.get()) {
            mAudioErrorFlag.set(true);
            if (null != mListener) {
                mListener.onCaptureError(error);
            }
            VoiceChatEvents.getInstance().reportCaptureError();
        }
    }

    /**
     * 麦克风音量回调
     * @param volume 音量
     */
    public void onCaptureVolumeVisual(int volume) {
        IYYAudioCallback cb = mAudioCB != null ? mAudioCB.get() : null;
        if(cb != null ){
            cb.onVolumeVisual(volume);
        }
    }

    public void onAudioEngineStartStopEvent(int isStart) {
        L.info(TAG, "onAudioEngineStartStopEvent isStart=%d, mCaptureStarted=%b", isStart, mCaptureStarted.get());
        // A restart is requested only when capture was started through startCapture and the event
        // reports a stop. For example, isStart=0 with capture on calls onNeedRestartCapture, while
        // isStart=1 is only logged.
        if (null != mListener && mCaptureStarted.get() && isStart == 0) {
            mListener.onNeedRestartCapture();
        }
    }

    public void setMusicVol(int vol) {
        L.info(TAG, "setMusicVol " + vol);
        // The volume is logged even when the engine is not initialised, but it reaches native code
        // only with a handle.
        if (mAudioPtr != 0) {
            setMusicVol(mAudioPtr, vol);
        }
    }

    public void setSpeakerVol(int vol) {
        L.info(TAG,"setSpeakerVol "+vol);
        if(mAudioPtr != 0){
            setSpeakerVol(mAudioPtr, vol);
        }
    }

    /**
     * 清除音频数据
     */
    public void clearMusic() {
        if (mAudioPtr != 0) {
            clearMusic(mAudioPtr);
        }
    }
    
    /////////////////////////////////////
    //// audio sdk interface.
    private native long initAudio(Context context, ByteBuffer bridgeBuffer, int bufferCapacity,
            ByteBuffer linkBridgeBuffer, int linkBufferCapacity, int isUseTransCodeSampleRate, int aecFlag);

    /**
     * Every native method takes the handle returned by initAudio as its first argument.
     */
    private native void unInitAudio(long ptr);

    private native void startCapture(long ptr);

    private native void restartCapture(long ptr);

    private native void stopCapture(long ptr);

    private native void startRender(long ptr);

    private native void stopRender(long ptr);

    private native int setLinkAudio(long ptr, ByteBuffer buffer, int type, int len, int sampleRate, int channels, long pts);

    private native int setMusicAudio(long ptr, ByteBuffer buffer, int capacity, int sampleRate, int channels, int bits, int canCache);

    private native void setTestState(long ptr, int state);

    private native void onAudioProcess(long ptr);

    private native void setRenderCaptureOn(long handler, int isOn);

    /**
     * 主播连麦状态
     * @param handler handler
     * @param isStarted 是否开始
     */
    private native void setAnchorLinkStarted(long handler, int isStarted);

    /**
     * 静音模式
     * @param handler 音视频sdk handler
     * @param isOpen 是否开启
     */
    private native void setMuteMode(long handler, int isOpen);

    /**
     * 设置回声消除
     * @param handler
     * @param aecFlag
     */
    private native void setEchoCancellationOn(long handler, int aecFlag);

    private native void setAudioLink(long ptr, long uid, ByteBuffer buffer, int len);

    /**
     * 调节音乐音量
     * @param ptr 引擎指针
     * @param volAdj 调节音量
     */
    private native void setMusicVol(long ptr, int volAdj);

    /** 调整扬声器音量
     * @param ptr 引擎指针
     * @param volAdj 调节音量*/
    private native void setSpeakerVol(long ptr, int volAdj);

    /** 清除音频数据 */
    private native void clearMusic(long ptr);

    /**
     * 调节连麦人的声音
     * @param ptr
     * @param uid
     * @param vol
     */
    private native void setLinkSoundVol(long ptr, long uid, int vol);

    /**
     * 设置人声混响
     * @param ptr 引擎指针
     * @param reverbType 提供的混响音效，具体查看枚举
     */
    private native void setAudioKitReverbType(long ptr, int reverbType);

    /**
     * 变声
     * @param ptr 引擎指针
     * @param vType 变声的类型
     */
    private native void setAudioKitChangePlusType(long ptr, int vType);

    /**
     * 变调接口
     * @param ptr 引擎指针
     * @param pitch 音调参数
     */
    private native void setAudioKitPitchParam(long ptr, int pitch);

    private native void setAudioKitEnable(long ptr, int enable);
    private native void setAudioKitDisable(long ptr, int disable);

    private native void setAudioKitChangeType(long ptr, int changeType);

    /////////////////////////////////////
    //// audio engine sdk callback interface.
    public interface Listener {
        void onCaptureError(int hint);

        void onNeedRestartCapture();
    }

    /**
     * The arrays passed to onCaptureData2 and onLinkData2 are reused buffers. len, not
     * data.length, gives the valid byte count.
     */
    public interface IYYAudioCallback {
        void onVolumeVisual(int volume);
        void onCaptureData2(byte[] data, int len);
        void onLinkData2(byte[] data, int len);
    }

    /**
     * This method, setAnchorLinkStarted and setMuteMode log, then pass their boolean to the native
     * side as 1 or 0.
     */
    public void setRenderCaptureOn(boolean isOn) {
        if (mAudioPtr != 0) {
            L.info(TAG, "setRenderCaptureOn isOn=%d", isOn ? 1 : 0);
            setRenderCaptureOn(mAudioPtr, isOn ? 1 : 0);
        }
    }

    /**
     * 设置主播连麦状态
     * @param isStart
     */
    public void setAnchorLinkStarted(boolean isStart) {
        if (mAudioPtr != 0) {
            L.info(TAG, "setAnchorLinkStarted isOn=%d", isStart ? 1 : 0);
            setAnchorLinkStarted(mAudioPtr, isStart ? 1 : 0);
        }
    }

    /**
     * 设置静音模式
     * @param open
     */
    public void setMuteMode(boolean open) {
        if (mAudioPtr != 0) {
            L.info(TAG, "setMuteMode isOn=%d", open ? 1 : 0);
            setMuteMode(mAudioPtr, open ? 1 : 0);
        }
    }

    public void setTestState(int state) {
        // The state value is passed through unchanged. This class does not interpret it.
        if (mAudioPtr != 0) {
            L.info(TAG, "setTestState testState=%d", state);
            setTestState(mAudioPtr, state);
        }
    }

    public synchronized int setLinkAudio(byte[] buffer, int type, int len, int sampleRate, int channels, long pts) {
        if (mAudioPtr == 0) {
            L.error(TAG, "mAudioPtr == 0");
            return 0;
        }
        // A new direct buffer is allocated only when the array length changes. For example, a
        // stream of 3840-byte frames reuses one buffer. A null array throws NullPointerException
        // here.
        if (mAudioLinkBuffer == null || mAudioLinkBuffer.capacity() != buffer.length) {
            mAudioLinkBuffer = ByteBuffer.allocateDirect(buffer.length);
            mAudioLinkBuffer.order(ByteOrder.nativeOrder());
        }
        ((Buffer) mAudioLinkBuffer).position(0);
        // put copies the whole array and leaves the position at its end. Native code receives the
        // buffer and len separately, and len is not checked against the array length.
        mAudioLinkBuffer.put(buffer);

        return setLinkAudio(mAudioPtr, mAudioLinkBuffer, type, len, sampleRate, channels, pts);
    }

    public synchronized void setAudioLink(long uid, byte[] linkData, int capacity) {
        if (mAudioPtr == 0) {
            L.error(TAG, "mAudioPtr == 0");
            return;
        }
        // This buffer is sized by the capacity argument, not by linkData.length. A linkData longer
        // than capacity makes put throw BufferOverflowException.
        if (mAudioLinkBuffer == null || mAudioLinkBuffer.capacity() != capacity) {
            mAudioLinkBuffer = ByteBuffer.allocateDirect(capacity);
            mAudioLinkBuffer.order(ByteOrder.nativeOrder());
        }
        ((Buffer) mAudioLinkBuffer).position(0);
        ((Buffer) mAudioLinkBuffer).limit(capacity);
        mAudioLinkBuffer.put(linkData);
        setAudioLink(mAudioPtr, uid, mAudioLinkBuffer, capacity);
    }

    public void setEchoCancellationOn(boolean isOn) {
    }

    public void setLinkSoundVol(long uid, int vol) {
        if (mAudioPtr != 0) {
            // The uid selects which link participant's volume the native side adjusts.
            L.info(TAG, "setLinkSoundVol uid=%d, vol=%d", uid, vol);
            setLinkSoundVol(mAudioPtr, uid, vol);
        }
    }

    /**
     * 人声混响
     */
    public enum ReverbType {

        /** 关闭混响 */
        kNone(-1),

        /** 录音棚 */
        kRecordStudio(0),
        /** KTV */
        kKtv(1),
        /** 流行 */
        kPop(2),
        /** 空灵 */
        kDistant(3),
        /** 飘渺 */
        kEthereal(4),
        /** 磁性 */
        kMagnetic(5),

        /** 钢琴房 */
        kPianoRoom(9),
        /** 音乐厅 */
        kConcertHall(7),
        /** 留声机 */
        rPhonograph(10);

        private int index;

        /**
         * Each constant carries the int the native reverb setter receives. The values are not in
         * declaration order: kPianoRoom is 9 and kConcertHall is 7.
         */
        ReverbType(int index) {
            this.index = index;
        }

        /**
         * Overloads the generated valueOf(String) with a linear search over the constants. Any
         * index that is not declared, such as 6 or 8, maps to kNone.
         */
        public static ReverbType valueOf(int index) {
            for (int i = 0; i < ReverbType.values().length; i++) {
                if (index == ReverbType.values()[i].index) return ReverbType.values()[i];
            }
            return kNone;
        }

        public int index() {
            return index;
        }
    }

    public void setAudioKitReverbType(ReverbType reverbType) {
        if (mAudioPtr != 0) {
            // Both null and kNone send -1 to the native side, so either one turns reverb off.
            if (reverbType == null ||
                    reverbType == ReverbType.kNone) {
                setAudioKitReverbType(mAudioPtr, -1);
            } else {
                setAudioKitReverbType(mAudioPtr, reverbType.index());
            }
        }
    }

    /**
     * 变声
     */
    public enum ChangePlusType {

        /** 原声 */
        kYUANSHENG(0),
        /** 萝莉 */
        kLUOLI(1),
        /** 大叔 */
        kDASHU(2),
        /** 御姐 */
        kYUJIE(3),
        /** 正太 */
        kZHENGTAI(4),
        /** 帅哥 */
        kSHUAIGE(5),
        /** 肥仔 */
        kFEIZAI(6),
        /** 空灵 */
        kKONGLING(7),
        /** 坏男孩 */
        kHUAINANHAI(8),
        /** 感冒 */
        kGANMAO(9),
        /** 重金属 */
        kZHONGJINSHU(10),
        /** 鲁班 */
        kLUBAN(11),
        /** 强电流 */
        kQIANGDIANLIU(12),
        /** 惊悚 */
        kJINGSONG(13),
        /** 困兽 */
        kKUNSHOU(14),
        /** 魔兽 */
        kMOSHOU(15);

        private int index;

        /**
         * The index is the value the native voice-change setter expects.
         */
        ChangePlusType(int index) {
            this.index = index;
        }

        /**
         * Searches the constants linearly. An unknown index, such as 16, falls back to kYUANSHENG
         * (0), not to null.
         */
        public static ChangePlusType valueOf(int index) {
            for (int i = 0; i < ChangePlusType.values().length; i++) {
                if (index == ChangePlusType.values()[i].index) return ChangePlusType.values()[i];
            }
            return kYUANSHENG;
        }

        public int index() {
            return index;
        }
    }

    public void setAudioKitChangePlusType(ChangePlusType vType) {
    }

    /**
     * 变调接口
     * @param pitch 音调参数
     */
    public void setAudioKitPitchParam(int pitch) {
        // The pitch value goes to the native side unchanged; no range check is made here.
        if (mAudioPtr != 0) {
            setAudioKitPitchParam(mAudioPtr, pitch);
        }
    }
}
