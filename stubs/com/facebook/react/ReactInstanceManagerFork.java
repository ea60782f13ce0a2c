package com.facebook.react;

import android.content.res.AssetManager;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the members that the app's customised React Native fork adds to
 * ReactInstanceManager (not in the served react-android): loading a script into a running
 * instance with a completion callback, and the per-instance "dynamic" values (host lists,
 * interceptors) that the fork's modules read back. Static helpers that take the manager; the
 * scripts go through the served CatalystInstance, and each callback is queued on the JS thread
 * behind its script, so it runs once the script has been evaluated.
 */
public final class ReactInstanceManagerFork {

    private static final Map<ReactInstanceManager, Map<String, Object>> sDynamics = new WeakHashMap<>();

    private ReactInstanceManagerFork() {
    }

    public static void setDynamic(ReactInstanceManager manager, String key, Object value) {
        synchronized (sDynamics) {
            Map<String, Object> values = sDynamics.get(manager);
            if (values == null) {
                values = new HashMap<>();
                sDynamics.put(manager, values);
            }
            values.put(key, value);
        }
    }

    public static Object getDynamic(ReactInstanceManager manager, String key) {
        synchronized (sDynamics) {
            Map<String, Object> values = sDynamics.get(manager);
            return values == null ? null : values.get(key);
        }
    }

    public static void clearDynamic(ReactInstanceManager manager) {
        synchronized (sDynamics) {
            sDynamics.remove(manager);
        }
    }

    public static void loadScriptFromAssets(ReactInstanceManager manager, AssetManager assets, String assetUrl, Runnable callback) {
        CatalystInstance catalyst = requireCatalyst(manager);
        catalyst.loadScriptFromAssets(assets, assetUrl, false);
        queue(catalyst, callback);
    }

    public static void loadScriptFromFile(ReactInstanceManager manager, String fileName, String sourceUrl, Runnable callback) {
        CatalystInstance catalyst = requireCatalyst(manager);
        catalyst.loadScriptFromFile(fileName, sourceUrl, false);
        queue(catalyst, callback);
    }

    /**
     * The served bridge loads scripts only from files, so the source is written to a file in the
     * app's cache folder first; the file is removed once the script has run.
     */
    public static void loadScriptFromString(ReactInstanceManager manager, String script, String sourceUrl, final Runnable callback) {
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance catalyst = requireCatalyst(manager);
        final File file;
        try {
            file = File.createTempFile("inline_script", ".js", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(script.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("can not write script file", e);
        }
        catalyst.loadScriptFromFile(file.getAbsolutePath(), sourceUrl == null || sourceUrl.isEmpty() ? file.getAbsolutePath() : sourceUrl, false);
        queue(catalyst, new Runnable() {
            @Override
            public void run() {
                file.delete();
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    private static CatalystInstance requireCatalyst(ReactInstanceManager manager) {
        ReactContext context = manager.getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            throw new IllegalStateException("react instance is not running");
        }
        return context.getCatalystInstance();
    }

    private static void queue(CatalystInstance catalyst, Runnable callback) {
        if (callback != null) {
            catalyst.getReactQueueConfiguration().getJSQueueThread().runOnQueue(callback);
        }
    }
}
