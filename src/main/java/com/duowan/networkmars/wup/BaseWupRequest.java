package com.duowan.networkmars.wup;

import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * A wup request of JCE structs whose last answer is kept in memory per servant and function,
 * when shouldUseCustomCache() says so, for getCacheExpireTimeMillis() after it arrived.
 */
public abstract class BaseWupRequest<Req extends JceStruct, Rsp extends JceStruct> extends WupRequest<Req, Rsp> {

    private static final Map<String, Cache<?>> sCaches = new HashMap<>();

    /** The last answer and when it arrived; data is null when there is none or it expired. */
    public static class Cache<Rsp> {
        public final Rsp data;
        public final long time;

        public Cache(Rsp data, long time) {
            this.data = data;
            this.time = time;
        }
    }

    public BaseWupRequest(Req req) {
        super(req);
    }

    /** Whether the request marks itself short-lived; none is by default. */
    public boolean isShortRequest() {
        return false;
    }

    public boolean shouldUseCustomCache() {
        return false;
    }

    public long getCacheExpireTimeMillis() {
        return 0;
    }

    private String cacheKey() {
        return getServantName() + "." + getFuncName();
    }

    @SuppressWarnings("unchecked")
    public Cache<Rsp> getCache() {
        Cache<?> cache;
        synchronized (sCaches) {
            cache = sCaches.get(cacheKey());
        }
        long age = cache == null ? 0 : System.currentTimeMillis() - cache.time;
        if (cache == null || age < 0 || age > getCacheExpireTimeMillis()) {
            return new Cache<>(null, 0);
        }
        return (Cache<Rsp>) cache;
    }

    @Override
    protected void onDecoded(Rsp response) {
        if (shouldUseCustomCache() && response != null) {
            synchronized (sCaches) {
                sCaches.put(cacheKey(), new Cache<>(response, System.currentTimeMillis()));
            }
        }
    }
}
