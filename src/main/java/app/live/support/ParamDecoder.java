/*
 * Wraps one activity's extras Bundle and data Uri, either of which may be null, and sends every
 * lookup through raw, so all getters share the same precedence. The numeric getters take a Number
 * as it is, narrowed to the asked type, and parse anything else from its trimmed text. They fall
 * back to the default on null or a NumberFormatException; getBoolean and getChar follow their own
 * rules.
 */
package app.live.support;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the parameters of a routed activity: the intent extras first, then the query parameters
 * of its data uri. Query values and string extras are parsed into the asked type; a missing or
 * unparsable value gives the default. An object stored under "kiwi_object:" + key is returned
 * with that prefix, for the router to deserialize.
 */
public class ParamDecoder {

    /**
     * The prefix marks both the bundle key an object is stored under and the value handed back.
     */
    private static final String OBJECT_PREFIX = "kiwi_object:";

    private final Bundle extras;
    private final Uri data;

    public ParamDecoder(Bundle extras, Uri data) {
        this.extras = extras;
        this.data = data;
    }

    public boolean has(String key) {
        // True when either source has the key; an extra stored as null still counts.
        return (extras != null && extras.containsKey(key)) || queryParameter(key) != null;
    }

    private String queryParameter(String key) {
        // Opaque uris such as mailto: have no query to read and getQueryParameter throws on them,
        // so they count as having none.
        if (data == null || key == null || !data.isHierarchical()) {
            return null;
        }
        return data.getQueryParameter(key);
    }

    private Object raw(String key) {
        // containsKey rather than a null check: a key present in the extras hides the same query
        // parameter even when its value is null, which then gives the getters' default.
        if (extras != null && extras.containsKey(key)) {
            return extras.get(key);
        }
        return queryParameter(key);
    }

    public Object getObject(String key) {
        if (has(key)) {
            return raw(key);
        }
        // Example: with "user" absent and "kiwi_object:user" holding {"id":1}, the result is
        // "kiwi_object:{"id":1}". A string that already has the prefix, or a non-string value,
        // comes back unchanged; when neither key exists the result is null.
        Object value = raw(OBJECT_PREFIX + key);
        if (value instanceof String && !((String) value).startsWith(OBJECT_PREFIX)) {
            return OBJECT_PREFIX + value;
        }
        return value;
    }

    public String getString(String key, String defaultValue) {
        Object value = raw(key);
        // Any stored type becomes text, e.g. an Integer 5 gives "5".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public double getDouble(String key, double defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // " 12 " gives 12, while "12.5" or "abc" gives the default.
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public short getShort(String key, short defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).shortValue();
        }
        try {
            return value == null ? defaultValue : Short.parseShort(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public byte getByte(String key, byte defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            // Narrowing keeps the low bits: an int 300 read as a byte is 44.
            return ((Number) value).byteValue();
        }
        try {
            return value == null ? defaultValue : Byte.parseByte(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = raw(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any text other than "true", in any case, gives false rather than the default, e.g. "1"
        // or "yes".
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString().trim());
    }

    public char getChar(String key, char defaultValue) {
        Object value = raw(key);
        if (value instanceof Character) {
            return (Character) value;
        }
        String text = value == null ? null : value.toString();
        // Only the first character is kept, so a Number 42 gives '4'; empty text gives the
        // default.
        return text == null || text.isEmpty() ? defaultValue : text.charAt(0);
    }
}
