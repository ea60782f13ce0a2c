/*
 * Pushes H.264 video and audio frames to a streaming URL through an Rtspuser client, and passes
 * the client's session events on to the upload listener and the monitor hub. start builds and
 * configures the client and registers this object as its session callback. stop tears the client
 * down and clears the field, so start and stop must alternate, and start is ignored while a client
 * exists. sendAudio and sendVideo copy each frame into a reusable direct buffer before pushing it.
 * A type-7 video frame is split into two header buffers that are held back and pushed just ahead
 * of the next frame of another type.
 */
package app.brideza;

import com.dallevex.mint.upload.api.IUpload;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.mint.upload.api.rtsp.PcUploadConfig;
import com.dallevex.rtspuer.PushSessionCallback;
import com.dallevex.rtspuer.Rtspuser;
import com.dallevex.rtspuer.StreamType;
import com.dallevex.rtspuer.TransType;
import com.dallevex.rtspuer.VideoEncodeType;

import app.monitor.MonitorTrackerHub;
import app.stats.FpsCounter;
import app.stats.StatsNode;
import log.MintLogFacade;
import log.ThrottledLogger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtspUploader extends IUpload implements PushSessionCallback {

    /**
     * Counts constructions across every instance; each new object takes the incremented value as
     * its number in its log tags.
     */
    public static int instanceCount = 0;
    public String logTag = "BrideZa_0";
    /**
     * Set by start and cleared by stop. Session callbacks from any other client are ignored, and
     * while this is non-null, start returns at once.
     */
    public Rtspuser rtspClient = null;

    public ThrottledLogger videoLogger;
    public ThrottledLogger audioLogger;
    public FpsCounter audioFps = new FpsCounter("AudioFps");
    public FpsCounter videoFps = new FpsCounter("VideoFps");

    /**
     * Header parts split out of the last type-7 frame. They stay set after being pushed;
     * configPending alone decides whether they are sent again.
     */
    public ByteBuffer spsBuffer;
    public ByteBuffer ppsBuffer;
    public ByteBuffer audioBuffer;
    /**
     * Direct buffers reused across frames and reallocated only when a frame is larger than their
     * capacity, so a run of equal or smaller frames allocates nothing.
     */
    public ByteBuffer videoBuffer;
    public boolean configPending = false;
    /**
     * Set by the first non-header video frame; onSessionStop uses it to tell whether the stop came
     * before any frame went out.
     */
    public boolean firstFrameSent = false;
    /**
     * Cleared by stop, onSessionStop, finalize and the push-failure path. The failure path reports
     * a link break only while this is still set.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Consecutive failed video pushes; any successful push resets it to zero.
     */
    public long failureCount = 0;

    public RtspUploader() {
        instanceCount++;
        // Replaces the trailing "0" with the instance number. The third instance logs as
        // "BrideZa_3" and the twelfth as "BrideZa_12".
        logTag = logTag.substring(0, logTag.length() - 1) + instanceCount;
        MintLogFacade.info(logTag, "new BrideZa " + instanceCount);
        videoLogger = new ThrottledLogger("BrideZaVideo_" + instanceCount, 10000);
        audioLogger = new ThrottledLogger("BrideZaAudio_" + instanceCount, 10000);
        MonitorTrackerHub.getInstance().onPushState(2);
    }

    @Override
    public void finalize() throws Throwable {
        MintLogFacade.infoArgs(logTag, "finalize BrideZa:%s", this);
        started.set(false);
        super.finalize();
    }

    @Override
    public void onSessionStart(Rtspuser iRtspuser, int code) {
        // Ignores callbacks from a client that is no longer the current one, such as one released
        // by stop, so an old session cannot report results.
        if (rtspClient != iRtspuser) {
            MintLogFacade.logErrorArgs(logTag, "onSessionStart, mRtspuser%snull, rtspuser%snull", rtspClient != null ? "!=" : "==", iRtspuser != null ? "!=" : "==");
            return;
        }

        // Read once into a local so that every call below goes to the same listener.
        Listener localListener = mListener;
        MintLogFacade.infoArgs(logTag, "onSessionStart code=%d", code);
        if (localListener != null) {
            localListener.onStartResult(code);

            // A zero code counts as success. Any other code is reported both as a start result and
            // as a link break, and nothing is reported when no listener is set.
            if (code == 0) {
                MonitorTrackerHub.getInstance().onPushNetworkChanged(true, 0);
            } else {
                MonitorTrackerHub.getInstance().onPushNetworkChanged(false, code);
                localListener.onLinkBreak(code);
            }
        }
    }

    @Override
    public void onSessionStop(Rtspuser iRtspuser, int code) {
        MintLogFacade.infoArgs(logTag, "onSessionStop, code=%d", code);
        started.set(false);
        // A stop that comes before any video frame went out is reported to the monitor as a failed
        // retry carrying the stop code.
        if (!firstFrameSent) {
            MonitorTrackerHub.getInstance().onPushRetry(false, code);
        }

        Listener localListener = mListener;
        if (localListener != null) {
            localListener.onStopResult(code);
        }
    }

    @Override
    public void updateConfig(UploadConfig config) {

    }

    @Override
    public void sendAudio(byte[] data, int offset, long timeMs) {
        if (rtspClient == null && !started.get()) {
            MintLogFacade.logError(logTag, "mRtspuser is null=" + (rtspClient == null) + ",mStart:" + started.get());
            return;
        }
        audioLogger.logFormatted("pts=%d", timeMs);
        // The offset argument is the number of bytes taken from the start of data. With a 400-byte
        // buffer, offset 512 reallocates to exactly 512, while offset 300 reuses the buffer with
        // its limit at 300.
        if (audioBuffer == null || audioBuffer.capacity() < offset) {
            audioBuffer = ByteBuffer.allocateDirect(offset);
            audioBuffer.order(ByteOrder.nativeOrder());
        }
        ((Buffer) audioBuffer).position(0);
        ((Buffer) audioBuffer).limit(offset);
        // With position 0 and limit offset, put fills exactly offset bytes. The later flip sets
        // the limit to that position and rewinds, so the frame reads from index 0.
        audioBuffer.put(data, 0, offset);
        ((Buffer) audioBuffer).flip();
        rtspClient.pushData(StreamType.AUDIO, audioBuffer, timeMs);
        audioFps.tick();
    }

    @Override
    public void sendVideo(byte[] data, int offset, long dts, long pts, int videoType, StatsNode params) {
        if (rtspClient == null && !started.get()) {
            MintLogFacade.logError(logTag, "mRtspuser is null=" + (rtspClient == null) + ",mStart:" + started.get());
            return;
        }

        videoLogger.logFormatted("pts=%d, dts=%d, frameType=%d", pts, dts, videoType);
        if (videoBuffer == null || videoBuffer.capacity() < offset) {
            videoBuffer = ByteBuffer.allocateDirect(offset);
            videoBuffer.order(ByteOrder.nativeOrder());
        }

        ((Buffer) videoBuffer).position(0);
        ((Buffer) videoBuffer).limit(offset);
        videoBuffer.put(data, 0, offset);

        // 帧类型7为sps/pps序列头
        if (videoType == 7) {
            // Example: a header frame whose first parameter set takes bytes 0 to 11, followed by
            // 00 00 00 01, gives startCode 12. spsBuffer then gets bytes 0 to 11 and ppsBuffer
            // gets bytes 12 up to offset, keeping its start code.
            int startCode = findStartCode(data);
            if (startCode > 0) {
                // The header frame itself is not pushed here. The next non-header frame pushes
                // both parts first, stamped with that frame's pts.
                configPending = true;
                ((Buffer) videoBuffer).position(0);
                ((Buffer) videoBuffer).limit(startCode);

                // Each part gets a fresh buffer sized to its remaining bytes, so the stored
                // headers are not overwritten when videoBuffer is reused.
                spsBuffer = ByteBuffer.allocateDirect(videoBuffer.remaining());
                spsBuffer.order(ByteOrder.nativeOrder());
                spsBuffer.put(videoBuffer);
                ((Buffer) spsBuffer).flip();

                ((Buffer) videoBuffer).position(startCode);
                ((Buffer) videoBuffer).limit(offset);

                ppsBuffer = ByteBuffer.allocateDirect(videoBuffer.remaining());
                ppsBuffer.order(ByteOrder.nativeOrder());
                ppsBuffer.put(videoBuffer);
                ((Buffer) ppsBuffer).flip();
                MintLogFacade.info(logTag, "first video is send...");
                MonitorTrackerHub.getInstance().onPushError();
            } else {
                MintLogFacade.logError(logTag, "sps pps format error.");
            }
        } else {
            if (params != null && params.child != null) {
                MonitorTrackerHub.getInstance().onProcessFrame(videoType, pts, System.currentTimeMillis(), params.child);
            }

            if (configPending) {
                configPending = false;
                if (spsBuffer != null && ppsBuffer != null) {
                    rtspClient.pushData(StreamType.VIDEO, spsBuffer, pts);
                    rtspClient.pushData(StreamType.VIDEO, ppsBuffer, pts);
                }
            }

            ((Buffer) videoBuffer).flip();
            // The first non-header frame signals publish success to the listener and a successful
            // retry to the monitor, before its own push result is known.
            if (!firstFrameSent) {
                firstFrameSent = true;
                MintLogFacade.info(logTag, "first video is send...");
                Listener localListener = mListener;
                if (localListener != null) {
                    localListener.onPublishSuccess();
                }
                MonitorTrackerHub.getInstance().onPushRetry(true, 0);
            }

            // After 100 failed pushes in a row, started is cleared and the listener gets code
            // -100. Later failures do not repeat this, because the count equals 100 only once
            // until a success resets it.
            if (!rtspClient.pushData(StreamType.VIDEO, videoBuffer, pts)) {
                failureCount++;
                if (failureCount == 100) {
                    if (started.get()) {
                        started.set(false);
                        Listener localListener = mListener;
                        if (localListener != null) {
                            localListener.onLinkBreak(-100);
                        }
                    }
                }
            } else {
                failureCount = 0;
            }
        }

        // Counts every video call that got past the client check, header frames included.
        videoFps.tick();
    }

    @Override
    public void setListener(Listener l) {
        mListener = l;
    }

    @Override
    public void start(UploadConfig config) {
        // A second start while a client exists is ignored, even if the earlier start failed; stop
        // must run first.
        if (rtspClient != null) {
            return;
        }

        // Any other config type is refused before started is set, and no client is created.
        if (!(config instanceof PcUploadConfig)) {
            MintLogFacade.logError(logTag, "start, config is not a BrideZaConfig.");
            return;
        }

        started.set(true);
        PcUploadConfig rtspConfig = ((PcUploadConfig) config);
        MintLogFacade.infoArgs(logTag, "start url=%s", rtspConfig.url);

        rtspClient = new Rtspuser();
        rtspClient.setSessionCallback(this);
        Rtspuser.initSimpleLogCallback();

        // Bitrates are divided by 1000 with integer division, so 2,500,000 becomes 2500 and 999
        // becomes 0.
        rtspClient.configureVideo(VideoEncodeType.H264, config.realVideoBitrateInbps / 1000);
        rtspClient.configureAudio(config.sampleRate, config.channels, 1, (config.audioBitrateInbps / 1000), false);

        // transType 1 selects TCP and 2 selects UDP; any other value, including 0, keeps QUIC.
        TransType transType = TransType.QUIC;
        if (rtspConfig.transType == 1) {
            transType = TransType.TCP;
        } else if (rtspConfig.transType == 2) {
            transType = TransType.UDP;
        }
        MonitorTrackerHub.getInstance().onPushStart();
        // A failed start is only logged; started and rtspClient both stay set until stop.
        if (!rtspClient.start(rtspConfig.url, transType)) {
            MintLogFacade.logError(logTag, "rtsp初始化失败");
        }
    }

    @Override
    public void stop() {
        // Does nothing when there is no client. Otherwise it stops and releases the client before
        // dropping the reference, so the next start builds a new one.
        if (rtspClient == null) {
            return;
        }
        started.set(false);
        MintLogFacade.info(logTag, "stop");
        rtspClient.stop();
        rtspClient.release();
        rtspClient = null;
        MonitorTrackerHub.getInstance().onPushStop();
    }

    /**
     * Returns the index of the first 00 00 00 01 at index 4 or later, or -1. Skipping the first
     * four bytes keeps a leading start code from matching. The whole array is scanned, not just
     * the first offset bytes.
     */
    public final int findStartCode(byte[] data) {
        // 查找第一个起始码 (0x00 0x00 0x00 0x01)
        for (int i = 4; i < data.length - 3; i++) {
            if (data[i] == 0x00 && data[i + 1] == 0x00 &&
                    data[i + 2] == 0x00 && data[i + 3] == 0x01) {
                return i;
            }
        }
        return -1;
    }
}
