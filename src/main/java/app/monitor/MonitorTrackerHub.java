/*
 * Routes events from capture, encode, push, mic remix, AI, resolution, media processing and
 * monitoring to tracker objects supplied through setters. Each forwarding method checks its
 * tracker field and drops the event when that field is null. Stage reports from the start,
 * capture, camera and encode paths are formatted into one key-value string, logged and passed to
 * the monitor tracker. Frame counters and latencies go into a statistics object that the hub owns
 * and shares with VideoMonitor. Two groups of flags carry state between calls: liveStarted and
 * replayStarted link capture stop and start callbacks, and micRemixRunning gates most mic and
 * remix events.
 */
package app.monitor;

import android.graphics.Point;

import app.detect.DetectStatisticsInfo;
import app.stats.StatsSample;

import com.dallevex.mint.common.apm.IAITracker;
import com.dallevex.mint.common.apm.ICaptureTracker;
import com.dallevex.mint.common.apm.IEncodeTracker;
import com.dallevex.mint.common.apm.IEpochTimeCallback;
import com.dallevex.mint.common.apm.IMediaProcessStatistics;
import com.dallevex.mint.common.apm.IMediaProcessTracker;
import com.dallevex.mint.common.apm.IMicRemixTracker;
import com.dallevex.mint.common.apm.IMonitorTracker;
import com.dallevex.mint.common.apm.IPushTracker;
import com.dallevex.mint.common.apm.IResolutionAdapter;
import com.dallevex.mint.common.apm.MediaProcessStaticsListener;
import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider;

import java.util.concurrent.atomic.AtomicBoolean;

import log.MintLogFacade;

public class MonitorTrackerHub
        implements IMonitorTracker, IAITracker, IPushTracker, IMicRemixTracker, IResolutionAdapter, IEpochTimeCallback, IEncodeTracker,
        ICaptureTracker, IMediaProcessTracker {
    private static final String TAG = "MonitorTrackerHub";

    /**
     * Created in the constructor as a MediaProcessImpl and handed to videoMonitor, so both record
     * into the same store.
     */
    public final IMediaProcessStatistics statistics;
    /**
     * Set by onCaptureStopped with error 0 for the live side (replayStarted for the other side),
     * and cleared by onCaptureResumed with error 0 and by onScreenState. finishLiveCapture turns a
     * set flag into one onCaptureStarted report. The field is volatile so that other threads see
     * the latest value.
     */
    public volatile boolean liveStarted = false;


    public volatile boolean replayStarted = false;


    /**
     * Armed by markMicRemix and onMicDisconnected. Most mic and remix events are forwarded only while it is
     * set.
     */
    public AtomicBoolean micRemixRunning = new AtomicBoolean(false);

    /**
     * Holder's static field is built when Holder is first initialised, which the JVM does once and
     * thread-safely, so every caller of getInstance shares that instance.
     */
    public static MonitorTrackerHub getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public final static MonitorTrackerHub INSTANCE = new MonitorTrackerHub();
        public static MonitorTrackerHub getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each tracker field below is optional; while it is null, the events of its interface are
     * dropped without any log.
     */
    public IMonitorTracker monitorTracker;

    public void setMonitorTracker(IMonitorTracker monitorTracker) {
        this.monitorTracker = monitorTracker;
    }

    public IAITracker aiTracker;

    public void setAiTracker(IAITracker aiTracker) {
        this.aiTracker = aiTracker;
    }

    public IEpochTimeCallback epochTimeCallback;

    public void setEpochTimeCallback(IEpochTimeCallback epochTimeCallback) {
        this.epochTimeCallback = epochTimeCallback;
    }

    public ICaptureTracker captureTracker;

    public void setCaptureTracker(ICaptureTracker captureTracker) {
        this.captureTracker = captureTracker;
    }

    public IEncodeTracker encodeTracker;
    public void setEncodeTracker(IEncodeTracker encodeTracker) {
        this.encodeTracker = encodeTracker;
    }

    public IPushTracker pushTracker;
    public void setPushTracker(IPushTracker pushTracker) {
        this.pushTracker = pushTracker;
    }

    public IMicRemixTracker micRemixTracker;

    public void setMicRemixTracker(IMicRemixTracker micRemixTracker) {
        this.micRemixTracker = micRemixTracker;
    }
    public IResolutionAdapter resolutionAdapter;

    public void setResolutionAdapter(IResolutionAdapter resolutionAdapter) {
        this.resolutionAdapter = resolutionAdapter;
    }

    public IMediaProcessTracker mediaProcessTracker;

    public void setMediaProcessTracker(IMediaProcessTracker mediaProcessTracker) {
        this.mediaProcessTracker = mediaProcessTracker;
    }

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public int timeoutMillis = 20*1000;

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    /**
     * This initialiser runs before the constructor body, so AudioTracker receives a hub whose
     * statistics and videoMonitor are still null at that moment.
     */
    public final AudioTracker audioTracker = new AudioTracker(this);

    public final VideoMonitor videoMonitor;

    /**
     * Set while the video stream restarts for a new resolution; the next stream start step
     * reports and clears it.
     */
    public volatile boolean switchingResolution;

    public MonitorTrackerHub() {
        statistics = new MediaProcessImpl();
        videoMonitor = new VideoMonitor(statistics);
    }

    public AudioTracker getAudioTracker() {
        return audioTracker;
    }

    public VideoMonitor getVideoMonitor() {
        return videoMonitor;
    }

    public void setAudioStatisticsProvider(IAudioStatisticsProvider provider) {
        audioTracker.setStatisticsProvider(provider);
    }

    public void setSwitchingResolution(boolean switching) {
        switchingResolution = switching;
    }

    /**
     * One step of starting the audio (isVideo false) or video stream: step 0 and up is progress,
     * a negative step a failure. Each is logged and handed to the monitor tracker as
     * "stage=..;video=..;step=..;msg=..;".
     */
    private void reportStage(String stage, boolean isVideo, int step, String msg) {
        // For example, reportStage("captureStart", true, 2, "ok") builds
        // "stage=captureStart;video=1;step=2;msg=ok;". A null msg appears as msg=null, and step -1
        // goes to the error log instead of info.
        String data = "stage=" + stage + ";video=" + (isVideo ? 1 : 0) + ";step=" + step + ";msg=" + msg + ";";
        if (step < 0) {
            MintLogFacade.logError(TAG, data);
        } else {
            MintLogFacade.info(TAG, data);
        }
        onMonitorMessage(data);
    }

    /**
     * The report and mark methods from here to finishEncodeStart only choose the stage label.
     * reportStep, markStage, reportCameraStatus and reportCameraResult use camera labels, and the
     * three encode methods always send video=1.
     */
    public void reportStreamStart(boolean isVideo, int step, String msg) {
        reportStage("streamStart", isVideo, step, msg);
    }

    public void reportStartStep(boolean isVideo, int step, String msg) {
        // Consumes the flag on the first start step after setSwitchingResolution(true): msg "ok"
        // becomes "switchResolution ok", and later steps are sent unchanged.
        if (switchingResolution) {
            switchingResolution = false;
            msg = "switchResolution " + msg;
        }
        reportStage("startStep", isVideo, step, msg);
    }

    public void reportLiveStep(boolean isVideo, int step, String msg) {
        reportStage("liveStep", isVideo, step, msg);
    }

    public void reportCaptureCreate(boolean isVideo, int step, String msg) {
        reportStage("captureCreate", isVideo, step, msg);
    }

    public void reportCaptureStart(boolean isVideo, int step, String msg) {
        reportStage("captureStart", isVideo, step, msg);
    }

    public void reportCaptureStep(boolean isVideo, int step, String msg) {
        reportStage("captureStep", isVideo, step, msg);
    }

    public void reportCaptureStage(boolean isVideo, int step, String msg) {
        reportStage("captureStage", isVideo, step, msg);
    }

    public void reportStep(boolean isVideo, int step, String msg) {
        reportStage("cameraStep", isVideo, step, msg);
    }

    public void markStage(boolean isVideo, int step, String msg) {
        reportStage("cameraStage", isVideo, step, msg);
    }

    public void reportCameraStatus(boolean isVideo, int step, String msg) {
        reportStage("cameraStatus", isVideo, step, msg);
    }

    public void reportCameraResult(boolean isVideo, int step, String msg) {
        reportStage("cameraResult", isVideo, step, msg);
    }

    public void beginEncodeStep(int step, String msg) {
        reportStage("encodeBegin", true, step, msg);
    }

    public void reportEncodeStep(int step, String msg) {
        reportStage("encodeStep", true, step, msg);
    }

    public void finishEncodeStart(int step, String msg) {
        reportStage("encodeStart", true, step, msg);
    }

    /** One captured frame handed to the video handler. */
    public void markCaptureFrame() {
        // Each call adds 1 under its key; turning these counts into a rate is left to the
        // statistics object.
        statistics.recordValue("captureResultFps", 1L);
    }

    /** One frame through the filters and drawn. */
    public void markFrameDone() {
        statistics.recordValue("processFps", 1L);
    }

    /** Milliseconds from capture to the end of the filters; averaged per report. */
    public void recordFilterLatency(long latencyMs) {
        statistics.recordValue("filterCost", latencyMs);
    }

    public void finishReplayCapture() {
        // Reports onCaptureStarted once per arming. The flag is cleared first, so a second call
        // does nothing until onCaptureStopped(false, 0, ...) sets it again.
        if (replayStarted) {
            replayStarted = false;
            onCaptureStarted(false, 0, null);
        }
    }

    public void finishLiveCapture() {
        // Does the same as finishReplayCapture for the live side, reporting with isLive true.
        if (liveStarted) {
            liveStarted = false;
            onCaptureStarted(true, 0, null);
        }
    }

    @Override
    public void trackInfo(DetectStatisticsInfo info) {
        if (aiTracker != null) {
            aiTracker.trackInfo(info);
        }
    }

    public void recordEvent(String key) {

    }

    public void stopTracking(boolean isLive) {
        // Clears the start flag for the given side and forwards that to the capture tracker, then
        // tells the encode tracker that encoding finished.
        onScreenState(isLive);
        onEncodeFinished();
    }

    @Override
    public void onCaptureStarted(boolean isLive, int error, String reason) {
        if (captureTracker != null) {
            captureTracker.onCaptureStarted(isLive, error, reason);
        }
    }

    @Override
    public void onCapturePaused(boolean isLive, int error, String reason) {
        if (captureTracker != null) {
            captureTracker.onCapturePaused(isLive, error, reason);
        }
    }

    @Override
    public void onCaptureResumed(boolean isLive, int error, String reason) {
        // A successful resume clears the pending flag, so a later finishLiveCapture or
        // finishReplayCapture reports nothing.
        if (error == 0) {
            if (isLive) {
                liveStarted = false;
            } else {
                replayStarted = false;
            }
        }
        if (captureTracker != null) {
            captureTracker.onCaptureResumed(isLive, error, reason);
        }
    }

    @Override
    public void onCaptureStopped(boolean isLive, int error, String reason) {
        // Only error 0 arms the flag. BitmapCapture calls this with true and 0 after drawing its
        // bitmap, which arms liveStarted.
        if (error == 0) {
            if (isLive) {
                liveStarted = true;
            } else {
                replayStarted = true;
            }
        }

        if (captureTracker != null) {
            captureTracker.onCaptureStopped(isLive, error, reason);
        }
    }

    @Override
    public void onCaptureError(boolean isLive, int error, String reason) {
        if (captureTracker != null) {
            captureTracker.onCaptureError(isLive, error, reason);
        }
    }

    @Override
    public void onScreenState(boolean isLive) {
        // Clears the flag whether or not a start report was pending.
        if (isLive) {
            liveStarted = false;
        } else {
            replayStarted = false;
        }
        if (captureTracker != null) {
            captureTracker.onScreenState(isLive);
        }
    }

    @Override
    public void onPushStart() {
        if (pushTracker != null) {
            pushTracker.onPushStart();
        }
    }

    @Override
    public void onPushRetry(boolean connected, int retryTimes) {
        if (pushTracker != null) {
            pushTracker.onPushRetry(connected, retryTimes);
        }
    }

    @Override
    public void onPushStop() {
        if (pushTracker != null) {
            pushTracker.onPushStop();
        }
    }

    @Override
    public void onPushState(int state) {
        if (pushTracker != null) {
            pushTracker.onPushState(state);
        }
    }

    @Override
    public void onPushError() {
        if (pushTracker != null) {
            pushTracker.onPushError();
        }
    }

    /**
     * Arms micRemixRunning when the anchor link opens with mic remix on.
     */
    public void markMicRemix() {
        micRemixRunning.set(true);
    }

    public void onVideoFrameCollected() {
        // Records 1 per collected (re-emitted) frame, like reportPushFps.
        statistics.recordValue("collectFps", 1L);
    }

    public void reportPushFps() {
        statistics.recordValue("aPushFps", 1L);
    }

    @Override
    public long getEpochTime() {
        // Returns 0 when no epoch callback has been set.
        return epochTimeCallback != null ? epochTimeCallback.getEpochTime() : 0;
    }

    @Override
    public void onPushNetworkChanged(boolean connected, int reason) {
        if (pushTracker != null) {
            pushTracker.onPushNetworkChanged(connected, reason);
        }
    }

    @Override
    public void onPushStateChanged(boolean connected) {
        if (pushTracker != null) {
            pushTracker.onPushStateChanged(connected);
        }
    }

    @Override
    public void onMicConnected() {
        // Forwarded only while the flag is set, and the flag is left unchanged.
        if (!micRemixRunning.get()) {
            return;
        }
        if (micRemixTracker != null) {
            micRemixTracker.onMicConnected();
        }
    }

    @Override
    public void onMicDisconnected() {
        // The gate is reversed here: the event is forwarded only while the flag is clear, and then
        // the flag is set. Repeated disconnects therefore forward once, until a remix, mute or
        // error event or clearMicRemixRunning clears the flag.
        if (micRemixRunning.get()) {
            return;
        }
        micRemixRunning.set(true);
        if (micRemixTracker != null) {
            micRemixTracker.onMicDisconnected();
        }
    }

    @Override
    public void onRemixStart() {
        // Forwarded only while the flag is set, and the flag is then cleared. The same holds for
        // onRemixStop, onRemixPause, onMicMuted and onMicError, so only the first of these after
        // arming gets through.
        if (micRemixRunning.get()) {
            micRemixRunning.set(false);
            if (micRemixTracker != null) {
                micRemixTracker.onRemixStart();
            }
        }
    }

    @Override
    public void onRemixStop() {
        if (micRemixRunning.get()) {
            micRemixRunning.set(false);
            if (micRemixTracker != null) {
                micRemixTracker.onRemixStop();
            }
        }
    }

    @Override
    public void onRemixResume() {
        // Unlike the other remix events this one is not gated: it always clears the flag and
        // always forwards.
        micRemixRunning.set(false);
        if (micRemixTracker != null) {
            micRemixTracker.onRemixResume();
        }
    }

    @Override
    public void onRemixPause() {
        if (micRemixRunning.get()) {
            micRemixRunning.set(false);
            if (micRemixTracker != null) {
                micRemixTracker.onRemixPause();
            }
        }
    }

    @Override
    public void onMicMuted() {
        if (micRemixRunning.get()) {
            micRemixRunning.set(false);
            if (micRemixTracker != null) {
                micRemixTracker.onMicMuted();
            }
        }
    }

    @Override
    public void onMicUnmuted() {
        // Gated like onMicConnected: forwarded only while the flag is set, and the flag is not
        // cleared.
        if (!micRemixRunning.get()) {
            return;
        }
        if (micRemixTracker != null) {
            micRemixTracker.onMicUnmuted();
        }
    }

    @Override
    public void onMicMuteChanged(boolean muted) {
        // Not gated by micRemixRunning, and does not change it.
        if (micRemixTracker != null) {
            micRemixTracker.onMicMuteChanged(muted);
        }
    }
    public void clearMicRemixRunning() {
        // Resets the flag without notifying the mic remix tracker.
        micRemixRunning.set(false);
    }

    @Override
    public void onMicError() {
        if (micRemixRunning.get()) {
            micRemixRunning.set(false);
            if (micRemixTracker != null) {
                micRemixTracker.onMicError();
            }
        }
    }

    @Override
    public void onResolutionChanged(boolean isLive, Point inputSize, Point outputSize, Point bitmapSize, boolean isContourDetected) {
        if (resolutionAdapter != null) {
            resolutionAdapter.onResolutionChanged(isLive, inputSize, outputSize, bitmapSize, isContourDetected);
        }
    }

    @Override
    public void onEncodeStart(int code, String msg) {
        if (encodeTracker != null) {
            encodeTracker.onEncodeStart(code, msg);
        }
    }

    @Override
    public void onEncodeStopped(int code, String msg) {
        if (encodeTracker != null) {
            encodeTracker.onEncodeStopped(code, msg);
        }
    }

    @Override
    public void onEncodeError(int error, String reason) {
        if (encodeTracker != null) {
            encodeTracker.onEncodeError(error, reason);
        }
    }

    @Override
    public void onEncodeWarning(int warning, String reason) {
        if (encodeTracker != null) {
            encodeTracker.onEncodeWarning(warning, reason);
        }
    }

    @Override
    public void onEncodeFinished() {
        if (encodeTracker != null) {
            encodeTracker.onEncodeFinished();
        }
    }
    @Override
    public void onEncodeRetry(int type, String content) {
        if (encodeTracker != null) {
            encodeTracker.onEncodeRetry(type, content);
        }
    }

    @Override
    public void reportTag(String context) {
        if (aiTracker != null) {
            aiTracker.reportTag(context);
        }
    }

    @Override
    public void reportResult(int percent, String detailEncode, boolean stop) {
        if (aiTracker != null) {
            aiTracker.reportResult(percent, detailEncode, stop);
        }
    }

    @Override
    public void reportSegment(int orderId, int cutTime, long recvTime, boolean isFinish) {
        if (aiTracker != null) {
            aiTracker.reportSegment(orderId, cutTime, recvTime, isFinish);
        }
    }

    @Override
    public void onMonitorTick(long orderId) {

        if (monitorTracker != null) {
            monitorTracker.onMonitorTick(orderId);
        }
    }

    @Override
    public void onMonitorStop() {
        if (monitorTracker != null) {
            monitorTracker.onMonitorStop();
        }
    }

    @Override
    public void onMonitorMessage(String msg) {
        if (monitorTracker != null) {
            monitorTracker.onMonitorMessage(msg);
        }
    }

    @Override
    public void onAudioStatistics(IAudioStatisticsProvider provider) {
        if (monitorTracker != null) {
            monitorTracker.onAudioStatistics(provider);
        }
    }

    @Override
    public void reportMonitorEvent(String eventId, int metricType, String msg, String event) {
        if (monitorTracker != null) {
            monitorTracker.reportMonitorEvent(eventId, metricType, msg, event);
        }
    }

    public IMediaProcessStatistics getStatistics() {
        return statistics;
    }

    /**
     * The statistics object holds the listeners; the hub keeps no list of its own.
     */
    public void addStatisticsListener(MediaProcessStaticsListener listener) {
        statistics.addListener(listener);
    }

    public void removeStatisticsListener(MediaProcessStaticsListener listener) {
        statistics.removeListener(listener);
    }

    @Override
    public void onProcessStart() {
        if (mediaProcessTracker != null) {
            mediaProcessTracker.onProcessStart();
        }
    }

    @Override
    public void onProcessPause() {
        if (mediaProcessTracker != null) {
            mediaProcessTracker.onProcessPause();
        }
    }

    @Override
    public void onProcessStop() {
        if (mediaProcessTracker != null) {
            mediaProcessTracker.onProcessStop();
        }
    }

    @Override
    public void onProcessFrame(int trackId, long eventType, long processTimeNs, StatsSample stats) {
        if (mediaProcessTracker != null) {
            mediaProcessTracker.onProcessFrame(trackId, eventType, processTimeNs, stats);
        }
    }
}
