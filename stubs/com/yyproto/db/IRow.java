package com.yyproto.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for a row of the signal SDK's data cache (com.yyproto, not served by any registry): its
 * values by column index. A column never set reads as 0 or null.
 */
public class IRow {

    private final Map<Integer, Object> mValues = new ConcurrentHashMap<>();

    public int getInt(int column) {
        Object value = mValues.get(column);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public byte[] getBlob(int column) {
        Object value = mValues.get(column);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public void setInt(int column, int value) {
        mValues.put(column, value);
    }

    public void setBlob(int column, byte[] value) {
        mValues.put(column, value);
    }
}
