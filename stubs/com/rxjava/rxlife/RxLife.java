package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (com.rxjava.rxlife:rxlife, no served artifact): binds an Observable chain to
 * a LifecycleOwner (disposed on ON_DESTROY) or to a View (disposed when it leaves the window).
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<T>(owner == null ? null : new LifecycleScope(owner, Lifecycle.Event.ON_DESTROY));
    }

    public static <T> RxConverter<T> as(View view) {
        return new RxConverter<T>(view == null ? null : new ViewScope(view));
    }
}
