/*
 * Forwards each keyed download event to every registered listener, in the order they were added.
 * Dispatch and addListener both lock the list itself, so calls from different threads are
 * serialized. Callbacks run while that lock is held, so a slow listener delays the rest of the
 * dispatch and any concurrent addListener. DownloadTask2 compares the name to decide whether to
 * forward events to the group at all.
 */
package com.velvator.android.comet.downloader;

import download.DownloadKey2;

import java.io.File;
import java.util.ArrayList;

public class CompositeDownloadListener extends DownloadListenerAdapter {
    public final ArrayList<DownloadListenerAdapter> listeners = new ArrayList<>();
    public final String name;

    public CompositeDownloadListener(String name) {
        super();
        this.name = name;
    }

    public static CompositeDownloadListener create(String name) {
        return new CompositeDownloadListener(name);
    }

    @Override
    public void onFailed(DownloadKey2<?> retryer, File file, DownloadException exception) {
        synchronized (this.listeners) {
            // If one listener throws, the loop stops and later listeners miss that event.
            for (DownloadListenerAdapter listener : listeners) {
                listener.onFailed(retryer, file, exception);
            }
        }
    }

    @Override
    public void onProgress(DownloadKey2<?> retryer, int done, int total) {
        synchronized (this.listeners) {
            for (DownloadListenerAdapter listener : listeners) {
                listener.onProgress(retryer, done, total);
            }
        }
    }

    @Override
    public void onSuccess(DownloadKey2<?> retryer, File file) {
        synchronized (this.listeners) {
            for (DownloadListenerAdapter listener : listeners) {
                listener.onSuccess(retryer, file);
            }
        }
    }

    public void addListener(DownloadListenerAdapter listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public String getName() {
        return name;
    }
}
