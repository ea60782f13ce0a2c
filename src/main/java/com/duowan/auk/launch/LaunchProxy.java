package com.duowan.auk.launch;

/**
 * Runs the app's start tasks on the launch workers.
 */
public interface LaunchProxy {

    void init();

    boolean isLaunchDone();

    boolean isSetPostFinish();

    void postRunnable(Runnable runnable, LaunchType type);

    void registListener(StateChangeListener listener);

    void setPostFinish();

    void waitingForFinish();
}
