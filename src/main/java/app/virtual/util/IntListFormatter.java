package app.virtual.util;

import com.google.gson.Gson;

/**
 * Writes virtual-resource responses and parameters as JSON, for the caches (read back with Gson)
 * and the logs.
 */
public class IntListFormatter {
    private static final Gson GSON = new Gson();

    public static String format(Object value) {
        return GSON.toJson(value);
    }

    public static String toJson(Object value) {
        return format(value);
    }
}
