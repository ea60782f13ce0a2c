/*
 * DisplayImage records the key that each ImageView should now show, clears the view and submits
 * the work to a pool of three threads. Each job either builds a video frame or fetches the picture
 * through the FileCache, then posts the bitmap to the main thread. The view-to-key map is the
 * shared state that lets a late bitmap be dropped when its view has since been given another key.
 */
package com.duowan.live.adapter.asyncpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.duowan.live.adapter.VideoManagerListItemBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a video's thumbnail in a list row, off the UI thread: a native video's frame from its file,
 * a server video's picture from its URL (downloaded once into the FileCache). A row reused for
 * another video before its picture is ready does not get the old one.
 */
public class ImageLoader {

    private final FileCache fileCache;
    /**
     * Access is synchronized so every thread sees the same entries. Weak keys let an ImageView
     * that is gone drop out of the map on its own.
     */
    private final Map<ImageView, String> shown = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three thumbnails are built or downloaded at a time; further jobs wait in the pool's
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
    }

    public void DisplayImage(final VideoManagerListItemBean bean, final ImageView imageView) {
        // A native bean with a file uses the file's path as its key; any other bean uses its image
        // URL.
        final String key = bean.isNative() && bean.getVideoFile() != null ? bean.getVideoFile().path() : bean.getImageURL();
        shown.put(imageView, key);
        // The view is cleared at once, so a reused row never shows the previous video's picture
        // while the new one loads.
        imageView.setImageBitmap(null);
        // With no key nothing is scheduled and the view stays empty.
        if (key == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread. Either step may return null, and the view then stays
                // empty.
                final Bitmap bitmap = bean.isNative() ? ThumbnailUtils.createVideoThumbnail(key,
                        MediaStore.Images.Thumbnails.MINI_KIND) : download(key);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread: if the view was given another key in the
                        // meantime, this bitmap is dropped.
                        if (bitmap != null && key.equals(shown.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The network is used only when the cache file is missing. Once the file exists it is decoded
     * on every call, without checking it again.
     */
    private Bitmap download(String url) {
        File file = fileCache.getFile(url);
        if (!file.exists()) {
            HttpURLConnection conn = null;
            File tmp = null;
            try {
                // The body is written to a temp file in the same folder and renamed into place
                // only when complete, so a partial download never sits under the URL's name.
                tmp = File.createTempFile("img", ".tmp", file.getParentFile());
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Both connecting and each read give up after 10 seconds, and the failure goes to
                // the catch below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // If the rename fails, the temp file is deleted. The decode below then reads
                // whatever file exists under the URL's name, or returns null.
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                }
            } catch (Exception e) {
                if (tmp != null) {
                    tmp.delete();
                }
                // A failure caches nothing and returns null, so the next display of this URL tries
                // again.
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
