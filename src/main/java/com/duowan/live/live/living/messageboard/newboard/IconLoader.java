/*
 * Prefetches icon bitmaps into the shared IconBitmapCache through Glide, from a lazily created
 * process-wide instance. Both downloadIcons overloads first strip already-cached URLs out of the
 * caller's list, in place. An empty input reports onEnd(false); a fully cached input reports
 * onEnd(true). The sized overload queues one task per call on a single worker thread that loads
 * each URL synchronously. The unsized overload starts one asynchronous Glide load per URL with a
 * callback. Logging is rate-limited to one message per five seconds.
 */
package com.duowan.live.live.living.messageboard.newboard;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.auk.util.L;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IconLoader {

    /**
     * Minimum gap in milliseconds between logged messages; log drops any message within this
     * window of the last logged one.
     */
    private static final int LOG_TIME = 5000;
    /**
     * Backlog cap for the sized overload. The check is size > 1000, so a queue already holding
     * 1000 tasks still accepts one more, reaching 1001.
     */
    private static final int MAX_DOWNLOAD_TASK = 1000;
    private final Object mDownloadLock = new Object();
    private long mLastLogTime = 0L;
    private LinkedBlockingQueue<Runnable> mDownloadTaskQueue;
    private ExecutorService mExecutorService;

    private IconLoader() {
        mDownloadTaskQueue = new LinkedBlockingQueue<>();
        // One core thread and one maximum thread over an unbounded queue, so tasks run one at a
        // time in submission order. Keeping the queue in a field lets downloadIcons read the
        // backlog size.
        mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                mDownloadTaskQueue);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, guarded by class
     * initialization.
     */
    private static class IconLoaderHolder {
        static IconLoader sInstance = new IconLoader();
    }

    public static IconLoader getInstance() {
        return IconLoaderHolder.sInstance;
    }

    public void downloadIcons(final List<String> urls, final int width, final int height,
            final DownloadListener downloadListener) {
        if (FP.empty(urls)) {
            if (downloadListener != null) {
                downloadListener.onEnd(false);
            }
            log("download icon urls is empty");
            return;
        }
        // Removes cached URLs from the caller's list, so the list must support Iterator.remove.
        // For example, [a, b, c] with b cached leaves [a, c], and only those two are fetched.
        Iterator<String> iterator = urls.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (IconBitmapCache.getInstance().getBitmapFromMemCache(url) != null) {
                iterator.remove();
            }
        }
        // When every URL is already cached, the listener gets onEnd(true) with no download.
        if (FP.empty(urls)) {
            if (downloadListener != null) {
                downloadListener.onEnd(true);
            }
            log("download icon urls all in cache");
            return;
        }

        synchronized (mDownloadLock) {
            if (mDownloadTaskQueue.size() > MAX_DOWNLOAD_TASK) {
                if (downloadListener != null) {
                    downloadListener.onEnd(false);
                }
                log("download icon reach max count ignore");
            } else {
                // The weak reference lets the listener be collected while the task waits; in that
                // case onEnd is skipped.
                final WeakReference<DownloadListener> weakReference =
                        new WeakReference<>(downloadListener);
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        Context context = BaseApp.gContext;
                        for (String url : urls) {
                            Bitmap bitmap;
                            try {
                                // Blocking get on the worker thread loads the URLs one after
                                // another at the requested size. A failed URL is logged and the
                                // loop moves on to the next one.
                                bitmap = Glide.with(context).asBitmap().load(url)
                                        .submit(width, height).get();
                                IconBitmapCache.getInstance().addBitmapToMemory(url, bitmap);
                            } catch (Exception e) {
                                log("download icon error url = " + url + " " + e.toString());
                            }
                        }
                        // onEnd(true) fires on the worker thread after all URLs have been tried,
                        // including when some of them failed.
                        if (weakReference.get() != null) {
                            weakReference.get().onEnd(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unsized variant: there is no backlog cap, and no size is requested from Glide.
     */
    public void downloadIcons(final List<String> urls, final DownloadListener downloadListener) {
        if (FP.empty(urls)) {
            if (downloadListener != null) {
                downloadListener.onEnd(false);
            }
            log("download icon urls is empty");
            return;
        }
        Iterator<String> iterator = urls.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (IconBitmapCache.getInstance().getBitmapFromMemCache(url) != null) {
                iterator.remove();
            }
        }
        if (FP.empty(urls)) {
            if (downloadListener != null) {
                downloadListener.onEnd(true);
            }
            log("download icon urls all in cache");
            return;
        }

        synchronized (mDownloadLock) {
            Context context = BaseApp.gContext;
            final WeakReference<DownloadListener> weakReference =
                    new WeakReference<>(downloadListener);
            Iterator<String> it = urls.iterator();
            while (it.hasNext()) {
                final String url = it.next();
                try {
                    // Each successful load caches the bitmap and calls onEnd(true), so three URLs
                    // can produce three callbacks. Only onResourceReady is overridden, so a failed
                    // load produces no callback.
                    Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                Transition<? super Bitmap> glideAnimation) {
                            IconBitmapCache.getInstance().addBitmapToMemory(url, resource);
                            if (weakReference.get() != null) {
                                weakReference.get().onEnd(true);
                            }
                        }
                    });
                } catch (Exception e) {
                    log("download icon error url = " + url + " " + e.toString());
                    // A URL whose load throws synchronously is dropped from the caller's list.
                    it.remove();
                }
            }
        }
    }

    private void log(String msg) {
        // mLastLogTime starts at 0, so the first message is logged. If a message is logged at time
        // T, a message at T+3000 is dropped and one at T+6000 is logged.
        long now = System.currentTimeMillis();
        // 控制一下log频率，避免log过多
        if (now - mLastLogTime > LOG_TIME) {
            mLastLogTime = now;
            L.info(msg);
        }
    }


    /**
     * Receives true after downloads are attempted or when everything is cached, and false for
     * empty input or a full backlog.
     */
    public interface DownloadListener {

        void onEnd(boolean isInMem);
    }
}
