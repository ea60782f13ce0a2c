package math;

/**
 * Lower bounds for divisors and sizes: each method returns the larger of the value and the bound.
 */
public final class MathUtils2 {
    private MathUtils2() {
    }

    public static int atLeast(int value, int min) {
        return Math.max(value, min);
    }

    public static long atLeast(long value, long min) {
        return Math.max(value, min);
    }

    public static float atLeast(float value, float min) {
        return Math.max(value, min);
    }

    /** The value, or fallback when the value is 0 (e.g. a divisor). */
    public static int nonZero(int value, int fallback) {
        return value != 0 ? value : fallback;
    }

    public static int atLeastInt(int value, int min) {
        return Math.max(value, min);
    }

    public static float atLeastFloat(float value, float min) {
        return Math.max(value, min);
    }

    public static double atLeast(double value, double min) {
        return Math.max(value, min);
    }

    public static int max(int value, int min) {
        return Math.max(value, min);
    }

    public static long max(long value, long min) {
        return Math.max(value, min);
    }

    public static float max(float value, float min) {
        return Math.max(value, min);
    }

    public static double max(double value, double min) {
        return Math.max(value, min);
    }

    public static int coerceAtLeast(int value, int min) {
        return Math.max(value, min);
    }

    public static long coerceAtLeast(long value, long min) {
        return Math.max(value, min);
    }

    /** A grid's span count used as a divisor, at least min. */
    public static int getSpanSize(int spanCount, int min) {
        return Math.max(spanCount, min);
    }

    public static int clampMin(int value, int min) {
        return Math.max(value, min);
    }

    /** The value as a divisor: a zero value gives the fallback instead. */
    public static int safeDivisor(int value, int fallback) {
        return value == 0 ? fallback : value;
    }

    public static float safeDivisor(float value, float fallback) {
        return value == 0 ? fallback : value;
    }
}
