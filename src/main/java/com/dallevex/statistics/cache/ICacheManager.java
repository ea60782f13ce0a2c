/*
 * Contract for managing cached CacheEntry records: removing them singly, in lists or by byte-array
 * keys, querying batches, counting, clearing and compacting.
 */
package com.dallevex.statistics.cache;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.statistics3.CacheEntry;

public interface ICacheManager {
    void clearAll();

    void compact();

    boolean removeItem(CacheEntry resultCache);

    boolean removeItems(List<CacheEntry> resultCacheList);

    /**
     * A Set of byte[] compares arrays by identity, so two keys with equal contents are not merged.
     */
    boolean deleteKeys(Set<byte[]> keys, boolean delete);

    boolean removeKeys(Set<byte[]> keys);

    Collection<CacheEntry> queryItems(int i, long now);

    long getCount();

    Collection<CacheEntry> queryRange(int i, int limit);
}
