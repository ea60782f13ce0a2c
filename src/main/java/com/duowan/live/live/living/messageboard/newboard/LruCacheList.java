package com.duowan.live.live.living.messageboard.newboard;

import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 封装功能类似与LruCache
 */
public class LruCacheList<V> {
    /**
     * Entries leave from the head, oldest first. size is the sum of sizeOf over all entries, count
     * is the number of entries.
     */
    private final LinkedList<V> mCacheList;
    private int size;
    private int maxSize;
    private int count;

    public LruCacheList(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.mCacheList = new LinkedList<V>();
    }

    public void resize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        synchronized (this) {
            this.maxSize = maxSize;
        }
        // Trims outside the lock. Shrinking below the current size evicts the oldest entries, and
        // each one is reported to entryRemoved.
        trimToSize(maxSize);
    }

    /**
     * Appends {@code value} to the end of the cache and returns whether it was
     * added. Eldest entries are evicted if the cache grows beyond its max size.
     */
    public final boolean add(V value) {
        boolean force = false;

        // Null values are rejected without calling entryRemoved.
        if (value == null) {
            L.debug("value == null");
            return force;
        }

        synchronized (this) {
            // Size is added before the list insert and taken back if the insert reports failure.
            size += safeSizeOf(value);
            force = mCacheList.add(value);
            if (!force) {
                size -= safeSizeOf(value);
            } else {
                ++count;
            }
        }

        if (!force) {
            entryRemoved(false, value);
        }

        // With sizes 2 and 2 and maxSize 3, the second add brings size to 4, so the first entry is
        // evicted and size returns to 2.
        trimToSize(maxSize);

        return force;
    }

    public final boolean remove(V value) {
        boolean force = false;
        synchronized (this) {
            try {
                // Removes only the first equal entry. Later duplicates stay.
                force = mCacheList.remove(value);
                if (force) {
                    size -= safeSizeOf(value);
                    --count;
                }
            } catch (NoSuchElementException e) {
            }
        }
        return force;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at
     * or below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // This fires when sizeOf gives different results for the same value at add time
                // and removal time, leaving the total out of step.
                if (size < 0 || (mCacheList.isEmpty() && size != 0)) {
                    throw new IllegalStateException(
                            getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize) {
                    break;
                }

                V toEvict = null;
                try {
                    // Removal is from the head, so the oldest entry is evicted first.
                    toEvict = mCacheList.remove();
                    if (toEvict != null) {
                        size -= safeSizeOf(toEvict);
                        --count;
                    }
                } catch (NoSuchElementException e) {
                    break;
                }

                if (toEvict == null) {
                    break;
                }
                entryRemoved(true, toEvict);
            }
        }
    }

    /**
     * A negative size would corrupt the running total, so it is rejected outright.
     */
    private int safeSizeOf(V value) {
        int result = sizeOf(value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: =" + value);
        }
        return result;
    }

    /**
     * Returns the size of the entry for {@code value}. The default implementation
     * returns 1 so that size is the number of entries and max size is the maximum
     * number of entries.
     */
    protected int sizeOf(V value) {
        return 1;
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the number
     * of entries in the cache. For all other caches, this returns the sum of
     * the sizes of the entries in this cache.
     */
    public final synchronized int size() {
        return size;
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the maximum
     * number of entries in the cache. For all other caches, this returns the
     * maximum sum of the sizes of the entries in this cache.
     */
    public final synchronized int maxSize() {
        return maxSize;
    }

    /**
     * Called for entries that have been taken out of the cache or could not be
     * added to it. The default implementation does nothing.
     *
     * @param evicted true if the entry was taken out of the cache, false
     *                if adding it failed.
     * @param value   the affected value.
     */
    protected void entryRemoved(boolean evicted, V value) {
    }

    public void clear() {
        synchronized (this) {
            mCacheList.clear();
            // Entries are dropped without calling entryRemoved.
            size = 0;
            count = 0;
        }
    }

    public boolean isEmpty() {
        synchronized (this) {
            // Based on count rather than on the list itself.
            return count == 0;
        }
    }

    public V get() {
        V result = null;
        synchronized (this) {
            try {
                // Takes the oldest entry out, and returns null when the cache is empty.
                result = mCacheList.remove();
                if (result != null) {
                    size -= safeSizeOf(result);
                    --count;
                    entryRemoved(true, result);
                }
            } catch (NoSuchElementException e) {
            }
        }
        return result;
    }

    public V getLast() {
        V result = null;
        synchronized (this) {
            try {
                result = mCacheList.removeLast();
                if (result != null) {
                    size -= safeSizeOf(result);
                    --count;
                    entryRemoved(true, result);
                }
            } catch (NoSuchElementException e) {
            }
        }
        return result;
    }

    public V removeLast() {
        V result = null;
        synchronized (this) {
            try {
                result = mCacheList.removeLast();
                if (result != null) {
                    size -= safeSizeOf(result);
                    --count;
                }
            } catch (NoSuchElementException e) {
            }
        }
        return result;
    }

    public List<V> getList(int getCount) {
        // Zero or negative counts throw, so callers must check isEmpty first.
        if (getCount <= 0) {
            throw new IllegalArgumentException("count is 0");
        }
        List<V> result = new ArrayList<V>();
        synchronized (this) {
            int i = 0;
            // Drains up to getCount entries, oldest first. The result is shorter if the cache runs
            // out.
            while (i < getCount) {
                try {
                    V value = mCacheList.remove();
                    if (value != null) {
                        result.add(value);
                        size -= safeSizeOf(value);
                        --count;
                        entryRemoved(true, value);
                        i++;
                    } else {
                        break;
                    }
                } catch (NoSuchElementException e) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 这里是指在队列中有多少个对象
     */
    public int getCount() {
        synchronized (this) {
            return count;
        }
    }
}
