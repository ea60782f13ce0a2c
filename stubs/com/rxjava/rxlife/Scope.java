package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxLife's Scope (com.rxjava.rxlife:rxlife, no served artifact): the owner of
 * subscriptions that ends them when it ends.
 */
public interface Scope {

    /** A subscription starts: dispose it when the scope ends. */
    void onScopeStart(Disposable d);

    /** The subscription ended by itself (completed, failed or disposed): stop watching it. */
    void onScopeEnd(Disposable d);
}
