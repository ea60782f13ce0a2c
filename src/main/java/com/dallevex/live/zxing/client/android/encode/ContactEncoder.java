/*
 * Builds a contact payload and a readable display text side by side. Subclasses implement encode
 * over the contact fields and use the static helpers. Each helper writes prefix, formatted value
 * and suffix into the first builder, and the value plus a newline into the second. Values are
 * trimmed first, and any value that is blank after trimming is dropped.
 */
package com.dallevex.live.zxing.client.android.encode;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Common base class for the contact encoding algorithm.
 */
abstract class ContactEncoder {

    public ContactEncoder() {
    }


    public abstract String[] encode(List<String> names,
                             String organization,
                             List<String> numbers,
                             List<String> emails,
                             List<String> urls,
                             List<String> addresses, List<String> photos, String note);

    /**
     * Writes nothing when trim yields null. The encoded form always passes index 0 to the
     * formatter, while the display side gets the trimmed value unformatted.
     */
    public static void append(StringBuilder newContents,
                       StringBuilder newDisplayContents,
                       String prefix,
                       String value,
                       Formatter encodeFormatter,
                       char suffix) {
        value = trim(value);
        if (value != null) {
            newContents.append(prefix);
            newContents.append(encodeFormatter.format(value, 0));
            newContents.append(suffix);
            newDisplayContents.append(value);
            newDisplayContents.append('\n');
        }
    }

    /**
     * Emits at most max distinct trimmed values, skipping blanks and repeats. Both formatters
     * receive the list index x rather than the count written. For example, [" a ", "a", "b"] with
     * max 2 writes "a", skips the second "a" as a duplicate, writes "b", then returns. A null list
     * writes nothing.
     */
    public static void appendUpToUnique(StringBuilder newContents,
                                 StringBuilder newDisplayContents,
                                 String prefix,
                                 List<String> values,
                                 int max,
                                 Formatter displayFormatter,
                                 Formatter encodeFormatter,
                                 char suffix) {
        if (values == null) {
            return;
        }
        Collection<String> uniques = new HashSet<>(2);
        int i = 0;
        for (int x = 0; x < values.size(); x++) {
            String value = values.get(x);
            value = trim(value);
            if (value != null && !value.isEmpty() && !uniques.contains(value)) {
                newContents.append(prefix);
                newContents.append(encodeFormatter.format(value, x));
                newContents.append(suffix);
                newDisplayContents.append(displayFormatter == null ?
                        value : displayFormatter.format(value, x));
                newDisplayContents.append('\n');
                // Returning before the add is harmless because no later value is examined.
                if (++i == max) {
                    return;
                }
                uniques.add(value);
            }
        }
    }

    /**
     * Collapses null and whitespace-only input to null, so callers need a single null test.
     */
    public static String trim(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

}
