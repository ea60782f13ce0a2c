/*
 * The first load of a path puts a new waiting list in callbacks and starts one
 * WebpDecodeAllRunnable on ThreadPoolUtil's executor. Later loads of that path only join the list.
 * The decode's result or failure is posted to ArkValue.gMainHandler, where finish takes the path's
 * list out of the map and every callback in it is told once. After that, a new load of the same
 * path decodes again. The map is only touched inside methods synchronized on the singleton.
 */
package com.dallevex.live.textwidget.utils.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.webp.WebpDecodeAllRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes every frame of an animated webp file and hands the frames, with their frame rate, to
 * each callback waiting on that path (on the main thread). Loads of a path that is being decoded
 * wait for that decode instead of starting another.
 */
public class WebpAnimLoadHelper {

    public interface Callback {

        void onLoaded(List<Bitmap> frames, float fps);

        void onFail();
    }

    private static final WebpAnimLoadHelper INSTANCE = new WebpAnimLoadHelper();

    private final Map<String, List<Callback>> callbacks = new HashMap<>();

    public static WebpAnimLoadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void load(String path, Callback callback) {
        // An empty path or a null callback is dropped: nothing is queued and no callback is ever
        // told.
        if (TextUtils.isEmpty(path) || callback == null) {
            return;
        }
        List<Callback> waiting = callbacks.get(path);
        // A list in the map means a decode of this path is still running.
        if (waiting != null) {
            waiting.add(callback);
            return;
        }
        waiting = new ArrayList<>();
        waiting.add(callback);
        callbacks.put(path, waiting);
        ThreadPoolUtil.executorAsync(new WebpDecodeAllRunnable(path, new WebpDecodeAllRunnable.Listener() {
            @Override
            public void onResult(final String p, final List<Bitmap> result, final float fps) {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is taken on the main thread, so callbacks added up to that
                        // moment are included.
                        for (Callback c : finish(p)) {
                            c.onLoaded(result, fps);
                        }
                    }
                });
            }

            @Override
            public void onFail(final String p) {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Callback c : finish(p)) {
                            c.onFail();
                        }
                    }
                });
            }
        }));
    }

    /**
     * Removing the last callback leaves an empty list, so the decode still runs and later loads
     * still join it.
     */
    public synchronized void removeCallback(String path, Callback callback) {
        List<Callback> waiting = callbacks.get(path);
        if (waiting != null) {
            waiting.remove(callback);
        }
    }

    private synchronized List<Callback> finish(String path) {
        List<Callback> waiting = callbacks.remove(path);
        // A missing list yields an empty one, so the loops in the listener do nothing.
        return waiting != null ? waiting : new ArrayList<Callback>();
    }
}
