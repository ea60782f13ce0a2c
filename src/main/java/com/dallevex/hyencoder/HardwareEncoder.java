/*
 * Drives an Android MediaCodec hardware video encoder for H.264 (codec type 200) or H.265 (201)
 * behind the IEncoder interface. configure merges scenario defaults into the attributes, builds a
 * MediaFormat from them, and creates and starts the codec in async mode, so encoded buffers arrive
 * on mEncHandler's looper. When the color format is a surface one, the input surface is handed to
 * the surface listener. encode passes no pixels: it queues the frame's dts and records the input
 * time under its pts, and processOutputBuffer and stat pair these with each output to fill the
 * frame's dts and latency. A self-reposting runnable on the same handler logs throughput every
 * five seconds and reports -1021 errors when output stalls, and the HardwareEncoder.class lock
 * guards both queues between the caller's thread and the handler thread.
 */
package com.dallevex.hyencoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hyencoder.HYCDefine.OnErrorListener;
import com.dallevex.hyencoder.HYCDefine.OnFrameListener;
import com.dallevex.hyencoder.HYCDefine.OnInputSurfaceListener;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * One instance holds at most one codec in mMediaCodec: configure recreates it, and reset, destroy,
 * encoder exceptions and the async onError callback drop it. Listeners, counters and the handler
 * outlive it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class HardwareEncoder implements IEncoder
{
    /**
     * init appends id() ("@" plus the hash code) so that log lines from several encoders can be
     * told apart.
     */
    private String TAG = "Hardware";

    /**
     * Period of the stat runnable after its first run, which postPrintStat schedules 1000 ms after
     * start.
     */
    private static final long STAT_INTERVAL = 5000; //5s

    /**
     * checkEncoderStatus divides this by 1000, so it is used as a backlog of 24 frames between
     * inputs and outputs, not as a span of time.
     */
    private static final long VALID_NO_DRAW_STATE_MS = 1000 * 24;  // encoder valid no drawed state ms
    private static final long VALID_NO_OUTPUT_STATE_MS = 1000 * 24;  // encoder valid no output state ms

    /**
     * isBiggerLong reads a gap larger than this as the newer millisecond timestamp having wrapped
     * past the older one.
     */
    private static final long INT_MAX_VALUE = Integer.MAX_VALUE;  // wrap-around threshold
    /**
     * Compared in checkEncoderStatus with the milliseconds between the last encode call and the
     * last output; a larger gap triggers classification.
     */
    private static final long VALID_TIME = 2000;  // no output for longer than 2000ms is treated as an encoder error

    /**
     * Latest parameter-set bytes, from a codec-config buffer or cut from the first key frame,
     * copied into every frame sent to the listener.
     */
    private byte[] mParameterSet;
    private String mCodecName;
    private int mCodecType;
    private int mEncoderType;
    /**
     * Set only by destroy; it stops the stat loop, the sync drain loop and async output handling.
     */
    private boolean mQuit;

    private HYCConfiguration mConfiguration;
    private MediaFormat mInputFormat;
    private MediaCodec mMediaCodec;
    private Surface mInputSurface;
    /**
     * Filled lazily by offerEncoder from getInputBuffers the first time an input buffer is
     * dequeued.
     */
    private ByteBuffer[] mInputBuffers;

    private OnFrameListener mFrameListener;
    private OnErrorListener mOnErrorListener;
    private OnInputSurfaceListener mSurfaceListener;
    private Handler mEncHandler;
    /**
     * True only when this class created the handler thread; destroy quits the looper only in that
     * case.
     */
    private boolean mOwnsHandlerThread;

    /**
     * Reused by drainEncoder for every dequeueOutputBuffer call so no object is allocated per
     * frame.
     */
    private MediaCodec.BufferInfo mBufferInfo;  // Allocate only once
    /**
     * Maps pts in milliseconds to the System.nanoTime of the encode call; stat removes an entry
     * when the matching output appears.
     */
    private Map<Long, Long> mInputTimes = new HashMap<>();
    /**
     * Decode timestamps in encode order; each non-config output polls one, so outputs get dts
     * values first in, first out.
     */
    private Queue<Long> mDtsQueue = new LinkedList<>();

    /**
     * Outcomes of checkEncoderStatus; errCode2String turns them into the message passed with error
     * -1021.
     */
    public static class EncoderErrType {
        public static final int ENCODER_NO_ERROR  = 0;  // encoder running state
        public static final int ENCODER_NO_OUTPUT = 1;  // encoder no out frame
        public static final int ENCODER_NO_DRAW   = 2;  // encoder no input frame(surface no draw)

        private EncoderErrType() {}
    }

    /**
     * mInputCount, mOutputCount, mOutputSize and mOutputTryAgain count the current stat window and
     * are zeroed by printStat, while mTotalOutputCount and mTotalDelay only grow and feed the
     * lifetime average delay.
     */
    private long mInputCount;
    private long mOutputCount;
    private long mTotalOutputCount;
    private long mOutputSize;
    private long mDelay;
    private long mTotalDelay;
    private long mAvgDelay;
    private long mMaxDelay;
    private long mOutputTryAgain;
    private long mTimeoutInUs;
    private long mLastStatTime;
    private long mStatInterval = STAT_INTERVAL;

    /**
     * Both hold System.nanoTime values; releaseMediaCodec and destroy zero them so stall checks
     * and the key-frame timer start fresh.
     */
    private long mLastInputTime;  // last input time
    private long mLastOutputTime;  // last output time
    private long mLastOutputIFrameTime;

    /**
     * Static, so it is shared by every instance and only ever incremented; a value above zero is
     * what lets checkEncoderStatus report ENCODER_NO_DRAW.
     */
    private static long mErrCount;

    /**
     * Set by setAsyncModeCallback; while true, postDrainDecoder and drainEncoder return at once.
     */
    private boolean mAsyncMode;
    /**
     * False from each configureMediaCodec until a codec-config buffer arrives; while false, key
     * frames are scanned for parameter sets by parseSpsPpsAndIFrame.
     */
    private boolean mParamterConfig = false;
    /**
     * Nanoseconds between forced key frames; createInputFormat replaces it with the key-frame
     * interval plus half a second, and this default equals the value for a 3 s interval.
     */
    private long mIFrameInterval = 3500000000L;

    private FileDump mFileDump;
    /**
     * Set from attr_string_dumpFile in checkAttributes and given to each new FileDump.
     */
    private String mDumpFilePath = null;

    /**
     * Starts the dedicated thread before calling getLooper, because a HandlerThread only has a
     * looper once it runs. mEncHandler must be set before postPrintStat, which posts onto it.
     */
    public HardwareEncoder(int codecType, int encoderType)
    {
        HandlerThread thread = new ShadowHandlerThread("HYCEncAdr", "\u200Bcom.huya.hyencoder.HardwareEncoder");
        ShadowThread.setThreadName(thread, "\u200Bcom.huya.hyencoder.HardwareEncoder").start();
        mEncHandler = new Handler(thread.getLooper());
        mOwnsHandlerThread = true;
        init(codecType, encoderType);
        postPrintStat();
    }

    /**
     * Walks the codec list from last to first and returns true at the first encoder that lists the
     * MIME type and is not rejected by isDisabledCodec; with no such encoder it returns false.
     */
    private static boolean isSupport(String mime)
    {
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            if (isSupportMime(codecInfo, mime) && !isDisabledCodec(codecInfo.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects names by prefix or suffix, and rejects every name that does not start with "OMX.".
     * For example, "OMX.google.x" is rejected by the first test, while "OMX.foo.enc" passes all
     * five and returns false.
     */
    private static boolean isDisabledCodec(String name) {
        if (name.startsWith("OMX.google.")) return true;
        if (name.startsWith("OMX.PV.")) return true;
        if (name.startsWith("OMX.ittiam")) return true;
        if (name.endsWith(".sw.dec")) return true;
        if (!name.startsWith("OMX.")) return true;
        return false;
    }

    /**
     * MIME types are matched case-insensitively against every type the codec lists.
     */
    private static boolean isSupportMime(MediaCodecInfo codecInfo, String mime)
    {
        String[] types = codecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (mime.equalsIgnoreCase(types[j])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first supported type of the running codec that has video capabilities; returns null
     * before a codec exists or if none reports video capabilities.
     */
    private Range<Integer> getHeightRange()
    {
        if (null == mMediaCodec) {
            return null;
        }
        MediaCodecInfo mediaCodecInfo = mMediaCodec.getCodecInfo();
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
           if (null != videoCapabilities) {
                Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
                HYCLog.info(TAG, "getHeightRange max=" + heightRange.getUpper()
                    + " min=" + heightRange.getLower());
                return heightRange;
            }
        }
        return null;
    }

    /**
     * Same lookup as getHeightRange, but returns the width range of the first type with video
     * capabilities.
     */
    private Range<Integer> getWidthRange()
    {
        if (null == mMediaCodec) {
            return null;
        }
        MediaCodecInfo mediaCodecInfo = mMediaCodec.getCodecInfo();
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if (null != videoCapabilities) {
                Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
                HYCLog.info(TAG, "getWidthRange max=" + widthRange.getUpper()
                    + " min=" + widthRange.getLower());
                return widthRange;
            }
        }
        return null;
    }

    /**
     * Usable before any instance exists, since it only queries the static codec list.
     */
    public static boolean isAvailable(int codecType)
    {
        return isSupport(getMime(codecType));
    }

    private static String getMime(int codecType)
    {
       return HYCDefine.CodecType.mine(codecType);
    }

    /**
     * Maps the configuration's color format number: 7 gives semi-planar YUV, 22 and 23 give
     * surface input, and any other value gives planar YUV. configureMediaCodec creates an input
     * surface only for the surface result.
     */
    private int getColorFormat()
    {
        switch (mConfiguration.mColorFormat) {
            case 7:
                return CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            case 22:
            case 23:
                return CodecCapabilities.COLOR_FormatSurface;
            default:
                return CodecCapabilities.COLOR_FormatYUV420Planar;
        }
    }

    /**
     * Attribute profile 0 gives Baseline, 1 Main, 3 High10, 4 High422 and 5 High444; 2 and any
     * unlisted value keep High.
     */
    private int getAVCProfile()
    {
        int profile = CodecProfileLevel.AVCProfileHigh;
        int innerProfile = mConfiguration.mAttrs.getInt("attr_uint32_profile");
        switch (innerProfile)
        {
        case 0:
            profile = CodecProfileLevel.AVCProfileBaseline;
            break;
        case 1:
            profile = CodecProfileLevel.AVCProfileMain;
            break;
        case 3:
            profile = CodecProfileLevel.AVCProfileHigh10;
            break;
        case 4:
            profile = CodecProfileLevel.AVCProfileHigh422;
            break;
        case 5:
            profile = CodecProfileLevel.AVCProfileHigh444;
            break;
        default:
            break;
        }
        return profile;
    }

    /**
     * Level attributes are two-digit numbers whose digits are the level's major and minor parts:
     * 41 gives AVCLevel41 and 10 gives AVCLevel1. Unlisted values, including 31, fall back to
     * AVCLevel31.
     */
    private int getAVCLevel() {
        int level = CodecProfileLevel.AVCLevel31;
        int innerLevel = mConfiguration.mAttrs.getInt("attr_uint32_level");
        switch (innerLevel)
        {
        case 10:
            level = CodecProfileLevel.AVCLevel1;
            break;
        case 11:
            level = CodecProfileLevel.AVCLevel11;
            break;
        case 12:
            level = CodecProfileLevel.AVCLevel12;
            break;
        case 13:
            level = CodecProfileLevel.AVCLevel13;
            break;
        case 20:
            level = CodecProfileLevel.AVCLevel2;
            break;
        case 21:
            level = CodecProfileLevel.AVCLevel21;
            break;
        case 22:
            level = CodecProfileLevel.AVCLevel22;
            break;
        case 30:
            level = CodecProfileLevel.AVCLevel3;
            break;
        case 32:
            level = CodecProfileLevel.AVCLevel32;
            break;
        case 40:
            level = CodecProfileLevel.AVCLevel4;
            break;
        case 41:
            level = CodecProfileLevel.AVCLevel41;
            break;
        case 42:
            level = CodecProfileLevel.AVCLevel42;
            break;
        case 50:
            level = CodecProfileLevel.AVCLevel5;
            break;
        case 51:
            level = CodecProfileLevel.AVCLevel51;
            break;
        case 52:
            level = CodecProfileLevel.AVCLevel52;
            break;
        default:
            break;
        }
        return level;
    }

    /**
     * Attribute profiles 11 to 14 select Main10, MainStill, Main10HDR10 and Main10HDR10Plus;
     * anything else keeps Main.
     */
    private int getHevcProfile()
    {
        int profile = CodecProfileLevel.HEVCProfileMain;
        int innerProfile = mConfiguration.mAttrs.getInt("attr_uint32_profile");
        switch (innerProfile)
        {
            case 11:
                profile = CodecProfileLevel.HEVCProfileMain10;
                break;
            case 12:
                profile = CodecProfileLevel.HEVCProfileMainStill;
                break;
            case 13:
                profile = CodecProfileLevel.HEVCProfileMain10HDR10;
                break;
            case 14:
                profile = CodecProfileLevel.HEVCProfileMain10HDR10Plus;
                break;
            default:
                break;
        }
        return profile;
    }

    /**
     * The hundreds digit picks the tier (1 main, 2 high) and the last two digits the level: 151
     * gives HEVCMainTierLevel51 and 241 gives HEVCHighTierLevel41. Unlisted values use main tier
     * 4.1.
     */
    private int getHEVCLevel() {
        int level = CodecProfileLevel.HEVCMainTierLevel41;
        int innerLevel = mConfiguration.mAttrs.getInt("attr_uint32_level");
        switch (innerLevel)
        {
            case 110:
                level = CodecProfileLevel.HEVCMainTierLevel1;
                break;
            case 120:
                level = CodecProfileLevel.HEVCMainTierLevel2;
                break;
            case 121:
                level = CodecProfileLevel.HEVCMainTierLevel21;
                break;
            case 130:
                level = CodecProfileLevel.HEVCMainTierLevel3;
                break;
            case 131:
                level = CodecProfileLevel.HEVCMainTierLevel31;
                break;
            case 140:
                level = CodecProfileLevel.HEVCMainTierLevel4;
                break;
            case 150:
                level = CodecProfileLevel.HEVCMainTierLevel5;
                break;
            case 151:
                level = CodecProfileLevel.HEVCMainTierLevel51;
                break;
            case 152:
                level = CodecProfileLevel.HEVCMainTierLevel52;
                break;
            case 160:
                level = CodecProfileLevel.HEVCMainTierLevel6;
                break;
            case 161:
                level = CodecProfileLevel.HEVCMainTierLevel61;
                break;
            case 162:
                level = CodecProfileLevel.HEVCMainTierLevel62;
                break;
            case 210:
                level = CodecProfileLevel.HEVCHighTierLevel1;
                break;
            case 220:
                level = CodecProfileLevel.HEVCHighTierLevel2;
                break;
            case 221:
                level = CodecProfileLevel.HEVCHighTierLevel21;
                break;
            case 230:
                level = CodecProfileLevel.HEVCHighTierLevel3;
                break;
            case 231:
                level = CodecProfileLevel.HEVCHighTierLevel31;
                break;
            case 240:
                level = CodecProfileLevel.HEVCHighTierLevel4;
                break;
            case 241:
                level = CodecProfileLevel.HEVCHighTierLevel41;
                break;
            case 250:
                level = CodecProfileLevel.HEVCHighTierLevel5;
                break;
            case 251:
                level = CodecProfileLevel.HEVCHighTierLevel51;
                break;
            case 252:
                level = CodecProfileLevel.HEVCHighTierLevel52;
                break;
            case 260:
                level = CodecProfileLevel.HEVCHighTierLevel6;
                break;
            case 261:
                level = CodecProfileLevel.HEVCHighTierLevel61;
                break;
            case 262:
                level = CodecProfileLevel.HEVCHighTierLevel62;
                break;
            default:
                break;
        }
        return level;
    }

    /**
     * Returns 0 for codec types other than 200 and 201, which setProfileAndLevel takes as "leave
     * profile and level unset".
     */
    private int getProfile()
    {
        if(mCodecType == 200)
        {
            return getAVCProfile();
        }
        else if(mCodecType == 201)
        {
            return getHevcProfile();
        }
        else
        {
            return 0;
        }
    }

    private int getLevel()
    {
        if(mCodecType == 200)
        {
            return getAVCLevel();
        }
        else if(mCodecType == 201)
        {
            return getHEVCLevel();
        }
        else
        {
            return 0;
        }
    }

    /**
     * rcMode 1 selects constant quality and 2 selects variable bitrate; every other value, 0
     * included, selects constant bitrate.
     */
    private int getBitrateMode()
    {
        int bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        int rcMode = mConfiguration.mAttrs.getInt("attr_uint32_rcMode");
        switch (rcMode)
        {
        case 1:
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
            break;
        case 2:
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
            break;
        default:
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
            break;
        }
        return bitrateMode;
    }

    /**
     * In scenario 1 for H.264, picks from the codec's own advertised pairs the largest profile
     * value not above AVCProfileHigh444 and the highest level listed for it. That bound leaves out
     * the constrained profiles, whose constants are larger. Otherwise the attribute mappings are
     * used. If the profile ends up 0, because nothing matched, an exception occurred or the codec
     * type is unknown, neither key is written and the codec chooses.
     */
    private void setProfileAndLevel() {
        if (null == mMediaCodec) {
            return;
        }
        int innerProfile = 0;
        int innerLevel = 0;
        if (mConfiguration.mScenario == 1 && mCodecType == 200) {
            try {
                MediaCodecInfo codecinfo = mMediaCodec.getCodecInfo();
                MediaCodecInfo.CodecCapabilities caps = codecinfo.getCapabilitiesForType(getMime(mCodecType));
                for (MediaCodecInfo.CodecProfileLevel plvl : caps.profileLevels) {
                    if (plvl.profile <= CodecProfileLevel.AVCProfileHigh444) {
                        if (innerProfile < plvl.profile) {
                            innerProfile = plvl.profile;
                            innerLevel = plvl.level;
                        } else {
                            if (innerProfile == plvl.profile && innerLevel < plvl.level) {
                                innerLevel = plvl.level;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                 HYCLog.error(TAG, "getCodecInfo error:" + android.util.Log.getStackTraceString(e));
            }
        } else {
            innerProfile = getProfile();
            innerLevel = getLevel();
        }
        if (innerProfile > 0) {
            // For H.264 the level value is capped at 8192 before it is written into the format.
            if (mCodecType == 200 && innerLevel > 8192) {
                innerLevel = 8192;
            }
            mInputFormat.setInteger(MediaFormat.KEY_PROFILE, innerProfile);
            mInputFormat.setInteger(MediaFormat.KEY_LEVEL, innerLevel);
        }
    }

    /**
     * Returns the profile and level pairs the running codec advertises for the current MIME type,
     * or null before a codec exists.
     */
    private MediaCodecInfo.CodecProfileLevel[] getCodecProfileLevel() {
        MediaCodecInfo.CodecCapabilities capabilities = null;

        if (null == mMediaCodec) {
            return null;
        } else {
            MediaCodecInfo mediaCodecInfo = mMediaCodec.getCodecInfo();
            capabilities = mediaCodecInfo.getCapabilitiesForType(getMime(mCodecType));
            return capabilities.profileLevels;
        }
    }

    /**
     * Returns the bitrate range of the first supported type with video capabilities, or null for a
     * non-encoder.
     */
    private Range<Integer> getBitrateRange(MediaCodecInfo mediaCodecInfo)
    {
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if(null != videoCapabilities)
            {
                return videoCapabilities.getBitrateRange();
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any supported type's encoder capabilities accept CBR; false for
     * decoders or when none does.
     */
    private boolean isSupportedCBRMode(MediaCodecInfo mediaCodecInfo)
    {
        if (!mediaCodecInfo.isEncoder()) {
            return false;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
            MediaCodecInfo.EncoderCapabilities encoderCaps = capabilities.getEncoderCapabilities();
            if(null != encoderCaps)
            {
                if (encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only raises the height to the codec's minimum; it never lowers it or caps it at the maximum.
     * If the minimum were 96, a height of 64 would become 96.
     */
    private int getLowerHeight(int inH)
    {
        Range<Integer> heightRange = getHeightRange();
        if (null != heightRange && inH < heightRange.getLower()) {
            HYCLog.info(TAG, "getLowerHeight inH=" + inH + " lowerH=" + heightRange.getLower());
            inH = heightRange.getLower();
        }
        return inH;
    }

    /**
     * Same rule for width: a value below the codec's minimum width is replaced by that minimum,
     * and other values pass through.
     */
    private int getLowerWidth(int inW)
    {
        Range<Integer> widthRange = getWidthRange();
        if (null != widthRange && inW < widthRange.getLower()) {
            HYCLog.info(TAG, "getLowerWidth inW=" + inW + " lowerW=" + widthRange.getLower());
            inW = widthRange.getLower();
        }
        return inW;
    }

    /**
     * Needs mMediaCodec to exist already, since the size clamps and setProfileAndLevel read its
     * capabilities. setExtraParams runs last so its keys overlay the basic ones.
     */
    private void createInputFormat()
    {
        int keyFrameInterval = mConfiguration.mAttrs.getInt("attr_uint32_keyFrameInterval");
        // Seconds are converted to nanoseconds plus 0.5 s, so an interval of 3 gives 3,500,000,000
        // ns before processOutputBuffer forces a key frame.
        mIFrameInterval = (long)keyFrameInterval * 1000 * 1000000L + 500000000;
        mInputFormat = MediaFormat.createVideoFormat(getMime(mCodecType), getLowerWidth(mConfiguration.mWidth), getLowerHeight(mConfiguration.mHeight));
        mInputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, getColorFormat());
        // The kilobit figure is scaled to bits and by the ratio: 1500 with a ratio of 0.8 gives
        // 1,200,000 bits per second.
        mInputFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int)(mConfiguration.mBitrateInKBps * 1000 * mConfiguration.mBitrateRatio));
        mInputFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, getBitrateMode());
        mInputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mConfiguration.mFps);
        mInputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);
        setProfileAndLevel();

        setExtraParams();
    }

    /**
     * Copies the whole payload into an array and scans for 00 00 01 or 00 00 00 01 start codes. A
     * header byte with low four bits 7 (the H.264 SPS type) marks where the parameter set starts,
     * and the first with 5 (IDR) marks where the frame starts. For 00 00 00 01 67 … 00 00 00 01 68
     * … 00 00 00 01 65 …, spsOffset is 0 and frameOffset is the third start code, so SPS plus PPS
     * become mParameterSet and the rest becomes mData.
     */
    private void parseSpsPpsAndIFrame(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, HYCFrame videoPacket) {
        if (outputBuffer == null || bufferInfo == null || bufferInfo.size <= 0) {
            return;
        }

        int minSize = bufferInfo.size;
        byte[] contiguousArray = new byte[minSize];
        outputBuffer.get(contiguousArray, 0, minSize);
        // Puts the position back at the payload start, as processOutputBuffer had left it.
        outputBuffer.position(bufferInfo.offset);

        int spsOffset = -1;
        int frameOffset = -1;
        int offset = 0;
        // Stopping five bytes short keeps offset + 4, the furthest index read, inside the array.
        while (offset < minSize - 5) {
            int startCodeLen = 0;
            if (contiguousArray[offset] == 0 &&
                contiguousArray[offset + 1] == 0 &&
                contiguousArray[offset + 2] == 1) {
                startCodeLen = 3;
            } else if (contiguousArray[offset] == 0 &&
                contiguousArray[offset + 1] == 0 &&
                contiguousArray[offset + 2] == 0 &&
                contiguousArray[offset + 3] == 1) {
                startCodeLen = 4;
            }

            if (spsOffset < 0 &&
                startCodeLen > 0 &&
                (contiguousArray[offset + startCodeLen] & 0x0f) == 7) {
                spsOffset = offset;
            }

            if (startCodeLen > 0 &&
                (contiguousArray[offset + startCodeLen] & 0x0f) == 5) {
                frameOffset = offset;
                break;
            }
            offset++;
        }

        // A parameter set is stored only when it comes before the frame start; otherwise the set
        // kept from earlier output is reused.
        if (spsOffset >= 0 && frameOffset >= 0 && spsOffset < frameOffset) {
            int size = frameOffset - spsOffset;
            mParameterSet = new byte[size];
            System.arraycopy(contiguousArray, spsOffset, mParameterSet, 0, size);
        }
        videoPacket.mParameterSet = mParameterSet != null ? mParameterSet.clone() : new byte[0];

        // If no frame start was found, mData and mSize keep whatever the new HYCFrame had.
        if (frameOffset >= 0 && frameOffset < bufferInfo.size) {
            int size = bufferInfo.size - frameOffset;
            videoPacket.mData = new byte[size];
            videoPacket.mSize = size;
            System.arraycopy(contiguousArray, frameOffset, videoPacket.mData, 0, size);
        }
    }

    /**
     * Skips empty buffers. Codec-config buffers only replace mParameterSet and set
     * mParamterConfig; they take no dts and are not counted. Other buffers poll one dts (0 if the
     * queue is empty), update stats under the lock, and become a HYCFrame for the listener with
     * type 0 for key frames and 1 otherwise, and pts turned from microseconds to milliseconds.
     * Exceptions are logged, not thrown, so callers on the codec thread keep running.
     */
    private void processOutputBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo)
    {
        try {
            if (outputBuffer == null || bufferInfo == null) {
                HYCLog.error(TAG, "processOutputBuffer failed outputBuffer=" + outputBuffer + " info=" + bufferInfo);
                return;
            }
            if (bufferInfo.size != 0) {
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    HYCLog.info(TAG, "processOutputBuffer videoParameterSet size=" + bufferInfo.size);
                    mParamterConfig = true;
                    mParameterSet = new byte[bufferInfo.size];
                    outputBuffer.get(mParameterSet, 0, mParameterSet.length);
                } else {
                    long dts = 0;
                    synchronized (HardwareEncoder.class) {
                        if (!mDtsQueue.isEmpty()) {
                            Long tmpDts = mDtsQueue.poll();  // poll delete the object from list
                            if (tmpDts != null) {
                                dts = tmpDts;
                            } else {
                                HYCLog.error(TAG, "processOutputBuffer dtsQueue poll null size=" + mDtsQueue.size());
                            }
                        }
                        stat(bufferInfo);
                    }

                    if (mFrameListener != null) {
                        boolean isKey = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        HYCFrame videoPacket = new HYCFrame();
                        videoPacket.mType = isKey ? 0 : 1;
                        videoPacket.mCodec = mCodecType;
                        videoPacket.mDtsInMs = dts;
                        videoPacket.mPtsInMs = bufferInfo.presentationTimeUs / 1000;
                        videoPacket.mStatAttr = new HYCAttributes().setInt("attr_uint32_framedelay", (int)mDelay);
                        // Until the codec has emitted a config buffer, key frames carry their own
                        // parameter sets, which are cut out so the frame data starts at the IDR
                        // slice.
                        if (!mParamterConfig && isKey) {
                            parseSpsPpsAndIFrame(outputBuffer, bufferInfo, videoPacket);
                        } else {
                            videoPacket.mParameterSet = new byte[mParameterSet != null ? mParameterSet.length : 0];
                            if (mParameterSet != null) {
                                System.arraycopy(mParameterSet, 0, videoPacket.mParameterSet, 0, videoPacket.mParameterSet.length);
                            }

                            videoPacket.mData = new byte[bufferInfo.size];
                            videoPacket.mSize = bufferInfo.size;
                            outputBuffer.get(videoPacket.mData, 0, videoPacket.mData.length);
                        }

                        mFrameListener.onFrame(videoPacket);


                        // request iframe
                        if (isKey) {
                            // mLastOutputTime was just set by stat, so the timer measures from
                            // this key frame's output. If no key frame appears within
                            // mIFrameInterval (3.5 s for an interval of 3), one is requested and
                            // the timer restarts.
                            mLastOutputIFrameTime = mLastOutputTime;
                        } else {
                            if (mLastOutputTime - mLastOutputIFrameTime >= mIFrameInterval) {
                                requestKeyFrame();
                                mLastOutputIFrameTime = mLastOutputTime;
                            }
                        }

                        dumpFile(videoPacket.mData, videoPacket.mParameterSet, isKey);

                        if (mConfiguration.mAttrs.getInt("attr_uint32_enableDump") == 1) {
                            HYCLog.info(TAG, "processOutputBuffer flags" + bufferInfo.flags + ", isKey:" + isKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            HYCLog.error(TAG, "processOutputBuffer exception=" + android.util.Log.getStackTraceString(e));
        }

    }

    /**
     * Turns an EncoderErrType value into the message sent with error -1021; unknown codes get a
     * generic message.
     */
    private String errCode2String(int errCode) {
        switch (errCode) {
            case EncoderErrType.ENCODER_NO_DRAW:
                return "encoder no drawed, restart it";
            case EncoderErrType.ENCODER_NO_OUTPUT:
                return "encoder no output, restart it";
            case EncoderErrType.ENCODER_NO_ERROR:
                return "encoder no error";
            default:
                return "unKnown error";
        }
    }

    /**
     * Runs from the stat loop just before printStat clears the window counters. It acts only when
     * the encoder is not quitting, more than 10 frames came in this window, and the last input is
     * newer than the last output by more than 2000 ms. ENCODER_NO_OUTPUT is chosen when any output
     * has happened since the last release, or when more than 10 outputs came but the backlog
     * exceeds 24. Example: last input at 100,000 ms and last output at 97,000 ms with 20 inputs
     * gives a 3000 ms gap and NO_OUTPUT.
     */
    private void checkEncoderStatus(int s) {
        long curTime_ms = mLastInputTime / 1000000;     // ms
        long lastOutTime_ms = mLastOutputTime / 1000000; // ms
        long intervalMs = curTime_ms - lastOutTime_ms;    // get frame from surface until encoder next output duration
        if (!mQuit && mInputCount > 10 && isBiggerLong(curTime_ms, lastOutTime_ms) && intervalMs > VALID_TIME) {
            int isEncoderErr = EncoderErrType.ENCODER_NO_ERROR;
            if ((mOutputCount > 10 && mInputCount - mOutputCount > VALID_NO_OUTPUT_STATE_MS / 1000) || lastOutTime_ms > 0) {
                isEncoderErr = EncoderErrType.ENCODER_NO_OUTPUT;
            } else {
                // NO_DRAW needs an earlier error on some instance, no outputs in the window, and a
                // backlog above 24 frames.
                if (mErrCount > 0 && mOutputCount == 0 && mInputCount - mOutputCount > VALID_NO_DRAW_STATE_MS / 1000) {
                    isEncoderErr = EncoderErrType.ENCODER_NO_DRAW;
                }
            }

            if (EncoderErrType.ENCODER_NO_ERROR != isEncoderErr) {
                mErrCount++;
                HYCLog.error(TAG, "checkEncoderStatus, encoder no output time > " + intervalMs + "ms, err count: " + mErrCount + ", mInputTimes size: " + s + ", in: " + mInputCount + ", out: " + mOutputCount + ", in time: " + curTime_ms + "ms, out time: " + lastOutTime_ms + "ms");
                if (null != mOnErrorListener) {
                    mOnErrorListener.onError(-1021, errCode2String(isEncoderErr));
                }
            }

            // After an error, drops the oldest dts entries until 480 remain, removing the
            // mInputTimes entry keyed by each dropped value, so the queues stay bounded while the
            // encoder is stuck.
            if (isEncoderErr != EncoderErrType.ENCODER_NO_ERROR) {
                synchronized (HardwareEncoder.class) {
                    while (mDtsQueue.size() > 60 * 8) {
                        Long tmpDts = mDtsQueue.poll();  // poll delete the object from list
                        if (tmpDts != null) {
                            mInputTimes.remove(tmpDts);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the current time is later, or when the last output time is ahead by more than
     * Integer.MAX_VALUE, which is read as the current value having wrapped. For example, 5 against
     * 3,000,000,000 returns true.
     */
    private boolean isBiggerLong(long currentTime_ms, long lastOutTime_ms) {
        if (currentTime_ms > lastOutTime_ms) {
            return true;
        } else if (lastOutTime_ms - currentTime_ms > INT_MAX_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * The first run comes 1000 ms after scheduling, and later runs repost themselves every
     * mStatInterval until mQuit is set. Bytes times 8 over milliseconds gives kilobits per second:
     * 3,000,000 bytes in 5000 ms is 4800.
     */
    private void postPrintStat() {
        if (null == mEncHandler) {
            HYCLog.error(TAG, "postPrintStat mEncHandler=null");
            return;
        }
        mEncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long current = System.currentTimeMillis();
                long interval = current - mLastStatTime;
                long kbps = interval > 0 ? mOutputSize * 8 / interval : 0;  // ms
                int s = 0;
                synchronized (HardwareEncoder.class) {
                    s = mInputTimes.size();
                }

                // Must come before printStat, which zeroes mInputCount and mOutputCount that this
                // check reads.
                checkEncoderStatus(s);
                printStat(kbps, interval, current, s);

                if (!mQuit) {
                    // postPrintStat delay 5s
                    mEncHandler.postDelayed(this, mStatInterval);
                }
            }
        }, 1000);
    }

    /**
     * The enableDump attribute is read for every frame, so setting it to anything but 1 closes an
     * open dump at the next frame. A new dump starts only on a key frame, and each key frame is
     * preceded by its parameter set, so the file starts with a decodable frame.
     */
    private void dumpFile(byte[] data, byte[] parameterSet, boolean isKey)
    {
        if (mConfiguration.mAttrs.getInt("attr_uint32_enableDump") != 1) {
            if (null != mFileDump) {
                HYCLog.info(TAG, "dumpFile stop by INT_DUMP=0");
                mFileDump.close();
                mFileDump = null;
            }
            return;
        }

        if (null == mFileDump && isKey) {
            HYCLog.info(TAG, "dumpFile start by INT_DUMP=1 isKey=" + isKey);
            mFileDump = new FileDump();
            mFileDump.setDumpPath(mDumpFilePath);
            mFileDump.init();
        }

        if (null != mFileDump) {
            if (isKey) {
                mFileDump.fillFrame(parameterSet);
            }
            mFileDump.fillFrame(data);
        }
    }

    /**
     * Each attribute is written only when it is zero or more, so negative values leave that key
     * out. The quality value is written only in CQ mode. Writing the same value as max and min
     * pins the quantizer, globally or per frame type. Any exception is logged and the format keeps
     * whatever was already set.
     */
    private void setExtraParams() {
        try {
            int maxBFrame = mConfiguration.mAttrs.getInt("attr_uint32_numOfBFrame");
            if (maxBFrame >= 0) {
                mInputFormat.setInteger(MediaFormat.KEY_MAX_B_FRAMES, maxBFrame);
            }

            int latency = mConfiguration.mAttrs.getInt("attr_uint32_latency");
            if (latency >= 0) {
                mInputFormat.setInteger(MediaFormat.KEY_LATENCY, latency);
            }

            int mode = getBitrateMode();
            if (mode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ) {
                int quality = mConfiguration.mAttrs.getInt("attr_uint32_cq_quality");
                if (quality >= 0) {
                    mInputFormat.setInteger(MediaFormat.KEY_QUALITY, quality);
                }
            }

            int qpBase = mConfiguration.mAttrs.getInt("attr_uint32_qp_base");
            if (qpBase >= 0) {
                mInputFormat.setInteger("video-qp-max", qpBase);
                mInputFormat.setInteger("video-qp-min", qpBase);
            }

            int qpIFrame = mConfiguration.mAttrs.getInt("attr_uint32_qp_iFrame");
            if(qpIFrame >= 0) {
                mInputFormat.setInteger("video-qp-i-max", qpIFrame);
                mInputFormat.setInteger("video-qp-i-min", qpIFrame);
            }

            int qpPFrame = mConfiguration.mAttrs.getInt("attr_uint32_qp_pFrame");
            if (qpPFrame >= 0) {
                mInputFormat.setInteger("video-qp-p-max", qpPFrame);
                mInputFormat.setInteger("video-qp-p-min", qpPFrame);
            }

            int qpBFrame = mConfiguration.mAttrs.getInt("attr_uint32_qp_bFrame");
            if (qpBFrame >= 0) {
                mInputFormat.setInteger("video-qp-b-max", qpBFrame);
                mInputFormat.setInteger("video-qp-b-min", qpBFrame);
            }

        } catch (Throwable e) {
            HYCLog.error(TAG, "setExtraParams error:" + android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * Returns 0 without change if a codec exists, which is why configure releases first. The
     * callback is installed before configure, and createInputSurface is called between configure
     * and start, as MediaCodec requires. On failure the half-built codec is released and nulled,
     * the listener is told, and -1002 is returned.
     */
    private int configureMediaCodec()
    {
        try {
            if (null != mMediaCodec) {
                HYCLog.info(TAG, "configureMediaCodec mediaCodec != null");
                return 0;
            }
            mParamterConfig = false;
            mMediaCodec = MediaCodec.createEncoderByType(getMime(mCodecType));
            mCodecName = mMediaCodec.getName();
            // Stores the chosen codec name in the attributes, so getOpt reports which codec was
            // picked.
            mConfiguration.mAttrs.setString("attr_string_codecName", mCodecName);
            createInputFormat();
            setAsyncModeCallback();
            HYCLog.info(TAG, "configureMediaCodec format:" + mInputFormat.toString() + " codec:" + mCodecName);
            mMediaCodec.configure(mInputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            if (getColorFormat() == CodecCapabilities.COLOR_FormatSurface) {
                mInputSurface = mMediaCodec.createInputSurface();
                HYCLog.info(TAG, "configureMediaCodec onInputSurfaceCreated:" + mInputSurface);
                if (null != mSurfaceListener) {
                    mSurfaceListener.onInputSurfaceCreated(mInputSurface);
                }
            }
            mBufferInfo = new MediaCodec.BufferInfo();
            mMediaCodec.start();
            // Restarts the stat window so the first kbps figure measures from codec start.
            mLastStatTime = System.currentTimeMillis();
            postDrainDecoder();
            HYCLog.info(TAG, "configureMediaCodec success ");
        } catch (Exception e) {
            HYCLog.error(TAG, "configureMediaCodec failed:" + android.util.Log.getStackTraceString(e));
            try {
                if (mMediaCodec != null) {
                    mMediaCodec.release();
                }
            } catch(Exception ex) {
                HYCLog.error(TAG, "releaseMediaCodec failed:" + android.util.Log.getStackTraceString(ex));
            }
            mMediaCodec = null;
            if(null != mOnErrorListener) {
                mOnErrorListener.onError(e.getMessage());
            }
            return -1002;
        }
        return 0;
    }

    /**
     * Applies a new bitrate to the running codec without reconfiguring, scaled by the same ratio
     * as at configure. The log shows the unscaled value.
     */
    private void setBitrate(int bitRate) {
        if (null == mMediaCodec) {
            return;
        }

        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, (int)(bitRate * mConfiguration.mBitrateRatio));
        mMediaCodec.setParameters(param);
        HYCLog.info(TAG, "succeed to setBitrate(bps) " + bitRate);
    }

    /**
     * Asks the running codec for a sync frame through setParameters; without a codec it only logs.
     */
    private void requestKeyFrame() {
        if (null == mMediaCodec) {
            HYCLog.info(TAG, "requestKeyFrame mMediaCodec=null");
            return;
        }
        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mMediaCodec.setParameters(param);
        HYCLog.info(TAG, "succeed to requestKeyFrame ");
    }

    @Override
    public String version()
    {
        if(mCodecType == 200)
        {
            return "HYCodec Android H264 Encoder v3.0";
        }
        else if(mCodecType == 201)
        {
            return "HYCodec Android H265 Encoder v3.0";
        }
        else
        {
            return "HYCodec unKnow";
        }
    }

    /**
     * Also used as the suffix that init adds to TAG.
     */
    @Override
    public String id()
    {
        return "@" + this.hashCode();
    }

    /**
     * Returns 1 at once for color format 22 without touching the codec. Otherwise it builds a
     * HYCPicture from three zeros and, if an input buffer frees up within mTimeoutInUs, copies its
     * bytes in with its pts turned to microseconds. No free buffer gives -1001, and an exception
     * releases the codec, reports it and gives -1002. Its only caller is the postDrainDecoder
     * runnable.
     */
    private int offerEncoder() {
        try {
            if (null == mMediaCodec) {
                HYCLog.error(TAG, "offerEncoder mMediaCodec is null");
                return -1000;
            } else {
                if (mConfiguration.mColorFormat == 22) {
                    return 1;
                }
            }
            HYCPicture inputData = new HYCPicture(0, 0, 0);
            if (null == inputData.mData) {
                HYCLog.error(TAG, "offerEncoder picture.mData=null");
                return -1039;
            }
            int inputBufferId = mMediaCodec.dequeueInputBuffer(mTimeoutInUs);
            if (inputBufferId >= 0) {
                if (null == mInputBuffers) {
                    mInputBuffers = mMediaCodec.getInputBuffers();
                }
                ByteBuffer inputBuffer = mInputBuffers[inputBufferId];
                inputBuffer.clear();
                inputBuffer.put(inputData.mData);
                long timestamp = inputData.mPtsInMs * 1000;
                 mMediaCodec.queueInputBuffer(inputBufferId, 0, inputData.mData.length, timestamp, 0);
            } else {
                HYCLog.info(TAG, "offerEncoder dequeueInputBuffer fail ts:" + inputData.mPtsInMs);
                return -1001;
            }
        } catch (Exception e) {
            releaseMediaCodec();
            HYCLog.error(TAG, "offerEncoder exception:" + android.util.Log.getStackTraceString(e));
            if (null != mOnErrorListener) {
                mOnErrorListener.onError(Log.getStackTraceString(e));
            }
            return -1002;
        }
        return 0;
    }

    /**
     * Only runs in sync mode. It drains every ready output buffer, leaving on INFO_TRY_AGAIN_LATER
     * unless endOfStream is set; in that case it keeps polling until a buffer flagged end of
     * stream arrives. Any throwable releases the codec and reports through the error listener.
     */
    private void drainEncoder(boolean endOfStream) {
        try {
            if (null == mMediaCodec) {
                return;
            }
            if (mAsyncMode) {
                HYCLog.info(TAG, "drainEncoder in async mode");
                return;
            }
            if (endOfStream) {
                HYCLog.info(TAG, "sending EOS to encoder");
                mMediaCodec.signalEndOfInputStream();
            }

            long timeoutUs = mTimeoutInUs;
            ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();
            for (;;) {
                // Check for output.
                int outputBufferId = mMediaCodec.dequeueOutputBuffer(mBufferInfo, timeoutUs);
                if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream) {
                        break;
                    }
                    HYCLog.info(TAG, "no output available, spinning to await EOS");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = mMediaCodec.getOutputBuffers();
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = mMediaCodec.getOutputFormat();
                    HYCLog.info(TAG, "encoder output format changed: " + newFormat);
                } else if (outputBufferId < 0) {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputBufferId);
                } else {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferId];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputBufferId + " was null");
                    }
                    processOutputBuffer(outputBuffer, mBufferInfo);
                    // Each buffer must be returned after processing, or the codec runs out of
                    // output buffers and stalls.
                    mMediaCodec.releaseOutputBuffer(outputBufferId, false);
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!endOfStream) {
                            HYCLog.warn(TAG, "reached end of stream unexpectedly");
                            break;
                        } else {
                            HYCLog.info(TAG, "end of stream reached");
                            break;      // out of while
                        }
                    }
                }

                // Only the first dequeue waits the full mTimeoutInUs; later ones in the same drain
                // wait 1 ms.
                timeoutUs = 1000;
            }
        } catch (Throwable t) {
            HYCLog.error(TAG, "drainEncoder exception:" + android.util.Log.getStackTraceString(t));
            releaseMediaCodec();
            if (null != mOnErrorListener) {
                mOnErrorListener.onError(Log.getStackTraceString(t));
            }
        }
    }

    /**
     * Computes the same window figures as the stat runnable so reset can log a final line outside
     * the loop.
     */
    private void printStat() {
        long current = System.currentTimeMillis();
        long interval = current - mLastStatTime;
        long kbps = interval > 0 ? mOutputSize * 8 / interval : 0;  // ms
        int s = 0;
        synchronized (HardwareEncoder.class) {
            s = mInputTimes.size();
        }
        printStat(kbps, interval, current, s);
    }

    /**
     * Logs the window, then zeroes its counters and moves mLastStatTime to now, so the next kbps
     * and stall check cover only the new window. Lifetime totals and the delay figures are not
     * reset.
     */
    private void printStat(long kbps, long interval, long current, int s) {
        HYCLog.info(TAG, "stat interval=" + interval
            + " in=" + mInputCount
            + " out=" + mOutputCount
            + " delay=" + mAvgDelay + ":" + mMaxDelay
            + " outSize=" + mOutputSize
            + " kbps=" + kbps
            + "(init:" + (mConfiguration.mBitrateInKBps * mConfiguration.mBitrateRatio) + ")"
            + " try=" + mOutputTryAgain
            + " s=" + s);  // s size of inputTimes
        mOutputCount = 0;
        mOutputTryAgain = 0;
        mOutputSize = 0;
        mInputCount = 0;
        mLastStatTime = current;
    }

    /**
     * Called under the class lock for each non-config output. The frame's pts in milliseconds
     * finds its encode time: input at 1,000,000,000 ns and output at 1,045,000,000 ns gives mDelay
     * = 45. With no match, the previous mDelay is added again. mLastOutputTime updated here drives
     * checkEncoderStatus and the key-frame timer.
     */
    private void stat(MediaCodec.BufferInfo info) {

        mOutputCount++;
        mTotalOutputCount++;
        mOutputSize += info.size;
        long current = System.nanoTime();

        Long inTime = mInputTimes.remove(info.presentationTimeUs / 1000);
        if (inTime != null) {
            mDelay = (current - inTime) / 1000000; // ms
        }
        mTotalDelay += mDelay;
        mAvgDelay = mTotalDelay / mTotalOutputCount;
        mMaxDelay = mDelay > mMaxDelay ? mDelay : mMaxDelay;

        mLastOutputTime = current;  // set last output time
    }

    /**
     * In sync mode posts a runnable that offers input, drains output and reposts itself until
     * mQuit. It does nothing once the async callback is installed, which configureMediaCodec does
     * before calling it.
     */
    private void postDrainDecoder() {
        if (mAsyncMode) {
            HYCLog.info(TAG, "postDrainDecoder cancel for asyncMode=true");
            return;
        }

        if (null == mEncHandler) {
            HYCLog.error(TAG, "postDrainDecoder mEncHandler=null");
            return;
        }
        mEncHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                offerEncoder();
                drainEncoder(false);
                if (!mQuit) {
                    mEncHandler.post(this);  // loop post
                }
            }
        });
    }

    /**
     * stop may throw in a bad codec state, so release and the field resets sit in finally. Zeroing
     * the timestamps makes checkEncoderStatus and the key-frame timer treat the next codec as new.
     */
    private void releaseMediaCodec()
    {
        HYCLog.info(TAG, "releaseMediaCodec " + mMediaCodec);
        if (null == mMediaCodec) {
            return;
        }

        try {
            mMediaCodec.stop();
        } catch (Throwable e) {
            HYCLog.error(TAG, "MediaCodec stop failed:" + android.util.Log.getStackTraceString(e));
        } finally {
            mMediaCodec.release();
            mMediaCodec = null;

            mInputSurface = null;
            mLastInputTime = 0;
            mLastOutputTime = 0;
            mLastOutputIFrameTime = 0;
        }
    }

    /**
     * Formats 3 and 7 are rejected with -1038 before any state changes. The surface listener must
     * be stored before configureMediaCodec, which calls it when the input surface is created. The
     * old codec is released first because configureMediaCodec returns early if one exists.
     */
    @Override
    public int configure(HYCConfiguration config, OnInputSurfaceListener listener)
    {
        if ((config.mColorFormat == 3)
        || (config.mColorFormat == 7))
        {
            HYCLog.error(TAG, "configure error color format not support cfg=" + config + " surfListener=" + listener);
            return -1038;
        }
        update(config);
        HYCLog.info(TAG, "configure=" + config + " surfListener=" + listener);
        mSurfaceListener = listener;
        releaseMediaCodec();
        return configureMediaCodec();
    }

    /**
     * The listener is stored before the format check, so a rejected frame still replaces it. Only
     * dts and pts are used: dts goes to the FIFO and the current nanoTime is keyed by pts, so a
     * repeated pts overwrites the earlier start time. Null input gives -1039, formats 3 and 7 give
     * -1038 and are not counted.
     */
    @Override
    public int encode(HYCPicture inputData, long dts, OnFrameListener frameListener)
    {
        if (null == inputData) {
            HYCLog.error(TAG, "encode picture=null listener" + frameListener);
            return -1039;
        }
        mFrameListener = frameListener;
        if (inputData.mFmt == 3 ||
            inputData.mFmt == 7) {
            return -1038;
        }
        mInputCount++;
        long start = System.nanoTime();

        synchronized (HardwareEncoder.class) {
            mDtsQueue.offer(dts); // offer add the object to the list
            mInputTimes.put(inputData.mPtsInMs, start);
        }
        mLastInputTime = start;
        return 0;
    }

    /**
     * Null attributes give -1039. checkAttributes has to run before the merge, because it compares
     * the new bitrate with the stored one. Keys it does not support are still merged into the
     * configuration.
     */
    @Override
    public int setOpt(HYCAttributes attrs)
    {
        if (null == attrs) {
            HYCLog.error(TAG, "setOpt attr==null");
            return -1039;
        }

        HYCLog.info(TAG, "setOpt attr=" + attrs);
        if (attrs.equals(mConfiguration.mAttrs)) {
            HYCLog.info(TAG, "checkAttributes nothing changed");
        } else {
            checkAttributes(attrs);
            mConfiguration.mAttrs.update(attrs);
            HYCLog.info(TAG, "checkAttributes changed=" + mConfiguration);
        }
        return 0;
    }

    /**
     * Multiplies by 1000 to get bits per second; setBitrate then applies the bitrate ratio.
     */
    public void adjustBitRate(int bitRateInKBps)
    {
        setBitrate(bitRateInKBps * 1000);
    }

    /**
     * Changes that take effect live: a bitrate different from the stored one goes to
     * adjustBitRate, a dump path is saved, a non-zero forceKeyFrame requests a sync frame, and a
     * non-zero endOfInputStream signals the end of input. enableDump needs nothing here because
     * dumpFile reads it per frame. Every other key is only logged, and the result is 0 in every
     * case.
     */
    private int checkAttributes(HYCAttributes attrs) {
        for (String key : attrs.keys()) {
            switch (key)
            {
                case "attr_uint32_bitrate":
                {
                    int bps = attrs.getInt(key);
                    if (bps != mConfiguration.mAttrs.getInt(key)) {
                        adjustBitRate(bps);
                    }
                }
                break;
                case "attr_string_dumpFile":
                    mDumpFilePath = attrs.getString(key);
                    break;
                case "attr_uint32_enableDump":
                    break;
                case "attr_uint32_forceKeyFrame":
                {
                    if (attrs.getInt(key) != 0) {
                        requestKeyFrame();
                    }
                }
                break;
                case "attr_uint32_endOfInputStream":
                {
                    if (attrs.getInt(key) != 0) {
                        signalEnd();
                    }
                }
                break;
                default:
                    HYCLog.error(TAG, "checkAttributes key=" + key + " is not support change after configure");
                    break;
            }
        }
        return 0;
    }

    /**
     * Logs a last stat line, clears both timestamp queues and releases the codec. The handler and
     * stat loop keep running, so the instance can be configured again.
     */
    @Override
    public int reset()
    {
        HYCLog.info(TAG, "reset mConfiguration=" + mConfiguration);
        printStat();
        synchronized (HardwareEncoder.class) {
            mDtsQueue.clear();
            mInputTimes.clear();
        }
        releaseMediaCodec();
        return 0;
    }

    /**
     * Setting mQuit stops the stat loop from rescheduling and makes async outputs be ignored. The
     * final drain and release are posted to the handler, and quitSafely still runs messages
     * already due, including that one, while the pending delayed stat run is dropped. The
     * timestamps are zeroed at once on the caller's thread.
     */
    @Override
    public int destroy()
    {
        HYCLog.info(TAG, "destroy");
        mInputFormat = null;
        mQuit = true;
        mSurfaceListener = null;
        synchronized (HardwareEncoder.class) {
            mDtsQueue.clear();
            mInputTimes.clear();
        }
        if (null != mEncHandler) {
            mEncHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // flush all buffers
                    drainEncoder(true);
                    releaseMediaCodec();
                }
            });
            // With the three-argument constructor, the caller's looper is left running.
            if (mOwnsHandlerThread) {
                mEncHandler.getLooper().quitSafely();
                HYCLog.info(TAG, "destroy loop quit safely");
            }
        }

        mLastInputTime = 0;
        mLastOutputTime = 0;
        mLastOutputIFrameTime = 0;
        return 0;
    }

    /**
     * Errors from configure, encoder exceptions, codec callbacks and stall checks all go to this
     * listener.
     */
    @Override
    public int setOnErrorListener(OnErrorListener listener)
    {
        HYCLog.info(TAG, "setOnErrorListener listener=" + listener);
        mOnErrorListener = listener;
        return 0;
    }

    /**
     * signalEndOfInputStream applies to encoders fed from an input surface made by
     * createInputSurface.
     */
    private void signalEnd()
    {
        if (null == mMediaCodec) {
            HYCLog.info(TAG, "signalEnd mMediaCodec=null");
            return;
        }
        mMediaCodec.signalEndOfInputStream();
    }

    /**
     * Callbacks run on mEncHandler, the same looper as the stat loop, so output handling and stall
     * checks do not overlap. onError releases the codec directly, without stop, nulls it and
     * reports the exception. No input buffers are queued from the callback.
     */
    private void setAsyncModeCallback()
    {
        MediaCodec.Callback asyncCallback = new MediaCodec.Callback()
        {
            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format)
            {
                HYCLog.info(TAG, "MediaCodec=" + codec + " onOutputFormatChanged fmt=" + format);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e)
            {
                HYCLog.error(TAG, "MediaCodec=" + codec + " onError " + android.util.Log.getStackTraceString(e));
                mInputSurface = null;
                try {
                    mMediaCodec.release();
                } catch (Exception ex) {
                    HYCLog.error(TAG, "onError callback MediaCodec crash error: " + android.util.Log.getStackTraceString(ex));
                } finally {
                    mMediaCodec = null;
                    if (null != mOnErrorListener) {
                        mOnErrorListener.onError(Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index)
            {
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info)
            {
                try {
                    if (mQuit) {
                        return;
                    }
                    // The codec-owned buffer is processed and then handed back so the codec can
                    // reuse it; any exception is logged so the callback thread keeps going.
                    ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                    processOutputBuffer(outputBuffer, info);
                    codec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    HYCLog.error(TAG, "MediaCodec=" + codec + " onOutputBufferAvailable ex:" + android.util.Log.getStackTraceString(e));
                }
            }
        };
        // Must be called before configure for MediaCodec to run in async mode; the flag then stops
        // postDrainDecoder and drainEncoder.
        mMediaCodec.setCallback(asyncCallback, mEncHandler);
        mAsyncMode = true;
    }

    /**
     * Returns a clone of the attributes, not the object the encoder keeps using.
     */
    @Override
    public HYCAttributes getOpt()
    {
        return mConfiguration.mAttrs.clone();
    }

    /**
     * Creates a temporary encoder only to read its size limits into the max and min width and
     * height attributes. A later supported type with video capabilities overwrites an earlier one.
     * On failure the attributes stay as they were, and the codec is released in finally in both
     * cases.
     */
    private void tryQueryResolution() {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType(getMime(mCodecType));
            MediaCodecInfo mediaCodecInfo = codec.getCodecInfo();
            if (mediaCodecInfo.isEncoder()) {
                String[] types = mediaCodecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if (null != videoCapabilities) {
                        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
                        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
                        if (widthRange != null && heightRange != null) {
                            HYCLog.info(TAG, "tryQueryResolution width(max=" + widthRange.getUpper()
                                + " min=" + widthRange.getLower()
                                + ") height(max=" + heightRange.getUpper()
                                + " min=" + heightRange.getLower());

                            mConfiguration.mAttrs.setInt("attr_uint32_maxWidth", widthRange.getUpper());
                            mConfiguration.mAttrs.setInt("attr_uint32_minWidth", widthRange.getLower());
                            mConfiguration.mAttrs.setInt("attr_uint32_maxHeight", heightRange.getUpper());
                            mConfiguration.mAttrs.setInt("attr_uint32_minHeight", heightRange.getLower());
                        }
                    }
                }
            }
        } catch (Exception e) {
            HYCLog.error(TAG, "tryQueryResolution failed:" + android.util.Log.getStackTraceString(e));
        } finally {
            if (codec != null) {
                codec.release();
            }
        }
    }

    /**
     * Scenario 2 fills missing keys with the low-delay defaults and scenario 1 with the standard
     * defaults; keys the caller set win. The caller's config object is changed in place before
     * being merged into mConfiguration.
     */
    private void update(HYCConfiguration config)
    {
        switch (config.mScenario)
        {
        case 2:
        {
            HYCAttributes attrs = InnerDefine.AttrUtil.lowDelayAttributes(mCodecType);
            config.mAttrs.updateIfAbsent(attrs);
        }
        break;
        case 1:
        {
            HYCAttributes attrs = InnerDefine.AttrUtil.defaultAttributes(mCodecType);
            config.mAttrs.updateIfAbsent(attrs);
        }
        break;
        default:
        break;
        }
        mConfiguration.update(config);
    }

    /**
     * mConfiguration must be set before tryQueryResolution, which writes the size limits into its
     * attributes. mTimeoutInUs of 10000 sets a 10 ms wait for input and output buffers.
     */
    private void init(int codecType, int encoderType)
    {
        TAG += id();
        mCodecType = codecType;
        mEncoderType = encoderType;
        mOutputTryAgain = 0;
        mOutputCount = 0;
        mOutputSize = 0;
        mTimeoutInUs = 10000;
        mQuit = false;
        mConfiguration = HYCConfiguration.defaultConfiguration();
        mConfiguration.mAttrs = InnerDefine.AttrUtil.defaultAttributes(mCodecType);
        // set max width and max height
        tryQueryResolution();
    }

    /**
     * Runs on the caller's handler, so stats and codec callbacks share its looper.
     * mOwnsHandlerThread stays false, and destroy leaves that looper running.
     */
    public HardwareEncoder(int codecType, int encoderType, Handler handler) {
        init(codecType, encoderType);
        mEncHandler = handler;
        postPrintStat();
    }
}
