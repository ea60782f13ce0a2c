/*
 * Process-wide memory cache of icon bitmaps keyed by path or URL, backed by an LruCache whose
 * budget is counted in bitmap bytes. The single instance is created lazily through a holder class.
 * put keeps the first bitmap stored for a key, and trimCache evicts least recently used entries
 * down to a fraction of the current size.
 */
package com.duowan.live.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.duowan.auk.util.L;

public class IconBitmapCache {
    public LruCache<String, Bitmap> cache;

    public static class InstanceHolder {
        public static IconBitmapCache instance = new IconBitmapCache();
    }

    public static IconBitmapCache getInstance() {
        return InstanceHolder.instance;
    }

    public IconBitmapCache() {
        // The limit is 5 MiB because sizeOf reports each entry's byte count, so size() and
        // trimToSize work in bytes rather than in entries.
        cache = new LruCache<String, Bitmap>(5 * 1024 * 1024) {
            // 获取每个bitmap的大小
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                L.info("Bitmap clear key = " + key);
            }
        };
    }

    /**
     * An existing entry is never replaced, so a later put for the same key is ignored; an empty
     * key stores nothing.
     */
    public void put(String url, Bitmap bp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Bitmap temp = get(url);
        if (temp == null) {
            cache.put(url, bp);
        }
    }

    public int clear() {
        return trimCache(0);
    }

    /**
     * Example: with 4,000,000 bytes held, a ratio of 0.25 trims to 1,000,000 and returns
     * 3,000,000. A ratio of 1 or more trims nothing and returns 0, and clear passes 0 to empty the
     * cache.
     */
    public int trimCache(float remainRatio) {
        if (remainRatio >= 1) {
            L.info("IconBitmapCache", "clear remainRatio too big:" + remainRatio);
            return 0;
        }
        int beClearSize = 0;
        try {
            final String clearTag = "IconBitmapCache";
            final int beforeSize = cache.size();
            L.info(clearTag, "clear before size:" + beforeSize);
            cache.trimToSize((int) (beforeSize * remainRatio));
            L.info(clearTag, "clear after size:" + cache.size());
            beClearSize = beforeSize - cache.size();
        } catch (Exception e) {
            L.error("IconBitmapCache", "clear error", e);
        }
        return beClearSize;
    }

    public Bitmap get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return cache.get(url);
    }

    public void addBitmapToMemory(String url, Bitmap bp) {
        put(url, bp);
    }

    public Bitmap getBitmapFromMemCache(String url) {
        return get(url);
    }

    public boolean contains(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return cache.get(url) != null;
    }
}
