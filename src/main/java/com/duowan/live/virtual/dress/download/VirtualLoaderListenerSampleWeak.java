/*
 * Wraps a loader listener in a weak reference and forwards each of the five loader events to it
 * unchanged. The wrapped listener is reachable only through that reference, so the caller must
 * keep its own strong reference for events to arrive. Once the listener is collected, each event
 * is dropped silently while the download itself goes on.
 */
package com.duowan.live.virtual.dress.download;

import com.dallevex.live.downloader.AbstractLoader;

import java.lang.ref.WeakReference;

/**
 * Forwards loader events to a listener held weakly, so a running download does not keep its
 * panel alive; once the listener is collected the events are dropped.
 */
public class VirtualLoaderListenerSampleWeak extends VirtualLoaderListenerSample {
    private final WeakReference<AbstractLoader.LoaderListener> listenerRef;

    public VirtualLoaderListenerSampleWeak(AbstractLoader.LoaderListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onQueue(AbstractLoader loader) {
        // The reference is read once into a local, so the listener can't vanish between the null
        // check and the call.
        AbstractLoader.LoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onQueue(loader);
        }
    }

    @Override
    public void onStart(AbstractLoader loader) {
        AbstractLoader.LoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onStart(loader);
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        AbstractLoader.LoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }

    @Override
    public void onFinish(AbstractLoader loader) {
        AbstractLoader.LoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish(loader);
        }
    }

    @Override
    public void onCancel(AbstractLoader loader) {
        AbstractLoader.LoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onCancel(loader);
        }
    }
}
