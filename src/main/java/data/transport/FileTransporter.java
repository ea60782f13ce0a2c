/*
 * Reads and writes disk-cache entries addressed by the params' cache directory and key, wrapping
 * each entry in a CacheResponse. writeToCache first fills in refresh and expiry times that are
 * still zero, then writes the entry. loadAsync does the read on DiskCacheUtils.executor and hands
 * the result, or a DataException, to the listener on that executor's thread.
 */
package data.transport;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.FileParams;
import com.dallevex.mtp.http.Cache;
import com.dallevex.mtp.http.DiskCacheUtils;

import app.http.CacheResponse;

public class FileTransporter extends BaseTransporter<FileParams, CacheResponse> {

    public CacheResponse readFromCache(FileParams params) {
        Cache.Entry cache = DiskCacheUtils.readCache(params.getCacheDir(), params.getCacheKey());
        MTPApi.LOGGER.debug("FileTransporterMtp", "readFromCache CacheDir: %s, key: %s, rsp: %s", params.getCacheDir(), params.getCacheKey(), cache);
        return new CacheResponse(cache);
    }

    public void writeToCache(FileParams params, CacheResponse response) {
        // The returned entry is the same object as response.cache, changed in place, so the log
        // line below already shows the stamped times.
        Cache.Entry toRefresh = refreshCacheTimes(params, response);
        DiskCacheUtils.writeCache(params.getCacheDir(), params.getCacheKey(), toRefresh);
        MTPApi.LOGGER.debug("FileTransporterMtp", "writeToCache CacheDir: %s, key: %s, rsp: %s", params.getCacheDir(), params.getCacheKey(), response.cache);
    }

    public void loadAsync(final FileParams params, final TransportRequestListener<CacheResponse> listener) {
        DiskCacheUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponse(readFromCache(params), FileTransporter.this);
                } catch (DataException e) {
                    // Only DataException is routed to onError; any other exception thrown by the
                    // read escapes on the executor thread and the listener hears nothing.
                    listener.onError(e, FileTransporter.this);
                }
            }
        });
    }

    /**
     * Only fields still at zero are filled, so times set earlier survive a rewrite; a null cache
     * returns null, and that null is what gets written.
     */
    public final Cache.Entry refreshCacheTimes(FileParams displayParams, CacheResponse cacheResponse) {
        Cache.Entry cache = cacheResponse.cache;
        if (cache == null) {
            return null;
        }

        long now = System.currentTimeMillis();
        long expire;
        // Example: now=1,000 and a refresh period of 60,000 give refreshTime=61,000; if the sum
        // wraps negative, Long.MAX_VALUE is used so the entry never comes due.
        if (cache.refreshTime == 0) {
            expire = now + displayParams.getCacheRefreshTimeMillis();
            // check overflow
            cache.refreshTime = (expire < 0) ? Long.MAX_VALUE : expire;
        }
        // Same clamp as above, written with the comparison reversed but with the same effect.
        if (cache.expireTime == 0) {
            expire = now + displayParams.getCacheExpireTimeMillis();
            // check overflow
            cache.expireTime = (expire >= 0) ? expire : Long.MAX_VALUE;
        }

        return cache;
    }
}
