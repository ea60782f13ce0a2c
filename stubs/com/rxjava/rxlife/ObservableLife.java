package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * Stand-in for RxLife's ObservableLife (com.rxjava.rxlife:rxlife, no served artifact): an
 * Observable whose subscriptions end with its scope. Without a scope (a null owner) it subscribes
 * unbound.
 */
public final class ObservableLife<T> implements ObservableSource<T> {

    private final Observable<T> mUpstream;
    private final Scope mScope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        mUpstream = upstream;
        mScope = scope;
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        mUpstream.subscribe(mScope == null ? observer : new LifeObserver<T>(observer, mScope));
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        LambdaObserver<T> observer = new LambdaObserver<T>(onNext, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        LambdaObserver<T> observer = new LambdaObserver<T>(onNext, onError,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }
}
