/*
 * Forwards each of a loader's five callbacks to a list of listeners. This lets one registration on
 * the loader serve any number of listeners that join and leave while it runs.
 */
package model.download;

import com.dallevex.live.downloader.AbstractLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one listener that ModelItemDownloader installs on its loader: it hands every loader event
 * on to each listener added (once each, in the order added) until it is removed.
 */
public class ListenerHolder implements AbstractLoader.LoaderListener {

    /**
     * The copy-on-write list lets a listener add or remove itself from inside a callback without a
     * ConcurrentModificationException. Each loop below walks a snapshot taken when it began, so a
     * listener added mid-dispatch first hears the next event.
     */
    private final List<AbstractLoader.LoaderListener> listeners = new CopyOnWriteArrayList<>();

    public void add(AbstractLoader.LoaderListener listener) {
        // Refusing itself keeps a callback from looping back into this holder forever. The
        // contains check, which compares with equals, keeps each listener from hearing an event
        // twice.
        if (listener != null && listener != this && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(AbstractLoader.LoaderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onQueue(AbstractLoader iLoader) {
        for (AbstractLoader.LoaderListener listener : listeners) {
            listener.onQueue(iLoader);
        }
    }

    @Override
    public void onStart(AbstractLoader iLoader) {
        for (AbstractLoader.LoaderListener listener : listeners) {
            listener.onStart(iLoader);
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        for (AbstractLoader.LoaderListener listener : listeners) {
            listener.onProgressUpdate(progress);
        }
    }

    @Override
    public void onFinish(AbstractLoader iLoader) {
        for (AbstractLoader.LoaderListener listener : listeners) {
            listener.onFinish(iLoader);
        }
    }

    @Override
    public void onCancel(AbstractLoader iLoader) {
        for (AbstractLoader.LoaderListener listener : listeners) {
            listener.onCancel(iLoader);
        }
    }
}
