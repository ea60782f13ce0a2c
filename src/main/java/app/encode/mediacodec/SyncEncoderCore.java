/*
 * Drains a MediaCodec encoder by polling. canEncode(false) dequeues output repeatedly until none
 * is ready, hands each encoded buffer to output as EncodeData with derived timestamps, and closes
 * out the per-frame statistics held in frameInfos; canEncode(true) only signals end of input. It
 * relies on the codec, output, pendingTimestamps and frameInfos inherited from VideoEncoderCore,
 * and setupCodec must create mBufferInfo before any drain.
 */
package app.encode.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import app.monitor.MonitorTrackerHub;
import app.stats.AvgTimeStatistics;
import app.stats.StatsNode;
import app.stats.StatsSample;
import com.dallevex.mint.encode.api.video.EncodeData;
import log.MintLogFacade;

import java.nio.ByteBuffer;

/**
 * 视频硬编码真正发生的类;
 * SyncEncoderCore 同步方式的视频编码过程
 */
public class SyncEncoderCore extends VideoEncoderCore {
    private static final String TAG = "VideoEncoderCore";

    public MediaCodec.BufferInfo mBufferInfo;
    public AvgTimeStatistics timeStats = new AvgTimeStatistics("VideoEncoderCore");

    @Override
    public boolean canEncode(boolean isEOS) {
        // Each dequeue waits at most 100 microseconds, so a drain with nothing ready returns
        // almost at once.
        final int TIMEOUT_USEC = 100;
        boolean hasKeyFrame = false;
        if (isEOS) {
            MintLogFacade.info(TAG, "sending EOS to encoder");
            codec.signalEndOfInputStream();
            return false;
        }
        // The EOS case returns above, so this loop always runs with isEOS false and
        // TRY_AGAIN_LATER always ends it.
        while (true) {
            int encoderStatus = codec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!isEOS) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = codec.getOutputFormat();
                if (output != null) {
                    output.onFormatChanged(newFormat);
                }
                MintLogFacade.info(TAG, "encoder output format changed: " + newFormat);
            } else if (encoderStatus < 0) {
                MintLogFacade.logError(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else { // encoderStatus >= 0
                ByteBuffer encodedData = codec.getOutputBuffer(encoderStatus);
                if (encodedData == null) {
                    throw new RuntimeException("index " + encoderStatus + " was null");
                }

                if (mBufferInfo.size != 0) {
                    // Restricts the buffer to its valid bytes, e.g. offset 0 and size 4096 give
                    // position 0 and limit 4096.
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    long dts = 0;
                    long pts = 0;
                    // Codec config buffers keep dts and pts at 0 and take no queued timestamp;
                    // every other buffer removes one entry from pendingTimestamps.
                    boolean isConfig = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!isConfig) {
                        dts = pendingTimestamps.poll() / 1000 / 1000;
                        // pts is the buffer time in milliseconds, e.g. 1234000 microseconds gives
                        // 1234.
                        pts = mBufferInfo.presentationTimeUs / 1000; // us -> ms
                    }
                    MonitorTrackerHub.getInstance().onProcessStop();

                    // Statistics are matched by the buffer's presentation time. A match gets count
                    // set to uptime and child.max set to wall-clock time, is removed from
                    // frameInfos so finished frames are not kept, and the gap between count and
                    // maxTime is recorded in timeStats.
                    StatsNode frameInfo = frameInfos.get(mBufferInfo.presentationTimeUs);
                    if (frameInfo != null) {
                        frameInfo.count = SystemClock.uptimeMillis();
                        if (frameInfo.child == null) {
                            frameInfo.child = new StatsSample();
                        }
                        frameInfo.child.max = System.currentTimeMillis();
                        frameInfos.remove(mBufferInfo.presentationTimeUs);
                        timeStats.recordValue((int) (frameInfo.count - frameInfo.maxTime));
                    }

                    if (dts > pts) {
                        Log.d(TAG, "B Frame");
                    }

                    // The returned flag becomes true for any non-config buffer with data, without
                    // reading the key-frame flag.
                    if (!isConfig) {
                        hasKeyFrame = true;
                    }
                    if (output != null) {
                        EncodeData data = createEncodeData(mBufferInfo, encodedData, isConfig, dts, pts, frameInfo);
                        output.writeEncodedData(data);
                    }
                }
                // Every dequeued buffer goes back to the codec without rendering, including empty
                // ones; otherwise the codec runs out of output buffers.
                codec.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!isEOS) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }
        }
        return hasKeyFrame;
    }


    @Override
    public void setupCodec() {
        mBufferInfo = new MediaCodec.BufferInfo();
    }
}
