/*
 * Inserts a space before offsets 3 and 7 of a string, so an 11-character value becomes 13
 * characters long, matching spacedLength.
 */
package login.util;

import util.SafeArrays;

public class TextSpacingHelper {
    public static final int[] groupSizes = {3, 7};
    public static final int spacedLength = 11 + groupSizes.length;

    public static void insertSpaces(final String str, final StringBuilder b) {
        // Works from the largest offset down so earlier offsets stay valid: 13812345678 becomes
        // 1381234 5678, then 138 1234 5678.
        for (int i = groupSizes.length - 1; i >= 0; --i) {
            if (str.length() >= SafeArrays.get(groupSizes, i, 0) + 1) {
                b.insert(SafeArrays.get(groupSizes, i, 0), " ");
            }
        }
    }

    public static String addSpaces(final String str) {
        if (str == null) {
            return "";
        }
        final StringBuilder b = new StringBuilder(str);
        insertSpaces(str, b);
        return b.toString();
    }
}
