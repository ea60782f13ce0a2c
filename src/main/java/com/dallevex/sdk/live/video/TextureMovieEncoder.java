/*
 * Encodes textures through a MediaCodec surface encoder. handleStartRecording builds the encoder
 * from a copy of the config, wraps its input surface in a WindowSurface on the caller's EglCore
 * and makes it current; handleFrameAvailable then draws one texture per call, and
 * handleDrainEncoder takes every ready output buffer without waiting, sending codec config to
 * onEncodedHeaderAvailable and frames with their NAL types to onEncodedDataAvailable. Frame and
 * drain calls do nothing until a start succeeds. A failed start is reported with error code 1 and
 * a failed drain with 2. statLog reads and clears the counters that frame and drain calls raise.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.EncoderListener;
import com.yy.hymedia.gles.EglCore;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.gles.WindowSurface;

import java.nio.ByteBuffer;

/**
 * Encodes GLES textures with a MediaCodec surface encoder: each frame is drawn into the encoder's
 * input surface (an EGL window surface sharing the caller's context), and the output is drained
 * to an EncoderListener. All calls come from one thread (TextureEncoder's encode thread).
 */
public class TextureMovieEncoder {
    private static final String TAG = "HYMediaRecorder/TexMovieEnc";
    private static final String MIME_H264 = "video/avc";
    private static final String MIME_HEVC = "video/hevc";
    /**
     * In seconds: the encoder makes a key frame every 2 s unless syncRequestKeyFrame asks for one
     * sooner.
     */
    private static final int IFRAME_INTERVAL_S = 2;
    /**
     * A zero timeout makes dequeueOutputBuffer return at once, so draining never blocks the
     * calling thread.
     */
    private static final int TIMEOUT_US = 0;

    /** Encode configuration; the copy constructor lets callers keep an original beside a current one. */
    public static class VideoConfig {
        public long mStreamId;
        /** 0 or 1 = H.264, 2 = HEVC, as the raw video publish passes it. */
        public int mCodecType;
        public int mPreviewWidth;
        public int mPreviewHeight;
        public int mEncodeWidth;
        public int mEncodeHeight;
        public int mFrameRate;
        /**
         * Kilobits per second; multiplied by 1000 for MediaCodec, which takes bits per second,
         * e.g. 800 becomes 800000.
         */
        public int mBitRateKbps;

        public VideoConfig() {
        }

        public VideoConfig(VideoConfig other) {
            mStreamId = other.mStreamId;
            mCodecType = other.mCodecType;
            mPreviewWidth = other.mPreviewWidth;
            mPreviewHeight = other.mPreviewHeight;
            mEncodeWidth = other.mEncodeWidth;
            mEncodeHeight = other.mEncodeHeight;
            mFrameRate = other.mFrameRate;
            mBitRateKbps = other.mBitRateKbps;
        }

        @Override
        public String toString() {
            return "VideoConfig{streamId=" + mStreamId + ", codec=" + mCodecType + ", preview=" + mPreviewWidth + "x"
                    + mPreviewHeight + ", encode=" + mEncodeWidth + "x" + mEncodeHeight + ", fps=" + mFrameRate
                    + ", kbps=" + mBitRateKbps + "}";
        }
    }

    private MediaCodec mCodec;
    private WindowSurface mInputSurface;
    private FullFrameRect mFullFrame;
    private EncoderListener mListener;
    private VideoConfig mConfig;
    /**
     * Reused for every dequeue; its fields describe only the buffer just dequeued.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Set by the first non-config output, cleared on start and on release.
     */
    private boolean mHasOutput = false;
    /**
     * These three counters cover only the time since the last statLog call.
     */
    private long mFramesIn = 0;
    private long mFramesOut = 0;
    private long mBytesOut = 0;

    public void handleStartRecording(EglCore eglCore, VideoConfig config, EncoderListener listener) {
        // A private copy: later changes to the caller's config do not reach the encoder, and
        // adjustBitRate changes only this copy.
        mConfig = new VideoConfig(config);
        mListener = listener;
        mHasOutput = false;
        // Codec type 2 selects HEVC; every other value, including 0 and 1, selects H.264.
        String mime = config.mCodecType == 2 ? MIME_HEVC : MIME_H264;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, config.mEncodeWidth, config.mEncodeHeight);
            // Surface input means frames arrive through createInputSurface rather than byte
            // buffers; this key must be set before configure.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.mBitRateKbps * 1000);
            // A frame rate of 0 or below is sent as 1.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.max(1, config.mFrameRate));
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL_S);
            mCodec = MediaCodec.createEncoderByType(mime);
            mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec allows createInputSurface only between configure and start.
            Surface surface = mCodec.createInputSurface();
            mInputSurface = new WindowSurface(eglCore, surface, true);
            // The context must be current before FullFrameRect compiles its GL program in it.
            mInputSurface.makeCurrent();
            mFullFrame = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mCodec.start();
            YCLog.info(TAG, "handleStartRecording " + mConfig);
        } catch (Exception e) {
            YCLog.error(TAG, "handleStartRecording failed: " + e);
            // Clears whatever was built before the failure; with mCodec null, later frame and
            // drain calls return early.
            releaseCodec();
            if (mListener != null) {
                mListener.onEncodeError(YCLog.getExceptionString(e), config.mStreamId, 1);
            }
        }
    }

    public void handleStopRecording() {
        if (mCodec != null) {
            YCLog.info(TAG, "handleStopRecording in:" + mFramesIn + " out:" + mFramesOut);
        }
        releaseCodec();
    }

    /** Draws the texture into the encoder; returns false when no encoder is running. */
    public boolean handleFrameAvailable(int textureId, float[] transform, long timestampNs, long tickCount, byte[] extraData) {
        if (mCodec == null || mInputSurface == null) {
            return false;
        }
        // Made current on every frame since the shared EglCore may have had another surface
        // current between calls.
        mInputSurface.makeCurrent();
        mFullFrame.drawFrame(textureId, transform, -1);
        // The nanosecond timestamp becomes the frame's presentation time, which the drain reads
        // back as microseconds and turns into milliseconds.
        mInputSurface.setPresentationTime(timestampNs);
        mInputSurface.swapBuffers();
        mFramesIn++;
        return true;
    }

    public void handleDrainEncoder(boolean isNewFrame, long timestampNs, long tickCount, byte[] extraData) {
        if (mCodec == null) {
            return;
        }
        try {
            while (true) {
                int index = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
                if (index < 0) {
                    // INFO_TRY_AGAIN_LATER, INFO_OUTPUT_FORMAT_CHANGED and the old buffers-changed
                    // notice: nothing more to take now, or nothing to forward.
                    if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                    // Format-change and buffers-changed notices carry no data; the loop asks
                    // again.
                    continue;
                }
                ByteBuffer data = mCodec.getOutputBuffer(index);
                if (data != null && mBufferInfo.size > 0 && mListener != null) {
                    // Narrows the buffer to this frame's bytes; the listener is still given offset
                    // and size.
                    data.position(mBufferInfo.offset);
                    data.limit(mBufferInfo.offset + mBufferInfo.size);
                    // E.g. 33366 µs becomes 33 ms; the same value is passed as both pts and
                    // display pts.
                    long ptsMs = mBufferInfo.presentationTimeUs / 1000;
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // A codec-config buffer holds the parameter sets, not a frame, so it is
                        // neither counted nor marks mHasOutput.
                        mListener.onEncodedHeaderAvailable(data, mBufferInfo.offset, mBufferInfo.size, System.currentTimeMillis());
                    } else {
                        boolean key = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        byte[] nalus = naluTypes(data, mBufferInfo.offset, mBufferInfo.size);
                        mHasOutput = true;
                        mFramesOut++;
                        mBytesOut += mBufferInfo.size;
                        mListener.onEncodedDataAvailable(data, mBufferInfo.offset, mBufferInfo.size, ptsMs, ptsMs,
                                System.currentTimeMillis(), key, nalus.length, nalus);
                    }
                }
                // Every dequeued buffer, including empty and config ones, must go back, or the
                // codec runs out of output buffers and stalls; false because nothing is rendered.
                mCodec.releaseOutputBuffer(index, false);
            }
        } catch (Exception e) {
            YCLog.error(TAG, "handleDrainEncoder failed: " + e);
            if (mListener != null) {
                // mConfig is set before the codec exists, so it is not null here.
                mListener.onEncodeError(YCLog.getExceptionString(e), mConfig.mStreamId, 2);
            }
        }
    }

    public void syncRequestKeyFrame() {
        if (mCodec == null) {
            return;
        }
        Bundle params = new Bundle();
        // Asks the running codec for a key frame soon, without waiting out the 2 s interval.
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mCodec.setParameters(params);
    }

    public void adjustBitRate(int bitrateKbps) {
        if (mCodec == null) {
            return;
        }
        mConfig.mBitRateKbps = bitrateKbps;
        Bundle params = new Bundle();
        // Applied to the running codec without restarting it.
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrateKbps * 1000);
        mCodec.setParameters(params);
    }

    /** True once the running encoder has given out a frame. */
    public boolean hasOutput() {
        return mHasOutput;
    }

    /** Output statistics since the last call, for the periodic log line. */
    public String statLog(long intervalMs) {
        // E.g. 45 frames over 3000 ms give 15 fps; 375000 bytes give 375000 * 8 / 3000 = 1000
        // kbps, since bits per millisecond equal kilobits per second.
        long fps = intervalMs > 0 ? mFramesOut * 1000 / intervalMs : 0;
        long kbps = intervalMs > 0 ? mBytesOut * 8 / intervalMs : 0;
        String log = " enc(in:" + mFramesIn + " out:" + mFramesOut + " fps:" + fps + " kbps:" + kbps + ")";
        // Cleared so each call reports only the interval since the previous one.
        mFramesIn = 0;
        mFramesOut = 0;
        mBytesOut = 0;
        return log;
    }

    private void releaseCodec() {
        if (mCodec != null) {
            try {
                // stop can throw when the codec is in an error state; release still runs after it.
                mCodec.stop();
            } catch (Exception e) {
                YCLog.error(TAG, "stop failed: " + e);
            }
            mCodec.release();
            mCodec = null;
        }
        if (mFullFrame != null) {
            mFullFrame.release(true);
            mFullFrame = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        // Cleared so hasOutput reads false after stop or a failed start.
        mHasOutput = false;
    }

    /** The type byte of each NAL unit of an Annex-B frame, in order. */
    private static byte[] naluTypes(ByteBuffer data, int offset, int len) {
        byte[] types = new byte[16];
        int count = 0;
        int end = offset + len;
        // The byte after a start code must lie inside the frame. E.g. 00 00 00 01 67: at i=0 the
        // bytes are 00 00 00, no match; at i=1 they are 00 00 01, and byte 4 (0x67) is stored, so
        // four-byte start codes are found by their last three bytes.
        for (int i = offset; i + 3 < end; i++) {
            if (data.get(i) == 0 && data.get(i + 1) == 0 && data.get(i + 2) == 1) {
                if (count == types.length) {
                    types = java.util.Arrays.copyOf(types, count * 2);
                }
                // The whole header byte is stored, not just the type bits (the low 5 for H.264,
                // bits 1 to 6 for HEVC).
                types[count++] = data.get(i + 3);
                // Together with the loop's i++, moves past the start code so its zeros are not
                // matched again.
                i += 2;
            }
        }
        // Trimmed to the count found; empty when the frame has no start code.
        return java.util.Arrays.copyOf(types, count);
    }
}
