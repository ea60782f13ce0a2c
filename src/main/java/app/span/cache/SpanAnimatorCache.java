/*
 * Holds animators keyed by an integer type in one shared LRU cache of at most 1024 entries.
 * addAnimator keeps the first animator for a key. clear cancels each cached animator and then
 * empties the cache.
 */
package app.span.cache;

import android.util.LruCache;

import com.duowan.auk.util.L;
import com.duowan.live.common.viphead.SpanAnimator;

import java.util.Iterator;
import java.util.Map;

import util.SafeMaps;

public class SpanAnimatorCache {
    public LruCache<Integer, SpanAnimator> cache = new LruCache<Integer, SpanAnimator>(1024) {
        @Override
        public void entryRemoved(boolean evicted, Integer key, SpanAnimator oldValue, SpanAnimator newValue) {
        }

        @Override
        public int sizeOf(Integer key, SpanAnimator value) {
            // Each entry counts as 1, so the 1024 limit is a count of animators.
            return 1;
        }
    };

    public static SpanAnimatorCache getInstance() {
        return SpanAnimatorCache.SingletonHolder.instance;
    }

    /**
     * Adds the animator unless one is already cached for the key.
     * @param type 头饰类型
     * @param animator animator
     */
    public void addAnimator(Integer type, SpanAnimator animator) {
        // The lookup also marks an existing entry as recently used.
        SpanAnimator old = getAnimator(type);
        if(old == null) {
            cache.put(type, animator);
        }
    }

    public void clear() {
        L.info("SpanAnimatorCache", "clear: " + cache.size());

        // A snapshot is iterated so that cancelling cannot disturb the live cache during the loop.
        Map<Integer, SpanAnimator> snapshot = cache.snapshot();
        if(snapshot != null) {
            for (Iterator iterator = SafeMaps.values(snapshot).iterator(); iterator.hasNext();) {
                SpanAnimator item = (SpanAnimator) iterator.next();
                item.cancel();
            }
        }
        cache.evictAll();
    }

    public SpanAnimator getAnimator(Integer type) {
        return cache.get(type);
    }

    public static class SingletonHolder {
      public static SpanAnimatorCache instance = new SpanAnimatorCache();
    }
}
