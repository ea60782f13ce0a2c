/*
 * Forwards each loader callback (queue, start, progress, finish and cancel) to an ILoaderListener
 * that is reached through a weak reference.
 */
package ai.download;

import com.dallevex.live.downloader.AbstractLoader;
import com.duowan.live.aimodule.iinterface.ILoaderListener;

import java.lang.ref.WeakReference;

/**
 * Hands the loader's callbacks on to a listener held weakly, so a running download does not keep
 * the listener's screen alive. Once the listener is collected the callbacks do nothing.
 */
public class WeakLoaderListener implements AbstractLoader.LoaderListener {
    /**
     * Only the reference itself is held strongly. If nothing else holds the listener, it can be
     * collected, and every callback then finds null.
     */
    private final WeakReference<ILoaderListener> listenerRef;

    public WeakLoaderListener(ILoaderListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onQueue(AbstractLoader iLoader) {
        // The referent is read once into a local, so a collection between the check and the call
        // cannot make it null.
        ILoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onQueue(iLoader);
        }
    }

    @Override
    public void onStart(AbstractLoader iLoader) {
        ILoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onStart(iLoader);
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        // Progress carries only the value, not the loader, unlike the other callbacks.
        ILoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }

    @Override
    public void onFinish(AbstractLoader iLoader) {
        ILoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish(iLoader);
        }
    }

    @Override
    public void onCancel(AbstractLoader iLoader) {
        ILoaderListener listener = listenerRef.get();
        if (listener != null) {
            listener.onCancel(iLoader);
        }
    }
}
