package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxLife's lifecycle scope (com.rxjava.rxlife:rxlife, no served artifact): disposes
 * each subscription when its LifecycleOwner reaches the given event (ON_DESTROY by default).
 */
final class LifecycleScope implements Scope, LifecycleEventObserver {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Lifecycle mLifecycle;
    private final Lifecycle.Event mEvent;
    private final java.util.Set<Disposable> mDisposables = new java.util.LinkedHashSet<>();

    LifecycleScope(LifecycleOwner owner, Lifecycle.Event event) {
        mLifecycle = owner.getLifecycle();
        mEvent = event;
    }

    @Override
    public void onScopeStart(final Disposable d) {
        synchronized (mDisposables) {
            if (mDisposables.isEmpty()) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mLifecycle.addObserver(LifecycleScope.this);
                    }
                });
            }
            mDisposables.add(d);
        }
    }

    @Override
    public void onScopeEnd(Disposable d) {
        synchronized (mDisposables) {
            if (mDisposables.remove(d) && mDisposables.isEmpty()) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mLifecycle.removeObserver(LifecycleScope.this);
                    }
                });
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != mEvent) {
            return;
        }
        Disposable[] ending;
        synchronized (mDisposables) {
            ending = mDisposables.toArray(new Disposable[0]);
            mDisposables.clear();
        }
        mLifecycle.removeObserver(this);
        for (Disposable d : ending) {
            d.dispose();
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
