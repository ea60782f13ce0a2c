/*
 * Holds an optional default RateLimiter and named limiters keyed by trimmed tag, in a lazily
 * created shared instance. Callers report bytes through consume and get back a delay in
 * milliseconds. setLimit and setDefaultLimit create a limiter on first use and afterwards only
 * change its limit. Every instance method is synchronized, so limiter state changes under one
 * lock.
 */
package app.ratelimit;

import java.util.HashMap;

import util.SafeMaps;

public class RateLimitManager {
    public static RateLimitManager instance = null;

    public RateLimiter defaultLimiter;
    public HashMap<String, RateLimiter> limiters = new HashMap<>();

    public static synchronized RateLimitManager getInstance() {
        if (null == instance) {
            instance = new RateLimitManager();
        }
        return instance;
    }

    /**
     * Tags are trimmed before lookup, and a null tag throws. When a default limiter exists, the
     * longer of its delay and the tag limiter's delay is returned.
     */
    public synchronized long consume(String tag, long bytes) {
        String name = tag.trim();
        // Stays 0 when the tag has no limiter, so only the default limiter can delay such a tag.
        long elipse = 0L;
        if (SafeMaps.containsKey(limiters, name, false)) {
            elipse = SafeMaps.get(limiters, name, null).throttle(bytes);
        }

        if (null != defaultLimiter) {
            // Both limiters are charged the bytes. For example, a tag delay of 300 and a default
            // delay of 700 give 700.
            return Math.max(elipse, defaultLimiter.throttle(bytes));
        } else {
            return elipse;
        }
    }

    public synchronized float getRate(String tag) {
        float rate = 0f;

        String name = tag.trim();
        if (SafeMaps.containsKey(limiters, tag.trim(), false)) {
            rate = SafeMaps.get(limiters, name, null).getLastRate();
        }

        return rate;
    }

    /**
     * Takes a delay from consume and is true only when it is positive.
     */
    public synchronized boolean hasDelay(long elipse) {
        return elipse > 0L;
    }

    public synchronized boolean hasLimiter(String name) {
        name = name.trim();
        return SafeMaps.containsKey(limiters, name, false);
    }

    public synchronized void setDefaultLimit(long stones) {
        if (null == defaultLimiter) {
            defaultLimiter = new RateLimiter();
        }

        defaultLimiter.setLimit(stones);
    }

    public synchronized void setLimit(String tag, long stones) {
        RateLimiter limiter;
        tag = tag.trim();
        if (!SafeMaps.containsKey(limiters, tag, false)) {
            limiter = new RateLimiter();
            SafeMaps.put(limiters, tag, limiter);
        } else {
            limiter = SafeMaps.get(limiters, tag, null);
        }

        limiter.setLimit(stones);
    }

    public synchronized void clearDefaultLimit() {
        defaultLimiter = null;
    }

    /**
     * The name is matched as given, without the trimming the other methods apply.
     */
    public synchronized void removeLimit(String name) {
        if (SafeMaps.containsKey(limiters, name, false)) {
            SafeMaps.remove(limiters, name);
        }
    }
}
