/*
 * Compares strings with nulls allowed: two nulls are equal, a single null is not, and otherwise
 * the comparison is case-sensitive or case-insensitive as asked.
 */
package com.duowan.live.update;

public class StringUtils {
    public static boolean isEqual(final String lhs, final String rhs) {
        return isEqual(lhs, rhs, false);
    }

    public static boolean isEqual(final String lhs, final String rhs, final boolean ignoreCase) {
        if (lhs == null || rhs == null)
            return (lhs == null && rhs == null);

        return ignoreCase ? lhs.equalsIgnoreCase(rhs) : lhs.equals(rhs);
    }
}
