/*
 * Returns "app_launch" as the metric name and "login" as the duration key for the LaunchTimer base
 * it extends.
 */
package app.live.login;

import app.launch.LaunchTimer;

public class LoginReport extends LaunchTimer {
    @Override
    public String getMetricName() {
        return "app_launch";
    }

    @Override
    public String getDurationKey() {
        return "login";
    }
}
