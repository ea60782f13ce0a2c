package app.monitor;

import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider;

/**
 * The audio side of the hub: whether the running stream is audio only, and the capture statistics
 * that are handed to the monitor tracker when the stream stops.
 */
public class AudioTracker {

    public final MonitorTrackerHub hub;

    public volatile boolean audioOnly;

    public volatile IAudioStatisticsProvider statisticsProvider;

    public AudioTracker(MonitorTrackerHub hub) {
        this.hub = hub;
    }

    public void markAudioOnly() {
        audioOnly = true;
        hub.onMonitorMessage("audioOnly=1;");
    }

    public void setStatisticsProvider(IAudioStatisticsProvider provider) {
        statisticsProvider = provider;
    }

    /**
     * Reports the statistics of the stream that stopped, if a capture gave any, and clears the
     * audio-only mark for the next stream.
     */
    public void onStreamStop() {
        IAudioStatisticsProvider provider = statisticsProvider;
        statisticsProvider = null;
        if (provider != null) {
            hub.onAudioStatistics(provider);
        }
        audioOnly = false;
    }
}
