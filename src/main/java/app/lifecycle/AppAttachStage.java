/*
 * Lazily created, shared launch timer reporting app_attach under the app_launch metric;
 * resetInstance clears it so the next getInstance builds a new one.
 */
package app.lifecycle;

import app.launch.LaunchTimer;

public class AppAttachStage extends LaunchTimer {

    public static volatile AppAttachStage instance;

    public static void resetInstance() {
        instance = null;
    }

    public static AppAttachStage getInstance() {
        if (instance == null) {
            synchronized (AppAttachStage.class) {
                // The second check inside the lock keeps racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new AppAttachStage();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDurationKey() {
        return "app_attach";
    }

    @Override
    public String getMetricName() {
        return "app_launch";
    }
}
