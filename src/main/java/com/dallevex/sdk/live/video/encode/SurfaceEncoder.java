/*
 * Wraps an Android MediaCodec video encoder that takes its frames through an input Surface and
 * hands encoded output to an EncoderListener. Init builds and starts the codec from the requested
 * size, frame rate and kilobit rate. drainEncoder then records each frame's timestamps and pulls
 * output buffers, mapping the codec's presentation time back to the caller's pts through a fixed
 * 100-slot table and a FIFO of dts values. DeInit stops and releases the codec. drainEncoder and
 * setBitrate call it on failure, and the next drainEncoder call runs Init again while the encoder
 * is not initialized. Static helpers scan the device codec list for an encoder name and share the
 * static codec name with Init.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SurfaceEncoder implements IVideoEncoder {

    private String TAG;
    private MediaCodec mEncoder;

    private boolean mHasDoEncode;

    /**
     * Shared by every instance: Init overwrites it with the name of the codec it created, and
     * upDateCodecIgnoreCodecWhiteList overwrites it with its pick or with null.
     */
    private static String mCodecName;
    private boolean mHasBFrame;
    private long mLastLogDts;
    /**
     * Set only by findCodecNameAndSetColorFormat, always to YUV420SemiPlanar when a codec is
     * chosen.
     */
    private static int mColorFormat;
    static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
    public static String crashTsFirst = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";

    /**
     * Output counters accumulated by drainEncoder and zeroed by statLog, so each statLog call
     * reports one interval.
     */
    private long mOutputCount;
    private long mOutputTryAngin;
    private long mOutputSize;

    private int mWidth;
    private int mHeight;
    private int mFps;
    private int mBps;

    private long mStreamId;
    private EncoderListener mListener;
    private boolean mInitialized = false;

    private MediaFormat mediaFormat;

    private ByteBuffer[] mInputBuffers;

    private MediaCodec.BufferInfo mBufferInfo;

    /**
     * Holds each non-skipped frame's dts divided by one million, in input order; drainEncoder
     * polls one entry per encoded frame, so output is paired with input by count, not by value.
     */
    private Queue<Long> mPtsQueue;
    private Surface mInputSurface;
    private String mMime;

    private static int[] supportedColorFormats;

    // Maps the encoder's presentation time back to the caller's pts, -1 marks a free slot
    private final int mPtsMapLength = 100;
    /**
     * Column 0 holds dts divided by 1000 and column 1 the caller's pts; a lookup only hits when
     * that key equals the presentationTimeUs the codec reports for the frame.
     */
    private long[][] mPtsMap = new long[mPtsMapLength][2];

    // Saving profile level
    private int mProfile;
    private int mLevel;


    /**
     * The first qualified codec whose name starts with one of these prefixes is chosen ahead of
     * all others.
     */
    private static final String[] supportedH264HwCodecPrefixes =
            new String[]{
                    "OMX.IMG.",         // powerVR
                    "OMX.Exynos.AVC.Encoder",
                    "OMX.qcom."         // qcom
            };

    /**
     * While this array is empty, the blacklist pass skips no codec.
     */
    private static final String[] unSupportedH264HwCodecPrefixes =
            new String[]{};

    static {
        // getSupportedColorFormat checks candidates against these two formats.
        supportedColorFormats = new int[2];
        supportedColorFormats[0] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        supportedColorFormats[1] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    /**
     * Always true, so the availability check in Init never rejects.
     */
    public static boolean IsAvailable() {
        return true;
    }

    /**
     * Case-insensitive match of the mime against every type the codec lists.
     */
    private static boolean isSupportMime(MediaCodecInfo mediaCodecInfo, String mime) {
        String[] types = mediaCodecInfo.getSupportedTypes();
        for(int j = 0; j < types.length; j++){
            if(mime.equalsIgnoreCase(types[j])){
                return true;
            }
        }
        return false;
    }

    /**
     * A name is rejected by any prefix or suffix rule below, and also when it lacks the "OMX."
     * prefix. For example, "OMX.foo.enc" passes and "foo.enc" is rejected.
     */
    private static boolean isDisabledCodec(String codecName) {
        // google 的是软解
        if (codecName.startsWith("OMX.google.")) {
            return true;
        }
        if (codecName.startsWith("OMX.PV.")) {
            return true;
        }
        if (codecName.startsWith("OMX.ittiam")) {
            return true;
        }
        // 软解
        if (codecName.endsWith(".sw.dec")) {
            return true;
        }
        // 只接受 OMX. 开头的编解码器
        return !codecName.startsWith("OMX.");
    }

    /**
     * Walks the codec list from the last index to the first, keeping encoders that support the
     * mime and are not disabled. It returns the first kept codec matching a whitelist prefix. When
     * ignoreWhiteList is set and nothing matches, it returns the last kept codec, which is the
     * lowest-index one in the device list: with qualifying indices 4 and 2, index 2 wins. It
     * returns null when nothing qualifies.
     */
    private static String findCodecNameAndSetColorFormat(String mimeType, boolean ignoreWhiteList) {
        String result = null;
        boolean colorFormatSetted = false;
        List<MediaCodecInfo> qualifiedCodecList = new ArrayList<MediaCodecInfo>();
        int numCodecs = MediaCodecList.getCodecCount();
        // 倒序取值
        for (int i = numCodecs - 1; i >= 0; i--) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder() || !isSupportMime(codecInfo, mimeType)) {
                continue;
            }
            if (isDisabledCodec(codecInfo.getName())) {
                continue;
            }
            qualifiedCodecList.add(codecInfo);

        }

        for (MediaCodecInfo codecInfo : qualifiedCodecList) {
            String name = codecInfo.getName();

            int j = 0;
            for (; j < unSupportedH264HwCodecPrefixes.length; j++) {
                if (name.startsWith(unSupportedH264HwCodecPrefixes[j])) {
                    break;
                }
            }

            if (j < unSupportedH264HwCodecPrefixes.length) {
                continue;
            }

            for (int i = 0; i < supportedH264HwCodecPrefixes.length; i++) {

                if (name.startsWith(supportedH264HwCodecPrefixes[i])) {
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    colorFormatSetted = true;
                    result = name;
                    break;
                }
            }
            if (colorFormatSetted) {
                break;
            }
        }

        // Fallback path, reached only when no whitelist prefix matched.
        if ((!colorFormatSetted) && ignoreWhiteList && qualifiedCodecList.size() > 0) {

            MediaCodecInfo mediaCodecInfo = qualifiedCodecList.get(qualifiedCodecList.size() - 1);
            result = mediaCodecInfo.getName();

            mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            colorFormatSetted = true;
        }

        if (!colorFormatSetted) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * Filled lazily by getBitrateInRange from the current encoder's capabilities.
     */
    private Range<Integer> mBitrateRange;

    /**
     * Stores only the tag and mime; no codec exists until Init.
     */
    public SurfaceEncoder(String tag, String mime) {
        mMime = mime;
        TAG = tag;
        log("SurfaceEncoder constructor mime:" + mMime);
    }
    private void log(String str){
        YCLog.info(TAG, str);
    }
    /**
     * Synchronized so that Init and DeInit do not interleave. bps is in kilobits, so 1500 becomes
     * 1,500,000 bits per second. Returns 0 once the codec is started and -1 otherwise. Any
     * exception releases the codec and reports error code 1 to the listener.
     */
    @Override
    public int Init(long streamID, int width, int height, int fps, int bps, boolean isQYMediaRecorder, EncoderListener listener) {
        synchronized (this) {
            try {
                if (!IsAvailable()) {
                    YCLog.error(TAG,  "h264 hardware encoder is not available");
                    return -1;
                }
                // Releases any codec from a previous Init, so calling Init again replaces the
                // encoder instead of leaking it.
                DeInit();
                YCLog.info(TAG, "Init w:" + width + " h:" + height + " fps:" + fps + " kbps:" + bps + " streamId:" + streamID);

                mListener = listener;

                mWidth = width;
                mHeight = height;
                mFps = fps;
                // bit rates per second
                mBps = bps * 1000;
                mStreamId = streamID;
                mEncoder = MediaCodec.createEncoderByType(mMime);

                // Each range comes from the first type the codec lists with video capabilities.
                Range<Integer> widthRange = getWidthRange(mEncoder.getCodecInfo());
                Range<Integer> heightRange = getHeightRange(mEncoder.getCodecInfo());
                // Only the lower bound is applied: a requested width of 96 with a supported range
                // of 128 to 1920 becomes 128. Larger sizes are passed through unchanged.
                if (widthRange != null && mWidth < widthRange.getLower()) {
                    mWidth = widthRange.getLower();
                }

                if (heightRange != null && mHeight < heightRange.getLower()) {
                    mHeight = heightRange.getLower();
                }
                mCodecName = mEncoder.getName();

                mediaFormat = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);
                YCLog.info(TAG, "Init: create media format successfully");
                if (mMime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    try {
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo().getCapabilitiesForType(mMime).profileLevels;
                        mLevel = 0;
                        mProfile = 0;
                        // pick the highest profile up to High444, and the highest level within it
                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                            if (profileLevel.profile <= MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                                if (mProfile < profileLevel.profile) {
                                    mLevel = profileLevel.level;
                                    mProfile = profileLevel.profile;
                                } else if (mProfile == profileLevel.profile) {
                                    if (mLevel < profileLevel.level) {
                                        mProfile = profileLevel.profile;
                                        mLevel = profileLevel.level;
                                    }
                                }
                            }
                        }

                        // Profile and level are written only when some profile up to High444 was
                        // found. The level is capped at 4.2, so if High is offered at 4.0 and 5.1,
                        // High at 4.2 is configured.
                        if (mProfile > 0) {
                            mLevel = mLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42 ? MediaCodecInfo.CodecProfileLevel.AVCLevel42 : mLevel;
                            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                        }
                    } catch (Throwable th) {
                        YCLog.error(TAG, "getCodecInfo error:" + YCLog.getExceptionString(th));
                    }
                }
                // The Surface color format is required because input arrives through
                // createInputSurface, not through byte buffers.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);

                // CBR is requested when any type the codec lists supports it; otherwise the
                // codec's default mode stays.
                if (isSupportedCBRMode(mEncoder.getCodecInfo())) {
                    log("Encoder set bitrate-mode CBR");
                    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                }

                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                // Asks for a key frame every 3 seconds.
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                log("Init: start configure");
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                YCLog.info(TAG, "Init: codec=" + mCodecName + " configure success, format:" + mediaFormat);

                // MediaCodec allows createInputSurface only after configure and before start.
                mInputSurface = mEncoder.createInputSurface();
                mBufferInfo = new MediaCodec.BufferInfo();
                mEncoder.start();
                // The flag is raised only after start succeeds. The pts table is cleared and the
                // dts queue recreated, so timestamps still pending from an earlier session are
                // dropped.
                mInitialized = true;
                resetPtsMap();
                mPtsQueue = new LinkedList<>();
                YCLog.info(TAG, "Init: codec=" + mCodecName + " start success, format:" + mediaFormat);
            } catch (Throwable th) {
                YCLog.error(TAG, YCLog.getExceptionString(th));
                DeInit();
                mListener.onEncodeError(YCLog.getExceptionString(th), streamID, 1);
            }
            if (!mInitialized) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Clears mInitialized before stopping, always releases in the finally block, then nulls the
     * encoder so other methods see it as gone. mHasDoEncode and mInputSurface keep their values.
     */
    @Override
    public void DeInit() {
        log("DeInit");
        synchronized (this) {
            try {
                if (mEncoder != null) {
                    mInitialized = false;
                    mEncoder.stop();
                }
            } catch (Throwable th) {
                YCLog.error(this, th.getMessage());
            } finally {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
            }
        }
    }

    @Override
    public void syncRequestKeyFrame() {
        if (mEncoder == null){
            log("syncRequestKeyFrame mEncoder == null");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mEncoder.setParameters(params);
        log("succeed to syncRequestKeyFrame ");
    }

    /**
     * Becomes true when the first output buffer is dequeued; nothing in this class sets it back to
     * false.
     */
    @Override
    public boolean hasOutput() {
        return mHasDoEncode;
    }

    /**
     * Takes bits per second and applies it to the running codec. A failure releases the encoder
     * and reports error code 3.
     */
    private void setBitrate(int bps) {
        if (mEncoder == null) {
            return;
        }

        try {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
            mEncoder.setParameters(params);
            log("succeed to setBitrate(bps) " + bps);
        } catch (Throwable th) {
            DeInit();
            YCLog.error(TAG, th.getMessage());
            if (null != mListener) {
                mListener.onEncodeError(YCLog.getExceptionString(th), mStreamId, 3);
            }
        }
    }

    /**
     * Returns NONE regardless of the codec.
     */
    @Override
    public IVideoEncoder.BitrateControlMethod getBitrateControlMethod() {
        YCLog.info(TAG, "PARAMETER_KEY_VIDEO_BITRATE is available on Android API 19+");
        return IVideoEncoder.BitrateControlMethod.NONE;
    }

    /**
     * Converts kilobits to bits: 800 becomes 800,000.
     */
    @Override
    public void adjustBitRate(int kbps) {
        // kbps * 1000
        setBitrate(kbps * 1000);
    }

    /**
     * True when any type the encoder lists supports constant bitrate; false for a decoder.
     */
    private boolean isSupportedCBRMode(MediaCodecInfo info) {
        if (!info.isEncoder()) {
            return false;
        }

        int mediaInfoCount = info.getSupportedTypes().length;

        for (int j = 0; j < mediaInfoCount; j++) {
            MediaCodecInfo.EncoderCapabilities encoderCapabilities =
                    info.getCapabilitiesForType(info.getSupportedTypes()[j]).getEncoderCapabilities();
            if (encoderCapabilities == null) {
                continue;
            }
            if (encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the range of the first listed type that has video capabilities, or null for a
     * decoder or when no type has them.
     */
    public Range<Integer> getBitrateRange(MediaCodecInfo info) {
        if (!info.isEncoder()) {
            return null;
        }

        int mediaInfoCount = info.getSupportedTypes().length;

        for (int j = 0; j < mediaInfoCount; j++) {
            MediaCodecInfo.VideoCapabilities videoCapabilities =
                    info.getCapabilitiesForType(info.getSupportedTypes()[j]).getVideoCapabilities();
            if (videoCapabilities == null) {
                continue;
            }
            return videoCapabilities.getBitrateRange();
        }
        return null;
    }

    /**
     * Same lookup as getBitrateRange, returning supported heights; Init uses only its lower bound.
     */
    public Range<Integer> getHeightRange(MediaCodecInfo info) {
        if (!info.isEncoder()) {
            return null;
        }

        int mediaInfoCount = info.getSupportedTypes().length;

        for (int j = 0; j < mediaInfoCount; j++) {
            MediaCodecInfo.VideoCapabilities videoCapabilities =
                    info.getCapabilitiesForType(info.getSupportedTypes()[j]).getVideoCapabilities();
            if (videoCapabilities == null) {
                continue;
            }
            return videoCapabilities.getSupportedHeights();
        }
        return null;
    }

    /**
     * Same lookup, returning supported widths; Init uses only its lower bound.
     */
    public Range<Integer> getWidthRange(MediaCodecInfo info) {
        if (!info.isEncoder()) {
            return null;
        }

        int mediaInfoCount = info.getSupportedTypes().length;

        for (int j = 0; j < mediaInfoCount; j++) {
            MediaCodecInfo.VideoCapabilities videoCapabilities =
                    info.getCapabilitiesForType(info.getSupportedTypes()[j]).getVideoCapabilities();
            if (videoCapabilities == null) {
                continue;
            }

            return videoCapabilities.getSupportedWidths();
        }
        return null;
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Reports the counters since the last call, then zeroes them along with the B-frame flag.
     */
    @Override
    public String statLog(long dts) {
        StringBuilder sb = new StringBuilder();
        sb.append(" outCount:").append(mOutputCount);
        sb.append(" try:").append(mOutputTryAngin);
        sb.append(" outSize:").append(mOutputSize);
        sb.append(" hasBFrame:").append(mHasBFrame);

        mOutputCount = 0;
        mOutputSize = 0;
        mOutputTryAngin = 0;
        mHasBFrame = false;

        return sb.toString();
    }


    /**
     * Convenience form with no SEI data and no frame skipping.
     */
    public void drainEncoder(boolean endOfStream, long nanoPresentationTime, long dts) {
        drainEncoder(endOfStream, nanoPresentationTime, dts, null, false);
    }

    /**
     * Records the current frame's timestamps, then dequeues output with a 10 ms timeout. Without
     * end of stream it leaves on the first try-again status; with end of stream it keeps polling
     * until a buffer carries the end-of-stream flag. Any Throwable releases the encoder and
     * reports error code 3.
     */
    @Override
    public void drainEncoder(boolean endOfStream, long pts, long dts, byte[] sei, boolean doSkipFrame) {
        try {
            if (!mInitialized) {
                // mBps holds bits, so dividing by 1000 gives Init back the kilobit value it
                // expects.
                Init(mStreamId, mWidth, mHeight, mFps, mBps / 1000, false, mListener);
            }

            // Before any output, end-of-stream is neither signalled nor drained, as the loop below
            // would wait for an end-of-stream buffer that never comes.
            if (endOfStream && !mHasDoEncode) {
                return;
            }

            // Once output has been produced, end-of-stream signals the codec and then drains the
            // frames still inside it.
            if (endOfStream && mHasDoEncode) {
                mEncoder.signalEndOfInputStream();
                log("drainEncoder endOfStream && mHasDoEncode streamId:" + mStreamId);
            } else if (!doSkipFrame) {
                // With dts 33,000,000, the queue receives 33 and the table key becomes 33,000,
                // which must match presentationTimeUs 33,000 from the codec.
                mPtsQueue.offer(dts / 1000L / 1000L);
                setPtsPair(dts / 1000L, pts);
            }

            // Uses the array-based output buffer API; the array is refreshed when the codec
            // reports the buffers changed.
            ByteBuffer[] mOutputBuffers = mEncoder.getOutputBuffers();
            while (true) {
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    mOutputTryAngin++;
                    if (!endOfStream) {
                        break;
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    mOutputBuffers = mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // nothing to do on a format change
                } else if (encoderStatus < 0) {
                    log("drainEncoder encoderStatus:" + encoderStatus + " streamId:" + mStreamId);
                } else {
                    ByteBuffer encoderOutputBuffer = mOutputBuffers[encoderStatus];

                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }

                    mHasDoEncode = true;

                    // Position and limit narrow the buffer to the valid bytes before it reaches
                    // the listener.
                    encoderOutputBuffer.position(mBufferInfo.offset);

                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Codec config data goes to the header callback. Zeroing size keeps it from
                    // also being sent as a frame or consuming a queued dts.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        log("drainEncoder onEncodedHeaderAvailable size=" + mBufferInfo.size + " streamId:" + mStreamId);
                        mListener.onEncodedHeaderAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, mStreamId);
                        mBufferInfo.size = 0;
                    }

                    if (mBufferInfo.size != 0) {
                        // realPts comes from the table, or falls back to presentation time divided
                        // by 1000. realDts is the oldest queued dts. tmpDts is the codec's
                        // presentation time in milliseconds.
                        long realPts = getAndRemoveEncodePts(mBufferInfo.presentationTimeUs);
                        long realDts = mPtsQueue.poll();
                        int flag = mBufferInfo.flags;
                        long tmpDts = mBufferInfo.presentationTimeUs;
                        tmpDts /= 1000;
                        // The listener gets the buffer before it is released, so it must read or
                        // copy the bytes before returning.
                        mListener.onEncodedDataAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, realDts, tmpDts, realPts, (flag & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0, mStreamId, sei);
                        mOutputCount++;
                        mOutputSize += mBufferInfo.size;

                        // Set whenever a frame's presentation time is lower than the previous
                        // one. statLog clears it.
                        if (mLastLogDts != 0 && tmpDts < mLastLogDts) {
                            mHasBFrame = true;
                        }
                        mLastLogDts = tmpDts;
                    }

                    // Returns the buffer to the codec; its contents may be overwritten after this.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            DeInit();
            YCLog.error(TAG, th.getMessage());
            if (null != mListener) {
                mListener.onEncodeError(YCLog.getExceptionString(th), mStreamId, 3);
            }
        }

    }

    /**
     * Byte-buffer input path: waits up to 12 ms for a free input buffer, copies input in, and
     * queues pos bytes with the given pts. The input buffer array is fetched once and kept. If no
     * buffer frees up in time, the frame is only logged and dropped.
     */
    public void offerEncoder(byte[] input, int pos, long pts) {
        int rv = 0;
        rv = mEncoder.dequeueInputBuffer(12 * 1000);
        if (rv >= 0) {
            if (mInputBuffers == null) {
                mInputBuffers = mEncoder.getInputBuffers();
            }

            ByteBuffer inputBuffer = mInputBuffers[rv];
            inputBuffer.clear();
            inputBuffer.put(input);
            mEncoder.queueInputBuffer(rv, 0, pos, pts, 0);
        } else {
            YCLog.info(TAG, "offerEncoder dequeueInputBuffer fail"
                    + " ts:" + pts
                    + " streamId:" + mStreamId);
        }
    }

    public void offerEncoder(long timeUs, int pos) {
    }

    /**
     * -1 in both columns marks a free slot.
     */
    private void resetPtsMap() {
        for (int i = 0; i < mPtsMapLength; i++) {
            mPtsMap[i][0] = -1;
            mPtsMap[i][1] = -1;
        }
    }

    /**
     * Fills the first free slot; when all 100 are in use, the pair is dropped without notice.
     */
    private void setPtsPair(long dts, long pts) {
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == -1) {
                mPtsMap[i][0] = dts;
                mPtsMap[i][1] = pts;
                return;
            }
        }
    }

    /**
     * Linear search by key; a hit frees the slot and returns the stored pts. On a miss with no
     * free slot left, the whole table is cleared so later frames can be stored again. A miss
     * returns the key divided by 1000, so 66,000 yields 66.
     */
    private long getAndRemoveEncodePts(long dts) {
        int notExistCount = 0;
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == dts) {
                long pts = mPtsMap[i][1];
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;

                return pts;
            } else if (mPtsMap[i][0] == -1) {
                notExistCount++;
            }
        }
        if (notExistCount == 0) {
            YCLog.error(TAG, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        YCLog.error(TAG, "pts not found " + dts / 1000L);
        return dts / 1000L;
    }


    /**
     * Returns the shared static name last set by Init or upDateCodecIgnoreCodecWhiteList, or null
     * before either has set it.
     */
    public static String getCodecName() {
        return mCodecName;
    }

    /**
     * Clamps to the codec's supported range: with 64,000 to 10,000,000, a request of 20,000,000
     * yields 10,000,000. The range is cached on first use.
     */
    private long getBitrateInRange(long bitsPerSecond) {

        if (mBitrateRange == null) {
            mBitrateRange = getBitrateRange(mEncoder.getCodecInfo());
        }

        return Math.max(
                Math.min(bitsPerSecond,
                        mBitrateRange.getUpper()),
                mBitrateRange.getLower());
    }


    /**
     * Returns the first AVC format in the codec's own list that is planar or semi-planar YUV420,
     * so the codec's order decides the preference. Returns 0 when neither is offered.
     */
    public static int getSupportedColorFormat(MediaCodecInfo codecInfo) {

        MediaCodecInfo.CodecCapabilities cap =
                codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);

        for (int supportedFormat : cap.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == supportedFormat) {
                    return supportedFormat;
                }
            }
        }
        return 0;
    }

    /**
     * Re-runs codec selection with the whitelist fallback enabled and stores the result in the
     * shared name; returns whether an encoder was found.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, true);
        if (mCodecName != null) {
            return true;
        }

        return false;
    }

}
