/*
 * A LinkedHashMap capped at ten entries that evicts in access order.
 */
package com.draviria.krouter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 继承LinkedHashMap，重写其中的方法，达到实现LruCache的效果，即最近最少使用的对象在缓存值达到最大时被替换掉。
 */
public class LruFieldMap<K, V> extends LinkedHashMap<K, V> {

    private static final int MAX_CACHE_SIZE=10;
    /**
     * 设置LinkedHashMap的model为LRU，即LinkedHashMap的accessOrder值为true
     */
    public LruFieldMap() {
        super(8, 0.75f, true);
    }

    /**
     * 设置LinkedHashMap的最大存值，大于该值时则按照LRU规则，删除其中最不经常使用的元素。
     */
    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        // Because get also refreshes an entry, inserting an 11th key gives size 11 > 10, which
        // removes the least recently touched entry.
        return size() > MAX_CACHE_SIZE;
    }

}
