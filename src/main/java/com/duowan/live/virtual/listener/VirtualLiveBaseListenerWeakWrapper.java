package com.duowan.live.virtual.listener;

import java.lang.ref.WeakReference;

/**
 * Holds the listener weakly, so a pending model-list request does not keep a closed panel alive;
 * a collected listener is not told.
 */
public class VirtualLiveBaseListenerWeakWrapper implements VirtualLiveBaseListener {
    private final WeakReference<VirtualLiveBaseListener> listenerRef;

    public VirtualLiveBaseListenerWeakWrapper(VirtualLiveBaseListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSuccess() {
        VirtualLiveBaseListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFail() {
        VirtualLiveBaseListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFail();
        }
    }
}
