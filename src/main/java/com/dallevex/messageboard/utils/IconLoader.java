/*
 * Downloads icon images on a thread pool into shared caches and reports to a listener when a batch
 * ends. WebP URLs are fetched over HTTP and decoded into frames kept in FrameCache; other URLs are
 * loaded as bitmaps into IconBitmapCache, scaled when a size is given. URLs already found in
 * either cache are dropped first. downloadingCount caps concurrent batches, and logThrottled
 * limits log output.
 */
package com.dallevex.messageboard.utils;

import android.app.Application;
import android.graphics.Bitmap;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.kiwi.webp.WebpUtils;
import com.duowan.live.webp.bean.DrawableFrame;
import com.dallevex.mtp.utils.FP;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import frame.cache.FrameCache;
import http.HttpClientHolder;
import image.ImageLoader;
import okhttp3.Response;
import util.SafeLists;

public class IconLoader {

    public static final String TAG = IconLoader.class.getSimpleName();

    /**
     * Counts batches that are queued or running; it is raised before a batch is queued and lowered
     * when its worker finishes.
     */
    public AtomicInteger downloadingCount = new AtomicInteger(0);
    public long lastLogTime = 0;

    public interface DownloadListener {
        void onResult(boolean success);
    }

    /**
     * Width and height stay 0 with the one-argument constructor, which means an unscaled load.
     */
    public static class DownloadItem {
        public String url;
        public int width;
        public int height;

        public DownloadItem(String url) {
            this.url = url;
        }

        public DownloadItem(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

    }

    /**
     * Created when this holder class is initialized, normally by the first getInstance call.
     */
    public static class InstanceHolder {
        public static IconLoader instance = new IconLoader();
    }

    public static IconLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The callback gets false for an empty list or when more than 100 batches are running. It gets
     * true when everything is already cached, or after a batch finishes even if some items failed.
     * Early results arrive on the calling thread and the rest on a pool thread. The worker reads
     * the same list object, so the caller must not change it after this call.
     */
    public void downloadIcons(final List<DownloadItem> urls, final DownloadListener callback) {
        if (FP.isCollectionEmpty(urls)) {
            if (callback != null) {
                callback.onResult(false);
            }
            logThrottled("download icon urls is empty");
            return;
        }

        // Cached entries are removed from urls itself, which the emptiness check below relies on.
        Iterator<DownloadItem> iterator = SafeLists.iterator(urls);
        while (iterator.hasNext()) {
            String url = iterator.next().url;
            if (IconBitmapCache.getInstance().contains(url) || FrameCache.getInstance().hasFrames(url)) {
                iterator.remove();
            }
        }

        if (FP.isCollectionEmpty(urls)) {
            if (callback != null) {
                callback.onResult(true);
            }
            logThrottled("download icon urls all in cache");
            return;
        }

        // The check counts batches, not URLs, and rejects once more than 100 are running.
        if (downloadingCount.get() > 100) {
            if (callback != null) {
                callback.onResult(false);
            }
            logThrottled("download icon reach max count ignore");
            return;
        }
        downloadingCount.getAndIncrement();

        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                Application context = ArkValue.gContext;
                for (DownloadItem downloadItem: urls) {
                    if (WebpUtils.isWebpUrl(downloadItem.url)) {
                        L.debug(TAG, "downloadIcons start download:" + downloadItem.url);
                        InputStream inputStream = null;
                        Response response = null;
                        try {
                            response = HttpClientHolder.get(downloadItem.url).tag(this).execute();
                            if (response.body() != null) {
                                inputStream = response.body().byteStream();
                                List<DrawableFrame> frames = WebpUtils.webpToDrawableFrames(ArkValue.gContext, inputStream, downloadItem.url);
                                // Frames are cached only when decoding yields at least one;
                                // otherwise the URL stays uncached and a later call fetches it
                                // again.
                                if (!FP.isCollectionEmpty(frames)) {
                                    FrameCache.getInstance().cacheFrames(downloadItem.url, frames);
                                }
                            }
                            L.debug(TAG, "downloadIcons end download:" + downloadItem.url);
                        } catch (Exception e) {
                            L.error(TAG, e);
                        } finally {
                            // Both the stream and the response are closed on every path, and a
                            // failure while closing is only logged.
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (response != null) {
                                    response.close();
                                }
                            } catch (Exception e) {
                                L.error(TAG, e);
                            }
                        }
                    } else {
                        try {
                            Bitmap bitmap;
                            if (downloadItem.width > 0 && downloadItem.height > 0) {
                                bitmap = ImageLoader.loadScaledBitmap(context, downloadItem.url, downloadItem.width, downloadItem.height);
                            } else {
                                bitmap = ImageLoader.loadBitmap(context, downloadItem.url);
                            }
                            IconBitmapCache.getInstance().put(downloadItem.url, bitmap);
                        } catch (Exception e) {
                            logThrottled("download icon error url = " + downloadItem.url + " " + e.toString());
                        }
                    }
                }

                // Reached after every item has been tried, since each item's exceptions are caught
                // inside the loop.
                downloadingCount.getAndDecrement();
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Writes msg only if more than 5000 ms have passed since the last written message, and drops
     * it otherwise. Example: calls at 0, 3000 and 6000 ms produce output at 0 and 6000.
     */
    public final void logThrottled(String msg) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastLogTime > 5000) {
            lastLogTime = nowTime;
            L.info(msg);
        }
    }

}
