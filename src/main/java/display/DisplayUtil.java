package display;

/**
 * Size and level arithmetic for what is shown on screen.
 */
public class DisplayUtil {

    /** The value, or max when the value is larger. */
    public static int clampToMax(int value, int max) {
        return Math.min(value, max);
    }

    /** The shorter of the two sides. */
    public static int minSide(int width, int height) {
        return Math.min(width, height);
    }
}
