/*
 * Keeps HttpResults in one in-memory LRU shared by every instance through a static field, keyed by
 * the params' cache key. Reads wrap whatever the cache returns, null on a miss, in an
 * HttpResultResponse.
 */
package data.transport;

import android.util.LruCache;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.transporter.param.MemoryParams;
import com.dallevex.mtp.http.HttpResult;

import app.http.HttpResultResponse;

public class MemoryTransporter extends BaseTransporter<MemoryParams, HttpResultResponse> {

    /**
     * With LruCache's default entry-count sizing this holds at most 20 results, and the least
     * recently used one is evicted first.
     */
    public static LruCache<String, HttpResult> cache = new LruCache<>(20);

    public HttpResultResponse readFromCache(MemoryParams params) {
        MTPApi.LOGGER.debug("MemoryTransporterMtp", "readFromCache key: %s, rsp: %s", params.getCacheKey(), cache.get(params.getCacheKey()));
        // The cache is read twice, once for the log and once here, and each read counts as a use
        // for LRU order.
        return new HttpResultResponse(cache.get(params.getCacheKey()));
    }

    public void writeToCache(MemoryParams params, HttpResultResponse response) {
        // Android's LruCache throws NullPointerException on a null key or value, so
        // response.result must not be null.
        cache.put(params.getCacheKey(), response.result);
        MTPApi.LOGGER.debug("MemoryTransporterMtp", "writeToCache key: %s, rsp: %s", params.getCacheKey(), response.result);
    }
}
