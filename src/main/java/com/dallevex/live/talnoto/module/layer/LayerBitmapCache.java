package com.dallevex.live.talnoto.module.layer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The images of the resource layers, by URL: LayerBitmapUtil.saveAllBitmap downloads each missing
 * one off the main thread, and getLayerBitmap draws them from here.
 */
public class LayerBitmapCache {

    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    private static class Holder {
        private static final LayerBitmapCache INSTANCE = new LayerBitmapCache();
    }

    public static LayerBitmapCache getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
