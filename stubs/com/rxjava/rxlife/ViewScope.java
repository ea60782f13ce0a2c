package com.rxjava.rxlife;

import android.view.View;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxLife's view scope (com.rxjava.rxlife:rxlife, no served artifact): disposes each
 * subscription when its View is detached from the window.
 */
final class ViewScope implements Scope, View.OnAttachStateChangeListener {

    private final View mView;
    private final java.util.Set<Disposable> mDisposables = new java.util.LinkedHashSet<>();

    ViewScope(View view) {
        mView = view;
    }

    @Override
    public void onScopeStart(Disposable d) {
        synchronized (mDisposables) {
            if (mDisposables.isEmpty()) {
                mView.addOnAttachStateChangeListener(this);
            }
            mDisposables.add(d);
        }
    }

    @Override
    public void onScopeEnd(Disposable d) {
        synchronized (mDisposables) {
            if (mDisposables.remove(d) && mDisposables.isEmpty()) {
                mView.removeOnAttachStateChangeListener(this);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Disposable[] ending;
        synchronized (mDisposables) {
            ending = mDisposables.toArray(new Disposable[0]);
            mDisposables.clear();
        }
        mView.removeOnAttachStateChangeListener(this);
        for (Disposable d : ending) {
            d.dispose();
        }
    }
}
