/*
 * Gives each key one manager that puts an in-memory buffer in front of a database store of metric
 * records. saveRecords writes records straight to storage until buffering is enabled and the flush
 * interval since construction has passed. After that, cacheRecords collects them and writes them
 * in batches. Deletes and send-state updates check the buffer first, so records not yet written
 * are handled in memory. Each saved record is also kept in sentRecords until removeSent drops it.
 */
package metric.cache;

import android.content.Context;
import android.os.SystemClock;

import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-key cache of metric records stored in a database. When enabled, records are
 * buffered in memory and written to storage in batches.
 */
public class MetricCacheManager {
    /**
     * Filled only through getInstance, which keeps one manager per key.
     */
    public static Map<String, MetricCacheManager> cacheInstances = new ConcurrentHashMap<String, MetricCacheManager>();
    public String key;
    public MetricDetailDBManager storage;
    public boolean enabled = false;
    public int maxCacheSize = 10;
    public int flushIntervalSeconds = 10;
    public int maxIntervalSeconds = 5;
    // elapsed-realtime millis at creation
    public long startTime = 0;
    /**
     * Starts at 0, so the first cacheRecords call writes at once whenever the device has been up
     * longer than maxIntervalSeconds.
     */
    public long lastFlushTime = 0;
    // records handed to storage
    public LinkedList<MetricRecord> sentRecords;

    // records buffered before being written to storage
    public CopyOnWriteArrayList<MetricRecord> cachedRecords;

    public MetricCacheManager(Context ctx, String key) {
        this.key = key;
        storage = new MetricDetailDBManager(ctx, key);
        startTime = SystemClock.elapsedRealtime();
        sentRecords = new LinkedList<>();
        cachedRecords = new CopyOnWriteArrayList<>();
        MTPApi.LOGGER.error("MetricCacheManager", "KEY: " + key);
    }

    public static MetricCacheManager get(String key, Context ctx) {
        return MetricCacheManager.getInstance(key, ctx);
    }

    /**
     * Locking the map makes the check and the insert one step, so two threads cannot create two
     * managers for one key; ctx is used only by the call that creates the manager.
     */
    public static MetricCacheManager getInstance(String key, Context ctx) {
        synchronized (cacheInstances) {
            if (!cacheInstances.containsKey(key)) {
                cacheInstances.put(key, new MetricCacheManager(ctx, key));
            }
            return cacheInstances.get(key);
        }
    }

    /**
     * True only while enabled and at least flushIntervalSeconds after construction: with the
     * default 10 and startTime 5000 ms, buffering starts at 15000 ms. startTime never changes, so
     * the result stays true unless buffering is disabled or the interval is raised.
     */
    public final boolean shouldFlush() {
        if (!enabled) return false;
        long currentTime = SystemClock.elapsedRealtime();
        return currentTime - startTime >= flushIntervalSeconds * 1000L;
    }

    /**
     * Removes expired data from storage.
     */
    public synchronized void flush() {
        storage.cleanExpiredData();
    }


    /**
     * Removes data beyond the size limit from storage.
     */
    public void clear() {
        storage.cleanOverSizeData();


    }

    /**
     * @param keys uuids of the records to delete
     */
    public synchronized boolean deleteRecords(Object[] keys) {
        if (keys != null && keys.length > 0) {
            if (cachedRecords.isEmpty()) {
                return storage.deleteDbCache(keys);
            } else {
                // Copied into an ArrayList because Arrays.asList is fixed-size and matched keys
                // are removed below.
                List<Object> keySet = new ArrayList<>(Arrays.asList(keys));
                // The copy-on-write list iterates a snapshot, so removing records from it inside
                // the loop does not disturb the iteration.
                for (MetricRecord record : cachedRecords) {
                    if (keySet.contains(record.getUuid())) {
                        // drop the buffered record
                        cachedRecords.remove(record);
                        // it was never written, so no database delete is needed
                        keySet.remove(record.getUuid());
                    }
                }
                // delete the remaining keys from the database
                return storage.deleteDbCache(keySet.toArray());
            }
        } else {
            return true;
        }
    }

    /**
     * @return number of stored records
     */
    public long getStoredSize() {
        return storage.getCount();
    }

    public synchronized Collection<MetricRecord> loadRecords(int offset, long startSeq) {
        return storage.getMetricList(offset, startSeq);
    }

    /**
     * @return boolean
     */
    public synchronized boolean removeSent(ArrayList<MetricRecord> records) {
        // removeAll matches by MetricRecord.equals, which compares uuid plus content; null or
        // empty input returns false.
        if (records != null && records.size() > 0) {
            synchronized (sentRecords) {
                sentRecords.removeAll(records);
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the whole buffer as one batch when it holds more than maxCacheSize records or when
     * more than maxIntervalSeconds have passed since the last write. With maxCacheSize 10, adding
     * 3 records to 8 buffered ones gives 11, which triggers a write and a clear.
     */
    public final void cacheRecords(List<MetricRecord> metricDetails) {
        long currentTime = SystemClock.elapsedRealtime();
        cachedRecords.addAll(metricDetails);
        if (cachedRecords.size() > maxCacheSize || (currentTime - lastFlushTime) > maxIntervalSeconds * 1000L) {
            storage.saveMetricList(cachedRecords);
            cachedRecords.clear();
            lastFlushTime = currentTime;
        }
    }

    /**
     * @param metricDetails
     * @return boolean
     */
    public synchronized boolean saveRecords(List<MetricRecord> metricDetails) {
        // Both paths add the records to sentRecords and report true.
        if (shouldFlush()) {
            cacheRecords(metricDetails);
        } else {
            storage.saveMetricList(metricDetails);
        }
        synchronized (sentRecords) {
            sentRecords.addAll(metricDetails);
        }
        return true;
    }

    /**
     * @param flushInterval
     */
    public synchronized void setFlushIntervalSeconds(int flushInterval) {
        this.flushIntervalSeconds = flushInterval;
    }

    /**
     * @param enabled
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param maxInterval
     */
    public synchronized void setMaxIntervalSeconds(int maxInterval) {
        // Values of 1 or less are ignored and the current interval is kept.
        if (maxInterval <= 1) return;
        this.maxIntervalSeconds = maxInterval;
    }

    /**
     * @param maxSize
     */
    public synchronized void setMaxCacheSize(int maxSize) {
        this.maxCacheSize = maxSize;
    }

    /**
     * @param timeMs
     */
    public void expireBefore(long timeMs) {
        storage.setCacheValidTime(timeMs);
    }

    /**
     * @param enabled
     */
    public synchronized void setSyncEnabled(boolean enabled) {
        storage.setWriteDbEnable(enabled);
    }


    /**
     * Sets the flag on matching buffered records so they carry it when written later, then passes
     * every key to storage to update rows already written; null or empty keys return true.
     */
    public synchronized boolean markSent(Object[] keys, boolean success) {
        if (keys != null && keys.length > 0) {
            if (!cachedRecords.isEmpty()) {
                List<Object> keySet = Arrays.asList(keys);
                for (MetricRecord record : cachedRecords) {
                    if (keySet.contains(record.getUuid())) {
                        record.setSuccessFlag(success ? 1 : 0);
                    }
                }
            }

            return storage.updateSendState(keys, success);
        } else {
            return true;
        }
    }
}
