/*
 * Base Runnable for work that ServiceModule routes to its download thread. Subclasses put their
 * work in doRun. run calls it and, in debuggable builds, logs the elapsed milliseconds.
 */
package com.duowan.live.one.framework.service;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;

/**
 * Task that runs on the download thread
 */
public abstract class DownloadTask implements Runnable {
    private String taskName = "";

    public DownloadTask() {
        checkValid();
    }

    public DownloadTask(String taskName) {
        this.taskName = taskName;
        checkValid();
    }

    /**
     * getName falls back to the class's simple name, which is empty for an anonymous class, so an
     * anonymous subclass built without a name throws here at construction.
     */
    private void checkValid() {
        String taskName = getName();
        if (StringUtils.isNullOrEmpty(taskName)) {
            throw new IllegalStateException("Task name is not specified, if this task is an anonymous class, please define a task name in constructor!");
        }
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        doRun();
        if (ArkValue.debuggable()) {
            long runTime = System.currentTimeMillis() - startTime;
            L.debug(this, "UploadTask: " + getName() + ", run time: " + runTime + "ms");
        }
    }

    /**
     * Private and final, so the constructor's call through checkValid cannot reach a subclass
     * override.
     */
    private final String getName() {
        return taskName.length() > 0 ? taskName : super.getClass().getSimpleName();
    }

    public abstract void doRun();
}
