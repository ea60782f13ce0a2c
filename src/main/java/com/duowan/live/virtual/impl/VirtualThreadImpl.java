package com.duowan.live.virtual.impl;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.dallevex.live.virtualbase.delegate.IVirtualThreadDelegate;

import java.util.concurrent.ExecutorService;

/**
 * Background threads of the virtual modules: one pool for file work and one for network work,
 * so a slow download does not hold up file reads.
 */
public class VirtualThreadImpl implements IVirtualThreadDelegate {
    private static final ExecutorService IO_EXECUTOR =
            ShadowExecutors.newOptimizedCachedThreadPool("com.duowan.live.virtual.impl.VirtualThreadImpl.io");
    private static final ExecutorService NET_EXECUTOR =
            ShadowExecutors.newOptimizedCachedThreadPool("com.duowan.live.virtual.impl.VirtualThreadImpl.net");

    @Override
    public void executeIoRunnable(Runnable runnable) {
        IO_EXECUTOR.execute(runnable);
    }

    @Override
    public void executeNetRunnable(Runnable runnable) {
        NET_EXECUTOR.execute(runnable);
    }
}
