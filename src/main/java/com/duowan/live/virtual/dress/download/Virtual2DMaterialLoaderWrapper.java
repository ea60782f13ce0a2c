/*
 * Passes each loader event to every listener added so far, in the order they were added, and holds
 * the list's lock while calling them. Null entries are skipped. Listeners are never removed, and a
 * listener added twice hears each event twice.
 */
package com.duowan.live.virtual.dress.download;

import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.AbstractLoader.LoaderListener;

import java.util.ArrayList;
import java.util.List;

public class Virtual2DMaterialLoaderWrapper implements LoaderListener {

    private List<LoaderListener> loaderListenerList = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made through it bypass the lock used below.
     */
    public List<LoaderListener> getLoaderListenerList() {
        return loaderListenerList;
    }

    /**
     * 外部使用 调用
     */
    public void addDownloadListener(LoaderListener listener) {
        // Shares its lock with the relays below, so a listener added from another thread waits
        // until any relay in progress has finished.
        synchronized (loaderListenerList) {
            loaderListenerList.add(listener);
        }
    }

    /**
     * 所有觉得listener都执行通知方法
     */
    @Override
    public void onStart(AbstractLoader loader) {
        // Listeners run inside the lock. The monitor is reentrant, so a listener that adds another
        // listener from the same thread does not block. Because size is read again on each pass,
        // the new listener also hears the current event.
        synchronized (loaderListenerList) {
            if (loaderListenerList.size() > 0) {
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    if (loaderListenerList.get(i) != null) {
                        loaderListenerList.get(i).onStart(loader);
                    }
                }
            }
        }
    }

    @Override
    public void onQueue(AbstractLoader loader) {
        synchronized (loaderListenerList) {
            if (loaderListenerList.size() > 0) {
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    if (loaderListenerList.get(i) != null) {
                        loaderListenerList.get(i).onQueue(loader);
                    }
                }
            }
        }
    }


    /**
     * The progress value reaches every listener unchanged.
     */
    @Override
    public void onProgressUpdate(float progress) {
        synchronized (loaderListenerList) {
            if (loaderListenerList.size() > 0) {
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    if (loaderListenerList.get(i) != null) {
                        loaderListenerList.get(i).onProgressUpdate(progress);
                    }
                }
            }
        }
    }

    @Override
    public void onFinish(AbstractLoader loader) {
        synchronized (loaderListenerList) {
            if (loaderListenerList.size() > 0) {
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    if (loaderListenerList.get(i) != null) {
                        loaderListenerList.get(i).onFinish(loader);
                    }
                }
            }
        }
    }
    @Override
    public void onCancel(AbstractLoader loader) {
        synchronized (loaderListenerList) {
            if (loaderListenerList.size() > 0) {
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    if (loaderListenerList.get(i) != null) {
                        loaderListenerList.get(i).onCancel(loader);
                    }
                }
            }
        }
    }
}
