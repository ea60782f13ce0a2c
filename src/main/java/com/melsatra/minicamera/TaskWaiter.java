package com.melsatra.minicamera;

import java.util.concurrent.CountDownLatch;

/**
 * Lets a caller wait for one task posted to the camera thread: await blocks until done is called.
 * An interrupt while waiting is swallowed and the wait goes on.
 */
class TaskWaiter {

    private final CountDownLatch mLatch = new CountDownLatch(1);

    void done() {
        mLatch.countDown();
    }

    void await() {
        while (true) {
            try {
                mLatch.await();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
