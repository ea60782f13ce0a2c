package app.util;

import android.graphics.Paint;

/**
 * Text measuring with a view's paint.
 */
public class TextMeasureUtils {

    /**
     * How many leading characters of text fit in maxWidth pixels.
     */
    public static int measureFitCount(String text, Paint paint, int maxWidth) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return paint.breakText(text, true, maxWidth, null);
    }
}
