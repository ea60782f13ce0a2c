package com.dallevex.live.talnoto.task;

/**
 * One task of a TaskQueue: where it runs (the main thread or the queue's thread) and how long the
 * queue gives it before the next task starts.
 */
public abstract class AbsTask {

    public abstract boolean getCallInMainThread();

    public abstract long getDurationTimeMillis();

    public abstract void doTask();
}
