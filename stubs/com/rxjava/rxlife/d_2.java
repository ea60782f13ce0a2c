package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife under its shortened name d_2 (com.rxjava.rxlife:rxlife, no served artifact):
 * b(owner) and a(view) are RxLife.b and RxLife.a.
 */
public final class d_2 {

    private d_2() {
    }

    public static <T> RxConverter<T> b(LifecycleOwner owner) {
        return RxLife.b(owner);
    }

    public static <T> RxConverter<T> a(View view) {
        return RxLife.a(view);
    }
}
