/*
 * Launch timer reporting splash_init under app_launch; it keeps no shared instance, so callers
 * construct their own.
 */
package app.lifecycle;

import app.launch.LaunchTimer;

public class SplashInitStage extends LaunchTimer {

    @Override
    public String getDurationKey() {
        return "splash_init";
    }

    @Override
    public String getMetricName() {
        return "app_launch";
    }

}
