/*
 * Static helpers that parse numbers from strings and return a caller-given default instead of
 * throwing; int and long use base 10 unless a radix is given.
 */
package parse;

public class NumberParser {
    public static int parseInt(String str, int i) {
        return parseIntWithRadix(str, i, 10);
    }

    public static long parseLong(String str, long j) {
        return parseLongWithRadix(str, j, 10);
    }

    /**
     * Catching Exception covers null input and out-of-range values;
     * parseIntWithRadix("2147483648", 7, 10) returns 7.
     */
    public static int parseIntWithRadix(String str, int i, int i2) {
        try {
            return Integer.parseInt(str, i2);
        } catch (Exception unused) {
            return i;
        }
    }

    public static long parseLongWithRadix(String str, long j, int i) {
        try {
            return Long.parseLong(str, i);
        } catch (Exception unused) {
            return j;
        }
    }

    /**
     * No default here: Boolean.parseBoolean gives true only for "true" in any case, and false
     * otherwise, null included.
     */
    public static boolean parseBoolean(String str) {
        return Boolean.parseBoolean(str);
    }

    public static float parseFloat(String str, float f) {
        try {
            return Float.parseFloat(str);
        } catch (Exception unused) {
            return f;
        }
    }

    public static double parseDouble(String str, double d) {
        try {
            return Double.parseDouble(str);
        } catch (Exception unused) {
            return d;
        }
    }
}
