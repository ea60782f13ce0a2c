package app.placeholder;

/**
 * Rounds a float to the nearest int (Math.round: halves go up).
 */
public class FloatRounder {
    public static int round(float value) {
        return Math.round(value);
    }
}
