package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the statistics SDK's event content (com.yy.hiidostatis, not served by any
 * registry): the key/value pairs of one custom statistics event, in the order they were put.
 */
public class StatisContent {

    private final Map<String, String> mContent = new LinkedHashMap<>();

    public void put(String key, String value) {
        mContent.put(key, value);
    }

    public void put(String key, long value) {
        mContent.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        mContent.put(key, String.valueOf(value));
    }

    /** The pairs as key=value, joined by '&'. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mContent.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
