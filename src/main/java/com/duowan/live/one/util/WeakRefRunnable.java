/*
 * Base runnable that holds its target weakly. run calls runImpl only if the target is still
 * reachable, and subclasses read it through wrapper(). The target can be collected after the
 * check, so wrapper() may still return null inside runImpl.
 */
package com.duowan.live.one.util;

import java.lang.ref.WeakReference;

/**
 * 这是包含弱引用的Runnable，避免内存泄漏
 */
public abstract class WeakRefRunnable<T> implements Runnable {
    protected WeakReference<T> mWrapper;

    public WeakRefRunnable(T wrapper) {
        this.mWrapper = new WeakReference<>(wrapper);
    }

    @Override
    public void run() {
        if (mWrapper.get() == null) {
            return;
        }
        runImpl();
    }

    public T wrapper() {
        return mWrapper.get();
    }

    public abstract void runImpl();
}
