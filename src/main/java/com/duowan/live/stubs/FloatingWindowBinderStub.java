/*
 * Binder called from other processes whose setWindowState asks FloatingWindowService to show its
 * window, holding the context only weakly so this binder does not keep it reachable.
 */
package com.duowan.live.stubs;

import android.content.Context;

import com.duowan.live.IFloatingWindowBinder;
import com.duowan.live.service.FloatingWindowService;

import java.lang.ref.WeakReference;

public class FloatingWindowBinderStub extends IFloatingWindowBinder.Stub {
    private WeakReference<Context> contextRef;

    public FloatingWindowBinderStub(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override public void setWindowState(int pid) {
        if (contextRef != null && contextRef.get() != null) {
            FloatingWindowService.showWindow(contextRef.get());
        }
    }
}
