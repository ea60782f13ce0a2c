package com.duowan.live.virtual.dress.download;

import com.dallevex.live.downloader.AbstractLoader;

/**
 * A loader listener that ignores every event; callers override the ones they need.
 */
public class VirtualLoaderListenerSample implements AbstractLoader.LoaderListener {

    @Override
    public void onQueue(AbstractLoader loader) {
    }

    @Override
    public void onStart(AbstractLoader loader) {
    }

    @Override
    public void onProgressUpdate(float progress) {
    }

    @Override
    public void onFinish(AbstractLoader loader) {
    }

    @Override
    public void onCancel(AbstractLoader loader) {
    }
}
