/*
 * Gives every caller with the same key the same ResourceCache, so its instance locks and its
 * rewrites of the shared records file stay in one object.
 */
package resourcecache;

import java.util.HashMap;
import java.util.Map;

/**
 * One resource cache per endpoint key (extresource.EndpointKeyHelper).
 */
public final class ResourceCacheFactory {
    /**
     * Never evicted: a cache lives as long as the process.
     */
    private static final Map<String, ResourceCache> CACHES = new HashMap<>();

    private ResourceCacheFactory() {
    }

    public static synchronized ResourceCache get(String cacheKey) {
        ResourceCache cache = CACHES.get(cacheKey);
        if (cache == null) {
            cache = new ResourceCache(cacheKey);
            CACHES.put(cacheKey, cache);
        }
        return cache;
    }
}
