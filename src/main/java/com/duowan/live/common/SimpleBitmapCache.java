/*
 * Process-wide in-memory bitmap cache: a lazily created singleton wraps an LruCache whose entries
 * are SoftReferences, so the garbage collector may reclaim a bitmap while its key is still cached.
 * A lookup that finds a cleared reference removes the entry and reports a miss by returning null.
 */
package com.duowan.live.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

public class SimpleBitmapCache {
    private static SimpleBitmapCache instance;
    private BitmapLruCache cache;

    private SimpleBitmapCache() {
        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 30;
        // 设置缓存大小为程序最大可用内存的1/30
        cache = new BitmapLruCache(maxMemory);
    }

    public static SimpleBitmapCache getInstance() {
        if (instance == null) {
            instance = new SimpleBitmapCache();
        }
        return instance;
    }

    public void put2(String key, Bitmap bitmap) {
        cache.put3(key, bitmap);
    }

    public Bitmap get2(String key) {
        return cache.get3(key);
    }

    public void clearAll() {
        cache.evictAll();
        // System.gc only requests a collection; evicting the entries is what leaves the bitmaps
        // reachable through nothing but cleared references.
        System.gc();
    }

    static class BitmapLruCache extends LruCache<String, SoftReference<Bitmap>> {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        /**
         * 将缓存记录添加到缓存中
         */
        public void put3(String key, Bitmap softBitmap) {
            put(key, new SoftReference<Bitmap>(softBitmap));
        }

        /**
         * 根据key，获取内存中图片的缓存
         */
        public Bitmap get3(String key) {
            Bitmap result = null;
            SoftReference<Bitmap> softReference = get(key);
            if (softReference != null) {
                result = softReference.get();
                if (result == null) {
                    // the bitmap has been collected, drop the stale entry
                    remove(key);
                }
            }
            return result;
        }

        /**
         * 缓存记录被移除或替换时回调
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, SoftReference<Bitmap>
                oldValue, SoftReference<Bitmap> newValue) {
            // Only forwards to the base implementation, which does nothing, so removed bitmaps are
            // not recycled here.
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }

}
