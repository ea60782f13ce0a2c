/*
 * Runs frame dumps on one background HandlerThread so saving never blocks the caller: start
 * creates the thread, save posts a write job to it, and stop ends it. A non-null handler is the
 * only started flag. All four public methods are synchronized on the instance, so a save cannot
 * post to a handler being torn down. save takes over both bitmaps, which are recycled whether the
 * frame is dropped or written.
 */
package app.live.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.auk.util.L;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes collected frames off the GL thread: each frame, before and after beauty, becomes a JPEG
 * in the output folder, with a JSON file of the same name holding the beauty and camera settings
 * it was taken with.
 */
public class ImageCollectHandler {
    private static final String TAG = "ImageCollectHandler";

    private HandlerThread thread;
    private Handler handler;

    public synchronized void start() {
        // Calling start again while running keeps the existing thread; after stop, a fresh thread
        // is made.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("ImageCollect");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        // quitSafely still runs the writes already queued, so frames saved before stop reach disk;
        // saves after it see the null handler and are dropped.
        thread.quitSafely();
        thread = null;
        handler = null;
    }

    public synchronized boolean isStarted() {
        return handler != null;
    }

    /**
     * Queues the two frames; the bitmaps are recycled once written. Dropped when not started.
     */
    public synchronized void save(final Bitmap source, final Bitmap beauty, final JSONObject info, final String outputDir) {
        if (handler == null) {
            source.recycle();
            beauty.recycle();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                write(source, beauty, info, outputDir);
            }
        });
    }

    private static void write(Bitmap source, Bitmap beauty, JSONObject info, String outputDir) {
        File dir = new File(outputDir);
        // If the folder can't be made, both frames are recycled here, since writeImage will never
        // see them.
        if (!dir.exists() && !dir.mkdirs()) {
            L.error(TAG, "cannot create " + outputDir);
            source.recycle();
            beauty.recycle();
            return;
        }
        // All three files share this millisecond stamp, e.g. 123_src.jpg, 123_beauty.jpg and
        // 123.json.
        String name = String.valueOf(System.currentTimeMillis());
        writeImage(source, new File(dir, name + "_src.jpg"));
        writeImage(beauty, new File(dir, name + "_beauty.jpg"));
        if (info != null) {
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".json"))) {
                out.write(info.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                L.error(TAG, "write info failed: " + e);
            }
        }
    }

    private static void writeImage(Bitmap frame, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.error(TAG, "write frame failed: " + e);
        } finally {
            // Recycled in finally, so a file that cannot be opened still frees the frame.
            frame.recycle();
        }
    }
}
