/*
 * Keeps the params as strings in a HashMap, so setting a key again replaces its value and the
 * order is undefined.
 */
package app.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra params of one statistics event, kept as text under their keys.
 */
public class StatisticEvent {
    private final Map<String, String> params = new HashMap<>();

    public void put(String key, Object value) {
        // String.valueOf stores a null value as "null", while putString stores null itself.
        params.put(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        params.put(key, value);
    }

    public void putInt(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        // Returns the live map, so a caller's changes change the event.
        return params;
    }
}
