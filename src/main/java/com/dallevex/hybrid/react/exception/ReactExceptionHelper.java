/*
 * Tracks which file paths each business key still uses and deletes queued paths once no business
 * tracks them. CACHE maps a business to its paths and QUEUE holds paths waiting for deletion. Both
 * are a plain HashMap and HashSet touched only on the post thread: each public Async method posts
 * its private twin there, and the private ones assert that thread. Deletion happens only in
 * tryClearOnce, which runs on request or after tryClear drops a whole business. Example: with
 * QUEUE {p} and CACHE {a: {p}}, a clear pass keeps p; after removeTrackerAsync(a, p), the next
 * pass deletes it.
 */
package com.dallevex.hybrid.react.exception;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.mtp.utils.FileUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.safe.SafeMaps;
import app.safe.SafeSets;

public final class ReactExceptionHelper {
    private static final String TAG = "ReactNativeExceptionHandler";
    private static final Map<String, Set<String>> CACHE = new HashMap<>();
    private static final Set<String> QUEUE = new HashSet<>();

    private static void addTracker(final String biz, final String path) {
        ThreadCenter.assertOnPostThread();
        // The first path for a business creates its set; later paths join it, and duplicates
        // collapse in the set.
        final Set<String> set = SafeMaps.safeGetValue(CACHE, biz);
        if (set != null) {
            SafeSets.safeAddToSet(set, path);
        } else {
            final Set<String> data = new HashSet<>();
            SafeSets.safeAddToSet(data, path);
            SafeMaps.safePut(CACHE, biz, data);
        }
    }

    public static void addTrackerAsync(final String biz, final String path) {
        ThreadCenter.postHandler().post(() -> addTracker(biz, path));
    }

    private static boolean hasTracker(final String path) {
        ThreadCenter.assertOnPostThread();
        if (CACHE.isEmpty()) {
            return false;
        }
        final Collection<Set<String>> values = SafeMaps.safeValues(CACHE);
        if (values != null) {
            // A path counts as tracked if any business's set holds it, so a file shared by two
            // businesses survives until both release it.
            for (final Set<String> val : values) {
                if (val != null) {
                    if (SafeSets.safeContainsInSet(val, path, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void offerQueue(final String path) {
        ThreadCenter.assertOnPostThread();
        SafeSets.safeAddToSet(QUEUE, path);
    }

    public static void offerQueueAsync(final String path) {
        ThreadCenter.postHandler().post(() ->  offerQueue(path));
    }

    private static void removeTracker(final String biz, final String path) {
        ThreadCenter.assertOnPostThread();
        // Only the path leaves the set; the business key stays in CACHE, possibly with an empty
        // set.
        if (SafeMaps.safeContainsKey(CACHE, biz, false)) {
            final Set<String> set = SafeMaps.safeGetValue(CACHE, biz);
            if (set != null) {
                SafeSets.safeRemoveFromSet(set, path);
            }
        }
    }

    public static void removeTrackerAsync(final String biz, final String path) {
        ThreadCenter.postHandler().post(() ->  removeTracker(biz, path));
    }

    private static void tryClear(final String biz) {
        ThreadCenter.assertOnPostThread();
        // Dropping the key releases all of that business's paths at once, so the clear pass that
        // follows can delete any queued path that only this business held.
        SafeMaps.safeRemoveKey(CACHE, biz);
        ReactLog.info(TAG, "[tryClear]CACHE=%s", CACHE);
        tryClearOnce();
    }

    public static void tryClearAsync(final String biz) {
        ThreadCenter.postHandler().post(() ->  tryClear(biz));
    }

    private static void tryClearOnce() {
        ThreadCenter.assertOnPostThread();
        if (QUEUE.isEmpty()) {
            return;
        }
        ReactLog.info(TAG, "[tryClearOnce]CACHE=%s", CACHE);
        final Iterator<String> iterator = SafeSets.safeIteratorOf(QUEUE);
        while (iterator.hasNext()) {
            final String path = iterator.next();
            if (path == null) {
                continue;
            }
            if (!hasTracker(path)) {
                ReactLog.info(TAG, "tryClean %s", path);
                // Removal goes through the iterator so the set can shrink during the loop; a path
                // still tracked stays queued for a later pass.
                iterator.remove();
                //to remove
                FileUtil.deleteFile(path);
            }
        }
    }

    public static void tryClearOnceAsync() {
        ThreadCenter.postHandler().post(() -> tryClearOnce());
    }

}
