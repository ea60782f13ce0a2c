package numbers;

/**
 * Null-safe reads of boxed values.
 */
public class ValueUtils {

    /** The value, or defaultValue when it is null. */
    public static <T> T valueOr(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
