package app.monitor;

import com.dallevex.mint.common.api.IMediaFpsCallback;
import com.dallevex.mint.common.apm.IMediaProcessStatistics;

/**
 * The video side of the hub, as the video handler drives it: frame rates of capture, draw and
 * encode go into the hub's statistics, whose timer reports them (and calls the fps callback)
 * while the monitor runs.
 */
public class VideoMonitor {

    public final IMediaProcessStatistics statistics;

    public VideoMonitor(IMediaProcessStatistics statistics) {
        this.statistics = statistics;
    }

    /** Starts the periodic report. */
    public void startFpsMonitor() {
        statistics.clearStatistics();
    }

    /** Stops the periodic report and clears what was recorded. */
    public void stopFpsMonitor() {
        statistics.onPublishStart();
    }

    public void setFpsCallback(IMediaFpsCallback callback) {
        statistics.setFpsCallback(callback);
    }

    /** The target capture rate that the drop rate is measured against; 0 turns it off. */
    public void setTargetFps(int fps) {
        statistics.setTargetFps(fps);
    }

    /** The live mode decides the capture type that every report carries. */
    public void setLiveMode(int liveMode) {
        statistics.onLevelChanged(liveMode);
    }

    /** The rate the capture reports it runs at. */
    public void recordCaptureFps(int fps) {
        statistics.setBitrateKbps(fps);
    }

    public void recordCapture(boolean isCamera, long timestampNs) {
        statistics.onConnectStateChanged(isCamera, timestampNs);
    }

    public void recordDraw(long timestampNs) {
        statistics.onFrameRendered(timestampNs);
    }

    /** One frame out of the encoder (the frames sent are counted by the client). */
    public void recordEncodeFrame() {
        statistics.start();
    }
}
