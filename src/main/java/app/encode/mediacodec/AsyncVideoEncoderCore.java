/*
 * Runs a MediaCodec encoder in asynchronous mode, with codec callbacks delivered on a dedicated
 * handler thread. The base class's startEncoding calls setupCodec before configure, and that is
 * where the callback is attached. Each output buffer is trimmed to its valid bytes and matched
 * with one queued decode timestamp and, by presentation time, with its stats node. Its latency is
 * then recorded, and an EncodeData is built and written to the output. release frees the codec
 * through the base class and then ends the callback thread.
 */
package app.encode.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.hard.video.encodeOutput.IEncodeOutput;

import app.monitor.MonitorTrackerHub;
import app.stats.AvgTimeStatistics;
import app.stats.StatsNode;
import app.stats.StatsSample;
import log.MintLogFacade;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(23)
public class AsyncVideoEncoderCore extends VideoEncoderCore {
    /**
     * Created in setupCodec, so each startEncoding starts a new thread.
     */
    public HandlerThread handlerThread;

    /**
     * Receives count minus maxTime for each output frame that has an entry in frameInfos.
     */
    public AvgTimeStatistics latencyStats = new AvgTimeStatistics("AsyncVideoEncoderCore2");

    @Override
    public void setupCodec() {
        handlerThread = new ShadowHandlerThread("AsyncVideoEncoderCore2", "\u200bcom.huya.mint.encode.hard.video.mediacodec.AsyncVideoEncoderCore2");
        ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.mint.encode.hard.video.mediacodec.AsyncVideoEncoderCore2").start();
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                MintLogFacade.infoArgs("AsyncVideoEncoderCore2", "MediaCodec.Callback onInputBufferAvailable, index=%d", index);
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                try {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    Log.i("AsyncVideoEncoderCore2", "MediaCodec.Callback onOutputBufferAvailable index=" + index + ", bufferFormat=" + codec.getOutputFormat(index));
                    if (buffer == null) {
                        throw new RuntimeException("index " + index + " was null");
                    }

                    // Buffers with no bytes are skipped but still released in finally.
                    if (info.size != 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);

                        // Codec-config output gets zero timestamps and takes no entry from
                        // pendingTimestamps, so the queue stays in step with real frames.
                        boolean isCSD = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;

                        // Each frame takes the oldest queued value divided by one million; pts is
                        // the microsecond time divided by 1000, so 33,366 µs gives 33. An empty
                        // queue makes the unboxing throw, and the catch below logs it.
                        long dts = isCSD ? 0 : pendingTimestamps.poll() / 1000 / 1000;
                        long pts = isCSD ? 0 : info.presentationTimeUs / 1000;
                        // Looked up by microsecond presentation time; putFrameInfo divides its key
                        // by 1000, so a frame time of 33,366,000 passed there lands under 33,366.
                        StatsNode statsNode = frameInfos.get(info.presentationTimeUs);

                        MonitorTrackerHub.getInstance().onProcessStop();

                        if (statsNode != null) {
                            statsNode.count = SystemClock.uptimeMillis();
                            if (statsNode.child == null) statsNode.child = new StatsSample();
                            //计算编码结束的时间
                            statsNode.child.max = System.currentTimeMillis();

                            // Removing the entry stops the map from keeping a node for every
                            // encoded frame.
                            frameInfos.remove(info.presentationTimeUs);

                            //计算latency
                            getLatencyStats(AsyncVideoEncoderCore.this).recordValue((int) (statsNode.count - statsNode.maxTime));
                        }

                        if (dts > pts) Log.d("AsyncVideoEncoderCore2", "B Frame");
                        if (output != null) {
                            EncodeData data = createEncodeData(info, buffer, isCSD, dts, pts, statsNode);
                            output.writeEncodedData(data);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MintLogFacade.logErrorArgs("AsyncVideoEncoderCore2", "MediaCodec.Callback onOutputBufferAvailable, e=%s", e);
                } finally {
                    // Releasing in finally returns the buffer to the codec even when reading or
                    // writing failed; otherwise the codec would run out of output buffers.
                    try {
                        codec.releaseOutputBuffer(index, false);
                    } catch (Exception e) {
                        MintLogFacade.logErrorArgs("AsyncVideoEncoderCore2", "releaseOutputBuffer failed, index=%d, e=%s", index, e);
                    }
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                MintLogFacade.logErrorArgs("AsyncVideoEncoderCore2", "MediaCodec.Callback onError, e=%s", e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                MintLogFacade.infoArgs("AsyncVideoEncoderCore2", "MediaCodec.Callback onOutputFormatChanged, format=%s", format);
            }
        }, new Handler(handlerThread.getLooper()));
    }

    @Override
    public void release() {
        // The codec is released first, so no callback is due once the thread has quit.
        super.release();
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    @Override
    public void startEncoding(EncodeConfig config, IEncodeOutput output) throws IOException {
        super.startEncoding(config, output);
    }

    public static AvgTimeStatistics getLatencyStats(AsyncVideoEncoderCore core) {
        return core.latencyStats;
    }
}
