/*
 * Runs a subclass's doWork, then blocks the caller until other code calls release, turning a
 * callback-driven step into a blocking call; the latch counts down once, so each instance waits
 * only once.
 */
package com.dallevex.mtp.feedback.utils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;

public abstract class LatchTask {
    public CountDownLatch latch;

    public LatchTask() {
        latch = new CountDownLatch(1);
    }

    public void release() {
        latch.countDown();
    }

    public abstract void doWork() throws IOException;

    /**
     * If the wait is interrupted, the count is still 1, so this throws InterruptedIOException with
     * the thread's interrupt flag restored.
     */
    public void runAndWait() throws IOException {
        doWork();
        awaitDone();
        if (latch.getCount() > 0) {
            throw new InterruptedIOException("Interrupted while waiting for release");
        }
    }

    public final void awaitDone() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
