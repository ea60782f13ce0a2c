/*
 * Monitoring callbacks: audio statistics, ticks carrying wts, stop, text messages, and events with
 * name, command id, key and content.
 */
package com.dallevex.mint.common.apm;

import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider;

public interface IMonitorTracker {

    void onAudioStatistics(IAudioStatisticsProvider statistics);
    void onMonitorTick(long wts);

    void onMonitorStop();
    void onMonitorMessage(String content);

    void reportMonitorEvent(String name, int commandId, String key, String content);
}
