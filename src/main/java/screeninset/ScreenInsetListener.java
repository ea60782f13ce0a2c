package screeninset;

/**
 * Told the window's insets once they are known, so a screen can move its controls clear of a
 * cutout.
 */
public interface ScreenInsetListener {
    void onInsetsChanged(ScreenInsets insets);
}
