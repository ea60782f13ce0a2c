/*
 * Compares two strings, optionally ignoring case, and treats two nulls as equal and a single null
 * as unequal.
 */
package app.util2;

public class StringUtils2 {

    public static boolean nullSafeEquals(String str1, String str2, boolean ignoreCase) {
        if (str1 == null || str2 == null) {
            return str1 == null && str2 == null;
        } else {
            return ignoreCase ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
        }
    }

}
