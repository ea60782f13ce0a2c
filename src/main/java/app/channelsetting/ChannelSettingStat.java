/*
 * A timer subclass that only supplies fixed names: the duration key channel_setting and the metric
 * app_launch.
 */
package app.channelsetting;

import app.launch.LaunchTimer;

public class ChannelSettingStat extends LaunchTimer {


    @Override
    public String getDurationKey() {
        return "channel_setting";
    }

    @Override
    public String getMetricName() {
        return "app_launch";
    }
}
