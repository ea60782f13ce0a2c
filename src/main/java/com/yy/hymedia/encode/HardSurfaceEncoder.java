/*
 * Wraps an Android MediaCodec video encoder that takes frames through an input Surface and passes
 * encoded output to a listener. Init configures and starts the codec and must succeed before
 * anything is drawn to getInputSurface. drainEncoder is then called once per frame to record that
 * frame's timestamps and pull any finished output, and DeInit stops and releases everything.
 * Timestamps flow two ways: a FIFO of millisecond pts supplies each output's dts, while a fixed
 * table keyed by microseconds maps the codec's presentationTimeUs back to the caller's millisecond
 * pts.
 */
package com.yy.hymedia.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.yy.hymedia.utils.YMFLog;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public abstract class HardSurfaceEncoder {
    SydaLinListner mListener;
    private Surface mInputSurface;
    MediaFormat mediaFormat;
    MediaCodec mEncoder;
    MediaCodec.BufferInfo mBufferInfo;
    /**
     * Millisecond pts of submitted frames in submit order; each non-config output buffer polls
     * one, so the nth output receives the nth recorded pts as its dts.
     */
    Queue<Long> mPtsQueue;
    boolean mInitialized = false;
    int mWidth;
    int mHeight;
    int mFps;
    int mBps;
    int mProfile;
    int mLevel;
    /**
     * Static, so it holds the name of whichever encoder any instance last created in Init, and
     * getBitrateControllMethod reads that shared value.
     */
    static String mCodecName = null;

    private String TAG = HardSurfaceEncoder.class.getSimpleName();

    final static int mPtsMapLength = 100;
    /**
     * Each of the 100 slots is [microsecond key, millisecond pts], with -1 in column 0 marking a
     * free slot; lookups scan linearly, so slot order does not matter.
     */
    long[][] mPtsMap = new long[mPtsMapLength][2];

    public enum BitrateControllMethod {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    }

    /**
     * The prefix test ignores case: a name starting with OMX.qcom. gives ADJUST_TIMESTAMP, any
     * other name ADJUST_FRAMERATE, and UNKNOWN is returned before any Init has set a name.
     */
    public BitrateControllMethod getBitrateControllMethod() {
        if (mCodecName == null) {
            return BitrateControllMethod.UNKNOWN;
        }
        if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
            return BitrateControllMethod.ADJUST_TIMESTAMP;
        } else {
            return BitrateControllMethod.ADJUST_FRAMERATE;
        }
    }

    /**
     * Surface input through MediaCodec.createInputSurface needs API level 18, so Init refuses to
     * run below it.
     */
    public static boolean IsAvailable() {
        return Build.VERSION.SDK_INT >= 18;
    }

    String mMime = "";

    HardSurfaceEncoder(String commName, String mime) {
        TAG = commName;
        mMime = mime;
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    private void resetPtsMap() {
        for (int i = 0; i < mPtsMapLength; i++) {
            mPtsMap[i][0] = -1;//encode pts
            mPtsMap[i][1] = -1;//real pts
        }
    }

    /**
     * Fills the first free slot; when all 100 slots are taken the pair is simply not stored, and
     * its later lookup takes the miss path in getAndRemoveEncodePts.
     */
    private void setPtsPair(long encodePts, long realPts) {
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == -1) {
                mPtsMap[i][0] = encodePts;
                mPtsMap[i][1] = realPts;
                return;
            }
        }
    }

    /**
     * Returns the millisecond pts stored for a microsecond key and frees that slot. On a miss it
     * returns the key divided by 1000, e.g. 33366 gives 33; a miss while every slot is taken also
     * clears the whole table so new pairs can be stored again.
     */
    private long getAndRemoveEncodePts(long encodePts) {
        int emptyCount = 0;
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == encodePts) {
                long realPts = mPtsMap[i][1];
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;
                return realPts;
            }
            if (mPtsMap[i][0] == -1) {
                emptyCount++;
            }
        }
        if (emptyCount == 0) {
            Log.e(TAG, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        Log.e(TAG, "pts not found " + encodePts / 1000);
        return encodePts / 1000;
    }

    /**
     * bit is in kbps and is multiplied by 1024, so 800 becomes 819200 bps. Any earlier codec is
     * torn down first. Returns 0 on success and -1 when the API level is too low or any step
     * throws; the exception is only logged and mInitialized stays false.
     */
    public int Init(int width, int height, int fps, int bit, SydaLinListner listener) {
        synchronized (HardSurfaceEncoder.this) {
            try {
                if (!IsAvailable()) {
                    Log.e(TAG, "hardware encoder is not available");
                    return -1;
                }
                DeInit();
                Log.i(TAG, "Init.");
                mWidth = width;
                mHeight = height;
                mFps = fps;
                mBps = bit * 1024;

                mEncoder = MediaCodec.createEncoderByType(mMime);
                mCodecName = mEncoder.getName();

                mediaFormat = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);

                MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo().getCapabilitiesForType(mMime).profileLevels;
                mLevel = 0;
                mProfile = 0;
                // For non-HEVC types, picks the highest advertised profile value not above 64 and
                // the highest level within it, e.g. {(1,512),(8,256),(8,2048),(128,4096)} gives
                // profile 8, level 2048; levels above 8192 are capped, and when no profile
                // qualifies neither key is set.
                if (!mMime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                        if (profileLevel.profile > 64) {
                            continue;
                        }
                        if (mProfile < profileLevel.profile) {
                            mProfile = profileLevel.profile;
                            mLevel = profileLevel.level;
                        } else if (mProfile == profileLevel.profile) {
                            if (mLevel < profileLevel.level) {
                                mProfile = profileLevel.profile;
                                mLevel = profileLevel.level;
                            }
                        }
                    }
                    if (mProfile > 0) {
                        mLevel = mLevel > 8192 ? 8192 : mLevel;
                        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                    }
                }
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                // MediaCodec requires configure before createInputSurface and createInputSurface
                // before start; another order makes these calls throw.
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mInputSurface = mEncoder.createInputSurface();

                mBufferInfo = new MediaCodec.BufferInfo();

                mEncoder.start();

                mInitialized = true;
                mListener = listener;

                // The pts table and queue are reset on every Init, so timestamps from an earlier
                // session are dropped.
                resetPtsMap();
                mPtsQueue = new LinkedList<>();

                Log.i(TAG, "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + "");
            }
            return mInitialized ? 0 : -1;
        }
    }

    public void DeInit() {
        synchronized (HardSurfaceEncoder.this) {
            // If stop throws, the finally block still releases the codec and the surface;
            // mInitialized is cleared first, so the next drainEncoder re-Inits.
            try {
                if (mEncoder != null) {
                    mInitialized = false;
                    mEncoder.stop();
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage() + "");
            } finally {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
                if (mInputSurface != null) {
                    mInputSurface.release();
                    mInputSurface = null;
                }
            }
        }
    }

    /*
     * @param endOfStream 视频结尾标志
     * @param miliPts 毫秒级时间戳
     * @param realNanoPts 需要加入到音视频流包中的pts，纳秒单位
     * */
    public void drainEncoder(boolean endOfStream, long miliPts, long realNanoPts) {
        // Re-Init restores the codec after a DeInit, including the one done by the catch below,
        // and creates a new input surface, so anything drawing to the old one must fetch
        // getInputSurface again.
        try {
            if (!mInitialized) {
                // mBps is stored in bps, Init expects kbps
                Init(mWidth, mHeight, mFps, mBps / 1024, mListener);
            }
            int TIMEOUT_USEC = 10000;
            // An end-of-stream call before any output has been seen neither signals nor drains;
            // otherwise the frame's timestamps are recorded, or end of input is signalled, and
            // output is drained.
            if (!endOfStream || mHasDoEncode) {
                if (endOfStream) {
                    mEncoder.signalEndOfInputStream();
                } else {
                    mPtsQueue.offer(miliPts);
                    // Keyed in microseconds so it can later be matched against the output buffer's
                    // presentationTimeUs.
                    setPtsPair(realNanoPts / 1000, miliPts);
                }
                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
                while (true) {
                    // Each dequeue waits up to 10 ms. Without end of stream the loop stops at the
                    // first empty wait and leaves later output for the next call; with end of
                    // stream it keeps waiting until a buffer carries the end-of-stream flag.
                    int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (!endOfStream) {
                            break;      // out of while
                        }
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        encoderOutputBuffers = mEncoder.getOutputBuffers();
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // format change needs no handling here
                    } else if (encoderStatus < 0) {
                        // other status codes are ignored
                    } else { // encoderStatus >= 0
                        ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                        if (encoderOutputBuffer == null) {
                            throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                        }
                        mHasDoEncode = true;
                        encoderOutputBuffer.position(mBufferInfo.offset);
                        encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                        // Codec config data goes only to the header callback; zeroing size keeps
                        // it from also being sent as frame data below.
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            mListener.OnEncodedHeaderAvailableSample(encoderOutputBuffer, mBufferInfo, mEncoder.getOutputFormat());
                            mBufferInfo.size = 0;
                        }
                        if (mBufferInfo.size != 0) {
                            long dts = mPtsQueue.poll();
                            long encodePtsTmp = mBufferInfo.presentationTimeUs;
                            long encodePts = getAndRemoveEncodePts(encodePtsTmp);
                            // The queued millisecond pts is lowered by 200 before it is passed as
                            // dts, e.g. a queued 5000 is delivered as 4800.
                            dts = dts - 200;
                            mListener.OnEncodeDataAvailableSample(encoderOutputBuffer, mBufferInfo, dts, encodePts, mEncoder.getOutputFormat());
                        }
                        // The listener is handed the codec-owned buffer, so it is released only
                        // after both callbacks return.
                        mEncoder.releaseOutputBuffer(encoderStatus, false);
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;      // out of while
                        }
                    }
                }
            } else {
                if (mHasDoEncode) {
                    mEncoder.signalEndOfInputStream();
                }
            }
        } catch (Throwable e) {
            // Any failure tears the codec down, leaving mInitialized false so the next call
            // re-Inits.
            DeInit();
            Log.e(TAG, e.toString() + "");
        }
    }

    /**
     * Set when the first output buffer is dequeued; until then an end-of-stream call does nothing.
     */
    private boolean mHasDoEncode = false;

    /**
     * rate is in kbps and is converted as in Init, e.g. 500 becomes 512000. It is applied to the
     * running codec through setParameters, which needs API 19, and nothing happens when no codec
     * exists.
     */
    public void adjustBitRate(int rate) {
        if (mEncoder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rate *= 1024;
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, rate);
                mEncoder.setParameters(params);
                YMFLog.info(this, "succeed to adjustBitRate " + rate);
            } else
                YMFLog.error(this, "adjustBitRate is only available on Android API 19+");
        }
    }
}
