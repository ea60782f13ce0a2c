package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableTransformer;

/**
 * Stand-in for RxLife's RxConverter (com.rxjava.rxlife:rxlife, no served artifact): what
 * Observable.as(..) and compose(..) take to bind a chain to a scope.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>>, ObservableTransformer<T, T> {

    private final Scope mScope;

    RxConverter(Scope scope) {
        mScope = scope;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<T>(upstream, mScope);
    }
}
