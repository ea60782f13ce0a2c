/*
 * Runs a Surface-input H.264 MediaCodec encoder and passes its encoded output to a listener. Init
 * configures and starts the codec with the highest advertised profile, the level capped at 4.2,
 * and CBR. It exposes an input Surface that frames are drawn into. drainEncoder is called once per
 * frame with its timestamps and reports the codec config header and encoded frames, matching each
 * output to its timestamps through a FIFO queue and a fixed 100-slot table. Any drain error runs
 * DeInit, and the next drain re-initializes with the stored parameters; static helpers choose a
 * hardware codec by name prefix and probe whether creating an encoder throws.
 */
package com.duowan.mobile.mediaproxy;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.duowan.mobile.utils.YLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264SurfaceEncoder {
    MediaFormat       mediaFormat;
    boolean           mInitialized = false;
    int               mLevel;
    int               mProfile;
    static  AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
    public static String crashTsFirst  = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";
    /**
     * Returned by getBitrateControllMethod; UNKNOWN means no codec name has been recorded yet.
     */
    public enum BitrateControllMethod {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    }
    /**
     * Formats accepted by getSupportedColorFormat; each format the codec advertises is checked
     * against this list.
     */
    static int[] supportedColorFormats = {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
    };

    MediaCodec        mEncoder;
    MediaCodec.BufferInfo mBufferInfo;
    /**
     * Static, so it is shared by all instances: Init and upDateCodecIgnoreCodecWhiteList both
     * overwrite it, and the last write wins.
     */
    static String mCodecName     = null;
    /**
     * Only ever set to semi-planar by the codec search; Init itself configures
     * COLOR_FormatSurface.
     */
    static int    mColorFormat   = 0;

    PureSydaLinWay.OnSydaLinWaySyncListener mListener;
    /**
     * Millisecond pts values in input order, one per drained frame, polled once per encoded output
     * frame in FIFO order.
     */
    Queue<Long>            mPtsQueue;

    int mBps;
    int mWidth;
    int mHeight;
    int mFps;

    /**
     * Each row holds {key in microseconds, millisecond pts}, with -1 marking a free slot, so at
     * most 100 frames can be awaiting output.
     */
    final int mPtsMapLength = 100;
    long[][] mPtsMap = new long[mPtsMapLength][2];

    /**
     * Case-insensitive prefix test: a name such as "OMX.qcom.video.encoder.avc" gives
     * ADJUST_TIMESTAMP, and any other recorded name gives ADJUST_FRAMERATE.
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

    public static boolean IsAvailable()
    {
        // API 18 is the first level with MediaCodec.createInputSurface, which Init needs.
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * Runs the search with fallback on, so any non-disabled AVC encoder qualifies when no
     * preferred prefix matches; this returns false only when none remain or the API level is below
     * 17.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = findCodecNameAndSetColorFormat("video/avc", true);
        return mCodecName != null;
    }
    
    public static String getCodecName() {
    	return mCodecName;
    }

    /**
     * Returns the first codec-advertised format that also appears in supportedColorFormats,
     * scanning in the codec's own order; 0 means no format matched.
     */
    static int getSupportedColorFormat(MediaCodecInfo codecInfo) {
        // Choose a color format that is supported by this codec.
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
        for (int colorFormat : capabilities.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == colorFormat) {
                    return colorFormat;
                }
            }
        }
        return 0;    // not supported
    }

    private Surface mInputSurface;

    public Surface getInputSurface() {
        return mInputSurface;
    }

    private void resetPtsMap() {
        for( int i = 0; i < mPtsMapLength; i++) {
            mPtsMap[i][0] = -1;
            mPtsMap[i][1] = -1;
        }
    }

    /**
     * Fills the first free slot; when all 100 are taken the pair is lost, and the later lookup
     * falls back to a computed value.
     */
    private void setPtsPair(long encodePts ,long realPts) {
        for (int i = 0; i < mPtsMapLength; i++) {
            if(mPtsMap[i][0] == -1) {
                mPtsMap[i][0] = encodePts;
                mPtsMap[i][1] = realPts;
                return;
            }
        }

        // no empty slot found, the pair is dropped
    }

    /**
     * Linear scan; a hit clears the slot and returns the stored millisecond pts. A miss returns
     * the key converted to milliseconds, so presentationTimeUs 33366000 gives 33366.
     */
    private long getAndRemoveEncodePts(long encodePts) {
        int emptySlotCount = 0;

        for(int i = 0; i < mPtsMapLength; i++) {
            if(mPtsMap[i][0] == encodePts) {
                long realPts = mPtsMap[i][1];
                //clean data
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;

                return realPts;
            } else if (mPtsMap[i][0] == -1) {
                emptySlotCount++;
            }
        }

        if (emptySlotCount == 0) {
            // empty slot been fully filled up, which should never happen.
            YLog.error(this, "pts doesn't map with empty slots, reset pts");
            // Clearing drops every pending pair, so frames still in flight also get the computed
            // fallback.
            resetPtsMap();
        }

        YLog.error(this, "pts not found " + encodePts / 1000);
        return encodePts / 1000;
    }

    /**
     * Returns 0 once the codec has started, and -1 when the API level is below 18 or any step
     * throws. DeInit runs first, so a repeated Init replaces the previous codec. bps is taken in
     * units of 1024 bit/s: 800 becomes 819200.
     */
    public int Init(int width, int height, int fps, int bps, PureSydaLinWay.OnSydaLinWaySyncListener h264EncoderListener) {
        int ret = -1;
        synchronized (this) {
            try {
                if (!IsAvailable()) {
                    YLog.error("H264SurfaceEncoder", "h264 hardware encoder is not available");
                    return ret;
                }
                DeInit();
                YLog.info("H264SurfaceEncoder", "Init.");
                mWidth = width;
                mHeight = height;
                mFps = fps;
                mBps = bps * 1024;


                mEncoder = MediaCodec.createEncoderByType("video/avc");
                mCodecName = mEncoder.getName();
                mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);

                try {
                    // Keeps the highest profile not above High444 and, for that profile, its
                    // highest level; entries (Baseline, 3.1), (High, 4.0) and (High, 5.1) give
                    // High at 5.1, which the next block caps at 4.2.
                    MediaCodecInfo.CodecProfileLevel[] profileLevel = mEncoder.getCodecInfo().getCapabilitiesForType("video/avc").profileLevels;

                    mLevel = 0;
                    mProfile = 0;

                    for(MediaCodecInfo.CodecProfileLevel pl : profileLevel) {
                        if (pl.profile <= MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                            if (mProfile < pl.profile) {
                                mProfile = pl.profile;
                                mLevel = pl.level;
                            } else if (mProfile == pl.profile) {
                                if (mLevel < pl.level) {
                                    mProfile = pl.profile;
                                    mLevel = pl.level;
                                }
                            }
                        }
                    }

                    // If no entry qualified, profile and level stay unset and codec defaults
                    // apply; a failure while reading them is only logged.
                    if (mProfile > 0) {
                        mLevel = mLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42 ? MediaCodecInfo.CodecProfileLevel.AVCLevel42 : mLevel;
                        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                    }
                }catch (Throwable e) {
                    YLog.error(this, "getCodecInfo error " + e.getMessage());
                }

                // The Surface color format makes the codec read frames from mInputSurface instead
                // of from input byte buffers.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);

                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                // keyframe interval
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                // MediaCodec requires configure, then createInputSurface, then start, in that
                // order.
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                mInputSurface = mEncoder.createInputSurface();


                mBufferInfo = new MediaCodec.BufferInfo();
                mEncoder.start();

                // Set only after start succeeds; an exception skips it, so the check below returns
                // -1.
                mInitialized = true;
                mListener = h264EncoderListener;

                // The table and queue start empty for each codec, so pairs from a previous session
                // cannot match new output.
                resetPtsMap();
                mPtsQueue = new LinkedList<Long>();
                YLog.info("H264SurfaceEncoder", "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile);
            }
            catch (Exception e) {
                YLog.error(this, e.getMessage());
            }
            if (!mInitialized) {
                ret = -1;
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * The flag is cleared before stop, so a stop that throws still leaves the encoder marked
     * uninitialized. Release runs in finally, and the method can be called when nothing was ever
     * created.
     */
    public void DeInit() {
        synchronized (this) {
            try {
                if (mEncoder != null) {
                    mInitialized = false;
                    mEncoder.stop();
                }
            } catch (Throwable e) {
                YLog.error(this, e.getMessage());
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


    /**
     * @param miliPts   encode pts, for timestamp control
     * @param realNanoPts   real pts, for bandwidth estimating
     */
    public void drainEncoder(boolean endOfStream, long miliPts, long realNanoPts) {
        // Any Throwable from here tears the encoder down through DeInit, and the next call
        // re-initializes.
        try {
            if (!mInitialized) {
                // Re-creates the codec from the stored settings, dividing by 1024 to undo Init's
                // scaling; the new codec has a new input Surface, which getInputSurface then
                // returns.
                Init(mWidth, mHeight, mFps, mBps / 1024, mListener);
            }

            if (!endOfStream) {
                mPtsQueue.offer(miliPts);
                // The key is realNanoPts in microseconds and the value is miliPts. An output frame
                // finds its pts only when its presentationTimeUs equals realNanoPts / 1000.
                setPtsPair(realNanoPts / 1000, miliPts);

                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
                while (true) {
                    // Waits up to 10000 µs (10 ms) for each output buffer.
                    int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // This branch only runs when endOfStream is false, so TRY_AGAIN_LATER
                        // always returns and each call drains only output that is already ready.
                        if (!endOfStream) {
                            return;
                        }
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // On older API levels buffer indices refer to this array, so it must be
                        // fetched again after a change.
                        encoderOutputBuffers = mEncoder.getOutputBuffers();
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    } else if (encoderStatus < 0) {
                    } else {

                        // A non-negative status is the index of a filled output buffer.
                        ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                        if (encoderOutputBuffer == null) {
                            throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                        }

                        // Narrows the buffer to the valid bytes before handing it to the listener.
                        encoderOutputBuffer.position(mBufferInfo.offset);
                        encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            mListener.OnEncodedHeaderAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size);
                            // Zeroing the size stops the config buffer (SPS/PPS for AVC) from
                            // being sent again as frame data or using up a queued timestamp.
                            mBufferInfo.size = 0;
                        }


                        if (mBufferInfo.size != 0) {
                            // For example, input miliPts 1000 with realNanoPts 5000000000 stores
                            // key 5000000; output with presentationTimeUs 5000000 then gets pts
                            // 1000, and dts is the oldest queued miliPts.
                            long dts = mPtsQueue.poll();
                            long pts = getAndRemoveEncodePts(mBufferInfo.presentationTimeUs);
                            mListener.OnEncodedDataAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, dts, pts);
                        }

                        // The buffer goes back to the codec after the listener returns, and the
                        // codec can then reuse its contents.
                        mEncoder.releaseOutputBuffer(encoderStatus, false);
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            return;
                        }
                    }
                }
            } else {
                // This branch only signals end of input; it does not drain any remaining output.
                mEncoder.signalEndOfInputStream();
            }

        } catch (Throwable e) {
            DeInit();
            YLog.error(this, e.getMessage());
        }
    }

    /**
     * Collects AVC-capable, non-disabled encoders, walking the codec list from the last index to
     * the first. It returns the first one whose name has a preferred prefix, otherwise, when
     * fallback is allowed, the one with the lowest list index. Both successful paths set
     * mColorFormat to semi-planar. It returns null below API 17 or when nothing qualifies.
     */
    private static String findCodecNameAndSetColorFormat(String mimeType, boolean copyColorFormatAnyway) {
        if (android.os.Build.VERSION.SDK_INT < 17)
            return null;

        List<MediaCodecInfo> list = new ArrayList<MediaCodecInfo>();

        for(int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo mInfo = MediaCodecList.getCodecInfoAt(i);
            if (!mInfo.isEncoder())
                continue;

            if (!isSupportMime(mInfo, mimeType)) {
                continue;
            }

            if(isDisabledCodec(mInfo.getName())) {
                continue;
            }

            list.add(mInfo);
        }

        for(MediaCodecInfo cinfo : list) {
            int i = 0;

            // The excluded list is empty, so this loop ends with i equal to its length and never
            // skips a codec.
            for(i = 0; i < unSupportedH264HwCodecPrefixes.length; i++) {
                if (cinfo.getName().startsWith(unSupportedH264HwCodecPrefixes[i])) {
                    break;
                }
            }

            if (i < unSupportedH264HwCodecPrefixes.length)
                continue;

            for(i = 0; i < supportedH264HwCodecPrefixes.length; i++) {
                if (cinfo.getName().startsWith(supportedH264HwCodecPrefixes[i])) {
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

                    return cinfo.getName();
                }
            }
        }

        if (copyColorFormatAnyway && list.size() != 0) {
            // The list was built in reverse, so its last entry is the codec with the lowest
            // MediaCodecList index.
            MediaCodecInfo cinfo = list.get(list.size() - 1);
            mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            return cinfo.getName();
        }

        return null;
    }

    /**
     * Rejects the named families, ".sw.dec" names and any name not starting with "OMX."; for
     * example, "c2.android.avc.encoder" is rejected.
     */
    private static boolean isDisabledCodec(String name) {
        if (name.startsWith("OMX.google.")
                || name.startsWith("OMX.PV.")
                || name.startsWith("OMX.ittiam")
                || name.endsWith(".sw.dec")
                || !name.startsWith("OMX.")) { // 应该都是以OMX开头的 硬编码器
            return true;
        }

        return false;
    }

    private static boolean isSupportMime(MediaCodecInfo mInfo, String mimeType) {
        String[] types = mInfo.getSupportedTypes();
        boolean found = false;
        for (int j = 0; j < types.length; j++) {
            if (mimeType.equalsIgnoreCase(types[j])) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Each candidate codec is checked against these prefixes in this order, and the first
     * candidate to match is chosen.
     */
    private static final String[] supportedH264HwCodecPrefixes = {"OMX.IMG.", "OMX.Exynos.AVC.Encoder", "OMX.qcom."};
    private static final String[] unSupportedH264HwCodecPrefixes = { };

    /**
     * Creates, configures and starts a throwaway 720x1280, 30 fps, 2000000 bit/s Surface-input
     * encoder, and reports true if any step throws. Cleanup then releases the surface and stops
     * and releases the codec; errors during cleanup are only logged and do not change the result.
     */
    public static boolean testVideoEncoderCrash() {
        String mime = "video/avc";
        boolean crash = false;
        MediaCodec testVideoEncoder = null;
        Surface mInputSurface = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, 720, 1280);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            YLog.info("H264SurfaceEncoder", "testVideoEncoder MediaCodec mime:" + mime + ", format:" + format);
            testVideoEncoder = MediaCodec.createEncoderByType(mime);
            String encoderName = testVideoEncoder.getName();
            YLog.info("H264SurfaceEncoder", "testVideoEncoder MediaCodec mime:" + mime + ", encoder:" + encoderName);
            testVideoEncoder.configure(format, null, null,MediaCodec.CONFIGURE_FLAG_ENCODE);
            mInputSurface = testVideoEncoder.createInputSurface();
            testVideoEncoder.start();
        } catch (Throwable e) {
            crash = true;
            YLog.error("H264SurfaceEncoder", "testVideoEncoderCrash, mime:" + mime + ", reason:" + e);
        } finally {
            if (testVideoEncoder != null) {
                try {
                    if (mInputSurface != null) {
                        mInputSurface.release();
                    }
                    try {
                        // Stop has its own try so release still runs when stop throws, for example
                        // when start never succeeded.
                        testVideoEncoder.stop();
                    } catch (Throwable e) {
                        YLog.error("H264SurfaceEncoder", "testVideoEncoderCrash stop test encoder error! " + e);
                    }
                    testVideoEncoder.release();
                } catch (Throwable e) {
                    YLog.error("H264SurfaceEncoder", "testVideoEncoderCrash release test encoder error! " + e);
                }
            }
        }
        return crash;
    }

}
