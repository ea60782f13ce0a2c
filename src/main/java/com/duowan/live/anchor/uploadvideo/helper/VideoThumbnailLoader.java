/*
 * Loads a representative frame of a local video file into an ImageView off the main thread.
 * loadThumbnail first checks an in-memory LRU cache. On a miss, it cancels any pending task for
 * the view that has a different path, puts a LoadingDrawable holding a weak reference to a new
 * ThumbnailTask into the view, and runs the task on the pool. That drawable marks which task owns
 * the view: a finished task caches its bitmap but sets it only if the view still carries its own
 * drawable. release stops new loads and shuts the pool down; createExecutor re-arms it.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoThumbnailLoader {

    public final String tag = "VideoThumbnailLoader";

    /**
     * The capacity is in kilobytes, to match sizeOf: a 256 MB max heap gives 262144 KB, so the
     * cache holds up to 32768 KB of bitmaps.
     */
    public LruCache<String, Bitmap> cache;
    public ExecutorService executor;
    public AtomicBoolean running = new AtomicBoolean(true);

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is clamped to 2..4: one CPU gives max(2, min(0, 4)) = 2, and eight CPUs give
     * min(7, 4) = 4. The max is 2n+1, so 17 for eight CPUs.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public VideoThumbnailLoader() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        // Instance field initializers run before the constructor body, so threadFactory is already
        // set when createExecutor uses it.
        createExecutor();
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new ShadowThread(runnable, "ThumbnailTask #" + mCount.getAndIncrement(),
                    "\u200bcom.duowan.live.anchor.uploadvideo.helper.VideoThumbnailLoader$1");
        }
    };

    /**
     * shutdown still lets queued tasks run to completion. New loads are blocked by the running
     * flag, not by the pool.
     */
    public void release () {
        running.set(false);
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * The first bitmap stored for a path wins; later bitmaps for the same key are dropped.
     */
    public final void cacheBitmap(String key, Bitmap bitmap) {
        Bitmap cached = getCachedBitmap(key);
        if (cached == null) {
            cache.put(key, bitmap);
        }
    }

    public final Bitmap getCachedBitmap(String key) {
        return cache.get(key);
    }

    /**
     * Returns true when a new task should start: the view has no task, or has one for another
     * path, which is then cancelled. Returns false when the same path is already loading, so no
     * duplicate task is queued.
     */
    public final boolean cancelPrevious(String path, ImageView imageView) {
        ThumbnailTask task = getTaskFromImage(imageView);
        if (task != null) {
            String oldPath = task.path;
            if ((oldPath == null) || (!oldPath.equals(path))) {
                task.cancel();
            } else {
                return false;
            }
        }
        return true;
    }

    public void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public final ThumbnailTask getTaskFromImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadingDrawable) {
                LoadingDrawable loading = (LoadingDrawable) drawable;
                // Can return null once the weak reference is cleared, which callers treat as "no
                // task".
                return (ThumbnailTask) loading.getTask();
            }
        }
        return null;
    }

    public final void createExecutor() {
        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues extra work rather than
        // adding threads, so the pool stays at CORE_POOL_SIZE threads. allowCoreThreadTimeOut lets
        // even those threads exit after 30 s idle.
        ThreadPoolExecutor thread = new ShadowThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory,
                "\u200bcom.duowan.live.anchor.uploadvideo.helper.VideoThumbnailLoader", true);
        thread.allowCoreThreadTimeOut(true);
        executor = thread;
        running.set(true);
    }

    public void loadThumbnail(String path, ImageView imageView) {
        if (!running.get()) return;

        Bitmap cached = getCachedBitmap(path);
        if (cached != null) {
            // Setting the cached bitmap replaces any LoadingDrawable, so a task still pending for
            // this view no longer matches it and won't overwrite the image.
            imageView.setImageBitmap(cached);

        } else {
            if (cancelPrevious(path, imageView)) {
                ThumbnailTask task = new ThumbnailTask(imageView, path);
                LoadingDrawable loading = new LoadingDrawable(null, task);
                imageView.setImageDrawable(loading);
                executor.execute(task);
            }
        }
    }

    public static class LoadingDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable alone does not keep a task alive; while queued or running, the
         * executor holds the task.
         */
        public final WeakReference<Runnable> taskRef;

        public LoadingDrawable(Bitmap src, Runnable task) {
            super(src);
            taskRef = new WeakReference<>(task);
        }

        public Runnable getTask() {
            return taskRef.get();
        }
    }

    public class ThumbnailTask implements Runnable {
        /**
         * Volatile because cancel() is called on the UI thread while run() reads the flag on a
         * pool thread.
         */
        public volatile boolean cancelled = false;
        public final WeakReference<ImageView> imageViewRef;
        public final String path;

        public ThumbnailTask(ImageView iv, String path) {
            this.imageViewRef = new WeakReference<>(iv);
            this.path = path;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) return;

            Bitmap bitmap = null;
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                File file =  new File(path);
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider" that covers this path. If it doesn't, getUriForFile throws, the
                // catch below logs it, and bitmap stays null.
                Uri videoUri =  FileProvider.getUriForFile(ArkValue.gContext, ArkValue.gContext.getPackageName() + ".fileprovider", file);
                L.info(tag, "videoUri:" + videoUri);
                mmr.setDataSource(ArkValue.gContext, videoUri);
                bitmap = mmr.getFrameAtTime();
            } catch (Exception e) {
                L.error(tag, e);
            } finally {
                try {
                    if (mmr != null) {
                        mmr.release();
                    }
                } catch (Exception r) {
                    L.error(tag, r);
                }
            }

            // Checked again after the slow decode, so a task cancelled meanwhile neither caches
            // nor touches the view.
            if (cancelled) return;

            if (bitmap != null) {
                // The bitmap is cached even if the view has moved on, so a later request for this
                // path hits the cache.
                cacheBitmap(path, bitmap);
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    ThumbnailTask thumbnailTask = getTaskFromImage(imageView);
                    if  (this == thumbnailTask) {
                        Bitmap found = bitmap;
                        // Ownership is checked once on the pool thread and again inside the posted
                        // runnable, because the view may be rebound or given a cached bitmap
                        // before the post runs.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (cancelled) return;
                                if (getTaskFromImage(imageView) != ThumbnailTask.this) return;
                                imageView.setImageBitmap(found);
                            }
                        });
                    }
                }
            }
        }
    }
}
