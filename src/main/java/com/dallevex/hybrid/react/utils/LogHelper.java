package com.dallevex.hybrid.react.utils;

import java.util.Collection;

/**
 * Text for log lines.
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * Each element's toString on its own line, "null" for a null collection.
     */
    public static String format(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (Object item : collection) {
            builder.append('\n').append(item);
        }
        return builder.append(collection.isEmpty() ? "]" : "\n]").toString();
    }
}
