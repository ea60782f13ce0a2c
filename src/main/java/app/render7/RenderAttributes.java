/*
 * Keeps all options in one insertion-ordered map; the typed setters and their put aliases write
 * into it, and the typed getters convert only on read, so any value type can sit under any key.
 * Setting a key again replaces its value.
 */
package app.render7;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Options handed to a render: keys such as "attr_obj_..." or "attr_uint32_..." with their values,
 * in the order they were set. The setters return this so calls chain.
 */
public class RenderAttributes {
    /**
     * LinkedHashMap keeps first-insertion order for getKeys and toString; replacing a value leaves
     * its key in place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public RenderAttributes setObject(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public RenderAttributes setInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public RenderAttributes setFloat(String key, float value) {
        values.put(key, value);
        return this;
    }

    public RenderAttributes setString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public RenderAttributes putObject(String key, Object value) {
        return setObject(key, value);
    }

    public RenderAttributes putInt(String key, int value) {
        return setInt(key, value);
    }

    public RenderAttributes putFloat(String key, float value) {
        return setFloat(key, value);
    }

    public RenderAttributes putString(String key, String value) {
        return setString(key, value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /** A missing or non-numeric value reads as 0. */
    public int getInt(String key) {
        Object value = values.get(key);
        // intValue truncates, so 2.9f stored by setFloat reads as 2 here; a String "5" reads as 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getFloat(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    public String getString(String key) {
        Object value = values.get(key);
        // Any stored value comes back as text, so setInt(key, 7) reads as "7"; a missing key gives
        // null.
        return value == null ? null : String.valueOf(value);
    }

    public Set<String> getKeys() {
        // This is the map's own key set, not a copy, so removing a key from it removes that
        // option.
        return values.keySet();
    }

    public Set<String> keys() {
        return values.keySet();
    }

    @Override
    public String toString() {
        // Prints the map in order, such as RenderAttributes{a=1, b=x}.
        return "RenderAttributes" + values;
    }
}
