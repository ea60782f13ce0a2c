package com.dallevex.mtp.data.exception;

/** A cache-only fetch that found nothing in the cache. */
public class CacheNotFoundError extends DataException {

    public CacheNotFoundError() {
        super("cache not found");
    }
}
