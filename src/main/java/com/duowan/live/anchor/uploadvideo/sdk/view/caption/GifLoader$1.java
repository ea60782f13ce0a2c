/*
 * Thread factory that names each new thread "ThumbnailTask #n" and creates it through ShadowThread
 * with an extra name argument.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class GifLoader$1 implements ThreadFactory {
    GifLoader this$0;
    /**
     * Numbering starts at 1 for each factory instance, and getAndIncrement keeps it unique across
     * threads.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    public GifLoader$1(GifLoader gifLoader) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new ShadowThread(r, "ThumbnailTask #" + this.mCount.getAndIncrement(), "\u200bcom.duowan.live.anchor.uploadvideo.sdk.view.caption.GifLoader$1");
    }
}
