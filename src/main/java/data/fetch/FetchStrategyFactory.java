/*
 * Maps each CacheType to a strategy, building a new instance on every call, so callers never share
 * a strategy object.
 */
package data.fetch;

import com.dallevex.mtp.http.CacheType;

public class FetchStrategyFactory {

    public static <T> FetchStrategy<T> create(CacheType type) {
        switch (type) {
            case NetFirst:
                return new NetFirstStrategy<>();
            case CacheOnly:
                return new CacheOnlyStrategy<>();
            case NetOnly:
                return new NetOnlyStrategy<>();
            case CacheFirst:
                return new CacheFirstStrategy<>();
            case CacheThenNet:
                return new CacheThenNetStrategy<>();
            // Any other CacheType value falls back to network-only; a null type throws
            // NullPointerException from the switch.
            default:
                return new NetOnlyStrategy<>();
        }
    }
}
