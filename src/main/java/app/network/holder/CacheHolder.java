/*
 * Wraps an HTTP cache entry, unchanged, as a Holder value.
 */
package app.network.holder;

import com.duowan.ark.http.Cache;

public class CacheHolder extends Holder<Cache.Entry> {

    public CacheHolder(Cache.Entry rsp) {
        super(rsp);
    }
}
