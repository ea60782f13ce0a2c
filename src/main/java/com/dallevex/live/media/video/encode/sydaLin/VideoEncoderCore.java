/*
 * Drives a MediaCodec encoder that takes frames through an input Surface. The constructor builds
 * the MediaFormat, picking a profile and level from the codec's capabilities for H.264, then
 * configures and starts the codec and finally starts the IEncodeOutput. Callers draw into
 * getInputSurface and call drainEncoder with each frame's timestamp; it pulls every ready output
 * buffer and passes it to the output as EncodeData with pts and dts in milliseconds. A FIFO of
 * those timestamps supplies the dts, pairing drainEncoder calls with codec outputs in order.
 * release stops and frees the codec, then stops the output.
 */
package com.dallevex.live.media.video.encode.sydaLin;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.media.video.encode.encodeOutput.IEncodeOutput;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Hardware video encoder fed through an input Surface.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
    private static final String TAG = "VideoEncoderCore";
    private static final boolean VERBOSE = false;

    /**
     * Seconds between key frames, as MediaFormat.KEY_I_FRAME_INTERVAL defines it.
     */
    private static final int IFRAME_INTERVAL = 3;

    private Surface mInputSurface;
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private IEncodeOutput mEncodeOutput;

    /**
     * Timestamps passed to drainEncoder, first in first out; each non-config output takes the
     * oldest one as its decode time.
     */
    private Queue<Long> mPtsQueue = new LinkedList<>();

    /**
     * Configures encoder state, and prepares the input Surface.
     */
    public VideoEncoderCore(EncodeConfig config, IEncodeOutput encodeOutput) throws IOException {
        mEncodeOutput = encodeOutput;
        mEncoder = MediaCodec.createEncoderByType(config.codecType.mineType());

        String encoderName = mEncoder.getName();
        L.info(TAG, "encoderName=%s", encoderName);

        MediaFormat format = MediaFormat.createVideoFormat(config.codecType.mineType(), config.drawData.outputWidth, config.drawData.outputHeight);
        if (config.codecType == EncodeConfig.CodecType.H264) {
            MediaCodecInfo.CodecCapabilities capabilities = mEncoder.getCodecInfo().getCapabilitiesForType(config.codecType.mineType());

            if (capabilities != null && capabilities.profileLevels != null) {
                // Keeps the highest reported profile not above 64 and, for that profile, its
                // highest level, e.g. (1, 512), (8, 2048), (8, 4096) gives profile 8, level 4096;
                // if no entry qualifies, profile 1 with AVCLevel1 stays.
                int maxProfile = 1;
                int maxLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel1;
                for (MediaCodecInfo.CodecProfileLevel item : capabilities.profileLevels) {
                    if (item == null) {
                        continue;
                    }
                    if (item.profile <= 64) {
                        L.info(TAG, "getCapabilitiesForType item profile=%d, level=%d", item.profile, item.level);
                        if (maxProfile < item.profile) {
                            maxProfile = item.profile;
                            maxLevel = item.level;
                        } else if (maxProfile == item.profile && maxLevel < item.level) {
                            maxLevel = item.level;
                        }
                    }
                }
                // The chosen level is capped at 8192.
                if (maxLevel > 8192) {
                    maxLevel = 8192;
                }
                format.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
                format.setInteger(MediaFormat.KEY_LEVEL, maxLevel);

                L.info(TAG, "getCapabilitiesForType maxProfile=%d, maxLevel=%d", maxProfile, maxLevel);
            }
        }

        // Surface colour format because frames arrive through the input surface rather than input
        // buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, config.bitRateMode);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        L.info(TAG, "MediaFormat: " + format);
        // configure, createInputSurface and start must run in this order. A failure releases the
        // codec and is rethrown, so the output is not started.
        try {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mInputSurface = mEncoder.createInputSurface();
            mBufferInfo = new MediaCodec.BufferInfo();
            mEncoder.start();
        } catch (Exception e) {
            L.error(TAG, "configure or start failed, e=%s", e.toString());
            e.printStackTrace();
            // The surface exists only if configure succeeded before the failure.
            if (mInputSurface != null) {
                mInputSurface.release();
                mInputSurface = null;
            }
            mEncoder.release();
            mEncoder = null;
            throw new IOException("configure or start failed", e);
        }

        mEncodeOutput.start(config);
    }

    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Releases encoder resources.
     */
    public void release() {
        // stop sits in its own try so the codec is still released in finally when stop throws,
        // e.g. in a state stop rejects.
        try {
            if (mEncoder != null) {
                mEncoder.stop();
            }
        } catch (Throwable e) {
            Log.e(TAG, "release" + e.getMessage());
        } finally {
            if (mEncoder != null) {
                mEncoder.release();
            }
            mEncoder = null;
        }

        if (mEncodeOutput != null) {
            mEncodeOutput.stop();
            mEncodeOutput = null;
        }

        // Drops timestamps queued for frames that never produced output.
        mPtsQueue.clear();
    }

    /**
     * Extracts all pending data from the encoder and forwards it to the encode output.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we send EOS to the encoder, and then iterate until we see EOS on the output.
     * <p>
     * Returns true if any non-config data was produced.
     */
    public boolean drainEncoder(boolean endOfStream, long ptsNanoSecs) {
        boolean hasEncodeData = false;

        if (endOfStream) {
            // EOS is signalled before draining so this call can keep polling until the
            // end-of-stream buffer appears.
            mEncoder.signalEndOfInputStream();
        }

        // Queued before draining so an output produced from this frame within this same call can
        // take it.
        mPtsQueue.offer(ptsNanoSecs);

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            // Waits at most 100 microseconds for an output buffer.
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 100);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // this status indicates the output format of codec is changed
                MediaFormat newFormat = mEncoder.getOutputFormat();
                if (mEncodeOutput != null) {
                    mEncodeOutput.onFormatChanged(newFormat);
                }
                Log.d(TAG, "encoder output format changed: " + newFormat);
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
                // let's ignore it
            } else {
                // Indexes the array from getOutputBuffers, refreshed whenever the codec reports
                // the buffers changed.
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                // It's usually necessary to adjust the ByteBuffer values to match BufferInfo.
                if (mBufferInfo.size != 0) {
                    encodedData.position(mBufferInfo.offset); // The offset of valid data
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    // Codec-config buffers get pts and dts 0 and take no queued timestamp; others
                    // take dts as the queued nanoseconds over a million and pts as
                    // presentationTimeUs over a thousand, e.g. 66,000,000 ns and 66,000 us both
                    // give 66.
                    boolean bSpsPps = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    long mDts = bSpsPps ? 0 : mPtsQueue.poll() / 1000 / 1000;
                    long mPts = bSpsPps ? 0 : mBufferInfo.presentationTimeUs / 1000;
                    if (!bSpsPps) {
                        hasEncodeData = true;
                    }

                    if (mEncodeOutput != null) {
                        EncodeData data = new EncodeData(encodedData, mPts, mDts, mBufferInfo);
                        mEncodeOutput.put(data);
                    }
                }
                // Every buffer, empty ones included, goes back to the codec right after put
                // returns.
                mEncoder.releaseOutputBuffer(encoderStatus, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }
        }

        return hasEncodeData;
    }

    public void adjustBitRate(int bitRateInbps) {
        if (mEncoder != null) {
            int bitRate = bitRateInbps;
            // Values under 50000 are taken as kbps and scaled, e.g. 800 becomes 800,000 while
            // 1,200,000 passes unchanged.
            if (bitRate < 50000) {
                bitRate *= 1000;
            }

            // setParameters with PARAMETER_KEY_VIDEO_BITRATE exists from API 19, so older devices
            // keep the configured rate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate);
                mEncoder.setParameters(params);

                L.info(this, "succeed to adjustBitRate " + bitRate);
            } else {
                L.error(this, "adjustBitRate is only available on Android API 19+");
            }
        }
    }
}
