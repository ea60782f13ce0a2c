package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife under its shortened name c (com.rxjava.rxlife:rxlife, no served artifact):
 * a(owner) is RxLife.as(owner).
 */
public final class c {

    private c() {
    }

    public static <T> RxConverter<T> a(LifecycleOwner owner) {
        return RxLife.as(owner);
    }
}
