/*
 * Keeps one process-wide LRU memory cache of BitmapDrawable keyed by string, bounded by total
 * bitmap bytes rather than by entry count. Callers get the single instance through getInstance,
 * which delegates to Holder. They then use put and getDrawable, and may call trimCache to shrink
 * the cache when memory is tight.
 */
package com.duowan.live.common.utils

import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import com.duowan.auk.util.L

class BitmapDrawableCache private constructor() {
    private var cache: LruCache<String, BitmapDrawable>

    init {
        cache = BitmapDrawableLruCache()
    }

    /**
     * Existing entries win: if the key is already cached, the new drawable is dropped, and the
     * lookup also marks that entry as recently used.
     */
    fun put(badgeFrpurl: String, drawable: BitmapDrawable) {
        val cache1 = getDrawable(badgeFrpurl)
        if (cache1 == null) {
            cache.put(badgeFrpurl, drawable)
        }
    }

    /**
     * Sizes are counted in bitmap bytes. With 4 MB cached and remainRatio 0.5, the cache is
     * trimmed to at most 2 MB and the number of bytes evicted is returned. A ratio of 0 empties
     * the cache.
     */
    fun trimCache(remainRatio: Float) : Int {
        if (remainRatio >= 1) {
            L.info(TAG, "clear remainRatio too big:$remainRatio")
            return 0
        }
        val sizeBefore = cache.size()
        L.info(TAG, "clear before size:$sizeBefore")
        cache.trimToSize((sizeBefore * remainRatio).toInt())
        val sizeAfter = cache.size()
        L.info(TAG, "clear after size:$sizeAfter")
        return sizeBefore - sizeAfter
    }

    fun getDrawable(badgeFrpurl: String): BitmapDrawable? {
        return cache.get(badgeFrpurl)
    }

    class BitmapDrawableLruCache : LruCache<String, BitmapDrawable> {
        // 最大 5MB，按位图字节数计算
        constructor() : super(5 * 1024 * 1024)

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: BitmapDrawable, newValue: BitmapDrawable?) {
            L.info("Bitmap clear key = $key")
        }

        override fun sizeOf(key: String, value: BitmapDrawable): Int {
            return if (value.bitmap != null) {
                value.bitmap.byteCount
            } else 0
        }
    }

    object Holder {
        private var instance = BitmapDrawableCache()
        fun getInstance(): BitmapDrawableCache {
            return instance
        }
    }

    companion object {
        private const val TAG = "BitmapDrawableCache"
        /**
         * 获取单例
         *
         * @return 单例内存缓存区
         */
        fun getInstance(): BitmapDrawableCache {
            return Holder.getInstance()
        }
    }
}
