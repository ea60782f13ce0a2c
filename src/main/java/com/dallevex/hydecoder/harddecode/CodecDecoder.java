/*
 * Wraps an Android MediaCodec video decoder: compressed frames go in, and decoded frames are
 * released to the configured surface, with each step reported through a DecoderListener. configure
 * builds a MediaFormat from an HYCConfiguration, recreates the codec and clears
 * mParametersUpdated, so the next queueInput first queues the stored parameter set as a
 * codec-config buffer and only then any frame. decode queues one frame and then drains output,
 * either on the caller's thread or, in low delay mode, on a HandlerThread that loops drainCodec
 * until mStopped is set. drainOutput decides for each decoded frame whether to render or discard
 * it, based on the stop-drain and pre-drain flags and the pts thresholds. Counters and delay
 * totals build up until getStats reads and clears them.
 */
package com.dallevex.hydecoder.harddecode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hydecoder.api.HYCAttributes;
import com.dallevex.hydecoder.api.HYCConfiguration;
import com.dallevex.hydecoder.api.HYCDefine;
import com.dallevex.hydecoder.api.HYCLog;

import videoframe.DecodeInput;
import videoframe.NalUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public class CodecDecoder {
    private static final String TAG = "CodecDecoder";

    /**
     * TAG plus the identity suffix from buildTag, so log lines from several decoder instances can
     * be told apart.
     */
    public final String mTag;
    public       DecoderListener mListener;

    // Appended after each frame on Huawei devices in low delay mode
    public final byte[] END_MARKER_STRING = new byte[] {
            0, 0, 0x1, 0x1D,
            0, 0, 0x1, 0x1E,
            0x48, 0x53, 0x50, 0x49, 0x43, 0x45, 0x4E, 0x44
    };

    /**
     * Callbacks run on whichever thread runs the method that fires them. Drain callbacks come from
     * the drain thread while asynchronous draining is running, and otherwise from the caller of
     * decode.
     */
    public interface DecoderListener {
        void onStreamEnd(int codecType);

        void onError(String err, int codecType, int decoderFlag);

        void onParametersUpdated(int extraDataType);

        /**
         * pts arrives divided by 1000, which for frames coming from decode equals
         * DecodeInput.timeUs. size includes the end marker when queueInput appended one.
         */
        void onFrameQueued(long pts, long dts, int size, boolean isHdr, int codecType, int decoderFlag);

        void onFrameDrained(long pts, int codecType, int decoderFlag);

        void onOutputFormatChanged(int codecType, MediaFormat format);
    }

    public static String getMime(int codecType) {
       return HYCDefine.CodecType.mime(codecType);
    }

    /**
     * Checks every codec the device lists and skips encoders. Returns true at the first decoder
     * that has a supported type equal to mime, ignoring case, and false if none has one.
     */
    public static boolean isDecoderSupported(String mime) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A return of 0 means the end-of-stream buffer was queued. Draining then has to go on until
     * the codec hands that buffer back, so outside low delay mode (where decode already started
     * the drain thread) an asynchronous drain is started here. Any other return (1 when no input
     * buffer frees up within mEOSTimeOutUs, -1002 with no codec) reports the stream end at once.
     */
    public int notifyEndOfStream() {
        int ret  = signalEndOfStream(mEOSTimeOutUs);
        if (ret == 0) {
            mIsEndOfStream = true;
            if (!mLowDelayMode) {
                startAsyncDrain();
            }
        } else if (mListener != null) {
            mListener.onStreamEnd(mConfigure.mCodecType);
        }
        HYCLog.info(mTag, "notifyEOS ret:" + ret);
        return ret;
    }

    /**
     * Returns 0 when the frame was queued, -1002 without a codec, -100 when the parameter set is
     * not queued yet or no usable input buffer is free (the caller may retry), and -999 after an
     * exception.
     */
    public final int queueInput(byte[] data, int len, long pts, long dts, long timeOut, int frameType) {
        if (this.mMediaCodec == null) {
            return -1002;
        }

        try {
            // No-op once the parameter set has been queued. Until that succeeds, every frame is
            // refused with -100, so no frame can reach the codec ahead of its configuration data.
            innerUpdateParameters(mConfigure.mParameterSet, mParameterTimeOutInMs);
            if (!mParametersUpdated) {
                this.mFailNum++;
                HYCLog.info(mTag, "innerUpdateParameters not ready, len:" + mConfigure.mParameterSet.length
                        + " isParametersUpdate:" + mParametersUpdated + " frameType:" + frameType
                        + " pts: " + pts / 1000 + ", " + dts);
                return -100;
            }

            // timeOut is in microseconds, as dequeueInputBuffer expects. A negative index means no
            // buffer freed up within that wait, and it counts as a failure.
            int bufIndex = mMediaCodec.dequeueInputBuffer(timeOut);
            if (bufIndex >= 0) {
                ByteBuffer buf = this.inputBuffers[bufIndex];
                if (buf != null) {
                    buf.clear();
                    buf.put(data);
                    // The marker is written right after the frame bytes and its 16 bytes are added
                    // to len, so the queued size covers both.
                    if (mLowDelayMode && isHuawei()) {
                        buf.put(END_MARKER_STRING);
                        len += END_MARKER_STRING.length;
                    }
                    mMediaCodec.queueInputBuffer(bufIndex, 0, len, pts, 0);
                    if (mListener != null) {
                        mListener.onFrameQueued(pts / 1000, dts, len, mOutputIsHDR, mConfigure.mCodecType,
                                mConfigure.mDecoderFlag);
                    }
                    this.mInputNum++;
                    // The delay is the wall-clock gap in ms since the previous successful queue,
                    // or since configure. For example, queues at 1000 and 1033 add 33 to
                    // mTotalInDelay and raise mMaxInDelay to at least 33.
                    long curTime = System.currentTimeMillis();
                    int delay = (int)(curTime - mPreInputTime);
                    mTotalInDelay += delay;
                    mMaxInDelay = Math.max(mMaxInDelay, delay);
                    mPreInputTime = System.currentTimeMillis();
                    if (this.mStreamDump != null) {
                        this.mStreamDump.write(data);
                        HYCLog.info(mTag, "offer buf done index:" + bufIndex + ", pts:" + (pts / 1000)
                                + ", len:" + (data.length) + ", frametype:" + frameType + ", pts:" + (pts / 1000));
                    }
                } else {
                    HYCLog.info(mTag, "offer buf==null inputBuffers:" + this.inputBuffers + " index:" + bufIndex);
                    // A null slot makes the cached array be fetched again from the codec. This
                    // frame is not queued, and -100 lets the caller retry with a fresh index.
                    inputBuffers = mMediaCodec.getInputBuffers();
                    HYCLog.info(mTag, "offer getInputBuffers:" + inputBuffers);
                    return -100;
                }

            } else {
                this.mFailNum++;
                return -100;
            }

        } catch (Exception e) {
            // Codec exceptions go to the listener and map to -999, the same code drainOutput uses,
            // which processDrainResult treats as fatal.
            HYCLog.error(mTag, "offer exception occur:" + e);
            if (mListener != null) {
                mListener.onError(HYCLog.getExceptionString(e), mConfigure.mCodecType, mConfigure.mDecoderFlag);
            }

            return -999;
        }

        return 0;
    }

    /**
     * Positive results and 0 are ignored. -999 always stops draining, while other negative codes
     * end the stream only after notifyEndOfStream has set mIsEndOfStream.
     */
    public final void processDrainResult(int ret) {
        if (ret < 0) {
            if (ret == -999) {
                this.mStopped = true;
                HYCLog.info(mTag, "processDrainRet exception occur and stop decoder");
            } else if (mIsEndOfStream) {
                HYCLog.info(mTag, "processDrainRet end of stream and stop decoder");
                if (mListener != null) {
                    mListener.onStreamEnd(mConfigure.mCodecType);
                }
                this.mStopped = true;
                mIsEndOfStream = false;
            }
        }
    }

    /**
     * The drain thread is stopped before the codec is released, so the loop cannot dequeue from a
     * released codec. getStats also clears the counters as it logs them.
     */
    public void release() {
        HYCLog.info(mTag, "release CodecDecoder:" + this + ", stat:" + getStats());
        this.stopAsyncDrain();
        releaseMediaCodec();
        releaseStreamDumper();
        this.mediaFormat = null;
        this.bufferInfo = null;
        this.mListener = null;
    }

    /**
     * Safe to call repeatedly: with no codec it only logs.
     */
    public final void releaseMediaCodec() {
        HYCLog.info(mTag, "releaseMediaCodec:" + this.mMediaCodec);
        if (this.mMediaCodec != null) {
            try {
                // The inner finally makes release run even when stop throws, and the outer catch
                // only logs, so the fields below are always cleared.
                try {
                    this.mMediaCodec.stop();
                } finally {
                    this.mMediaCodec.release();
                }
            } catch (Exception e) {
                HYCLog.error(mTag, "releaseMediaCodec exception occur:" + HYCLog.getExceptionString(e));
            }

            this.mMediaCodec = null;
            this.inputBuffers = null;
        }

        HYCLog.info(mTag, "releaseMediaCodec succ");
    }

    /**
     * Clearing mParametersUpdated makes the next queueInput queue the parameter set again.
     * mStopped is set false explicitly because stopAsyncDrain leaves it untouched when no drain
     * thread is alive.
     */
    public void reset() {
        this.mParametersUpdated = false;
        HYCLog.info(mTag, "reset isParametersUpdate: " + this.mParametersUpdated);
        this.mStopped = true;
        this.stopAsyncDrain();
        this.mStopped = false;
    }

    /**
     * Unchanged attributes skip both steps. checkAttributes copies the values into this decoder's
     * fields before the stored attributes are updated, and any exception is only logged.
     */
    public void setAttributes(HYCAttributes attrs) {
        try {
            if (!attrs.equals(mConfigure.mAttrs)) {
                this.checkAttributes(attrs);
                mConfigure.mAttrs.update(attrs);
            }
        } catch (Exception e) {
            HYCLog.error(mTag, "setOpt exception:" + HYCLog.getExceptionString(e));
        }
    }

    /**
     * Creates the drain thread at THREAD_PRIORITY_URGENT_AUDIO and binds drainHandler to its
     * looper. The uncaught-exception handler reports thread failures through onError.
     */
    public final void setupWorker() {
        HYCLog.info(mTag, "setupWorker");
        this.drainThread = new ShadowHandlerThread("Codec_Drain", Process.THREAD_PRIORITY_URGENT_AUDIO,
                "\u200bcom.huya.hydecoder.harddecode.CodecDecoder");
        ShadowThread.setThreadName(drainThread,"\u200bcom.huya.hydecoder.harddecode.CodecDecoder").start();
        this.drainThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                HYCLog.info(mTag, "async drain thread uncaughtException :" + e.getMessage());
                if (mListener != null) {
                    mListener.onError(e.getMessage(), mConfigure.mCodecType, mConfigure.mDecoderFlag);
                }
            }
        });

        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is usable as soon as this returns.
        this.drainHandler = new Handler(this.drainThread.getLooper());
    }

    /**
     * Queues an empty buffer with BUFFER_FLAG_END_OF_STREAM. Returns 0 on success, 1 when no input
     * buffer frees up within timeOutUs, and -1002 without a codec.
     */
    public final int signalEndOfStream(long timeOutUs) {
        if (this.mMediaCodec == null) {
            HYCLog.error(mTag, "mMediaCodec is null");
            return -1002;
        }

        int index = this.mMediaCodec.dequeueInputBuffer(timeOutUs);
        if (index >= 0) {
            this.mMediaCodec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            HYCLog.info(mTag, "signalEndOfStream success mimeType:" + this.mMime);
            return 0;
        }

        return 1;
    }

    /**
     * A non-null drainHandler means a drain thread already exists, so repeated calls (one per
     * decode in low delay mode) start only one thread.
     */
    public final void startAsyncDrain() {
        if (drainHandler != null) {
            return;
        }

        HYCLog.info(mTag, "startAsyncDrain");
        this.setupWorker();
        this.drainHandler.post(new Runnable() {
            public void run() {
                // One posted task keeps calling drainCodec until mStopped turns true, so the drain
                // thread runs only this loop while it is alive.
                while(!CodecDecoder.this.mStopped) {
                    CodecDecoder.this.drainCodec();
                }
            }
        });
    }

    public final void stopAsyncDrain() {
        if (this.drainThread != null && this.drainThread.isAlive()) {
            this.mStopped = true;
            // quitSafely cannot interrupt the running loop task. The loop only returns after it
            // sees mStopped, which is why the flag is set first.
            this.drainThread.quitSafely();
            HYCLog.info(mTag, "stopAsyncDrain wait");

            // Polls every 10 ms until the thread has ended, so this call blocks for as long as the
            // current drainOutput takes, up to its dequeue timeout.
            while(this.drainThread.isAlive()) {
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {
                    HYCLog.error(mTag, "stopAsyncDrain exception:" + e);
                }
            }

            this.drainHandler = null;
            this.drainThread = null;
            // Cleared again so a later startAsyncDrain loop can run.
            this.mStopped = false;
            HYCLog.info(mTag, "stopAsyncDrain");
        }
    }

    /**
     * Attributes are applied first because needReconfigure reads mResetDecoderIfSizeChanged, which
     * checkAttributes sets.
     */
    public void updateConfig(HYCConfiguration config) {
        HYCLog.info(mTag, "update decoder config:" + config + " to " + mConfigure);
        if (!config.mAttrs.equals(mConfigure.mAttrs)) {
            this.checkAttributes(config.mAttrs);
            mConfigure.mAttrs.update(config.mAttrs);
        }

        // The check compares against mConfigure before it is updated. configure then copies the
        // whole new config itself.
        if (this.needReconfigure(config)) {
            this.configure(config);
        }

        // After a reconfigure, the parameter sets already match, so this branch is skipped.
        // Otherwise a changed set is stored and re-queued by the next queueInput.
        if (!Arrays.equals(mConfigure.mParameterSet, config.mParameterSet)) {
            mParametersUpdated = false;
            HYCLog.info(mTag, "update decoder isParametersUpdate: "
                    + this.mParametersUpdated + " config:" + config + " to " + mConfigure);
            mConfigure.update(config);
        }

    }

    /**
     * Only the eight listed keys have any effect, and other keys are ignored. Values land in
     * fields that createMediaCodec, drainOutput and queueInput read later. The return is always 0.
     */
    public final int checkAttributes(HYCAttributes attrs) {
        Iterator<String> iterator = attrs.keys().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();

            switch(key) {
                case "attr_uint32_colorFormat":
                    mConfigure.mColorFormat = attrs.getInt(key);
                    break;
                case "attr_uint32_rotateAngle":
                    mRotateAngle = attrs.getInt(key);
                    break;
                case "attr_uint64_renderMinPts":
                    mRenderMinPts = attrs.getLong(key);
                    break;
                case "attr_uint64_preDrainMaxPts":
                    mPreDrainMaxPts = attrs.getLong(key);
                    break;
                case "attr_uint32_lowDelayMode":
                    mLowDelayMode = attrs.getInt(key) != 0;
                    break;
                case "attr_uint32_paramTimeOutMs":
                    mParameterTimeOutInMs = attrs.getInt(key);
                    break;
                case "attr_uint64_dequeueTimeOutUs":
                    mDequeTimeOutUs = attrs.getLong(key);
                    break;
                case "attr_uint32_resetIfSizeChanged":
                    mResetDecoderIfSizeChanged = (attrs.getInt(key) != 0);
                    break;
            }
        }

        HYCLog.info(mTag, "checkAttributes mRenderMinPts:" + mRenderMinPts +
                " mPreDrainMaxPts:" + mPreDrainMaxPts +
                " mResetDecoderIfSizeChanged:" + mResetDecoderIfSizeChanged +
                " mLowDelayMode:" + mLowDelayMode +
                " mRotateAngle:" + mRotateAngle +
                " mDequeTimeOutUs:" + mDequeTimeOutUs +
                " mInputExtraDataTimeoutInMs:" + mParameterTimeOutInMs +
                " mColorFormat:" + mConfigure.mColorFormat);
        return 0;
    }

    /**
     * The output counts as HDR only when the format reports BT.2020 with a transfer above
     * COLOR_TRANSFER_SDR_VIDEO, so both ST2084 and HLG qualify. If reading the format throws, the
     * previous value stays.
     */
    public final void checkOutputIsHdr(MediaFormat format) {
        try {
            if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD) &&
                    format.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                int colorSpace = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
                int transfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
                if (colorSpace == MediaFormat.COLOR_STANDARD_BT2020
                        && transfer > MediaFormat.COLOR_TRANSFER_SDR_VIDEO) {
                    this.mOutputIsHDR = true;
                } else {
                    this.mOutputIsHDR = false;
                }
            } else {
                this.mOutputIsHDR = false;
            }
        } catch (Exception e) {
            HYCLog.error(mTag, "checkOutputIsHDR exception:" + HYCLog.getExceptionString(e));
        }
    }

    public final void releaseStreamDumper() {
        if (this.mStreamDump != null) {
            this.mStreamDump.close();
            this.mStreamDump = null;
        }
    }

    /**
     * Attributes are read before the codec is created, because low delay mode, rotation and color
     * format all go into the MediaFormat built by createMediaCodec.
     */
    public void configure(HYCConfiguration config) {
        HYCLog.info(mTag, "configure decoder config:" + config);
        this.checkAttributes(config.mAttrs);
        mConfigure.update(config);
        this.mMime = getMime(config.mCodecType);
        this.mediaFormat = MediaFormat.createVideoFormat(
                this.mMime, config.mWidth, config.mHeight);
        mDropFrameEnabled = VideoDecoderCenter.getDropFrameStrategy() >= 2;
        // The drain thread is stopped before the old codec is released, and mParametersUpdated is
        // cleared so the new codec gets the parameter set before any frame.
        this.stopAsyncDrain();
        this.releaseMediaCodec();
        this.mParametersUpdated = false;
        this.createMediaCodec();
        this.releaseStreamDumper();
        this.startStreamDump();
        // Both delay clocks restart here, so the first frame's delay is measured from configure.
        this.mPreInputTime = this.mPreOutputTime = System.currentTimeMillis();
    }

    /**
     * On failure the listener gets onError and mMediaCodec ends up null, so queueInput and
     * drainOutput return -1002 until the next configure.
     */
    public final void createMediaCodec() {
        try {
            if (mLowDelayMode) {
                HYCLog.info(mTag, "Set KEY_OPERATING_RATE MAX");
                mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, 32767);

                // Applies only above API level 28 and when isHuawei matches. The two vendor keys
                // are added on top of the operating rate set just above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && this.isHuawei()) {
                    mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
                    mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
                    HYCLog.info(mTag, "format enable hisi-ext-low-latency-video-dec");
                }
            }

            HYCLog.info(mTag, "createMediaCodec mRotateAngle:" + this.mRotateAngle + ", lowDelayMode:" +
                    this.mLowDelayMode + ", version:" + Build.VERSION.SDK_INT);
            // Rotation and color format are set only when positive, so the default of 0 leaves
            // both to the codec.
            if (this.mRotateAngle > 0) {
                this.mediaFormat.setInteger(MediaFormat.KEY_ROTATION, this.mRotateAngle);
            }

            if (this.mConfigure.mColorFormat > 0) {
                this.mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, this.mConfigure.mColorFormat);
            }

            HYCLog.info(mTag, "createMediaCodec type:" + this.mediaFormat.getString(MediaFormat.KEY_MIME));
            this.mMediaCodec = MediaCodec.createDecoderByType(this.mediaFormat.getString(MediaFormat.KEY_MIME));
            HYCLog.info(mTag, "createMediaCodec format:"
                    + this.mediaFormat.toString() + ", manufacturer:" + Build.MANUFACTURER + ", cpu:" + Build.HARDWARE);
            // The surface comes from the configuration, and flags 0 configure a decoder.
            this.mMediaCodec.configure(this.mediaFormat, this.mConfigure.mSurface, null, 0);
            this.mMediaCodec.start();
            // Cached because queueInput and innerUpdateParameters index this array with the values
            // returned by dequeueInputBuffer.
            this.inputBuffers = this.mMediaCodec.getInputBuffers();
            HYCLog.info(mTag, "createMediaCodec success surface:" +
                    this.mConfigure.mSurface + ", mediacodec:" + this.mMediaCodec);
        } catch (Exception e) {
            HYCLog.error(mTag, "createMediaCodec exception occur:" + e);
            if (mListener != null) {
                mListener.onError(HYCLog.getExceptionString(e),
                        mConfigure.mCodecType, mConfigure.mDecoderFlag);
            }

            try {
                mMediaCodec.release();
            } catch (Exception ex) {
                HYCLog.error(mTag, "release MediaCodec exception occur:" + ex);
                if (mListener != null) {
                    mListener.onError(HYCLog.getExceptionString(ex),
                            mConfigure.mCodecType, mConfigure.mDecoderFlag);
                }
            }
            mMediaCodec = null;
        }
    }

    /**
     * Returns true when the frame was consumed, meaning queued or deliberately dropped, and false
     * when the caller should offer it again.
     */
    public boolean decode(DecodeInput data) {
        // For example, timeUs 40 becomes pts 40000. Listeners receive 40000 / 1000 = 40, and the
        // codec echoes 40000 back as presentationTimeUs, so drainOutput compares 40 against the
        // pts thresholds.
        long pts = data.timeUs * 1000L;
        // With stop-drain on and pre-drain off, output is not being drained, so the input wait
        // drops to 0 instead of 10 ms.
        int ret = queueInput(data.data, data.offset, pts, data.dts, mStopDrainEnabled && !mPreDrainEnabled ? 0: 10 * 1000L, data.frameType);
        boolean reget = (ret != 0);
        // With frame dropping enabled, a refused IDR frame is reported as consumed and counted in
        // mDropFrameNum instead of being retried.
        if (reget && mDropFrameEnabled && NalUtils.isIdr(data.data, data.nalType)) {
            reget = false;
            mDropFrameNum++;
        }

        // Low delay mode drains on the separate thread. Otherwise one drainCodec pass runs on the
        // caller's thread after every frame.
        if (mLowDelayMode) {
            startAsyncDrain();
        } else {
            drainCodec();
        }

        return !reget;
    }

    /**
     * Returns 0 after one output frame is handled, 2 on an output format change, -100 on the
     * end-of-stream buffer, -101 when nothing is ready within mDequeTimeOutUs, -999 after an
     * exception, and -1002 without a codec.
     */
    public final int drainOutput() {
        if (this.mMediaCodec == null) {
            return -1002;
        }

        try {
            int outIndex;
            // Only INFO_OUTPUT_BUFFERS_CHANGED (-3) loops back and dequeues again. A format change
            // (-2) returns 2, and any other negative value, such as INFO_TRY_AGAIN_LATER, returns
            // -101.
            while((outIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, this.mDequeTimeOutUs)) < 0) {
                if (outIndex == -3) {
                    HYCLog.info(mTag, "INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (outIndex == -2) {
                    HYCLog.info(mTag, "output format changed " + mMediaCodec.getOutputFormat());
                    if (mListener != null) {
                        mListener.onOutputFormatChanged(mConfigure.mCodecType,
                                this.mMediaCodec.getOutputFormat());
                    }
                    this.checkOutputIsHdr(this.mMediaCodec.getOutputFormat());
                    return 2;
                } else {
                    return -101;
                }
            }
            // Returning before the counters and the listener means the end-of-stream buffer is
            // neither counted nor reported as a frame.
            if (this.bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                HYCLog.info(mTag, "drain BUFFER_FLAG_END_OF_STREAM");
                return -100;
            }

            if (this.mListener != null) {
                this.mListener.onFrameDrained(this.bufferInfo.presentationTimeUs / 1000,
                        mConfigure.mCodecType, mConfigure.mDecoderFlag);
            }
            this.mOutputNum++;
            long curTime = System.currentTimeMillis();
            int delay = (int)(curTime - mPreOutputTime);
            mTotalOutDelay += delay;
            mMaxOutDelay = Math.max(mMaxOutDelay, delay);
            mPreOutputTime = System.currentTimeMillis();


            // While pre-drain runs during a stop, frames below mPreDrainMaxPts are decoded but
            // never shown. For example, with a max of 500, frames 480 and 499 are discarded and
            // counted in mPreDrainNum.
            if (this.mPreDrainEnabled && mStopDrainEnabled && this.mPreDrainMaxPts > 0 && isPtsLate(
                    this.mPreDrainMaxPts, (this.bufferInfo.presentationTimeUs / 1000))) {
                //如果开启了预拉流小于最大pts，则不回显，只缓存。
                mPreDrainNum++;
                this.mMediaCodec.releaseOutputBuffer(outIndex, false);
            } else {
                //移除预拉流，小于指定pts直接丢弃，不回显
                if (this.mPreDrainEnabled && mStopDrainEnabled) {
                    HYCLog.info(mTag, "devtest drain predrain stopped, "
                            + mPreDrainMaxPts + " <= " + (this.bufferInfo.presentationTimeUs / 1000)
                            + ", mPreDrainNum:" + mPreDrainNum);
                    // The first frame at or past the threshold ends pre-drain for good, so
                    // drainCodec returns early from then on until pre-drain is enabled again.
                    this.mPreDrainEnabled = false;
                    this.mPreDrainMaxPts = 0;
                }

                //如果不是暂停状态，不做大于pts丢弃操作。
                if (!mStopDrainEnabled) {
                    //只回显指定pts避免画面闪DORP帧
                    if (mRenderMinPts > 0 &&
                            !isPtsLate((this.bufferInfo.presentationTimeUs / 1000), mRenderMinPts)) {
                        // A frame renders only if its pts is above mRenderMinPts. With
                        // mRenderMinPts 100, frames 99 and 100 are discarded, and frame 101 is
                        // rendered.
                        HYCLog.info(mTag, "mRenderMinPts:" + mRenderMinPts +
                                " > cur frame pts:" + (this.bufferInfo.presentationTimeUs / 1000));
                        this.mMediaCodec.releaseOutputBuffer(outIndex, false);
                    } else {
                        // Clearing the threshold after the first rendered frame means later frames
                        // render without being compared.
                        mRenderMinPts = 0;
                        // releaseOutputBuffer with a long takes a render time in nanoseconds, so
                        // the microsecond timestamp is multiplied by 1000.
                        this.mMediaCodec.releaseOutputBuffer(outIndex, (this.bufferInfo.presentationTimeUs * 1000));
                        mReleaseNum++;
                    }
                } else {
                    // Stop-drain is on here, so every frame is dropped without rendering.
                    this.mMediaCodec.releaseOutputBuffer(outIndex, false);
                }

            }

        } catch (Exception e) {
            HYCLog.error(mTag, "drain exception occur:" + e);
            if (this.mListener != null) {
                mListener.onError(HYCLog.getExceptionString(e),
                        mConfigure.mCodecType, mConfigure.mDecoderFlag);
            }

            return -999;
        }

        return 0;
    }

    /**
     * Skipped while stopped without pre-drain. Loops while drainOutput returns 2, so a format
     * change is followed at once by another dequeue, and the result of each pass goes through
     * processDrainResult.
     */
    public final void drainCodec() {
        if(mStopDrainEnabled && !mPreDrainEnabled) {
            return;
        }
        int ret;
        do {
            ret = this.drainOutput();
            processDrainResult(ret);
            if (this.mIsEndOfStream) {
                try {
                    // Once end-of-stream has been signalled, each pass waits 15 ms, which spaces
                    // out polling while the codec finishes its last frames.
                    Thread.sleep(15);
                } catch (Exception e) {
                    HYCLog.error(mTag, "drainCodec exception:" + e);
                }
            }
        } while(ret == 2);
    }

    /**
     * Opens a dump file only when VideoDecoderCenter allows it. queueInput and
     * innerUpdateParameters then write the frame bytes and parameter sets into it.
     */
    public final void startStreamDump() {
        if (VideoDecoderCenter.checkEnableDump()) {
            // Codec type 200 gives ".h264", and any other type gives ".h265".
            String suffix = mConfigure.mCodecType == 200 ? ".h264" : ".h265";

            String folder = VideoDecoderCenter.getStreamDumpFolder();
            String fileName = "mediacodec_" + mConfigure.mWidth + "x" + mConfigure.mHeight
                    + "_" + System.currentTimeMillis() + suffix;
            this.mStreamDump = new StreamDump();
            this.mStreamDump.setFolderPath(folder);
            this.mStreamDump.open(fileName);
            HYCLog.info(mTag, "dumpStream:" + folder + " file: " + fileName);
        }

    }

    /**
     * Pre-drain can only be switched on while stop-drain is on. Otherwise the request is ignored
     * and pre-drain stays off.
     */
    public void enableStartPreDrain(boolean enable) {
        HYCLog.info(mTag, "enableStartPreDrain mimeType:" + mMime +
                " mStopDrain enable:" + mStopDrainEnabled + " enable:" + enable);
        if (!mStopDrainEnabled) {
            this.mPreDrainEnabled = false;
        } else {
            this.mPreDrainEnabled = enable;
        }
    }

    /**
     * Starting a stop cancels any pre-drain, and ending a stop clears mPreDrainMaxPts, so each
     * stop begins with no pre-drain state.
     */
    public void enableStopDrain(boolean enable) {
        HYCLog.info(mTag, "enableStopDrain mimeType:" + mMime + " enable:" + enable);
        if (enable) {
            this.mPreDrainEnabled = false;
        } else {
            this.mPreDrainMaxPts = 0;
        }

        this.mStopDrainEnabled = enable;
    }

    /**
     * Exceptions from the codec's flush are reported through onError and not rethrown.
     */
    public void flush() {
        if (this.mMediaCodec == null) {
            HYCLog.error(mTag, "mMediaCodec is null");
        } else {
            HYCLog.info(mTag, "mediacodec flush mimeType:" + this.mMime);

            try {
                this.mMediaCodec.flush();
            } catch (Exception e) {
                HYCLog.error(mTag, "flush exception occur:" + e);
                if (this.mListener != null) {
                    mListener.onError(HYCLog.getExceptionString(e),
                            mConfigure.mCodecType, mConfigure.mDecoderFlag);
                }
            }

        }
    }

    /**
     * bufferInfo is created once here and reused by every drainOutput call. The field initializer
     * block runs before this body, so mConfigure already exists.
     */
    public CodecDecoder(DecoderListener listener) {
        mTag = TAG + buildTag();
        mListener = listener;
        bufferInfo = new MediaCodec.BufferInfo();
        HYCLog.info(mTag, "construct CodecDecoder listener:" + listener + ", decoder:" + this);
    }

    public int getOutputCount() {
        return this.mOutputNum;
    }

    /**
     * Reading the stats resets every counter and delay total, so each call covers only the period
     * since the previous one. The averages use integer division, for example 330 ms over 10 inputs
     * gives 33.
     */
    public String getStats() {
        String txt = "in:" + this.mInputNum + " out:" + this.mOutputNum
                + " fail:" + this.mFailNum + " th:" + this.mDropFrameNum
                + " rel:" + this.mReleaseNum + " dalay in avg:" + (this.mInputNum > 0?
                this.mTotalInDelay / this.mInputNum : 0) + " max:" + this.mMaxInDelay
                + " out avg:" + (this.mOutputNum > 0? this.mTotalOutDelay / this.mOutputNum : 0)
                + " max:" + this.mMaxOutDelay + " pd:" + this.mPreDrainNum;
        this.mOutputNum = this.mInputNum = this.mFailNum = this.mReleaseNum = this.mDropFrameNum = 0;
        this.mMaxInDelay = this.mMaxOutDelay = 0;
        this.mTotalInDelay = this.mTotalOutDelay = 0;
        this.mPreDrainNum = 0;
        return txt;
    }

    /**
     * Default toString has the form class@hash, and the part from "@" on is kept. If no "@" is
     * present, "@" plus hashCode is used instead.
     */
    public final String buildTag() {
        String tag = this + "";
        return tag.indexOf("@") >= 0 ? tag.substring(tag.indexOf("@")) : "@" + hashCode();
    }

    /**
     * Queues extraData once as a codec-config buffer and sets mParametersUpdated. With null data,
     * no free buffer within 10 ms, or a null slot, the flag stays false and queueInput keeps
     * returning -100.
     */
    public final void innerUpdateParameters(byte[] extraData, int timeOut) {
        if (this.mParametersUpdated) {
            return;
        }else if (this.mMediaCodec == null) {
            HYCLog.error(mTag, "innerUpdateParameters no mMediaCodec");
        } else {
            if (extraData == null) {
                HYCLog.error(mTag, "innerUpdateParameters extraData == null");
                return;
            }

            long startTime = System.currentTimeMillis();

            try {
                int bufferIndex = this.mMediaCodec.dequeueInputBuffer(10 * 1000L);
                if (bufferIndex >= 0) {
                    ByteBuffer buffer = this.inputBuffers[bufferIndex];
                    if (buffer != null) {
                        buffer.clear();
                        buffer.put(extraData);
                        // The parameter set is queued with pts 0 and BUFFER_FLAG_CODEC_CONFIG, so
                        // the codec treats it as configuration and not as a frame.
                        this.mMediaCodec.queueInputBuffer(bufferIndex, 0, extraData.length,
                                0L, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        // Set only after the config buffer was queued. Cleared by reset, by
                        // configure and by updateConfig when the parameter set changes.
                        this.mParametersUpdated = true;
                        if (this.mStreamDump != null) {
                            this.mStreamDump.write(extraData);
                        }
                        if (this.mListener != null) {
                            // The listener receives mStreamFormat from the configuration as the
                            // extra-data type.
                            this.mListener.onParametersUpdated(this.mConfigure.mStreamFormat);
                        }

                        HYCLog.info(mTag, "innerUpdateParameters done index:" + bufferIndex + " len:" + extraData.length);
                    } else {
                        HYCLog.info(mTag, "innerUpdateParameters buf==null inputBuffers:"
                                + this.inputBuffers + " index:" + bufferIndex);
                        this.inputBuffers = this.mMediaCodec.getInputBuffers();
                        HYCLog.info(mTag, "innerUpdateParameters getInputBuffers:" + this.inputBuffers);
                    }
                } else {
                    HYCLog.info(mTag, "innerUpdateParameters buffering");
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > timeOut) {
                        HYCLog.error(mTag, "innerUpdateParameters fail timeout");
                    }
                }
            } catch (Exception e) {
                HYCLog.error(mTag, "innerUpdateParameters exception occur:" + e);
                if (this.mListener != null) {
                    mListener.onError(HYCLog.getExceptionString(e),
                            mConfigure.mCodecType, mConfigure.mDecoderFlag);
                }
            }

        }
    }

    /**
     * True when a is ahead of b, or when b leads a by more than Integer.MAX_VALUE. For example (5,
     * 3) gives true, (3, 5) gives false, and (0, 3000000000) gives true.
     */
    public final boolean isPtsLate(long a, long b) {
        return a > b || b - a > Integer.MAX_VALUE;
    }

    /**
     * Compares Build.MANUFACTURER, lowercased with Locale.ROOT, to a fixed name. A null or empty
     * value gives false.
     */
    public final boolean isHuawei() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.length() > 0 &&
                Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("huawei");
    }

    /**
     * A new codec is needed when the codec type changes, a different non-null surface arrives, the
     * profile changes under codec type 201, or the size changes while mResetDecoderIfSizeChanged
     * is set. A null surface in config never triggers a reconfigure by itself.
     */
    public final boolean needReconfigure(HYCConfiguration config) {
        boolean need = false;
        if (mConfigure.mCodecType != config.mCodecType ||
                (mConfigure.mSurface != config.mSurface && config.mSurface != null)) {
            need = true;
        }

        if (mConfigure.mCodecType == 201
                && mConfigure.mProfile != config.mProfile) {
            HYCLog.info(mTag, "Video profile changed between main10 and main, need reset decoder");
            need = true;
        }

        if (mResetDecoderIfSizeChanged && (mConfigure.mWidth != config.mWidth || mConfigure.mHeight != config.mHeight)) {
            HYCLog.info(mTag, "Video size changed old(" +
                    mConfigure.mWidth + ", " + mConfigure.mHeight +
                    ") new(" + config.mWidth + ", " + config.mHeight + ")");
            need = true;
        }

        return need;
    }

    /**
     * Set by notifyEndOfStream after the end-of-stream buffer is queued, and cleared by
     * processDrainResult when the stream end is reported.
     */
    public boolean mIsEndOfStream;
    public boolean mPreDrainEnabled;
    public boolean mStopDrainEnabled;
    public int mInputNum;
    public int mOutputNum;
    public int mFailNum;
    public int mDropFrameNum;
    public boolean mResetDecoderIfSizeChanged;
    public boolean mDropFrameEnabled;
    public long mPreOutputTime;
    public long mPreInputTime;
    public int mTotalInDelay;
    public int mMaxInDelay;
    public int mTotalOutDelay;
    public int mMaxOutDelay;
    /**
     * Tells queueInput whether the codec has already received the current parameter set.
     */
    public boolean mParametersUpdated;
    public MediaFormat mediaFormat;
    public MediaCodec mMediaCodec;
    public int mReleaseNum;
    /**
     * Input buffers of the current codec, indexed by the value from dequeueInputBuffer. Null after
     * releaseMediaCodec.
     */
    public ByteBuffer[] inputBuffers;
    public MediaCodec.BufferInfo bufferInfo;
    public boolean mOutputIsHDR;
    public int mRotateAngle;
    public long mRenderMinPts;
    public long mPreDrainMaxPts;
    public int mParameterTimeOutInMs;
    public long mDequeTimeOutUs;
    public long mEOSTimeOutUs;
    public boolean mLowDelayMode;
    /**
     * Volatile because the drain thread's loop reads it while other threads set it to stop that
     * loop.
     */
    public volatile boolean mStopped;
    public Handler drainHandler;
    public HandlerThread drainThread;
    public StreamDump mStreamDump;
    public String mMime;
    public int mPreDrainNum;
    public final HYCConfiguration mConfigure;
    {
        // Defaults: parameter wait of 5000 ms, output dequeue wait of 10 ms and end-of-stream
        // input wait of 20 ms. checkAttributes can change the first two.
        this.mIsEndOfStream = false;
        this.mPreDrainEnabled = false;
        this.mStopDrainEnabled = false;
        this.mInputNum = this.mOutputNum = this.mFailNum = this.mDropFrameNum = 0;
        this.mResetDecoderIfSizeChanged = false;
        this.mDropFrameEnabled = false;
        this.mPreOutputTime = this.mPreInputTime = 0L;
        this.mTotalInDelay = this.mMaxInDelay = 0;
        this.mTotalOutDelay = this.mMaxOutDelay = 0;
        this.mParametersUpdated = false;
        this.mMediaCodec = null;
        this.mReleaseNum = 0;
        this.mOutputIsHDR = false;
        this.mRotateAngle = 0;
        this.mRenderMinPts = 0L;
        this.mPreDrainMaxPts = 0L;
        this.mParameterTimeOutInMs = 5000;
        this.mDequeTimeOutUs = 10 * 1000L;
        this.mEOSTimeOutUs = 20 * 1000L;
        this.mLowDelayMode = false;
        this.mStopped = false;
        this.drainHandler =  null;
        this.drainThread = null;
        this.mMime = "video/unknown";
        this.mPreDrainNum = 0;
        this.mConfigure = new HYCConfiguration();
    }
}
