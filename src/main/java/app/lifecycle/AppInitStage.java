/*
 * Lazily created, shared launch timer reporting app_init under the app_launch metric;
 * resetInstance clears it so the next getInstance builds a new one.
 */
package app.lifecycle;

import app.launch.LaunchTimer;

public class AppInitStage extends LaunchTimer {

    public static volatile AppInitStage instance;

    public static void resetInstance() {
        instance = null;
    }

    public static AppInitStage getInstance() {
        if (instance == null) {
            synchronized (AppInitStage.class) {
                // The second check inside the lock keeps racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new AppInitStage();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDurationKey() {
        return "app_init";
    }

    @Override
    public String getMetricName() {
        return "app_launch";
    }
}
