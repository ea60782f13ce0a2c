/*
 * Tests an int against fixed codes; each method returns true only for its single value: 101, 102
 * or 4.
 */
package app.virtual.common;

public class ResultCodes {
    public static boolean isCodeOneZeroOne(int i) {
        return i == 101;
    }
    public static boolean isCodeOneZeroTwo(int i) {
        return i == 102;
    }
    public static boolean isCodeFour(int i) {
        return i == 4;
    }
}
