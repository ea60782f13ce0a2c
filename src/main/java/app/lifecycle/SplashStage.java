/*
 * Lazily created, shared launch timer reporting splash under the app_launch metric; resetInstance
 * clears it so the next getInstance builds a new one.
 */
package app.lifecycle;

import app.launch.LaunchTimer;

public class SplashStage extends LaunchTimer {

    public static volatile SplashStage instance;

    public static void resetInstance() {
        instance = null;
    }

    public static SplashStage getInstance() {
        if (instance == null) {
            synchronized (SplashStage.class) {
                // The second check inside the lock keeps racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new SplashStage();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDurationKey() {
        return "splash";
    }

    @Override
    public String getMetricName() {
        return "app_launch";
    }
}
