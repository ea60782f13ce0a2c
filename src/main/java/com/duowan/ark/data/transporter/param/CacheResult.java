/*
 * Wraps a Volley cache entry as a typed Result payload.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Cache;

public class CacheResult extends Result<Cache.Entry> {
    public CacheResult(Cache.Entry entry) {
        super(entry);
    }
}
