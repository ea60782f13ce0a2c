/*
 * Downloads prop resource packages one after another from a caller-supplied queue. downloadNext
 * polls an item, deletes its old resources, and starts a zip download into a directory and package
 * name derived from the item. Both success and failure record the item and call downloadNext
 * again, so the chain keeps going until the queue is empty. At that point the listener receives
 * the accumulated finished and failed lists. Callers start the chain with a single downloadNext
 * call.
 */
package com.duowan.live.one.module.props;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.PropDownloadItem;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import util.SafeLists;
import util.SafeQueues;

import app.props.PropResUtils;

/**
 * Downloads queued items one at a time. Each success or failure polls the next item, so one
 * downloader has at most one download in flight.
 */
public class PropsDownloader<T extends PropDownloadItem> {
    /**
     * Filled in completion order and never cleared, so the listener sees every result from this
     * downloader's lifetime.
     */
    public List<FinishedItem<T>> finishedItems;

    public List<FailedItem<T>> failedItems;

    public DownloadPropListener<T> listener;

    public Queue<T> pendingQueue;

    public int timeout;

    public PropsDownloader(Queue<T> pendingQueue, int timeout, DownloadPropListener<T> listener) {
        finishedItems = new ArrayList<>();
        failedItems = new ArrayList<>();
        this.pendingQueue = pendingQueue;
        this.listener = listener;
        this.timeout = timeout;
    }


    public PropsDownloader(Queue<T> pendingQueue, DownloadPropListener<T> listener) {
        // Uses a timeout of 200, which is passed unchanged to downloadZip.
        this(pendingQueue, 200, listener);
    }

    public void downloadNext() {
        // An empty queue makes poll return null; that null is the only path that reaches
        // onFinished, so this listener call ends the chain.
        final T item = SafeQueues.poll(pendingQueue);
        if (item == null) {
            if (listener != null) {
                listener.onFinished(finishedItems, failedItems);
            }
            return;
        }
        // Old resources are removed before the new download, so if the download fails the item is
        // left without its previous files.
        PropResUtils.deleteOldResources(item);
        String baseDir = PropResUtils.getDownloadFile(item).getAbsolutePath();
        String packName = PropResUtils.getBaseName(item);
        BaseApi.getDownloadApi().downloadZip(item.getUrl(), baseDir, packName, timeout, "gift", new DownloadCallback() {
            @Override
            public void onProgress(String url, String path, String md5, int progress, long size, long total) {
            }

            @Override
            public void onSuccess(String url, String path, String md5) {
                // The unzipped flag is logged as a literal true rather than read from the download
                // result.
                L.info("PropsDownloader", "download succeed for %s, unzipped = %b", item, true);
                SafeLists.add(finishedItems, new FinishedItem<T>(item, true));
                downloadNext();
            }

            @Override
            public void onFailed(String url, String path, String md5, Throwable throwable) {
                L.error("PropsDownloader", "download failed with: url = [" + url + "], throwable = [" + throwable.getMessage() + "]");
                // Each failure is recorded with attempts set to 1, since this class never retries
                // an item.
                FailedItem<T> failedItem = new FailedItem<>();
                failedItem.item = item;
                failedItem.attempts = 1;
                SafeLists.add(failedItems, failedItem);
                downloadNext();
            }
        });
    }

    public interface DownloadPropListener<T extends PropDownloadItem> {
        void onFinished(List<FinishedItem<T>> finishedItems, List<FailedItem<T>> failedItems);
    }

    /**
     * Within this class it is only built on success, with success set to true.
     */
    public static class FinishedItem<T> {
        public final T item;

        public final boolean success;

        public FinishedItem(T item, boolean success) {
            this.item = item;
            this.success = success;
        }
    }

    public static class FailedItem<T> {
        public T item;

        public int attempts;
    }
}
