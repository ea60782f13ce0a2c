/*
 * Contract for writing CacheEntry records singly or in lists, deleting them by an Object array of
 * keys, querying, counting, clearing and flushing.
 */
package com.dallevex.statistics.cache;

import java.util.Collection;
import java.util.List;

import app.statistics3.CacheEntry;

public interface IDiskCacheManager {
    void writeItem(CacheEntry resultCache);

    void writeItems(List<CacheEntry> resultCacheList);

    boolean deleteKeys(Object[] objects, boolean delete);

    Collection<CacheEntry> queryItems(int i, long now);

    long getCount();

    void clearAll();

    void flush();
}
