/*
 * Thread factory that names each thread "DLTask #n", with n counting from 1 for each factory
 * instance, and builds every thread as a ShadowThread with a fixed extra name argument.
 */
package com.duowan.live.anchor.uploadvideo.download.bizs;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DLManager$1 implements ThreadFactory {

    private final AtomicInteger COUNT = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new ShadowThread(r, "DLTask #" + COUNT.getAndIncrement(), "\u200bcom.duowan.live.anchor.uploadvideo.download.bizs.DLManager$1");
    }
}
