/*
 * Same shape as the task factory, but it names threads "DLThread #n"; getAndIncrement keeps the
 * numbers distinct even when threads are created concurrently.
 */
package com.duowan.live.anchor.uploadvideo.download.bizs;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DLManager$2 implements ThreadFactory{
    private final AtomicInteger COUNT = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new ShadowThread(r, "DLThread #" + COUNT.getAndIncrement(), "\u200bcom.duowan.live.anchor.uploadvideo.download.bizs.DLManager$2");
}
    }
