/*
 * Base Runnable for tasks posted through ServiceModule. mThread picks the target thread, and run
 * simply calls doRun. The name check in the constructor rejects anonymous subclasses that were not
 * given a name.
 */
package com.duowan.live.one.framework.service;

import com.duowan.auk.util.StringUtils;

/**
 * Service Task, new Task using Service should implement
 */
public abstract class NormalTask implements Runnable {

    // 0 is the service thread
    protected int mThread = 0;
    private String taskName = "";

    public NormalTask() {
        checkValid();
    }

    public NormalTask(String taskName) {
        this.taskName = taskName;
        checkValid();
    }

    /**
     * An anonymous subclass has an empty simple name, so without an explicit taskName construction
     * fails with IllegalStateException.
     */
    private void checkValid() {
        String taskName = getName();
        if (StringUtils.isNullOrEmpty(taskName)) {
            throw new IllegalStateException("Task name is not specified, if this task is an anonymous class, please define a task name in constructor!");
        }
    }

    @Override
    public final void run() {
        doRun();
    }

    public final String getName() {
        return taskName.length() > 0 ? taskName : super.getClass().getSimpleName();
    }

    /**
     * ServiceModule understands only 0 (service thread), 1 (download thread) and 3 (main thread);
     * for any other value postTo matches no case and the task is not run.
     */
    public void setRunThread(int threadConstant) {
        mThread = threadConstant;
    }

    public int getRunThread() {
        return mThread;
    }

    public abstract void doRun();
}
