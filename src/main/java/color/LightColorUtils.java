package color;

import androidx.core.graphics.ColorUtils;

/**
 * How light a colour is, to pick dark or light system-bar icons over it.
 */
public class LightColorUtils {

    /** The colour's relative luminance, 0 (black) to 1 (white). */
    public static double getLuminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}
