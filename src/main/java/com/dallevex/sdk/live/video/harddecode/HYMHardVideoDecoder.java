/*
 * Drives an Android MediaCodec video decoder that renders each decoded frame straight to a
 * Surface. setOffscreenSurface, setVideoMIME and setVideoHeader release the codec and build a new
 * one, but a codec is built only once a surface has been set. decode() then feeds one compressed
 * frame per call. After each rebuild it first sends the header's codec-config bytes, then drains
 * at most one output buffer to the surface. The mIsInputConfig flag and the try-again and rebuild
 * counters are shared across calls and reset by releaseMediaCodec; printLog reports the statistics
 * counters and zeroes them. Stalls and failures are reported through VideoDecoderListener.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.duowan.auk.util.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;

import java.nio.ByteBuffer;

@TargetApi(16)
class HYMHardVideoDecoder {
    private final static String TAG = "HYMediaPlayer/HWVideoDecoder";
    /**
     * Consecutive INFO_TRY_AGAIN_LATER results in decode before the listener is told; the count
     * resets to 0 when an output buffer arrives or the codec is released.
     */
    private static final int MAX_TRY_AGAIN_TIME = 48;
    /**
     * How many times onDecodeTryAgainTooMuch may fire for one codec instance; after that, every
     * further try-again reports onDecodeError instead.
     */
    private static final int MAX_REBUILD_CODEC_TIME = 2;
    private Surface mOutputSurface;
    private MediaCodec mMediaCodec;
    private MediaFormat mOutputFormat;
    private MediaCodec.BufferInfo mOutputBufferInfo;
    /**
     * False means the header's config bytes must be queued before the next frame; both
     * releaseMediaCodec and a header update that carries data clear it.
     */
    private boolean mIsInputConfig = false;
    /**
     * Makes onFirstFrameDecoded fire once per codec run; start and stop re-arm it.
     */
    private boolean mIsFirstOutput = false;
    /**
     * Taken from getInputBuffers after start; indexes returned by dequeueInputBuffer select a slot
     * in it.
     */
    private ByteBuffer[] mInputBuffers;

    /**
     * True only while the current codec came from the HEVC branch of createMediaCodec; it selects
     * HARD_HEVC_DECODE_ERROR over HARD_DECODE_ERROR in error reports.
     */
    private boolean mIsHevcHardDecode = false;;
    private int mTryAgainTime = 0;
    private int mRebuildCodecTime = 0;

    /**
     * Counts consecutive failed input dequeues; on the 21st failure an error is reported and the
     * count restarts at 0.
     */
    private long mDeQueueInputBufferFailCount;
    /**
     * mInputCount, mDequeueFailCount, mOutputCount and mThrowBFrameCount count events since the
     * last printLog or codec creation.
     */
    private long mInputCount;
    private long mDequeueFailCount;
    private long mOutputCount;
    private long mThrowBFrameCount;
    private String mDescription;

    private HYMVideoHeader mVideoHeader;

    interface VideoDecoderListener {
        void onOutputFormatChanged(MediaFormat format);

        void onRenderedPtsChanged(long ptsMs);

        void onFirstFrameDecoded();

        void onDecodeTryAgainTooMuch();

        void onDecodeError(HYConstant.LivePlayerError error);

        void onCodecException(Exception e);
    }

    /**
     * No-op default, so the listener calls in decode and createMediaCodec have a target before
     * setVideoDecoderListener is called.
     */
    private VideoDecoderListener mVideoDecoderListener = new VideoDecoderListener() {
       @Override
       public void onOutputFormatChanged(MediaFormat format) {
       }
        @Override
        public void onRenderedPtsChanged(long ptsMs) {

        }

        @Override
        public void onFirstFrameDecoded() {

        }

        @Override
        public void onDecodeTryAgainTooMuch() {

        }

        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {

        }

        @Override
        public void onCodecException(Exception e) {

        }
    };

    /**
     * When true, a header with the same MIME but different fields, such as new dimensions, forces
     * a codec rebuild in setVideoHeader.
     */
    private boolean mResetDecoderIfSizeChanged = false;

    /**
     * The description read here is appended to every log line. No codec is built yet; that waits
     * for setOffscreenSurface.
     */
    HYMHardVideoDecoder(HYMediaConfig itemConfig, HYMVideoHeader videoHeader) {
        mDescription = " " + itemConfig.getString("description");
        mResetDecoderIfSizeChanged = itemConfig.getBoolean("resetHardDecoderIfSizeChanged");

        mVideoHeader = videoHeader;
        mOutputBufferInfo = new MediaCodec.BufferInfo();
        YCLog.info(TAG, "constructor config:" + itemConfig + mDescription);
    }

    void release() {
        releaseMediaCodec();
    }

    /**
     * Touches only the first-frame flag, not the codec.
     */
    void start() {
        YCLog.info(TAG, "start" + mDescription);

        mIsFirstOutput = false;
    }

    void stop() {
        YCLog.info(TAG, "stop" + mDescription);
        mIsFirstOutput = false;
    }

    /**
     * Unlike setVideoMIME and setVideoHeader, this rebuilds even when no surface has been set.
     */
    void reCreateCodec() {
        YCLog.info(TAG, "reCreateCodec" + mDescription);
        releaseMediaCodec();
        createMediaCodec(mVideoHeader);
    }

    /**
     * The header's MIME is changed in place before the surface check, so a later creation uses it
     * even when no codec is built now.
     */
    void setVideoMIME(String videoMIME) {
        String old = mVideoHeader.mMime;
        mVideoHeader.mMime = videoMIME;

        YCLog.info(TAG, "setVideoMIME: " + videoMIME + mDescription);

        if (mOutputSurface == null) {
            return;
        }

        // A rebuild happens only when there is no codec or the MIME string differs; setting the
        // same MIME again keeps the running codec.
        if (mMediaCodec == null || !old.equals(mVideoHeader.mMime)) {
            YCLog.info(TAG, "create media codec videoMIME:" + videoMIME + " old:" + old + mDescription);
            releaseMediaCodec();
            createMediaCodec(mVideoHeader);
        }
    }

    /**
     * 更新视频头，必要时重建解码器
     */
    void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader videoHeader = " + videoHeader + mDescription);

        // A rebuild needs a surface. Otherwise, a header that carries config bytes only marks them
        // to be resent, so the next decode queues them on the existing codec.
        if (mOutputSurface != null && (mMediaCodec == null || isNeedResetDecoder(videoHeader))) {
            YCLog.info(TAG, "re create media codec videoHeader:" + videoHeader + " old:" + mVideoHeader + mDescription);
            releaseMediaCodec();
            createMediaCodec(videoHeader);
        } else {
            YCLog.info(TAG, "setVideoHeader update config to decoder" + mDescription);
            if (videoHeader.mData != null)
                mIsInputConfig = false;
        }
        // Assigned after the check because isNeedResetDecoder compares the new header against the
        // old mVideoHeader.
        mVideoHeader = videoHeader;
    }

    /**
     * 设置需要在分辨率变化时重启解码器
     */
    void enableResetDecoderIfSizeChanged(boolean enable) {
        YCLog.info(TAG, "enableResetDecoderIfSizeChanged enable= " + enable + mDescription);
        mResetDecoderIfSizeChanged = enable;
    }

    /**
     * 如果需要重建mediacodec，返回true
     */
    boolean isNeedResetDecoder(HYMVideoHeader newVideoHeader) {
        // Returns true when the MIME differs (equalsMine) and the flag value when other fields
        // differ; otherwise it returns false. Example: same MIME, 1280x720 to 1920x1080, flag
        // false gives false, so the codec is kept.
        boolean bRet = false;
        // 解码器类型的都不一样了，直接重建吧
        if (mVideoHeader == null || !newVideoHeader.equalsMine(mVideoHeader)) {
            return true;
        } else {
            // 类型都一样了，看看分辨路改变一样要重启
            if (mVideoHeader != null && !newVideoHeader.equals(mVideoHeader)) {
                bRet = mResetDecoderIfSizeChanged;
                YCLog.info(TAG, "Video size changed old" + mVideoHeader + " new:" + newVideoHeader
                        + " reset:" + mResetDecoderIfSizeChanged);
            }
        }
        return bRet;

    }

    /**
     * Any surface change, including to null, tears the codec down. It is rebuilt only for the H264
     * or H265 MIME with a non-null surface, so a null surface makes decode return false.
     */
    void setOffscreenSurface(Surface surface) {
        YCLog.info(TAG, "setOffscreenSurface surface = " + surface + " mime:" + mVideoHeader.mMime + mDescription);
        mOutputSurface = surface;

        releaseMediaCodec();

        if (surface != null && (mVideoHeader.mMime.equals(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264.getType()) ||
                        mVideoHeader.mMime.equals(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265.getType()))) {
            createMediaCodec(mVideoHeader);
        }
    }

    /**
     * Returns true when the frame was queued, or when it was a non-reference frame dropped because
     * no input buffer was free. Returns false with no codec, after an exception, after too many
     * input failures, or when output try-agains reached their limit.
     */
    boolean decode(OMXDecoderData decoderData) {
        boolean bRet = false;
        try {
            if (mMediaCodec == null) {
                YCLog.info(TAG, "mMediaCodec is null" + mDescription);
                return bRet;
            }
            int index;
            // Config bytes must reach each new codec instance before its first frame.
            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }
            // 开始写入待解码数据
            index = mMediaCodec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buf = mInputBuffers[index];

                if (buf != null) {
                    buf.clear();
                    buf.put(decoderData.mDataToDecode);
                    bRet = true;

                    // The pts is in milliseconds and is scaled to the microseconds MediaCodec
                    // expects; e.g. 40 ms becomes 40000.
                    mMediaCodec.queueInputBuffer(index, 0, decoderData.mLen, decoderData.mPts * 1000L, 0);
                    mDeQueueInputBufferFailCount = 0;
                    mInputCount++;
                } else {
                    // A null slot only refreshes the array; this frame is not queued and bRet
                    // stays false.
                    YCLog.info(TAG, "decode buf==null inputBuffers:" + mInputBuffers + " index:" + index + mDescription);
                    mInputBuffers = mMediaCodec.getInputBuffers();
                    YCLog.info(TAG, "decode getInputBuffers:" + mInputBuffers + mDescription);
                }
            } else {
                mDequeueFailCount++;
                mDeQueueInputBufferFailCount++;
                // Example: the 21st consecutive failure reports an error, resets the count and
                // returns without draining output.
                if (mDeQueueInputBufferFailCount > 20) {
                    YCLog.info(TAG, "dequeueInputBuffer fail count:" + mDeQueueInputBufferFailCount + mDescription);
                    mDeQueueInputBufferFailCount = 0;
                    if (mVideoDecoderListener != null) {
                        HYConstant.LivePlayerError eError = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                        if (mIsHevcHardDecode) {
                            eError = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }
                        mVideoDecoderListener.onDecodeError(eError);
                    }
                    return bRet;
                }

                // Only non-reference frames are dropped here and counted as handled; other frames
                // leave bRet false.
                if (HYMConstant.isNoReferenceFrame(decoderData.mDataToDecode,decoderData.mCodec) ) {
                    // 无参考帧（如B帧）在输入缓冲不可用时直接丢弃，视为处理成功
                    mThrowBFrameCount++;
                    bRet = true;
                }
            }

            // Leaves after one rendered frame or an unknown status. A format change or buffer
            // change loops again; a try-again either breaks or returns false.
            while (true) {
                int outIndex = mMediaCodec.dequeueOutputBuffer(mOutputBufferInfo, 10000);
                if (outIndex >= 0) {
                    mTryAgainTime = 0;
                    // Passing true renders the buffer to the configured surface;
                    // presentationTimeUs is converted back to milliseconds for the listener.
                    mMediaCodec.releaseOutputBuffer(outIndex, true);
                    mVideoDecoderListener.onRenderedPtsChanged(mOutputBufferInfo.presentationTimeUs / 1000);
                    if (!mIsFirstOutput) {
                        mVideoDecoderListener.onFirstFrameDecoded();
                        mIsFirstOutput = true;
                    }
                    mOutputCount++;
                    break;
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mOutputFormat = mMediaCodec.getOutputFormat();
                    YCLog.info(TAG,
                            "output format changed, (w:" + mOutputFormat.getInteger(MediaFormat.KEY_WIDTH)
                                    + " h:" + mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                                    + " format:" + mOutputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                                    + ")"
                                    + mDescription

                    );
                    mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Trace with limits 48 and 2: try-agains 1 to 47 just break, logging from the
                    // 10th. The 48th and 49th each fire onDecodeTryAgainTooMuch, raising
                    // mRebuildCodecTime to 1 and 2. From the 50th on, each reports onDecodeError,
                    // unless reCreateCodec has reset both counters through releaseMediaCodec.
                    mTryAgainTime++;
                    if (mTryAgainTime >= MAX_TRY_AGAIN_TIME
                            && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {//连续try again超过一定次数
                        mRebuildCodecTime++;
                        mVideoDecoderListener.onDecodeTryAgainTooMuch();//上抛消息给外层
                    } else if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                        YCLog.error(TAG, "continue try again" + mTryAgainTime + " times, and also failed" + mDescription);
                        HYConstant.LivePlayerError eError = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                        if (mIsHevcHardDecode) {
                            eError = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }
                        mVideoDecoderListener.onDecodeError(eError);
                    } else {
                        if (mTryAgainTime >= 10) {
                            YCLog.info(TAG, "INFO_TRY_AGAIN_LATER & mTryAgainTime:" + mTryAgainTime + mDescription);
                        }
                        break;
                    }
                    return false;
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Output is rendered by index and the output buffer array is never read, so
                    // the loop simply asks again.
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED" + mDescription);
                    continue;
                } else {
                    YCLog.error(TAG, "dequeueOutputBuffer error:" + outIndex + mDescription);
                    break;
                }
            }
        } catch (Exception e) {
            // The codec is released without stop and nulled, so decode returns false until a
            // setter or reCreateCodec builds a new one. The HEVC flag is read before it is
            // cleared.
            YCLog.error(TAG, "decode exception:" + e + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);

            // 出错时直接释放并置空解码器
            mMediaCodec.release();
            mMediaCodec = null;

            HYConstant.LivePlayerError eError = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
            if (mIsHevcHardDecode) {
                eError = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
            }
            mIsHevcHardDecode = false;

            mVideoDecoderListener.onDecodeError(eError);
            bRet = false;
        }
        return bRet;
    }

    /**
     * Zeroes the counters after formatting them, so each call reports the interval since the
     * previous call.
     */
    String printLog() {
        String str = " in:" + mInputCount + " fail:" + mDequeueFailCount
                + " th:" + mThrowBFrameCount
                + " out:" + mOutputCount;
        mInputCount = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        return str;
    }

    @SuppressLint("NewApi")
    private void setExtraHeader(byte[] head) {
        YCLog.info(TAG, "setExtraHeader head len = " + head.length + mDescription);

        if (mMediaCodec == null) {
            YCLog.info(TAG, "setExtraHeader no mDecoder" + mDescription);
            return;
        }
        int inputBufferIndex = -1;
        try {
            do {
                inputBufferIndex = mMediaCodec.dequeueInputBuffer(10 * 1000);

                if (inputBufferIndex >= 0) {
                    ByteBuffer buf = mInputBuffers[inputBufferIndex];
                    if (buf != null) {
                        buf.clear();
                        buf.put(head);

                        int flag = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
                        mMediaCodec.queueInputBuffer(inputBufferIndex, 0, head.length, 0, flag);
                        YCLog.info(TAG, "setExtraHeader done index:" + inputBufferIndex + " len:" + head.length + mDescription);
                    } else {
                        YCLog.info(TAG, "setExtraHeader buf==null inputBuffers:" + mInputBuffers + " index:" + inputBufferIndex + mDescription);
                        mInputBuffers = mMediaCodec.getInputBuffers();
                        YCLog.info(TAG, "setExtraHeader getInputBuffers:" + mInputBuffers + mDescription);
                    }
                    break;
                }
                YCLog.warn(TAG, "setExtraHeader dequeueInputBuffer fail, index: %d", inputBufferIndex + mDescription);
            } while (true);
        } catch (Exception e) {
            YCLog.info(TAG, YCLog.getExceptionString(e) + mDescription);
            YCLog.info(TAG, "setExtraHeader fail:" + e.getMessage() + mDescription);
        }
    }

    /**
     * Resets the statistics, then picks how to create the codec from the type code that
     * getCodecTypeByMIME returns. It configures the codec with the header's dimensions and
     * mOutputSurface, starts it and captures the input buffers.
     */
    private void createMediaCodec(HYMVideoHeader videoHeader) {
        try {
            mOutputCount = 0;
            mInputCount = 0;
            mDequeueFailCount = 0;
            mThrowBFrameCount = 0;
            mDeQueueInputBufferFailCount = 0;

            if (HYMConstant.getCodecTypeByMIME(videoHeader.mMime) == 1668703592) {//hevc
                YCLog.info(TAG, "createMediaCodec mime:" + videoHeader.mMime + mDescription);
                mMediaCodec = MediaCodec.createDecoderByType(videoHeader.mMime);
                mIsHevcHardDecode = true;
            } else if (HYMConstant.getCodecTypeByMIME(videoHeader.mMime) == 875967080) { //avc
                // h264 需要从多个解码器中挑选最匹配的
                OMXDecoderRank.DecoderInfo info = OMXDecoderRank.instance().getBestDecoder();
                if (info == null || StringUtils.isNullOrEmpty(info.name())) {
                    YCLog.error(TAG, "createMediaCodec Not H264 codec found info:" + info + mDescription);
                    // mMediaCodec is left as it was, which is null whenever releaseMediaCodec ran
                    // first.
                    mVideoDecoderListener.onDecodeError(HYConstant.LivePlayerError.HARD_DECODE_ERROR);
                    return; // codec name null or empty
                }
                String codecName = info.name();
                YCLog.info(TAG, "createMediaCodec h264 codec name:" + codecName + mDescription);
                mMediaCodec = MediaCodec.createByCodecName(codecName);
                mIsHevcHardDecode = false;
            } else {
                // An unknown type returns without any listener callback, leaving no codec.
                YCLog.info(TAG, "createMediaCodec mime illegal:" + videoHeader.mMime + mDescription);
                mIsHevcHardDecode = false;
                return;
            }

            // Only MIME, width and height are set; codec-specific data reaches the codec later
            // through setExtraHeader in decode.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(videoHeader.mMime, videoHeader.mWidth, videoHeader.mHeight);

            YCLog.info(TAG, "createMediaCodec configure surface:" + mOutputSurface + " format:" + mediaFormat + mDescription);
            mMediaCodec.configure(mediaFormat, mOutputSurface, null, 0);
            mMediaCodec.start();
            mInputBuffers = mMediaCodec.getInputBuffers();
            YCLog.info(TAG, "createMediaCodec success inputBuffers:" + mInputBuffers + mDescription);

        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            YCLog.error(TAG, "createMediaCodec failed: " + e + mDescription);
            // 出错时释放并置空解码器
            try {
                // The nested try keeps a failing release from skipping the nulling and the error
                // report below.
                mMediaCodec.release();
            } catch (Exception e1) {
                YCLog.error(TAG, YCLog.getExceptionString(e1) + mDescription);
            }
            HYConstant.LivePlayerError eError = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
            if (mIsHevcHardDecode) {
                eError = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
            }
            mIsHevcHardDecode = false;

            mMediaCodec = null;
            mVideoDecoderListener.onDecodeError(eError);
        }
    }

    private void releaseMediaCodec() {
        // Counters and the config flag are reset even when no codec exists, so every rebuild
        // starts with fresh try-again and rebuild limits.
        YCLog.info(TAG, "releaseMediaCodec:" + mMediaCodec + mDescription);
        mRebuildCodecTime = 0;
        mTryAgainTime = 0;
        mIsInputConfig = false;
        if (mMediaCodec != null) {
            try {
                // stop and release each have their own try, so a failing stop still lets release
                // run.
                mMediaCodec.stop();
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                YCLog.error(TAG, "releaseMediaCodec fail:" + e.getMessage() + mDescription);
            }
            try {
                mMediaCodec.release();
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
            mIsHevcHardDecode = false;
            mMediaCodec = null;
            mInputBuffers = null;
        }
    }


    /**
     * Replaces the no-op default; decode and createMediaCodec call the stored listener directly.
     */
    void setVideoDecoderListener(VideoDecoderListener videoDecoderListener) {
        YCLog.info(TAG, "setVideoDecoderListener:" + videoDecoderListener + mDescription);
        mVideoDecoderListener = videoDecoderListener;
    }
}
