package com.duowan.auk.http.v2;

/**
 * Where a function's answer may come from: AsConfig asks the network as the function is set up,
 * CacheFirst answers from the function's cache when it holds one and asks the network only
 * otherwise, CacheThenNet answers from the cache first and then from the network.
 */
public enum CacheType {
    AsConfig,
    CacheFirst,
    CacheThenNet
}
