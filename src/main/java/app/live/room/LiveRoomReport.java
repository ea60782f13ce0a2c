/*
 * Gives its LaunchTimer base the metric name "app_launch" and the duration key "live_room",
 * sharing the metric with the other launch reports.
 */
package app.live.room;

import app.launch.LaunchTimer;

public class LiveRoomReport extends LaunchTimer {
    @Override
    public String getMetricName() {
        return "app_launch";
    }

    @Override
    public String getDurationKey() {
        return "live_room";
    }
}
