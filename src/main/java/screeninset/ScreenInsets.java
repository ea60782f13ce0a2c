package screeninset;

/**
 * The top inset (display cutout) of a window in pixels; invalid when it could not be read.
 */
public class ScreenInsets {
    private final boolean valid;
    private final int topInset;

    public ScreenInsets(boolean valid, int topInset) {
        this.valid = valid;
        this.topInset = topInset;
    }

    public boolean isValid() {
        return valid;
    }

    public int getTopInset() {
        return topInset;
    }
}
