/*
 * Base for MediaCodec surface encoders: startEncoding builds, configures and starts the codec, and
 * subclasses attach output handling in setupCodec. Callers push frame timestamps into
 * pendingTimestamps and stats nodes into frameInfos; the output side takes them in order and by
 * presentation time. createEncodeData turns one output buffer into an EncodedFrame, and the
 * bitrate and key-frame methods adjust a running codec through setParameters. release frees the
 * codec, stops the output and empties both tracking collections.
 */
package app.encode.mediacodec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.hard.video.encodeOutput.IEncodeOutput;

import app.stats.StatsNode;
import log.MintLogFacade;
import video.encode.EncodedFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public abstract class VideoEncoderCore {
    public MediaCodec codec;
    public Surface inputSurface;
    /**
     * First in, first out: values must be enqueued in the order frames are submitted, since each
     * non-config output takes the head.
     */
    public Queue<Long> pendingTimestamps = new LinkedList<>();

    public IEncodeOutput output;

    @SuppressLint("UseSparseArrays")
    public Map<Long, StatsNode> frameInfos = new HashMap<>();

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void enqueueTimestamp(long tpts) {
        pendingTimestamps.offer(tpts);
    }

    public void putFrameInfo(long time, StatsNode statsNode) {
        // A null node stores nothing.
        if (statsNode == null) return;
        frameInfos.put(time / 1000, statsNode);
    }

    public EncodeData createEncodeData(MediaCodec.BufferInfo info, ByteBuffer buffer, boolean isCSD, long dts, long tpts, StatsNode stats) {
        ByteBuffer tmpBuf = null;
        // Type codes: 7 for codec-config data, 4 for an IDR key frame, 1 otherwise.
        int type = 1;
        if (isCSD) {
            // Config data is passed on as the codec's own buffer, with no copy.
            tmpBuf = buffer;
            type = 7;
        } else {
            boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            int size = buffer.remaining();
            // Frame bytes are copied into a heap buffer, so the result does not depend on the
            // codec buffer after it is released.
            byte[] data = new byte[size];
            buffer.get(data);
            // NAL unit type 5 marks an IDR slice
            if (keyFrame && (data[4] & 0x1F) == 5) {
                type = 4;
            }
            tmpBuf = ByteBuffer.allocate(size);
            tmpBuf.put(data);
            // rewind moves the position back to 0 so readers see the whole frame.
            tmpBuf.rewind();
        }
        return new EncodedFrame(type, tmpBuf, tpts, dts, info, stats);
    }

    @SuppressLint("ObsoleteSdkInt")
    public void requestKeyFrame() {
        if (codec == null) {
            MintLogFacade.info("IVideoEncoderCore", "requireAnVideoIFrame mEncoder == null");
            return;
        }

        Bundle bundle = new Bundle();
        // Asks the running codec for a sync frame as soon as possible; 0 is the value passed.
        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(bundle);
        MintLogFacade.info(this, "succeed to syncRequestKeyFrame ");
    }

    @SuppressLint("ObsoleteSdkInt")
    public void applyBitRate(int bitrate) {
        if (codec == null) {
            return;
        }
        // Small values are taken as kbps
        if (bitrate < 50000) {
            // Example: 2000 becomes 2,000,000, while 50000 and above are used as given.
            bitrate *= 1000;
        }
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
        codec.setParameters(params);
        MintLogFacade.info(this, "succeed to adjustBitRate " + bitrate);
    }

    /**
     * Ignores eof and reports true.
     */
    public boolean canEncode(boolean eof) {
        return true;
    }

    public void startEncoding(EncodeConfig config, IEncodeOutput output0) throws IOException {
        output = output0;

        // codecType.mineType supplies the MIME string for both the codec and the format.
        codec = MediaCodec.createEncoderByType(config.codecType.mineType());
        MintLogFacade.infoArgs("IVideoEncoderCore", "encoderName=%s", codec.getName());

        MediaFormat format = MediaFormat.createVideoFormat(config.codecType.mineType(), config.drawData.width, config.drawData.height);
        if (config.codecType == EncodeConfig.CodecType.H264) {
            // For H264 only, picks the highest profile not above config.profile and the highest
            // level within it. Example with config.profile 8 and entries (1,8192), (8,2048),
            // (8,16384), (16,4096): 16 is skipped and the loop ends at profile 8, level 16384,
            // which the cap lowers to 8192. If no entry qualifies, profile 1 and level 1 are set.
            MediaCodecInfo.CodecCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(config.codecType.mineType());
            if (capabilities != null && capabilities.profileLevels != null) {
                int maxProfile = 1;
                int maxLevel = 1;
                for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels) {
                    if (profileLevel == null || profileLevel.profile > config.profile) {
                        continue;
                    }
                    MintLogFacade.infoArgs("IVideoEncoderCore", "getCapabilitiesForType item profile=%d, level=%d", profileLevel.profile, profileLevel.level);
                    if (maxProfile < profileLevel.profile) {
                        maxProfile = profileLevel.profile;
                        maxLevel = profileLevel.level;
                    } else if (maxProfile == profileLevel.profile && maxLevel < profileLevel.level) {
                        maxLevel = profileLevel.level;
                    }
                }

                // 8192 is AVC level 4.2 among MediaCodecInfo's level constants.
                if (maxLevel > 8192) maxLevel = 8192;
                format.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
                format.setInteger(MediaFormat.KEY_LEVEL, maxLevel);

                MintLogFacade.infoArgs("IVideoEncoderCore", "getCapabilitiesForType maxProfile=%d, maxLevel=%d", maxProfile, maxLevel);
            }
        }

        // The surface color format goes with the input surface created after configure.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, config.bitRateMode);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        // Requests a key frame every 3 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

        MintLogFacade.info("IVideoEncoderCore", "MediaFormat: " + format);
        try {
            // setupCodec must come before configure, and createInputSurface must come between
            // configure and start. Failures release the codec and are rethrown, so output.start does not run.
            setupCodec();
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("IVideoEncoderCore", "configure or start failed, e=%s", e.toString());
            e.printStackTrace();
            if (inputSurface != null) {
                inputSurface.release();
                inputSurface = null;
            }
            codec.release();
            codec = null;
            throw new IOException("configure or start failed", e);
        }

        // Reached only after the codec has started.
        output.start(config);
    }

    public abstract void setupCodec();

    /**
     * The codec field is nulled even if release throws; clearing the queue and map keeps old
     * timestamps and stats from pairing with a later session's frames.
     */
    public void release() {
        MintLogFacade.info("IVideoEncoderCore", "releasing encoder objects");
        try {
            if (codec != null) {
                codec.release();
            }
        } catch (Throwable e) {
            MintLogFacade.logError("IVideoEncoderCore", "release" + e.getMessage());
        } finally {
            codec = null;
        }

        if (output != null) {
            output.stop();
            output = null;
        }

        pendingTimestamps.clear();
        frameInfos.clear();
    }
}
