/*
 * Statistics cache that writes each added entry to a disk cache and keeps a copy in an in-memory
 * list. Disk and memory are updated by separate calls: deleteKeys, clearAll and compact touch only
 * disk, while removeKeys touches only memory. queryItems and getCount read from disk, and
 * queryRange reads from memory. The memory list is guarded by synchronizing on the list itself,
 * and disk calls run outside that lock.
 */
package app.statistics3;

import android.content.Context;

import com.dallevex.statistics.cache.ICacheManager;
import com.dallevex.statistics.cache.IDiskCacheManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StatisticsCacheManager implements ICacheManager {

    /**
     * Keeps insertion order, which queryRange relies on for paging by index.
     */
    public LinkedList<CacheEntry> memoryCache = new LinkedList<>();
    public IDiskCacheManager diskCache;

    public StatisticsCacheManager(Context context) {
        diskCache = new DiskCacheManager(context);
    }

    @Override
    public boolean addItem(CacheEntry entry) {
        // Disk is written before memory, so if the disk write throws, memory is left unchanged.
        diskCache.writeItem(entry);
        synchronized (memoryCache) {
            memoryCache.add(entry);
        }
        return true;
    }

    @Override
    public boolean addItems(List<CacheEntry> entries) {
        diskCache.writeItems(entries);
        synchronized (memoryCache) {
            memoryCache.addAll(entries);
        }
        return true;
    }

    @Override
    public boolean deleteKeys(Set<byte[]> keys, boolean b) {
        // An empty set returns true without calling the disk cache.
        if (keys.size() > 0) {
            Object[] array = new Object[keys.size()];
            Iterator<byte[]> iterator = keys.iterator();
            for (int i = 0; iterator.hasNext(); i++) {
                array[i] = iterator.next();
            }
            return diskCache.deleteKeys(array, b);
        }
        return true;
    }

    @Override
    public boolean removeKeys(Set<byte[]> keys) {
        // Unlike deleteKeys, an empty set returns false here and the memory list is not locked.
        if (keys.size() > 0) {
            synchronized (memoryCache) {
                Iterator<CacheEntry> itr = memoryCache.iterator();
                while (itr.hasNext()) {
                    CacheEntry entry = itr.next();
                    // Set.contains on byte arrays uses reference equality, so only the same array
                    // instances stored as signatures match, not arrays with equal contents.
                    if (keys.contains(entry.getSignature())) {
                        itr.remove();
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void clearAll() {
        diskCache.clearAll();
    }

    @Override
    public void compact() {
        diskCache.flush();
    }

    @Override
    public Collection<CacheEntry> queryItems(int limit, long opid) {
        Collection<CacheEntry> diskEntries = diskCache.queryItems(limit, opid);
        return diskEntries;
    }

    @Override
    public Collection<CacheEntry> queryRange(int fromIndex, int limit) {
        synchronized (memoryCache) {
            // Example: with 5 entries, fromIndex 3 and limit 10 give toIdx 13, which is clamped to
            // 5 and returns entries 3 and 4. A fromIndex of 5 or more returns null.
            if (fromIndex < memoryCache.size()) {
                int toIdx = fromIndex + limit;
                if (toIdx > memoryCache.size()) {
                    toIdx = memoryCache.size();
                }
                // The sublist is copied so the caller can iterate after the lock is released
                // without seeing later changes.
                List<CacheEntry> data = new LinkedList<>(memoryCache.subList(fromIndex, toIdx));
                return data;
            }
        }
        return null;
    }

    @Override
    public long getCount() {
        return diskCache.getCount();
    }
}
