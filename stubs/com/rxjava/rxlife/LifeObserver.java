package com.rxjava.rxlife;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Stand-in for RxLife's observer wrapper (com.rxjava.rxlife:rxlife, no served artifact): passes
 * the events on until its scope ends, then disposes the upstream and drops what still comes.
 */
final class LifeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    private final Observer<? super T> mDownstream;
    private final Scope mScope;

    LifeObserver(Observer<? super T> downstream, Scope scope) {
        mDownstream = downstream;
        mScope = scope;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            mScope.onScopeStart(this);
            mDownstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            mDownstream.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            mScope.onScopeEnd(this);
            mDownstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            mScope.onScopeEnd(this);
            mDownstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        if (DisposableHelper.dispose(this)) {
            mScope.onScopeEnd(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
